/*
 * One article as parsed by ReolveHot.reolveArticle; fields missing in the JSON stay 0 or the empty
 * string.
 */
package com.brivafen.android.gamehelper.entity;

/** 攻略文章 */
public class Strategy {
	private int a_id;
	private String a_title;

	public int getA_id() {
		return a_id;
	}

	public void setA_id(int a_id) {
		this.a_id = a_id;
	}

	public String getA_title() {
		return a_title;
	}

	public void setA_title(String a_title) {
		this.a_title = a_title;
	}
}
