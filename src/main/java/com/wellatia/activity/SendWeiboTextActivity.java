/*
 * Compose screen for a text-only Sina Weibo post. The text is prefilled from EXTRA_WEIBO_CONTENT,
 * and the count view shows how many of 140 characters are left. onRetry sends the trimmed text
 * through WeiboPublisher; the loading indicator is shown on start, and a toast reports the result.
 * A successful post closes the page. Subclasses can override the title, button label, initial
 * content and sending through the protected hooks.
 */
package com.wellatia.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.data.WeiboPublishListener;
import com.wellatia.data.WeiboPublisher;
import com.wellatia.data.UserSession;
import com.wellatia.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 发新浪微博的activity.<p>
 */
public class SendWeiboTextActivity extends XJYActivity implements WeiboPublishListener {

	public static final String EXTRA_WEIBO_CONTENT = "xjy_weibo_content";
	private static final String CONTENT_TOO_LONG = "内容太长，超过140个汉字部分将会被截掉";
	private static final String INVITE_LABEL = "邀请好友";
	private static final String PUBLISH_LABEL = "发布";
	TextView countView;
	private final String sendSucceed = "微博发送成功";
	private final String sendFailed = "微博发送失败";
	private EditText contentEt;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weibo_text);
		
		//异常检查
		if(UserSession.getSessionId() == null){
			finish();
			return;
		}

		contentEt = (EditText) findViewById(R.id.et_content);
		countView = (TextView) findViewById(R.id.tv_count);
		// A missing extra becomes an empty string, so the length and selection code below never
		// sees null.
		final String content = getInitialContent() != null ? getInitialContent() : "";
		contentEt.setText(content);
		contentEt.setSelection(content.length());
		final int len = content.length();
		// For example, 100 characters show "40", and 150 characters show the too-long message
		// instead of a count.
		if (len <= 140) {
			countView.setText(140 - len + "");
		}
		else {
			countView.setText(CONTENT_TOO_LONG);
		}
		addTextWatcher();
		bindBackButton();
		setTitle(getInviteLabel());
		setPendingText(getPublishLabel());
	}

	@Override
	protected void onRetry() {
		// The base class's retry hook is used here to send the post.
		sendText();
	}

	protected String getPublishLabel() {
		return PUBLISH_LABEL;
	}

	protected String getInviteLabel() {
		return INVITE_LABEL;
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	protected String getInitialContent() {
		return getIntent().getStringExtra(EXTRA_WEIBO_CONTENT);
	}

	private void addTextWatcher() {
		contentEt.addTextChangedListener(new SendWeiboTextWatcher(this));
	}

	private void sendText() {
		final String content = contentEt.getText().toString().trim();
		if (content.length() > 0) {
			sendWeibo(content);
		}
		else {
			AppUtils.showShortToast(this, "请输入微博内容~");
		}
	}

	/**
	 * The whole trimmed text is passed on, with no cut at 140.
	 */
	protected void sendWeibo(final String content) {
		WeiboPublisher pub = new WeiboPublisher(this);
		pub.publish(content, this);
	}

	@Override
	public void onPublishStart() {
		showLoading();
	}

	@Override
	public void onPublishResult(final boolean success) {
		// The publish result can arrive after the page is destroyed; nothing is touched then.
		if (!isDestroyed()) {
			hideLoading();
			if (success) {
				AppUtils.showShortToast(this, sendSucceed);
				finish();
			}
			else
				AppUtils.showShortToast(this, sendFailed);
		}
	}
}
