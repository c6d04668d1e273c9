/*
 * Adapter for a paged list of comments on one service provider, filled from ProviderComment items
 * that ReplyListDataSource loads. The reply button, avatar and location view of each row use this
 * adapter as their click listener and carry the row position as a tag, which onClick reads back to
 * find the item. Replying and opening a profile need a session; without one the login screen
 * opens. A reply goes from ReplyDialog through ReplyDialogCallback to sendReply, which posts it
 * with the last known location; ReplyRequestCallback then reports the outcome and notifies the
 * ReplyListener.
 */
package com.wellatia.lifeservice.nearby;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.adapter.BaseListAdapter;
import com.wellatia.data.ApiRequests;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.ProviderComment;
import com.wellatia.data.mode.community.ReplyViews;
import com.wellatia.data.mode.community.VeryBriefUserInfo;
import com.wellatia.image.ImageLoader;
import com.wellatia.login.LoginActivity;
import com.wellatia.util.AppUtils;
import com.wellatia.util.LocationManager;
import com.wellatia.util.SavedLocation;
import com.wellatia.widget.ReplyDialog;

public class ReplyListAdapter extends BaseListAdapter implements View.OnClickListener {
	/**
	 * Position that getPosition returns when a view carries no position tag.
	 */
	private static final int NO_POSITION = -1;
	/**
	 * Provider id, used both to page the comments and as the target of posted replies.
	 */
	private String serviceId;
	private Context context;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	/**
	 * Package-private so ReplyRequestCallback can notify it after a successful post; when it is
	 * null, nobody is told.
	 */
	ReplyListener replyListener;

	public ReplyListAdapter(Context context, String serviceId) {
		this.serviceId = serviceId;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.imageLoader = ImageLoader.getDefaultInstance();
		// The data source pages the comments of serviceId, ten per page.
		setDataSource(new ReplyListDataSource(this.serviceId));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		checkPosition(position);

		if (convertView == null) {
			// Only new rows are inflated and get their listeners; recycled rows keep them and are
			// just rebound.
			convertView = createReplyView();
		}

		bindReplyView(convertView, position);

		return convertView;
	}

	private View createReplyView() {
		// Inflated without a parent, so no parent applies the layout parameters of the row's root.
		View replyView = inflater.inflate(R.layout.service_detail_reply_list_item, null);
		ReplyViewHolder vh = new ReplyViewHolder();

		vh.avatarView = (ImageView) replyView.findViewById(R.id.iv_avatar);
		vh.vipMarkView = replyView.findViewById(R.id.vip_mark);
		vh.nickView = (TextView) replyView.findViewById(R.id.tv_owner_nick);
		vh.floorAndTimeView = (TextView) replyView.findViewById(R.id.tv_floor_and_reply_time);
		vh.quoteView = (TextView) replyView.findViewById(R.id.tv_quote);
		vh.contentView = (TextView) replyView.findViewById(R.id.tv_content);
		vh.locationView = (TextView) replyView.findViewById(R.id.tv_location);

		vh.replyButton = replyView.findViewById(R.id.reply_button);
		vh.replyButton.setOnClickListener(this);
		vh.avatarView.setOnClickListener(this);
		vh.locationView.setOnClickListener(this);

		// The holder saves repeated findViewById lookups each time the row is recycled.
		replyView.setTag(vh);
		return replyView;
	}

	private void bindReplyView(View view, int position) {
		ProviderComment item = (ProviderComment) getItem(position);
		ReplyViewHolder vh = (ReplyViewHolder) view.getTag();
		// Tags are updated before the null check, so a recycled row's clickable views point at the
		// position it shows now.
		vh.replyButton.setTag(position);
		vh.avatarView.setTag(position);
		vh.locationView.setTag(position);

		if (item == null) {
			return;
		}

		VeryBriefUserInfo owner = item.getOwner();
		loadAvatar(vh.avatarView, owner.getAvatarUrl());
		if (owner.isVip()) {
			vh.vipMarkView.setVisibility(View.VISIBLE);
		} else {
			vh.vipMarkView.setVisibility(View.INVISIBLE);
		}

		vh.nickView.setText(owner.getNick());
		vh.floorAndTimeView.setText(ReplyViews.formatFloor(item.getFloorNum(), item.getTime()));
		vh.contentView.setText(item.getContent());

		// Runs after setText so that links in the new content become clickable.
		AppUtils.linkifyLinks(vh.contentView);

		String zoneName = item.getZoneName();
		// A missing zone hides the location line with INVISIBLE, which keeps its space, rather
		// than GONE.
		if (zoneName != null) {
			vh.locationView.setText(buildSourceHtml(zoneName));
			vh.locationView.setVisibility(View.VISIBLE);
		} else {
			vh.locationView.setVisibility(View.INVISIBLE);
		}

		String quote = item.getQuote();
		// An empty quote counts as missing, and the quote line collapses with GONE.
		if (quote != null && quote.length() > 0) {
			vh.quoteView.setText(quote);
			vh.quoteView.setVisibility(View.VISIBLE);
		} else {
			vh.quoteView.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds a two-tone label: a fixed prefix in grey #969696, then the zone name in the darker
	 * #464646, joined by String.format and turned into styled text by Html.fromHtml.
	 */
	private Spanned buildSourceHtml(String zoneName) {
		String colorText = "<font color=#969696>来自：</font><font color=#464646>%s</font>";
		Spanned html = Html.fromHtml(String.format(colorText, zoneName));

		return html;
	}

	private void loadAvatar(ImageView view, String avatarUrl) {
		// When the default loader is unavailable the image is skipped, and the view keeps whatever
		// it showed before.
		if (imageLoader != null) {
			imageLoader.display(view, avatarUrl);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reply_button:
			onReplyClicked(v);
			break;
		case R.id.iv_avatar:
			onAvatarClicked(v);
			break;
		}
	}

	private int getPosition(View button) {
		// Reads the position that bindReplyView stored on the view; an untagged view yields
		// NO_POSITION.
		int position = NO_POSITION;
		Object tag = button.getTag();
		if (tag != null) {
			position = (Integer) tag;
		}
		return position;
	}

	private void onReplyClicked(View button) {
		if (!UserSession.hasSessionId()) {
			LoginActivity.start(context);
		} else {
			int position = getPosition(button);
			if (position != NO_POSITION) {
				final ProviderComment item = (ProviderComment) getItem(position);
				// The owner's nick becomes the dialog hint, and the comment id becomes the reply
				// target.
				String replyTo = item.getOwner().getNick();
				String commentId = item.getCommentId();
				showReplyDialog(replyTo, commentId);
			}
		}
	}

	private void showReplyDialog(String replyToNick, String repliedId) {
		ReplyDialog dialog = new ReplyDialog(context);
		dialog.setReplyHint(replyToNick);
		// The callback keeps repliedId, so the submitted text later reaches sendReply with the
		// right comment.
		dialog.setReplyListener(new ReplyDialogCallback(this, repliedId));
		dialog.show();

	}

	/**
	 * Called by ReplyDialogCallback with the typed text. A reply needs the last known location;
	 * without one a short toast appears and nothing is sent. The request result goes to
	 * ReplyRequestCallback.
	 */
	void sendReply(String replyContent, String repliedId) {
		SavedLocation location = LocationManager.getLastLocation();
		if (location == null) {
			AppUtils.showShortToast(context, "定位失败");
			return;
		}
		hideLoading();
		ApiRequests.sendDetailedRequest(serviceId, repliedId, replyContent, location.getLongitude(),
				location.getLatitude(), new ReplyRequestCallback(this));
	}

	private void onAvatarClicked(View avatarView) {
		if (!UserSession.hasSessionId()) {
			LoginActivity.start(context);
		} else {
			int position = getPosition(avatarView);
			if (position != NO_POSITION) {
				ProviderComment item = (ProviderComment) getItem(position);
				// Opens the profile of the comment's author, not that of the current user.
				ReplyViews.openUserProfile(item.getOwner().getUserId(), context);
			}
		}
	}

	public void setReplyListener(ReplyListener listener) {
		this.replyListener = listener;
	}

}
