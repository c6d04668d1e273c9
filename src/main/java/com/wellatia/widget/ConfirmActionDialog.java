/*
 * BaseDialog variant that uses the dialog_xjy_btns layout. Static helpers build, label and show it
 * in one call. Each helper sets a title, left and right button text and a DialogButtonListener,
 * then shows the dialog; showRefundConfirm passes fixed text through showConfirm. An optional
 * title size in sp is applied in bindContent, after BaseDialog has filled the views.
 */
package com.wellatia.widget;

import android.content.Context;
import android.widget.TextView;

import com.wellatia.R;

public class ConfirmActionDialog extends BaseDialog {
	/**
	 * Zero or a negative value keeps the layout's own text size.
	 */
	private float titleSize = 0;
	
	public static void showRefundConfirm(Context context, DialogButtonListener buttonClickListener) {
		showConfirm(context, "同意退款后，这笔交易的所有款项将退还到买家的账户。", "取消", "同意退款", buttonClickListener);
	}
	
	/**
	 * The dialog is not returned, so the caller reaches it only through the Dialog passed to the
	 * listener.
	 */
	public static void showConfirm(Context context, String title, String leftBtnText, String rightBtnText, DialogButtonListener buttonClickListener) {
		ConfirmActionDialog dialog = new ConfirmActionDialog(context);
        dialog.setTitle(title);
        dialog.setLeftText(leftBtnText);
        dialog.setRightText(rightBtnText);
        dialog.setButtonListener(buttonClickListener);
        dialog.show();
	}
	
	public static void showBindPhoneDialog(Context context, DialogButtonListener buttonClickListener) {
		ConfirmActionDialog dialog = new ConfirmActionDialog(context);
		dialog.setTitle("为了您的账户安全，您需要先绑定手机号，才能申请提现。");
        dialog.setLeftText("取消");
        dialog.setRightText("去绑定");
        dialog.setButtonListener(buttonClickListener);
        dialog.show();
	}
	
	public static void showDeleteImageDialog(Context context, DialogButtonListener buttonClickListener) {
		ConfirmActionDialog dialog = new ConfirmActionDialog(context);
		dialog.setTitle("确认删除这张图片？");
        dialog.setLeftText("取消");
        dialog.setRightText("删除");
        dialog.setButtonListener(buttonClickListener);
        dialog.show();
	}

	public static void showDeleteTradeDialog(Context context, DialogButtonListener buttonClickListener) {
		ConfirmActionDialog dialog = new ConfirmActionDialog(context);
		dialog.setTitle("确认删除这条交易？");
        dialog.setLeftText("取消");
        dialog.setRightText("删除");
        dialog.setButtonListener(buttonClickListener);
        dialog.show();
	}

	public ConfirmActionDialog(Context context) {
		super(context);
	}

	public ConfirmActionDialog(Context context, int theme) {
		super(context, theme);
	}

	/**单位sp*/
	public void setTitleSize(float size){
		// Must be set before the first show, because bindContent reads it only during onCreate.
		// The static helpers show immediately, so they never use it.
		this.titleSize = size;
	}

	@Override protected int getLayoutId() { return R.layout.dialog_xjy_btns; }

	@Override protected void bindContent() {
		TextView contentTitleView = (TextView) findViewById(R.id.tv_title);
		if (titleSize>0){
			// setTextSize(float) treats the value as sp, the unit setTitleSize documents.
			contentTitleView.setTextSize(titleSize);
		}
	}
}
