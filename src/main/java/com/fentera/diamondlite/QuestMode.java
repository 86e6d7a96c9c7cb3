/*
 * Lets the player pick one of a world's six levels and start it, or go back to the map. While
 * donghua is above zero, touches are refused and the screen fades in; run counts donghua down once
 * a frame. An open level sets Game's static mode, quest flag and level, then replaces the whole
 * stack with the story or the game. Back sets SelectMode's zoom-out state before popping this
 * screen.
 */
package com.fentera.diamondlite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * The six levels of world SelectMode.Questshijie. Level L = world*6+i is open when L <=
 * GameConfig.gameguanka.
 */
public class QuestMode extends Module {
	static byte donghua = 0;//淡入 32..17
	static boolean show = false;//通关后单独打开
	Bitmap[] bitmap;
	boolean[] anjian = new boolean[7];
	Rect[] key = new Rect[7];//六个关卡, 返回

	@Override
	public void Release() {
		GameImage.delImageArray(bitmap);
		bitmap = null;
	}

	@Override
	public boolean initialize() {
		bitmap = new Bitmap[4];
		bitmap[0] = GameImage.getImage("level0");
		bitmap[1] = GameImage.getImage("level1");
		bitmap[2] = GameImage.getImage("back0");
		bitmap[3] = GameImage.getImage("back1");
		// three columns, two rows, about the middle of the screen
		for (int i = 0; i < 6; i++) {
			// i % 3 - 1 gives columns -1, 0 and 1, so centres land at 240, 400 and 560 before
			// scaling; i / 3 puts the rows at 180 and 330.
			int cx = (int) ((400 + (i % 3 - 1) * 160) * GameConfig.f_zoomx);
			int cy = (int) ((180 + i / 3 * 150) * GameConfig.f_zoomy);
			key[i] = new Rect(cx - bitmap[0].getWidth() / 2, cy - bitmap[0].getHeight() / 2, cx + bitmap[0].getWidth() / 2, cy + bitmap[0].getHeight() / 2);
		}
		// where SelectMode has its back button
		int cx = (int) (731f * GameConfig.f_zoomx), cy = (int) (430f * GameConfig.f_zoomy);
		key[6] = new Rect(cx - bitmap[2].getWidth() / 2, cy - bitmap[2].getHeight() / 2, cx + bitmap[2].getWidth() / 2, cy + bitmap[2].getHeight() / 2);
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
		// Returning false while fading keeps taps from reaching the buttons until donghua is 0.
		if (donghua != 0)
			return false;
		int i = Library.pressKey(event, key, anjian);
		// This is computed before the checks but only used once i is a level button. World 1,
		// button 2 gives level 8, which is open when gameguanka is at least 8.
		int level = SelectMode.Questshijie * 6 + i;
		if (i == 6) {
			GameMedia.playSound(0, false);
			// zooms the map out again
			SelectMode.Questmode = 5;
			SelectMode.Questmodedonghua = SelectMode.QuestmodedonghuaMax[SelectMode.Questmode];
			GameManager.ChangeModule(null);
			if (show) {
				show = false;
				// SelectMode then opens the menu under it on its way back
				SelectMode.show = true;
				GameManager.ChangeModule(new SelectMode());
			}
		} else if (i >= 0 && level <= GameConfig.gameguanka) {
			GameMedia.playSound(0, false);
			Game.gametype = 4;
			Game.isQuestMode = true;
			Game.gameguanka = level;
			// a world's first level tells its story first
			GameManager.ResetToRunModule(i == 0 ? new DialogModule(SelectMode.Questshijie) : new Game());
		}
		return true;
	}

	@Override
	public void paint(Canvas canvas) {
		// Alpha rises from 0 at donghua 32 to 255 once donghua is 16 or less; at 24 it is 255 -
		// 255 * 8 / 16 = 128.
		int tempindex = donghua > 16 ? donghua - 16 : 0;
		int alpha = 255 - 255 * tempindex / 16;
		Paint paint = new Paint();
		Library.paintzhao(canvas, paint, Color.BLACK, 150 * alpha / 255, 0, 0, GameConfig.GameScreen_Width, GameConfig.GameScreen_Height);
		paint.setTextSize(40 * GameConfig.f_zoomy);
		paint.setTextAlign(Paint.Align.CENTER);
		Library.drawString(canvas, paint, "World " + (SelectMode.Questshijie + 1), GameConfig.GameScreen_Width / 2, (int) (70 * GameConfig.f_zoomy), Color.YELLOW, Color.BLACK);
		for (int i = 0; i < 6; i++) {
			int level = SelectMode.Questshijie * 6 + i;
			// Locked levels use the second image and show no number, while open ones show level +
			// 1.
			Library.drawImage(canvas, bitmap[level <= GameConfig.gameguanka ? 0 : 1], key[i].left, key[i].top, 1f, 1f, alpha, 0, 0, 0);
			if (level <= GameConfig.gameguanka)
				Library.drawString(canvas, paint, "" + (level + 1), key[i].centerX(), key[i].centerY() + (int) (14 * GameConfig.f_zoom), Color.WHITE, Color.BLACK);
		}
		Library.drawImage(canvas, bitmap[anjian[6] ? 2 : 3], key[6].left, key[6].top, 1f, 1f, alpha, 0, 0, 0);
	}

	@Override
	public void run() {
		// From 32 this takes 16 calls: 17 steps to 16, which is snapped to 0 so the touch guard
		// opens.
		if (donghua > 16) {
			donghua--;
			if (donghua == 16)
				donghua = 0;
		}
	}
}
