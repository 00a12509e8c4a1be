/*
 * Parses the game info answer into a LoginMsg holding the game id and name.
 */
package com.brivafen.android.gamehelper.reolve;

import android.content.Context;

import com.brivafen.android.gamehelper.entity.LoginMsg;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏信息解析类
 */
public class ReolveUserLoginMsg {
	static String TAG = "ReolveUserLoginMsg";

	public LoginMsg reolve(Context context, String jsonString) {
		LoginMsg loginMsg = null;
		try {
			JSONObject obj = new JSONObject(jsonString);
			if (ReolveUser.isSuccess(TAG, obj)) {
				// On success the info object is required but its fields are not: a missing g_id
				// becomes 0, a missing g_name becomes "", and any JSON error gives null.
				JSONObject info = obj.getJSONObject("info");
				loginMsg = new LoginMsg();
				loginMsg.setG_id(info.optInt("g_id"));
				loginMsg.setG_name(info.optString("g_name"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return loginMsg;
	}
}
