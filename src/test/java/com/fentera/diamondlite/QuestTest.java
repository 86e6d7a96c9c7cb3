/*
 * Plays quest mode end to end: the world map and which worlds progress opens, a world's level
 * screen, the story before a world's first level, and the goal warning that holds the clock. Also
 * covers passing levels with fireworks and saved progress, and the rating dialog after a new
 * world. Then the last level's achievement and crystals, retry after a timeout, and the save file
 * surviving a restart or a short write.
 */
package com.fentera.diamondlite;

import android.app.AlertDialog;

import com.openfeint.api.OpenFeint;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ObjectOutputStream;
import java.util.Arrays;

import static org.junit.Assert.*;

public class QuestTest extends GameCase {
	void map() {
		modes();
		// Taps the quest button, then waits six frames for the map's zoom.
		tap(277, 235);
		frames(6);
	}

	@Test
	public void theMapShowsTheWorldsThatProgressOpens() {
		GameConfig.isRate = true;
		GameConfig.gameguanka = 12;
		SelectMode.shijie[3] = true;
		map();
		assertEquals(3, SelectMode.Questmode);
		// With progress 12, entries 1 and 2 turn true, entry 3 (set by hand) turns false, and
		// entries 4 and 5 keep their fresh values.
		assertArrayEquals(new boolean[] {true, true, true, false, true, false}, SelectMode.shijie);
		tap(453, 119);//world 3, locked
		frames(6);
		assertEquals(3, SelectMode.Questmode);
		tap(661, 387);//back point
		frames(6);
		assertEquals(0, SelectMode.Questmode);
	}

	@Test
	public void aWorldShowsItsLevelsUpToProgressAndBackZoomsOut() {
		GameConfig.gameguanka = 1;
		map();
		tap(602, 227);
		frames(6);
		assertEquals("GameMenu SelectMode QuestMode", stack());
		frames(16);
		// Button 2 is at least level 2, beyond progress 1, so nothing starts.
		tap(560, 180);//level 2, locked
		assertEquals("GameMenu SelectMode QuestMode", stack());
		tap(731, 430);
		assertEquals("GameMenu SelectMode", stack());
		frames(6);
		assertEquals(3, SelectMode.Questmode);
	}

	@Test
	public void aWorldsFirstLevelTellsTheStoryThenTheGoalHoldsTheClock() {
		map();
		tap(602, 227);
		// Six frames for the zoom plus sixteen for the level screen's fade.
		frames(22);
		tap(240, 180);
		DialogModule story = (DialogModule) top();
		assertEquals(0, story.touxiang);
		tap(400, 400);
		assertEquals(1, story.touxiang);
		tap(400, 400);
		tap(400, 400);
		assertEquals("Game GameWarning", stack());
		assertEquals(4, Game.gametype);
		// The goal warning shows target 300; it is still up after 53 frames and gone after 54, and
		// the clock holds at 90000 until the frame after that.
		assertEquals(300, GameWarning.score);
		Game g = (Game) GameManager.modules.get(0);
		frames(53);
		assertEquals("Game GameWarning", stack());
		frames(1);
		assertEquals("Game", stack());
		assertEquals(90000, g.time);
		frames(1);
		assertEquals(90000 - 50, g.time);
	}

	// as after a passed level: the world's levels alone
	Game play(int level) {
		GameConfig.gameguanka = level;
		SelectMode.Questshijie = (byte) (level / 6);
		GameManager.ResetToRunModule(new QuestMode());
		QuestMode.donghua = 32;
		frames(16);
		// Level 5 gives 5 % 3 = 2 and 5 % 6 / 3 = 1, so the tap lands at 560, 330, its button on
		// the level screen.
		tap(240 + 160 * (level % 3), 180 + 150 * (level % 6 / 3));
		assertEquals("Game GameWarning", stack());
		assertEquals(level, Game.gameguanka);
		frames(54);
		return (Game) top();
	}

	void pass(Game g) {
		board(g);
		// The +30 swap that board sets up lands the score exactly on the target.
		Game.fenshu = g.target - 30;
		tapGem(2, 1);
		tapGem(3, 1);
		// Runs frames until the result warning is pushed, at most 100 of them.
		for (int i = 0; i < 100 && GameManager.modules.size() == 1; i++)
			frames(1);
		assertEquals(GameWarning.PASS, ((GameWarning) top()).i_type);
		frames(40);
		// Forty frames in, at least one firework is live.
		assertNotEquals(0, Arrays.stream(Library.yanhua).filter(y -> y != null).count());
		frames(36);
	}

	@Test
	public void reachingTheTargetPassesTheLevelWithFireworksAndKeepsProgress() {
		menu();
		pass(play(1));
		// A passed level that is not a world's last comes back to that world's level screen alone,
		// with progress one higher and saved.
		assertEquals("QuestMode", stack());
		assertEquals(2, GameConfig.gameguanka);
		GameConfig.gameguanka = 0;
		GameFrame.loadGame();
		assertEquals(2, GameConfig.gameguanka);
		frames(16);
		tap(731, 430);
		assertEquals("SelectMode", stack());
		assertEquals(5, SelectMode.Questmode);
		frames(6);
		tap(661, 387);//the map's back point
		frames(6);
		tap(731, 430);//the mode screen's Back
		frames(16);
		assertEquals("GameMenu", stack());
	}

	@Test
	public void aWorldsLastLevelOpensTheNextWorldWhichAsksForARating() {
		menu();
		pass(play(5));
		assertEquals("SelectMode", stack());
		assertTrue(SelectMode.shijie[1]);
		AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
		// Neutral leaves isRate false so the question can come again. Clearing shijie[1] and
		// sending message 2 makes the world new again, so the dialog returns; Yes opens the lite
		// store page and saves isRate true.
		rate.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(GameConfig.isRate);
		SelectMode.shijie[1] = false;
		GameFrame.mHandler.sendEmptyMessage(2);
		frames(1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("market://details?id=com.fentera.diamondlite", opened());
		GameConfig.isRate = false;
		GameFrame.loadGame();
		assertTrue(GameConfig.isRate);
	}

	@Test
	public void decliningARatingIsNotAskedAgain() {
		GameConfig.gameguanka = 6;
		modes();
		// No also sets isRate, so when progress 12 opens world 2, no new dialog appears.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(GameConfig.isRate);
		AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
		GameConfig.gameguanka = 12;
		GameFrame.mHandler.sendEmptyMessage(2);
		frames(1);
		assertTrue(SelectMode.shijie[2]);
		assertSame(asked, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void theLastLevelGivesAchievementTenAndItsCrystalsOnce() {
		menu();
		pass(play(23));
		assertEquals("SelectMode", stack());
		assertEquals(0, SelectMode.Questmode);
		assertEquals(24, GameConfig.gameguanka);
		assertTrue(OpenFeint.achievements.contains("1513042"));
		assertEquals(20, GameConfig.Highscore[11]);
		pass(play(23));
		assertEquals(20, GameConfig.Highscore[11]);
	}

	@Test
	public void retryAfterTheClockRunsOutPlaysTheSameLevel() {
		menu();
		play(2).time = 50;
		frames(47);
		tap(315, 287);
		assertEquals("Game GameWarning", stack());
		assertEquals(2, Game.gameguanka);
		// Retry keeps the level and shows the QUESTEXIT warning first.
		assertEquals(GameWarning.QUESTEXIT, ((GameWarning) top()).i_type);
	}

	@Test
	public void progressIsKeptAcrossARestartAndAShortFileLeavesTheRest() throws Exception {
		GameConfig.gameguanka = 13;
		GameConfig.Highscore[10] = 500;
		Game.baoshinum3 = 9;
		GameConfig.isRate = true;
		SelectMode.shijie[2] = true;
		GameFrame.saveGame();
		// The values are saved, then the statics are reset and a new activity is built, which
		// loads the values back.
		fresh();
		Game.baoshinum3 = 0;
		frame = Robolectric.buildActivity(GameFrame.class).setup().get();
		assertEquals(13, GameConfig.gameguanka);
		assertEquals(500, GameConfig.Highscore[10]);
		assertEquals(9, Game.baoshinum3);
		assertTrue(GameConfig.isRate);
		assertTrue(SelectMode.shijie[2]);
		// A save holding one byte loads it as progress, and the fields after it keep their values,
		// so the high score in memory stays 500.
		ObjectOutputStream file = new ObjectOutputStream(frame.openFileOutput("gamerecord011018.txt", 0));
		file.writeByte(3);
		file.close();
		GameFrame.loadGame();
		assertEquals(3, GameConfig.gameguanka);
		assertEquals(500, GameConfig.Highscore[10]);
	}
}
