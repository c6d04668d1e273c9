/*
 * Shows dialog_follow_weixin in an XJYDialogFadeInOut-styled dialog. The window background is
 * transparent, so only the layout draws. A touch outside the dialog closes it.
 */
package com.wellatia.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.wellatia.R;

public class FollowWeixinDialog extends Dialog {

	public FollowWeixinDialog(Context context) {
		super(context, R.style.XJYDialogFadeInOut);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_follow_weixin);
		
		setTransparentBackground();
		setCanceledOnTouchOutside(true);
	}

	private void setTransparentBackground() {
		Window window = getWindow();
		window.setBackgroundDrawableResource(R.drawable.transparent);
	}
}
