/*
 * Plays a sequence of images named by a prefix plus a frame index, starting at 0, each drawn
 * centred on a white screen. run counts ticks and swaps in the next frame after about 2.5 seconds.
 * When the next image cannot be loaded, the sequence ends: the "logo" prefix clears the current
 * module and opens ISsound, and any other prefix resets to the menu.
 */
package com.fentera.diamondlite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class GameLogo extends Module {

	Bitmap bitmap;
	int i_time = 0;
	int i_frame = 0;
	String bitmapnameString;
	public GameLogo(String bitmapnameString)
	{
		this.bitmapnameString = bitmapnameString;
	}
	@Override
	public void Release() {
		GameImage.delImage(bitmap);
	}

	@Override
	public boolean initialize() {
		bitmap = GameImage.getImage(bitmapnameString+i_frame);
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
		return false;
	}

	@Override
	public void paint(Canvas canvas) {
		if (bitmap != null) {
			canvas.drawColor(Color.WHITE);
			canvas.drawBitmap(bitmap, GameConfig.GameScreen_Width/2 - bitmap.getWidth()/2, GameConfig.GameScreen_Height/2 - bitmap.getHeight()/2, null);
		}
	}
	
	@Override
	public void run() {
		// Elapsed time is ticks times Sleep_time. For example, at 50 ms per tick the frame changes
		// after 50 ticks.
		i_time++;
		// advance to the next logo frame every 2.5 seconds
		if(i_time*GameConfig.Sleep_time>=2500)
		{
			i_frame++;
			Bitmap _bitmap = GameImage.getImage(bitmapnameString+i_frame);
			if (_bitmap == null) {
				if(bitmapnameString.equals("logo"))
				{
				  GameManager.ChangeModule(null);
				  GameManager.ChangeModule(new ISsound());
				}else{				
				   GameManager.ResetToRunModule(new GameMenu((byte)1));
				}
			}else {
				bitmap = _bitmap;
				// The tick counter restarts only when a new frame exists; otherwise the module
				// hands off instead.
				i_time = 0;
			}
		}
	}

}
