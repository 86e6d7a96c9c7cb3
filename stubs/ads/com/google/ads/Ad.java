package com.google.ads;

/** Stand-in for the AdMob SDK: something that shows ads. */
public interface Ad {
}
