/*
 * Application object that keeps the session id in memory only, so it is lost when the process
 * ends.
 */
package com.brivafen.android.libs;

import android.app.Application;

/** 应用:保存会话ID,供网络请求携带Cookie */
public class App extends Application {
	private String sessionID;

	public String getSessionID() {
		return sessionID;
	}

	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}
}
