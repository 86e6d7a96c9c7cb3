/*
 * Covers the mode screen and the timed game: the slide between menu and mode screen, swaps that do
 * or do not make a line, and refilling a dead board. Also checks the clock ending a game with its
 * best score saved, the back-key prompt stopping the clock, and the locked Classic and Endless
 * buttons.
 */
package com.fentera.diamondlite;

import android.view.View;

import com.openfeint.api.OpenFeint;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.*;

public class ModeTest extends GameCase {
	@Test
	public void playSlidesTheMenuOutAndBackSlidesItIn() {
		menu();
		tap(400, 430);
		// Fifteen frames in, the mode screen is pushed while the menu's donghua is still 16;
		// sixteen more frames finish the slide.
		frames(15);
		assertEquals("GameMenu SelectMode", stack());
		assertEquals(16, GameMenu.donghua);
		frames(16);
		assertEquals(0, SelectMode.donghua);
		tap(731, 430);
		frames(15);
		assertEquals("GameMenu", stack());
		frames(16);
		assertEquals(0, GameMenu.donghua);
		tap(146, 28);
		assertEquals("GameMenu ABOUT", stack());
	}

	Game timed() {
		modes();
		tap(322, 404);
		frames(1);
		return (Game) top();
	}

	@Test
	public void aSwapMakingALineClearsScoresAndTheGemsFall() {
		Game g = timed();
		assertEquals(10, Game.gametype);
		assertEquals(View.GONE, frame.adView.getVisibility());
		assertEquals(60000 - 50, g.time);
		board(g);
		// Row 1 becomes 11123456, so columns 0 to 2 hold kind 1 and clear for 30 points.
		tapGem(2, 1);
		tapGem(3, 1);
		assertEquals(30, Game.fenshu);
		assertTrue(g.clear[0][1] && g.clear[1][1] && g.clear[2][1] && !g.clear[3][1]);
		assertEquals("+30", g.effects.get(0).str);
		frames(Game.CLEAR_FRAMES);
		assertEquals(2, g.state);
		// Row 0 holds (c + 0) % 6 + 1 = 1, 2, 3 in those columns, and it falls one place.
		assertArrayEquals(new byte[] {1, 2, 3}, new byte[] {g.board[0][1], g.board[1][1], g.board[2][1]});//fallen from row 0
		for (byte[] col : g.board)
			for (byte k : col)
				assertTrue(k >= 1 && k <= Game.KINDS);
	}

	@Test
	public void aSwapMakingNoLineIsUndoneAndAFarGemIsSelectedInstead() {
		Game g = timed();
		board(g);
		byte[][] before = {g.board[0].clone(), g.board[1].clone()};
		// Row 2 holds kinds (c + 4) % 6 + 1, so swapping 5 and 6 makes no line and is undone.
		tapGem(0, 2);
		tapGem(1, 2);
		assertArrayEquals(before, new byte[][] {g.board[0], g.board[1]});
		assertEquals(0, Game.fenshu);
		tapGem(0, 2);
		tapGem(5, 5);
		assertEquals(5, g.selx);
		assertArrayEquals(before, new byte[][] {g.board[0], g.board[1]});
	}

	@Test
	public void aBoardWithNoMoveIsRefilled() {
		Game g = timed();
		// Kinds 1 2 3 repeat on even rows and 4 5 6 on odd ones, which hasMove reports as having
		// no move.
		for (int c = 0; c < Game.SIZE; c++)
			for (int r = 0; r < Game.SIZE; r++)
				g.board[c][r] = (byte) (c % 3 + 3 * (r % 2) + 1);
		assertFalse(g.hasMove());
		// Setting state 2 and timer 1 lets the next frame reach the board check; the test expects
		// a board with a move and no change of screen.
		g.state = 2;
		g.timer = 1;
		frames(1);
		assertEquals("Game", stack());
		assertTrue(g.hasMove());
	}

	@Test
	public void theClockEndsTheGameKeepingTheBestScore() {
		Game g = timed();
		Game.fenshu = 120;
		g.time = 50;
		frames(1);
		assertEquals("Game GameWarning", stack());
		frames(46);
		// The red pixel is the new-best mark on the end screen; retrying and ending with score 0
		// later must not show it.
		assertEquals(0xffe02020, pixel(497, 207));//new
		assertEquals(120, GameConfig.Highscore[10]);
		assertEquals(Long.valueOf(120), OpenFeint.scores.get("10"));
		GameConfig.Highscore[10] = 0;
		GameFrame.loadGame();
		assertEquals(120, GameConfig.Highscore[10]);
		tap(315, 287);//retry
		assertEquals("Game", stack());
		assertEquals(0, Game.fenshu);
		((Game) top()).time = 50;
		frames(47);
		assertNotEquals(0xffe02020, pixel(497, 207));
		tap(485, 287);//menu
		assertEquals("GameMenu", stack());
		assertEquals(120, GameConfig.Highscore[10]);
	}

	@Test
	public void backKeyStopsTheClockUntilNoAndYesGoesToTheMenu() {
		Game g = timed();
		back();
		assertEquals("Game GameWarning", stack());
		int time = g.time;
		frames(5);
		assertEquals(time, g.time);
		assertEquals(View.VISIBLE, frame.adView.getVisibility());
		tap(480, 302);
		frames(1);
		// While the prompt is up the time stays still; after No, one frame takes 50 off again and
		// the banner hides.
		assertEquals(time - 50, g.time);
		assertEquals(View.GONE, frame.adView.getVisibility());
		back();
		tap(318, 302);
		assertEquals("GameMenu", stack());
	}

	@Test
	public void classicAndEndlessStayLockedAndLinkToTheFullGame() {
		modes();
		for (int x : new int[] {602, 556}) {
			tap(x, x == 602 ? 229 : 399);
			assertEquals("GameMenu SelectMode GameWarning", stack());
			assertEquals(GameWarning.UNLOCK, ((GameWarning) top()).i_type);
			tap(400, 200);
			assertEquals("market://details?id=com.fentera.diamond", opened());
			tap(400, 312);
			assertEquals("GameMenu SelectMode", stack());
		}
		frames(20);
		assertEquals("GameMenu SelectMode", stack());
	}
}
