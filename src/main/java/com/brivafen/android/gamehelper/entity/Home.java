/*
 * Holds the home screen's article list; ReolveHome fills it from the same array that a plain
 * article list uses.
 */
package com.brivafen.android.gamehelper.entity;

import java.util.List;

/** 首页资源 */
public class Home {
	private List<Strategy> article;

	public List<Strategy> getArticle() {
		return article;
	}

	public void setArticle(List<Strategy> article) {
		this.article = article;
	}
}
