package com.tapjoy;

/** Stand-in for the Tapjoy SDK: told of points earned through offers. */
public interface TapjoyEarnedPointsNotifier {
	void earnedTapPoints(int amount);
}
