/*
 * Asks at start whether to play with sound, in a panel centred on the screen with Yes and No
 * buttons. Either answer sets GameMedia.isMusicMute and replaces every module with a GameMenu of
 * type 1. Keys are left to the view, and there is nothing to run per frame.
 */
package com.fentera.diamondlite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;

// 是否开启声音
public class ISsound extends Module {
	Bitmap[] bitmap;
	boolean[] anjian = new boolean[2];
	Rect[] key = new Rect[2];//yes, no
	int x, y, W, H;

	@Override
	public void Release() {
		GameImage.delImageArray(bitmap);
		bitmap = null;
	}

	@Override
	public boolean initialize() {
		bitmap = new Bitmap[5];
		bitmap[0] = GameImage.getImage("uibg");
		bitmap[1] = GameImage.getImage("ui1");
		bitmap[2] = GameImage.getImage("ui2");
		// The label images' names end with the language index, so each language has its own Yes
		// and No.
		bitmap[3] = GameImage.getImage("key_yes" + GameConfig.gamelanguage);
		bitmap[4] = GameImage.getImage("key_no" + GameConfig.gamelanguage);
		// The panel is 400 by 220 design pixels, centred on the screen.
		W = (int) (400 * GameConfig.f_zoomx);
		H = (int) (220 * GameConfig.f_zoomy);
		x = (GameConfig.GameScreen_Width - W) / 2;
		y = (GameConfig.GameScreen_Height - H) / 2;
		// Yes in the middle of the left half, No in the middle of the right half
		for (int i = 0; i < key.length; i++) {
			// Key i centres at W*(1+2i)/4; with W 400, the centres are x+100 and x+300.
			int left = x + W * (1 + 2 * i) / 4 - bitmap[1].getWidth() / 2;
			// The buttons' tops sit 76 design pixels above the panel's bottom edge.
			int top = (int) (y + H - 76 * GameConfig.f_zoom);
			key[i] = new Rect(left, top, left + bitmap[1].getWidth(), top + bitmap[1].getHeight());
		}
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
		// A button answers only when the press both starts and ends on it.
		int i = Library.pressKey(event, key, anjian);
		if (i >= 0) {
			// No also silences the effects, which play only while the music is on.
			GameMedia.isMusicMute = i == 1;
			GameManager.ResetToRunModule(new GameMenu((byte) 1));
		}
		return true;
	}

	@Override
	public void paint(Canvas canvas) {
		Paint paint = new Paint();
		Library.paintUI(canvas, null, bitmap[0], x, y, W, H, -1);
		paint.setTextSize(32 * GameConfig.f_zoomy);
		paint.setTextAlign(Paint.Align.CENTER);
		Library.drawString(canvas, paint, "Play with sound?", x + W / 2, (int) (y + 80 * GameConfig.f_zoomy), Color.WHITE, Color.BLACK);
		for (int i = 0; i < key.length; i++) {
			// ui2 shows while held, ui1 otherwise; the label image is centred on top.
			Bitmap b = bitmap[anjian[i] ? 2 : 1];
			canvas.drawBitmap(b, key[i].left, key[i].top, null);
			canvas.drawBitmap(bitmap[3 + i], key[i].centerX() - bitmap[3 + i].getWidth() / 2, key[i].centerY() - bitmap[3 + i].getHeight() / 2, null);
		}
	}

	@Override
	public void run() {
	}
}
