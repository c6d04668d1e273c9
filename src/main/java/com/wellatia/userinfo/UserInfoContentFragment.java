/*
 * Builds the list screen for one user's profile. The detail arrives as a serialized fragment
 * argument. A header shows the relationship, an account-binding prompt, the linked social pages
 * and a friend count, and an adapter keyed by the user id fills the rows below. Header taps go
 * through onClick either to analytics-logged launches of the common-friends and all-items screens
 * or to a browser for each social link. The adapter reports back through the ItemListView methods,
 * and only its error callback updates numItems and rebinds the item-count row.
 */
package com.wellatia.userinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.adapter.ItemListView;
import com.wellatia.adapter.UserInfoAdapter;
import com.wellatia.activity.WeiboBrowserActivity;
import com.wellatia.data.AnalyticsUtil;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.UserInfoResponse;

import java.util.List;

public class UserInfoContentFragment extends Fragment implements
		View.OnClickListener, ItemListView {

	private Context context;
	/**
	 * Created only when a detail exists, and this fragment registers as its ItemListView.
	 */
	private UserInfoAdapter adapter;
	private UserInfoResponse.UserInfoDetail userDetail;
	private View loadingView;

	/**
	 * Item count, -1 until onError copies it from the adapter. Zero or less leaves the items row
	 * inert and makes openAllItems do nothing.
	 */
	private int numItems = -1;
	/**
	 * Sum of the three friend lists, cached by countFriends so that openCommonFriends can check it
	 * without recounting.
	 */
	private int numFriends = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host activity is kept as the context for building views and intents.
		context = getActivity();
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Stays null when there are no arguments, and then onCreateView sets no adapter and
			// bindHeader leaves the header unbound.
			userDetail = (UserInfoResponse.UserInfoDetail) bundle.getSerializable("user_detail");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ListView list = new ListView(context);
		// A cache color hint of 0 and a transparent selector keep row backgrounds from changing
		// while scrolling or pressing.
		list.setCacheColorHint(0);
		list.setDividerHeight(0);
		list.setSelector(R.drawable.transparent);
		list.setBackgroundColor(getResources().getColor(R.color.white));
		list.setVerticalScrollBarEnabled(false);
		int padding = context.getResources().getDimensionPixelSize(
				R.dimen.user_info_items_list_padding_left_right);
		list.setPadding(padding, 0, padding, 0);

		View headerView = inflater.inflate(
				R.layout.user_info_content_list_header, null);
		loadingView = headerView.findViewById(R.id.pb_loading);
		// The progress indicator starts hidden; onComplete shows it and onError hides it again.
		loadingView.setVisibility(View.GONE);
		bindHeader(headerView);
		// Header and footer are added before setAdapter, which older list implementations require.
		list.addHeaderView(headerView);
		list.addFooterView(inflater.inflate(R.layout.user_info_list_blank_footer,
				null));

		if (userDetail != null) {
			String userId = userDetail.getUid();
			adapter = new UserInfoAdapter(context, userId);
			list.setAdapter(adapter);
			// The listener is registered before refreshIfEmpty so that any result that call
			// reports can reach this fragment.
			adapter.setItemListView(this);
			adapter.refreshIfEmpty();
		}

		return list;
	}

	@Override
	public void onDestroyView() {
		// Clearing the reference makes the loadingView checks in the adapter callbacks skip work
		// after the view is destroyed.
		loadingView = null;
		super.onDestroyView();
	}

	/**
	 * Fills the header from userDetail, returning early without a detail so every header view
	 * keeps its inflated state.
	 */
	private void bindHeader(View view) {
		if (userDetail == null) {
			return;
		}

		bindSnsLinks(view);

		TextView relationshipView = (TextView) view
				.findViewById(R.id.tv_relationship);
		
		String relationship = userDetail.getRelationship();
		// A null relationship hides the relationship text and also selects which bind-row layout
		// is used below.
		if (relationship != null) {
			relationshipView.setVisibility(View.VISIBLE);
			relationshipView.setText(relationship);
		} else {
			relationshipView.setVisibility(View.GONE);
		}

		TextView bindSnsButton = (TextView) view
				.findViewById(R.id.bind_sns_button);
		View bindSnsLayout = view.findViewById(R.id.ll_bind_sns);
		View bindSnsArrow = view.findViewById(R.id.bind_sns_arrow);
		View placeholder1 = view.findViewById(R.id.placeholder_1);
		View placeholder2 = view.findViewById(R.id.placeholder_2);
		
		boolean isProfileIncomplete = UserSession.isProfileIncomplete();
		
		// Four layouts follow. A relationship with an incomplete profile shows the short bind
		// prompt with no arrow. A relationship alone shows only the row, with no prompt. An
		// incomplete profile alone shows the longer prompt with an arrow. Neither hides the row.
		// Only the two prompt cases make the row clickable.
		if (relationship != null && isProfileIncomplete) {
			bindSnsButton.setVisibility(View.VISIBLE);
			bindSnsButton.setText("绑定其他账号");
			bindSnsLayout.setVisibility(View.VISIBLE);
			bindSnsLayout.setOnClickListener(this);
			bindSnsArrow.setVisibility(View.GONE);
			placeholder1.setVisibility(View.VISIBLE);
			placeholder2.setVisibility(View.GONE);
		} else if (relationship != null) {
			bindSnsLayout.setVisibility(View.VISIBLE);
			placeholder1.setVisibility(View.GONE);
			placeholder2.setVisibility(View.GONE);
			bindSnsButton.setVisibility(View.GONE);
			bindSnsArrow.setVisibility(View.GONE);
		} else if (isProfileIncomplete) {
			bindSnsLayout.setVisibility(View.VISIBLE);
			bindSnsLayout.setOnClickListener(this);
			bindSnsArrow.setVisibility(View.VISIBLE);
			placeholder1.setVisibility(View.GONE);
			placeholder2.setVisibility(View.VISIBLE);
			bindSnsButton.setVisibility(View.VISIBLE);
			bindSnsButton.setText("绑定其他账号，查看好友关系");
		} else {
			bindSnsLayout.setVisibility(View.GONE);
		}

		View numFriendsLayout = view.findViewById(R.id.ll_num_friends);
		// This local shadows the field; countFriends also stores the total in the field for
		// openCommonFriends.
		int numFriends = countFriends();
		TextView tvNumFriends = (TextView) view
				.findViewById(R.id.tv_num_friends);
		// The count is turned into a string so the int overload of setText, which expects a
		// resource id, is not called.
		tvNumFriends.setText(numFriends + "");

		View numFriendsArrow = view.findViewById(R.id.iv_num_friends_arrow);
		// With zero friends no click listener is attached, so the row ignores taps; the selected
		// state follows whether the count is positive.
		if (numFriends > 0) {
			numFriendsLayout.setOnClickListener(this);
			numFriendsArrow.setVisibility(View.VISIBLE);
			tvNumFriends.setSelected(true);
		} else {

			numFriendsArrow.setVisibility(View.GONE);
			tvNumFriends.setSelected(false);
		}

	}

	/**
	 * Shows the social-link row only if at least one of the four URLs exists. It then wires each
	 * button that has a URL to onClick and hides each button that has none.
	 */
	private void bindSnsLinks(View view) {
		View snsContainer = view.findViewById(R.id.ll_show_sns);
		if (!hasSnsLinks()) {
			snsContainer.setVisibility(View.GONE);
			return;
		} else {
			snsContainer.setVisibility(View.VISIBLE);
		}

		String sinaWeiboUrl = userDetail.getWeiboUrl();
		View sinaWeiboButton = view.findViewById(R.id.iv_sina_weibo);
		if (sinaWeiboUrl != null) {
			sinaWeiboButton.setOnClickListener(this);
		} else {
			sinaWeiboButton.setVisibility(View.GONE);
		}

		String tencentWeiboUrl = userDetail.getTencentWeboUrl();
		View tencentWeiboButton = view.findViewById(R.id.iv_qq_weibo);
		if (tencentWeiboUrl != null) {
			tencentWeiboButton.setOnClickListener(this);
		} else {
			tencentWeiboButton.setVisibility(View.GONE);
		}

		String qzoneUrl = userDetail.getQzoneUrl();
		View qzoneButton = view.findViewById(R.id.iv_qq_zone);
		if (qzoneUrl != null) {
			qzoneButton.setOnClickListener(this);
		} else {
			qzoneButton.setVisibility(View.GONE);
		}

		String renrenUrl = userDetail.getRenrenUrl();
		View renrenButton = view.findViewById(R.id.iv_renren);
		if (renrenUrl != null) {
			renrenButton.setOnClickListener(this);
		} else {
			renrenButton.setVisibility(View.GONE);
		}
	}

	/**
	 * True when a detail exists and any of the four social URLs is non-null.
	 */
	private boolean hasSnsLinks() {
		return userDetail != null
				&& (userDetail.getWeiboUrl() != null
						|| userDetail.getTencentWeboUrl() != null
						|| userDetail.getQzoneUrl() != null || userDetail
							.getRenrenUrl() != null);
	}

	/**
	 * Writes numItems into the items row. A count of zero or less restyles the row as a plain
	 * table cell with no divider and a hidden arrow, and a positive count makes the row clickable.
	 */
	private void bindItemCount(View view) {
		TextView tvNumItems = (TextView) view.findViewById(R.id.tv_num_items);
		tvNumItems.setText(numItems + "");
		View numItemsLayout = view.findViewById(R.id.ll_num_items);
		View numItemsArrow = view.findViewById(R.id.iv_num_items_arrow);

		if (numItems <= 0) { // 没有物品
			// Padding is read first because setBackgroundResource can replace it with the
			// drawable's own padding. It is then restored in left, top, right, bottom order.
			int p0 = numItemsLayout.getPaddingLeft();
			int p1 = numItemsLayout.getPaddingRight();
			int p2 = numItemsLayout.getPaddingTop();
			int p3 = numItemsLayout.getPaddingBottom();

			numItemsLayout.setBackgroundResource(R.drawable.table_bg);
			numItemsLayout.setPadding(p0, p2, p1, p3);
			view.findViewById(R.id.v_divider).setVisibility(View.GONE);
			// INVISIBLE keeps the arrow's space, so the row's text does not shift.
			numItemsArrow.setVisibility(View.INVISIBLE);
		} else {
			numItemsLayout.setOnClickListener(this);
			numItemsArrow.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Sums the sizes of the common, QQ and phone friend lists, counting a null list as zero. For
	 * example, 3 common friends, 2 QQ friends and a null phone list give 5.
	 */
	private int countFriends() {
		int numFriends = 0;
		List<?> commonFriends = userDetail.getCommonFriends();
		if (commonFriends != null) {
			numFriends += commonFriends.size();
		}

		List<?> qqFriends = userDetail.getQqFriends();
		if (qqFriends != null) {
			numFriends += qqFriends.size();
		}

		List<?> phoneFriends = userDetail.getPhoneFriends();
		if (phoneFriends != null) {
			numFriends += phoneFriends.size();
		}

		this.numFriends = numFriends;
		return numFriends;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the view ids that bindHeader, bindSnsLinks and bindItemCount register; any
		// other id is ignored.
		switch (v.getId()) {
		case R.id.ll_bind_sns:
			onBindSnsClick();
			break;

		case R.id.ll_num_friends:
			openCommonFriends();
			break;

		case R.id.iv_sina_weibo:
			openSinaWeibo();
			break;

		case R.id.iv_qq_weibo:
			openTencentWeibo();
			break;

		case R.id.iv_qq_zone:
			openQzone();
			break;

		case R.id.iv_renren:
			openRenren();
			break;

		case R.id.ll_num_items:
			openAllItems();
			break;
		}
	}

	private void onBindSnsClick() {
	}

	/**
	 * Logs the analytics event on every tap, but launches the friends screen only when the cached
	 * count is positive. Because the host activity starts it with request code 0, the result goes
	 * back to that activity.
	 */
	private void openCommonFriends() {
		AnalyticsUtil.onEvent(getActivity(), "user_info_common_friend");
		if (numFriends > 0) {
			Intent intent = new Intent(context,
					SameFriendsNoLoadActivity.class);
			intent.putExtra("user_detail",
					userDetail);
			getActivity().startActivityForResult(intent,
					0);
		}
	}

	/**
	 * Logs the analytics event on every tap, but opens the items screen with the count and the
	 * detail only when numItems is positive.
	 */
	private void openAllItems() {
		AnalyticsUtil.onEvent(getActivity(), "user_info_more_items");
		if (numItems > 0) {
			Intent intent = new Intent(context, AllItemsActivity.class);
			intent.putExtra("items_num", numItems);
			intent.putExtra("user_detail",
					userDetail);
			getActivity().startActivityForResult(intent,
					0);
		}
	}

	/**
	 * Sina Weibo opens through launchUrl with the context, while the other three links share
	 * openWeiboPage with a display title.
	 */
	private void openSinaWeibo() {
		WeiboBrowserActivity.launchUrl(userDetail.getWeiboUrl(), context);
	}

	private void openTencentWeibo() {
		openWeiboPage(userDetail.getTencentWeboUrl(), "腾讯微博");
	}

	private void openQzone() {
		openWeiboPage(userDetail.getQzoneUrl(), "QQ空间");
	}

	private void openRenren() {
		openWeiboPage(userDetail.getRenrenUrl(), "人人网");
	}

	private void openWeiboPage(String url, String name) {
		WeiboBrowserActivity.launch(url, name, getActivity());
	}

	@Override
	public void onLoadMore() {

	}

	/**
	 * Shows the header progress indicator only while the fragment's view still exists.
	 */
	@Override
	public void onComplete() {
		if (loadingView != null) {
			loadingView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Hides the progress indicator, copies the adapter's item count into numItems, and rebinds the
	 * items row only if the fragment still has a view.
	 */
	@Override
	public void onError(int statusCode, String message) {
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
		}
		
		numItems = adapter.getItemCount();
		View view = getView();
		if (view != null) {
			bindItemCount(view);
		}
	}

	@Override
	public void showResult(boolean success, String message) {

	}

	@Override
	public void hideProgress() {

	}

	@Override
	public void showMessage(String message) {

	}

	@Override
	public void showError(int statusCode, String message) {

	}

	@Override
	public void onReset() {

	}

	@Override
	public void showEmpty() {

	}

}
