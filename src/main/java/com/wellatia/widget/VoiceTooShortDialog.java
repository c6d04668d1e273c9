/*
 * Brief non-dimmed, transparent prompt that the user cannot cancel and that closes itself 1000 ms
 * after creation through a task posted on its handler.
 */
package com.wellatia.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.wellatia.R;

public class VoiceTooShortDialog extends Dialog {

	public VoiceTooShortDialog(Context context) {
		super(context, R.style.no_title_dialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_prompt_voice_too_short);
		configureWindow();

		setCancelable(false);

		handler.postDelayed(new VoiceTooShortDismissTask(this), 1000);
	}

	@Override
	public void onDetachedFromWindow() {
		// Clears every pending callback on this handler, including the dismiss task, once the
		// window is gone.
		handler.removeCallbacksAndMessages(null);
		super.onDetachedFromWindow();
	}

	private void configureWindow() {
		Window window = getWindow();
		window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		window.setBackgroundDrawable(new ColorDrawable(0));
	}

	private Handler handler = new Handler();
}
