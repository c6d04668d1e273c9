/*
 * Shows the bound mobile number with two actions, change mobile and change password. A click on
 * either calls the listener and then cancels. The dialog is three quarters of the screen width,
 * with a transparent window background so only the layout draws. It cancels on a touch outside.
 */
package com.wellatia.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewParent;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.wellatia.R;

public class EditMobileDialog extends Dialog implements View.OnClickListener {

	private String mobile;

	private EditMobileListener listener;

	public EditMobileDialog(Context context, String mobile) {
		super(context, R.style.XJYDialogFadeInOut);
		this.mobile = mobile;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_edit_mobile);
		
		((TextView)findViewById(R.id.tv_change_mobile)).setOnClickListener(this);
		((TextView)findViewById(R.id.tv_change_password)).setOnClickListener(this);

		TextView mobileTv = (TextView) findViewById(R.id.tv_bind_number);
		mobileTv.setText(this.mobile);
		
		setTransparentBackground();

		setCanceledOnTouchOutside(true);
		// Runs after setContentView, because it needs the dialog_root view.
		resizeDialogWidth();
	}

	private void resizeDialogWidth() {
		DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
		// Example: a 1080 px wide screen gives 810 px.
		int dialogWidth = metrics.widthPixels * 3 / 4;
		
		View rootView = findViewById(R.id.dialog_root);
		ViewParent parent = rootView.getParent();
		// FrameLayout.LayoutParams only suits a FrameLayout parent. Under any other parent the
		// layout's own width is kept.
		if (parent instanceof FrameLayout) {
			FrameLayout.LayoutParams layoutParams =
				new FrameLayout.LayoutParams(dialogWidth, LayoutParams.WRAP_CONTENT);
			rootView.setLayoutParams(layoutParams);
		}
	}

	private void setTransparentBackground() {
		Window window = getWindow();
		window.setBackgroundDrawableResource(R.drawable.transparent);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_change_mobile:
			onChangeMobile();
			break;
		case R.id.tv_change_password:
			onChangePassword();
			break;
		}
		
		// Cancels after every click, whether or not a listener is set.
		cancel();
	}

	private void onChangeMobile() {
		if (listener != null) {
			listener.onChangeMobile();
		}
	}

	private void onChangePassword() {
		if (listener != null) {
			listener.onChangePassword();
		}
	}


	public void setListener(EditMobileListener listener) {
		this.listener = listener;
	}
}
