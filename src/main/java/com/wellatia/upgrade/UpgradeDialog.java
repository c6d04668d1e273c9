/*
 * Shows a non-cancelable update prompt over MainActivity's context and, on confirmation, starts
 * AppUpgradeService with the stored URL. Nothing is shown unless MainActivity.isAlive is set and a
 * context is available. Failures while showing or starting are caught and printed rather than
 * thrown.
 */
package com.wellatia.upgrade;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.wellatia.activity.MainActivity;

public class UpgradeDialog {

	private String message;

	String url;

	public static UpgradeDialog create(String message, String url) {
		return new UpgradeDialog(message, url);
	}

	private UpgradeDialog(String message, String url) {
		this.message = message;
		this.url = url;
	}

	public void show() {
		try {
			showDialog();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showDialog() {
		String text = "新版本体验更好，使用更流畅~";

		// A null message falls back to the built-in default text.
		if (message != null) {
			text = message;
		}

		if (shouldShowDialog()) {
			Context context = MainActivity.getAppContext();
			if (context != null) {
				// setCancelable(false) means the back key cannot dismiss the dialog, so one of the
				// two buttons must be chosen.
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle("发现新版本").setMessage(text).setPositiveButton("立即更新", new ConfirmClickListener(this))
						.setNegativeButton("以后再说", new CancelClickListener(this)).setCancelable(false);
				AlertDialog ad = builder.create();
				ad.show();
			}
		}
	}

	private boolean shouldShowDialog() {
		return MainActivity.isAlive;
	}

	final void startDownload(String url) {
		try {
			Context context = MainActivity.getAppContext();
			if (context != null) {
				Intent intent = new Intent(context, AppUpgradeService.class);
				intent.putExtra(AppUpgradeService.EXTRA_URL, url);
				context.startService(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
