/*
 * Robolectric tests that drive the settings screen MainActivity shows: the text size picker and
 * its stored choice, the cache clean with its progress bar, and the feedback entry.
 * FeedBackActivity is also run against a local GameServer. setUp builds a fresh MainActivity for
 * each test, and view and icon read back widgets and the drawable resource they were set from. The
 * feedback test uses NetUtilTest's helpers to start the server, write the JSON answers it returns,
 * and poll the main looper until the asynchronous result arrives.
 */
package com.brivafen.android.gamehelper.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brivafen.android.gamehelper.base.BitmapHelp;
import com.brivafen.android.gamehelper.eyvxizao.R;
import com.brivafen.android.libs.net.NetUtilTest;
import com.brivafen.android.libs.util.PreferencesUtils;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import standin.GameServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * The server reads its answer files from this folder, which JUnit deletes after each test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private MainActivity activity;

	@Before
	public void setUp() {
		// setup runs create, start and resume, so the fragment's views exist before each test
		// body.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private View view(int id) {
		return activity.findViewById(id);
	}

	/**
	 * Returns the resource id the ImageView's drawable was loaded from, which lets tests tell the
	 * selected mark from the empty one.
	 */
	private int icon(int id) {
		return Shadows.shadowOf(((ImageView) view(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void launchShowsTheSettingsScreen() {
		// At launch only the options are visible and the picker stays hidden; with no stored
		// choice, normal size is marked.
		assertTrue(view(R.id.set_text_size).isShown());
		assertTrue(view(R.id.set_cache).isShown());
		assertTrue(view(R.id.feed_back_ll).isShown());
		assertFalse(view(R.id.text_size_ll).isShown());
		assertEquals(R.drawable.yes_select, icon(R.id.nor_iv));
	}

	@Test
	public void textSizeIsChosenStoredAndShownLater() {
		// The entry toggles the picker open, closed, then open again; picking small then closes
		// it, moves the mark and stores "small".
		view(R.id.set_text_size).performClick();
		assertTrue(view(R.id.text_size_ll).isShown());
		view(R.id.set_text_size).performClick();
		assertFalse(view(R.id.text_size_ll).isShown());
		view(R.id.set_text_size).performClick();
		view(R.id.small_ll).performClick();
		assertFalse(view(R.id.text_size_ll).isShown());
		assertEquals(R.drawable.yes_select, icon(R.id.small_iv));
		assertEquals(R.drawable.yes_null, icon(R.id.nor_iv));
		assertEquals("small", PreferencesUtils.getPreferences(activity, "textsize"));

		// A newly built activity reads the stored value, so small is still marked; choosing normal
		// then stores "norml" under the same key.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(R.drawable.yes_select, icon(R.id.small_iv));
		assertEquals(R.drawable.yes_null, icon(R.id.big_iv));
		view(R.id.nor_ll).performClick();
		assertEquals(R.drawable.yes_select, icon(R.id.nor_iv));
		assertEquals(R.drawable.yes_null, icon(R.id.small_iv));
		assertEquals("norml", PreferencesUtils.getPreferences(activity, "textsize"));
	}

	/**
	 * Starts a clean and waits for the success row; the progress bar shows while the clean runs
	 * and is hidden afterwards.
	 */
	private void cleanCache() throws Exception {
		view(R.id.set_cache).performClick();
		assertTrue(view(R.id.clean_pb).isShown());
		// The clean finishes asynchronously, so waitFor keeps idling the main looper until the
		// success row appears or about ten seconds pass.
		NetUtilTest.waitFor(() -> view(R.id.clean_success_ll).isShown());
		assertFalse(view(R.id.clean_pb).isShown());
	}

	@Test
	public void cacheCleanDeletesTheCachedFiles() throws Exception {
		// The two files give the clean something to delete, and afterwards the folder must be
		// empty.
		File file = new File(BitmapHelp.PATH, "a.png");
		assertTrue(file.createNewFile());
		assertTrue(new File(BitmapHelp.PATH, "b.png").createNewFile());
		cleanCache();
		assertEquals(0, new File(BitmapHelp.PATH).list().length);
		// A second tap after a finished clean does not show the cleaning row again.
		view(R.id.set_cache).performClick();
		assertFalse(view(R.id.cache_clean_ll).isShown());
	}

	@Test
	public void cacheCleanOfAnEmptyFolderSucceedsAtOnce() throws Exception {
		// Emptying the folder first leaves the clean nothing to delete; the bar is then expected
		// to report 100 at once.
		for (File file : new File(BitmapHelp.PATH).listFiles()) {
			file.delete();
		}
		cleanCache();
		assertEquals(100, ((ProgressBar) view(R.id.clean_pb)).getProgress());
	}

	@Test
	public void feedbackEntryOpensTheFeedbackScreen() {
		view(R.id.feed_back_ll).performClick();
		// Robolectric records started intents instead of launching them, so the test checks the
		// target class name.
		Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(FeedBackActivity.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void feedbackIsSentAndItsAnswerShown() throws Exception {
		// startServer points the HTTPS proxy at the local server, so the activity's request
		// reaches it.
		GameServer server = NetUtilTest.startServer(folder.getRoot());
		// The first answer is a failure, so the activity must show the try-later toast and stay
		// open.
		NetUtilTest.serve(folder.getRoot(), "feedback/do_feedback", "{\"status\":\"fail\",\"error_message\":\"busy\"}");
		FeedBackActivity feedBack = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		((TextView) feedBack.findViewById(R.id.feed_back_et)).setText("good game");
		feedBack.findViewById(R.id.feed_back_btn).performClick();
		// ShadowToast records toasts; the latest one stays null until the handler shows one.
		NetUtilTest.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("反馈失败,请稍后再试", ShadowToast.getTextOfLatestToast());
		assertFalse(feedBack.isFinishing());

		// Rewriting the file changes the next answer; the same text is posted again, and this time
		// the activity finishes.
		NetUtilTest.serve(folder.getRoot(), "feedback/do_feedback", "{\"status\":\"success\"}");
		feedBack.findViewById(R.id.feed_back_btn).performClick();
		NetUtilTest.waitFor(feedBack::isFinishing);
		assertEquals("反馈成功,谢谢!", ShadowToast.getTextOfLatestToast());
		// The second recorded request carries the form-encoded body: the space becomes + and g_id
		// is 77.
		assertTrue(server.requests.get(1).startsWith("POST /game_helper/feedback/do_feedback g_id=77&content=good+game "));
		server.close();
	}

	@Test
	public void emptyFeedbackIsRefused() {
		FeedBackActivity feedBack = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		// Clicking with an empty field only shows the prompt and does not finish the activity.
		feedBack.findViewById(R.id.feed_back_btn).performClick();
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
		assertFalse(feedBack.isFinishing());
	}
}
