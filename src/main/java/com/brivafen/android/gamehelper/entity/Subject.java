/*
 * A topic with its name and article list, built by ReolveSubject from the subject object of an
 * answer.
 */
package com.brivafen.android.gamehelper.entity;

import java.util.List;

/** 专题 */
public class Subject {
	private String s_name;
	private List<Strategy> article;

	public String getS_name() {
		return s_name;
	}

	public void setS_name(String s_name) {
		this.s_name = s_name;
	}

	public List<Strategy> getArticle() {
		return article;
	}

	public void setArticle(List<Strategy> article) {
		this.article = article;
	}
}
