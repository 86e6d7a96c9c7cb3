/*
 * Runs the mode-selection screen as a Module. initialize loads images and layout, onTouchEvent
 * turns press/release pairs into mode choices, run advances frame counters, paint draws from those
 * counters, and Release frees the images. The static Questmode is a small state machine for the
 * quest map: 0 is the mode menu, 1 zooms into the map, 3 shows it, 2 zooms back out, 4 and 5 zoom
 * toward or away from a region, and 6 holds the zoomed view after QuestMode opens. The static
 * donghua drives the menu's fade-in (counting down from 32) and fade-out (counting up to 16);
 * being static, both survive between instances.
 */
package com.fentera.diamondlite;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class SelectMode extends Module{

	public SelectMode() {
	}
	
	/**
	 * Menu images: 0 background, 1 logo, 2 and 3 the pressed and unpressed back button, 4 to 7 the
	 * four mode buttons, 8 the overlay drawn over an unavailable mode.
	 */
	static  Bitmap[] bitmap;
	/**
	 * Highlight images for the four mode buttons, drawn pulsing while a button is held.
	 */
	static  Bitmap[] bitmap2;
	static  Bitmap[] bitmaplogo;
	static  Bitmap[] bitmaptitle;
	static  Bitmap[] title_shu;
	/**
	 * Map images: 0 the full map, 1 the frame drawn around the map while zooming, 2 the marker for
	 * a locked spot, 3 to 7 the markers of the five spots.
	 */
	static  Bitmap[] bitmap3;
	static  Bitmap[] bitmapMainMenu;
	static  Bitmap[] crystalimage;  
	static  Bitmap[] adfreeimage;
	/**
	 * Digit sheet used by Library.DrawNumber for the value shown over the crystal icon.
	 */
	Bitmap bitmapnumber;
	/**
	 * Hit areas of the two bottom-left buttons; initialize fills them from the image sizes, and
	 * they are tested only on press when GameConfig.isTapjoy is set.
	 */
	Rect crystalRect = new Rect(0,0,0,0); 
	Rect adfreeRect = new Rect(0,0,0,0); 
	
	/**
	 * Length of a fade: donghua counts 1 to 16 when fading out and 32 down to 17 when fading in,
	 * and paint maps both onto 0..16.
	 */
	static final byte donghuamax = 16;
	//动画
	static byte donghua = 0;//0没有 1开启
	/**
	 * Chooses what run does when a fade-out ends: 3 opens EndlessMode, 4 leaves for the main menu.
	 */
	static byte donghuatype = 0;
	/**
	 * Values 1, 2, 4 and 5 are transitions stepped by Questmodedonghua; 0, 3 and 6 are still
	 * states.
	 */
	static byte Questmode = 0;
	static byte Questmodedonghua = 0;
	/**
	 * Step count of each Questmode transition, indexed by Questmode; the zeros mark the still
	 * states, which paintQuestMap2 checks before dividing.
	 */
	static final byte[] QuestmodedonghuaMax = {0,6,6,0,6,6,0};
	/**
	 * Region picked on the map, 0 to 3; selects the focus pair in xiaodituXY.
	 */
	static byte Questshijie = 0;
	/**
	 * Which map spots are open; spot 4 is the back marker and starts open. Only indices 0 to 4 are
	 * read here.
	 */
	static boolean[] shijie = {true,false,false,false,true,false};
	/**
	 * When true the logo fades out with the buttons; set for the endless fade, cleared for the
	 * back fade.
	 */
	static boolean logodonghua = false;
	/**
	 * Read when the back fade ends; if set, it is cleared and GameMenu(1) opens after
	 * ChangeModule(null).
	 */
	static boolean show = false;		
	
	
	/**
	 * Zoom focus points for regions 0 to 3 as x,y pairs; paintQuestMap2 keeps the chosen point
	 * fixed on screen while the map scales.
	 */
	static final float[] xiaodituXY = {700f * GameConfig.f_zoom ,235f * GameConfig.f_zoom ,
		103f * GameConfig.f_zoom ,155f * GameConfig.f_zoom ,
		355f * GameConfig.f_zoom ,404f * GameConfig.f_zoom ,
		435f * GameConfig.f_zoom ,29f * GameConfig.f_zoom ,
	};
 /**
  * Press flags for the four mode buttons and the back button (index 4); a release fires only a
  * button whose flag the matching press set.
  */
 boolean[] anjian = new boolean[5];
 /**
  * Press flags for the five map spots, used the same way while Questmode is 3.
  */
 boolean[] anjian2 = new boolean[5];
 /**
  * Screen centers as x,y pairs: pairs 0 to 3 for the mode buttons, pair 4 for the back button.
  */
 int[] modeXY = new int[10];
 
	/**
	 * Centers of the five map spots, relative to the top-left of the centered background; used by
	 * both paintQuestMap and the map hit tests.
	 */
	public final float[] dituXY = {602f * GameConfig.f_zoom,227f * GameConfig.f_zoom,
			222f * GameConfig.f_zoom,211f * GameConfig.f_zoom,
			370f * GameConfig.f_zoom,352f * GameConfig.f_zoom,
			453f * GameConfig.f_zoom,119f * GameConfig.f_zoom,
			661f * GameConfig.f_zoom,387f * GameConfig.f_zoom};

	/**
	 * Frees every image initialize loaded and nulls the references, so paint and onTouchEvent
	 * depend on initialize running first. Also clears GameConfig.isgameover.
	 */
	@Override
	public void Release() {
		GameImage.delImageArray(bitmap);
		bitmap = null;
		GameImage.delImageArray(bitmap2);
		bitmap2 = null;
		GameImage.delImageArray(bitmap3);
		bitmap3 = null;
		GameConfig.isgameover = false;	
		GameImage.delImageArray(bitmaplogo);
		GameImage.delImageArray(bitmaptitle);
		GameImage.delImageArray(title_shu);
		GameImage.delImageArray(bitmapMainMenu);
		GameImage.delImageArray(crystalimage);
		GameImage.delImageArray(adfreeimage);
		GameImage.delImage(bitmapnumber);
		bitmapMainMenu = null;
		bitmaplogo = null;
		bitmaptitle = null;
		title_shu = null;
		crystalimage = null;
		adfreeimage = null;
		bitmapnumber = null;
	}

	@Override
	public boolean initialize() {
		bitmap = new Bitmap[9];
		bitmap[0] = GameImage.getImage("menubg");
		bitmap[1] = GameImage.getImage("MainMenu9"+"_"+GameConfig.gamelanguage);
		bitmap[2] = GameImage.getImage("back0");
		bitmap[3] = GameImage.getImage("back1");
		
		crystalimage = new Bitmap[1];
		crystalimage[0] = GameImage.getImage("crystal");
		adfreeimage = new Bitmap[1];
		adfreeimage[0] = GameImage.getImage("adfree");
		bitmapnumber = GameImage.getImage("number");
		// The crystal button covers the image's footprint at the bottom-left, less 3 scaled pixels
		// on the right.
		crystalRect.left = 0;
		crystalRect.top = GameConfig.GameScreen_Height -  crystalimage[0].getHeight();
		crystalRect.right = crystalimage[0].getWidth() - (int)(3f * GameConfig.f_zoom);
		crystalRect.bottom = GameConfig.GameScreen_Height;
		
		// The ad-free button sits above the crystal one with a gap of 23 scaled pixels.
		adfreeRect.left = 0;
		adfreeRect.top = GameConfig.GameScreen_Height -  adfreeimage[0].getHeight() - crystalimage[0].getHeight() - (int)(23f * GameConfig.f_zoom);
		adfreeRect.right = adfreeimage[0].getWidth() - (int)(3f * GameConfig.f_zoom);
		adfreeRect.bottom = GameConfig.GameScreen_Height -  crystalimage[0].getHeight() - (int)(23f * GameConfig.f_zoom);
		
		// i from 4 to 8 loads SelectMode0..SelectMode4; only SelectMode4 (slot 8) has no language
		// suffix, e.g. i = 5 loads "SelectMode1_" plus the language.
		for(int i = 4;i < bitmap.length;i++){
			if(i - 4 != 4){
				bitmap[i] = GameImage.getImage("SelectMode"+(i - 4)+"_"+GameConfig.gamelanguage);
				
			}else{
				bitmap[i] = GameImage.getImage("SelectMode"+(i - 4));
				
			}
		}
		// Highlights come from SelectMode5..SelectMode8, so bitmap2[i] pairs with mode button i.
		bitmap2 = new Bitmap[4];
		for(int i = 0;i < bitmap2.length;i++){
			bitmap2[i] = GameImage.getImage("SelectMode"+(i + 5));
		}
		bitmap3 = new Bitmap[8];
		for(int i = 0;i < bitmap3.length;i++){
			if(i >= 3){
			bitmap3[i] = GameImage.getImage("map_"+i+GameConfig.gamelanguage);
			}else{
				bitmap3[i] = GameImage.getImage("map_"+i);
			}
		}
		bitmapMainMenu = new Bitmap[4];
		for(int i = 0; i < bitmapMainMenu.length; i++){
			bitmapMainMenu[i] = GameImage.getImage("MainMenu"+(i + 15));
		}
			bitmaplogo = new Bitmap[6];
		for(int i = 0; i < bitmaplogo.length; i++){
			bitmaplogo[i] = GameImage.getImage("logo_"+(i + 2)+GameConfig.gamelanguage);
		}
		bitmaptitle = new Bitmap[4];
		for(int i = 0; i < bitmaptitle.length; i++){
			bitmaptitle[i] = GameImage.getImage("title"+(i + 1));
		}
		title_shu = GameImage.getcutBitmap("title_shu2", 5, 1, (byte)0);
		// Entering at the mode menu starts a fade-in; entering in any other Questmode skips it so
		// the map view carries on.
		if(Questmode == 0)donghua = 32;
		else donghua = 0;
		// Clears flags left by a press whose release never arrived.
		for(int i =0;i<anjian.length;i++){
			anjian[i] = false;
		}
		for(int i =0;i<anjian2.length;i++){
			anjian2[i] = false;
		}
		// Button centers use the separate x and y zoom factors, unlike the map coordinates, which
		// use f_zoom.
		modeXY[2] = (int)(277f * GameConfig.f_zoomx);modeXY[3] = (int)(235f * GameConfig.f_zoomy);
		modeXY[0] = (int)(602f * GameConfig.f_zoomx);modeXY[1] = (int)(229f * GameConfig.f_zoomy);
		modeXY[4] = (int)(322f * GameConfig.f_zoomx);modeXY[5] = (int)(404f * GameConfig.f_zoomy);
		modeXY[6] = (int)(556f * GameConfig.f_zoomx);modeXY[7] = (int)(399f * GameConfig.f_zoomy);
		modeXY[8] = (int)(731f * GameConfig.f_zoomx);modeXY[9] = (int)(430f * GameConfig.f_zoomy);	
		
		Message msgMessage = new Message();
		msgMessage.what = 2;
		GameFrame.mHandler.sendMessage(msgMessage);
		// Music starts only when not muted, with Sound_onoff read as a percentage.
		if (!GameMedia.isMusicMute) {
			GameMedia.playMusic("YY001.ogg", true,true);
			GameMedia.setMusicVolume((float) GameConfig.Sound_onoff / 100);
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int  keyCode,KeyEvent event) {

		return false;
	}


	@Override
	public boolean onKeyUp(int keyCode,KeyEvent event) {
		return false;
	}


	/**
	 * Returns true only for a press in the mode menu.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int xx = (int) event.getX();	
		int yy = (int) event.getY();
		int tempx,tempy;
		// Touches are ignored while a fade runs in either direction.
		if(donghua != 0)return false;
		// Offset that centers the background; map spot coordinates are relative to it.
		tempx = GameConfig.GameScreen_Width/2 - bitmap[0].getWidth()/2;
		tempy = GameConfig.GameScreen_Height/2 - bitmap[0].getHeight()/2;
		// The crystal and ad-free buttons react on press in every Questmode, before the
		// mode-specific handling.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if(GameConfig.isTapjoy && crystalRect.contains(xx, yy)){
				GameManager.ChangeModule(new Crystalshow((byte)13));
			}
			if(GameConfig.isTapjoy &&adfreeRect.contains(xx, yy)){
				GameFrame.instance.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
	                    "market://details?id=com.fentera.diamond")));
			}
		}
    	if( Questmode == 3){//世界地图
    		if (event.getAction() == MotionEvent.ACTION_DOWN) {
    			// A spot counts as hit up to 15 pixels outside its marker on each side; locked
    			// spots are skipped.
    			for(int i = 0;i<5;i++){
    				if(shijie[i] && Library.CollisionTest(xx, yy, (int)dituXY[i * 2] + tempx - bitmap3[i + 3].getWidth()/2 - 15, (int)dituXY[i * 2 + 1] + tempy - bitmap3[i + 3].getHeight()/2 - 15,
    						(int)dituXY[i * 2] + tempx + bitmap3[i + 3].getWidth()/2 + 15,(int)dituXY[i * 2 + 1] + tempy + bitmap3[i + 3].getHeight()/2 + 15)){ 						
    					anjian2[i] = true;}
    			}
    		}else if (event.getAction() == MotionEvent.ACTION_UP) {
    			// Spots 0 to 3 choose a region and start the region zoom (Questmode 4); spot 4
    			// starts the zoom back to the menu.
    			for(int i = 0;i<5;i++){
    				if(shijie[i] && Library.CollisionTest(xx, yy, (int)dituXY[i * 2] + tempx - bitmap3[i + 3].getWidth()/2 - 15, (int)dituXY[i * 2 + 1] + tempy - bitmap3[i + 3].getHeight()/2 - 15,
    						(int)dituXY[i * 2] + tempx + bitmap3[i + 3].getWidth()/2 + 15,(int)dituXY[i * 2 + 1] + tempy + bitmap3[i + 3].getHeight()/2 + 15) && anjian2[i]){
    					switch (i) {
    					case 0:
    					case 1:
    					case 2:
    					case 3:
    						Questshijie = (byte) i;
    						Questmode = 4;
    						GameMedia.playSound(0, false);
    						break;
    						
    					case 4:
    						Questmode = 2;
    						//返回主菜单界面
    						Questmodedonghua = QuestmodedonghuaMax[Questmode];
    						GameMedia.playSound(0, false);
    						break;
    					}
    				}
    			}
    			// Flags clear on every release, hit or not, so sliding off a button cancels it.
    			for(int i = 0;i<anjian2.length;i++){
    				anjian2[i] = false;
    			}
    		} 
    	}else if (Questmode == 0){
        	if (event.getAction() == MotionEvent.ACTION_DOWN) {
        		for(int i=0;i<4;i++){
        			if(Library.CollisionTest(xx, yy, modeXY[i * 2 + 0] - bitmap[i + 4].getWidth()/2,  modeXY[i * 2 + 1] - bitmap[i + 4].getHeight()/2, 
        					modeXY[i * 2 + 0] + bitmap[i + 4].getWidth()/2,   modeXY[i * 2 + 1] + bitmap[i + 4].getHeight()/2))
        				anjian[i] = true;
        		}
        			// The back button's hit box takes the size of the pressed image bitmap[2].
        			if(Library.CollisionTest(xx, yy, modeXY[4 * 2 + 0] - bitmap[2].getWidth()/2,  modeXY[4 * 2 + 1] - bitmap[2].getHeight()/2, 
        					modeXY[4 * 2 + 0] + bitmap[2].getWidth()/2,   modeXY[4 * 2 + 1] + bitmap[2].getHeight()/2))
        				anjian[4] = true;	
        			return true;
        	} else if (event.getAction() == MotionEvent.ACTION_UP) {
        		// Stays -1 when no pressed button is released on, which matches no case below.
        		int tempanjian = -1;
        		for(int i=0;i<4;i++){
        			if(Library.CollisionTest(xx, yy, modeXY[i * 2 + 0] - bitmap[i + 4].getWidth()/2,  modeXY[i * 2 + 1] - bitmap[i + 4].getHeight()/2, 
        					modeXY[i * 2 + 0] + bitmap[i + 4].getWidth()/2,   modeXY[i * 2 + 1] + bitmap[i + 4].getHeight()/2) && anjian[i]){
        				tempanjian = i;
        				GameMedia.playSound(0, false);
        			}
        		}
        			if(Library.CollisionTest(xx, yy, modeXY[ 4 * 2 + 0] - bitmap[2].getWidth()/2,  modeXY[4 * 2 + 1] - bitmap[2].getHeight()/2, 
        					modeXY[ 4 * 2 + 0] + bitmap[2].getWidth()/2,   modeXY[4 * 2 + 1] + bitmap[2].getHeight()/2)&& anjian[4]){
        				tempanjian = 4;	
        				GameMedia.playSound(0, false);
        			}
        		switch (tempanjian) {
				// Classic: a warning is shown instead when isLite is set, or when Tapjoy is on and
				// classic is not yet open; otherwise a game starts with gametype 0.
				case 0:
					if(GameConfig.isLite){
						GameManager.forbidModule(new GameWarning((byte)1));
					}
					else if(GameConfig.isTapjoy && !GameConfig.isOpenClassic){
						GameConfig.isOpenNum = 1;
						GameManager.forbidModule(new GameWarning((byte)1));
					}else{
					Game.gametype = 0;
					Game.isQuestMode = false;
			        GameManager.ResetToRunModule(new Game());
					}
					break;
				// Starts the zoom into the map from step 0; run switches to Questmode 3 after six
				// steps.
				case 1:
		        	Questmode = 1;
		        	Questmodedonghua = 0;
					break;
				// Endless needs isOpenEndless under Tapjoy, otherwise gameguanka of at least 24;
				// when allowed, the menu and logo fade out and run opens EndlessMode, whose
				// donghua of 32 makes it fade in.
				case 3:
					if(GameConfig.isLite){
						GameManager.forbidModule(new GameWarning((byte)1));
					}
					else if(GameConfig.isTapjoy){
						if(!GameConfig.isOpenEndless){
						GameConfig.isOpenNum = 2;
						GameManager.forbidModule(new GameWarning((byte)1));
						}else{
						EndlessMode.donghua = 32;
						donghua = 1;
						donghuatype = 3;
						logodonghua = true;	
						}
					}
						else{
						if( GameConfig.gameguanka < 24){
							GameManager.forbidModule(new GameWarning((byte)1));
						}else{
							EndlessMode.donghua = 32;
							donghua = 1;
							donghuatype = 3;
							logodonghua = true;
					}
					}
					break;
				// Starts a game with gametype 10, with no lock check.
				case 2:
					Game.gametype = 10;
					Game.isQuestMode = false;
			        GameManager.ResetToRunModule(new Game());
					break;
				// Fades the menu out with the logo left solid; run then leaves this module.
				case 4:
					GameMenu.donghua = 32;
					donghua = 1;
					donghuatype = 4;
					logodonghua = false;
					//返回主菜单界面
					break;
				}
        		for(int i=0;i<anjian.length;i++){
        			anjian[i] = false;
        		}
        	}
        	}
		return false;
	}


	
	/**
	 * tempindex is a fade step from 0 to 16; every alpha below is 255 - 255 * tempindex / 16.
	 */
	@Override
	public void paint(Canvas canvas) {
		int tempindex = donghua;
		switch (Questmode) {
		case 1:
		case 2:
		// Map zoom progress over 6 steps is rescaled to 16, e.g. step 3 gives 16 * 3 / 6 = 8, half
		// faded.
		tempindex = donghuamax * Questmodedonghua / QuestmodedonghuaMax[Questmode];	
			break;
		case 3:
			paintQuestMap(canvas);
			return;
		case 4:
		case 5:
			// The region zoom scales the map from 1 toward 2, e.g. step 3 of 6 gives 1.5.
			paintQuestMap2(canvas, 1 + (float)Questmodedonghua / QuestmodedonghuaMax[Questmode]);
			return;
		case 6://转到任务菜单
			paintQuestMap2(canvas,2);
			return;
		}
		// A fade-in value above 16 folds back into range: donghua 32 gives 16 (invisible), 17
		// gives 1 (nearly opaque).
		if(tempindex > donghuamax){tempindex = tempindex - donghuamax;}	
		GameMenu.paintbg(canvas,bitmap[0],bitmapMainMenu,bitmaptitle,title_shu,true);
		int tempx,tempy;	
		tempx = GameConfig.GameScreen_Width/2 - bitmap[1].getWidth()/2;
		tempy = (int)(6f * GameConfig.f_zoom);
		GameMenu.paintlogo(canvas,bitmap[1],bitmaplogo,tempx,tempy,logodonghua?255 - 255 * tempindex/donghuamax : 255 );
		// At step 16 everything is fully transparent, so the buttons are skipped.
		if(tempindex!=donghuamax){
			for (int i = 0; i < 4; i++) {
				tempx = modeXY[i * 2 + 0] -  bitmap[i + 4].getWidth()/2;
				tempy = modeXY[i * 2 + 1] -  bitmap[i + 4].getHeight()/2;
				Library.drawImage(canvas, bitmap[i + 4], tempx,tempy, 1f, 1f,255 - 255 * tempindex/donghuamax, 0, 0, 0);
				// The highlight scale cycles 0.3 to 1.2 over ten clock ticks, e.g. iclock 17 gives
				// 1.0; it is centered on the button.
				float ttt = 0.3f + 0.1f*(GameConfig.iclock%10);
				tempx =(int) (modeXY[i * 2 + 0] - bitmap2[i].getWidth() * ttt/2); 
				tempy = (int)(modeXY[i * 2 + 1] - bitmap2[i].getHeight() * ttt/2); 
				if (anjian[i])	{
			Library.drawImage(canvas, bitmap2[i], tempx, tempy, ttt, ttt,255 - 255 * tempindex/donghuamax, 0, 0, 0);
				}
			}
			// These icons and the Highscore[11] number do not fade.
			if(GameConfig.isTapjoy){
			canvas.drawBitmap(crystalimage[0], GameConfig.f_zoom, GameConfig.GameScreen_Height - crystalimage[0].getHeight(), null);
			canvas.drawBitmap(adfreeimage[0], GameConfig.f_zoom, GameConfig.GameScreen_Height - crystalimage[0].getHeight() * 2 
					- (int)(23f * GameConfig.f_zoom), null);
		    Paint hb = new Paint();
		    Library.DrawNumber(canvas, bitmapnumber, (int)(GameConfig.f_zoom + crystalimage[0].getWidth())/2,
		    		(int)(GameConfig.GameScreen_Height - crystalimage[0].getHeight()/3*2  - 2f* GameConfig.f_zoom), bitmapnumber.getHeight(), 0, GameConfig.number_char2, GameConfig.Highscore[11] + "", hb, Color.WHITE);
			}
			if(GameConfig.isTapjoy && !GameConfig.isOpenClassic){
				float ttt = 0.5f;
				tempx =(int) (modeXY[0 * 2 + 0] - bitmap2[0].getWidth() * ttt/2); 
				tempy = (int)(modeXY[0 * 2 + 1] - bitmap2[0].getHeight() * ttt/2); 
			Library.drawImage(canvas, bitmap[8], tempx,tempy, 1f, 1f,255 - 255 * tempindex/donghuamax, 0, 0, 0);
			}
			if(GameConfig.isLite){
				float ttt = 0.5f;
				tempx =(int) (modeXY[0 * 2 + 0] - bitmap2[0].getWidth() * ttt/2); 
				tempy = (int)(modeXY[0 * 2 + 1] - bitmap2[0].getHeight() * ttt/2); 
			Library.drawImage(canvas, bitmap[8], tempx,tempy, 1f, 1f,255 - 255 * tempindex/donghuamax, 0, 0, 0);
			}
			// The endless overlay appears under the same conditions onTouchEvent uses to refuse
			// endless.
			if(GameConfig.isLite){
				tempx = modeXY[3 * 2 + 0] - bitmap[8].getWidth()/2;
				tempy = modeXY[3 * 2 + 1] - bitmap[8].getHeight()/2;
				Library.drawImage(canvas, bitmap[8], tempx,tempy, 1f, 1f,255 - 255 * tempindex/donghuamax, 0, 0, 0);
			}else if(GameConfig.isTapjoy && !GameConfig.isOpenEndless){
				tempx = modeXY[3 * 2 + 0] - bitmap[8].getWidth()/2;
				tempy = modeXY[3 * 2 + 1] - bitmap[8].getHeight()/2;
				Library.drawImage(canvas, bitmap[8], tempx,tempy, 1f, 1f,255 - 255 * tempindex/donghuamax, 0, 0, 0);
			}else if(!(GameConfig.isTapjoy && GameConfig.isOpenEndless) && GameConfig.gameguanka < 24){//无尽小于24关
				tempx = modeXY[3 * 2 + 0] - bitmap[8].getWidth()/2;
				tempy = modeXY[3 * 2 + 1] - bitmap[8].getHeight()/2;
				Library.drawImage(canvas, bitmap[8], tempx,tempy, 1f, 1f,255 - 255 * tempindex/donghuamax, 0, 0, 0);
			}
			tempx = modeXY[4 * 2 + 0] - bitmap[2].getWidth()/2;
			tempy = modeXY[4 * 2 + 1] - bitmap[2].getHeight()/2;
			Library.drawImage(canvas, bitmap[anjian[4]?2:3], tempx,tempy, 1f, 1f,255 - 255 * tempindex/donghuamax, 0, 0, 0);
			// The map zoom below is drawn over the menu only in Questmode 1 and 2.
			if(Questmode != 1 && Questmode != 2)return;
			
		// Factors grow by 1.5 per step; the index is Questmodedonghua - 1, held at 0 for step 0,
		// so step 6 of the zoom out uses 7.59375.
		float[] temp ={1.5f,2.25f,3.375f,5.0625f,7.59375f,7.59375f };//放大倍数
		int tempw2 = (int)(bitmap3[1].getWidth() * temp[(Questmodedonghua - 1) > -1?(Questmodedonghua - 1):0]);
		int temph2 = (int)(bitmap3[1].getHeight() * temp[(Questmodedonghua - 1) > -1?(Questmodedonghua - 1):0]);
		int tempx2 =  modeXY[1 * 2 + 0] - tempw2/2;
		int tempy2 = modeXY[1 * 2 + 1] - temph2/2;
		canvas.save();  
	    // Clips the map to the inside of the scaled frame, leaving 13.3% of its size at left, top
	    // and bottom and 10% at right; the frame is then drawn over it.
	    canvas.clipRect( tempx2 + tempw2 * 0.13333f, tempy2 + temph2 * 0.13333f,
	    		tempx2 + tempw2 - tempw2 * 0.1f, tempy2 + temph2 - temph2 * 0.13333f);
	    	paintQuestMap(canvas);
	    canvas.restore();

	    Library.drawImage(canvas, bitmap3[1], tempx2, tempy2, 
				temp[(Questmodedonghua - 1) > -1?(Questmodedonghua - 1):0], 
				temp[(Questmodedonghua - 1) > -1?(Questmodedonghua - 1):0],255, 0, 0, 0);
		}
		
	}
	public void paintQuestMap(Canvas canvas){
		
		int temp1x = GameConfig.GameScreen_Width/2 - bitmap[0].getWidth()/2;
		int temp1y = GameConfig.GameScreen_Height/2 - bitmap[0].getHeight()/2;    	

		Library.drawImage(canvas, bitmap3[0], temp1x, temp1y,1f, 1f,255, 0, 0, 0);
		// Each spot shows its own marker when open and the locked marker bitmap3[2] otherwise.
		for(int i = 0; i < 5; i++){
			if(shijie[i])canvas.drawBitmap(bitmap3[i + 3], temp1x + dituXY[i * 2] - bitmap3[i + 3].getWidth()/2, temp1y + dituXY[i * 2 + 1] - bitmap3[i + 3].getHeight()/2, null);
			else canvas.drawBitmap(bitmap3[2], temp1x + dituXY[i * 2] - bitmap3[2].getWidth()/2,  temp1y + dituXY[i * 2 +  1] - bitmap3[2].getHeight()/2, null);
		}
		
		

	
	}
	/**
	 * Draws the map at scale size, centered on (tempx, tempy), which slides with the step so the
	 * region's focus point keeps its screen position: for a 960-wide map, point x 700 and half the
	 * steps done, the center is 480 + (480 - 700) * 0.5 = 370, and the point lands at 370 + (700 -
	 * 480) * 1.5 = 700.
	 */
	public void paintQuestMap2(Canvas canvas,float size){
		int tempx = (int)(bitmap3[0].getWidth()/2  
				+ (bitmap3[0].getWidth()/2 - xiaodituXY[Questshijie*2]));
		int tempy = (int)(bitmap3[0].getHeight()/2 
				+ (bitmap3[0].getHeight()/2 - xiaodituXY[Questshijie*2 + 1]));
		// Questmode 6 has no steps, so it keeps the full offset computed above and avoids dividing
		// by zero.
		if(QuestmodedonghuaMax[Questmode] != 0){
			tempx = (int)(bitmap3[0].getWidth()/2  
						+ (bitmap3[0].getWidth()/2 - xiaodituXY[Questshijie*2]) * Questmodedonghua/QuestmodedonghuaMax[Questmode]);
			tempy = (int)(bitmap3[0].getHeight()/2  
							+ (bitmap3[0].getHeight()/2 - xiaodituXY[Questshijie*2 + 1]) * Questmodedonghua/QuestmodedonghuaMax[Questmode]);
		}
		Library.drawImage(canvas, bitmap3[0], tempx - bitmap3[0].getWidth() * size /2, tempy - bitmap3[0].getHeight()*size /2, size, size,255, 0, 0, 0);		
	}

	@Override
	public void run() {
		if(Questmode != 0){
			switch (Questmode) {
			// Zooming in ends at step 6 by switching to the still map.
			case 1:
				if(Questmodedonghua < QuestmodedonghuaMax[Questmode]) {
					Questmodedonghua++;
					if(Questmodedonghua == QuestmodedonghuaMax[Questmode]){
						Questmode = 3;
						Questmodedonghua = 0;
					}
				}
				break;
				// Zooming out counts down from 6 and returns to the mode menu at 0.
				case 2:
					if(Questmodedonghua > 0) {
						Questmodedonghua--;
						if(Questmodedonghua == 0){
							Questmode = 0;
							Questmodedonghua = 0;
						}
					}
				break;
			// The region zoom ends by opening QuestMode and leaves Questmode at 6, so a later
			// initialize skips the fade and paint shows the zoomed map.
			case 4:
				if(Questmodedonghua < QuestmodedonghuaMax[Questmode]) {
					Questmodedonghua++;
					if(Questmodedonghua == QuestmodedonghuaMax[Questmode]){
						Questmode = 6;
						Questmodedonghua = 0;
						GameManager.ChangeModule(new QuestMode());
						QuestMode.donghua = 32;
					}
				}
				break;
			// Counts down and returns to the map at step 0.
			case 5:
				if(Questmodedonghua > 0) {
					Questmodedonghua--;
					if(Questmodedonghua == 0){
						Questmode = 3;
						Questmodedonghua = 0;
					}
				}
			break;
			}
		}else if (donghua > 0 && donghua < donghuamax) {
			donghua++;
			if (donghua == donghuamax) {
				switch (donghuatype) {
				case 3:
					GameManager.ChangeModule(new EndlessMode());
					break;
				case 4:
					// Leaves the module first; the GameMenu(1) switch happens only when show is
					// set.
					GameManager.ChangeModule(null);
					if (show) {
						show = false;
						GameManager.ChangeModule(new GameMenu((byte) 1));
					}
					break;

				}
			}
		} else if (donghua > donghuamax) {
			donghua--;
			if (donghua == donghuamax) {
				donghua = 0;
			}
		} 
		
		
	}

}
