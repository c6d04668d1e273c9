/*
 * Shows a confirm dialog saying the trade posting limit is reached; the left button only closes
 * it, and the right one closes it and opens VipCenterForNotVipActivity.
 */
package com.wellatia.util;

import android.app.Dialog;
import android.content.Context;

import com.wellatia.vip.VipCenterForNotVipActivity;
import com.wellatia.widget.ConfirmActionDialog;
import com.wellatia.widget.DialogButtonListener;

/**
 * 发布交易达到上限时的提示：非会员可以去会员中心开通会员
 */
public class VipPromptHelper {

	public static void showTradeLimitDialog(final Context context) {
		ConfirmActionDialog.showConfirm(context, "你已经到了发布交易的上限，开通会员可以发布更多交易。",
				"取消", "开通会员", new DialogButtonListener() {
					@Override
					public void onLeftClick(Dialog dialog) {
						dialog.dismiss();
					}

					@Override
					public void onRightClick(Dialog dialog) {
						// Dismissed before the start, so the dialog does not stay open behind the
						// new screen.
						dialog.dismiss();
						VipCenterForNotVipActivity.start(context);
					}
				});
	}
}
