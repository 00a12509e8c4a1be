/*
 * Launches the app the way the launcher would, then prints the text of every visible TextView
 * under the window's decor view. The activity class comes from the package manager's launch
 * intent. It is built with that intent and made visible, and its view tree is walked depth first.
 */
package com.brivafen.android.gamehelper.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Not a test: starts the app in Robolectric through the manifest's launcher and prints the texts
 * on screen. Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The class name is read from the launch intent, so the printout follows whatever activity
		// the manifest declares as launcher.
		Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		// visible attaches the window, so isShown can report true for views on screen.
		Activity activity = Robolectric.buildActivity(main, launch).setup().visible().get();
		System.out.println("Started " + main.getSimpleName() + " (" + activity.getTitle() + "), its screen shows:");
		print(activity.getWindow().getDecorView());
	}

	private static void print(View view) {
		if (view instanceof TextView && view.isShown()) {
			System.out.println("  " + ((TextView) view).getText());
		}
		// The loop condition also tests for ViewGroup, so leaf views skip the loop and are never
		// cast.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			print(((ViewGroup) view).getChildAt(i));
		}
	}
}
