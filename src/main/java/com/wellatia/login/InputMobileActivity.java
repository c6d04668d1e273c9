/*
 * Base screen for entering a mobile number. Subclasses supply the layout through
 * registerHomeReceiver and the title through ensureLoadingDialog, and both are read during
 * onCreate. The layout must contain iv_clear, next_button and et_mobile_number. Tapping next trims
 * the input, checks it with AppUtils.isMobilePhone, stores it and calls the onMobileValid hook,
 * which does nothing here.
 */
package com.wellatia.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.wellatia.R;
import com.wellatia.activity.XJYActivity;
import com.wellatia.util.AppUtils;

/**
 * 输入手机号界面
 * 
 */

public abstract class InputMobileActivity extends XJYActivity implements
		View.OnClickListener {

	protected static final int REQUEST_CODE_NEXT = 1;
	/**
	 * Null until the first number passes the check. Each later valid submit overwrites it.
	 */
	private String mobileNumber;
	private EditText mobileEdit;

	public String getMobileNumber() {
		return mobileNumber;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both abstract methods run inside this onCreate, so they must not rely on anything a
		// subclass sets after calling super.onCreate.
		setContentView(registerHomeReceiver());

		bindOnClick(R.id.iv_clear);
		bindOnClick(R.id.next_button);

		mobileEdit = (EditText) findViewById(R.id.et_mobile_number);
		
		bindBackButton();
		setTitle(ensureLoadingDialog());
		bindHomeButton();
	}

	protected abstract String ensureLoadingDialog();

	/**
	 * 清除用户输入。
	 */
	protected void clearInput() {
		// Null-checked, unlike clearMobile, so it does nothing if the field has not been looked up
		// yet.
		if (mobileEdit != null) {
			mobileEdit.setText(null);
		}
	}

	private void bindOnClick(int id) {
		findViewById(id).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_clear:
			// These calls go to this class's private methods. Same-named methods declared in
			// subclasses do not replace them, so the clear button always empties the field.
			clearMobile();
			break;
		case R.id.next_button:
			submitMobile();
			break;
		default:
			break;
		}
	}

	private void clearMobile() {
		mobileEdit.setText(null);
	}

	private void submitMobile() {
		String mobile = mobileEdit.getText().toString().trim();
		if (!AppUtils.isMobilePhone(mobile)) {
			AppUtils.showShortToast(this, "请输入正确的手机号码~");
			return;
		}
		mobileNumber = mobile;
		onMobileValid();
	}

	protected void onMobileValid() {
	}
	
	protected abstract int registerHomeReceiver();

}
