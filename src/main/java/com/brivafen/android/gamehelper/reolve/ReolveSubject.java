/*
 * Parses a topic answer into a Subject with its name and its article list.
 */
package com.brivafen.android.gamehelper.reolve;

import android.content.Context;

import com.brivafen.android.gamehelper.entity.Subject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专题解析类
 */
public class ReolveSubject {
	static String TAG = "ReolveSubject";

	public Subject reolve(Context context, String jsonString, int page) {
		Subject subject = null;
		try {
			JSONObject obj = new JSONObject(jsonString);
			if (ReolveUser.isSuccess(TAG, obj)) {
				JSONObject s_info = obj.getJSONObject("subject");
				subject = new Subject();
				subject.setS_name(s_info.optString("s_name"));
				// If the article array is missing, this throws after subject was created, so the
				// catch resets it to null rather than returning a half-filled Subject.
				subject.setArticle(ReolveHot.reolveArticle(s_info.getJSONArray("article")));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			subject = null;
		}
		return subject;
	}
}
