/*
 * Settings screen with three actions: a collapsible text-size picker whose choice is saved in
 * preferences, a cache-clearing panel, and a link to the feedback screen. Clicks arrive in
 * onClick. For the cache, a Timer posts message 300 after 700 ms, and the Handler then lists the
 * cache directory on its own thread and passes the files to cleanCache. The worker thread in
 * cleanCache deletes the files and posts message 200 with a percentage, which the Handler shows on
 * the progress bar. Two boolean flags record whether each panel is collapsed, so each header click
 * flips its panel.
 */
package com.brivafen.android.gamehelper.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.brivafen.android.gamehelper.activity.FeedBackActivity;
import com.brivafen.android.gamehelper.base.BaseFragment;
import com.brivafen.android.gamehelper.base.BitmapHelp;
import com.brivafen.android.gamehelper.eyvxizao.R;
import com.brivafen.android.libs.util.PreferencesUtils;

import java.io.File;

public class SetFragment extends BaseFragment implements View.OnClickListener {
	private LinearLayout text_size_ll; 
	private LinearLayout set_text_size; 
	private LinearLayout cache_clean_ll; 
	private LinearLayout set_cache; 
	private LinearLayout feed_back_ll;
	private Context mContext;
	private LinearLayout clean_success_ll;
	private ProgressBar clean_pb;
	private ImageView big_iv,small_iv,nor_iv;
	private LinearLayout big_ll,small_ll,nor_ll;
	String title;
	/**
	 * True while the text-size panel is hidden; onClick flips it with each header click, and
	 * choosing a size resets it to true so the next header click opens the panel again.
	 */
	private boolean textSizeFlag=true;
	/**
	 * True while the cache panel is hidden; opening the panel is what starts a cleaning run,
	 * closing it starts nothing.
	 */
	private boolean cleanFlag=true;
	String TAG="SetFragment";
	/**
	 * Created without a Looper, so it handles messages on the thread that builds the fragment; the
	 * Timer thread and the cleaning thread both reach the views only by posting here.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200://计算进度
				int p=msg.arg1;
				// A percentage of 0 or 1 is skipped, and 100 ends the run by swapping the bar for
				// the success view, so the bar itself only shows values 2 to 99.
				if(p>1&&p<100){
					clean_pb.setProgress(p);
				}else if(p==100){
					clean_pb.setVisibility(View.GONE);
					clean_success_ll.setVisibility(View.VISIBLE);
				}
				break;
			case 300://检查缓存目录中的文件
				final String path = BitmapHelp.PATH;
				File file = new File(path);
				// The directory is listed here, after the delay, not in the click handler.
				final File[] files = file.listFiles();
				final int lenth = files.length;
				// An empty directory finishes at once with the same end state that a 100 progress
				// message gives.
				if(lenth==0){
					clean_pb.setProgress(100);
					clean_pb.setVisibility(View.GONE);
					clean_success_ll.setVisibility(View.VISIBLE);
					Log.e(TAG, "没文件");
				}else{
					cleanCache(lenth, files);
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept for the feedback click, which casts it to Activity to set the screen transition.
		mContext = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.set, container, false);
		initUI(view);
		return view;
	}

	private void initUI(View view) {
		set_text_size = (LinearLayout) view.findViewById(R.id.set_text_size); 
		text_size_ll= (LinearLayout) view.findViewById(R.id.text_size_ll); 
		feed_back_ll=(LinearLayout) view.findViewById(R.id.feed_back_ll);
		set_cache = (LinearLayout) view.findViewById(R.id.set_cache); 
		cache_clean_ll= (LinearLayout) view.findViewById(R.id.cache_clean_ll); 
		clean_success_ll=(LinearLayout) view.findViewById(R.id.clean_success_ll);
		clean_pb=(ProgressBar) view.findViewById(R.id.clean_pb);
		set_cache.setOnClickListener(this);
		set_text_size.setOnClickListener(this);
		feed_back_ll.setOnClickListener(this);
		big_ll=(LinearLayout) view.findViewById(R.id.big_ll);
		small_ll=(LinearLayout) view.findViewById(R.id.small_ll);
		nor_ll=(LinearLayout) view.findViewById(R.id.nor_ll);
		big_ll.setOnClickListener(this);
		small_ll.setOnClickListener(this);
		nor_ll.setOnClickListener(this);
		big_iv=(ImageView) view.findViewById(R.id.big_iv);
		small_iv=(ImageView) view.findViewById(R.id.small_iv);
		nor_iv=(ImageView) view.findViewById(R.id.nor_iv);
		// Called last because it sets drawables on the icon views bound just above.
		setTS();
	}

	/** 设置选中的字体大小 */
	private void setTS() {
		String textsize=PreferencesUtils.getPreferences(getActivity(), "textsize");
		// Only "big" and "small" change the icons; any other stored value leaves them as the
		// layout defines them.
		if(textsize.equals("big")){
			big_iv.setImageDrawable(getResources().getDrawable(R.drawable.yes_select));
			small_iv.setImageDrawable(getResources().getDrawable(R.drawable.yes_null));
			nor_iv.setImageDrawable(getResources().getDrawable(R.drawable.yes_null));
		}else if(textsize.equals("small")){
			big_iv.setImageDrawable(getResources().getDrawable(R.drawable.yes_null));
			small_iv.setImageDrawable(getResources().getDrawable(R.drawable.yes_select));
			nor_iv.setImageDrawable(getResources().getDrawable(R.drawable.yes_null));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {//点击时判断字体大小和缓存是否是可显示状态
		case R.id.set_text_size://字体大小
			if(textSizeFlag){
				text_size_ll.setVisibility(View.VISIBLE); 
				textSizeFlag=false;
			}else{
				text_size_ll.setVisibility(View.GONE); 
				textSizeFlag=true;
			}
			break;
		case R.id.set_cache://缓存
			if(cleanFlag){
				cache_clean_ll.setVisibility(View.VISIBLE); 
				cleanFlag=false;
				// Each opening resets the panel to the bar state before a new run.
				clean_pb.setVisibility(View.VISIBLE);
				clean_success_ll.setVisibility(View.GONE);
				final String path = BitmapHelp.PATH;
				File file = new File(path);
				if(file.exists()&&file.isDirectory()){//判断目录
					final java.util.Timer timer = new java.util.Timer();
					// One-shot task: after posting 300 it cancels its own Timer, and the 700 ms
					// wait happens off the main thread.
					timer.schedule(new java.util.TimerTask() {  
					    @Override  
					    public void run() { 
					        Message message = mHandler.obtainMessage(300);
							mHandler.sendMessage(message);
							timer.cancel();
					    }  
					}, 700);
				}else{//没有缓存目录,无需清理
					// With no cache directory the run is reported as 100 at once, which shows the
					// success view.
					mHandler.obtainMessage(200, 100, 0).sendToTarget();
				}
			}else{
				cache_clean_ll.setVisibility(View.GONE); 
				cleanFlag=true;
			}
			break;
		case R.id.feed_back_ll://反馈
			Intent intent = new Intent();
			intent.setClass(mContext, FeedBackActivity.class);
			startActivity(intent);
			((Activity) mContext).overridePendingTransition(R.anim.open_next,
					R.anim.close_main);
			break;
		// Each size choice closes the panel, marks only its own icon and saves the key; the normal
		// choice stores "norml".
		case R.id.big_ll:
			text_size_ll.setVisibility(View.GONE); 
			textSizeFlag=true;
			big_iv.setImageDrawable(getResources().getDrawable(R.drawable.yes_select));
			small_iv.setImageDrawable(getResources().getDrawable(R.drawable.yes_null));
			nor_iv.setImageDrawable(getResources().getDrawable(R.drawable.yes_null));
			PreferencesUtils.setPreferences(getActivity(), "textsize", "big");
			break;
		case R.id.nor_ll:
			text_size_ll.setVisibility(View.GONE); 
			textSizeFlag=true;
			big_iv.setImageDrawable(getResources().getDrawable(R.drawable.yes_null));
			small_iv.setImageDrawable(getResources().getDrawable(R.drawable.yes_null));
			nor_iv.setImageDrawable(getResources().getDrawable(R.drawable.yes_select));
			PreferencesUtils.setPreferences(getActivity(), "textsize", "norml");
			break;
		case R.id.small_ll:
			text_size_ll.setVisibility(View.GONE);
			textSizeFlag=true;
			big_iv.setImageDrawable(getResources().getDrawable(R.drawable.yes_null));
			small_iv.setImageDrawable(getResources().getDrawable(R.drawable.yes_select));
			nor_iv.setImageDrawable(getResources().getDrawable(R.drawable.yes_null));
			PreferencesUtils.setPreferences(getActivity(), "textsize", "small");
			break;
		}
	}
	//清理缓存--后台清理
	private void cleanCache(final int lenth, final File[] files){
		new Thread(){
			@Override
			public void run() {
				// Holds the last percentage sent, so a message goes out only when the integer
				// percentage changes: with 300 entries, entries 1 and 2 give 0 and entry 3 gives
				// 1, so at most about 100 messages are posted.
				int t=-1;//控制频繁刷新
				Log.e(TAG, "lenth:"+lenth);
				for (int i = 1; i <= lenth; i++) {
					File file2 = files[i-1];
					if(file2.exists()){//子目录不删,只计入进度
						// Subdirectories count as done without being deleted; a file whose delete
						// returns false sends no update for that step.
						boolean b = file2.isDirectory()||file2.delete();
						// Integer percentage of entries handled so far; with 3 entries it goes 33,
						// 66, 100.
						final int p=i*100/lenth;
						if(b&&t!=p){
							Log.e(TAG, "p:"+p);
							Message message = mHandler.obtainMessage();
							message.what =200;
							message.arg1 = p;
							mHandler.sendMessage(message);
							t=p;
						}
					}
				}
				// Runs after the loop on the worker thread, whatever the delete results were.
				bitmapUtils.clearDiskCache();
			}
		}.start();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.e(TAG, "SetFragment-------onDestroy");
	}
}
