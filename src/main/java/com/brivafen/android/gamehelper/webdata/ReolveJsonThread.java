package com.brivafen.android.gamehelper.webdata;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.brivafen.android.gamehelper.entity.Home;
import com.brivafen.android.gamehelper.entity.LoginMsg;
import com.brivafen.android.gamehelper.entity.Menu;
import com.brivafen.android.gamehelper.entity.Strategy;
import com.brivafen.android.gamehelper.entity.Subject;
import com.brivafen.android.gamehelper.reolve.ReolveFeedBack;
import com.brivafen.android.gamehelper.reolve.ReolveHome;
import com.brivafen.android.gamehelper.reolve.ReolveHot;
import com.brivafen.android.gamehelper.reolve.ReolveMenuList;
import com.brivafen.android.gamehelper.reolve.ReolveSubject;
import com.brivafen.android.gamehelper.reolve.ReolveToken;
import com.brivafen.android.gamehelper.reolve.ReolveUser;
import com.brivafen.android.gamehelper.reolve.ReolveUserLoginMsg;

import java.util.List;

public class ReolveJsonThread extends Thread {
	String TAG = "ReloveJsonThread";
	private Handler mHandler;
	private Context mContext;
	private String content;
	private int page;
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
		Message msg = new Message();
		msg.what = what;
		msg.obj = null;
		msg.arg1 = page;
		String token = null;
		if (content != null) {
			switch (what) {
			case ConstantUtil.LOGIN:
				Log.e(TAG, "ConstantUtil.LOGIN:" + content);
				ReolveUser loginReolve = new ReolveUser();
				msg.obj = loginReolve.reolve(mContext, content);
				break;
			case ConstantUtil.TOKEN:
				ReolveToken rToken = new ReolveToken();
				token = rToken.reolve(mContext, content);
				msg.obj = token;
				break;
			case ConstantUtil.REGISTER:
				Log.e(TAG, "ConstantUtil.REGISTER:" + content);
				ReolveUser registerReolve = new ReolveUser();
				msg.obj = registerReolve.reolve(mContext, content);
				break;
			case ConstantUtil.FEEDBACK:
				Log.e(TAG, "ConstantUtil.FEEDBACK:" + content);
				ReolveFeedBack feedBackReolve = new ReolveFeedBack();
				String feedback_status = feedBackReolve.reolve(mContext, content);
				msg.obj = feedback_status;
				break;
			case ConstantUtil.MAINMSG:
				ReolveUserLoginMsg reolveUserMsg = new ReolveUserLoginMsg();
				LoginMsg logMsg = reolveUserMsg.reolve(mContext, content);
				msg.obj = logMsg;
				break; 
			case ConstantUtil.MENU:
				List<Menu> menuList = new ReolveMenuList().reolve(mContext,
						content, page);
				msg.obj = menuList;
				break;
			case ConstantUtil.HOT:
				List<Strategy> hotList = new ReolveHot().reolve(mContext,
						content, page);
				msg.obj = hotList;
				break;
			case ConstantUtil.HOME:
				Home home = new ReolveHome().reolve(mContext, content, page);
				msg.obj = home;
				break;
			case ConstantUtil.RECOMMEND:
				Subject subject = new ReolveSubject().reolve(mContext, content,
						page);
				msg.obj = subject;
				break;
			}
		}
		mHandler.sendMessage(msg);
	}

}
