/*
 * Holds the request codes shared by the network layer, plus a lazily created single instance whose
 * map ties each code to its endpoint address. The codes also serve as Message.what values, so
 * ReolveJsonThread switches on these same constants to pick a parser.
 */
package com.brivafen.android.gamehelper.webdata;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.Map;

public class ConstantUtil {
	
	/** 游戏ID */
	public static final String GAME_ID = "77";

	public static final int LOGIN = 1001;//登录

	public static final int MAINMSG = 1002;//游戏信息

	public static final int TOKEN = 1003;//token

	public static final int REGISTER = 1004;//注册
	
	public static final int MENU = 2002;//菜单列表

	public static final int HOME = 3001;//文章列表

	public static final int UPDATE_VERSION = 4001; // 检测更新

	public static final int HOT = 5001;//文章搜索列表

	public static final int FEEDBACK = 6001;//反馈
	
	public static final int RECOMMEND = 9001;// 推荐
	
	/**
	 * Set on the first getInstance call and returned by every later call.
	 */
	private static ConstantUtil instance;

	/**
	 * Keyed by the int request codes above; a code with no entry gives null on lookup.
	 */
	private Map<Integer, String> urlMap = new HashMap<Integer, String>();

	@SuppressLint("UseSparseArrays")
	private ConstantUtil() {
		urlMap.put(LOGIN,
				"https://mobile.gamehelper.example/game_helper/user/user_login");
		urlMap.put(REGISTER,
				"https://mobile.gamehelper.example/game_helper/user/user_register");
		urlMap.put(FEEDBACK,
				"https://mobile.gamehelper.example/game_helper/feedback/do_feedback");
		urlMap.put(MAINMSG, "https://mobile.gamehelper.example/game_helper/game/game_info");
		urlMap.put(TOKEN, "https://mobile.gamehelper.example/game_helper/user/random_token");
		urlMap.put(MENU, "https://mobile.gamehelper.example/game_helper/nav/nav_list");
		urlMap.put(HOME,
				"https://mobile.gamehelper.example/game_helper/article/article_list");
		urlMap.put(
				HOT,
				"https://mobile.gamehelper.example/game_helper/article/article_search_list");
		// The version check is the one endpoint on a different host from the others.
		urlMap.put(
				UPDATE_VERSION,
				"https://update.gamezone.example/gamezoneaV2/index.php?&con=json&action=version&do=latest_version&type=4");
		urlMap.put(RECOMMEND,"https://mobile.gamehelper.example/game_helper/game/game_recommend_list");//推荐
	}

	/**
	 * Returns the field itself, so a change made through it is seen by every later caller.
	 */
	public Map<Integer, String> getUrlmap() {
		return urlMap;
	}

	public static ConstantUtil getInstance() {
		// The map is filled once, when the constructor runs on the first call.
		if (instance == null) {
			instance = new ConstantUtil();
		}
		return instance;
	}

}
