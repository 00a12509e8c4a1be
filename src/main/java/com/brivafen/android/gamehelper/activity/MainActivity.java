/*
 * Shows SetFragment as the whole content view; the fragment is added only on a first start, since
 * after recreation the fragment manager restores the one already attached.
 */
package com.brivafen.android.gamehelper.activity;

import android.app.Activity;
import android.os.Bundle;

import com.brivafen.android.gamehelper.fragment.SetFragment;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction()
					.replace(android.R.id.content, new SetFragment()).commit();
		}
	}
}
