/*
 * Holds one floating text at a world position: setStr places it and restarts its count, each
 * Update shifts it one pixel right and up, and paint draws it offset by the screen position.
 */
package com.fentera.diamondlite;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class EffectStr {
	String str;
	byte state = 0;
	int type = 0;

	int x = 0; // X
	int y = 0; // Y
	int actionIndex = 0; // updates since setStr
	float f_zoom = 1.0f;
	
	public EffectStr(int type) {
		this.type = type;
	}
	
	public void setStr(String s, int x, int y) {
		this.actionIndex = 0;
		this.str = s;
		this.x = x;
		this.y = y;
	}

	// draws the text
	public void paint(Canvas canvas, int screen_x, int screen_y, Paint paints) {
		
		paints.setTextSize(30*GameConfig.f_zoomy);

		// Position is world minus screen offset, scaled by f_zoom: x 150 with screen_x 100 at zoom
		// 1 draws at 50.
		Library.drawString(canvas, paints, str, (int)(x*f_zoom - screen_x*f_zoom), (int)(y*f_zoom - screen_y*f_zoom), Color.RED, Color.WHITE);
	}

	// one frame of the drift
	public void Update() {

		this.actionIndex++;
		this.x ++;
		this.y --;

		// state drops from 1 to 0 on the 21st update after setStr.
		if (this.actionIndex > 20) {
			if (this.state == 1) {
				this.state = 0;
			}
		}
	}

}
