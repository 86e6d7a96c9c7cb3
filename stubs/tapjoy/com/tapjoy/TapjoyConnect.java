package com.tapjoy;

import android.content.Context;

/**
 * Stand-in for the Tapjoy SDK's connection (offer wall and virtual currency), which cannot be had
 * here. No points are ever earned through it: the balance it answers is always 0, and there is
 * no offer wall.
 */
public class TapjoyConnect {
	private static final TapjoyConnect instance = new TapjoyConnect();

	public static void requestTapjoyConnect(Context context, String appId, String secretKey) {
		System.out.println("Tapjoy stand-in: connected as " + appId);
	}

	public static TapjoyConnect getTapjoyConnectInstance() {
		return instance;
	}

	public void enablePaidAppWithActionID(String actionId) {
	}

	public void actionComplete(String actionId) {
	}

	public void getTapPoints(TapjoyNotifier notifier) {
		notifier.getUpdatePoints("crystals", 0);
	}

	/** Nothing is ever earned here, so the notifier is never called. */
	public void setEarnedPointsNotifier(TapjoyEarnedPointsNotifier notifier) {
	}

	public void showOffers() {
		System.out.println("Tapjoy stand-in: no offer wall here");
	}
}
