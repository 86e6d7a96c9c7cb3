package com.google.ads;

/** Stand-in for the AdMob SDK: a request for an ad. */
public class AdRequest {
	public enum ErrorCode {
		NO_FILL
	}

	/** There are no ads here, test ads or others. */
	public void setTesting(boolean testing) {
	}
}
