/*
 * Hosts the game as a full-screen Android activity: onCreate fits the reported screen size to the
 * design orientation, derives the zoom factors, starts the logo module, restores saved progress
 * and sets up the banner ad and optional Tapjoy and OpenFeint sessions. Lifecycle callbacks pause
 * or resume GameManager and the music and hold a screen wake lock only while the activity is in
 * front. The static instance and mHandler let other code reach this activity, and messages to
 * mHandler toggle the banner or re-check which shijie entries are open. saveGame and loadGame keep
 * progress in one private file, and their field order must stay identical.
 */
package com.fentera.diamondlite;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.openfeint.api.OpenFeint;
import com.openfeint.api.OpenFeintDelegate;
import com.openfeint.api.OpenFeintSettings;
import com.tapjoy.TJCVirtualGoods;
import com.tapjoy.TapjoyAwardPointsNotifier;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyEarnedPointsNotifier;
import com.tapjoy.TapjoyNotifier;
import com.tapjoy.VGStoreItem;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class GameFrame extends Activity implements AdListener,TapjoyNotifier,
TapjoyAwardPointsNotifier,TapjoyEarnedPointsNotifier,TJCVirtualGoods.TapjoyDownloadListener{	
	private static final String UNIT_ID = "YOUR_ADMOB_UNIT_ID";
    public static GameFrame instance;	
	public static int adstate = 1;
	/**
	 * The handler is static and goes through instance, so messages are only valid once onCreate
	 * has set instance and created adView. Message 0 hides the banner, 1 shows it and 2 re-checks
	 * shijie; any other value is ignored.
	 */
	static Handler mHandler = new Handler(){
	      public void handleMessage(Message msg) {
	          switch(msg.what)
	          {
	          case 0:
	        	  adstate = 0;
	        	  instance.adView.setVisibility(View.GONE);
	        	  break;
	          case 1:
	        	  adstate = 1;
	        	  instance.adView.setVisibility(View.VISIBLE);
	        	  break;
	          case 2:
	        	  // Entry i opens once gameguanka reaches i*6 and closes again below that. For
	        	  // example, with gameguanka 13, entries 1 and 2 open (thresholds 6 and 12) and
	        	  // entry 3 closes (threshold 18). Entry 0 is never touched here.
	        	  for(int i = 1; i < 4; i++)
	        	  {
	        		  if(GameConfig.gameguanka >= i*6)
	        		  {
	        			  if(SelectMode.shijie[i] == false)
	        			  {
	        				  SelectMode.shijie[i] = true;
	        				  // The rating prompt and the save run only when an entry changes from
	        				  // closed to open in this pass, and only while the Tapjoy build is
	        				  // active and isRate is unset.
	        				  if (GameConfig.isTapjoy && !GameConfig.isRate) {
	        					  System.out.println("shijie " + i + "is open");
	        					  AppRater.showRateDialog(instance, null);
	        					  saveGame();
	        				  }
	        			  }
	        		  }
	        		  else{
	        			  SelectMode.shijie[i] = false;
	        		  }
	        	  }
	        	  break;
	          default:
	              break;
	          }
	      }
	};
	static boolean isPauseTitle = false;//是否弹出ｐａｕｓｅの提示
	public static int score = 0;//最新分数
	public static int mingci = 0;//最新排名
	AdView adView;
	private Configuration config;
	GameManager gManager;
	public int width;
	public int height;
    public int orientation;
    public int adtime = 0;
    DisplayMetrics dm = new DisplayMetrics();
    // a wakeLock object  
    PowerManager.WakeLock wakeLock;  

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WindowManager wm = getWindowManager();	   
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        Display display = wm.getDefaultDisplay();
		// These raw display sizes are the starting point; the title-bar correction and the
		// orientation swap below adjust them before any zoom is derived.
		GameConfig.GameScreen_Width = display.getWidth();
		GameConfig.GameScreen_Height = display.getHeight();
		if(GameConfig.isTapjoy)
		{
			try
	    	{
	    		TapjoyConnect.requestTapjoyConnect(getApplicationContext(), "YOUR_TAPJOY_APP_ID", "YOUR_TAPJOY_SECRET_KEY");
	    		TapjoyConnect.getTapjoyConnectInstance().enablePaidAppWithActionID("YOUR_TAPJOY_APP_ID");
	    		TapjoyConnect.getTapjoyConnectInstance().actionComplete("YOUR_TAPJOY_APP_ID");
	    		TapjoyConnect.getTapjoyConnectInstance().getTapPoints(this);
	            
	        	// Set earned points notifier
	    		TapjoyConnect.getTapjoyConnectInstance().setEarnedPointsNotifier(this);
	    	}catch(Exception e)
	        {e.printStackTrace();}
		}
		if(GameConfig.isOpenfeint)
		{
			OpenFeintSettings settings = new OpenFeintSettings("Diamond Wonderland HD", "YOUR_OPENFEINT_PRODUCT_KEY", "YOUR_OPENFEINT_PRODUCT_SECRET", "YOUR_OPENFEINT_APP_ID");
		    OpenFeint.initialize(GameFrame.this, settings, new OpenFeintDelegate() {
		    });
		}
		if(Build.VERSION.SDK_INT == Build.VERSION_CODES.HONEYCOMB_MR1){//api level 12平板电脑，标题高45
			GameConfig.GameScreen_Height -= 45;
		}
		// The screen dimensions are swapped so that their orientation matches the design size. For
		// example, with a portrait design size and a display that reports 800x480, width becomes
		// 480 and height becomes 800.
		if(GameConfig.ORGScreen_Width<GameConfig.ORGScreen_Height)
		{//竖向
			if(GameConfig.GameScreen_Width>GameConfig.GameScreen_Height)
			{//横向
				int tt = GameConfig.GameScreen_Width;
				GameConfig.GameScreen_Width = GameConfig.GameScreen_Height;
				GameConfig.GameScreen_Height = tt;
			}
		}
		else {//横向
			if (GameConfig.GameScreen_Width<GameConfig.GameScreen_Height) {//竖向
				int tt = GameConfig.GameScreen_Width;
				GameConfig.GameScreen_Width = GameConfig.GameScreen_Height;
				GameConfig.GameScreen_Height = tt;
			}
		}
		
		// This call must come before setContentView, because window features cannot be requested
		// once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
        // instance has to be assigned before loadGame and saveGame run, since both open files
        // through it.
        instance = this;
        setContentView(R.layout.main);
        	// Each zoom is the screen size over the design size; for example, a 480-wide screen
        	// with a 320-wide design gives f_zoomx 1.5. f_zoom takes the vertical factor on
        	// landscape screens and the horizontal one otherwise.
        	GameConfig.f_zoomx = (float)GameConfig.GameScreen_Width/GameConfig.ORGScreen_Width;
        	GameConfig.f_zoomy = (float)GameConfig.GameScreen_Height/GameConfig.ORGScreen_Height;
        GameConfig.f_zoom = GameConfig.GameScreen_Width > GameConfig.GameScreen_Height ? GameConfig.f_zoomy : GameConfig.f_zoomx; 
        System.out.println( "*********************="+display.getWidth()+","+display.getHeight()+","+GameConfig.f_zoomx+","+GameConfig.f_zoomy);

		b_first = false;
		GameConfig.gamelanguage = 1;
        GameManager.ChangeModule(new GameLogo("logo"));
		// Saved progress is read after the logo module is queued. Any load failure leaves the
		// defaults in place.
		loadGame();

        // adView is created even when ads are off, so the handler's show and hide messages always
        // have a view to act on. It is only added to the layout and loaded when isAd is set.
        RelativeLayout layout = findViewById(R.id.RelativeLayout);
        // Create the adView
        adView = new AdView(this, AdSize.BANNER, UNIT_ID);
        // Add the adView to it
        if (GameConfig.isAd) {
        	
        	// Initiate a generic request to load it with an ad
            AdRequest adRequest = new AdRequest();
            adRequest.setTesting(false);
            adView.setAdListener(this);
            adView.loadAd(adRequest);
            layout.addView(adView, new ViewGroup.LayoutParams(
            		ViewGroup.LayoutParams.FILL_PARENT,
            		ViewGroup.LayoutParams.WRAP_CONTENT));
		}
        // Test mode overrides whatever level count loadGame restored.
        if (GameConfig.TEST_MODE) {
			GameConfig.gameguanka = 24;
		}
    }  
    

     
   /**
    * The lock is acquired only if none is held. releaseWakeLock nulls the field, so each resume
    * creates and acquires a fresh FULL_WAKE_LOCK that keeps the screen on.
    */
   private void acquireWakeLock() {  
       if (wakeLock == null) {  
           Log.d("Tag", "Acquiring wake lock");  
           PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);  
          wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK,  
                  this.getClass().getCanonicalName());  
          wakeLock.acquire();  
      }  
  }  
  
  private void releaseWakeLock() {  
      if (wakeLock != null && wakeLock.isHeld()) {  
          wakeLock.release();  
          wakeLock = null;  
      }  
  }
  @Override
  protected void onResume() {
  	System.out.println("onResume");
  	super.onResume();
  	System.gc();
  	GameManager.b_GamePause = false;
  	acquireWakeLock();
  }
  
  @Override
  protected void onPause() {
  	System.out.println("onPause");
  	super.onPause();
  	// Pausing sets the flag that stops GameManager, releases the screen lock and pauses music
  	// unless it is muted.
  	GameManager.b_GamePause = true;
  	releaseWakeLock();
  	if (GameMedia.isMusicMute == false) {
  		GameMedia.pauseMusic();
	}
  	// A pending exit request is consumed here by clearing the current module. Otherwise the
  	// PauseTitle module is layered on top, unless isPauseTitle is set.
  	if (GameManager.i_gameexit >= 1) {
		GameManager.i_gameexit = 0;
		GameManager.ChangeModule(null);
	}
  	if (isPauseTitle == false) {
		GameManager.forbidModule(new PauseTitle());
	}
  }
     
   @Override
  protected void onDestroy() {  
      System.out.println("onDestroy");
      super.onDestroy();  
	  close();
  }
    
    @Override
  protected void onStop() {
  	System.out.println("onStop");
  	super.onStop();
	}
  
    /**
     * Media, images and modules are freed before finish, and System.exit then ends the whole
     * process, including all static state.
     */
    protected void close() {
  	 GameMedia.dealloc();
	 //ＣLEAR ALL IMAGE
	 GameImage.RemoveAllImage();
     GameManager.Clear();      
	 this.finish();
     System.exit(0); 
	}
  
	@Override
	protected void onStart() {
		super.onStart();
	}
  
  //NEW A DIALOG
	private final static int DLG_NAME = 0;
    /**
     * Only DLG_NAME builds a dialog; any other id returns null.
     */
    @Override
  protected Dialog onCreateDialog(final int id) {
      Dialog dialog;

      switch(id) {
      case DLG_NAME:
    	  dialog = this.initAlertDlg();
          break;
      default:
          dialog = null;
          break;
      }

      return dialog;
  }
    
    private Dialog initAlertDlg()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final EditText input = new EditText(this);   
		input.setSingleLine(true);
		
		
		input.setHint(Language.SYSTEM_Dlg2[GameConfig.gamelanguage]);
		builder.setView(input);  

		builder.setTitle(Language.SYSTEM_Dlg[GameConfig.gamelanguage]);
		builder.setPositiveButton(Language.SYSTEM_Dlg3[GameConfig.gamelanguage], new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Confirming inserts score at position mingci. Each entry from there to length-2
				// shifts one place down and the last entry is dropped. For example, with length 5
				// and mingci 2, [4]=[3], [3]=[2], then [2]=score. The entered name is held in
				// str_getNameString and the input is cleared for the next use.
				str_getNameString = input.getText().toString();
				input.setText("");
				for (int i = GameConfig.Highscore.length - 2; i >= mingci; i--) {
					GameConfig.Highscore[i + 1] = GameConfig.Highscore[i];
				}
				GameConfig.Highscore[mingci] = score;
				saveGame();
			}
		});
		input.addTextChangedListener(new TextWatcher() {  
            @Override  
            public void onTextChanged(CharSequence s, int start, int before, 
                    int count) {  
                     
            }  
              
            @Override  
            public void beforeTextChanged(CharSequence s, int start, int count,  
                    int after) {  
                     
            }  
              
            @Override  
            public void afterTextChanged(Editable s) {  
	                // Deleting from the Editable fires afterTextChanged again, so pasted text is
	                // trimmed one character at a time until it fits within TEXT_MAX.
	                if (s.length() > TEXT_MAX)  
	                {  
	                    s.delete(s.length()-1, s.length());  
	                }
	                }  
        });
		return builder.create();
	}
	
	String str_getNameString;
	int TEXT_MAX = 8;//LONGの制限

    public static void saveGame()
    {
    	// MODE_PRIVATE replaces any earlier record. Try-with-resources closes the file even when a
    	// write fails.
    	try (OutputStream ostream = instance.openFileOutput("gamerecord011018.txt", Context.MODE_PRIVATE))
    	{
    		ObjectOutputStream oos = new ObjectOutputStream(ostream);
    		// Only the low eight bits of gameguanka are stored, so the level count round-trips
    		// only within byte range.
    		oos.writeByte(GameConfig.gameguanka);
    		oos.writeObject(GameConfig.Highscore);
    		oos.writeInt(Game.baoshinum1);
    		oos.writeInt(Game.baoshinum2);
    		oos.writeInt(Game.baoshinum3);
    		oos.writeInt(Game.baoshinum4);
    		oos.writeBoolean(GameConfig.isOpenClassic);
    		oos.writeBoolean(GameConfig.isOpenEndless);
    		oos.writeBoolean(GameConfig.isRate);
    		// The number of shijie flags written must equal the count loadGame reads back.
    		for(int i = 0; i < SelectMode.shijie.length; i++)
    		{
    			oos.writeBoolean(SelectMode.shijie[i]);
    		}
    		// ObjectOutputStream buffers its primitive data, so flush is needed to push it into
    		// the file before the underlying stream is closed.
    		oos.flush();
    	}
    	catch(IOException ioe)
    	{
    		System.out.println("Error saving file:");
    		System.out.println(ioe.getMessage());
    	}
    }
    
    public static void loadGame()
    {
    	// A missing file, for example on first launch, or any read error is caught and printed.
    	// Values read before the failure keep their new contents, and the rest keep their current
    	// values.
    	try (InputStream instream = instance.openFileInput("gamerecord011018.txt"))
    	{
    		ObjectInputStream ois = new ObjectInputStream(instream);
    		GameConfig.gameguanka = ois.readByte();
    		// The cast assumes the stored object is an int array, as saveGame writes it.
    		GameConfig.Highscore = (int[]) ois.readObject();
    		Game.baoshinum1 = ois.readInt();
    		Game.baoshinum2 = ois.readInt();
    		Game.baoshinum3 = ois.readInt();
    		Game.baoshinum4 = ois.readInt();
    		GameConfig.isOpenClassic = ois.readBoolean();
    		GameConfig.isOpenEndless = ois.readBoolean();
    		GameConfig.isRate = ois.readBoolean();
    		for(int i = 0; i < SelectMode.shijie.length; i++)
    		{
    			SelectMode.shijie[i] = ois.readBoolean();
    			if(SelectMode.shijie[i])
    			{
    				System.out.println("shijie " + i + "is open");
    			}
    			else
    			{
    				System.out.println("shijie " + i + "is close");
    			}
    		}
    	}
    	catch(Exception e)
    	{
    		System.out.println("Error loading file:");
    		System.out.println(e.toString());
    	}
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The latest configuration and its orientation are recorded here; nothing in this class
        // reads them back.
        this.config = newConfig;
        this.orientation = newConfig.orientation;
    }

    public void openGameModel(String gameModel) {
    	// A new Game starts only when the argument matches the decimal text of
    	// PaopaoApplication.i_modelid. Any other value does nothing.
    	if(gameModel.equals("" + PaopaoApplication.i_modelid))
    	{
    		GameManager.ResetToRunModule(new Game());
    	}
    }

	public void gotoMenu() {
		GameManager.ResetToRunModule(new GameMenu((byte)1));
	}
	
	boolean b_first = true;
	@Override
	public void onDismissScreen(Ad ad) {
		
	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {
		
	}

	@Override
	public void onLeaveApplication(Ad ad) {
		
	}

	@Override
	public void onPresentScreen(Ad ad) {
		
	}

	@Override
	public void onReceiveAd(Ad ad) {
		
	}

	@Override
	public void getUpdatePoints(String currencyName, int pointTotal) {
		System.out.println("run getUpdatePoints "+pointTotal+"  !!!!");
	}
	@Override
	public void getUpdatePointsFailed(String error) {
		Log.e("jure", "getUpdatePointsFailed");
		System.out.println("run getUpdatePointsFailed !!!!");
	}


	@Override
	public void getAwardPointsResponse(String currencyName, int pointTotal) {
		System.out.println("run getAwardPointsResponse !!!!");
	}

	@Override
	public void getAwardPointsResponseFailed(String error) {
	
		System.out.println("run getAwardPointsResponseFailed !!!!");
	}

	@Override
	public void earnedTapPoints(int amount) {
		// Earned Tapjoy points are added to Highscore slot 11. They are not saved here and persist
		// only through the next saveGame call.
		GameConfig.Highscore[11] += amount;
		System.out.println("GameConfig.crystalnum  :" + GameConfig.Highscore[11]);
		System.out.println("run earnedTapPoints "+ amount +"  !!!!");
	}

	@Override
	public void onDownLoad(VGStoreItem downloadItem) {
		// VG item download successful
		System.out.println("run onDownLoad !!!!");
	}
}
