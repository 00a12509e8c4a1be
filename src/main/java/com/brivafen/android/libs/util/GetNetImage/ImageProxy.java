/*
 * Shows an image download percentage on a shared layout, both as text and as a progress wheel
 * angle.
 */
package com.brivafen.android.libs.util.GetNetImage;

import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivafen.android.gamehelper.eyvxizao.R;
import com.brivafen.android.libs.widget.ProgressWheel;

public class ImageProxy {
	
	/**
	 * Must be assigned before refreshProgress runs; while null, updates are only logged.
	 */
	public static RelativeLayout refreshView;
	
	public static void refreshProgress(String url,int progress){
		if(null != refreshView){
			ProgressWheel pw = (ProgressWheel) refreshView.findViewById(R.id.progressBarTwo);
			TextView tv = (TextView) refreshView.findViewById(R.id.progress_tv);
			
			// Returns quietly if the layout lacks either child view.
			if(null == pw || null == tv){
				return;
			}
			// For example, 50 shows "50%" and sets the wheel to 360*50/100 = 180.
			tv.setText(progress+"%");
			// percentage to wheel degrees
			pw.setProgress((360*progress/100));
			
			Log.i("ImageProxy", "刷新图片进度 :"+progress);
		}else{
			Log.e("ImageProxy", "refreshView==null");
		}
	}
}
