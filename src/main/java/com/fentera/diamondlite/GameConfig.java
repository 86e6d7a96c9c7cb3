/*
 * Global settings read and written by every module: design size and scale factors, frame time,
 * volume, progress, scores and build switches.
 */
package com.fentera.diamondlite;

public class GameConfig {
	// the screen size the layouts are drawn for
	public static final int ORGScreen_Width = 800;
	public static final int ORGScreen_Height = 480;
	/**
	 * Starts at the design size, with zoom factors of 1.
	 */
	public static int GameScreen_Width = ORGScreen_Width;
	public static int GameScreen_Height = ORGScreen_Height;
	public static float f_zoomx = 1.0f;
	public static float f_zoomy = 1.0f;
	public static float f_zoom = 1.0f;
	/**
	 * GameManager schedules frames this far apart, and Game takes it from the remaining time each
	 * frame.
	 */
	public static int Sleep_time = 50;//每帧毫秒
	public static int iclock = 0;
	public static int gamelanguage = 1;
	/**
	 * Game divides it by 100 to get a music volume of 0..1.
	 */
	public static int Sound_onoff = 100;//音量 0..100
	public static int gameguanka = 0;//任务进度 0..24
	// Best score of each game type 0..10; entry 11 is the crystal count.
	public static int[] Highscore = new int[12];
	public static boolean isOpenClassic = false;
	public static boolean isOpenEndless = false;
	public static boolean isRate = false;
	public static int isOpenNum = 0;
	public static boolean isgameover = false;
	public static String number_char = "0123456789";
	/**
	 * DrawNumber picks each digit's cell by its index here, so the order must match the number
	 * strip.
	 */
	public static String number_char2 = "0123456789";

	// the build
	public static final boolean isLite = true;
	public static boolean isTapjoy = true;
	public static boolean isOpenfeint = true;
	public static boolean isAd = true;
	public static boolean isMore = false;
	public static boolean isYamaxun = false;
	public static boolean TEST_MODE = false;
}
