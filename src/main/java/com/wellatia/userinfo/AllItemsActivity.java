/*
 * Shows every item a given user has listed, reusing the UserInfoActivity screen. onCreate reads
 * the item count and the serialized user detail from the intent, and binds user info only if the
 * detail is present. The content fragment is then built from that count and the user's uid.
 * Leaving by either back path sets result code 2, carrying the user's prevented flag.
 */
package com.wellatia.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.wellatia.data.mode.UserInfoResponse.UserInfoDetail;
import com.wellatia.util.AppUtils;

public class AllItemsActivity extends UserInfoActivity {

	private final String ownerTitle = "TA发布的交易";

	private final String homeTitle = "首页";

	private int itemsNum = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (ensurePresenter()) {
			bindUserInfo();
		}
	}

	@Override
	protected String onReset() {
		return ownerTitle;
	}

	@Override
	protected String getMoreLabel() {
		return homeTitle;
	}

	@Override
	protected void onRetry2() {
		sendReturnHome();
	}

	/**
	 * Returns false after a toast and delayedCheck when the intent has no user_detail extra; a
	 * missing items_num defaults to 0.
	 */
	private boolean ensurePresenter() {
		Intent intent = getIntent();
		itemsNum = intent.getIntExtra("items_num", 0);
		userDetail = (UserInfoDetail) intent.getSerializableExtra("user_detail");
		if (userDetail == null) {
			AppUtils.showShortToast(this, "AIA数据错误(user info)");
			delayedCheck();
			return false;
		}
		return true;
	}

	@Override
	protected void onBackPressedAction() {
		setupContactButtons();
		super.onBackPressedAction();
	}

	@Override
	public void onBackPressed() {
		setupContactButtons();
		super.onBackPressed();
	}

	private void setupContactButtons() {
		Intent intent = new Intent();
		intent.putExtra("xjy_prevented", userDetail.isPrevented());
		setResult(2, intent);
	}

	@Override
	protected void loadUserDetail() {
		//do nothing
	}

	@Override
	protected boolean checkUserBrief() {
		return true;
	}

	/**
	 * Passes itemsNum and the uid as arguments, which AllItemsListFragment reads in its onCreate.
	 */
	@Override
	protected Fragment createContentFragment() {
		AllItemsListFragment fragment = new AllItemsListFragment();
		Bundle arguments = new Bundle();
		arguments.putInt(AllItemsListFragment.ARG_ITEMS_NUM, itemsNum);
		arguments.putString(AllItemsListFragment.ARG_QUERY_UID, this.userDetail.getUid());
		fragment.setArguments(arguments);
		return fragment;
	}

}
