package com.fentera.diamondlite;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.Permission;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * The device, a stand-in for a phone: starts GameFrame under Robolectric on an 800x480 landscape
 * screen and feeds it the touch file named by -Dplay=FILE. Each line is printed, then the module
 * stack after it. Lines: wait N (N frames pass), tap X Y, down X Y, up X Y, back (the Back key),
 * pause, resume (the activity goes to the background and back), shot NAME (the screen as
 * target/play/NAME.png), button LABEL (presses that button of the dialog shown). Lines starting
 * with # are comments. What the program saves is kept in target/play/files for the next run. When
 * the program ends (System.exit), the run ends there too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class Play {
	static final File STORAGE = new File("target/play/files");
	ActivityController<GameFrame> controller;
	AlertDialog dialog;

	/** Turns the program's System.exit into a SecurityException "exit N" and keeps N. */
	static class NoExit extends SecurityManager {
		Integer status;

		@Override
		public void checkPermission(Permission perm) {
		}

		@Override
		public void checkExit(int status) {
			this.status = status;
			throw new SecurityException("exit " + status);
		}
	}

	@Test
	public void play() throws Exception {
		// the device plays any sound it is given, ten minutes of it (Robolectric slows down on each
		// loop of a looping player)
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		// the device's log, and the same dice each run so that a touch file plays the same game
		ShadowLog.stream = System.out;
		Library.random.setSeed(1);
		// the device's storage lasts from run to run in target/play/files
		copy(STORAGE, RuntimeEnvironment.getApplication().getFilesDir());
		controller = Robolectric.buildActivity(GameFrame.class).setup();
		// the program's System.exit ends the process on a phone: here it ends the run, not the JVM
		SecurityManager before = System.getSecurityManager();
		NoExit noExit = new NoExit();
		System.setSecurityManager(noExit);
		try {
			for (String line : Files.readAllLines(Paths.get(System.getProperty("play")))) {
				String[] w = line.trim().split("\\s+");
				if (w[0].isEmpty() || w[0].startsWith("#"))
					continue;
				System.out.println(line);
				try {
					command(w);
				} catch (SecurityException e) {
					if (noExit.status == null)
						throw e;
				}
				copy(controller.get().getFilesDir(), STORAGE);
				if (noExit.status != null) {
					System.out.println("  the program ended, status " + noExit.status);
					return;
				}
				report();
			}
		} finally {
			System.setSecurityManager(before);
		}
	}

	void command(String[] w) throws Exception {
		GameFrame frame = controller.get();
		switch (w[0]) {
		case "wait":
			for (int i = 0; i < Integer.parseInt(w[1]); i++)
				ShadowLooper.idleMainLooper(GameConfig.Sleep_time, TimeUnit.MILLISECONDS);
			break;
		case "tap":
			touch(MotionEvent.ACTION_DOWN, w);
			touch(MotionEvent.ACTION_UP, w);
			break;
		case "down":
			touch(MotionEvent.ACTION_DOWN, w);
			break;
		case "up":
			touch(MotionEvent.ACTION_UP, w);
			break;
		case "back":
			frame.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			frame.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			break;
		case "pause":
			controller.pause();
			break;
		case "resume":
			controller.resume();
			break;
		case "shot":
			View screen = frame.findViewById(R.id.RelativeLayout);
			Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(bitmap));
			new File("target/play").mkdirs();
			try (FileOutputStream out = new FileOutputStream("target/play/" + w[1] + ".png")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("  saved target/play/" + w[1] + ".png");
			break;
		case "button":
			String label = String.join(" ", Arrays.copyOfRange(w, 1, w.length));
			AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
			Button pressed = null;
			for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE}) {
				Button b = shown == null || !shown.isShowing() ? null : shown.getButton(which);
				if (b != null && b.getVisibility() == View.VISIBLE && b.getText().toString().equalsIgnoreCase(label))
					pressed = b;
			}
			if (pressed == null)
				System.out.println("  no button " + label + " on a dialog shown");
			else {
				pressed.performClick();
				System.out.println("  pressed " + pressed.getText());
			}
			break;
		default:
			System.out.println("  unknown command");
		}
		ShadowLooper.idleMainLooper();
	}

	static void copy(File from, File to) throws Exception {
		to.mkdirs();
		for (File f : from.listFiles() == null ? new File[0] : from.listFiles())
			Files.copy(f.toPath(), new File(to, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	void touch(int action, String[] w) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, Float.parseFloat(w[1]), Float.parseFloat(w[2]), 0);
		controller.get().dispatchTouchEvent(event);
		event.recycle();
	}

	// the stack, and what the program opened outside its screen
	void report() {
		StringBuilder stack = new StringBuilder();
		for (Module m : GameManager.modules)
			stack.append(' ').append(m.getClass().getSimpleName());
		System.out.println("  stack:" + stack + (GameMedia.player != null && GameMedia.player.isPlaying() ? ", music " + GameMedia.musicFile : ""));
		for (Intent i; (i = shadowOf(controller.get()).getNextStartedActivity()) != null;)
			System.out.println("  opens " + i.getData());
		AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
		if (latest != null && latest != dialog && latest.isShowing())
			System.out.println("  dialog: " + shadowOf(latest).getTitle());
		dialog = latest;
	}
}
