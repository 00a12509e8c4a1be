/*
 * Checks, under Robolectric, how ImageProxy.refreshProgress updates the static
 * ImageProxy.refreshView, a layout inflated from image_progress. It checks the percent text and
 * the wheel's private progress field, and expects nothing to change when refreshView is null or
 * the wheel child is gone.
 */
package com.brivafen.android.libs.util.GetNetImage;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivafen.android.gamehelper.eyvxizao.R;
import com.brivafen.android.libs.widget.ProgressWheel;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageProxyTest {
	/**
	 * JUnit makes a new instance for each test, so each test gets its own layout.
	 */
	private final RelativeLayout view = (RelativeLayout) LayoutInflater.from(RuntimeEnvironment.getApplication())
			.inflate(R.layout.image_progress, null);
	private final TextView progress_tv = (TextView) view.findViewById(R.id.progress_tv);

	@Test
	public void progressShowsPercentAndTurnsTheWheel() throws Exception {
		// refreshView is static and shared, so each test sets it itself.
		ImageProxy.refreshView = view;
		ImageProxy.refreshProgress("http://img.example/a.png", 50);
		assertEquals("50%", progress_tv.getText().toString());
		Field progress = ProgressWheel.class.getDeclaredField("progress");
		progress.setAccessible(true);
		// 50 percent is expected as 50 * 360 / 100 = 180.
		assertEquals(180, progress.getInt(view.findViewById(R.id.progressBarTwo)));
	}

	@Test
	public void noViewOrMissingChildLeavesAllAsItWas() {
		ImageProxy.refreshView = null;
		ImageProxy.refreshProgress("http://img.example/a.png", 50);
		// Without this child, the second call finds no wheel.
		view.removeView(view.findViewById(R.id.progressBarTwo));
		ImageProxy.refreshView = view;
		ImageProxy.refreshProgress("http://img.example/a.png", 50);
		// The text stays empty only if neither call wrote to it.
		assertEquals("", progress_tv.getText().toString());
	}
}
