package com.google.ads;

/** Stand-in for the AdMob SDK: the size of a banner. */
public class AdSize {
	public static final AdSize BANNER = new AdSize();
}
