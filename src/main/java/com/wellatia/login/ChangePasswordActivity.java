/*
 * Lets the user change their password using three fields: old password, new password and the new
 * password repeated. Each field has its own clear button. submitChange checks the fields in order
 * and stops at the first failure with a toast. Only when all checks pass does requestChange check
 * the network, show loading and send the request with a ChangePasswordListener. onChangeSuccess
 * and onChangeResult are the package-visible methods for reporting the outcome.
 */
package com.wellatia.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.wellatia.R;
import com.wellatia.activity.XJYActivity;
import com.wellatia.data.ApiRequests;
import com.wellatia.data.mode.ApiResponse;
import com.wellatia.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 修改密码界面
 * 
 */

public class ChangePasswordActivity extends XJYActivity implements
		View.OnClickListener {

	private final String title = "修改密码";
	private EditText oldPwdEdit;
	private EditText newPwdEdit;
	private EditText dupPwdEdit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mobile_change_password);

		bindOnClick(R.id.iv_clear_old);
		bindOnClick(R.id.iv_clear_new);
		bindOnClick(R.id.iv_clear_dup);
		bindOnClick(R.id.next_button);
		
		oldPwdEdit = (EditText) findViewById(R.id.et_old_pwd);
		newPwdEdit = (EditText) findViewById(R.id.et_new_pwd);
		dupPwdEdit = (EditText) findViewById(R.id.et_dup_new_pwd);

		bindBackButton();
		setTitle(title);
		bindHomeButton();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private void bindOnClick(int id) {
		findViewById(id).setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.iv_clear_old:
			// Each clear button empties only its own field. In this class registerHomeReceiver
			// clears the old password and ensureLoadingDialog clears the new one.
			registerHomeReceiver();
			break;
		case R.id.iv_clear_new:
			ensureLoadingDialog();
			break;
		case R.id.iv_clear_dup:
			clearDupPassword();
			break;
		case R.id.next_button:
			submitChange();
			break;
		default:
			break;
		}
	}

	private void registerHomeReceiver() {
		oldPwdEdit.setText(null);
	}

	private void ensureLoadingDialog() {
		newPwdEdit.setText(null);
	}

	private void clearDupPassword() {
		dupPwdEdit.setText(null);
	}

	private void submitChange() {
		// All three inputs are trimmed first, so surrounding spaces never reach the checks or the
		// request. For example, " ab12cd " is sent as "ab12cd".
		String oldPwd = oldPwdEdit.getText().toString().trim();
		if (oldPwd.length() <= 0) {
			AppUtils.showShortToast(this, "请输入旧密码");
			return;
		}
		String newPwd = newPwdEdit.getText().toString().trim();
		// The new password is checked with AppUtils.isValidUsername. The repeated field is
		// compared only after this check passes.
		if (!AppUtils.isValidUsername(newPwd)) {
			AppUtils.showLongToast(this, "密码不合适（密码6~16位，仅限字母和数字）");
			return;
		}
		String dupPwd = dupPwdEdit.getText().toString().trim();
		// This is an exact, case-sensitive comparison of the trimmed values, so "abc123" and
		// "ABC123" are rejected as different.
		if (!newPwd.equals(dupPwd)) {
			AppUtils.showShortToast(this, "两次输入的新密码不一致，请重新输入");
			return;
		}
		requestChange(oldPwd, newPwd);
	}

	private void requestChange(String oldPwd, String newPwd) {
		// When offline, no loading indicator has been shown yet, so there is nothing to dismiss on
		// this early return.
		if (!AppUtils.isNetworkAvailable(this)) {
			AppUtils.showNoNetworkToast(this);
			return;
		}

		showLoading();
		ApiRequests.sendSecondTextRequest(oldPwd, newPwd,
				new ChangePasswordListener(this));
	}

	/**
	 * 密码修改成功
	 */
	final void onChangeSuccess() {
		// Finishes without setResult, so a caller using startActivityForResult receives the
		// default cancelled result.
		AppUtils.showShortToast(this, "修改密码成功~");
		finish();
	}

	/**
	 * 提示请求返回的信息，没有返回时提示无数据
	 */
	void onChangeResult(ApiResponse response) {
		// A null response gives the no-data toast. Otherwise the server's message is shown as is.
		if (null != response) {
			AppUtils.showShortToast(this, response.getMessage());
		} else {
			AppUtils.showNoDataToast(this);
		}
	}

}
