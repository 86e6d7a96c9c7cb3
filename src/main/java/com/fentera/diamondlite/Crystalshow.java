/*
 * Shows one image centred on the screen, with two undrawn tap zones near the bottom: the left one
 * opens the Tapjoy offer wall and the right one calls GameManager.ChangeModule(null). initialize
 * loads the image and lays out both zones from the screen size and f_zoom, so it must run before
 * paint or taps; Release frees the image. Key events are ignored.
 */
package com.fentera.diamondlite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.tapjoy.TapjoyConnect;

// The crystals: a link to the offer wall that earns them
public class Crystalshow extends Module {
	/**
	 * Both zones stay empty until initialize lays them out, so no tap can hit them before then.
	 */
	Rect getmoreRect = new Rect(0,0,0,0);
	Rect backRect = new Rect(0,0,0,0);
	Bitmap[] bitmap2;
	int x, y, W, H;
	byte i_type;

	public Crystalshow(byte type)
	{
		i_type = type;
	}

	@Override
	public void Release() {
		GameImage.delImageArray(bitmap2);
		bitmap2 = null;
	}

	@Override
	public boolean initialize() {
		
		bitmap2 = new Bitmap[1];
		bitmap2[0] = GameImage.getImage("crystalshow");
		
		W = GameConfig.GameScreen_Width;
		H = GameConfig.GameScreen_Height;
		
		 // Both zones run from a quarter of the height above the bottom to a sixteenth above it,
		 // so a 480 px tall screen gives y 360 to 450. This one spans x 100 to 450 on an 800 px
		 // wide screen at zoom 1.
		 getmoreRect.left = (int)(100*GameConfig.f_zoom);
		 getmoreRect.top = (int)(GameConfig.GameScreen_Height - GameConfig.GameScreen_Height/4);
		 getmoreRect.right = (int)(GameConfig.GameScreen_Width/2 + 50*GameConfig.f_zoom);
		 getmoreRect.bottom = (int)(GameConfig.GameScreen_Height - GameConfig.GameScreen_Height/16);
		 
		 
		 // It starts 100*f_zoom right of centre, leaving a gap after the left zone: at width 800
		 // and zoom 1 it spans x 500 to 750.
		 backRect.left = (int)(GameConfig.GameScreen_Width/2 + 100*GameConfig.f_zoom);
		 backRect.top = (int)(GameConfig.GameScreen_Height - GameConfig.GameScreen_Height/4);
		 backRect.right = (int)(GameConfig.GameScreen_Width - 50*GameConfig.f_zoom);
		 backRect.bottom = (int)(GameConfig.GameScreen_Height - GameConfig.GameScreen_Height/16);
		
		
		return false;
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
		
		
		// The rectangles are tested once a tap, on its ACTION_DOWN, and each one is tested
		// independently. The event is never reported as consumed.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if(getmoreRect.contains(xx, yy))
			{
				 TapjoyConnect.getTapjoyConnectInstance().showOffers();
			}
			if(backRect.contains(xx, yy))
			{
				GameManager.ChangeModule(null);
			}
		}
	
		return false;
	}

	@Override
	public void paint(Canvas canvas) {
		// Only the image is drawn, so the zones are visible to the player only through its
		// artwork.
		canvas.drawBitmap(bitmap2[0], GameConfig.GameScreen_Width/2-bitmap2[0].getWidth()/2, GameConfig.GameScreen_Height/2-bitmap2[0].getHeight()/2, null);

	}

	@Override
	public void run() {

	}
}
