/*
 * Returns the raw status of login and register answers, and holds isSuccess, the status check the
 * other parsers share.
 */
package com.brivafen.android.gamehelper.reolve;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录、注册结果解析类:返回status
 */
public class ReolveUser {
	static String TAG = "ReolveUser";

	public String reolve(Context context, String jsonString) {
		String status = null;
		try {
			JSONObject obj = new JSONObject(jsonString);
			status = obj.getString("status");
			// Called only to log error_message; its result is ignored, and if error_message is
			// missing the exception is caught after status is already set, so the status is still
			// returned.
			isSuccess(TAG, obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return status;
	}

	/** status为success时返回true;否则记录error_message */
	static boolean isSuccess(String tag, JSONObject obj) throws JSONException {
		// A missing status throws rather than returning false; any value other than success is a
		// failure, and then a missing error_message also throws.
		if (obj.getString("status").equals("success")) {
			return true;
		}
		String error = obj.getString("error_message");
		Log.e(tag, "error:" + error);
		return false;
	}
}
