/*
 * Gives each subclass a BitmapUtils that is bound to the host activity and caches under
 * BitmapHelp.PATH; it is available from onCreate onward.
 */
package com.brivafen.android.gamehelper.base;

import android.app.Fragment;
import android.os.Bundle;

import com.lidroid.xutils.BitmapUtils;

public class BaseFragment extends Fragment {
	/** 图片缓存在 BitmapHelp.PATH */
	protected BitmapUtils bitmapUtils;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bitmapUtils = new BitmapUtils(getActivity(), BitmapHelp.PATH);
	}
}
