package com.fentera.diamondlite;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.Vector;

/**
 * The game's view, and through its static members the stack of modules: every module paints,
 * bottom to top; only the top one runs and gets touches and keys.
 */
public class GameManager extends View implements Runnable {
	static Vector<Module> modules = new Vector<Module>();
	static int i_gameexit = 0;//退出提示打开时为2
	static boolean b_GamePause = false;
	Handler handler = new Handler();

	public GameManager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();
		handler.postDelayed(this, GameConfig.Sleep_time);
	}

	// one frame, on the main thread
	@Override
	public void run() {
		handler.postDelayed(this, GameConfig.Sleep_time);
		if (b_GamePause)
			return;
		GameConfig.iclock++;
		Module m = top();
		if (m != null)
			m.run();
		invalidate();
	}

	static Module top() {
		return modules.isEmpty() ? null : modules.lastElement();
	}

	/** null closes the top module; any other module is pushed over the others and initialized. */
	public static void ChangeModule(Module m) {
		if (m == null) {
			if (!modules.isEmpty())
				modules.remove(modules.size() - 1).Release();
		} else {
			modules.add(m);
			m.initialize();
		}
	}

	// a dialog over the current modules
	public static void forbidModule(Module m) {
		ChangeModule(m);
	}

	public static void ResetToRunModule(Module m) {
		Clear();
		ChangeModule(m);
	}

	public static void Clear() {
		while (!modules.isEmpty())
			ChangeModule(null);
	}

	public static void close() {
		GameFrame.instance.close();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.BLACK);
		for (Module m : modules.toArray(new Module[0]))
			m.paint(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Module m = top();
		if (m != null)
			m.onTouchEvent(event);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Module m = top();
		return m != null && m.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		Module m = top();
		return m != null && m.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
	}
}
