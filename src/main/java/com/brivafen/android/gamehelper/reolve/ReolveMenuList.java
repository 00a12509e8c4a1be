/*
 * Turns a navigation JSON reply into the list of side-menu entries. On status "success" it places
 * the "nav" array between a fixed home entry and a fixed user-settings entry, maps each numeric
 * icon index to a drawable, and marks only the first entry as selected. Any other status, or a
 * JSON error, returns null.
 */
package com.brivafen.android.gamehelper.reolve;

import android.content.Context;
import android.util.Log;

import com.brivafen.android.gamehelper.entity.Menu;
import com.brivafen.android.gamehelper.eyvxizao.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 菜单解析类
 */
public class ReolveMenuList {
	static String TAG = "ReolveMenuList";

	public List<Menu> reolve(Context context, String jsonString, int page) {
		JSONObject obj = null;
		JSONObject g_info=null;
		List<Menu> menus=null;
		try {
			obj = new JSONObject(jsonString);
			String status = obj.getString("status");
			if (status.equals("success")) {
				menus = new ArrayList<Menu>();
				JSONArray array = obj.getJSONArray("nav");
				// Fixed entry at index 0; none of its ids are set.
				Menu menu=new Menu();
				menu.setN_name("返回首页");
				menu.setN_icon_index(R.drawable.slider_home);
				menus.add(menu);
				for (int i = 0; i < array.length(); i++) {
					menu=new Menu();
					g_info = (JSONObject) array.get(i);
					menu.setG_id(g_info.optInt("g_id"));
					menu.setAt_id(g_info.optInt("at_id"));
					menu.setT_ids(g_info.optInt("t_ids"));
					menu.setN_name(g_info.optString("n_name"));
					menu.setNt_id(g_info.optInt("nt_id"));
					// optInt gives 0 when the key is missing, so such an entry gets the home icon;
					// negative indices or indices above 5 fall back to slider_all.
					int n_icon_index=g_info.optInt("n_icon_index");
					if(n_icon_index==0){
						menu.setN_icon_index(R.drawable.slider_home);
					}else if(n_icon_index==1){
						menu.setN_icon_index(R.drawable.slider_strategy);
					}else if(n_icon_index==2){
						menu.setN_icon_index(R.drawable.slider_notice);
					}else if(n_icon_index==3){
						menu.setN_icon_index(R.drawable.slider_guide);
					}else if(n_icon_index==4){
						menu.setN_icon_index(R.drawable.slider_screenshot);
					}else if(n_icon_index==5){
						menu.setN_icon_index(R.drawable.slider_recommend);
					}else {
						menu.setN_icon_index(R.drawable.slider_all);
					}
					menus.add(menu);
				}
				menu=new Menu();
				menu.setN_name("用户设置");
				menu.setN_icon_index(R.drawable.slider_user);
				menus.add(menu);
				// Example: a nav array of 2 items gives 4 entries, and only index 0 is selected.
				for (int i = 0; i < menus.size(); i++) {
					if(i==0){
						menus.get(i).setSelect(true);
					}else{
						menus.get(i).setSelect(false);
					}
				}
			} else {
				// getString throws if error_message is absent, which lands in the catch; menus is
				// still null on this path either way.
				String error=obj.getString("error_message");
				Log.e(TAG, "error:"+error);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			menus = null;
		}
		return menus;
	}
}
