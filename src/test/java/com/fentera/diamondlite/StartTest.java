/*
 * Runs the opening from launch: two logo frames of 50 ticks each, then the sound question, whose
 * answer decides whether the menu starts with music.
 */
package com.fentera.diamondlite;

import org.junit.Test;

import static org.junit.Assert.*;

public class StartTest extends GameCase {
	@Test
	public void logosThenSoundQuestionThenMenuWithMusic() {
		GameLogo logo = (GameLogo) top();
		// The logo changes frame on tick 50, not 49.
		frames(49);
		assertEquals(0, logo.i_frame);
		frames(1);
		assertEquals(1, logo.i_frame);
		frames(50);
		assertEquals("ISsound", stack());
		tap(300, 302);
		frames(1);
		assertEquals("GameMenu", stack());
		assertFalse(GameMedia.isMusicMute);
		assertTrue(GameMedia.player.isPlaying());
		assertEquals("YY001.ogg", GameMedia.musicFile);
		assertEquals(0xff2a9a40, pixel(300, 400));//Play
		assertNotEquals(0xff5aa0e0, pixel(230, 60));//the title over the sky
	}

	@Test
	public void noOpensTheMenuMuted() {
		frames(101);
		// The second choice, at x 500 rather than 300, turns the music off.
		tap(500, 302);
		frames(1);
		assertEquals("GameMenu", stack());
		assertTrue(GameMedia.isMusicMute);
		assertNull(GameMedia.player);
	}
}
