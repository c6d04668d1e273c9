/*
 * onCreate inflates the layout, binds its three buttons to this dialog and places the window along
 * the bottom of the screen. onClick maps the pressed button's id to an ACTION_ value, hands it to
 * the listener given to setListener and always closes the dialog.
 */
package com.wellatia.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.wellatia.R;

/**
 * Bottom sheet with share-to-friend, share-to-timeline and cancel buttons. Each button reports one
 * ACTION_ constant.
 */
public class WeixinShareDialog extends Dialog implements View.OnClickListener {

	public static final int ACTION_FRIEND = 1;
	public static final int ACTION_TIMELINE = 2;
	public static final int ACTION_CANCEL = 3;

	/**
	 * May stay null; then a tap only closes the dialog.
	 */
	private ShareDialogListener listener;

	public WeixinShareDialog(Context context) {
		super(context, R.style.DilogSlideAnim);
	}

	public void setListener(ShareDialogListener listener) {
		this.listener = listener;
	}

	/**
	 * Uses the given theme in place of DilogSlideAnim, so the slide style comes only with the
	 * one-argument constructor.
	 */
	public WeixinShareDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_choose_winxin_share);
	
		// Listeners can be set only after setContentView; a layout lacking one of these ids makes
		// findViewById return null and onCreate throw.
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		findViewById(R.id.btn_share_friend).setOnClickListener(this);
		findViewById(R.id.btn_share_timeline).setOnClickListener(this);
		
		Window window = this.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// The height is fixed from a dimension and the width spans the screen.
		lp.height = (int) getContext().getResources().getDimension(R.dimen.sliding_up_dialog_height);
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.gravity = Gravity.BOTTOM;
		// Replaces every window flag, leaving only dimming.
		lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		// Dims what lies behind the dialog by half.
		lp.dimAmount = 0.5f;
		window.setAttributes(lp);	
	}

	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_share_friend:
			if (listener != null) {
				listener.onAction(ACTION_FRIEND);
			}
			break;

		case R.id.btn_share_timeline:
			if (listener != null) {
				listener.onAction(ACTION_TIMELINE);
			}
			break;
				
		case R.id.btn_cancel:
			if (listener != null) {
				listener.onAction(ACTION_CANCEL);
			}
			break;
		}
		
		// Uses dismiss, not cancel, so a cancel listener never fires. The cancel button is
		// reported through ACTION_CANCEL instead.
		dismiss();
	}
}
