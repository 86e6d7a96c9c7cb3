package com.fentera.diamondlite;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/** The images, one PNG a name in the assets, scaled by f_zoom. */
public class GameImage {
	static Vector<Bitmap> images = new Vector<Bitmap>();

	/** Each call decodes its own bitmap; null when there is no image of that name. */
	public static Bitmap getImage(String name) {
		Bitmap bitmap;
		try {
			InputStream in = GameFrame.instance.getAssets().open(name + ".png");
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
		} catch (IOException e) {
			Log.d("GameImage", "no image " + name);
			return null;
		}
		if (bitmap != null && GameConfig.f_zoom != 1) {
			Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * GameConfig.f_zoom)),
					Math.max(1, (int) (bitmap.getHeight() * GameConfig.f_zoom)), true);
			if (scaled != bitmap)
				bitmap.recycle();
			bitmap = scaled;
		}
		if (bitmap != null)
			images.add(bitmap);
		return bitmap;
	}

	// cuts an image into cols*rows equal frames, row by row
	public static Bitmap[] getcutBitmap(String name, int cols, int rows, byte type) {
		Bitmap src = getImage(name);
		if (src == null)
			return null;
		int w = src.getWidth() / cols, h = src.getHeight() / rows;
		Bitmap[] frames = new Bitmap[cols * rows];
		for (int i = 0; i < frames.length; i++) {
			frames[i] = Bitmap.createBitmap(src, i % cols * w, i / cols * h, w, h);
			images.add(frames[i]);
		}
		delImage(src);
		return frames;
	}

	public static void delImage(Bitmap bitmap) {
		if (bitmap != null) {
			images.remove(bitmap);
			bitmap.recycle();
		}
	}

	public static void delImageArray(Bitmap[] bitmaps) {
		if (bitmaps != null)
			for (Bitmap b : bitmaps)
				delImage(b);
	}

	public static void RemoveAllImage() {
		while (!images.isEmpty())
			delImage(images.lastElement());
	}
}
