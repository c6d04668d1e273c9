/*
 * Shown on the QQ tab once a QQ token exists; its single button asks the host activity to start
 * the QQ share through startWeiboAuth.
 */
package com.wellatia.invite;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.wellatia.R;

public class InviteQQFriendsFragment extends BaseInviteQQFriendsFragment {

	@Override
	protected int getLayoutResId() {
		return R.layout.invite_friends_qq_fragment;
	}

	@Override
	protected void setupViews(View root) {
		root.findViewById(R.id.invite_qq_button).setOnClickListener(this);
	}

	@Override
	protected void onUnhandledClick(View v) {
		switch (v.getId()) {

		case R.id.invite_qq_button:
			onStartInviteClicked();
			break;
		}
	}

	private void onStartInviteClicked() {
		FragmentActivity activity = getActivity();
		// Does nothing when hosted by any other activity.
		if (activity instanceof InviteFriendsActivity) {
			((InviteFriendsActivity) activity).startWeiboAuth();
		}
	}
}
