/*
 * Base screen for verifying a number with an SMS code. onCreate reads the number, starts the
 * 60-second resend countdown and requests a code at once. Subclasses supply the request method
 * name through registerHomeReceiver and decide what to do with the entered code by overriding
 * submitVerification. countdown, handler and sending are package-visible because CountdownTask and
 * MobileVerifySendCallback update them. While a send is in flight, further requests are ignored
 * until the callback clears the flag.
 */
package com.wellatia.login;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.activity.XJYActivity;
import com.wellatia.data.ApiRequests;
import com.wellatia.data.mode.ApiResponse;
import com.wellatia.util.AppUtils;

public abstract class MobileVerifyActivity extends XJYActivity implements View.OnClickListener{

    private final String title = "验证手机号";
    
	public static final String EXTRA_NUMBER = "number";
	
    private String number;
	
	private EditText codeInput;
	
	private TextView resendView;
	
	private String code;
	
	/**
	 * The same task instance is reused for every countdown, so removeCallbacks in onDestroy
	 * cancels whichever tick is pending.
	 */
	private CountdownTask countdownTask;
	private static final int COUNTDOWN_SECONDS = 60;
	private static final String hintTemplate = "您的手机%s会收到一条含有6位数字验证码的短信";
	private static final String resendTemplate = "重新发送 （%ss）";
	/**
	 * Seconds left; CountdownTask lowers it, and 0 or less means resend is allowed.
	 */
	int countdown = COUNTDOWN_SECONDS;
	Handler handler = new Handler();
	/**
	 * Set before a code request is sent and cleared by MobileVerifySendCallback when a result
	 * reaches a live activity.
	 */
	boolean sending = false;
	
	/**
	 * Returns the number taken from the intent extra.
	 */
	public String ensureLoadingDialog() {
		return number;
	}
	
	/**
	 * Method name sent with the SMS code request, one for each verification flow.
	 */
	abstract protected String registerHomeReceiver();

	public String getCode() {
		return code;
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        number = intent.getStringExtra(EXTRA_NUMBER);
        setContentView(R.layout.mobile_verify);
        bindClickListener(R.id.next_button);
        bindClickListener(R.id.iv_clear);
        TextView promptView = (TextView) findViewById(R.id.tv_prompt);
        promptView.setText(String.format(hintTemplate, number));
        resendView = (TextView) findViewById(R.id.tv_resend);
        resendView.setOnClickListener(this);
        codeInput = (EditText) findViewById(R.id.et_mobile_number);
        countdownTask = new CountdownTask(MobileVerifyActivity.this);
        // Posted with no delay, so the first tick runs right away and shows 59.
        handler.post(countdownTask);
        requestCode();
        bindBackButton();
        setTitle(title);
        bindHomeButton();
    }
	
	@Override
    protected void onDestroy() {
		super.onDestroy();
		// Pending ticks are removed before the handler is dropped, so no tick runs later against
		// the null handler.
		handler.removeCallbacks(countdownTask);
		handler = null;
	}
	
	private void bindClickListener(int id) {
    	View view = findViewById(id);
    	view.setOnClickListener(this);
    }
	
	void showCountdown(int countdown) {
		int grayColor = getResources().getColor(R.color.text_light);
		resendView.setTextColor(grayColor);
		resendView.setText(String.format(resendTemplate, countdown));
	}
	
	void showResendEnabled() {
        Resources resources = getResources();
        ColorStateList darkColors = resources.getColorStateList(R.color.text_dark);
        resendView.setTextColor(darkColors);
        resendView.setText("重新发送");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next_button:
			onNextClick();
			break;
		case R.id.iv_clear:
			clearCode();
			break;
		case R.id.tv_resend:
			onResendClick();
			break;
		}

	}

	private void clearCode() {
		codeInput.setText(null);
	}
	
	private void onResendClick() {
		// Taps are ignored while the countdown runs. Once it ends, the count resets to 60 and a
		// new code is requested.
		if(countdown <= 0) {
			countdown = COUNTDOWN_SECONDS;
			handler.post(countdownTask);
			requestCode();
		}
	}

	private void onNextClick() {
		String code = codeInput.getText().toString().trim();
		// Any non-empty code is accepted here, whatever its length.
		if(code.length() > 0) {
			this.code = code;
			submitVerification();
		}else {
			AppUtils.showShortToast(this, "请输入您收到的验证码");
		}
	}

	/**
	 * Does nothing here; subclasses send the stored code with their own request.
	 */
	protected void submitVerification() {
	}

	private void requestCode() {
		// Network is checked before the sending flag, so an offline attempt leaves the flag unset.
		if (!AppUtils.isNetworkAvailable(this)) {
			AppUtils.showNoNetworkToast(this);
			return;
		}
		if (sending) {
			return;
		}
		sending = true;
		showLoading();
		String number = ensureLoadingDialog();
		String method = registerHomeReceiver();
		MobileVerifySendCallback callback = new MobileVerifySendCallback(this);
		ApiRequests.sendSmsCodeRequest(number, method, callback);
	}

	final void showCodeSentHint() {
		AppUtils.showShortToast(this, String.format(hintTemplate, number));
	}

	void showResponseError(ApiResponse response) {
		if(response != null) {
			AppUtils.showShortToast(this, response.getMessage());
		}else {
			AppUtils.showNoDataToast(this);
		}
	}

}
