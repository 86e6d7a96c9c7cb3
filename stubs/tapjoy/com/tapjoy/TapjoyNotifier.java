package com.tapjoy;

/** Stand-in for the Tapjoy SDK: answers a request for the point balance. */
public interface TapjoyNotifier {
	void getUpdatePoints(String currencyName, int pointTotal);

	void getUpdatePointsFailed(String error);
}
