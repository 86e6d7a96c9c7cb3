/*
 * The difficulty picker for endless play: three level buttons down the middle and a back button at
 * the bottom right. It fades in while donghua counts down and ignores touches until the fade ends.
 * A chosen level sets Game's static mode fields and replaces the whole module stack with a new
 * Game. Back closes only this module and restarts SelectMode's fade.
 */
package com.fentera.diamondlite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;

// 无尽模式：选择难度
public class EndlessMode extends Module {
	/**
	 * Values 17..32 mean fading; 0 means fully shown. run lowers it one a frame and drops from 16
	 * straight to 0.
	 */
	static byte donghua = 0;//淡入 32..17
	static final String[] nandu = {"Easy", "Normal", "Hard"};
	Bitmap[] bitmap;
	boolean[] anjian = new boolean[4];
	Rect[] key = new Rect[4];//三个难度, 返回

	@Override
	public void Release() {
		GameImage.delImageArray(bitmap);
		bitmap = null;
	}

	@Override
	public boolean initialize() {
		bitmap = new Bitmap[4];
		bitmap[0] = GameImage.getImage("ui1");
		bitmap[1] = GameImage.getImage("ui2");
		bitmap[2] = GameImage.getImage("back0");
		bitmap[3] = GameImage.getImage("back1");
		for (int i = 0; i < 3; i++) {
			// Buttons are 80 design pixels apart from 170 down; at zoom 1 their tops are 170, 250
			// and 330.
			int top = (int) ((170 + i * 80) * GameConfig.f_zoomy);
			key[i] = new Rect(GameConfig.GameScreen_Width / 2 - bitmap[0].getWidth() / 2, top, GameConfig.GameScreen_Width / 2 + bitmap[0].getWidth() / 2, top + bitmap[0].getHeight());
		}
		// where SelectMode has its back button
		int cx = (int) (731f * GameConfig.f_zoomx), cy = (int) (430f * GameConfig.f_zoomy);
		key[3] = new Rect(cx - bitmap[2].getWidth() / 2, cy - bitmap[2].getHeight() / 2, cx + bitmap[2].getWidth() / 2, cy + bitmap[2].getHeight() / 2);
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
		// No touch is taken during the fade, so a tap can't pick a level before the buttons show.
		if (donghua != 0)
			return false;
		int i = Library.pressKey(event, key, anjian);
		if (i >= 0)
			GameMedia.playSound(0, false);
		// Index 3 is back; 0..2 are the levels and become gameNandu.
		if (i == 3) {
			// SelectMode fades in again
			SelectMode.donghua = 32;
			GameManager.ChangeModule(null);
		} else if (i >= 0) {
			// Game treats gametype 1 as endless play, with its clock fed by cleared gems.
			Game.gametype = 1;
			Game.isQuestMode = false;
			Game.gameNandu = i;
			// The stack is cleared first, so leaving the game doesn't come back to this picker.
			GameManager.ResetToRunModule(new Game());
		}
		return true;
	}

	@Override
	public void paint(Canvas canvas) {
		int tempindex = donghua > 16 ? donghua - 16 : 0;
		// donghua 32 gives tempindex 16 and alpha 0; 24 gives 8 and alpha 128; 17 gives 1 and
		// alpha 240.
		int alpha = 255 - 255 * tempindex / 16;
		Paint paint = new Paint();
		paint.setTextSize(30 * GameConfig.f_zoomy);
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < 3; i++) {
			Library.drawImage(canvas, bitmap[anjian[i] ? 1 : 0], key[i].left, key[i].top, 1f, 1f, alpha, 0, 0, 0);
			Library.drawString(canvas, paint, nandu[i], key[i].centerX(), key[i].centerY() + (int) (10 * GameConfig.f_zoom), Color.WHITE, Color.BLACK);
		}
		// back0 shows while back is held, back1 otherwise.
		Library.drawImage(canvas, bitmap[anjian[3] ? 2 : 3], key[3].left, key[3].top, 1f, 1f, alpha, 0, 0, 0);
	}

	@Override
	public void run() {
		if (donghua > 16) {
			donghua--;
			if (donghua == 16)
				donghua = 0;
		}
	}
}
