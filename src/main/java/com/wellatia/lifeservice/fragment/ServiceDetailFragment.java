/*
 * Shows one service provider as a header with name, phone button, description, address and like
 * and reply counts, with the list of replies below it. The provider comes from the xjy_key_pd
 * argument or from setProviderDetail, and updateHeader binds it only once both the data and the
 * inflated header exist. Header clicks lead to calling, the location map, liking or replying, and
 * liking and replying open login first when there is no session. Network results come back through
 * DetailLoadCallback and CommentCallback, which check the destroyed flag before touching the
 * fragment.
 */
package com.wellatia.lifeservice.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.adapter.BaseListAdapter;
import com.wellatia.chat.LocationMapActivity;
import com.wellatia.data.AnalyticsUtil;
import com.wellatia.data.ApiRequests;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.GetServiceDetailResponse;
import com.wellatia.data.mode.community.VeryBriefUserInfo;
import com.wellatia.dialog.ItemSelectListener;
import com.wellatia.dialog.MenuDialogs;
import com.wellatia.fragment.XJYListFragment;
import com.wellatia.image.ImageLoader;
import com.wellatia.image.ResultCallback;
import com.wellatia.lifeservice.nearby.ReplyListAdapter;
import com.wellatia.lifeservice.nearby.ReplyListener;
import com.wellatia.login.LoginActivity;
import com.wellatia.util.AppUtils;
import com.wellatia.util.LocationManager;
import com.wellatia.util.SavedLocation;
import com.wellatia.widget.ReplyDialog;
import com.wellatia.widget.ReplyTextListener;

import java.util.ArrayList;
import java.util.List;

public class ServiceDetailFragment extends XJYListFragment implements
		View.OnClickListener {
	/**
	 * Format for the liker count line, where %s takes the like number; a count of 12 fills the %s
	 * with 12, followed by the fixed suffix.
	 */
	private static final String LIKE_COUNT_FORMAT = "%s人赞过";

	private static final int MAX_LIKER_AVATARS = 5;

	private View headerView;

	private ReplyListAdapter replyAdapter;

	private GetServiceDetailResponse.ProviderDetail providerDetail;

	/**
	 * Read by the callbacks so that results arriving after onDestroy are dropped, which is why
	 * this field is package-private.
	 */
	boolean destroyed = false;

	/**
	 * Cached liker slot holders. They are cleared in onDestroyView because they refer to views of
	 * the old header.
	 */
	private List likerViews;

	private RefreshListener refreshListener;

	/**
	 * A null detail is ignored and the current one is kept; otherwise the header is rebound at
	 * once if it exists.
	 */
	public void setProviderDetail(
			GetServiceDetailResponse.ProviderDetail providerDetail) {
		if(providerDetail != null) {
			this.providerDetail = providerDetail;
			updateHeader();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Expects the arguments to hold a serializable ProviderDetail under xjy_key_pd. With no
		// arguments set, getArguments returns null and this line throws.
		Bundle args = getArguments();
		providerDetail = (GetServiceDetailResponse.ProviderDetail) args
				.getSerializable("xjy_key_pd");
		// Cleared on create so the callbacks accept results for this instance again.
		destroyed = false;
	}

	@Override
	public void onDestroy() {
		// Set before super.onDestroy so that callbacks arriving later see the fragment as gone.
		destroyed = true;
		super.onDestroy();
	}

	@Override
	public BaseListAdapter createAdapter() {
		// The adapter is built once and reused. providerDetail must already be set, because its
		// provider id keys the replies.
		if(replyAdapter == null) {
			replyAdapter = new ReplyListAdapter(getActivity(), providerDetail.getProviderId());
			ReplyListener replyListener = new DetailRefreshListener(this);
			replyAdapter.setReplyListener(replyListener);
		}
		return replyAdapter;
	}

	/**
	 * Entry point for the callbacks. It goes through onRefresh, so the refresh listener is
	 * notified as well.
	 */
	final void reload() {
		onRefresh();
	}

	@Override
	protected void addShortHeader(LayoutInflater inflater, ListView list) {
		// Do nothing.
	}

	@Override
	protected void addEmptyHeader(LayoutInflater inflater, ListView list) {
		// Do nothing.
	}

	@Override
	protected void onListReady(ListView list) {
		list.setDividerHeight(0);
	}

	@Override
	protected void onSetupList(LayoutInflater inflater, ListView list) {
		// Inflated with a null parent; updateHeader then fills it in if providerDetail is already
		// known.
		headerView = inflater.inflate(R.layout.service_detail, null);
		list.addHeaderView(headerView);
		updateHeader();
	}

	@Override
	public void onDestroyView() {
		// With these dropped, updateHeader skips binding until a new header is inflated, and the
		// old view tree is no longer held.
		headerView = null;
		likerViews = null;
		super.onDestroyView();
	}

	/**
	 * Needs both the data and the header. setProviderDetail may run before or after onSetupList,
	 * and whichever runs second does the binding.
	 */
	private void updateHeader() {
		if(providerDetail != null && headerView != null) {
			bindLikers();
			bindCounts();
			bindBasicInfo();
		}
	}

	private void bindBasicInfo() {
		TextView nameView = (TextView) headerView.findViewById(R.id.tv_name);
		String name = providerDetail.getName();
		nameView.setText(name);

		// The phone button is shown only when there is at least one number; INVISIBLE keeps its
		// space in the layout.
		View call = headerView.findViewById(R.id.iv_call);

		List phones = providerDetail.getPhones();
		if(phones != null && phones.size() > 0) {
			call.setVisibility(View.VISIBLE);
			call.setOnClickListener(this);
		} else {
			call.setVisibility(View.INVISIBLE);
		}

		TextView descriptionView = (TextView) headerView
				.findViewById(R.id.tv_desp);

		View divider = headerView.findViewById(R.id.desp_divider);
		String description = providerDetail.getDesp();
		// A null or empty description hides both the text and its divider.
		if(!TextUtils.isEmpty(description)) {
			divider.setVisibility(View.VISIBLE);
			descriptionView.setText(description);
			descriptionView.setVisibility(View.VISIBLE);
		} else {
			descriptionView.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
		}
	}

	private void bindCounts() {
		TextView locationView = (TextView) headerView
				.findViewById(R.id.tv_location);

		String location = providerDetail.getAddress();
		// Only a null address hides the view; an empty string still shows an empty location that
		// can be clicked.
		if(location == null) {
			locationView.setVisibility(View.GONE);
		} else {
			locationView.setText(location);
			locationView.setOnClickListener(this);
			locationView.setVisibility(View.VISIBLE);
		}

		TextView likeView = (TextView) headerView
				.findViewById(R.id.tv_liked_count);
		// Appending an empty string passes the count as text, so 3 becomes "3".
		likeView.setText(providerDetail.getLikeNum() + "");
		likeView.setOnClickListener(this);
		// The selected state mirrors whether the user already likes the provider, and toggleLike
		// sends the opposite.
		likeView.setSelected(providerDetail.isLiked());

		TextView replyView = (TextView) headerView
				.findViewById(R.id.tv_reply_count);
		replyView.setText(providerDetail.getReplyNum() + "");
		replyView.setOnClickListener(this);
	}

	private void bindLikers() {
		View likersContainer = headerView.findViewById(R.id.fl_likers);
		// With no likers the whole block is hidden and nothing else in it is bound.
		if(!providerDetail.hasLikers()) {
			likersContainer.setVisibility(View.GONE);
			return;
		}

		likersContainer.setVisibility(View.VISIBLE);
		likersContainer.setOnClickListener(this);
		TextView likerCountView = (TextView) likersContainer
				.findViewById(R.id.tv_likers_count);
		
		likerCountView.setText(String.format(LIKE_COUNT_FORMAT,
				providerDetail.getLikeNum()));
	}

	private void bindLikerAvatars(List list, View likersContainer) {
		List likerViews = getLikerViews(likersContainer);

		int size = list.size();
		for(int i = 0; i < MAX_LIKER_AVATARS; i++) {
			LikerViewHolder vh = (LikerViewHolder) likerViews.get(i);
			if(i < size) {
				vh.container.setVisibility(View.VISIBLE);
				VeryBriefUserInfo info = (VeryBriefUserInfo) list.get(i);
				loadAvatar(vh.avatar, info.getAvatarUrl());
				if(info.isVip()) {
					vh.vipBadge.setVisibility(View.VISIBLE);
				} else {
					vh.vipBadge.setVisibility(View.INVISIBLE);
				}
			} else {
				vh.container.setVisibility(View.GONE);
			}
		}
	}

	private List getLikerViews(View likersContainer) {
		if(likerViews == null) {
			likerViews = new ArrayList(MAX_LIKER_AVATARS);
		}
		return likerViews;
	}

	/**
	 * Skips loading when no default ImageLoader instance is available, leaving the image
	 * unchanged.
	 */
	protected void loadAvatar(ImageView imageView, String avatarUrl) {
		ImageLoader loader = ImageLoader.getDefaultInstance();
		if(loader != null) {
			loader.display(imageView, avatarUrl);
		}
	}

	@Override
	public void onClick(View view) {
		// Dispatches by view id; ids not listed here do nothing.
		switch (view.getId()) {
		case R.id.tv_reply_count:
			onReplyClicked();
			break;
		case R.id.tv_liked_count:
			toggleLike();
			break;
		case R.id.tv_location:
			openLocationMap();
			break;
		case R.id.iv_call:
			callPhone();
			break;
		}
	}

	private void callPhone() {
		// Relies on getPhoneCount matching the size of getPhones(). The result of toArray is
		// discarded, so only the array passed in reaches the menu.
		int phoneCount = providerDetail.getPhoneCount();
		if(phoneCount > 0) {
			final String array[] = new String[phoneCount];
			List phones = providerDetail.getPhones();
			phones.toArray(array);

			ItemSelectListener phoneSelectListener = new PhoneDialogListener(this,array);
			// The same array backs the menu items and PhoneDialogListener, so a selected index
			// maps straight to its number.
			MenuDialogs.showMenu(getActivity(), "拨打电话",array,null, phoneSelectListener, null);
		}
	}

	private void requireLogin() {
		if(!UserSession.hasSessionId()) {
			LoginActivity.start(getActivity());
		}
	}

	private void openLocationMap() {
		if(providerDetail != null) {
			// The map activity receives longitude first, then latitude.
			LocationMapActivity.start(getActivity(),
					providerDetail.getLongitude(), providerDetail.getLatitude());
		}
	}

	private void toggleLike() {
		// Logged on each tap, before the login check.
		AnalyticsUtil.onEvent(getActivity(), "service_detail_like");
		if(!UserSession.hasSessionId()) {
			LoginActivity.start(getActivity());
		}else {
			// Any visible progress is hidden before the request, and DetailLoadCallback reports
			// the outcome.
			hideProgress();
	
			ResultCallback callback = new DetailLoadCallback(this);
			// Sends the inverse of the current liked state, so a liked provider is unliked and an
			// unliked one is liked. The local detail is not changed here.
			ApiRequests.sendNamedFlag(providerDetail.getProviderId(), !providerDetail.isLiked(), callback);
		}
	}

	/**
	 * Does nothing when no listener is set.
	 */
	final void notifyRefreshListener() {
		if(refreshListener != null) {
			refreshListener.onRefreshRequested();
		}
	}

	/**
	 * A null body means no response arrived, so a fixed message is shown; otherwise the server's
	 * message is shown.
	 */
	void showLoadError(ApiResponse body) {
		if(body != null) {
			showResult(false, body.getMessage());
		} else {
			showResult(false, "没有获取到数据，网络好像出问题了？");
		}
	}

	private void onReplyClicked() {
		AnalyticsUtil.onEvent(getActivity(), "service_detail_reply");
		if(!UserSession.hasSessionId()) {
			LoginActivity.start(getActivity());
		}else {
			showReplyDialog();
		}
	}

	private void showReplyDialog() {
		ReplyDialog dialog = new ReplyDialog(getActivity());
		ReplyTextListener replyListener = new ReplySubmitListener(this);
		dialog.setReplyListener(replyListener);
		dialog.show();
	}

	/**
	 * Needs a last known location; without one a toast is shown and nothing is sent. desp is
	 * posted with null as the second argument, along with the location's longitude and latitude.
	 */
	void submitReply(String desp) {
		SavedLocation location = LocationManager.getLastLocation();
		if(location == null) {
			AppUtils.showShortToast(getActivity(), "定位失败");
		} else {
			ResultCallback callback = new CommentCallback(this);
			ApiRequests.sendDetailedRequest(providerDetail.getProviderId(), null,
					desp, location.getLongitude(), location.getLatitude(),
					callback);
		}
	}

	@Override
	public void onRefresh() {
		notifyRefreshListener();
		super.onRefresh();
	}

	/**
	 * Only one listener is kept; a later call replaces it, and passing null removes it.
	 */
	public void setRefreshListener(RefreshListener listener) {
		this.refreshListener = listener;
	}
}
