/*
 * Shows a dimmed, centred settings panel with four buttons and applies each press to the shared
 * audio state. initialize loads the four images and lays out the rects in key from the panel size,
 * so it must run before paint or a touch. Touches go through Library.pressKey, which also keeps
 * anjian so paint can draw a held button with the second image. press then toggles music, steps
 * Sound_onoff or closes the screen, and after every press pushes the volume to GameMedia and plays
 * sound 0.
 */
package com.fentera.diamondlite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;

// 设置：音乐开关和音量
public class Option extends Module {
	Bitmap[] bitmap;
	boolean[] anjian = new boolean[4];
	Rect[] key = new Rect[4];//音乐开关, 音量-, 音量+, 关闭
	int x, y, W, H;

	@Override
	public void Release() {
		GameImage.delImageArray(bitmap);
		bitmap = null;
	}

	@Override
	public boolean initialize() {
		bitmap = new Bitmap[4];
		bitmap[0] = GameImage.getImage("uibg");
		bitmap[1] = GameImage.getImage("ui1");
		bitmap[2] = GameImage.getImage("ui2");
		bitmap[3] = GameImage.getImage("key_close" + GameConfig.gamelanguage);
		// The panel is 460 by 320 scaled per axis and centred, so x and y are its top-left corner.
		W = (int) (460 * GameConfig.f_zoomx);
		H = (int) (320 * GameConfig.f_zoomy);
		x = (GameConfig.GameScreen_Width - W) / 2;
		y = (GameConfig.GameScreen_Height - H) / 2;
		int bw = bitmap[1].getWidth(), bh = bitmap[1].getHeight();
		int right = (int) (x + W - 40 * GameConfig.f_zoom);
		int row1 = (int) (y + 80 * GameConfig.f_zoom), row2 = (int) (y + 156 * GameConfig.f_zoom);
		key[0] = new Rect(right - bw, row1, right, row1 + bh);
		// Minus is a bh-wide square centred on the Music button's left edge, plus sits flush
		// right, and the number is drawn in the gap between them.
		key[1] = new Rect(right - bw - bh / 2, row2, right - bw + bh / 2, row2 + bh);
		key[2] = new Rect(right - bh, row2, right, row2 + bh);
		key[3] = new Rect(x + W / 2 - bw / 2, (int) (y + H - 76 * GameConfig.f_zoom), x + W / 2 + bw / 2, (int) (y + H - 76 * GameConfig.f_zoom) + bh);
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
		int i = Library.pressKey(event, key, anjian);
		// A negative index means no button fired, so nothing changes, but the touch is still
		// consumed.
		if (i >= 0)
			press(i);
		return true;
	}

	void press(int i) {
		switch (i) {
		case 0:
			GameMedia.isMusicMute = !GameMedia.isMusicMute;
			if (GameMedia.isMusicMute)
				GameMedia.pauseMusic();
			else
				GameMedia.playMusic("YY001.ogg", true, true);
			break;
		case 1:
			// Steps of ten are clamped to 0..100: from 5, minus gives max(0, -5) = 0, and from 95,
			// plus gives min(100, 105) = 100.
			GameConfig.Sound_onoff = Math.max(0, GameConfig.Sound_onoff - 10);
			break;
		case 2:
			GameConfig.Sound_onoff = Math.min(100, GameConfig.Sound_onoff + 10);
			break;
		case 3:
			GameManager.ChangeModule(null);
			break;
		}
		// This runs for every case, close included, so both volumes track Sound_onoff; 90 gives
		// 0.9f.
		GameMedia.setMusicVolume(GameConfig.Sound_onoff / 100.0f);
		GameMedia.setSoundVolume(GameConfig.Sound_onoff / 100.0f);
		GameMedia.playSound(0, false);
	}

	@Override
	public void paint(Canvas canvas) {
		Paint paint = new Paint();
		Library.paintzhao(canvas, paint, Color.BLACK, 150, 0, 0, GameConfig.GameScreen_Width, GameConfig.GameScreen_Height);
		Library.paintUI(canvas, null, bitmap[0], x, y, W, H, -1);
		paint.setTextSize(30 * GameConfig.f_zoomy);
		paint.setTextAlign(Paint.Align.CENTER);
		Library.drawString(canvas, paint, "Options", x + W / 2, (int) (y + 50 * GameConfig.f_zoom), Color.YELLOW, Color.BLACK);
		String[] words = {GameMedia.isMusicMute ? "Off" : "On", "-", "+"};
		for (int i = 0; i < key.length; i++) {
			// The close button gets the same plate as the others, with its own image drawn centred
			// on top below.
			canvas.drawBitmap(bitmap[anjian[i] ? 2 : 1], null, key[i], null);
			if (i < 3)
				Library.drawString(canvas, paint, words[i], key[i].centerX(), key[i].centerY() + (int) (10 * GameConfig.f_zoom), Color.WHITE, Color.BLACK);
		}
		canvas.drawBitmap(bitmap[3], key[3].centerX() - bitmap[3].getWidth() / 2, key[3].centerY() - bitmap[3].getHeight() / 2, null);
		Library.drawString(canvas, paint, "" + GameConfig.Sound_onoff, (key[1].right + key[2].left) / 2, key[1].centerY() + (int) (10 * GameConfig.f_zoom), Color.WHITE, Color.BLACK);
		paint.setTextAlign(Paint.Align.LEFT);
		Library.drawString(canvas, paint, "Music", (int) (x + 40 * GameConfig.f_zoom), key[0].centerY() + (int) (10 * GameConfig.f_zoom), Color.WHITE, Color.BLACK);
		Library.drawString(canvas, paint, "Volume", (int) (x + 40 * GameConfig.f_zoom), key[1].centerY() + (int) (10 * GameConfig.f_zoom), Color.WHITE, Color.BLACK);
	}

	@Override
	public void run() {
	}
}
