/*
 * Drives the main menu screen. initialize (type 1 only) loads the static bitmaps and starts music
 * and sound effects, and Release frees those bitmaps. A touch press marks a button in anjian, and
 * a release over that same button performs its action, so a press on one button released over
 * another does nothing. The static donghua counter slides the bars and logo off screen: run
 * advances it and opens SelectMode at donghuamax, paint turns it into offsets, and any nonzero
 * value blocks touch input. paintbg and paintlogo are static and take their bitmaps as arguments.
 */
package com.fentera.diamondlite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.openfeint.api.ui.Dashboard;
import com.tapjoy.TapjoyConnect;

public class GameMenu extends Module{
	/**
	 * Length of the slide animation. donghua values 1..16 slide the menu out, and values above 16
	 * count back down, giving an offset of donghua - 16.
	 */
	static final byte donghuamax = 16;
	/**
	 * Animation step shared by all instances; 0 means idle, which is the only state in which
	 * touches are handled.
	 */
	static byte donghua = 0;
	byte i_type;
	/**
	 * Static arrays shared across instances; paint and onTouchEvent index bitmap directly, so they
	 * rely on initialize having run with type 1.
	 */
	static Bitmap[] bitmap,bitmap2,bitmaplogo,bitmaptitle,title_shu,bitmapMainMenu,openfeintimage;
	/**
	 * Press flags for the five buttons in hit-test order: top left, top right, bottom left, bottom
	 * centre, bottom right. paint uses them to choose pressed or normal frames.
	 */
	boolean[] anjian = new boolean[5];
	Rect openfeintRect = new Rect(GameConfig.GameScreen_Width-(int)(108.0f*GameConfig.f_zoom),(int)(80.0f*GameConfig.f_zoom),
			GameConfig.GameScreen_Width,(int)(80.0f*GameConfig.f_zoom)+(int)(108.0f*GameConfig.f_zoom));
	public GameMenu(byte type){
		i_type = type;
	}
	@Override
	public void Release(){	
		GameImage.delImageArray(bitmap);
		bitmap = null;
		GameImage.delImageArray(bitmap2);
		bitmap2 = null;
		GameImage.delImageArray(bitmaplogo);
		GameImage.delImageArray(bitmaptitle);
		GameImage.delImageArray(title_shu);
		GameImage.delImageArray(bitmapMainMenu);
		GameImage.delImageArray(openfeintimage);
		bitmapMainMenu = null;
		bitmaplogo = null;
		bitmaptitle = null;
		title_shu = null;
		openfeintimage = null;
		GameConfig.isgameover = false;
	}

	@Override
	public boolean initialize(){
		// Only type 1 loads anything; any other type leaves the static arrays untouched and still
		// returns true.
		switch (i_type) {
		case 1:
			openfeintimage = new Bitmap[1];
			openfeintimage[0] = GameImage.getImage("openfeint");
			bitmap = new Bitmap[15];
			bitmap[0] = GameImage.getImage("menubg");
			for (int i = 1; i < bitmap.length; i++) {
				// Slot 14 is the bottom-right label; with isMore set it loads the "1_" name
				// variant, and that button then opens MORE instead of ABOUT.
				if(GameConfig.isMore&&i==14){
					bitmap[i] = GameImage.getImage("MainMenu"+i+((i>=9)?("1_"+GameConfig.gamelanguage):""));
				}else{
					// Slots 9 and up get a language suffix, e.g. i=5 loads "MainMenu5" and i=10
					// loads "MainMenu10_" plus the language.
					bitmap[i] = GameImage.getImage("MainMenu"+i+((i>=9)?("_"+GameConfig.gamelanguage):""));
				}
			}
			bitmap2 = new Bitmap[20];			
			// Even slots get language-free Quest images and odd slots get language-specific ones,
			// e.g. i=3 fills slot 6 with "Quest6" and slot 7 with "Quest7_" plus the language.
			for (int i = 0; i < 10; i++) {
				bitmap2[i*2] = GameImage.getImage("Quest"+i*2);
				bitmap2[i*2+1] = GameImage.getImage("Quest"+(i*2+1)+"_"+GameConfig.gamelanguage);
			}
			bitmapMainMenu = new Bitmap[4];
			for (int i = 0; i < bitmapMainMenu.length; i++) {
				// Loads MainMenu15..MainMenu18, which paintbg draws as layers bg2[0..3].
				bitmapMainMenu[i] = GameImage.getImage("MainMenu"+(i+15));
			}
			bitmaplogo = new Bitmap[6];
			for (int i = 0; i < bitmaplogo.length; i++) {
				// Loads logo_2 to logo_7 with the language appended directly; paintlogo cycles
				// through these six frames.
				bitmaplogo[i] = GameImage.getImage("logo_"+(i+2)+GameConfig.gamelanguage);
			}
			bitmaptitle = new Bitmap[4];
			for (int i = 0; i < bitmaptitle.length; i++) {
				bitmaptitle[i] = GameImage.getImage("title"+(i+1));
			}	
			title_shu = GameImage.getcutBitmap("title_shu2",5, 1,(byte)0);				
			for (int i = 0; i < anjian.length; i++)
				anjian[i] = false;
			if(!GameMedia.isMusicMute){
				GameMedia.playMusic("YY001.ogg", true,true);
				// Sound_onoff is a percentage, e.g. 80 gives a volume of 0.8f.
				GameMedia.setMusicVolume(GameConfig.Sound_onoff/100.0f);
			}			
			{
				// Both arrays have 15 entries. Every button in onTouchEvent plays sound id 0.
				int[] SoundId = new int[]{0, 1, 2, 3, 4, 5, 6, 7,8,9,10,11,12,13,14};
				String[] SoundEffect = new String[]{"YX001.ogg","YX002.ogg",
						"YX003.ogg","YX004.ogg","YX005.ogg","YX006.ogg","YX009.ogg","YX025.ogg","YX026.ogg","YX027.ogg","YX028.ogg","YX029.ogg"
						,"YX030.ogg","YX031.ogg","YX033.ogg"};
				GameMedia.loadSounds(SoundId, SoundEffect);
				GameMedia.setSoundVolume(GameConfig.Sound_onoff/100.0f);
			}
			if (GameFrame.adstate == 0) {
				Message msg = new Message();
				msg.what = 1;
				GameFrame.mHandler.sendMessage(msg);
			}

			break;

		default:
			break;
		}
		return true;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		return false;

	}
	@Override
	public boolean onTouchEvent(MotionEvent event){
		int xx = (int) event.getX();
		int yy = (int) event.getY();
		// Input is ignored while any animation step is in progress.
		if(donghua!=0) return false;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Area of the top-left button as paint draws it at rest (x = 86*zoom), widened by 10
			// px on each side and below.
			if (Library.CollisionTest(xx,yy,(int)(86*GameConfig.f_zoom-10.0f),
					0,(int)(86*GameConfig.f_zoom+bitmap[3].getWidth()+10.0f), bitmap[3].getHeight()+10)) {
				anjian[0] = true;
			}
			else if(Library.CollisionTest(xx,yy,(int)(GameConfig.GameScreen_Width-bitmap[1].getWidth()+bitmap[1].getWidth()-bitmap[3].getWidth()-86*GameConfig.f_zoom-10.0f),
					0,(int)(GameConfig.GameScreen_Width-bitmap[1].getWidth()+bitmap[1].getWidth()-86*GameConfig.f_zoom+10.0f), bitmap[3].getHeight()+10)){
				// The test above reduces to x = W - w3 - 86*zoom, the resting position paint gives
				// the mirrored top-right button.
				anjian[1] = true;
			}else if(Library.CollisionTest(xx,yy,(int)(144*GameConfig.f_zoom-bitmap[5].getWidth()/2+45*GameConfig.f_zoom),
					GameConfig.GameScreen_Height-bitmap[5].getHeight(),(int)(144*GameConfig.f_zoom+bitmap[5].getWidth()/2-45*GameConfig.f_zoom),GameConfig.GameScreen_Height)){
				// Each bottom-button area is narrowed by 45*zoom on both sides of its image, so
				// taps on the image edges miss.
				anjian[2] = true;
			} else if (Library.CollisionTest(xx,yy,(int)(GameConfig.GameScreen_Width/2-bitmap[7].getWidth()/2+45*GameConfig.f_zoom),
					GameConfig.GameScreen_Height-bitmap[7].getHeight(),(int)(GameConfig.GameScreen_Width/2+bitmap[7].getWidth()/2-45*GameConfig.f_zoom),GameConfig.GameScreen_Height)) {
				anjian[3] = true;
			} else if(Library.CollisionTest(xx,yy,(int)(GameConfig.GameScreen_Width-144*GameConfig.f_zoom-bitmap[5].getWidth()/2+45*GameConfig.f_zoom),
					GameConfig.GameScreen_Height-bitmap[5].getHeight(),(int)(GameConfig.GameScreen_Width-144*GameConfig.f_zoom+bitmap[5].getWidth()/2-45*GameConfig.f_zoom),GameConfig.GameScreen_Height)){
				anjian[4] = true;
			} else if(Library.CollisionTest(xx,yy,GameConfig.GameScreen_Width-(int)(108.0f*GameConfig.f_zoom),
					(int)(80.0f*GameConfig.f_zoom),GameConfig.GameScreen_Width,(int)(80.0f*GameConfig.f_zoom)+(int)(108.0f*GameConfig.f_zoom))){
				// The OpenFeint corner is acted on at press time and only when isOpenfeint is set;
				// it sets no anjian flag.
				if (GameConfig.isOpenfeint)
					Dashboard.open();
			}
			// A press returns true; releases and other actions fall through to false.
			return true;
		}else if (event.getAction() == MotionEvent.ACTION_UP) {
			// A release runs an action only if the same area also set its flag on press.
			if(Library.CollisionTest(xx,yy,(int)(86*GameConfig.f_zoom-10.0f),
					0,(int)(86*GameConfig.f_zoom+bitmap[3].getWidth()+10.0f), bitmap[3].getHeight()+10)){
				if (anjian[0]) {
					GameManager.ChangeModule(new ABOUT((byte)1));
					GameMedia.playSound(0, false);
				}
			}
			else if(Library.CollisionTest(xx,yy,(int)(GameConfig.GameScreen_Width-bitmap[1].getWidth()+bitmap[1].getWidth()-bitmap[3].getWidth()-86*GameConfig.f_zoom-10.0f),
					0,(int)(GameConfig.GameScreen_Width-bitmap[1].getWidth()+bitmap[1].getWidth()-86*GameConfig.f_zoom+10.0f), bitmap[3].getHeight()+10)){	
				if (anjian[1]) {
					GameManager.i_gameexit = 0;
					GameManager.forbidModule(new GameWarning((byte) GameWarning.EXIT));
					GameMedia.playSound(0, false);
				}
			}else if(Library.CollisionTest(xx,yy,(int)(144*GameConfig.f_zoom-bitmap[5].getWidth()/2+45*GameConfig.f_zoom),
					GameConfig.GameScreen_Height-bitmap[5].getHeight(),(int)(144*GameConfig.f_zoom+bitmap[5].getWidth()/2-45*GameConfig.f_zoom),GameConfig.GameScreen_Height)){
				if (anjian[2]) {
					GameManager.ChangeModule(new Option());
					GameMedia.playSound(0, false);
				}
			}else if (Library.CollisionTest(xx,yy,(int)(GameConfig.GameScreen_Width/2-bitmap[7].getWidth()/2+45*GameConfig.f_zoom),
					GameConfig.GameScreen_Height-bitmap[7].getHeight(),(int)(GameConfig.GameScreen_Width/2+bitmap[7].getWidth()/2-45*GameConfig.f_zoom),GameConfig.GameScreen_Height)) {
				if (anjian[3]) {
					TapjoyConnect.getTapjoyConnectInstance().getTapPoints(GameFrame.instance);
					// Starts the slide-out; from here run counts donghua up to donghuamax and then
					// opens SelectMode.
					donghua = 1;
					GameMedia.playSound(0, false);
				}
			}else if(Library.CollisionTest(xx,yy,(int)(GameConfig.GameScreen_Width-144*GameConfig.f_zoom-bitmap[5].getWidth()/2+45*GameConfig.f_zoom),
					GameConfig.GameScreen_Height-bitmap[5].getHeight(),(int)(GameConfig.GameScreen_Width-144*GameConfig.f_zoom+bitmap[5].getWidth()/2-45*GameConfig.f_zoom),GameConfig.GameScreen_Height)){
				if (anjian[4]) {
					if(GameConfig.isMore)
						GameManager.ChangeModule(new MORE((byte)12));
					else
						GameManager.ChangeModule(new ABOUT((byte)0));
					GameMedia.playSound(0, false);
				}
			}
			// Every release clears all flags, whether or not an action ran.
			for (int i = 0; i < anjian.length; i++)
				anjian[i] = false;
		}
		return false;

	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent msg) {
		return false;

	}	
	public static void paintbg(Canvas canvas, Bitmap bg,Bitmap[] bg2,Bitmap[] bitmaptitle,Bitmap[] title_shu,boolean donghua){
		int tempx = GameConfig.GameScreen_Width/2-bg.getWidth()/2;
		int tempy = GameConfig.GameScreen_Height/2-bg.getHeight()/2;
		canvas.drawBitmap(bg,tempx,tempy , null);
		if(donghua){
			// The start offset -(iclock mod tile width) makes the strip scroll left one pixel per
			// tick, e.g. tile width 100 and iclock 250 start at -50.
			for (int i = -GameConfig.iclock%(bg2[1].getWidth()); i < GameConfig.GameScreen_Width; i += bg2[1].getWidth()) {
				canvas.drawBitmap(bg2[1], i, tempy+180.0f*GameConfig.f_zoom-bg2[1].getHeight(), null);
			}
			// (iclock%12)/2 runs 0..5: 0 draws no frame, and 1..5 pick title_shu frames 0..4.
			if((GameConfig.iclock%12)/2!=0)
				canvas.drawBitmap(title_shu[(GameConfig.iclock%12)/2-1], tempx, tempy+224*GameConfig.f_zoom, null);
			// (iclock%12)/3 runs 0..3, covering the four title frames.
			canvas.drawBitmap(bitmaptitle[((GameConfig.iclock%12)/3)], tempx+481*GameConfig.f_zoom, tempy+259*GameConfig.f_zoom, null);
		}else {
			for (int i = 0; i < GameConfig.GameScreen_Width; i += bg2[1].getWidth()) {
				canvas.drawBitmap(bg2[1], i, tempy+180.0f*GameConfig.f_zoom-bg2[1].getHeight(), null);
			}
		}
		canvas.drawBitmap(bg2[0], tempx, tempy+167.0f*GameConfig.f_zoom, null);
		int tempiy2 = 0;
		if(donghua){
			// Makes a triangle wave 0..6..1 over 24 ticks, e.g. iclock%24=16 gives 8, which is
			// reflected to 4.
			tempiy2 = (GameConfig.iclock%24)/2;
			if(tempiy2>6) tempiy2 = 12 - tempiy2;
		}			
		// The right layer bobs twice as far as the left and starts 12 px higher.
		canvas.drawBitmap(bg2[2], bg.getWidth() + tempx - bg2[2].getWidth(), tempiy2*2 + tempy - 12, null);
		canvas.drawBitmap(bg2[3], tempx,tempiy2 + tempy, null);	
	}
	public static void paintlogo(Canvas canvas, Bitmap logo,Bitmap[] logo2, int x,int y,int Alpha){
		// Any alpha other than 255 draws the plain logo faded, with no sparkle frames.
		if (Alpha != 255) {
			Library.drawImage(canvas, logo, x, y,1.0f,1.0f,Alpha, 0, 0, 0);
		}else{
			if (GameConfig.iclock%60<54)
				canvas.drawBitmap(logo, x, y, null);
			else {
				// For iclock%60 in 54..59, iclock%30 is 24..29, so the index runs 0..5 over the
				// six frames.
				canvas.drawBitmap(logo2[GameConfig.iclock%30-24], x, y, null);
			}
		}
	}
	@Override
	public void paint(Canvas canvas){		
		paintbg(canvas,bitmap[0],bitmapMainMenu,bitmaptitle,title_shu, true);
		// Values above donghuamax map back to 1..16, so counting down from above reverses the
		// slide.
		int tempindex = donghua>donghuamax?donghua-donghuamax:donghua;
		int tempx = 0,tempy = 0;
		// The left bar moves off screen in proportion to the step, e.g. step 8 of 16 shifts it
		// left by half its width.
		int tempx1 = tempx-bitmap[1].getWidth()*tempindex/donghuamax;
		canvas.drawBitmap(bitmap[1], tempx1, tempy, null);
		int tempx2 = (int) (tempx1+86*GameConfig.f_zoom);
		canvas.drawBitmap(bitmap[anjian[0] ?3:4], tempx2, tempy, null);
		canvas.drawBitmap(bitmap[11], bitmap[3].getWidth()/2+tempx2-bitmap[11].getWidth()/2,
				tempy+bitmap[3].getHeight()/2-bitmap[11].getHeight()/2+(int)(-7.0f*GameConfig.f_zoom), null);	
		// The right bar starts flush with the right edge and moves right by the same fraction.
		int tempx3 = tempx+GameConfig.GameScreen_Width-bitmap[1].getWidth()+bitmap[1].getWidth()*tempindex/donghuamax;
		// mirrored copy of the top bar on the right side
		Library.drawImage(canvas,bitmap[1], tempx3, tempy, -1.0f,1.0f, 255, 0, 0, 0);
		int tempx4 = (int) (tempx3+(bitmap[1].getWidth()-bitmap[3].getWidth()-86*GameConfig.f_zoom));
		canvas.drawBitmap(bitmap[anjian[1] ?3:4], tempx4, tempy, null);			
		canvas.drawBitmap(bitmap[10],bitmap[3].getWidth()/2+tempx4-bitmap[10].getWidth()/2,
				tempy+bitmap[3].getHeight()/2-bitmap[10].getHeight()/2+(int)(-7.0f*GameConfig.f_zoom), null);
		tempx = GameConfig.GameScreen_Width/2-bitmap[9].getWidth()/2;
		// Raises the logo from 42*zoom to 6*zoom as the step goes 0..16, e.g. step 8 gives
		// (42-18)*zoom.
		tempy = (int) ((42-36*tempindex/donghuamax)*GameConfig.f_zoom);
		paintlogo(canvas, bitmap[9], bitmaplogo,tempx,tempy, 255);
		// Bottom bar and buttons drop by a fraction of the bottom-button height, fully below it at
		// step 16.
		int tempyiy = bitmap[5].getHeight()*tempindex/donghuamax;
		tempx = 0;tempy = 0;
		Rect src = new Rect(tempx, tempy, tempx+bitmap[2].getWidth(), tempy+bitmap[2].getHeight());
		// Stretches the bottom bar across the full screen width.
		Rect dst = new Rect(tempx, tempy+GameConfig.GameScreen_Height-bitmap[2].getHeight()+tempyiy, tempx+GameConfig.GameScreen_Width, tempy+GameConfig.GameScreen_Height+tempyiy);
		canvas.drawBitmap(bitmap[2], src, dst, null);
		tempx = (int) (144*GameConfig.f_zoom-bitmap[5].getWidth()/2);
		tempy = GameConfig.GameScreen_Height-bitmap[5].getHeight()+tempyiy;
		canvas.drawBitmap(bitmap[anjian[2] ?5:6], tempx, tempy, null);
		canvas.drawBitmap(bitmap[12],bitmap[5].getWidth()/2+tempx-bitmap[12].getWidth()/2,
				tempy+bitmap[5].getHeight()/2-bitmap[12].getHeight()/2+16.0f*GameConfig.f_zoom, null);
		tempx = (int) (GameConfig.GameScreen_Width-144*GameConfig.f_zoom-bitmap[5].getWidth()/2);
		tempy = GameConfig.GameScreen_Height-bitmap[5].getHeight()+tempyiy;
		canvas.drawBitmap(bitmap[anjian[4] ?5:6], tempx, tempy, null);
		canvas.drawBitmap(bitmap[14],bitmap[5].getWidth()/2+tempx-bitmap[14].getWidth()/2,
				tempy+bitmap[5].getHeight()/2-bitmap[14].getHeight()/2+16.0f*GameConfig.f_zoom, null);
		tempx = GameConfig.GameScreen_Width/2-bitmap[7].getWidth()/2;
		tempy = GameConfig.GameScreen_Height-bitmap[7].getHeight()+tempyiy;
		canvas.drawBitmap(bitmap[anjian[3] ?7:8], tempx, tempy, null);
		canvas.drawBitmap(bitmap[13],bitmap[7].getWidth()/2+tempx-bitmap[13].getWidth()/2,
				tempy+bitmap[7].getHeight()/2-bitmap[13].getHeight()/2+16.0f*GameConfig.f_zoom, null);
		// Drawn at the same corner that onTouchEvent tests for the OpenFeint tap.
		if (GameConfig.isOpenfeint) {
			canvas.drawBitmap(openfeintimage[0], GameConfig.GameScreen_Width-openfeintimage[0].getWidth(), 80.0f*GameConfig.f_zoom, null);
		}
	}		

	@Override
	public void run(){
		// Step 16 is reached once and not reset here, so input stays blocked and the menu stays
		// slid out.
		if(donghua>0&&donghua<donghuamax){
			donghua++;
			if(donghua == donghuamax){
				// SelectMode is opened through forbidModule and then its static flags are reset.
				GameManager.forbidModule(new SelectMode());
				SelectMode.logodonghua = false;
				SelectMode.Questmode = 0;
			}
		}else if(donghua>donghuamax){
			donghua--;
			if(donghua == donghuamax)
				donghua = 0;
		}
	}
}
