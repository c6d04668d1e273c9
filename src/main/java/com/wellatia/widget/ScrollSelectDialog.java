/*
 * Bottom sheet that shows a scrollable list of strings and reports the chosen index to a
 * ScrollSelectListener when the confirm view is tapped. Items must be set before creation, and the
 * index is read from the view at confirm time.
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

public class ScrollSelectDialog extends Dialog {
	private String[] items;
	private ScrollSelectView selectView;
	private ScrollSelectListener listener;

	public ScrollSelectDialog(Context context) {
		super(context, R.style.XJYDialogFadeInOut);
	}

	public void setItems(String[] items) {
		this.items = items;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_scoll_select);
		selectView = (ScrollSelectView) findViewById(R.id.scroll_select_view);
		// A missing items array is rejected with a NullPointerException before the view is filled.
		if (items == null) {
			throw new NullPointerException("选项数组不能为空！");
		}
		selectView.setItems(items);

		configureWindow();
		setCanceledOnTouchOutside(true);

		View confirmView = findViewById(R.id.tv_complete);
		confirmView.setOnClickListener(new ScrollSelectConfirmListener(this));
	}

	/**
	 * Without a listener nothing is reported, but the confirm tap still cancels the dialog.
	 */
	final void dispatchSelection() {
		if (listener != null) {
			listener.onItemSelected(selectView.getCurrentItemIndex());
		}
	}

	private void configureWindow() {
		Window window = getWindow();
		window.setBackgroundDrawableResource(R.drawable.transparent);
		WindowManager.LayoutParams p = window.getAttributes();
		p.width = WindowManager.LayoutParams.MATCH_PARENT;
		p.height = WindowManager.LayoutParams.WRAP_CONTENT;
		p.x = 0;
		// With BOTTOM gravity, y is measured from the bottom edge.
		p.y = -1000;
		p.gravity = Gravity.BOTTOM;
		window.setAttributes(p);
	}

	public void setSelectionListener(ScrollSelectListener listener) {
		this.listener = listener;
	}
}
