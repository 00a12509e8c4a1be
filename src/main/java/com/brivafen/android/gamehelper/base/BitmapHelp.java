/*
 * Holds the image cache folder on external storage, fixed when the class loads.
 */
package com.brivafen.android.gamehelper.base;

import android.os.Environment;

public class BitmapHelp {
	/** 图片缓存目录 */
	public static final String PATH = Environment.getExternalStorageDirectory()
			+ "/gamehelper/cache";
}
