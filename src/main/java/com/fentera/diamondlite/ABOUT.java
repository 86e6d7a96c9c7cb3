/*
 * Shows a panel over a dimmed screen with a title image, a content image and one close button, and
 * calls GameManager.ChangeModule(null) when that button is tapped. The constructor's type picks
 * the images: 0 loads the about pair, and any other value loads a help title and help page type-1.
 * initialize loads the bitmaps and sizes the panel from the content image, so it must run before
 * touch or paint; Release frees both arrays. A down press inside the button sets anjian[0], an up
 * inside a slightly larger box acts only while it is set, and paint reads the same flag to swap
 * the button image.
 */
package com.fentera.diamondlite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;

// The about panel, or a help page
public class ABOUT extends Module {
	Bitmap[] bitmap;
	Bitmap[] bitmap2;
	/**
	 * Set by a down press on the button and cleared by every up; paint draws bitmap[4] instead of
	 * bitmap[1] while it is true.
	 */
	boolean[] anjian = new boolean[1];
	int x, y, W, H;
	byte i_type;

	public ABOUT(byte type)
	{
		i_type = type;
	}

	@Override
	public void Release() {
		GameImage.delImageArray(bitmap);
		bitmap = null;
		GameImage.delImageArray(bitmap2);
		bitmap2 = null;
	}

	@Override
	public boolean initialize() {
		
		W = 0;

		// Slot 3 is filled by the type branch below, and slots 1 and 4 are the button's normal and
		// pressed backgrounds.
		bitmap = new Bitmap[5];
		bitmap[0] = GameImage.getImage("uibg");
		bitmap[1] = GameImage.getImage("ui1");
		bitmap[2] = GameImage.getImage("key_close"+GameConfig.gamelanguage);
		bitmap[4] = GameImage.getImage("ui2");
		if(i_type == 0)
		{
			bitmap[3] = GameImage.getImage("UIabout"+GameConfig.gamelanguage);
			
			bitmap2 = new Bitmap[1];
			bitmap2[0] = GameImage.getImage("UIabout_a"+GameConfig.gamelanguage);
		}else{
			bitmap[3] = GameImage.getImage("uihelp2_"+GameConfig.gamelanguage);
			
			bitmap2 = new Bitmap[1];
			// Type 1 loads "help0_" plus the language, type 2 loads "help1_", and so on.
			bitmap2[0] = GameImage.getImage("help"+(i_type-1)+"_"+GameConfig.gamelanguage);
			
		}
		
		for (int i = 0; i < anjian.length; i++) {
			anjian[i] = false;
		}
		
		// The panel is the content image plus fixed margins, then centred: a 400x300 image at
		// f_zoomx 1 gives W 510 and H 480.
		W = (int) (bitmap2[0].getWidth() + 110*GameConfig.f_zoomx);
		H = (int) (bitmap2[0].getHeight() + 180*GameConfig.f_zoomx);
		x = (GameConfig.GameScreen_Width - W)/2;
		y = (GameConfig.GameScreen_Height - H)/2;
		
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
		
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// The button's bounds padded by 10 px, at the same height paint draws it
			// (y+H-76*f_zoom).
			if(Library.CollisionTest(xx, yy, x+W/2-bitmap[1].getWidth()/2-10, (int)(y+H-76*GameConfig.f_zoom-10), x+W/2+bitmap[1].getWidth()/2+10, (int)(y+H-76*GameConfig.f_zoom+10+bitmap[1].getHeight())))
			{
				anjian[0] = true;
			}
			return true;
		}

		if (event.getAction() == MotionEvent.ACTION_UP) {
			// The up box is padded by 20 px, so a finger that drifts a little after pressing still
			// closes the panel.
			if(Library.CollisionTest(xx, yy, x+W/2-bitmap[1].getWidth()/2-20, (int)(y+H-76*GameConfig.f_zoom-20), x+W/2+bitmap[1].getWidth()/2+20, (int)(y+H-76*GameConfig.f_zoom+20+bitmap[1].getHeight())))
			{
				if(anjian[0] == true)
				{
					GameManager.ChangeModule(null);
					GameMedia.playSound(0, false);
				}
			}
			for (int i = 0; i < anjian.length; i++) {
				anjian[i] = false;
			}
			return true;
		}
		return false;
	}

	@Override
	public void paint(Canvas canvas) {
		int type1 = 1;
		
		Paint paint = new Paint();
		// The full-screen black cover is drawn first so the panel sits above it.
		Library.paintzhao(canvas, paint, Color.BLACK, 150, 0, 0, GameConfig.GameScreen_Width, GameConfig.GameScreen_Height);

		Library.paintUI(canvas, null, bitmap[0], x, y, W, H, -1);
		
		canvas.drawBitmap(bitmap[3], x+W/2-bitmap[3].getWidth()/2, y+18*GameConfig.f_zoom, null);
		
		// The content image is centred in the panel, raised by 12*f_zoom.
		canvas.drawBitmap(bitmap2[0], x+W/2-bitmap2[0].getWidth()/2, y+H/2-bitmap2[0].getHeight()/2-12*GameConfig.f_zoom, null);
		
		if (anjian[0]) {
			type1 = 4;
		}

		canvas.drawBitmap(bitmap[type1], x+W/2-bitmap[type1].getWidth()/2, y+H-76*GameConfig.f_zoom, null);

		// The close label is centred vertically inside whichever button background was drawn.
		canvas.drawBitmap(bitmap[2], x+W/2-bitmap[2].getWidth()/2, y+H-76*GameConfig.f_zoom+(bitmap[type1].getHeight()-bitmap[2].getHeight())/2, null);

	}

	@Override
	public void run() {

	}
}
