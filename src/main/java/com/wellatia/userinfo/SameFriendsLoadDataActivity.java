/*
 * Common-friends variant of the user info screen. It shows the common-friends title and a "home"
 * label in the action slot, sends that action to sendReturnHome, and puts SameFriendsFragment in
 * the content area.
 */
package com.wellatia.userinfo;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class SameFriendsLoadDataActivity extends UserInfoActivity {
	private final String friendsLabel = "共同好友";
	private final String homeLabel = "首页";
	
    @Override
    protected String onReset() {
        return friendsLabel;
    }
    
	@Override
	protected String getMoreLabel() {
		return homeLabel;
	}

    @Override
    protected void onRetry2() {
        sendReturnHome();
    }

    @Override
    protected Fragment createContentFragment() {
        SameFriendsFragment fragment = new SameFriendsFragment();
        Bundle args = new Bundle();
        // "user_detail" is the key SameFriendsFragment reads in onCreate.
        args.putSerializable("user_detail", userDetail);
        fragment.setArguments(args);
        return fragment;
    }
}
