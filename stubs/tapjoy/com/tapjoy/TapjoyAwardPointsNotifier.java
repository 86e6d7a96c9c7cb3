package com.tapjoy;

/** Stand-in for the Tapjoy SDK: answers an award of points. */
public interface TapjoyAwardPointsNotifier {
	void getAwardPointsResponse(String currencyName, int pointTotal);

	void getAwardPointsResponseFailed(String error);
}
