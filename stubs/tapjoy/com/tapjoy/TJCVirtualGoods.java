package com.tapjoy;

/** Stand-in for the Tapjoy SDK's virtual goods store: only its download listener is used. */
public class TJCVirtualGoods {
	public interface TapjoyDownloadListener {
		void onDownLoad(VGStoreItem downloadItem);
	}
}
