/*
 * Shows a small floating new-message notice that runs a timed sequence: after 3000 ms the long
 * view slides right by slideOffset over 1000 ms, then the short view replaces it with the avatar,
 * and 14000 ms later it fades out over 750 ms and the dialog dismisses itself. Each step is a
 * Runnable or animation listener holding this dialog; they share the handler, the views and the
 * dismissed flag, and each checks that flag before touching views, because onDetachedFromWindow
 * sets it and nulls the views.
 */
package com.wellatia.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.activity.MsgCenterActivity;
import com.wellatia.image.ImageLoader;

public class NewMessageDialog extends Dialog implements View.OnClickListener {
	Handler handler = new Handler();
	boolean dismissed = false;

	private String nick; // 无值时为系统通知
	String avatarUrl;

	private ImageView upAvatar;
	ImageView belowAvatar;
	View longView;
	View shortView;

	public NewMessageDialog(Context context, String n, String avatarurl) {
		super(context, R.style.no_title_no_frame_dialog);
		this.nick = n;
		this.avatarUrl = avatarurl;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_new_message);
		upAvatar = (ImageView) findViewById(R.id.iv_avatar_up);
		loadAvatar(upAvatar, avatarUrl);

		belowAvatar = (ImageView) findViewById(R.id.iv_avatar_below);

		longView = findViewById(R.id.fl_long);
		longView.setOnClickListener(this);

		shortView = findViewById(R.id.fl_short);
		shortView.setOnClickListener(this);

		View tvView = findViewById(R.id.tv_system_msg);
		View llView = findViewById(R.id.ll_chat_msg);

		// System message
		if (nick == null) {
			tvView.setVisibility(View.VISIBLE);
			llView.setVisibility(View.GONE);
		} else {
			tvView.setVisibility(View.GONE);
			llView.setVisibility(View.VISIBLE);
			TextView nickView = (TextView) findViewById(R.id.tv_nick);
			nickView.setText(nick);
		}

		configureWindow();

		handler.postDelayed(new SlideInRunnable(this), DISPLAY_DELAY_MS);

		setCanceledOnTouchOutside(true);
	}

	// avatarUrl为空时显示应用图标
	final void loadAvatar(ImageView tipsView, String avatarUrl) {
		if (tipsView == null) {
			return;
		}

		if (avatarUrl != null) {

			ImageLoader loader = ImageLoader.getDefaultInstance();

			// With no default loader the view is left as laid out.
			if (loader != null) {
				loader.display(tipsView, avatarUrl);
			}
		} else {
			tipsView.setImageResource(R.drawable.ic_launcher);
		}
	}

	private void configureWindow() {
		final float scale = this.getContext().getResources()
				.getDisplayMetrics().density;
		final DisplayMetrics metrics = getContext().getResources()
				.getDisplayMetrics();

		// 75 dp and 125 dp turned into pixels with rounding; e.g. at density 3.0 on a 1080x1920
		// screen, slideOffset is 225, x is 705 and y is 1152.
		slideOffset = (int) (75 * scale + 0.5f);

		int x = metrics.widthPixels - (int) (125 * scale + 0.5f);
		int y = metrics.heightPixels * 3 / 5;

		Window win = getWindow();
		win.setBackgroundDrawable(new ColorDrawable(0));
		WindowManager.LayoutParams params = win.getAttributes();
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.x = x;
		params.y = y;
		// LEFT and TOP gravity make x and y offsets from the top-left corner.
		params.gravity = Gravity.LEFT | Gravity.TOP;

		win.setAttributes(params);

		win.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// Not focusable, so keys and focus stay with the window behind; watching outside touches
		// delivers ACTION_OUTSIDE to onTouchEvent, which cancels the dialog.
		win.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		win.setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
				WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		dismissed = true;
		this.longView = null;
		this.shortView = null;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fl_short:
		case R.id.fl_long: {
			openMessageCenter();
			break;
		}
		}
	}

	private void openMessageCenter() {
		Context ctx = this.getContext();
		Intent i = new Intent(ctx, MsgCenterActivity.class);
		// Brings an existing message-center activity to the front instead of stacking a new one;
		// the dialog itself stays open.
		i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		ctx.startActivity(i);
	}

	private static final int DISPLAY_DELAY_MS = 3000;
	private static final int SLIDE_DURATION_MS = 1000;
	private static final int FADE_DELAY_MS = 14000;
	private static final int FADE_OUT_DURATION_MS = 750;

	int slideOffset = 0;
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			cancel();
		}
		return false;
	}
}
