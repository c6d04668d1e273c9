/*
 * Bottom share sheet whose seven share options and cancel view each route a tap to one method of a
 * PostMenuCallback and then cancel the dialog. The optional title and its text are applied during
 * creation, so their setters must come first. A subclass may supply another layout, which must
 * contain all eight option ids and tv_title.
 */
package com.wellatia.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.wellatia.R;

public class ShareDialog extends Dialog implements View.OnClickListener {
	public ShareDialog(Context context) {
		super(context, R.style.XJYTheme_DataSheet);
	}

	public void setShowTitle(boolean show) {
		this.showTitle = show;
	}

	public void setTitleText(String title) {
		this.title = title;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutResId());
		configureWindow();
		bindShareOption(R.id.tv_weibo);
		bindShareOption(R.id.tv_weixin);
		bindShareOption(R.id.tv_timeline);
		bindShareOption(R.id.tv_qq);
		bindShareOption(R.id.tv_qzone);
		bindShareOption(R.id.tv_copy);
		bindShareOption(R.id.tv_sms);
		bindShareOption(R.id.tv_cancel);

		// Title
		View titleView = findViewById(R.id.tv_title);
		// A null title keeps whatever text the layout has.
		if (showTitle) {
			titleView.setVisibility(View.VISIBLE);
			if (title != null) {
				TextView tv = (TextView) titleView;
				tv.setText(title);
			}
		} else {
			titleView.setVisibility(View.GONE);
		}
	}

	protected int getLayoutResId() {
		return R.layout.dialog_share_to_sns;
	}

	private void bindShareOption(int layoutId) {
		// Each id must exist in the layout, or setting the listener fails.
		View view = findViewById(layoutId);
		view.setOnClickListener(this);
	}

	private void configureWindow() {
		Window window = getWindow();
		window.setBackgroundDrawableResource(R.drawable.transparent);
		WindowManager.LayoutParams p = window.getAttributes();
		p.width = WindowManager.LayoutParams.MATCH_PARENT;
		p.height = WindowManager.LayoutParams.WRAP_CONTENT;
		p.x = 0;
		// With BOTTOM gravity, y counts from the bottom edge.
		p.y = -1000;
		p.gravity = Gravity.BOTTOM;
		window.setAttributes(p);
	}

	@Override
	public void onClick(View v) {
		// A missing callback throws before any option runs, even for the cancel view, and the
		// dialog stays open.
		if (listener == null) {
			throw new NullPointerException("需要设置回调接口！");
		}
		switch (v.getId()) {
		case R.id.tv_weibo: {
			listener.shareToWeibo();
			break;
		}
		case R.id.tv_weixin: {
			listener.shareToWeixin();
			break;
		}
		case R.id.tv_timeline: {
			listener.shareToTimeline();
			break;
		}
		case R.id.tv_qq: {
			listener.shareToQQ();
			break;
		}
		case R.id.tv_qzone: {
			listener.shareToQzone();
			break;
		}
		case R.id.tv_sms: {
			listener.shareBySms();
			break;
		}
		case R.id.tv_copy: {
			listener.copyToClipboard();
			break;
		}
		// The cancel view lands here and only closes the dialog.
		default:
			break;
		}
		cancel();
	}

	public void setShareListener(PostMenuCallback listener) {
		this.listener = listener;
	}

	private PostMenuCallback listener;
	private boolean showTitle = false;
	private String title = null;
}
