/* Stand-in for xUtils 2's com.lidroid.xutils.BitmapUtils (not served by Maven Central): only its disk cache folder. */
package com.lidroid.xutils;

import android.content.Context;

import java.io.File;

public class BitmapUtils {
	private final File diskCacheDir;

	public BitmapUtils(Context context, String diskCachePath) {
		diskCacheDir = new File(diskCachePath);
		diskCacheDir.mkdirs();
	}

	public void clearDiskCache() {
		File[] files = diskCacheDir.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			files[i].delete();
		}
	}
}
