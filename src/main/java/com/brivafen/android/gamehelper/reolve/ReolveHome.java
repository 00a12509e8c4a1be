/*
 * Wraps the article list parsed by ReolveHot in a Home object.
 */
package com.brivafen.android.gamehelper.reolve;

import android.content.Context;

import com.brivafen.android.gamehelper.entity.Home;
import com.brivafen.android.gamehelper.entity.Strategy;

import java.util.List;

/**
 * 首页资源解析类:与文章列表同为article数组
 */
public class ReolveHome {

	public Home reolve(Context context, String jsonString, int page) {
		List<Strategy> article = new ReolveHot().reolve(context, jsonString, page);
		// A null list from ReolveHot means a non-success status or bad JSON, and is passed on as a
		// null Home.
		if (article == null) {
			return null;
		}
		Home home = new Home();
		home.setArticle(article);
		return home;
	}
}
