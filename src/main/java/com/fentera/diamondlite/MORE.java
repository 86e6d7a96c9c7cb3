/*
 * A full-screen page pointing to the full game's store page: one centred image, with a store band
 * on the left and a back band on the right, near the bottom. Both bands act on the press itself,
 * without pressKey's matching release. Back closes only this module.
 */
package com.fentera.diamondlite;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;

// 更多游戏：完整版的商店页面
public class MORE extends Module {
	Rect storeRect = new Rect(0, 0, 0, 0);
	Rect backRect = new Rect(0, 0, 0, 0);
	Bitmap bitmap;
	byte i_type;

	public MORE(byte type) {
		i_type = type;
	}

	@Override
	public void Release() {
		GameImage.delImage(bitmap);
		bitmap = null;
	}

	@Override
	public boolean initialize() {
		bitmap = GameImage.getImage("more");
		// the same band as Crystalshow's buttons, from 3/4 to 15/16 of the screen height
		storeRect.set((int) (100 * GameConfig.f_zoom), GameConfig.GameScreen_Height - GameConfig.GameScreen_Height / 4,
				(int) (GameConfig.GameScreen_Width / 2 + 50 * GameConfig.f_zoom), GameConfig.GameScreen_Height - GameConfig.GameScreen_Height / 16);
		// At 800x480 and zoom 1 the store band spans x 100..450 and back spans x 500..750, both
		// over y 360..450.
		backRect.set((int) (GameConfig.GameScreen_Width / 2 + 100 * GameConfig.f_zoom), GameConfig.GameScreen_Height - GameConfig.GameScreen_Height / 4,
				(int) (GameConfig.GameScreen_Width - 50 * GameConfig.f_zoom), GameConfig.GameScreen_Height - GameConfig.GameScreen_Height / 16);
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
		int xx = (int) event.getX();
		int yy = (int) event.getY();
		// Opening the store leaves this page on the stack, so it is still there on return.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (storeRect.contains(xx, yy))
				GameFrame.instance.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.fentera.diamond")));
			if (backRect.contains(xx, yy))
				GameManager.ChangeModule(null);
		}
		return true;
	}

	@Override
	public void paint(Canvas canvas) {
		canvas.drawBitmap(bitmap, GameConfig.GameScreen_Width / 2 - bitmap.getWidth() / 2, GameConfig.GameScreen_Height / 2 - bitmap.getHeight() / 2, null);
	}

	@Override
	public void run() {
	}
}
