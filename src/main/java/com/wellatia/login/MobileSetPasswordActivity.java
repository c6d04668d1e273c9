/*
 * Screen where the user enters a password twice, with the number taken from the launching intent.
 * On the next button the first entry is trimmed and checked with AppUtils.isValidUsername, then
 * compared with the trimmed second entry. Only when both checks pass is it stored and
 * onPasswordSet called. Subclasses read the stored number and password through
 * registerHomeReceiver and ensureLoadingDialog.
 */
package com.wellatia.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.wellatia.R;
import com.wellatia.activity.XJYActivity;
import com.wellatia.util.AppUtils;

public class MobileSetPasswordActivity extends XJYActivity implements View.OnClickListener{

    private final String title = "设置密码";
	public static final String EXTRA_NUMBER = "number";
	
	public static final String EXTRA_VERIFY_CODE = "verify_code";
	
	private EditText passwordInput;
	
	private EditText passwordDuplicateInput;
	
	private String number;
	
	private String password;
	
	/**
	 * Returns the number read from the intent, or null if that extra was missing.
	 */
	public String registerHomeReceiver() {
		return number;
	}

	/**
	 * Null until a submission passes both checks.
	 */
	public String ensureLoadingDialog() {
		return password;
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadNumber();
        setContentView(R.layout.mobile_set_password);
        bindClickListener(R.id.next_button);
        bindClickListener(R.id.iv_clear);
        bindClickListener(R.id.iv_clear_duplicate);
        passwordInput = (EditText) findViewById(R.id.et_password);
        passwordDuplicateInput = (EditText) findViewById(R.id.et_password_duplicate);
        bindBackButton();
        setTitle(title);
        bindHomeButton();
    }

    private void bindClickListener(int id) {
    	View view = findViewById(id);
    	view.setOnClickListener(this);
    }

    private void loadNumber() {
    	Intent intent = getIntent();
    	number = intent.getStringExtra(EXTRA_NUMBER);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next_button:
			submitPassword();
			break;
		case R.id.iv_clear:
			clearPassword();
			break;
		case R.id.iv_clear_duplicate:
			clearDuplicatePassword();
			break;
		}
	}
	
	private void submitPassword() {
		// Both fields are trimmed, so " abc123 " and "abc123" count as the same entry.
		String password = passwordInput.getText().toString().trim();
		if(!AppUtils.isValidUsername(password)) {
			AppUtils.showLongToast(MobileSetPasswordActivity.this, "密码不合适（密码6~16位，仅限字母和数字）");
			return;
		}
		String duplicate = passwordDuplicateInput.getText().toString().trim();
		// The format check runs first, so a bad password shows that message even when the two
		// fields also differ.
		if(!password.equals(duplicate)) {
			AppUtils.showShortToast(MobileSetPasswordActivity.this, "两次输入的密码不一致");
			return;
		}
		this.password = password; 
		onPasswordSet();
	}

	/**
	 * Does nothing here; subclasses override it to act on the stored number and password.
	 */
	protected void onPasswordSet() {
	}

	private void clearPassword() {
		// Setting null empties the field.
		passwordInput.setText(null);
	}
	
	private void clearDuplicatePassword() {
		passwordDuplicateInput.setText(null);
	}
}
