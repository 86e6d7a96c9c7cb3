/*
 * Drives the main menu from its ready state: help and about screens, the store page, the exit
 * prompt down to the process exit, and the options panel. Also covers the OpenFeint dashboard,
 * what sending the app to the background does, and the ad banner's handler messages.
 */
package com.fentera.diamondlite;

import android.view.MotionEvent;
import android.view.View;

import com.openfeint.api.OpenFeint;

import org.junit.Test;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MenuTest extends GameCase {
	@Test
	public void helpClosesOnlyOnAPressThatStartsOnItsButton() {
		menu();
		tap(146, 28);
		assertEquals("GameMenu ABOUT", stack());
		// i_type 1 is the help text; the about button below gives 0.
		assertEquals(1, ((ABOUT) top()).i_type);
		// A press that starts off the button and ends on it must not close the screen; the full
		// tap after it does.
		touch(MotionEvent.ACTION_DOWN, 100, 100);
		touch(MotionEvent.ACTION_UP, 400, 392);
		assertEquals("GameMenu ABOUT", stack());
		tap(400, 392);
		assertEquals("GameMenu", stack());
	}

	@Test
	public void aboutOrWithIsMoreTheFullGamesStorePage() {
		menu();
		tap(656, 440);
		assertEquals(0, ((ABOUT) top()).i_type);
		tap(400, 382);
		assertEquals("GameMenu", stack());
		GameConfig.isMore = true;
		tap(656, 440);
		assertEquals("GameMenu MORE", stack());
		tap(200, 400);
		assertEquals("market://details?id=com.fentera.diamond", opened());
		tap(600, 400);
		assertEquals("GameMenu", stack());
	}

	@Test
	public void exitNoGoesBackYesEndsTheProgramThroughClose() {
		menu();
		tap(654, 28);
		assertEquals(2, GameManager.i_gameexit);
		// i_gameexit is 2 while the prompt is up. No clears it, and the help screen then opening
		// shows that the menu takes taps again.
		tap(480, 302);
		assertEquals(0, GameManager.i_gameexit);
		tap(146, 28);
		assertEquals("GameMenu ABOUT", stack());
		tap(400, 392);
		tap(654, 28);
		SecurityManager before = System.getSecurityManager();
		// With Play.NoExit installed, the test expects the exit to arrive as a SecurityException
		// with message exit 0, so it survives to check the teardown; finally puts the old manager
		// back.
		System.setSecurityManager(new Play.NoExit());
		try {
			tap(318, 302);
			fail("the process goes on");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(before);
		}
		assertTrue(frame.isFinishing());
		assertEquals("", stack());
		assertNull(GameMedia.player);
		assertNull(GameMedia.soundPool);
		assertTrue(GameImage.images.isEmpty());
	}

	@Test
	public void optionsTurnMusicOffAndOnAndStepTheVolumeWithinItsRange() {
		menu();
		tap(144, 440);
		assertEquals("GameMenu Option", stack());
		tap(520, 188);
		assertTrue(GameMedia.isMusicMute);
		assertFalse(GameMedia.player.isPlaying());
		tap(520, 188);
		assertFalse(GameMedia.isMusicMute);
		assertTrue(GameMedia.player.isPlaying());
		// Minus from 100 gives 90, set on both the player and the sound volume as 0.9. Two pluses
		// then stop at 100, and minus at 0 stays 0.
		tap(450, 264);
		assertEquals(90, GameConfig.Sound_onoff);
		assertEquals(0.9f, shadowOf(GameMedia.player).getLeftVolume(), 0.001f);
		assertEquals(0.9f, GameMedia.soundVolume, 0.001f);
		tap(562, 264);
		tap(562, 264);
		assertEquals(100, GameConfig.Sound_onoff);
		GameConfig.Sound_onoff = 0;
		tap(450, 264);
		assertEquals(0, GameConfig.Sound_onoff);
		tap(400, 352);
		assertEquals("GameMenu", stack());
	}

	@Test
	public void openFeintButtonShowsTheDashboard() {
		menu();
		OpenFeint.submitScore("10", 120);
		assertTrue(out(() -> tap(746, 134)).contains("OpenFeint dashboard: scores {10=120}"));
	}

	@Test
	public void backgroundPausesMusicClosesTheExitPromptAndShowsPauseOnce() {
		menu();
		tap(654, 28);
		// Pausing closes the exit prompt, stops the music, drops the wake lock and pushes a pause
		// screen; later frames leave iclock still.
		controller.pause();
		assertEquals("GameMenu PauseTitle", stack());
		assertEquals(0, GameManager.i_gameexit);
		assertFalse(GameMedia.player.isPlaying());
		assertNull(frame.wakeLock);
		int clock = GameConfig.iclock;
		frames(3);
		assertEquals(clock, GameConfig.iclock);
		controller.resume();
		// A second pause while the pause screen is up must not stack another one.
		controller.pause();
		assertEquals("GameMenu PauseTitle", stack());
		controller.resume();
		assertTrue(frame.wakeLock.isHeld());
		frames(1);
		assertEquals(clock + 1, GameConfig.iclock);
		tap(400, 240);
		assertEquals("GameMenu", stack());
		assertTrue(GameMedia.player.isPlaying());
		assertFalse(GameFrame.isPauseTitle);
	}

	@Test
	public void adBannerIsInTheLayoutAndFollowsTheHandler() {
		assertSame(frame.findViewById(R.id.RelativeLayout), frame.adView.getParent());
		// Message 0 hides the banner and sets adstate 0; message 1 shows it and sets adstate 1.
		GameFrame.mHandler.sendEmptyMessage(0);
		frames(1);
		assertEquals(View.GONE, frame.adView.getVisibility());
		assertEquals(0, GameFrame.adstate);
		GameFrame.mHandler.sendEmptyMessage(1);
		frames(1);
		assertEquals(View.VISIBLE, frame.adView.getVisibility());
		assertEquals(1, GameFrame.adstate);
	}
}
