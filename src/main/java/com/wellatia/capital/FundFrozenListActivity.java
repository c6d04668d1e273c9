/*
 * Hosts a FundFrozenListFragment in fragment_container for a signed-in user, and closes at once
 * when there is no session.
 */
package com.wellatia.capital;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.wellatia.R;
import com.wellatia.activity.XJYReturnHomeFragmentActivity;
import com.wellatia.data.UserSession;

public class FundFrozenListActivity extends XJYReturnHomeFragmentActivity {

	private final static String TITLE = "冻结中";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String userId = UserSession.getSessionId();
		if (userId == null) {
			// not logged in
			this.finish();
		} else {
			setContentView(R.layout.fund_frozen_list);
			// After recreation the fragment manager restores the existing fragment, so adding it
			// only on a fresh start avoids a duplicate list.
			if (savedInstanceState == null) {
				this.addFragment(new FundFrozenListFragment());
			}
			this.bindBackButton();
			this.setTitle(TITLE);
			this.bindHomeButton();
		}
	}

	private void addFragment(Fragment fragment) {
		// commitAllowingStateLoss does not throw if the activity state has already been saved.
		this.getSupportFragmentManager().beginTransaction()
				.add(R.id.fragment_container, fragment).commitAllowingStateLoss();
	}

}
