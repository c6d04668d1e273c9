/*
 * Screen for editing or deleting a shipping address, hosting an EditAddressFragment that receives
 * the address passed in the intent under shipping_address. The title-bar button and the save
 * button both hand saving to the fragment. The delete button asks for confirmation in a dialog
 * first. The fragment reports through TabActions: onConfirm shows loading, onReset closes with
 * RESULT_FIRST_USER, and onRetry closes with RESULT_OK.
 */
package com.wellatia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.data.UserSession;
import com.wellatia.fragment.EditAddressFragment;
import com.wellatia.fragment.TabActions;
import com.wellatia.widget.BaseDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;

public class EditAddressActivity extends XJYReturnHomeFragmentActivity implements View.OnClickListener, TabActions {

	EditAddressFragment addressFragment;
	private final String title = "编辑收货地址";
	private final String saveText = "保存";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_address_edit);
		// Without a session id the activity closes before any listener or fragment is set up.
		if (UserSession.getSessionId() == null) {
			this.finish();
			return;
		}
		findViewById(R.id.tv_delete).setOnClickListener(this);
		findViewById(R.id.tv_save).setOnClickListener(this);
		addEditFragment();
		bindBackButton();
		setTitle(title);
		TextView tvGo = (TextView) findViewById(R.id.tv_to_be_defined);
		tvGo.setText(saveText);
		tvGo.setOnClickListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(EditAddressActivity.this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(EditAddressActivity.this);
	}

	private void addEditFragment() {
		// A form restored after recreation is reused and given its listener again.
		if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof EditAddressFragment) {
			addressFragment = (EditAddressFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
			addressFragment.setFormListener(this);
			return;
		}
		addressFragment = new EditAddressFragment();
		addressFragment.setFormListener(this);
		Serializable address = getIntent().getSerializableExtra("shipping_address");

		// Without an address extra the fragment gets no arguments at all.
		if (address != null) {
			Bundle b = new Bundle();
			b.putSerializable("shipping_address", address);
			addressFragment.setArguments(b);
		}

		getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, addressFragment).commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The title-bar button and tv_save fall through to the same save call.
		case R.id.tv_to_be_defined:
		case R.id.tv_save:
			saveAddress();
			break;
		case R.id.tv_delete:
			onDeleteClicked();
			break;
		}
	}

	private void saveAddress() {
		logStep("Save button clicked.");
		// Saving is handed to addressFragment.saveAddress; this activity only reacts to the
		// TabActions callbacks below.
		addressFragment.saveAddress();
	}

	private void onDeleteClicked() {
		showDeleteDialog();
	}

	// 显示删除对话框，让用户再次确认
	private void showDeleteDialog() {
		// Cancel is on the left and confirm on the right; the choice is handled by
		// EditAddressDialogListener.
		BaseDialog dlg = new BaseDialog(this);
		dlg.setTitle("确定删除收货地址？");
		dlg.setLeftText("取消");
		dlg.setRightText("确定");
		dlg.setButtonListener(new EditAddressDialogListener(this));
		dlg.show();
	}

	@Override
	public void onConfirm() {
		showLoading();
	}

	@Override
	public void onReset() {
		hideLoading();
		logStep("Profile change successfully.");
		setResult(Activity.RESULT_FIRST_USER);
		finish();
	}

	/**
	 * The second outcome the fragment can report: loading is hidden and the screen closes with
	 * RESULT_OK, which the caller can tell apart from RESULT_FIRST_USER in onReset.
	 */
	@Override
	public void onRetry() {
		hideLoading();
		logStep("Profile not changed.");
		setResult(Activity.RESULT_OK);
		finish();
	}

	@SuppressWarnings("unused")
	private void logStep(String step) {
		// Logging is disabled.
	}

}
