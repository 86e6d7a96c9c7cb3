package com.fentera.diamondlite;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Vector;

/** A text wrapped into lines that fit the box's width and pages that fit its height. */
public class TextBox {
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	Vector<String> lines = new Vector<String>();
	int width, height;

	public void setTextSize(int size) {
		paint.setTextSize(size);
	}

	public void setBoxSize(int w, int h) {
		width = w;
		height = h;
	}

	// breaks at the last space that fits, or within a word that is wider than the box
	public void setString(String s) {
		lines.clear();
		while (s.length() > 0) {
			int n = Math.max(1, paint.breakText(s, true, width, null));
			if (n < s.length() && s.lastIndexOf(' ', n) > 0)
				n = s.lastIndexOf(' ', n);
			lines.add(s.substring(0, n).trim());
			s = s.substring(n).trim();
		}
	}

	int linesPerPage() {
		return Math.max(1, (int) (height / paint.getFontSpacing()));
	}

	public int page() {
		return Math.max(1, (lines.size() + linesPerPage() - 1) / linesPerPage());
	}

	public void paintText(Canvas canvas, int x, int y, int page) {
		paint.setColor(Color.WHITE);
		float h = paint.getFontSpacing();
		for (int i = 0; i < linesPerPage() && page * linesPerPage() + i < lines.size(); i++)
			canvas.drawText(lines.get(page * linesPerPage() + i), x, y - paint.ascent() + i * h, paint);
	}

	public void Close() {
		lines.clear();
	}
}
