/*
 * Shows the game's modal prompts: exit confirmation, unlock offer, game-over score panel,
 * level-complete banner, in-battle pause menu and a quest score strip, chosen by the type byte
 * given to the constructor. initialize loads the images for that type, sizes and centres the panel
 * and sets the frame counter donghua. run advances that counter each tick, and paint draws one of
 * three phases from it: intro, hold, then the final panel or a slide-out. onTouchEvent ignores
 * input until the counter reaches the end of the hold, and buttons act on a press-then-release
 * pair tracked in anjian. Results are applied by swapping modules through GameManager and saving
 * with GameFrame.saveGame.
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
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.tapjoy.TapjoyConnect;

/**
 * 游戏中的提示框
 */
public class GameWarning extends Module
{
	/**
	 * Dialog types for the constructor. EXIT, UNLOCK and BATTLESTOP start with the counter already
	 * past the hold, so they accept touches at once, while GAMEOVER, PASS and QUESTEXIT animate
	 * first.
	 */
	static final public int EXIT = 0;			//退出游戏提示
	static final public int UNLOCK = 1;			//解锁提示
	static final public int GAMEOVER = 2;		//游戏结束
	static final public int PASS = 3;			//游戏通关
	static final public int BATTLESTOP = 4;		//战斗中暂停
	static final public int QUESTEXIT = 5;		//返回任务界面
	
	/**
	 * Panel origin and size in screen pixels, computed in initialize; both the touch hit boxes and
	 * paint derive button positions from these.
	 */
	int x,y,W,H;
	/**
	 * Panel images by role: 0 background, 1 normal button, 6 pressed button, 2 and 3 the left and
	 * right button labels, 4 header, 5 body message.
	 */
	Bitmap[] bitmap;
	
	/**
	 * Loaded only for GAMEOVER, PASS and QUESTEXIT; the intro and hold phases that read it are
	 * reached only by those types, because the others start past the hold.
	 */
	Bitmap[] bitmap3;//显示游戏结束的文字
	Bitmap bitmap2;
	/**
	 * Read only by the QUESTEXIT strip; nothing in this class writes it.
	 */
	static int score=0;
	/**
	 * Set in initialize when the final score beats the stored best for its game type; paint shows
	 * the badge only when the type also meets the recording rule.
	 */
	boolean newHigh = false;
	/**
	 * Tap regions set in initialize. unlockRect covers the body image in the lite build;
	 * unlockopenRect and unlockgetRect cover parts of it when Tapjoy is on. Only the UNLOCK case
	 * reads them.
	 */
	Rect unlockRect = new Rect(0,0,0,0);
	Rect unlockopenRect = new Rect(0,0,0,0);
	Rect unlockgetRect = new Rect(0,0,0,0);
	
	/**
	 * Set on ACTION_DOWN inside a button and required on ACTION_UP, so a button fires only when it
	 * is pressed and released on it; paint also uses them to show the pressed image.
	 */
	boolean[] anjian=new boolean[2];//两个按钮是否被按下
	
	/**
	 * Frame counter for all phases: below donghuamax is the intro, up to donghuamax+donghuamax2 is
	 * the hold, and anything beyond is the final panel or the QUESTEXIT slide-out.
	 */
	byte donghua=0;
	byte donghuamax=16;		//提示框出现动画帧数
	byte donghuamax2=30;	//停留时间长度
	
	byte i_type = 0;			//0表示退出，1表示解锁提示
	
	public GameWarning(byte type)
	{
		i_type = type;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Returns true only for down and up events after the hold; earlier touches and other
		// actions return false.
		boolean istrue=false;
		int xx=(int)event.getX();
		int yy=(int)event.getY();
		if(donghua<donghuamax+donghuamax2)
			return istrue;
		else
		{
			// Same layout as paint: tempbian is the side margin and tempkuang the gap left when
			// two buttons share the remaining width. The left button starts at
			// x+tempbian+tempkuang and the right one at x+W/2+tempkuang/2.
			float tempbian=26f*GameConfig.f_zoom,tempkuang;
			tempkuang=(W-2*tempbian-bitmap[1].getWidth()*2)/3f;
			if (event.getAction()==MotionEvent.ACTION_DOWN)
			{
				istrue=true;
			switch (i_type)
			{
				case EXIT:	//退出游戏
				case GAMEOVER:
				case BATTLESTOP:
					// Down uses a 10 px margin around each button, while up uses 20 px, so a
					// finger that drifts slightly still completes the press.
					if(Library.CollisionTest(xx, yy, (int)( x+ tempbian +tempkuang-10), (int)(y+H-76*GameConfig.f_zoom -10), (int)(x+tempbian+tempkuang +10+bitmap[1].getWidth()), (int)(y+H-76*GameConfig.f_zoom+10+bitmap[1].getHeight())))	//yes
						anjian[0]=true;
					else if(Library.CollisionTest(xx, yy, (int)( x+ W/2+tempkuang/2-10), (int)(y+H-76*GameConfig.f_zoom -10), (int)(x+W/2+tempkuang/2 +10+bitmap[1].getWidth()), (int)(y+H-76*GameConfig.f_zoom+10+bitmap[1].getHeight())))	//no
						anjian[1]=true;
					break;
				case UNLOCK:
					if(Library.CollisionTest(xx, yy, (int)( x+ W/2-bitmap[1].getWidth()/2-10), (int)(y+H-76*GameConfig.f_zoom -10), (int)(x+W/2+bitmap[1].getWidth()/2 +10), (int)(y+H-76*GameConfig.f_zoom+10+bitmap[1].getHeight())))	//yes
						anjian[0]=true;
					break;
			}
		}else if(event.getAction()==MotionEvent.ACTION_UP)
		{
			istrue=true;
			switch (i_type)
			{
				case EXIT:	//退出游戏
				case GAMEOVER:
				case BATTLESTOP:
					if(Library.CollisionTest(xx, yy, (int)( x+ tempbian +tempkuang-20), (int)(y+H-76*GameConfig.f_zoom -20), (int)(x+tempbian+tempkuang +20+bitmap[1].getWidth()), (int)(y+H-76*GameConfig.f_zoom+20+bitmap[1].getHeight())))	//yes
					{
						switch (i_type)
						{
							case EXIT:	//退出游戏
								if(anjian[0])
								{
									GameManager.close();
									GameMedia.playSound(0, false);
								}
								break;
							case GAMEOVER:	//游戏结束
								if(anjian[0]) //重新开始游戏
								{
									// Restart: a fresh Game replaces the run stack. The best score
									// is then rechecked with the same rule as initialize (gametype
									// 0 or 10, or gameNandu 0) and uploaded when online scores are
									// on.
									GameManager.ResetToRunModule(new Game());//游戏开始
									GameMedia.playSound(0, false);	
									if((Game.gametype==0||Game.gametype==10||Game.gameNandu==0)&& Game.fenshu > GameConfig.Highscore[Game.gametype])
									{
										GameConfig.Highscore[Game.gametype]=Game.fenshu;
										if (GameConfig.isOpenfeint)
											Game.uploadScore(Game.gametype);
									}
									GameFrame.saveGame();	
								}
								break;
							case BATTLESTOP:	//战斗中暂停
								if(anjian[0]) //返回菜单
								{
									GameMenu.donghua=0;
									GameManager.ResetToRunModule(new GameMenu((byte)1));
									GameMedia.playSound(0, false);	
								}
								break;
						}
					}
					else if(Library.CollisionTest(xx, yy, (int)( x+ W/2+tempkuang/2-20), (int)(y+H-76*GameConfig.f_zoom -20), (int)(x+W/2+tempkuang/2 +20+bitmap[1].getWidth()), (int)(y+H-76*GameConfig.f_zoom+20+bitmap[1].getHeight())))	//no
					{
						switch (i_type)
						{
							case EXIT:	//退出游戏
								if(anjian[1])
								{
									// No on the exit prompt: clears the i_gameexit value of 2 set
									// in initialize before leaving through ChangeModule(null).
									GameManager.i_gameexit = 0;
									GameManager.ChangeModule(null);
									GameMedia.playSound(0, false);	
								}
								break;
							case GAMEOVER:	//游戏结束
								if(anjian[1]) //退出到主菜单
								{
									GameMenu.donghua=0;
									GameManager.ResetToRunModule(new GameMenu((byte)1));
									GameMedia.playSound(0, false);
									if((Game.gametype==0||Game.gametype==10||Game.gameNandu==0)&& Game.fenshu > GameConfig.Highscore[Game.gametype])
										GameConfig.Highscore[Game.gametype]=Game.fenshu;
									GameFrame.saveGame();
								}
								break;
							case BATTLESTOP:	//战斗中暂停
								if(anjian[1])
								{
									GameManager.ChangeModule(null);
									GameMedia.playSound(0, false);
								}
								break;
						}
					}
					
					break;
				case UNLOCK:
					// Lite build: a tap on the body image opens a market details page through an
					// ACTION_VIEW intent. This needs no prior press and is skipped when isYamaxun
					// is set.
					if(GameConfig.isLite&&unlockRect.contains(xx, yy)&&!GameConfig.isYamaxun)
					{
						Intent intent1 = new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=com.fentera.diamond"));
						GameFrame.instance.startActivity(intent1);
					}
					if(GameConfig.isTapjoy)
					{
						if(unlockopenRect.contains(xx, yy))
						{
							// isOpenNum selects what is unlocked. With 1, classic is unlocked and
							// started at gametype 0; with 2, endless is unlocked and the
							// select-screen animation flags are set. Either costs 100 from
							// Highscore[11], and a shortfall calls showOffers instead.
							switch (GameConfig.isOpenNum)
							{
							case 1:
								if(GameConfig.Highscore[11]>=100)
								{
									GameConfig.Highscore[11]-=100;
									GameConfig.isOpenClassic = true;
									GameFrame.saveGame();
									Game.gametype = 0;
									Game.isQuestMode = false;
									GameManager.ResetToRunModule(new Game());
								}
								else 
								{
									TapjoyConnect.getTapjoyConnectInstance().showOffers();
								}
								break;
							case 2:
								if(GameConfig.Highscore[11]>=100)
								{
									GameConfig.Highscore[11]-=100;
									GameConfig.isOpenEndless = true;
									GameFrame.saveGame();
									EndlessMode.donghua=32;
									SelectMode.donghua=1;
									SelectMode.donghuatype=3;
									SelectMode.logodonghua=true;
									GameManager.ChangeModule(null);
								}
								else 
								{
									TapjoyConnect.getTapjoyConnectInstance().showOffers();
								}
								break;
							}
							
						}
						if(unlockgetRect.contains(xx, yy))
						{
							TapjoyConnect.getTapjoyConnectInstance().showOffers();
						}
					}
					// The single centred button fetches the Tapjoy point balance, saves and leaves
					// through ChangeModule(null).
					if(Library.CollisionTest(xx, yy, (int)( x+ W/2-bitmap[1].getWidth()/2-20), (int)(y+H-76*GameConfig.f_zoom -20), (int)(x+W/2+bitmap[1].getWidth()/2 +20), (int)(y+H-76*GameConfig.f_zoom+20+bitmap[1].getHeight())))	//yes
					{
						if (anjian[0])
						{
							TapjoyConnect.getTapjoyConnectInstance().getTapPoints(GameFrame.instance);
							GameFrame.saveGame();
							GameManager.ChangeModule(null);
							GameMedia.playSound(0, false);
						}
					}
					break;
			}
			// Both flags are cleared on every release, hit or not, so the next action needs a new
			// press.
			for(int i=0;i<anjian.length;i++)
				anjian[i]=false;
		}
	}
		return istrue;
	}
	
	/**
	 * Keys are not handled by the dialog; both key handlers report false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg)
	{
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent msg)
	{
		return false;
	}

	@Override
	public void paint(Canvas canvas)
	{
		Paint paint=new Paint();
		if(donghua<donghuamax)//出现的动画
		{
			if(i_type != QUESTEXIT)
			{
				// Ten horizontal bands close like shutters: even bands grow from the left edge and
				// odd bands from the right, each Width*donghua/donghuamax wide. With width 800 and
				// donghua 8 of 16, even bands cover 0-400 and odd bands 400-800. The last band
				// runs to full screen height to cover rows lost when height/10 rounds down.
				int temph=GameConfig.GameScreen_Height/10;
				for(int i=0;i<10;i++)
				{
					if (i==9)
						Library.paintzhao(canvas, paint, Color.BLACK, 150, (GameConfig.GameScreen_Width-GameConfig.GameScreen_Width*donghua/donghuamax), i*temph, GameConfig.GameScreen_Width, GameConfig.GameScreen_Height);
					else if (i%2==0)
						Library.paintzhao(canvas, paint, Color.BLACK, 150, 0, i*temph , GameConfig.GameScreen_Width*donghua/donghuamax, (i+1)*temph);
					else
						Library.paintzhao(canvas, paint, Color.BLACK, 150,(GameConfig.GameScreen_Width-GameConfig.GameScreen_Width*donghua/donghuamax), i*temph, GameConfig.GameScreen_Width, (i+1)*temph);
				}
				canvas.save();
				// The clip ends at the centre plus half the title height, so the title rises into
				// view. At donghua 0 its top sits exactly on the clip edge and is hidden; at
				// donghuamax it is centred.
				canvas.clipRect(0, 0, GameConfig.GameScreen_Width, GameConfig.GameScreen_Height/2+bitmap3[0].getHeight()/2);
				canvas.drawBitmap(bitmap3[0],GameConfig.GameScreen_Width/2-bitmap3[0].getWidth()/2, GameConfig.GameScreen_Height/2-bitmap3[0].getHeight()*donghua/donghuamax+bitmap3[0].getHeight()/2,null);
				canvas.restore();
			}
			else
			{
				// tempindex counts down from donghuamax, so each element starts up to one screen
				// width to the left and slides into its centred place.
				int tempindex=donghuamax-donghua;
				// Strip tall enough for the title and the score line plus 30 px of padding.
				int temph2 = bitmap3[0].getHeight()+bitmap3[1].getHeight()+30;
				Library.paintzhao(canvas, paint, Color.BLACK, 120,0, GameConfig.GameScreen_Height/2-temph2/2, GameConfig.GameScreen_Width, GameConfig.GameScreen_Height/2+temph2/2);
				canvas.drawBitmap(bitmap3[0],GameConfig.GameScreen_Width/2-bitmap3[0].getWidth()/2-GameConfig.GameScreen_Width*tempindex/donghuamax, GameConfig.GameScreen_Height/2-temph2/2+10,null);
				
				// bitmap3[2] holds ten digit glyphs side by side, so one digit is width/10. For
				// score 1234 and a 200 px strip that is 80 px of digits, added to the label width
				// and a 20 px gap. The label sits at the left of this span and the number is
				// right-aligned at its end.
				int tempW = bitmap3[1].getWidth()+bitmap3[2].getWidth()*(""+score).length()/10 + 20;
				
				canvas.drawBitmap(bitmap3[1],GameConfig.GameScreen_Width/2-tempW/2-GameConfig.GameScreen_Width*tempindex/donghuamax, GameConfig.GameScreen_Height/2+5,null);									
				Library.DrawNumber(canvas, bitmap3[2], GameConfig.GameScreen_Width/2+tempW/2-bitmap3[2].getWidth()*(""+score).length()/10-GameConfig.GameScreen_Width*tempindex/donghuamax, GameConfig.GameScreen_Height/2+5,bitmap3[2].getHeight(), 0, GameConfig.number_char, ""+score, null, -1);
			}
		}
		else if(donghua<donghuamax+donghuamax2)
		{
			if(i_type == QUESTEXIT)
			{
				int temph2 = bitmap3[0].getHeight()+bitmap3[1].getHeight()+30;
				Library.paintzhao(canvas, paint, Color.BLACK, 120,0, GameConfig.GameScreen_Height/2-temph2/2, GameConfig.GameScreen_Width, GameConfig.GameScreen_Height/2+temph2/2);
				canvas.drawBitmap(bitmap3[0],GameConfig.GameScreen_Width/2-bitmap3[0].getWidth()/2, GameConfig.GameScreen_Height/2-temph2/2+10,null);
				
				int tempW = bitmap3[1].getWidth()+bitmap3[2].getWidth()*(""+score).length()/10 + 20;
				
				canvas.drawBitmap(bitmap3[1],GameConfig.GameScreen_Width/2-tempW/2, GameConfig.GameScreen_Height/2+5,null);									
				Library.DrawNumber(canvas, bitmap3[2], GameConfig.GameScreen_Width/2+tempW/2-bitmap3[2].getWidth()*(""+score).length()/10, GameConfig.GameScreen_Height/2+5,bitmap3[2].getHeight(), 0, GameConfig.number_char, ""+score, null, -1);
			}
			else
			{
				Library.paintzhao(canvas, paint, Color.BLACK, 150, 0, 0, GameConfig.GameScreen_Width, GameConfig.GameScreen_Height);
				// Height/2 - h + h/2 is the centred position the intro ends on, so the title does
				// not jump between phases.
				canvas.drawBitmap(bitmap3[0],GameConfig.GameScreen_Width/2-bitmap3[0].getWidth()/2, GameConfig.GameScreen_Height/2-bitmap3[0].getHeight()+bitmap3[0].getHeight()/2,null);
			}
		}
		else
		{
			if(i_type == QUESTEXIT)
			{
				// tempindex counts up from 0 after the hold. run stops at
				// donghuamax+donghuamax2+donghuamax, where the strip has moved one full width to
				// the right.
				int tempindex=donghua-donghuamax-donghuamax2;
				int temph2 = bitmap3[0].getHeight()+bitmap3[1].getHeight()+30;
				Library.paintzhao(canvas, paint, Color.BLACK, 120,0, GameConfig.GameScreen_Height/2-temph2/2, GameConfig.GameScreen_Width, GameConfig.GameScreen_Height/2+temph2/2);
				canvas.drawBitmap(bitmap3[0],GameConfig.GameScreen_Width/2-bitmap3[0].getWidth()/2+GameConfig.GameScreen_Width*tempindex/donghuamax, GameConfig.GameScreen_Height/2-temph2/2+10,null);
				
				int tempW = bitmap3[1].getWidth()+bitmap3[2].getWidth()*(""+score).length()/10 + 20;
				
				canvas.drawBitmap(bitmap3[1],GameConfig.GameScreen_Width/2-tempW/2+GameConfig.GameScreen_Width*tempindex/donghuamax, GameConfig.GameScreen_Height/2+5,null);									
				Library.DrawNumber(canvas, bitmap3[2], GameConfig.GameScreen_Width/2+tempW/2-bitmap3[2].getWidth()*(""+score).length()/10+GameConfig.GameScreen_Width*tempindex/donghuamax, GameConfig.GameScreen_Height/2+5,bitmap3[2].getHeight(), 0, GameConfig.number_char, ""+score, null, -1);
			}
			else if(i_type!=PASS)
			{
				Library.paintzhao(canvas, paint, Color.BLACK, 150, 0, 0, GameConfig.GameScreen_Width, GameConfig.GameScreen_Height);
				Library.paintUI(canvas, null, bitmap[0], x, y, W, H, -1);
				canvas.drawBitmap(bitmap[4], x+W/2-bitmap[4].getWidth()/2, y+18*GameConfig.f_zoom,null);
				if (i_type==GAMEOVER)
				{
					// Game over: the score label sits left of the panel centre and the digits
					// start 12 zoomed px right of it.
					canvas.drawBitmap(bitmap[5], x+W/2-12*GameConfig.f_zoom-bitmap[5].getWidth(), y+H/2-bitmap[5].getHeight()/2-12*GameConfig.f_zoom,null);//分数大标题
					Library.DrawNumber(canvas, bitmap3[1],(int)(x+W/2+12*GameConfig.f_zoom), (int)(y+H/2-bitmap3[1].getHeight()/2-12*GameConfig.f_zoom), bitmap3[1].getHeight(), 0, GameConfig.number_char2, ""+Game.fenshu, paint, -1);
					// The badge follows the digits, counting each as width/10-1 px. With a 300 px
					// strip and 3 digits it lands 87 px plus 12 zoomed px past the number's start.
					if ((Game.gametype==0||Game.gametype==10||Game.gameNandu==0)&&newHigh)	//新的最高分
						canvas.drawBitmap(bitmap3[2], (int)(x+W/2+24*GameConfig.f_zoom+ (""+Game.fenshu).length()*(bitmap3[1].getWidth()/10-1)), (int)(y+H/2-bitmap[5].getHeight()/2-24*GameConfig.f_zoom), null);	
				}
				else
					canvas.drawBitmap(bitmap[5], x+W/2-bitmap[5].getWidth()/2, y+H/2-bitmap[5].getHeight()/2-12*GameConfig.f_zoom,null);
				int drawIndex=1;
				switch (i_type)
				{
					case EXIT:	//退出游戏提示框
					case GAMEOVER:
					case BATTLESTOP:	//战斗中暂停
						// With W 420, zoom 1 and 100 px buttons, the margin is 26 and the gap
						// (420-52-200)/3 = 56. The buttons start at x+82 and x+238, leaving 82 px
						// free on each side.
						float tempbian=26f*GameConfig.f_zoom;
						float tempkuang=(W-2*tempbian-bitmap[1].getWidth()*2)/3f;
						// A pressed button swaps in bitmap[6]; the label stays centred on
						// whichever image is drawn.
						if(anjian[0])		//退出键
							drawIndex=6;
						else
							drawIndex=1;
						canvas.drawBitmap(bitmap[drawIndex], x+ tempbian +tempkuang, y+H-76*GameConfig.f_zoom, null);
						canvas.drawBitmap(bitmap[2], x+ tempbian +tempkuang+bitmap[drawIndex].getWidth()/2-bitmap[2].getWidth()/2, y+H-76*GameConfig.f_zoom+(bitmap[drawIndex].getHeight()-bitmap[2].getHeight())/2,null);
						
						if(anjian[1])
							drawIndex=6;
						else
							drawIndex=1;
						canvas.drawBitmap(bitmap[drawIndex], x+ W/2+tempkuang/2 , y+H-76*GameConfig.f_zoom, null);
						canvas.drawBitmap(bitmap[3], x+W/2+tempkuang/2+bitmap[drawIndex].getWidth()/2-bitmap[3].getWidth()/2, y+H-76*GameConfig.f_zoom+(bitmap[drawIndex].getHeight()-bitmap[3].getHeight())/2,null);
						
						break;
					case UNLOCK:
						// drawIndex starts at 1, so the lone button shows pressed only while
						// anjian[0] is set.
						if(anjian[0])
							drawIndex=6;
						canvas.drawBitmap(bitmap[drawIndex], x+ W/2-bitmap[drawIndex].getWidth()/2, y+H-76*GameConfig.f_zoom, null);
						canvas.drawBitmap(bitmap[2], x+W/2-bitmap[2].getWidth()/2, y+H-76*GameConfig.f_zoom+(bitmap[drawIndex].getHeight()-bitmap[2].getHeight())/2,null);						
						break;
				}
			}
		}
		// Fireworks advance only here in paint, so they move only while frames are drawn; an entry
		// is nulled once updateyanhua reports it finished.
		for(int i=0;i<Library.yanhua.length;i++)
		{
			if(Library.yanhua[i]!=null)
				Library.paintyanhua(canvas, Library.yanhua[i], 0xffffff, -1, 4, true);
			if(Library.yanhua[i]!=null)
				if(Library.updateyanhua(Library.yanhua[i]))
					Library.yanhua[i]=null;
		}
	}

	@Override
	public void run()
	{
		// QUESTEXIT runs through intro, hold and slide-out on its own, then leaves after 12+30+12
		// = 54 ticks without needing a touch.
		if(i_type==QUESTEXIT)
		{
			donghua++;
			if(donghua==donghuamax+donghuamax2+donghuamax)
			{
				if(Game.gametype==4)
					Game.modeindex[1]=1;
				GameManager.ChangeModule(null);
			}
		}
		else if(donghua < donghuamax+donghuamax2)
		{
			donghua++;
			// At the end of a PASS hold, the next screen is chosen from Game.gameguanka+1. Every
			// sixth level goes to SelectMode: level 24 with Questmode 0 and a one-time
			// achievement, the others with Questmode 5. All remaining levels go to QuestMode. For
			// gameguanka 11, 12 is a multiple of 6 but not 24, so Questmode 5 is used.
			if(donghua == donghuamax+donghuamax2 && i_type == PASS)
			{
				if(((Game.gameguanka+1)%6)==0)
				{
					if(Game.gameguanka+1==24)
					{
						SelectMode.Questmode=0;
						SelectMode.logodonghua=true;
						SelectMode.show=true;
						GameManager.ResetToRunModule(new SelectMode());
						if(!PaopaoApplication.isAchievement[10])
						{
							if (GameConfig.isOpenfeint)
								Game.UnlockAchievement("1513042");
							if (GameConfig.isTapjoy)
								GameConfig.Highscore[11]+=20;
							PaopaoApplication.isAchievement[10]=true;
						}
					}
					else
					{
						SelectMode.Questmode=5;
						SelectMode.Questmodedonghua=SelectMode.QuestmodedonghuaMax[SelectMode.Questmode];
						SelectMode.logodonghua=true;
						SelectMode.show=true;
						GameManager.ResetToRunModule(new SelectMode());
					}
				}
				else
				{
					// Moves the counter back below the hold's end, so this branch is not
					// re-entered on the next tick.
					donghua = (byte)(donghuamax+1);
					GameManager.ResetToRunModule(new QuestMode());
					QuestMode.donghua = 32;
					QuestMode.show=true;
				}
				GameFrame.saveGame();
			}
			if(i_type==PASS)
			{
				// After the intro, roughly half of the ticks spawn one firework at a random screen
				// point; paint advances and frees them.
				if(donghua>donghuamax && Library.throwDice(0, 99)<50)
					Library.addyanhua(-1, 30, Library.throwDice(0, GameConfig.GameScreen_Width), Library.throwDice(0, GameConfig.GameScreen_Height), (int)(25*GameConfig.f_zoom), (int)(25*GameConfig.f_zoom), 15, false);
			}
		}
		
	}

	//初始化
	@Override
	public boolean initialize()
	{
		newHigh=false;
		// When adstate is 0, a message with what=1 is posted to GameFrame.mHandler; the log line
		// records the dialog type.
		if(GameFrame.adstate==0)
		{
			Message msgMessage = new Message();
			msgMessage.what = 1;
			Log.e("jure", "提示框内容 : "+i_type);
			GameFrame.mHandler.sendMessage(msgMessage);	
		}
		// W=0 marks the width as unset. GAMEOVER sets a fixed width below, and other types take it
		// from bitmap[5] after the switch.
		W=0;
		bitmap=new Bitmap[7];
		bitmap[0]=GameImage.getImage("uibg");
		bitmap[1]=GameImage.getImage("ui1");
		bitmap[6]=GameImage.getImage("ui2");
		// Default: the counter starts at the end of the hold, so the dialog is static and accepts
		// touches at once; animated types reset it to 0 in their own case.
		donghua=(byte)(donghuamax+donghuamax2);
		switch (i_type)
		{
			case EXIT:	//退出游戏提示框
				bitmap[2]=GameImage.getImage("key_yes"+GameConfig.gamelanguage);
				bitmap[3]=GameImage.getImage("key_no"+GameConfig.gamelanguage);
				bitmap[4]=GameImage.getImage("uiexit"+GameConfig.gamelanguage);
				bitmap[5]=GameImage.getImage("uiexit_a"+GameConfig.gamelanguage);
				// Marks the exit prompt as open; the No button sets it back to 0.
				GameManager.i_gameexit = 2;
				break;
			case UNLOCK:
				bitmap[2]=GameImage.getImage("key_close"+GameConfig.gamelanguage);
				bitmap[3]=GameImage.getImage("key_no"+GameConfig.gamelanguage);
				bitmap[4]=GameImage.getImage("menu_locked3_"+GameConfig.gamelanguage);
				if (GameConfig.isLite)
					bitmap[5]=GameImage.getImage("menu_locked2_1"+GameConfig.gamelanguage);
				else if (GameConfig.isTapjoy)
				{
					bitmap[5]=GameImage.getImage("get_crystals");
				}
				else
					bitmap[5]=GameImage.getImage("menu_locked2_"+GameConfig.gamelanguage);
				break;
			case GAMEOVER:
				Game.isrun=false;
				bitmap[2]=GameImage.getImage("key_retry"+GameConfig.gamelanguage);
				bitmap[3]=GameImage.getImage("key_menu"+GameConfig.gamelanguage);
				bitmap[4]=GameImage.getImage("UIscores"+GameConfig.gamelanguage);
				bitmap[5]=GameImage.getImage("UIscores_a"+GameConfig.gamelanguage);
				bitmap3=new Bitmap[3];
				bitmap3[0]=GameImage.getImage("gameover"+GameConfig.gamelanguage);
				bitmap3[1]=GameImage.getImage("number");
				bitmap3[2]=GameImage.getImage("new"+ GameConfig.gamelanguage);
				W=(int)(420*GameConfig.f_zoomx);
				donghua=0;
				donghuamax2=30;
				if(!GameMedia.isMusicMute)
				{
					GameMedia.playMusic("YY006.ogg", false, true);
					GameMedia.setMusicVolume(GameConfig.Sound_onoff /100f);
				}
				// newHigh is compared against the stored best before it is overwritten just below,
				// and it ignores the rule that controls storing.
				if (Game.fenshu > GameConfig.Highscore[Game.gametype])
				{
					newHigh = true;
				}
				if((Game.gametype==0||Game.gametype==10||Game.gameNandu==0)&& Game.fenshu > GameConfig.Highscore[Game.gametype])	//保存最高分
					GameConfig.Highscore[Game.gametype]=Game.fenshu;
				if(Game.gametype==10||Game.gameNandu==0)	//保存最高分联网排行
				{
					if (Game.gametype!=0&&GameConfig.isOpenfeint)
						Game.uploadScore(Game.gametype);
					if(Game.gametype!=0)
					{
						// Checks every Highscore entry, index 11 included, against 5000 (50 in
						// TEST_MODE). When all reach it, the achievement is granted once, guarded
						// by isAchievement[17].
						boolean temp=true;
						for(int i=0;i<GameConfig.Highscore.length;i++)
						{
							if(GameConfig.Highscore[i]<(GameConfig.TEST_MODE?50:5000))
								temp=false;
						}
						if(temp&&!PaopaoApplication.isAchievement[17])
						{
							if (GameConfig.isOpenfeint)
								Game.UnlockAchievement("1513112");
							if (GameConfig.isTapjoy)
								GameConfig.Highscore[11]+=25;
							PaopaoApplication.isAchievement[17]=true;
						}
					}
				}
				if (GameConfig.isOpenfeint)
					Game.uploadScore(Game.gametype);
				GameFrame.saveGame();
				break;
			case PASS:	//游戏通过界面
				Game.isrun=false;
				bitmap[2]=GameImage.getImage("key_retry"+GameConfig.gamelanguage);
				bitmap[3]=GameImage.getImage("key_menu"+GameConfig.gamelanguage);
				bitmap[4]=GameImage.getImage("UIscores"+GameConfig.gamelanguage);
				bitmap[5]=GameImage.getImage("UIscores_a"+GameConfig.gamelanguage);
				bitmap3=new Bitmap[1];
				bitmap3[0]=GameImage.getImage("complete"+GameConfig.gamelanguage);
				if(!GameMedia.isMusicMute)
				{
					GameMedia.playMusic("YY005.ogg", false, true);
					GameMedia.setMusicVolume(GameConfig.Sound_onoff /100f);
				}
				if (Game.isQuestMode)
				{
					// GameConfig.gameguanka advances by one per cleared quest level and is capped
					// at 24; clearing isQuestMode keeps a second initialize from counting it
					// again.
					GameConfig.gameguanka++;
					if (GameConfig.gameguanka>24)
						GameConfig.gameguanka = 24;
					Game.isQuestMode = false;
				}
				donghua=0;
				// PASS holds for 60 ticks instead of 30, and that is how long fireworks play
				// before run moves on.
				donghuamax2=60;
				break;
			case BATTLESTOP:	//战斗中暂停
				bitmap[2]=GameImage.getImage("key_yes"+GameConfig.gamelanguage);
				bitmap[3]=GameImage.getImage("key_no"+GameConfig.gamelanguage);
				bitmap[4]=GameImage.getImage("uiexit"+GameConfig.gamelanguage);
				bitmap[5]=GameImage.getImage("uibackmenu_a"+GameConfig.gamelanguage);
				break;
			case QUESTEXIT:	//返回任务模式
				bitmap3=new Bitmap[3];
				bitmap3[0]=GameImage.getImage("f4_1"+GameConfig.gamelanguage);
				bitmap3[1]=GameImage.getImage("f4_2"+GameConfig.gamelanguage);
				bitmap3[2]=GameImage.getImage("f4_3");
				donghua=0;
				// A shorter 12-frame intro, mirrored by a 12-frame slide-out after the 30-frame
				// hold.
				donghuamax=12;
				donghuamax2=30;
				break;
		}
		for(int i=0;i<anjian.length;i++)
			anjian[i]=false;
		// Width is the body image plus 100 zoomed px (110 without Tapjoy), with a minimum of 300.
		// A 180 px image without Tapjoy gives 290, which is raised to 300. QUESTEXIT leaves
		// bitmap[5] null, so W stays 0.
		if(W==0&&bitmap[5]!=null)
		{
			if (GameConfig.isTapjoy)
			{
				W=(int)(bitmap[5].getWidth()+100*GameConfig.f_zoomx);
				if(W<300*GameConfig.f_zoomx)
					W=(int)(300*GameConfig.f_zoomx);
			}
			else
			{
				W=(int)(bitmap[5].getWidth()+110*GameConfig.f_zoomx);
				if(W<300*GameConfig.f_zoomx)
					W=(int)(300*GameConfig.f_zoomx);
			}
		}
		
		// With Tapjoy, the height follows the body image plus 140 zoomed px; otherwise it is a
		// fixed 250.
		if(GameConfig.isTapjoy&&bitmap[5]!=null)
			H=(int)(bitmap[5].getHeight()+140f*GameConfig.f_zoomy);
		else
			H=(int)(250*GameConfig.f_zoomy);
		x = (GameConfig.GameScreen_Width-W)/2;
		y = (GameConfig.GameScreen_Height - H)/2;
		if(GameConfig.isLite&&bitmap[5]!=null)
		{
			// Matches where paint draws bitmap[5]: centred horizontally and 12 zoomed px above the
			// panel middle.
			unlockRect.left=x+W/2-bitmap[5].getWidth()/2;
			unlockRect.top=(int)(y+H/2-bitmap[5].getHeight()/2-12*GameConfig.f_zoom);
			unlockRect.right=x+W/2+bitmap[5].getWidth()/2;
			unlockRect.bottom=(int)(y+H/2+bitmap[5].getHeight()/2-12*GameConfig.f_zoom);
		}
		if(GameConfig.isTapjoy&&bitmap[5]!=null)
		{
			// Starts 24 zoomed px below the image's top edge and ends 24 zoomed px above the panel
			// middle.
			unlockopenRect.left=x+W/2-bitmap[5].getWidth()/2;
			unlockopenRect.top=(int)(y+H/2-bitmap[5].getHeight()/2+12*GameConfig.f_zoom);
			unlockopenRect.right=x+W/2+bitmap[5].getWidth()/2;
			unlockopenRect.bottom=(int)(y+H/2-24*GameConfig.f_zoom);
			
			unlockgetRect.left=x+W/2-bitmap[5].getWidth()/2;
			unlockgetRect.top=(int)(y+H/2);
			// The right edge lands at the panel centre, so this covers the left half of the image,
			// from the middle down to 24 zoomed px above the image's bottom edge.
			unlockgetRect.right=x+W/2-bitmap[5].getWidth()/2+bitmap[5].getWidth()/2;
			unlockgetRect.bottom=(int)(y+H/2+bitmap[5].getHeight()/2-36*GameConfig.f_zoom);
		}
		return true;
	}

	//释放
	@Override
	public void Release()
	{
		// Frees this dialog's images and clears every firework slot, so none carry over into the
		// next module.
		GameImage.delImageArray(bitmap);
		bitmap=null;
		GameImage.delImage(bitmap2);
		if(bitmap3!=null)
			GameImage.delImageArray(bitmap3);
		bitmap3=null;
		for(int i=0;i<Library.yanhua.length;i++)
		{
			if(Library.yanhua[i]!=null)
				Library.yanhua[i]=null;
		}
	}
}
