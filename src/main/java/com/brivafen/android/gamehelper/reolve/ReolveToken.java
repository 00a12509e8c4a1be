/*
 * Extracts the token string from a success answer.
 */
package com.brivafen.android.gamehelper.reolve;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * token解析类
 */
public class ReolveToken {
	static String TAG = "ReolveToken";

	public String reolve(Context context, String jsonString) {
		String token = null;
		try {
			JSONObject obj = new JSONObject(jsonString);
			if (ReolveUser.isSuccess(TAG, obj)) {
				// Null is returned on a failure status, on malformed JSON, and on a success answer
				// without a token.
				token = obj.getString("token");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return token;
	}
}
