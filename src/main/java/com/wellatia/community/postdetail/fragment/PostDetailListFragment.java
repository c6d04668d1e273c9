/*
 * Shows one community post as the header of a reply list and handles the actions on it: liking,
 * replying with up to four pictures, deleting, reporting, and opening zone, liker and profile
 * screens. The post comes from the fragment arguments in onCreate and is replaced whenever a
 * reload returns a new detail, after which the header views are rebound. Requests go through
 * ApiRequests with small callback classes that call package-private methods here, but only while
 * the detached flag, set by hideFooterSpinner, is false. Reply pictures are exchanged with
 * TakeMutiPictureForAddPostActivity through its static lists, and the fragment recycles the
 * bitmaps it takes over.
 */
package com.wellatia.community.postdetail.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.adapter.BaseListAdapter;
import com.wellatia.camera.ImageData;
import com.wellatia.camera.TakeMutiPictureForAddPostActivity;
import com.wellatia.community.LikersListActivity;
import com.wellatia.community.ZonePostListActivity;
import com.wellatia.community.adapter.ZoneListAdapter;
import com.wellatia.community.postdetail.action.PostReplyAdapter;
import com.wellatia.data.ApiRequests;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.community.ImageInfo;
import com.wellatia.data.mode.community.ItemVeryBrief;
import com.wellatia.data.mode.community.PostDetail;
import com.wellatia.data.mode.community.PostDetailResp;
import com.wellatia.data.mode.community.VeryBriefUserInfo;
import com.wellatia.fragment.XJYListFragment;
import com.wellatia.image.ImageLoader;
import com.wellatia.login.LoginActivity;
import com.wellatia.player.ActivityLauncher;
import com.wellatia.userinfo.NewUserInfoActivity;
import com.wellatia.util.AppUtils;
import com.wellatia.util.LocationManager;
import com.wellatia.util.SavedLocation;
import com.wellatia.widget.ConfirmActionDialog;
import com.wellatia.widget.DialogButtonListener;
import com.wellatia.widget.RecyclingImageViewCDB;
import com.wellatia.widget.ReplyPicturesDialog;
import com.wellatia.widget.ShowFullScreenImagesDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 帖子内容.
 *
 */
public class PostDetailListFragment extends XJYListFragment implements View.OnClickListener {

	/**
	 * 交易帖子标题前缀.
	 */
	private static final String TRADE_TAG = "[交易]";
	/**
	 * 选择图片请求.
	 */
	private static final int PICK_IMAGE_REQUEST = 0xA;
	/**
	 * 最多展示的赞的人数.
	 *
	 */
	private static final int MAX_LIKER_AVATARS = 5;
	/**
	 * 点赞人数提示格式.
	 */
	private static final String LIKE_COUNT_FORMAT = "%s人赞过  点击查看";
	/**
	 * 帖子图片控件.
	 */
	private static final int[] IMAGE_VIEW_IDS = new int[] {
			R.id.iv_picture_1, R.id.iv_picture_2, R.id.iv_picture_3,
			R.id.iv_picture_4 };
	/**
	 * 详情.
	 */
	private PostDetail post;
	/**
	 * 赞.
	 */
	private List likerViews;
	/**
	 * 加载进度.
	 */
	private ProgressDialog progressDialog;
	/**
	 * 加载列表.
	 */
	private PostReplyAdapter adapter8;
	/**
	 * 顶部.
	 */
	private View headerView;
	/**
	 * 回复弹框.
	 */
	private ReplyPicturesDialog actionDialog;

	/**
	 * 帖子详情回调.
	 */
	private PostDetailCallback listener;
	/**
	 * 内容.
	 */
	private String content;
	/**
	 * 回复的标志.
	 */
	String replyToId;
	/**
	 * 记录该页.
	 */
	private final String TAG = "PostDetailListFragment";
	/**
	 * 为 true 时回调不再处理结果.
	 */
	boolean detached = false;
	/**
	 * 是否置顶帖.
	 */
	private boolean topPost = false;
	/**
	 * 回复展示.
	 */
	private boolean showReplyPrompt = false;
	/**
	 * 最大图片张数.
	 */
	private final int maxImages = 4;
	/**
	 * 被选择的图片.
	 */
	private List selectedImages = new ArrayList(maxImages);
	/**
	 * 被选择的图片位图.
	 */
	private List selectedBitmaps = new ArrayList(maxImages);

	/**
	 * Layout id of the post header that onSetupList inflates and adds to the list.
	 */
	protected int showFooterSpinner() {
		
		return R.layout.post_detail_top_common;
	}

	public void reload() {
		onRefresh();
	}

	/**
	 * Sets the flag every result callback checks, so responses that arrive later are dropped;
	 * nothing in this class resets it.
	 */
	public void hideFooterSpinner() {
		detached = true;
	}


	/**
	 * Returns the current post, which onDetailLoaded replaces after each successful reload.
	 */
	protected PostDetail finishRefresh() {
		return post;
	}

	/**
	 * 是否为自己的帖子.
	 * @param post 帖子
	 * @return 是否为自己的帖子
	 */
	private boolean isOwner(PostDetail post) {
		// Compares the owner's user id with the session user id. A null owner or owner id
		// throws.
		return post.getOwner().getUserId().equals(UserSession.getUserId());
	}

	/**
	 * 是否有描述.
	 * @param post 帖子
	 * @return 是否有描述
	 */
	private boolean hasItem(PostDetail post) {
		return post.getItemData() != null;
	}

	/**
	 * 帖子内容.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads the arguments here so post is set before onSetupList and createAdapter use it.
		hideLoading();
	}

	/**
	 * 回复.
	 */
	@Override
	public void onResume() {
		super.onResume();
		showPendingReply();
	}

	/**
	 * 读取参数.
	 */
	private void hideLoading() {
		// The arguments must hold a PostDetail under "xjy_post_detail"; a missing bundle or post
		// throws a NullPointerException here.
		Bundle bundle = getArguments();
		post = (PostDetail) bundle.getSerializable("xjy_post_detail");
		// topPost is captured once from the arguments and is only read by createAdapter; reloads
		// do not change it.
		topPost = post.isTopPost();
		showReplyPrompt = bundle.getBoolean("xjy_show_rp", false);
	}

	/**
	 * 添加头部视图.
	 */
	@Override
	protected void onSetupList(LayoutInflater inflater, ListView lv) {
		// Inflated with no parent and bound right away, since the post is already known from the
		// arguments.
		headerView = inflater.inflate(showFooterSpinner(), null);
		lv.addHeaderView(headerView);
		refreshHeader();
	}

	@Override
	protected void onListReady(ListView lv) {
		lv.setDivider(null);

	}

	@Override
	public void onDestroyView() {
		// Clearing the header makes refreshHeader skip binding if a reload finishes after the view
		// is gone.
		headerView = null;
		likerViews = null;
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Recycles selected bitmaps and clears the selection when the fragment is destroyed.
		recycleBitmaps();
		clearSelectedImages();
	}

	@Override
	public void onRefresh() {
		super.onRefresh();
		// A pull refresh reloads the detail without a progress indicator.
		loadDetail(false);
	}

	/**
	 * 回复不在立即显示，而是进入这个页面后显示.
	 */
	private void showPendingReply() {
		// The flag is cleared before the dialog opens, so later onResume calls do not open it
		// again.
		if (showReplyPrompt) {
			showReplyPrompt = false;
			showReplyDialog();
		}
	}

	/**
	 * 帖子信息.
	 */
	private void refreshHeader() {
		// Binds nothing until both the post and the header view exist.
		if (post != null && headerView != null) {
			// 主动帖子的基本信息.
			bindOwnerInfo(isOwner(post));
			// 标题、描述、照片.
			bindContent();
			// 顶帖点赞.
			bindLikers();
			// Subclasses add their own header content after the base binding.
			onBindHeader(headerView, post);
		}
	}

	/**
	 * 主帖的基本信息.
	 * @param owner 是否为自己的帖子
	 */
	private void bindOwnerInfo(boolean owner) {
		View ownerInfo = headerView.findViewById(R.id.post_detail_owner_info);
		View ownerLine = headerView.findViewById(R.id.iv_line);
		// A user's own post hides the owner block and its separator line and returns early, so no
		// listeners are set on them.
		if (owner) {
			ownerLine.setVisibility(View.GONE);
			ownerInfo.setVisibility(View.GONE);
			return;
		}
		ownerLine.setVisibility(View.VISIBLE);
		ownerInfo.setVisibility(View.VISIBLE);
		RecyclingImageViewCDB imageView = (RecyclingImageViewCDB) headerView
				.findViewById(R.id.iv_avatar);
		TextView zoneIcon = (TextView) headerView.findViewById(R.id.zone_icon);
		ImageView vipMark = (ImageView) headerView.findViewById(R.id.vip_mark);
		TextView belowName = (TextView) headerView
				.findViewById(R.id.tv_below_name);
		TextView ownerNick = (TextView) headerView
				.findViewById(R.id.tv_owner_nick);

		zoneIcon.setOnClickListener(this);
		belowName.setOnClickListener(this);
		ownerInfo.setOnClickListener(this);

		// Top posts hide the zone source line under the name.
		if (!post.isTopPost()) {
			belowName.setText(buildOwnerSource(post));
			belowName.setVisibility(View.VISIBLE);
		} else {
			belowName.setVisibility(View.GONE);
		}
		
		VeryBriefUserInfo owner_ = post.getOwner();
		loadAvatar(imageView, owner_.getAvatarUrl());

		if (owner_.isVip()) {
			vipMark.setVisibility(View.VISIBLE);
		} else {
			vipMark.setVisibility(View.GONE);
		}

		ownerNick.setText(owner_.getNick());

		if (post.isTopPost()) {
			zoneIcon.setVisibility(View.GONE);
		} else {
			zoneIcon.setVisibility(View.VISIBLE);
			AppUtils.setBackgroundCompat(zoneIcon,
					ZoneListAdapter.getZoneIconDrawable(getActivity(),
							post.getZoneId()));
			String zoneIconText = post.getZoneName();
			// The zone badge shows the first character of the zone name, e.g. "ABC" gives "A"; a
			// null or empty name gives empty text.
			if (zoneIconText != null && zoneIconText.length() > 0) {
				zoneIcon.setText(zoneIconText.substring(0, 1));
			} else {
				zoneIcon.setText("");
			}
		}
	}

	/**
	 * 帖子来源文本.
	 * @param post 帖子
	 * @return 来源文本
	 */
	private SpannableString buildOwnerSource(PostDetail post) {
		boolean isself = isOwner(post);
		// The prefix "来自： " is four characters, which is why the color span starts at 4 for other
		// users' posts and at 0 for the owner, coloring only the zone name.
		String tip = isself ? "" : "来自： ";
		SpannableString content = new SpannableString(tip + post.getZoneName());
		ForegroundColorSpan span = new ForegroundColorSpan(getResources()
				.getColor(R.color.text_dark));
		content.setSpan(span, isself ? 0 : 4, content.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return content;
	}

	/**
	 * 绑定点赞者名单.
	 */
	private void bindLikers() {
		View likersPanel = headerView.findViewById(R.id.likers_panel);
		// Only posts with likers show the panel; e.g. a like count of 12 renders "12人赞过  点击查看".
		if (post.hasLikers()) {
			likersPanel.setVisibility(View.VISIBLE);
			likersPanel.setOnClickListener(this);
			TextView likeCountView = (TextView) likersPanel
					.findViewById(R.id.tv_likers_count);
			likeCountView.setText(String.format(LIKE_COUNT_FORMAT,
					post.getLikeNum()));
		} else {
			likersPanel.setVisibility(View.GONE);
		}
	}

	/**
	 * 点赞者图片.
	 * @param likers 点赞者信息
	 * @param ownerInfo 帖子信息
	 */
	private void bindLikerAvatars(List likers, View ownerInfo) {
		List itemViews = getLikerViews(ownerInfo);
		int amount = likers.size();
		for (int i = 0; i < MAX_LIKER_AVATARS; ++i) {
			PostItemViewHolder vh = (PostItemViewHolder) itemViews.get(i);
			if (i < amount) {
				vh.itemView.setVisibility(View.VISIBLE);

				VeryBriefUserInfo likesInfo = (VeryBriefUserInfo) likers.get(i);
				loadAvatar(vh.imageView, likesInfo.getAvatarUrl());
				if (likesInfo.isVip()) {
					vh.badgeView.setVisibility(View.VISIBLE);
				} else {
					vh.badgeView.setVisibility(View.INVISIBLE);
				}
			} else {
				vh.itemView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 加载头像.
	 * @param imageView 图片
	 * @param imageUrl 头像链接
	 */
	protected void loadAvatar(ImageView imageView, String imageUrl) {
		ImageLoader imageLoader = ImageLoader.getDefaultInstance();
		// When no default loader instance exists, the view is left as it is; this is also used for
		// post thumbnails.
		if (imageLoader != null) {
			imageLoader.display(imageView, imageUrl);
		}
	}

	private List getLikerViews(View view) {
		if (likerViews == null) {
			likerViews = new ArrayList(MAX_LIKER_AVATARS);
		}
		return likerViews;
	}

	/**
	 * 子类可在此补充头部内容.
	 */
	protected void onBindHeader(View headerView, PostDetail post) {
	}

	/**
	 * 帖子内容.
	 */
	private void bindContent() {
		// item is null for non-trade posts and is only read inside the hasItem branch.
		final ItemVeryBrief item = post.getItemData();
		View contentView = headerView.findViewById(R.id.post_detail_content);
		TextView titleView = (TextView) headerView.findViewById(R.id.tv_title);
		TextView priceView = (TextView) headerView.findViewById(R.id.tv_price);
		View lasttimeDeleteView = headerView
				.findViewById(R.id.time_delete_layer);
		TextView deleteView = (TextView) headerView.findViewById(R.id.tv_delete);
		TextView lastEditTimeView = (TextView) headerView
				.findViewById(R.id.tv_edit_time);
		TextView contentTextView = (TextView) headerView
				.findViewById(R.id.tv_content);
		TextView replyView = (TextView) headerView.findViewById(R.id.tv_reply_count);
		TextView likeView = (TextView) headerView.findViewById(R.id.tv_liked_count);
		TextView fromView = (TextView) headerView.findViewById(R.id.tv_from);

		contentView.setOnClickListener(this);

		lastEditTimeView.setVisibility(View.VISIBLE);
		lasttimeDeleteView.setVisibility(View.VISIBLE);
		setLastEditTime(lastEditTimeView, post.getLastEditTime());
		// The delete link is offered only on the user's own posts that carry no trade item.
		if (!hasItem(post) && isOwner(post)) {
			deleteView.setText("删除此贴");
			deleteView.setVisibility(View.VISIBLE);
			deleteView.setOnClickListener(this);
		} else {
			deleteView.setVisibility(View.GONE);
		}

		likeView.setText(post.getLikeNum() + "");
		likeView.setOnClickListener(this);
		// The selected state marks whether the current user already liked the post; tapping it
		// calls toggleLike.
		likeView.setSelected(post.isLiked());

		// The reply count and its click target exist only when replies are allowed.
		if (post.isAbleToReply()) {
			replyView.setText(post.getReplyNum() + "");
			replyView.setOnClickListener(this);
			replyView.setVisibility(View.VISIBLE);
		} else {
			replyView.setVisibility(View.GONE);
		}

		// 来源或举报
		fromView.setOnClickListener(this);
		// Top posts hide the source line. Owners see the zone source, which opens the zone; others
		// see the report text.
		if (!post.isTopPost()) {
			fromView.setVisibility(View.VISIBLE);
		} else {
			fromView.setVisibility(View.GONE);
		}
		if (isOwner(post)) {
			fromView.setText(buildOwnerSource(post));
		} else {
			fromView.setText("举报该贴");
		}
		// Removes any line limit and ellipsis so the full post body is shown.
		contentTextView.setMaxLines(Integer.MAX_VALUE);
		contentTextView.setEllipsize(null);

		String content = null;
		if (hasItem(post)) {
			// A positive price shows "￥" plus the price; zero or less shows "面议".
			priceView.setText(item.getPrice() > 0 ? "￥" + item.getPrice() : "面议");
			priceView.setVisibility(View.VISIBLE);
			titleView.setText(item.getName());

			content = item.getDescription();
			// With no description, the item name is shown with the "[交易]" prefix removed, e.g.
			// "[交易]bike" becomes "bike".
			if (TextUtils.isEmpty(content)) {
				content = item.getName();
				if (content.startsWith(TRADE_TAG)) {
					content = content.substring(TRADE_TAG.length());
				}
			}

			contentTextView.setText(content);
		} else {
			priceView.setVisibility(View.GONE);
			titleView.setText(post.getTitle());
			contentTextView.setText(post.getContent());
		}

		// Link detection runs after the text is set so it applies to the final content.
		AppUtils.linkifyLinks(contentTextView);

		// 照片
		View imageLayer = headerView.findViewById(R.id.image_panel);
		List imageUrls = post.getImages();
		// The image panel appears only for a non-null, non-empty image list.
		if (imageUrls != null && imageUrls.size() > 0) {
			imageLayer.setVisibility(View.VISIBLE);
			bindImages(imageLayer, imageUrls);
		} else {
			imageLayer.setVisibility(View.GONE);
		}
	}

	/**
	 * 加载图片.
	 * @param view
	 * @param imageUrls
	 */
	private void bindImages(View view, List imageUrls) {
		int count = imageUrls.size();
		// Only four view slots exist: extra images are not shown, and unused slots are INVISIBLE
		// so they keep their layout space.
		int maxImages = IMAGE_VIEW_IDS.length;
		for (int i = 0; i < maxImages; ++i) {
			ImageView imageView = (ImageView) view
					.findViewById(IMAGE_VIEW_IDS[i]);
			if (i < count) {
				imageView.setVisibility(View.VISIBLE);
				imageView.setOnClickListener(this);
				ImageInfo imageInfo = (ImageInfo) imageUrls.get(i);
				// Thumbnails load the small URL; taps open the large URLs through createSpaceView.
				loadAvatar(imageView, imageInfo.getSmallUrl());
			} else {
				imageView.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * 点击事件.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Deleting needs a session; otherwise the login screen opens. With a session, showLoading
		// opens the confirmation dialog.
		case R.id.tv_delete:
			if (!UserSession.hasSessionId()) {
				LoginActivity.start(getActivity());
			} else {
				showLoading();
			}
			break;
		// The four picture slots map to image indexes 0 to 3.
		case R.id.iv_picture_1:
			createSpaceView(0);
			break;
		case R.id.zone_icon:
		case R.id.tv_below_name:
			openZone();
			break;
		case R.id.iv_picture_2:
			createSpaceView(1);
			break;
		case R.id.iv_picture_3:
			createSpaceView(2);
			break;
		case R.id.iv_picture_4:
			createSpaceView(3);
			break;
		case R.id.tv_reply_count:
			openReplies();
			break;
		case R.id.tv_liked_count:
			toggleLike();
			break;
		case R.id.tv_from:
			onFromClicked();
			break;
		case R.id.likers_panel:
			openLikers();
			break;
		case R.id.post_detail_owner_info:
			openOwnerProfile();
			break;
		// Tapping the content opens the item detail only for trade posts.
		case R.id.post_detail_content:
			if (hasItem(post)) {
				ActivityLauncher.openItemDetail(post.getItemData().getItemId(),
						getActivity());
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 点击资源.
	 */
	private void onFromClicked() {
		// Matches the label set in bindContent: top posts do nothing, owners open the zone, and
		// other users must be logged in before the listener's onDataCleared is called.
		if (!post.isTopPost()) {
			if (isOwner(post)) {
				openZone();
			} else {
				if (!UserSession.hasSessionId()) {
					LoginActivity.start(getActivity());
				} else {
					if (listener != null) {
						listener.onDataCleared();
					}
				}
			}
		}
	}

	/**
	 * 帖子的基本信息.
	 */
	private void openOwnerProfile() {
		// Viewing the owner's profile needs a session; otherwise the login screen opens.
		if (!UserSession.hasSessionId()) {
			LoginActivity.start(getActivity());
		} else {
			NewUserInfoActivity.start(getActivity(), finishRefresh().getOwner()
					.getUserId());
		}
	}

	/**
	 * 展示图片.
	 * @param index 图片下标
	 */
	private void createSpaceView(int index) {
		// For trade posts every picture tap opens the item detail, whatever the index.
		if (hasItem(post)) {
			// 交易帖子
			ActivityLauncher.openItemDetail(post.getItemData().getItemId(),
					getActivity());
		} else {
			// 普通帖子
			List pictureList = finishRefresh().getImages();
			int size = pictureList.size();
			List list = new ArrayList(size);
			// Collects only non-null large URLs, and the index is then checked against that
			// filtered list; an out-of-range index shows nothing.
			for (int i = 0; i < size; ++i) {
				String url = ((ImageInfo) pictureList.get(i)).getLargeUrl();
				if (url != null) {
					list.add(url);
				}
			}
			if (index >= 0 && index < list.size()) {
				ShowFullScreenImagesDialog.show3(list, index,
						getFragmentManager());
			}
		}
	}

	/**
	 * 帖子点赞用户信息.
	 */
	private void openLikers() {
		// Listing likers needs a session; the post id, share title and like count are passed on.
		if (!UserSession.hasSessionId()) {
			LoginActivity.start(getActivity());
		} else {
			LikersListActivity.start(getActivity(), post.getPostId(),
					getShareTitle(), post.getLikeNum());
		}
	}

    protected String getShareTitle() {
        // Uses the post title, or the trade item's name when the title is empty.
        return TextUtils.isEmpty(post.getTitle()) ? post.getItemData().getName()
                : post.getTitle();
    }

    private void openZone() {
        String zoneId = post.getZoneId();
        // Opens the zone only when the zone id is non-empty and the post is not a top post.
        if (zoneId != null && zoneId.length() > 0 && !post.isTopPost()) {
            ZonePostListActivity.start(getActivity(), zoneId,
                    post.getZoneName());
        }
    }

    private void toggleLike() {
        if (!UserSession.hasSessionId()) {
            LoginActivity.start(getActivity());
        } else {
            // Requests the opposite of the current liked state; LikeResultCallback reloads the
            // detail to pick up the new state and count.
            hideProgress();
            ApiRequests.sendFlaggedText(post.getPostId(),
                    !post.isLiked(), null, new LikeResultCallback(this));
        }
    }

	/**
	 * 打开回复.
	 */
	private void openReplies() {
		if (!UserSession.hasSessionId()) {
			LoginActivity.start(getActivity());
		} else {
			resetReply();
		}
	}

	/**
	 * 重置回复框.
	 */
	private void resetReply() {
		// Clearing the target means the next reply is sent with a null replyToId.
		replyToId = null;
		showReplyDialog();
	}

	/**
	 * 回复弹框.
	 */
	private void showReplyDialog() {
		showReplyDialog((String) null);
	}

	/**
	 * 回复弹框.
	 * @param replyHint 通用提示
	 */
	private void showReplyDialog(String replyHint) {
		// 操作框
		actionDialog = new ReplyPicturesDialog(getActivity());
		actionDialog.setReplyHint(replyHint);
		actionDialog.setReplyPicturesListener(new ActionMenuListener(this));

		actionDialog.show();
	}

	/**
	 * 移除图片内容.
	 * @param index 图片下标
	 */
	void removeImage(int index) {
		// selectedImages and selectedBitmaps are parallel lists, so the same index is removed from
		// both and the dropped bitmap is recycled before the dialog is refreshed.
		selectedImages.remove(index);
		final Bitmap removedBitmap = (Bitmap) selectedBitmaps.remove(index);
		// 回收内存
		removedBitmap.recycle();
		updateActionDialog();
	}

	/**
	 * 开始发表回复.
	 */
	void startPublish(String content) {
		// The text is stored because the upload path is asynchronous and submitPost reads it
		// later.
		this.content = content;
		// With pictures, uploadImageAt runs first and ends in finishUploadAndSubmit; without
		// pictures, the reply is sent now.
		if (hasSelectedImages()) {
			uploadImages();
		} else {
			submitPost();
		}
	}

	/**
	 * 提交评论内容.
	 */
	private void submitPost() {
		List list = null;
		// Only images that already have a server imageId are sent with the reply.
		if (hasSelectedImages()) {
			list = new ArrayList(maxImages);
			for (Iterator it = selectedImages.iterator(); it.hasNext();) {
				ImageData imageData = (ImageData) it.next();
				if (imageData.imageId != null) {
					list.add(imageData.imageId);
				}
			}
		}
		showProgress("正在发送帖子正文，请稍后...");
		// A last known location is required; without one the progress dialog closes, the "定位失败"
		// toast shows and nothing is sent.
		SavedLocation my= LocationManager.getLastLocation();
		if(my==null){
			dismissProgress();
			AppUtils.showShortToast(getActivity(), "定位失败");
		}else{
			double longitude =my.getLongitude();
			double latitude = my.getLatitude();
			ApiRequests.sendCommunityList(post.getPostId(), replyToId,
					content, list,longitude,latitude, new PublishResultCallback(this));
		}
		
	}

	/**
	 * 回复成功后的处理.
	 */
	final void onPostSuccess() {
		// Closes the dialog and drops the selection before refreshing, so the next reply starts
		// empty.
		dismissActionDialog();
		clearSelectedImages();
		// 回收掉之前的内存
		recycleBitmaps();
		onRefresh();
	}

	/**
	 * 关闭回复弹框.
	 */
	private void dismissActionDialog() {
		if (actionDialog != null) {
			actionDialog.dismiss();
		}
	}

	/**
	 * 加载详情.
	 * @param showProgress 是否显示进度
	 */
	void loadDetail(boolean showProgress) {
		// With progress, hideProgress is called first; RefreshResultCallback then calls
		// showResult(true, null) when the result arrives.
		if (showProgress) {
			hideProgress();
		}
		ApiRequests.sendCommunityOrder(post.getPostId(),
				new RefreshResultCallback(this, showProgress));
	}

	/**
	 * 载入详情页.
	 */
	void onDetailLoaded(ApiResponse response) {
		// The response is cast to PostDetailResp; a null detail keeps the old post and skips the
		// rebind and the listener call.
		PostDetail detail = ((PostDetailResp) response).getPostDetail();
		if (detail != null) {
			post = detail;
			refreshHeader();
			if (listener != null) {
				listener.onPostDetailLoaded(post);
			}
		}
	}

	/**
	 * The confirm dialog's right button ("删除") leads to deletePost through DeleteConfirmListener;
	 * the left button only closes it.
	 */
	protected void showLoading() {
		DialogButtonListener listener = new DeleteConfirmListener(this);
		ConfirmActionDialog.showConfirm(getActivity(), "确定删除该帖子？", "取消", "删除",
				listener);
	}

	/**
	 * 删除帖子.
	 */
	final void deletePost() {
		hideProgress();
		ApiRequests.sendCommunityId(post.getPostId(), new PostDataCallback(this));
	}

	/**
	 * 删除帖子成功.
	 */
	final void onDeleteSuccess() {
		// Returns result code 2 with the post id, finishes the activity and broadcasts
		// "com.wellatia.delete_post". Any exception, such as a null activity after detaching, is
		// printed and not rethrown.
		try {
			showResult(true, "删除帖子成功~");
			Activity activity = getActivity();
			Intent data = new Intent();
			data.putExtra("xjy_post_id", post.getPostId());
			activity.setResult(2, data);
			activity.finish();
			activity.sendBroadcast(new Intent("com.wellatia.delete_post"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 网络的错误信息查看.
	 */
	void onLoadFailed(ApiResponse response) {
		// A null response means no data arrived, so a generic network message is shown instead of
		// the server message.
		if (response != null) {
			showResult(false, response.getMessage());
		} else {
			showResult(false, "没有获取到数据，网络好像出问题了？");
		}
	}

	/**
	 * 编辑时间.
	 * @param view 编辑的文本框控制
	 * @param lastEditTime 最后编辑的时间
	 */
	protected void setLastEditTime(TextView view, String lastEditTime) {
		view.setText("最后编辑时间：" + lastEditTime);
	}

	@Override
	public BaseListAdapter createAdapter() {
		// The adapter is built once from the post at the first call and the topPost value from the
		// arguments; PostActionHandler routes reply-item actions back here.
		if (adapter8 == null) {
			adapter8 = new PostReplyAdapter(getActivity(), post.getPostId(),
					post.getOwner().getUserId(), topPost, post.isAbleToReply());
			adapter8.setListener(new PostActionHandler(this));
		}
		return adapter8;
	}

	/**
	 * 回复指定用户.
	 * @param replyName 回复人
	 */
	final void onReplyRequested(String replyName) {
		// Replying to a named user needs a session; the name becomes the dialog's hint.
		if (!UserSession.hasSessionId()) {
			LoginActivity.start(getActivity());
		} else {
			showReplyDialog(replyName);
		}
	}

	@Override
	protected void addBottomPrompt(LayoutInflater inflater, ListView lv) {
	}

	@Override
	protected void addShortHeader(LayoutInflater inflater, ListView lv) {
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
	}

	@Override
	protected void addEmptyHeader(LayoutInflater layoutInflater, ListView list) {
	}

	public void setListener(PostDetailCallback listener) {
		this.listener = listener;
	}

	private boolean hasSelectedImages() {
		return selectedImages.size() > 0;
	}

	/**
	 * 选择图片.
	 */
	final void pickImages() {
		// At the limit of four pictures only a toast is shown and the picker does not open.
		if (selectedImages.size() == maxImages) {
			AppUtils.showShortToast(getActivity(),
					"最多可添加" + maxImages + "张图片。请删除后再添加");
		} else {
			// An existing selection is copied into the picker's static lists so it opens
			// pre-filled; otherwise its leftover state is cleared and its bitmaps recycled.
			if (hasSelectedImages()) {
				TakeMutiPictureForAddPostActivity.editImages.clear();
				TakeMutiPictureForAddPostActivity.editImages.addAll(selectedImages);
				TakeMutiPictureForAddPostActivity.bitmaps.clear();
				TakeMutiPictureForAddPostActivity.bitmaps.addAll(selectedBitmaps);
			} else {
				TakeMutiPictureForAddPostActivity.editImages.clear();
				TakeMutiPictureForAddPostActivity.photoData.clear();
				TakeMutiPictureForAddPostActivity.recycleBitmaps();
			}
			startActivityForResult(new Intent(
					getActivity(), TakeMutiPictureForAddPostActivity.class),
					PICK_IMAGE_REQUEST);
		}
	}

	/**
	 * 返回.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results for the picture picker request are handled; any other result code counts as
		// a cancel.
		if (requestCode == PICK_IMAGE_REQUEST) {
			if (resultCode == Activity.RESULT_OK) {
				onImagesPicked();
			} else {
				onImagesCancelled();
			}
		}
	}

	/**
	 * 选中回复图片.
	 */
	private void onImagesPicked() {
		// When the picker holds images, both lists are taken from it; an empty result clears the
		// selection.
		if (TakeMutiPictureForAddPostActivity.hasEditImages()) {
			takeSelectedImages();
			takeSelectedBitmaps();
		} else {
			clearSelectedImages();
			recycleBitmaps();
		}
		updateActionDialog();
	}

	/**
	 * 取消回复图片操作.
	 */
	private void onImagesCancelled() {
		if (TakeMutiPictureForAddPostActivity.bitmaps != null) {
			boolean unBinded;
			for (Iterator it = TakeMutiPictureForAddPostActivity.bitmaps
					.iterator(); it.hasNext();) {
				Bitmap bitmap = (Bitmap) it.next();
				// Bitmaps made in the picker but not held in selectedBitmaps are recycled; bitmaps
				// still selected stay usable. The picker's list is then cleared.
				unBinded = !selectedBitmaps.contains(bitmap);
				if (unBinded && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
			TakeMutiPictureForAddPostActivity.clearBitmaps();
		}
	}

	private void recycleBitmaps() {
		// 回收与选择的图片相关所有的图片.
		if (selectedBitmaps != null && selectedBitmaps.size() > 0) {
			Bitmap bitmap;
			for (Iterator it = selectedBitmaps.iterator(); it.hasNext();) {
				bitmap = (Bitmap) it.next();
				if (bitmap != null && !bitmap.isRecycled()) {
					// Bitmaps still held in the picker's static list are skipped because it still
					// references them; the selection list is cleared either way.
					if (!isSelectedBitmap(bitmap)) {
						bitmap.recycle();
					}
				}
			}

			selectedBitmaps.clear();
		}
	}

	private boolean isSelectedBitmap(Bitmap bitmap) {
		return TakeMutiPictureForAddPostActivity.bitmaps.contains(bitmap);
	}

	/**
	 * 图片不被选择.
	 */
	private void clearSelectedImages() {
		selectedImages.clear();
	}

	/**
	 * 取得选择的图片.
	 */
	private void takeSelectedImages() {
		// Replaces the selection with the picker's images and clears the picker's list.
		clearSelectedImages();
		selectedImages.addAll(TakeMutiPictureForAddPostActivity.editImages);
		TakeMutiPictureForAddPostActivity.clearEditImages(); // 释放内存.
	}

	/**
	 * 选择图片.
	 */
	private void takeSelectedBitmaps() {
		// Recycles old bitmaps the picker no longer holds before adopting its list. For example,
		// with selected [b1, b2] and picker [b1, b3], b2 is recycled, b1 is kept, and the
		// selection becomes [b1, b3].
		recycleBitmaps();
		selectedBitmaps.addAll(TakeMutiPictureForAddPostActivity.bitmaps);
		TakeMutiPictureForAddPostActivity.clearBitmaps(); // 释放内存.
	}

	/**
	 * 更新页面图片信息.
	 */
	private void updateActionDialog() {
		if (actionDialog != null) {
			// Does nothing before the reply dialog has been created.
			actionDialog.setPictures(selectedBitmaps);
		}
	}

	/**
	 * 上传图片.
	 */
	private void uploadImages() {
		// Called only when the selection is non-empty, so index 0 exists.
		int size = selectedImages.size();
		uploadImageAt(selectedImages, 0, size);
	}

	/**
	 * 载入图片.
	 * @param images 图片
	 * @param index 下标
	 * @param size 大小
	 */
	void uploadImageAt(List images, int index, int size) {
		ImageData imageData = (ImageData) images.get(index);

		// Null entries, entries with an imageId already, and entries without data are skipped.
		// After the last index the reply is submitted. For example, with three images where only
		// the second lacks an id, index 0 is skipped and index 1 is uploaded.
		if (imageData == null || imageData.imageId != null
				|| imageData.data == null) {
			// 已是最后一张则提交
			if (index + 1 >= size) {
				finishUploadAndSubmit();
			} else {
				// 继续处理下一张
				uploadImageAt(images, index + 1, size);
			}
		} else {
			// 上传当前图片
			showProgress("正在上传图片，请稍后...");
			// The upload callback receives the index, size and list along with the image data.
			ApiRequests.sendBytesRequest(imageData.data,
					new ImageUploadCallback(this, imageData, index, size, images));
		}
	}

	/**
	 *上传完成后提交任务
	 */
	final void finishUploadAndSubmit() {
		// The upload progress dialog closes before submitPost opens its own progress message.
		dismissProgress();
		submitPost();
	}

	/**
	 * 显示进度.
	 * @param message 进度条的提示
	 */
	private void showProgress(String message) {
		// One progress dialog is created lazily and reused; each call only replaces its message.
		if (progressDialog == null) {
			progressDialog = AppUtils.createProgressDialog(getActivity());
		}
		progressDialog.setMessage(message);
		progressDialog.show();
	}

	/**
	 * 取消进度.
	 */
	final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
}
