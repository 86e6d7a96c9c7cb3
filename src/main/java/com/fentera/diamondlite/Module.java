package com.fentera.diamondlite;

import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * One screen of the game. GameManager keeps the screens on a stack: every one paints, bottom to
 * top, and only the top one runs and gets touches and keys.
 */
public abstract class Module {
	public abstract boolean initialize();

	public abstract void Release();

	// one frame of logic
	public abstract void run();

	public abstract void paint(Canvas canvas);

	public abstract boolean onTouchEvent(MotionEvent event);

	public abstract boolean onKeyDown(int keyCode, KeyEvent msg);

	public abstract boolean onKeyUp(int keyCode, KeyEvent msg);
}
