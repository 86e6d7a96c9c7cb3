/*
 * Covers the screen with a dark veil and a centred pause image until the next finger-down, which
 * pops this screen and resumes music unless muted. GameFrame.isPauseTitle is true from initialize
 * until Release, so other code can tell that a pause screen is up.
 */
package com.fentera.diamondlite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;

// 暂停提示：点击继续
public class PauseTitle extends Module {
	Bitmap bitmap;

	@Override
	public void Release() {
		GameImage.delImage(bitmap);
		bitmap = null;
		GameFrame.isPauseTitle = false;
	}

	@Override
	public boolean initialize() {
		GameFrame.isPauseTitle = true;
		bitmap = GameImage.getImage("pause1");
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent msg) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only ACTION_DOWN closes it, and every event is consumed so nothing under it reacts.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			GameManager.ChangeModule(null);
			if (!GameMedia.isMusicMute)
				GameMedia.resumeMusic();
		}
		return true;
	}

	@Override
	public void paint(Canvas canvas) {
		Library.paintzhao(canvas, new Paint(), Color.BLACK, 150, 0, 0, GameConfig.GameScreen_Width, GameConfig.GameScreen_Height);
		canvas.drawBitmap(bitmap, GameConfig.GameScreen_Width / 2 - bitmap.getWidth() / 2, GameConfig.GameScreen_Height / 2 - bitmap.getHeight() / 2, null);
	}

	@Override
	public void run() {
	}
}
