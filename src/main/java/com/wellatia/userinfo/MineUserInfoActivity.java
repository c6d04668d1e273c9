/*
 * Variant of the NewUserInfoActivity profile page geared to sharing. It shows a brief header,
 * drops the tab and relation bindings, and sets the pending text to the share label. The share
 * menu opens when loading finishes, and also on retry once detail has loaded. The share content
 * pairs a fixed title and message with the profile URL. Each lifecycle hook logs the
 * share_profile_sns event under its own index from 0 to 7.
 */
package com.wellatia.userinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.wellatia.R;
import com.wellatia.data.AnalyticsUtil;

/**
 * 「分享主页」用户主页；
 *
 */
public class MineUserInfoActivity extends NewUserInfoActivity {

	private final String shareLabel = "分享";

	private final String shareTitle = "我的\"二货\"";

	private final String shareMessage = "我把家里的闲置都挂到\"二货\"上啦，有空你也过来看看~";

	/**
	 * Starts the page for uid, passed under the xjy_uid extra.
	 */
	public static void start(Context context, String uid) {
		Intent intent = new Intent(context, MineUserInfoActivity.class);
		intent.putExtra("xjy_uid", uid);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPendingText(shareLabel);
	}

	@Override
	protected void onRetry2() {
		// The share action does nothing until detail has been loaded.
		if (detail != null) {
			openShareMenu();
		}
	}

	@Override
	protected void onLoadFinished() {
		openShareMenu();
	}

	@Override
	protected void addUserInfoHeader(ListView list) {
		LayoutInflater inflater = LayoutInflater.from(this);
		View header = inflater.inflate(R.layout.user_info_header_brief, null);
		list.addHeaderView(header);
	}

	@Override
	protected void onTabsBound(View header) {
		//do nothing
	}

	@Override
	protected void bindRelations() {
		//do nothing
	}

	@Override
	protected String shareTitle() {
		return shareTitle;
	}

	@Override
	protected String shareSubtitle() {
		return shareMessage;
	}

	@Override
	protected String shareText() {
		// Appends the profile URL after a space, so detail must be loaded by the time this is
		// called.
		return shareMessage + " " + detail.getProfileUrl();
	}

	@Override
	protected void onPreBind() {
		// The index tells which hook fired, from 0 here through 7 in onAfterRefresh.
		AnalyticsUtil.onEventWithIndex(getContext(), "share_profile_sns", 0);
	}

	@Override
	protected void onPostBind() {
		AnalyticsUtil.onEventWithIndex(getContext(), "share_profile_sns", 1);
	}

	@Override
	protected void onContentReady() {
		AnalyticsUtil.onEventWithIndex(getContext(), "share_profile_sns", 2);
	}

	@Override
	protected void onEmptyLoad() {
		AnalyticsUtil.onEventWithIndex(getContext(), "share_profile_sns", 3);
	}

	@Override
	protected void onRelationHook() {
		AnalyticsUtil.onEventWithIndex(getContext(), "share_profile_sns", 4);
	}

	@Override
	protected void onSnsHook() {
		AnalyticsUtil.onEventWithIndex(getContext(), "share_profile_sns", 5);
	}

	@Override
	protected void onShareReady() {
		AnalyticsUtil.onEventWithIndex(getContext(), "share_profile_sns", 6);
	}

	@Override
	protected void onAfterRefresh() {
		AnalyticsUtil.onEventWithIndex(getContext(), "share_profile_sns", 7);
	}

}
