/*
 * Answers whether the device has a connected network, through ConnectivityManager.
 */
package com.brivafen.android.libs.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class HttpClientConn {

	/** 是否有已连接的网络 */
	public static boolean isConnect(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network gives null info, which counts as offline; the tests force this with
		// setActiveNetworkInfo(null).
		return info != null && info.isConnected();
	}
}
