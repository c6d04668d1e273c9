/*
 * Bottom-anchored, full-width reply box with a text field and send button, opened with the
 * keyboard shown. Sending trims the text, shows a toast when it is empty, and otherwise passes it
 * to the ReplyTextListener and then calls closeAfterReply. Subclasses swap the layout through
 * getLayoutResId and change the post-send behavior by overriding closeAfterReply.
 */
package com.wellatia.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.wellatia.R;
import com.wellatia.util.AppUtils;

public class ReplyDialog extends Dialog implements View.OnClickListener {
	public ReplyDialog(Context context, int theme) {
		super(context, theme);
	}

	public ReplyDialog(Context context) {
		super(context, R.style.XJYDialogFadeInOut);
	}

	public void setReplyHint(String displayName) {
		this.replyHint = displayName;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any layout returned must contain et_reply and send_button.
		setContentView(getLayoutResId());
		configureWindow();
		input = (EditText) findViewById(R.id.et_reply);
		// The hint is applied only here, so setReplyHint must precede creation.
		if (replyHint != null) {
			input.setHint("回复" + replyHint);
		}
		findViewById(R.id.send_button).setOnClickListener(this);
	}

	protected int getLayoutResId() {
		return R.layout.dialog_reply_text;
	}

	private void configureWindow() {
		Window window = getWindow();
		window.setBackgroundDrawableResource(R.drawable.transparent);
		// The keyboard is shown whenever the window gets focus.
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

		WindowManager.LayoutParams p = window.getAttributes();
		p.width = WindowManager.LayoutParams.MATCH_PARENT;
		p.height = WindowManager.LayoutParams.WRAP_CONTENT;
		p.gravity = Gravity.BOTTOM;
		window.setAttributes(p);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.send_button: {
			submitReply();
			break;
		}
		}
	}

	private void submitReply() {
		// A NullPointerException raised here, for example from the listener, is printed and
		// swallowed, leaving the dialog open.
		try {
			String text = input.getText().toString().trim();
			if (text.length() <= 0) {
				AppUtils.showShortToast(getContext(), "请输入回复内容~");
			} else {
				if (replyListener != null) {
					replyListener.onReplySubmitted(text);
				}
				closeAfterReply();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	protected void closeAfterReply() {
		dismiss();
	}

	public void setReplyListener(ReplyTextListener listener) {
		replyListener = listener;
	}

	private EditText input;
	private String replyHint;
	private ReplyTextListener replyListener;
}
