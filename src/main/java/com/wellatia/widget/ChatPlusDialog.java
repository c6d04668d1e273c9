/*
 * Shows three actions (camera, photo, place) in a full-width popup above an anchor view, with an
 * arrow image under the anchor's horizontal center. Call updatePosition before the dialog is first
 * shown. onCreate and setupWindow read offsetY and arrowCenterX once, when the window and arrow
 * margin are built. A click on an action calls the matching listener method and then cancels the
 * dialog. A touch outside the window also cancels it. The window takes no focus and does not dim
 * what lies behind it.
 */
package com.wellatia.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.wellatia.R;
import com.wellatia.util.AppUtils;

public class ChatPlusDialog extends Dialog implements View.OnClickListener {

	private ChatPlusListener listener;

	private final int gravity = Gravity.TOP | Gravity.LEFT;
	
	private int offsetY = 0;
	private int arrowCenterX = 0;
	
	public ChatPlusDialog(Context context) {
		super(context, R.style.no_animation_dialog);
	}

	public ChatPlusDialog(Context context, int theme) {
		super(context, theme);
	}

	private int getDialogHeight() {
		return getContext().getResources().getDimensionPixelSize(R.dimen.chat_plus_dialog_height);
	}

	public void updatePosition(Activity activity, View anchor) {
		int offsetMargin = (int) getContext().getResources().getDimension(R.dimen.chat_plus_dialog_offset);
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		// Places the dialog's bottom offsetMargin above the anchor's top, with the status bar
		// height subtracted. Example: anchor top 1200, dialog height 300, status bar 50, margin 20
		// gives 1200 - 300 - 50 - 20 = 830.
		offsetY = location[1] - getDialogHeight() - AppUtils.getStatusBarHeight(activity) - offsetMargin;
		// Example: an anchor at screen x 40 with width 100 gives an arrow center of 90.
		arrowCenterX = anchor.getMeasuredWidth() / 2 + location[0];
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_plus_dialog);
		
		findViewById(R.id.iv_camera).setOnClickListener(this);
		findViewById(R.id.iv_photo).setOnClickListener(this);
		findViewById(R.id.iv_place).setOnClickListener(this);

		// Runs after setContentView and uses the offsetY that updatePosition stored.
		setupWindow();
		
		setCanceledOnTouchOutside(true);
		
		ImageView arrowView = (ImageView) findViewById(R.id.iv_arrow);
		int arrowWidth = arrowView.getDrawable().getIntrinsicWidth();
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) arrowView.getLayoutParams();
		// Adds to the layout's own margin so the arrow's center lands on arrowCenterX. Example:
		// arrowCenterX 90 and a 20 px drawable add 80.
		params.leftMargin = params.leftMargin + arrowCenterX - arrowWidth / 2;
		arrowView.setLayoutParams(params);
	}

	private void setupWindow() {
		Window window = getWindow();
		window.setBackgroundDrawableResource(R.drawable.transparent);
		WindowManager.LayoutParams wlp = window.getAttributes();
		wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
		wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		wlp.x = 0;
		wlp.y = offsetY;
		wlp.gravity = gravity;
		window.setAttributes(wlp);
		window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		// With FLAG_NOT_FOCUSABLE, touches outside pass to the window behind.
		// FLAG_WATCH_OUTSIDE_TOUCH still reports them here as ACTION_OUTSIDE.
		window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		window.setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			cancel();
		}

		// Always returns false, so the outside touch is not consumed.
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_camera:
			if (listener != null) {
				listener.onCamera();
			}
			break;
		case R.id.iv_photo:
			if (listener != null) {
				listener.onPhoto();
			}
			break;
		case R.id.iv_place:
			if (listener != null) {
				listener.onPlace();
			}
			break;
		}
		
		// Cancels after every click, whether or not a listener is set.
		cancel();
	}


	public void setListener(ChatPlusListener listener) {
		this.listener = listener;
	}
}
