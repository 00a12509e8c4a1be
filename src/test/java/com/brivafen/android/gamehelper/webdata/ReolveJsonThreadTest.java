/*
 * Tests ReolveJsonThread, which parses an answer chosen by its message code and posts the result
 * to a Handler. Each parse calls the thread's run directly on the test thread, then idles the main
 * looper so the handler receives the Message. It checks that what and arg1 come back unchanged.
 * The cases cover the success parse of each code, the null or status result on failure, and the
 * menu list built around the nav array.
 */
package com.brivafen.android.gamehelper.webdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brivafen.android.gamehelper.entity.Home;
import com.brivafen.android.gamehelper.entity.LoginMsg;
import com.brivafen.android.gamehelper.entity.Menu;
import com.brivafen.android.gamehelper.entity.Strategy;
import com.brivafen.android.gamehelper.entity.Subject;
import com.brivafen.android.gamehelper.eyvxizao.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ReolveJsonThreadTest {
	/**
	 * Two articles shared by the hot, home and topic answers, and checked by assertArticles.
	 */
	static final String ARTICLES = "\"article\":[{\"a_id\":1,\"a_title\":\"甲\"},{\"a_id\":2,\"a_title\":\"乙\"}]";
	static final String FAIL = "{\"status\":\"fail\",\"error_message\":\"no\"}";
	private Message result;

	private Object parse(int what, String content) {
		// run is called directly rather than start, so parsing finishes before the looper is
		// idled; 4 is the page value expected back as arg1.
		new ReolveJsonThread(content, what, 4, new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				// Copied because the looper recycles each Message after handleMessage returns.
				result = Message.obtain(msg);
			}
		}, RuntimeEnvironment.getApplication()).run();
		ShadowLooper.idleMainLooper();
		assertEquals(what, result.what);
		assertEquals(4, result.arg1);
		return result.obj;
	}

	private static void assertArticles(List<Strategy> article) {
		assertEquals(2, article.size());
		assertEquals(1, article.get(0).getA_id());
		assertEquals("甲", article.get(0).getA_title());
		assertEquals(2, article.get(1).getA_id());
		assertEquals("乙", article.get(1).getA_title());
	}

	@Test
	public void eachCodeParsesItsAnswer() {
		String ok = "{\"status\":\"success\"}";
		// Login, register and feedback all return the raw status string.
		assertEquals("success", parse(ConstantUtil.LOGIN, ok));
		assertEquals("success", parse(ConstantUtil.REGISTER, ok));
		assertEquals("success", parse(ConstantUtil.FEEDBACK, ok));
		assertEquals("t9", parse(ConstantUtil.TOKEN, "{\"status\":\"success\",\"token\":\"t9\"}"));
		LoginMsg loginMsg = (LoginMsg) parse(ConstantUtil.MAINMSG, "{\"status\":\"success\",\"info\":{\"g_id\":77,\"g_name\":\"游戏\"}}");
		assertEquals(77, loginMsg.getG_id());
		assertEquals("游戏", loginMsg.getG_name());
		assertArticles((List<Strategy>) parse(ConstantUtil.HOT, "{\"status\":\"success\"," + ARTICLES + "}"));
		assertArticles(((Home) parse(ConstantUtil.HOME, "{\"status\":\"success\"," + ARTICLES + "}")).getArticle());
		Subject subject = (Subject) parse(ConstantUtil.RECOMMEND, "{\"status\":\"success\",\"subject\":{\"s_name\":\"专题\"," + ARTICLES + "}}");
		assertEquals("专题", subject.getS_name());
		assertArticles(subject.getArticle());
	}

	@Test
	public void failureStatusGivesNullOrTheStatus() {
		// Login still returns the status on failure, while the other codes give null.
		assertEquals("fail", parse(ConstantUtil.LOGIN, FAIL));
		int[] codes = { ConstantUtil.TOKEN, ConstantUtil.MAINMSG, ConstantUtil.MENU, ConstantUtil.HOT, ConstantUtil.HOME, ConstantUtil.RECOMMEND };
		for (int code : codes) {
			assertNull(parse(code, FAIL));
		}
		// A null answer for the menu code still produces a message, with a null obj.
		assertNull(parse(ConstantUtil.MENU, null));
	}

	@Test
	public void menuListHasHomeFirstSettingsLastAndIconsByIndex() {
		// Builds eight nav entries with icon indexes 0 to 7 and names n0 to n7, sharing the same
		// ids.
		StringBuilder nav = new StringBuilder();
		for (int i = 0; i <= 7; i++) {
			nav.append(i == 0 ? "" : ",").append("{\"g_id\":77,\"at_id\":3,\"t_ids\":4,\"nt_id\":5,\"n_name\":\"n" + i + "\",\"n_icon_index\":" + i + "}");
		}
		List<Menu> menus = (List<Menu>) parse(ConstantUtil.MENU, "{\"status\":\"success\",\"nav\":[" + nav + "]}");
		// Ten entries are expected: an added home entry, the eight nav entries with indexes 0 to 7
		// mapped to home, strategy, notice, guide, screenshot, recommend, all and all, then an
		// added settings entry.
		int[] icons = { R.drawable.slider_home, R.drawable.slider_home, R.drawable.slider_strategy, R.drawable.slider_notice,
				R.drawable.slider_guide, R.drawable.slider_screenshot, R.drawable.slider_recommend, R.drawable.slider_all,
				R.drawable.slider_all, R.drawable.slider_user };
		assertEquals(icons.length, menus.size());
		assertEquals("返回首页", menus.get(0).getN_name());
		assertEquals("用户设置", menus.get(9).getN_name());
		for (int i = 0; i < icons.length; i++) {
			assertEquals(icons[i], menus.get(i).getN_icon_index());
			// Only the added first entry starts selected.
			assertEquals(i == 0, menus.get(i).isSelect());
		}
		// Entry 3 is the third nav item, n2, shifted by the added home entry, and it keeps all of
		// its ids.
		Menu menu = menus.get(3);
		assertEquals("n2", menu.getN_name());
		assertEquals(77, menu.getG_id());
		assertEquals(3, menu.getAt_id());
		assertEquals(4, menu.getT_ids());
		assertEquals(5, menu.getNt_id());
	}
}
