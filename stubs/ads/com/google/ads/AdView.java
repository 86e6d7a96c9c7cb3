package com.google.ads;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for the AdMob banner, whose ad service cannot be had here: a plain empty view that
 * reports to its listener that no ad came.
 */
public class AdView extends View implements Ad {
	private AdListener listener;

	public AdView(Activity activity, AdSize size, String unitId) {
		super(activity);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		if (listener != null)
			listener.onFailedToReceiveAd(this, AdRequest.ErrorCode.NO_FILL);
	}
}
