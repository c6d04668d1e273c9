/*
 * Shows a share screen whose five rows each send the same promotional text and download URL
 * through a different channel: a Weibo compose screen, WeChat, an email chooser, SMS, or the
 * clipboard. onCreate closes the screen at once when there is no session id, so every click
 * handler runs only for a logged-in user. All channels except mail pass the URL through
 * AppUtils.appendPushParams with a channel tag before appending it to the text.
 */
package com.wellatia.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.XJYApplication;
import com.wellatia.data.UserSession;
import com.wellatia.data.WeixinShareManager;
import com.wellatia.util.AppUtils;

public class ShareAppActivity extends XJYActivity implements View.OnClickListener {

	private final String appTitle = "分享应用";
	
	private String shareText = "无聊的时候玩儿【二货】~把没用的东西都卖掉，当个二货老板，轻松赚钱~好看的人都已经下载了，你还在等啥→_→";
	private String shareUrl = "http://download.example/down.do";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Checked before setContentView, so a missing session finishes the screen without
		// inflating the layout or binding any listener.
		if (UserSession.getSessionId() == null) {
			finish();
			return;
		}
		setContentView(R.layout.share_app);
		((TextView)findViewById(R.id.tv_version)).setText("当前版本：" + XJYApplication.appVersionName);
		
		findViewById(R.id.rl_weibo_share).setOnClickListener(this);
		findViewById(R.id.rl_weixin_share).setOnClickListener(this);
		findViewById(R.id.rl_mail_share).setOnClickListener(this);
		findViewById(R.id.rl_sms_share).setOnClickListener(this);
		findViewById(R.id.rl_copy_share).setOnClickListener(this);
		
		bindBackButton();
		bindHomeButton();
		setTitle(appTitle);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_weibo_share:
			registerHomeReceiver();
			break;
		case R.id.rl_weixin_share:
			ensureLoadingDialog();
			break;
		case R.id.rl_mail_share:
			shareByMail();
			break;
		case R.id.rl_sms_share:
			shareBySms();
			break;
		case R.id.rl_copy_share:
			copyShareLink();
			break;
		default:
			break;
		}
	}

	private void registerHomeReceiver() {
		// Weibo sharing needs a stored Sina token; without one only a long toast is shown and no
		// screen is opened.
		if (UserSession.getSinaToken() == null) {
			AppUtils.showLongToast(this, "还没有绑定新浪微博，请返回设置页面绑定~");
		} else {
			Intent intent = new Intent(this, SendWeiboTextActivity.class);
			String url = AppUtils.appendPushParams(shareUrl, "weibo");
			// Text and tagged URL are joined with no separator and passed to SendWeiboTextActivity
			// as its starting content.
			intent.putExtra("xjy_weibo_content", shareText + url);
			startActivity(intent);
		}
	}

	private void ensureLoadingDialog() {
		String url = AppUtils.appendPushParams(shareUrl, "weixin");
		WeixinShareManager weixinShare = new WeixinShareManager(this);
		// buildWeixinThumbnail returns null when the raw logo can't be decoded, and that null is
		// handed on unchanged.
		weixinShare.shareImageToSession(shareText, url, buildWeixinThumbnail());
	}

	private void shareByMail() {
		Intent emailIntent  = new Intent(Intent.ACTION_SEND);
		// The message/rfc822 type limits the chooser to mail apps, and EXTRA_EMAIL is an empty
		// array, so the user chooses the recipients.
		emailIntent.setType("message/rfc822");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {});
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "给你分享一个好玩的应用~");
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText + shareUrl);
		// If no activity can take the chooser intent, the exception is only printed and the user
		// sees nothing.
		try {
		    startActivity(Intent.createChooser(emailIntent, "发送邮件"));
		} catch (ActivityNotFoundException ex) {
		    ex.printStackTrace();
		}
	}

	private void shareBySms() {
		String url = AppUtils.appendPushParams(shareUrl, "sms");
		AppUtils.sendSmsWithBody(this, shareText + url);
	}

	private void copyShareLink() {
		// Uses the sms channel tag, so links copied here carry the same tag as SMS shares.
		String url = AppUtils.appendPushParams(shareUrl, "sms");
		AppUtils.copyToClipboard(ShareAppActivity.this, shareText + url);
		AppUtils.showLongToast(this, "地址复制成功，在微信、QQ等对话框中粘贴推荐给好友");
	}
	
	private byte[] buildWeixinThumbnail() {
		// decodeStream returns null instead of throwing when the resource can't be decoded, which
		// makes this method return null; otherwise the PNG bytes from compressToPng become the
		// WeChat thumbnail.
		Bitmap bitmap = BitmapFactory.decodeStream(this.getResources().openRawResource(R.raw.logo_for_weixin_share));
		if (bitmap != null) {
			return AppUtils.compressToPng(bitmap, true);
		}
		return null;
	}
}
