/*
 * Lists free-item posts in a fragment and lets a signed-in user share a new free item. Sharing
 * opens AddPostActivity in free-item mode with no zone, and a RESULT_OK reply refreshes the list.
 */
package com.wellatia.community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.wellatia.R;
import com.wellatia.activity.XJYReturnHomeFragmentActivity;
import com.wellatia.community.fragment.FreePostListFragment;
import com.wellatia.data.UserSession;
import com.wellatia.login.LoginActivity;

public class FreePostListActivity extends XJYReturnHomeFragmentActivity {
	private static final String SHARE_TITLE = "我要分享";
	private static final String FREE_TAG = "免费";
	private static final int REQUEST_CODE = 1;

	private FreePostListFragment listFragment;

	public static void start(Context context) {
		context.startActivity(new Intent(context, FreePostListActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.general_fragment_activity);
		bindBackButton();
		setTitle(FREE_TAG);
		setPendingText(SHARE_TITLE);
		addListFragment();
	}

	@Override
	protected void onRetry2() {
		// Without a session the user is sent to login, and no post screen opens.
		if (!UserSession.hasSessionId()) {
			LoginActivity.start(this);
			return;
		}
		onReset();
	}

	private void onReset() {
		AddPostActivity.start(null, true, REQUEST_CODE, this);
	}

	private void addListFragment() {
		// A fragment restored after recreation is reused, so listFragment is set for refresh and
		// no duplicate is added.
		if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof FreePostListFragment) {
			listFragment = (FreePostListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
			return;
		}
		listFragment = new FreePostListFragment();
		getSupportFragmentManager()
				.beginTransaction()
				.add(R.id.fragment_container,
						listFragment)
				.commitAllowingStateLoss();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
			// Relies on listFragment having been set by addListFragment in onCreate.
			listFragment.refresh();
		}
	}
}
