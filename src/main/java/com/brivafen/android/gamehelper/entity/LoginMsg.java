/*
 * Game id and name, filled by ReolveUserLoginMsg from the info object of a successful answer.
 */
package com.brivafen.android.gamehelper.entity;

/** 游戏信息 */
public class LoginMsg {
	private int g_id;
	private String g_name;

	public int getG_id() {
		return g_id;
	}

	public void setG_id(int g_id) {
		this.g_id = g_id;
	}

	public String getG_name() {
		return g_name;
	}

	public void setG_name(String g_name) {
		this.g_name = g_name;
	}
}
