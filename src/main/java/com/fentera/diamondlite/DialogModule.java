/*
 * Plays the dialogue lines that Language.SYSTEM_Dlg4 holds for the current language, showing two
 * portraits above a bottom bar and the current line inside it. Each line begins with a digit that
 * picks which portrait gets its overlay, and a TextBox lays out the rest, possibly over several
 * pages. Each tap advances a page, then a line, and after the last page of the last line hands
 * control to a new Game via GameManager.ResetToRunModule. initialize loads the images, sizes the
 * text box and loads the first line, so it must run before touches or paint.
 */
package com.fentera.diamondlite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;

// A quest world's story, line by line, before its first level
public class DialogModule extends Module
{

	TextBox textBox;
	
	Bitmap barBitmap;
	Bitmap arrowBitmap;
	Bitmap[] bfaceBitmaps;
	/**
	 * These defaults are replaced in initialize by values scaled with f_zoom and the bar image.
	 */
	int textX = 40;
	int textY = 30;
	int textWidth = 740;
	int textHeight = 110;
	
	int index = 0;	
	/**
	 * The leading digit of the current line: 1 overlays player_1 on the left, 0 overlays npc_1 on
	 * the right, and other values add neither.
	 */
	int touxiang = 0;	
	int currentPage = 0;
	
	String[] str;
	
	public DialogModule(int _index)
	{
		this.str = Language.SYSTEM_Dlg4[GameConfig.gamelanguage][_index];
	}

	@Override
	public void Release() {
		GameImage.delImageArray(bfaceBitmaps);
		GameImage.delImage(barBitmap);
		barBitmap = null;
		bfaceBitmaps = null;
	
		textBox.Close();
		textBox = null;
	}

	@Override
	public boolean initialize() {
		bfaceBitmaps = new Bitmap[4];
		bfaceBitmaps[0] = GameImage.getImage("player_0");
		bfaceBitmaps[1] = GameImage.getImage("player_1");
		bfaceBitmaps[2] = GameImage.getImage("npc_0");
		bfaceBitmaps[3] = GameImage.getImage("npc_1");
		barBitmap = GameImage.getImage("1_1");

		textX = (int)(40*GameConfig.f_zoom);
		textY = (int)(30*GameConfig.f_zoom);
		// Equal margins on both sides: at zoom 1 on an 800 px screen textX is 40 and textWidth
		// 720. The height is the bar's, less the top inset and 10 px.
		textWidth = GameConfig.GameScreen_Width - textX*2;
		textHeight = barBitmap.getHeight() - textY-10;

		textBox = new TextBox();
		// the text size
		textBox.setTextSize((int)(23*GameConfig.f_zoom));
		// the text box's width and height
		textBox.setBoxSize(textWidth, textHeight);

		index =0;
		// the first line
		initString(str[index]);
		return false;
	}
	
	/**
	 * Each line must be non-empty and start with a digit, or substring or parseInt throws:
	 * "1Hello" sets touxiang to 1 and shows "Hello".
	 */
	public void initString(String str){
		// the text after the face digit
		textBox.setString(str.substring(1, str.length()));
		touxiang = Integer.parseInt(str.substring(0, 1));
		currentPage = 0;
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
		
		if(event.getAction() == MotionEvent.ACTION_DOWN)
		{
			// With a 3-page line, taps show pages 1 and 2, and the next tap loads the following
			// line.
			if(currentPage < textBox.page()-1){
				currentPage++;
			}else {
				if( index < str.length-1)
				{
					index++;
					initString(str[index]);
				}else
				{
					GameManager.ResetToRunModule(new Game());
				}
			}
			// The sound plays on every down tap, including the one that ends the dialogue.
			GameMedia.playSound(0, false);
		}
		return false;
	}

	@Override
	public void paint(Canvas canvas) {
		// Each portrait sits in from its edge by a quarter of the width left after both: width 800
		// with two 200 px portraits gives 100.
		int tempX = (GameConfig.GameScreen_Width - bfaceBitmaps[0].getWidth()-bfaceBitmaps[2].getWidth())/4;
		// Portrait bottoms sit 90% of the bar height above the screen bottom, so the bar, drawn
		// later, covers their lowest part.
		int tempY = GameConfig.GameScreen_Height-barBitmap.getHeight()*90/100;
		
		canvas.drawBitmap(bfaceBitmaps[0], tempX, tempY-bfaceBitmaps[0].getHeight(), null);
		if(touxiang ==1)
			canvas.drawBitmap(bfaceBitmaps[1],tempX, tempY-bfaceBitmaps[1].getHeight(),  null);
		
		canvas.drawBitmap(bfaceBitmaps[2], GameConfig.GameScreen_Width-tempX-bfaceBitmaps[2].getWidth(), tempY-bfaceBitmaps[2].getHeight(), null);
		if(touxiang == 0)
			canvas.drawBitmap(bfaceBitmaps[3],GameConfig.GameScreen_Width-tempX-bfaceBitmaps[2].getWidth(), tempY-bfaceBitmaps[3].getHeight(), null);
		
		// the bar
		tempX = 0;
		tempY = GameConfig.GameScreen_Height-barBitmap.getHeight();
		canvas.drawBitmap(barBitmap, tempX, tempY, null);
		// The bar is drawn again stretched across the screen width: a 400 px bar on an 800 px
		// screen scales by 2.0.
		Library.drawImage(canvas,barBitmap, tempX, tempY, GameConfig.GameScreen_Width/(0.0f+barBitmap.getWidth()), 1.0f, 255, 0, 0, 0);
		// the text
		textBox.paintText(canvas, 
				tempX+textX, tempY+textY, currentPage);
	}

	@Override
	public void run() {

	}

}
