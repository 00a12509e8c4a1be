/*
 * One navigation menu entry: the ids it carries, its name, an icon value and whether it is
 * selected. After parsing, the tests expect n_icon_index to hold a drawable resource id rather
 * than the raw index from the JSON, and select to be true only on the first entry of the list.
 */
package com.brivafen.android.gamehelper.entity;

/** 菜单 */
public class Menu {
	private int g_id;
	private int at_id;
	private int t_ids;
	private String n_name;
	private int nt_id;
	private int n_icon_index;
	private boolean select;

	public int getG_id() {
		return g_id;
	}

	public void setG_id(int g_id) {
		this.g_id = g_id;
	}

	public int getAt_id() {
		return at_id;
	}

	public void setAt_id(int at_id) {
		this.at_id = at_id;
	}

	public int getT_ids() {
		return t_ids;
	}

	public void setT_ids(int t_ids) {
		this.t_ids = t_ids;
	}

	public String getN_name() {
		return n_name;
	}

	public void setN_name(String n_name) {
		this.n_name = n_name;
	}

	public int getNt_id() {
		return nt_id;
	}

	public void setNt_id(int nt_id) {
		this.nt_id = nt_id;
	}

	public int getN_icon_index() {
		return n_icon_index;
	}

	public void setN_icon_index(int n_icon_index) {
		this.n_icon_index = n_icon_index;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
