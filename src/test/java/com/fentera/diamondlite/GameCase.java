/*
 * Base for the Robolectric tests: before each test it resets the static game state and builds a
 * GameFrame through create, start and resume. Static fields keep their values between tests run in
 * one JVM, so any static a test changes belongs in fresh. Helpers drive the game by idling the
 * main looper a frame at a time and dispatching touch and key events. They then read the result
 * from GameManager's module stack, the shadowed activity, a drawn bitmap or captured standard
 * output.
 */
package com.fentera.diamondlite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.openfeint.api.OpenFeint;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/** Starts the program as a new process would, on an 800x480 landscape screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public abstract class GameCase {
	ActivityController<GameFrame> controller;
	GameFrame frame;

	@Before
	public void start() {
		// Every data source gets a 600000 ms MediaInfo with no preparation delay, so the shadow
		// player can load and play music.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		// The reset comes first, so the activity starts from these values and not from an earlier
		// test's.
		fresh();
		controller = Robolectric.buildActivity(GameFrame.class).setup();
		frame = controller.get();
	}

	// the static state a new process starts with
	static void fresh() {
		GameManager.Clear();
		GameManager.i_gameexit = 0;
		GameConfig.Sound_onoff = 100;
		GameConfig.gameguanka = 0;
		GameConfig.Highscore = new int[12];
		GameConfig.isOpenClassic = GameConfig.isOpenEndless = GameConfig.isRate = GameConfig.isMore = false;
		GameConfig.isOpenNum = 0;
		GameMenu.donghua = 0;
		SelectMode.donghua = SelectMode.Questmode = SelectMode.Questmodedonghua = SelectMode.Questshijie = 0;
		SelectMode.shijie = new boolean[] {true, false, false, false, true, false};
		SelectMode.show = QuestMode.show = false;
		QuestMode.donghua = 0;
		Game.gametype = 10;
		Game.fenshu = Game.gameguanka = 0;
		Game.isQuestMode = false;
		GameFrame.isPauseTitle = false;
		GameFrame.adstate = 1;
		PaopaoApplication.isAchievement = new boolean[18];
		GameMedia.isMusicMute = false;
		GameMedia.dealloc();
		OpenFeint.scores.clear();
		OpenFeint.achievements.clear();
	}

	void frames(int n) {
		// Each call advances the main-looper clock by GameConfig.Sleep_time ms and runs whatever
		// falls due, which the tests count as one frame.
		for (int i = 0; i < n; i++)
			ShadowLooper.idleMainLooper(GameConfig.Sleep_time, TimeUnit.MILLISECONDS);
	}

	void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both now, with meta state 0; idling afterwards runs any
		// work the touch posted.
		frame.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
		ShadowLooper.idleMainLooper();
	}

	void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	// through the logos, Yes to sound
	void menu() {
		frames(101);
		tap(300, 302);
		frames(1);
	}

	// the menu's middle button, then the mode screen's fade-in
	void modes() {
		menu();
		tap(400, 430);
		frames(32);
	}

	/**
	 * Kinds (c + 2r) % 6 + 1, with no line anywhere, but row 1 is 11213456: swapping its columns 2
	 * and 3 makes one line of three.
	 */
	static void board(Game g) {
		// charAt(c) - '0' turns the digit into a kind; elsewhere, c = 3 and r = 2 give (3 + 4) % 6
		// + 1 = 2.
		for (int c = 0; c < Game.SIZE; c++)
			for (int r = 0; r < Game.SIZE; r++)
				g.board[c][r] = (byte) (r == 1 ? "11213456".charAt(c) - '0' : (c + 2 * r) % 6 + 1);
	}

	// the centre of the gem in column c, row r
	void tapGem(int c, int r) {
		// Column c and row r map to 364 + 56c and 44 + 56r, so gem (2, 1) is at 476, 100.
		tap(364 + 56 * c, 44 + 56 * r);
	}

	void back() {
		frame.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		frame.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	String stack() {
		StringBuilder s = new StringBuilder();
		// Names run bottom to top, separated by single spaces, and an empty stack gives an empty
		// string.
		for (Module m : GameManager.modules)
			s.append(s.length() > 0 ? " " : "").append(m.getClass().getSimpleName());
		return s.toString();
	}

	Module top() {
		return GameManager.top();
	}

	String opened() {
		// This consumes the next started activity, so a second call returns null unless another
		// one was started.
		android.content.Intent i = shadowOf(frame).getNextStartedActivity();
		return i == null ? null : i.getDataString();
	}

	int pixel(int x, int y) {
		View screen = frame.findViewById(R.id.RelativeLayout);
		Bitmap b = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
		// Draws the layout view into an 800x480 bitmap, the configured screen size, so x and y are
		// screen pixels.
		screen.draw(new Canvas(b));
		return b.getPixel(x, y);
	}

	static String out(Runnable r) {
		PrintStream old = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true));
		try {
			r.run();
		} finally {
			System.setOut(old);
		}
		return bytes.toString();
	}
}
