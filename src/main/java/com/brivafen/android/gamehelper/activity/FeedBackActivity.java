/*
 * Lets the user type feedback and posts it, with the game id, through XutilNetUtil. The parsed
 * answer comes back to mHandler as a Message whose what is ConstantUtil.FEEDBACK. A success status
 * shows a thanks toast and finishes the screen. Any other answer shows a try-later toast and keeps
 * the screen open, so the text can be sent again.
 */
package com.brivafen.android.gamehelper.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.brivafen.android.gamehelper.entity.XutilsRequestParams;
import com.brivafen.android.gamehelper.eyvxizao.R;
import com.brivafen.android.gamehelper.webdata.ConstantUtil;
import com.brivafen.android.libs.net.XutilNetUtil;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

/** 意见反馈 */
public class FeedBackActivity extends Activity implements View.OnClickListener {
	private EditText feed_back_et;
	/**
	 * Built while the activity is constructed on the main thread, so it binds to the main looper;
	 * messages with any other what are ignored.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == ConstantUtil.FEEDBACK) {
				// The literal comes first, so a null obj, which the tests get for failed requests,
				// counts as failure without throwing.
				if ("success".equals(msg.obj)) {
					Toast.makeText(FeedBackActivity.this, "反馈成功,谢谢!", Toast.LENGTH_SHORT).show();
					finish();
				} else {
					Toast.makeText(FeedBackActivity.this, "反馈失败,请稍后再试", Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feed_back);
		feed_back_et = (EditText) findViewById(R.id.feed_back_et);
		findViewById(R.id.feed_back_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Trimming makes whitespace-only input count as empty, so it is refused before any request
		// is made.
		String content = feed_back_et.getText().toString().trim();
		if (content.length() == 0) {
			Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
			return;
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("g_id", ConstantUtil.GAME_ID);
		params.addBodyParameter("content", content);
		// The last argument is the page; with 0 the tests see only g_id and content in the posted
		// body.
		XutilNetUtil.getInstance().getData(this, mHandler,
				new XutilsRequestParams(ConstantUtil.FEEDBACK, params, HttpMethod.POST), 0);
	}
}
