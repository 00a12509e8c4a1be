/*
 * Parses an answer holding an article array into Strategy objects. reolve checks the status
 * through ReolveUser.isSuccess and returns null on failure or on any JSON error. reolveArticle is
 * shared with ReolveSubject, which calls it on a nested array.
 */
package com.brivafen.android.gamehelper.reolve;

import android.content.Context;

import com.brivafen.android.gamehelper.entity.Strategy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文章列表解析类
 */
public class ReolveHot {
	static String TAG = "ReolveHot";

	public List<Strategy> reolve(Context context, String jsonString, int page) {
		List<Strategy> strategies = null;
		try {
			JSONObject obj = new JSONObject(jsonString);
			if (ReolveUser.isSuccess(TAG, obj)) {
				// A success answer without an article array throws here, so null is returned.
				strategies = reolveArticle(obj.getJSONArray("article"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return strategies;
	}

	/**
	 * An empty array gives an empty list; a missing a_id or a_title gives 0 or "", but an element
	 * that is not an object throws to the caller.
	 */
	static List<Strategy> reolveArticle(JSONArray array) throws JSONException {
		List<Strategy> strategies = new ArrayList<Strategy>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject a_info = array.getJSONObject(i);
			Strategy strategy = new Strategy();
			strategy.setA_id(a_info.optInt("a_id"));
			strategy.setA_title(a_info.optString("a_title"));
			strategies.add(strategy);
		}
		return strategies;
	}
}
