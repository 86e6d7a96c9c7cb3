package com.fentera.diamondlite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import java.util.Random;

public class Library {
	static Random random = new Random();
	/**
	 * The fireworks, one slot each: {age, life, x, y, radius x, radius y, sparks, colour, falls}.
	 */
	static int[][] yanhua = new int[10][];

	// point inside, edges included
	public static boolean CollisionTest(int x, int y, int left, int top, int right, int bottom) {
		return x >= left && x <= right && y >= top && y <= bottom;
	}

	// a translucent fill
	public static void paintzhao(Canvas canvas, Paint paint, int colour, int alpha, int left, int top, int right, int bottom) {
		paint.setColor(colour);
		paint.setAlpha(alpha);
		canvas.drawRect(left, top, right, bottom, paint);
		paint.setAlpha(255);
	}

	// a panel: bg stretched over w x h
	public static void paintUI(Canvas canvas, Paint paint, Bitmap bg, int x, int y, int w, int h, int n) {
		canvas.drawBitmap(bg, null, new Rect(x, y, x + w, y + h), paint);
	}

	/**
	 * Draws bmp scaled by sx, sy with its top-left at x, y, turned by degrees about px, py; a
	 * negative scale mirrors it in place.
	 */
	public static void drawImage(Canvas canvas, Bitmap bmp, float x, float y, float sx, float sy, int alpha, int degrees, int px, int py) {
		Matrix matrix = new Matrix();
		matrix.postScale(sx, sy);
		matrix.postTranslate(sx < 0 ? x - bmp.getWidth() * sx : x, sy < 0 ? y - bmp.getHeight() * sy : y);
		matrix.postRotate(degrees, x + px, y + py);
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		paint.setAlpha(alpha);
		canvas.drawBitmap(bmp, matrix, paint);
	}

	// s with its baseline at y, in colour inside an outline
	public static void drawString(Canvas canvas, Paint paint, String s, int x, int y, int colour, int outline) {
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3);
		paint.setColor(outline);
		canvas.drawText(s, x, y, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(colour);
		canvas.drawText(s, x, y, paint);
	}

	/** Draws digits from a strip cut into glyphs.length() equal cells, h high, gap apart. */
	public static void DrawNumber(Canvas canvas, Bitmap strip, int x, int y, int h, int gap, String glyphs, String digits, Paint paint, int colour) {
		int w = strip.getWidth() / glyphs.length();
		for (int i = 0; i < digits.length(); i++) {
			int c = glyphs.indexOf(digits.charAt(i));
			if (c >= 0)
				canvas.drawBitmap(strip, new Rect(c * w, 0, c * w + w, strip.getHeight()),
						new Rect(x + i * (w + gap), y, x + i * (w + gap) + w, y + h), paint);
		}
	}

	/**
	 * A key fires when a press both starts and ends on it: a press marks the key it lands on, and a
	 * release answers the marked key it lands on, or -1, and clears the marks.
	 */
	public static int pressKey(MotionEvent event, Rect[] key, boolean[] anjian) {
		int xx = (int) event.getX();
		int yy = (int) event.getY();
		int pressed = -1;
		for (int i = 0; i < key.length; i++) {
			if (event.getAction() == MotionEvent.ACTION_DOWN)
				anjian[i] = key[i].contains(xx, yy);
			else if (event.getAction() == MotionEvent.ACTION_UP) {
				if (anjian[i] && key[i].contains(xx, yy))
					pressed = i;
				anjian[i] = false;
			}
		}
		return pressed;
	}

	// min..max, both included
	public static int throwDice(int min, int max) {
		return min + random.nextInt(max - min + 1);
	}

	/** A burst of sparks at x, y in the first free slot; colour -1 picks one at random. */
	public static void addyanhua(int colour, int life, int x, int y, int rx, int ry, int sparks, boolean fall) {
		for (int i = 0; i < yanhua.length; i++) {
			if (yanhua[i] == null) {
				yanhua[i] = new int[] {0, life, x, y, rx, ry, sparks, colour == -1 ? throwDice(0, 0xffffff) : colour, fall ? 1 : 0};
				return;
			}
		}
	}

	/**
	 * Sparks spread out with age; their core takes colour, alpha -1 is opaque, and fade lets them
	 * fade as they burn out.
	 */
	public static void paintyanhua(Canvas canvas, int[] y, int colour, int alpha, int size, boolean fade) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		int a = alpha < 0 ? 255 : alpha;
		if (fade)
			a -= a * y[0] / y[1];
		for (int i = 0; i < y[6]; i++) {
			double angle = Math.PI * 2 * i / y[6];
			float d = (float) y[0] / y[1];
			float sx = y[2] + (float) Math.cos(angle) * y[4] * d * 4;
			float sy = y[3] + (float) Math.sin(angle) * y[5] * d * 4 + (y[8] == 1 ? y[0] * y[0] / 4 : 0);
			paint.setColor(0xff000000 | y[7]);
			paint.setAlpha(a);
			canvas.drawCircle(sx, sy, size, paint);
			paint.setColor(0xff000000 | colour);
			paint.setAlpha(a);
			canvas.drawCircle(sx, sy, size / 2f, paint);
		}
	}

	// advances the firework one frame; true once it has burnt out
	public static boolean updateyanhua(int[] y) {
		return ++y[0] >= y[1];
	}
}
