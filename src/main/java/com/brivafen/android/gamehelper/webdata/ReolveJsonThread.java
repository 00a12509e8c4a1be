/*
 * Parses a server reply off the main thread and returns the result through a Handler. The request
 * code picks which parser reads the content. The page number goes to the list parsers and comes
 * back in arg1. The message is sent even when nothing was parsed, so the receiver must accept a
 * null obj.
 */
package com.brivafen.android.gamehelper.webdata;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.brivafen.android.gamehelper.reolve.ReolveFeedBack;
import com.brivafen.android.gamehelper.reolve.ReolveHome;
import com.brivafen.android.gamehelper.reolve.ReolveHot;
import com.brivafen.android.gamehelper.reolve.ReolveMenuList;
import com.brivafen.android.gamehelper.reolve.ReolveSubject;
import com.brivafen.android.gamehelper.reolve.ReolveToken;
import com.brivafen.android.gamehelper.reolve.ReolveUser;
import com.brivafen.android.gamehelper.reolve.ReolveUserLoginMsg;

public class ReolveJsonThread extends Thread {
	String TAG = "ReloveJsonThread";
	private Handler mHandler;
	private Context mContext;
	private String content;
	private int page;
	/**
	 * Request code from ConstantUtil; it becomes msg.what.
	 */
	private int what;

	public ReolveJsonThread(String content, int what, int page,
			Handler mHandler, Context mContext) {
		this.what = what;
		this.page = page;
		this.content = content;
		this.mHandler = mHandler;
		this.mContext = mContext;
	}

	@Override
	public void run() {
		super.run();
		// obj stays null when content is null or when what matches no case, as with
		// UPDATE_VERSION.
		Message msg = new Message();
		msg.what = what;
		msg.obj = null;
		msg.arg1 = page;
		if (content != null) {
			switch (what) {
			case ConstantUtil.LOGIN:
				Log.e(TAG, "ConstantUtil.LOGIN:" + content);
				// LOGIN and REGISTER share one parser, so the receiver can tell them apart only by
				// msg.what.
				msg.obj = new ReolveUser().reolve(mContext, content);
				break;
			case ConstantUtil.TOKEN:
				msg.obj = new ReolveToken().reolve(mContext, content);
				break;
			case ConstantUtil.REGISTER:
				Log.e(TAG, "ConstantUtil.REGISTER:" + content);
				msg.obj = new ReolveUser().reolve(mContext, content);
				break;
			case ConstantUtil.FEEDBACK:
				Log.e(TAG, "ConstantUtil.FEEDBACK:" + content);
				msg.obj = new ReolveFeedBack().reolve(mContext, content);
				break;
			case ConstantUtil.MAINMSG:
				msg.obj = new ReolveUserLoginMsg().reolve(mContext, content);
				break; 
			case ConstantUtil.MENU:
				// Only the list requests pass page on to their parsers.
				msg.obj = new ReolveMenuList().reolve(mContext, content, page);
				break;
			case ConstantUtil.HOT:
				msg.obj = new ReolveHot().reolve(mContext, content, page);
				break;
			case ConstantUtil.HOME:
				msg.obj = new ReolveHome().reolve(mContext, content, page);
				break;
			case ConstantUtil.RECOMMEND:
				msg.obj = new ReolveSubject().reolve(mContext, content, page);
				break;
			}
		}
		// Sent from this worker thread; the Handler delivers it on its own Looper's thread.
		mHandler.sendMessage(msg);
	}

}
