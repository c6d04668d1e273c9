/*
 * Compose screen for a Sina Weibo post with a picture. The text comes from EXTRA_CONTENT and the
 * picture URL from EXTRA_URL. onRetry trims the text, cuts it to 140 characters, and publishes it
 * with the picture through WeiboPublisher. The loading indicator and result toasts work as in the
 * text-only screen, and a successful post closes the page.
 */
package com.wellatia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.data.WeiboPublishListener;
import com.wellatia.data.WeiboPublisher;
import com.wellatia.data.UserSession;
import com.wellatia.image.ImageLoader;
import com.wellatia.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

public class SendWeiboTextPictureActivity extends XJYActivity implements WeiboPublishListener {

	public static final String EXTRA_CONTENT = "content";
	public static final String EXTRA_URL = "url";
	private static final String CONTENT_TOO_LONG = "内容太长，超过140个汉字部分将会被截掉";
	private static final String TITLE = "新浪微博";
	private static final String SEND_LABEL = "发送";
	private final String sendSucceed = "微博发送成功";
	private final String sendFailed = "微博发送失败";
	private EditText contentEt;
	TextView countView;
	private String initialContent;
	private String pictureUrl;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weibo_text_picture);
		
		//异常检查
		if(UserSession.getSessionId() == null){
			finish();
			return;
		}
		
		final Intent intent = getIntent();
		initialContent = intent.getStringExtra(EXTRA_CONTENT);
		pictureUrl = intent.getStringExtra(EXTRA_URL);
		final ImageView picture = (ImageView) findViewById(R.id.iv_picture);
		contentEt = (EditText) findViewById(R.id.et_content);
		countView = (TextView) findViewById(R.id.tv_count);
		// The watcher is attached before setText, so it also sees the initial text; the count set
		// just after that is what stays on screen.
		addTextWatcher();
		if (initialContent != null) {
			contentEt.setText(initialContent);
			final int len = initialContent.length();
			contentEt.setSelection(len);
			// For example, an initial text of 30 characters shows "110". With no initial text, the
			// full "140" is shown.
			if (len <= 140) {
				countView.setText(140 - len + "");
			}
			else {
				countView.setText(CONTENT_TOO_LONG);
			}
		}
		else
			countView.setText("140");
		final ImageLoader loader = ImageLoader.getDefaultInstance();
		// Unlike the item picture on the trust-score page, the loader is not checked for null
		// here.
		loader.display(picture, pictureUrl);
		bindBackButton();
		setTitle(TITLE);
		setPendingText(SEND_LABEL);
	}

	@Override
	protected void onRetry() {
		sendText();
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

	private void addTextWatcher() {
		contentEt.addTextChangedListener(new SendWeiboPictureTextWatcher(this));
	}

	private void sendText() {
		final String content = contentEt.getText().toString().trim();
		if (content.length() > 0) {
			// Anything after the first 140 chars is dropped, so a 150-char text is sent as its
			// first 140.
			final String content2 = content.length() > 140 ? content.substring(0, 140) : content;
			WeiboPublisher pub = new WeiboPublisher(this);
			pub.publishWithImage(content2, pictureUrl, this);
		}
		else {
			AppUtils.showShortToast(this, "请输入微博内容~");
		}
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
