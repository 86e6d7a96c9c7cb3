package com.fentera.diamondlite;

import android.app.Application;

public class PaopaoApplication extends Application {
	public static int i_modelid = 0;
	// achievements granted this run, by number
	public static boolean[] isAchievement = new boolean[18];
}
