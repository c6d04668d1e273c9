/*
 * Backs the chat list with ChatListItem rows, turning each item's type into one of ten view types,
 * inflating a layout with a holder on first use and rebinding that holder when the view is reused.
 * The constructor starts NewMessagePoller on the adapter's Handler, and every four seconds it
 * calls loadNewer while the adapter is neither loading nor paused. loadLatest fetches the first
 * page and loadNewer asks for messages after the last row. Their results arrive in
 * ChatListRefreshCallback and ChatListLoadMoreCallback, which write the package-visible fields
 * loading, items, moreAvailable, filterKey and listener directly. release must run at teardown to
 * stop playback and the poll loop.
 */
package com.wellatia.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.activity.AccountInfoActivity;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.ChatListItem;
import com.wellatia.data.mode.ChatMessage;
import com.wellatia.data.mode.ChatMsgListRequest;
import com.wellatia.image.ImageLoader;
import com.wellatia.image.WebService;
import com.wellatia.player.AudioPlayer;
import com.wellatia.player.PlaybackListener;
import com.wellatia.userinfo.NewUserInfoActivity;
import com.wellatia.util.AppUtils;
import com.wellatia.widget.ImagesDialogWithNumericIndicator;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 异联聊天列表适配器
 * 
 */
public class ChatListAdapter extends BaseAdapter implements View.OnClickListener, PlaybackListener {
	private static final String TAG = "ChatListAdapter";
	// ///////////////////////////////////////////////////////////////////
	// Item类型常量
	private static final int VIEW_TYPE_COUNT = 10;
	/**
	 * The type constants run from 0 to 9 and must stay below VIEW_TYPE_COUNT (10), because
	 * ListView uses them as indexes into its pools of recycled views.
	 */
	private static final int TYPE_LABEL = 0;
	private static final int TYPE_TEXT_LEFT = 1;
	private static final int TYPE_TEXT_RIGHT = 2;
	private static final int TYPE_VOICE_LEFT = 3;
	private static final int TYPE_VOICE_RIGHT = 4;
	private static final int TYPE_LOCATION_LEFT = 5;
	private static final int TYPE_LOCATION_RIGHT = 6;
	private static final int TYPE_IMAGE_LEFT = 7;
	private static final int TYPE_IMAGE_RIGHT = 8;
	private static final int TYPE_WARING_TEXT = 9;
	private static final String ITEM_LINK_FORMAT = "<a href=\"erhuoitemid://%s\">点击查看交易详情  ></a>";
	/**
	 * Used only to show the image viewer dialog in openImages.
	 */
	private FragmentManager fragmentManager;
	Context context;
	/**
	 * Rows in display order. The callbacks replace or append to this list, and every reader casts
	 * its elements back to ChatListItem.
	 */
	ArrayList items;
	private LayoutInflater inflater;
	/**
	 * True while a list request is in flight. loadLatest and loadNewer set it and the callbacks
	 * clear it, so a second request cannot start meanwhile.
	 */
	boolean loading;
	private String sourceId;
	private String userId;
	/**
	 * Chat id sent with requests; the refresh callback overwrites it with the id the server
	 * returns.
	 */
	String filterKey;
	/**
	 * One shared instance serves the long-click on every text row.
	 */
	private MessageCopyListener longClickListener;

	private final int smallPageSize = 60;
	private final int largePageSize = 120;
	/**
	 * Only loadLatest sends pageSize; the constructor sets it to 120 on Wi-Fi and 60 otherwise.
	 */
	private int pageSize = smallPageSize;

	/** 语音播放器 */
	private AudioPlayer voicePlayer;
	/**
	 * A value of -1 means no voice row is playing; otherwise it is the row whose sound icon is
	 * animating, paired with playingView.
	 */
	private int playingPosition = -1;
	private ImageView playingView = null;

	private NewMessagePoller pollTask;
	// 新消息监听
	// ///////////////////////////////////////////////////////////////////
	// 侦测是否收到了新的消息
	Handler handler = new Handler();
	// 新消息轮询的时间间隔。
	private final int pollIntervalMs = 4000;

	/**
	 * Loads both avatars and image thumbnails.
	 */
	private ImageLoader avatarLoader;
	ChatActionListener listener;
	/**
	 * While true, the poller skips loadNewer but still reschedules itself.
	 */
	boolean paused = false;
	/**
	 * Set by release; ChatListRefreshCallback returns early once it is true.
	 */
	boolean destroyed = false;
	// 是否还有更多的数据可以加载
	boolean moreAvailable = false;

	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
	}

	public String getFilterKey() {
		return filterKey;
	}

	/**
	 * Posts the poller right away. While items is still empty, loadNewer does nothing, so polling
	 * only takes effect after loadLatest has filled the list.
	 */
	public ChatListAdapter(Context context, String meId, String sourceId, FragmentManager fragmentManager) {
		super();
		this.sourceId = sourceId;
		this.context = context;
		inflater = LayoutInflater.from(context);
		items = new ArrayList();
		loading = false;
		this.fragmentManager = fragmentManager;
		this.userId = meId;
		avatarLoader = ImageLoader.getDefaultInstance();
		pollTask = new NewMessagePoller(this);
		handler.post(pollTask);
		longClickListener = new MessageCopyListener(this);
		// 根据网络情况确定加载的数据量。
		if (AppUtils.isWifiConnected(this.context)) {
			// On Wi-Fi the first page asks for 120 messages, otherwise 60.
			this.pageSize = largePageSize;
		} else {
			this.pageSize = smallPageSize;
		}
	}

	/**
	 * Same as the four-argument constructor but presets filterKey, which loadLatest then sends as
	 * the chat id.
	 */
	public ChatListAdapter(Context context, String meId, String friend, String filterKey, FragmentManager fragmentManager) {
		this(context, meId, friend, fragmentManager);
		this.filterKey = filterKey;
	}

	public boolean isLoading() {
		return loading;
	}

	/**
	 * 是否还有更多的数据可以加载？
	 * 
	 * @return
	 */
	public boolean hasMoreData() {
		return moreAvailable;
	}

	public void setMoreAvailable(boolean moreAvailable) {
		this.moreAvailable = moreAvailable;
	}

	/**
	 * Picks the request by list state: with rows present it fetches messages after the last one,
	 * otherwise it fetches the first page.
	 */
	public void loadData() {
		if (items.size() > 0) {
			loadNewer();
		} else {
			loadLatest();
		}
	}

	/**
	 * Call before discarding the adapter. Removing the callback ends the four-second poll loop,
	 * and destroyed makes a late refresh result be ignored.
	 */
	public void release() {
		if (voicePlayer != null) {
			voicePlayer.stopPlayer();
			voicePlayer = null;
		}
		if (handler != null) {
			handler.removeCallbacks(pollTask);
			handler = null;
		}
		destroyed = true;
	}

	/**
	 * Does nothing once the list has rows or while a request is pending. It notifies
	 * listener.onSend, then asks for up to pageSize messages for this user and sourceId. The chat
	 * id is added only when filterKey is set. ChatListRefreshCallback replaces items with the
	 * result.
	 */
	public void loadLatest() {
		if (items.size() <= 0) {// 如果没有数据，则开始首次加载
			if (loading) {
				return;
			} else {
				loading = true;
				if (listener != null) {
					listener.onSend();
				}
				ChatMsgListRequest request = new ChatMsgListRequest();
				request.setItemId(this.userId);
				request.setSessionId(UserSession.getSessionId());
				request.setParticipantB(this.sourceId);
				request.setLimit(pageSize);
				if (filterKey != null) {
					request.setChatId(filterKey);
				}
				WebService.getInstance().request(request, new ChatListRefreshCallback(this));
			}
		}
	}

	/**
	 * 加载更新的消息
	 */
	public void loadNewer() {
		// The last row's message id and datetime serve as the cursor, so only later messages come
		// back, and ChatListLoadMoreCallback appends them. The limit is fixed at 60 whatever
		// pageSize is.
		if (!loading && items.size() > 0) {
			loading = true;
			ChatListItem lastItem = (ChatListItem) items.get(items.size() - 1);
			ChatMessage message = lastItem.attachment;
			String cursor = message.chatMsgId;
			ChatMsgListRequest request = new ChatMsgListRequest();
			request.setItemId(this.userId);
			request.setChatId(this.filterKey);
			request.setParticipantB(this.sourceId);
			request.setCursor(cursor);
			request.setLastTime(message.datetime);
			request.setSessionId(UserSession.getSessionId());
			request.setLimit(60);
			WebService.getInstance().request(request, new ChatListLoadMoreCallback(this));
		}
	}

	// ---------------------------------------------
	// BaseAdapter 支持的方法
	// ----------------------------------------------
	@Override
	public int getItemViewType(int position) {
		// Maps ChatListItem.ItemType onto the int constants; any other type falls back to the left
		// text layout.
		ChatListItem item = (ChatListItem) items.get(position);
		switch (item.type) {
		case LABEL:
			return TYPE_LABEL;
		case TEXT_LEFT:
			return TYPE_TEXT_LEFT;
		case TEXT_RIGHT:
			return TYPE_TEXT_RIGHT;
		case VOICE_LEFT:
			return TYPE_VOICE_LEFT;
		case VOICE_RIGHT:
			return TYPE_VOICE_RIGHT;
		case LOCATION_LEFT:
			return TYPE_LOCATION_LEFT;
		case LOCATION_RIGHT:
			return TYPE_LOCATION_RIGHT;
		case IMAGE_LEFT:
			return TYPE_IMAGE_LEFT;
		case IMAGE_RIGHT:
			return TYPE_IMAGE_RIGHT;
		case WARING_TEXT:
			return TYPE_WARING_TEXT;
		default:
			return TYPE_TEXT_LEFT;
		}
	}

	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE_COUNT;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// ----------------------------------------------
	// 内部调用的方法
	// ----------------------------------------------
	@Override
	public void onClick(View view) {
		// Every clickable child gets its row position as its tag during binding, and the Integer
		// cast relies on that.
		int id = view.getId();
		int position = (Integer) view.getTag();
		switch (id) {
		case R.id.iv_avatar:
			this.openUserInfo(position);
			break;
		case R.id.iv_sound:
			this.playVoice(view, position);
			break;
		case R.id.iv_location:
			this.openLocation(position);
			break;
		case R.id.iv_image:
			this.openImages(position);
			break;
		default:
			break;
		}
	}

	/**
	 * The user's own avatar, matched by uid against the session user, opens the account screen;
	 * anyone else's opens their profile by uid.
	 */
	private void openUserInfo(int position) {
		ChatListItem item = (ChatListItem) items.get(position);
		if (item.attachment.speaker.getUid().equals(UserSession.getUserId())) {
			Intent intent = new Intent(this.context, AccountInfoActivity.class);
			this.context.startActivity(intent);
		}
		else {
			if (item.attachment.speaker != null) {
				NewUserInfoActivity.start(this.context, item.attachment.speaker.getUid());
			}
		}
	}

	/**
	 * Tapping the row that is already playing stops it; tapping another row restarts the one
	 * shared player on that row's URL.
	 */
	private void playVoice(View view, int position) {
		if (this.playingPosition == position) {
			this.stopVoice();
		} else {
			ChatListItem item = (ChatListItem) items.get(position);
			ImageView imageView = (ImageView) view;
			// 设置播放动画
			if (item.type == ChatListItem.ItemType.VOICE_LEFT) {
				// Swaps in an animation drawable and starts it; resetVoiceIcon later puts back the
				// static frame.
				imageView.setImageResource(R.drawable.anim_chat_sound_left);
				AnimationDrawable animation = (AnimationDrawable) imageView.getDrawable();
				animation.start();
				AppUtils.doNothing(TAG, "Start voice left animation.");
			} else {
				imageView.setImageResource(R.drawable.anim_chat_sound_right);
				AnimationDrawable animation = (AnimationDrawable) imageView.getDrawable();
				animation.start();
				AppUtils.doNothing(TAG, "Start voice right animation.");
			}
			// 播放声音
			if (voicePlayer == null) {
				// The player is created on first play and reports stop and error events back to
				// this adapter.
				voicePlayer = new AudioPlayer(this.context);
				voicePlayer.setPlaybackListener(this);
			}
			// Pausing and resetting before setUrl drops any clip from another row before the new
			// one starts.
			voicePlayer.pause();
			voicePlayer.reset();
			voicePlayer.setUrl(item.attachment.voice);
			voicePlayer.play();
			// These two fields let resetVoiceIcon find the icon and restore it.
			this.playingView = imageView;
			this.playingPosition = position;
		}
	}

	private void stopVoice() {
		if (voicePlayer != null) {
			voicePlayer.pause();
			voicePlayer.reset();
		}
		resetVoiceIcon();
	}

	/**
	 * Restores the icon only if the remembered view still carries the playing position as its tag.
	 * If the view has been recycled for another row, it is left alone and both fields stay set.
	 */
	private void resetVoiceIcon() {
		if (playingView != null) {
			Integer tag = (Integer) playingView.getTag();
			if (tag == this.playingPosition) {
				ChatListItem item = (ChatListItem) items.get(playingPosition);
				if (item.type == ChatListItem.ItemType.VOICE_LEFT) {
					playingView.setImageResource(R.drawable.chat_sound_left_3);
				} else {
					playingView.setImageResource(R.drawable.chat_sound_right_3);
				}
				// Clearing both marks nothing as playing, so the next tap on any row starts
				// playback.
				playingPosition = -1;
				playingView = null;
			}
		}
	}

	/**
	 * Both a finished clip and an error restore the static icon.
	 */
	@Override
	public void onPlaybackStopped() {
		resetVoiceIcon();
	}

	@Override
	public void onProgress(int arg0, int arg1) {

	}

	@Override
	public void onPlaybackError() {
		resetVoiceIcon();
	}

	/**
	 * Passes the message's latitude and longitude as extras to the map screen.
	 */
	private void openLocation(int position) {
		ChatListItem item = (ChatListItem) items.get(position);
		Intent intent = new Intent(this.context, LocationMapActivity.class);
		intent.putExtra("latitude", item.attachment.latitude);
		intent.putExtra("longitude", item.attachment.longitude);
		this.context.startActivity(intent);
	}

	/**
	 * Collects the big image URLs of all image rows in list order and opens the viewer at the
	 * tapped one. target becomes the count of image URLs seen before position. For example, rows
	 * [text, image, text, image] tapped at 3 give two URLs and target 1.
	 */
	private void openImages(int position) {
		ArrayList urls = new ArrayList();
		int count = items.size();
		int target = 0;
		for (int i = 0; i < count; i++) {
			if (i == position) {
				target = urls.size();
			}
			ChatListItem item = (ChatListItem) items.get(i);
			if (item.type == ChatListItem.ItemType.IMAGE_LEFT || item.type == ChatListItem.ItemType.IMAGE_RIGHT) {
				urls.add(item.attachment.bigImageUrl);
			}
		}
		ImagesDialogWithNumericIndicator.showImages(urls, target, this.fragmentManager);
	}

	// --------------------------------------------------------
	// 视图处理
	// --------------------------------------------------------
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// ListView only hands back a convertView from the same view type pool, so the holder in
		// its tag matches the cast in bindView.
		View view = convertView;
		if (view == null) {
			view = this.createView(position);
		}
		this.bindView(view, position);
		return view;
	}

	private void bindView(View view, int position) {
		int viewType = this.getItemViewType(position);
		switch (viewType) {
		case TYPE_VOICE_LEFT:
			this.bindVoiceLeft(view, position);
			break;
		case TYPE_VOICE_RIGHT:
			this.bindVoiceRight(view, position);
			break;
		case TYPE_TEXT_LEFT:
			this.bindText(view, position);
			break;
		case TYPE_TEXT_RIGHT:
			this.bindText(view, position);
			break;
		case TYPE_LOCATION_LEFT:
			this.bindLocationView(view, position);
			break;
		case TYPE_LOCATION_RIGHT:
			this.bindLocationView(view, position);
			break;
		case TYPE_IMAGE_LEFT:
			this.bindImageView(view, position);
			break;
		case TYPE_IMAGE_RIGHT:
			this.bindImageView(view, position);
			break;
		case TYPE_LABEL:
			this.bindLabel(view, position);
			break;
		case TYPE_WARING_TEXT:
			this.bindWarningView(view, position);
			break;
		default:
			break;
		}
	}

	/**
	 * Warning rows show the attachment's text with no avatar.
	 */
	private void bindWarningView(View view, int position) {
		PlainTextViewHolder tag = (PlainTextViewHolder) view.getTag();
		ChatListItem record = (ChatListItem) items.get(position);
		tag.textView.setText(record.attachment.text);
	}

	
	/**
	 * A missing attachment or speaker raises NullPointerException, which is caught and treated as
	 * not VIP. INVISIBLE keeps the mark's layout space.
	 */
	private void showVipMark(AvatarViewHolder holder,ChatListItem item){
		try{
		if(item.attachment.speaker.isVip())
		{
			holder.vipMark.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.vipMark.setVisibility(View.INVISIBLE);
		}
		}catch (NullPointerException e)
		{
			e.printStackTrace();
			holder.vipMark.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Labels read the row's own text, not an attachment.
	 */
	private void bindLabel(View view, int position) {
		TextViewHolder tag = (TextViewHolder) view.getTag();
		ChatListItem record = (ChatListItem) items.get(position);
		tag.textView.setText(record.text);
	}

	/**
	 * The avatar is tagged with the position so that onClick can open this speaker's profile.
	 */
	private void bindText(View view, int position) {
		TextMessageViewHolder tag = (TextMessageViewHolder) view.getTag();
		tag.avatar.setTag(position);
		ChatListItem record = (ChatListItem) items.get(position);
		// 每次显示时处理原始文本，不回写到消息中。
		String content = record.attachment.text;
		if (content != null && content.contains("erhuo://")) {
			content = this.linkifyItemIds(TextUtils.htmlEncode(content));
			tag.messageText.setText(Html.fromHtml(content));
		} else if (content != null && content.contains("erhuoitemid://")) {
			tag.messageText.setText(content);
		} else {
			tag.messageText.setText(content);
		}
		// Linkify adds spans for URLs and mobile numbers with custom scheme prefixes.
		// LinkMovementMethod makes those spans and the item anchors respond to taps.
		Linkify.addLinks(tag.messageText, AppUtils.urlPattern(), "erhuohttp://");
		Linkify.addLinks(tag.messageText, AppUtils.mobilePhonePattern(), "erhuomobile://");
		tag.messageText.setMovementMethod(LinkMovementMethod.getInstance());
		// Fetches the default loader again if it is null before showing the avatar.
		if (this.avatarLoader == null) {
			avatarLoader = ImageLoader.getDefaultInstance();
		}
		if (this.avatarLoader != null) {
			this.avatarLoader.display(tag.avatar, record.attachment.speaker.getSmallAvatar());
		}
		showVipMark(tag,record);
	}

	private String linkifyItemIds(String text) {
		if (text == null) {
			return null;
		} else {
			String pattern = "erhuo://[0-9]*";
			String target = "erhuo://";
			Pattern compiledPattern = Pattern.compile(pattern);
			Matcher matcher = compiledPattern.matcher(text);
			int length = target.length();
			while (matcher.find()) {
				String idLink = matcher.group();
				if (idLink != null && idLink.length() > length) {
					text = text.replace(idLink, String.format(ITEM_LINK_FORMAT, idLink.substring(length)));
				}
			}
			return text;
		}
	}

	/**
	 * Both the avatar and the thumbnail are tagged with the position. The thumbnail loads
	 * smallImageUrl, while openImages shows bigImageUrl.
	 */
	private void bindImageView(View view, int position) {
		ImageViewHolder tag = (ImageViewHolder) view.getTag();
		tag.avatar.setTag(position);
		tag.image.setTag(position);
		ChatListItem record = (ChatListItem) items.get(position);
		avatarLoader.display(tag.avatar, record.attachment.speaker.getSmallAvatar());
		avatarLoader.display(tag.image, record.attachment.smallImageUrl);
		showVipMark(tag,record);
	}

	/**
	 * Only the avatar is loaded; the location view keeps whatever its layout shows.
	 */
	private void bindLocationView(View view, int position) {
		ImageViewHolder tag = (ImageViewHolder) view.getTag();
		tag.avatar.setTag(position);
		tag.image.setTag(position);
		ChatListItem record = (ChatListItem) items.get(position);
		avatarLoader.display(tag.avatar, record.attachment.speaker.getSmallAvatar());
		showVipMark(tag,record);
	}

	/**
	 * Shows the length followed by a double-quote mark, so 12 shows as 12". Every bind sets the
	 * static sound frame, so a reused view does not keep another row's animation.
	 */
	private void bindVoiceLeft(View view, int position) {
		TimedTextMessageHolder tag = (TimedTextMessageHolder) view.getTag();
		tag.avatar.setTag(position);
		tag.soundIcon.setTag(position);
		ChatListItem record = (ChatListItem) items.get(position);
		avatarLoader.display(tag.avatar, record.attachment.speaker.getSmallAvatar());
		tag.contentText.setText(record.attachment.voiceLength + "\"");
		tag.soundIcon.setImageResource(R.drawable.chat_sound_left_3);
		showVipMark(tag,record);
	}

	private void bindVoiceRight(View view, int position) {
		TimedTextMessageHolder tag = (TimedTextMessageHolder) view.getTag();
		tag.avatar.setTag(position);
		tag.soundIcon.setTag(position);
		ChatListItem record = (ChatListItem) items.get(position);
		avatarLoader.display(tag.avatar, record.attachment.speaker.getSmallAvatar());
		tag.contentText.setText(record.attachment.voiceLength + "\"");
		tag.soundIcon.setImageResource(R.drawable.chat_sound_right_3);
		AppUtils.doNothing(TAG, "Bind right voice view.");
		showVipMark(tag,record);
	}

	/**
	 * Picks the layout by view type. The default branch returns null, which getItemViewType never
	 * leads to.
	 */
	private View createView(int position) {
		View view = null;
		int viewType = this.getItemViewType(position);
		switch (viewType) {
		case TYPE_VOICE_LEFT:
			view = this.createVoiceLeftView();
			break;
		case TYPE_VOICE_RIGHT:
			view = this.createVoiceRightView();
			break;
		case TYPE_TEXT_LEFT:
			view = this.createTextLeftView();
			break;
		case TYPE_TEXT_RIGHT:
			view = this.createTextRightView();
			break;
		case TYPE_LOCATION_LEFT:
			view = this.createLocationLeftView();
			break;
		case TYPE_LOCATION_RIGHT:
			view = this.createLocationRightView();
			break;
		case TYPE_IMAGE_LEFT:
			view = this.createImageLeftView();
			break;
		case TYPE_IMAGE_RIGHT:
			view = this.createImageRightView();
			break;
		case TYPE_LABEL:
			view = this.createLabelView();
			break;
		case TYPE_WARING_TEXT:
			view = this.createWarningView();
			break;
		default:
			break;
		}
		return view;
	}

	private View createWarningView() {
		View view = inflater.inflate(R.layout.chat_list_item_waring_text, null);
		PlainTextViewHolder holder = new PlainTextViewHolder();
		holder.textView = (TextView) view.findViewById(R.id.tv_waring);
		view.setTag(holder);
		return view;
	}

	/**
	 * Shared by every layout that has an avatar; clicks on the avatar go to onClick, which
	 * dispatches by R.id.iv_avatar.
	 */
	private void initAvatarHolder(AvatarViewHolder holder,View view)
	{
		holder.avatar = (ImageView) view.findViewById(R.id.iv_avatar);
		holder.avatar.setOnClickListener(this);
		holder.vipMark=view.findViewById(R.id.vip_mark);
	}
	private View createImageLeftView() {
		View view = inflater.inflate(R.layout.chat_list_item_image_left, null);
		ImageViewHolder holder = new ImageViewHolder();
		initAvatarHolder(holder,view);
		holder.image = (ImageView) view.findViewById(R.id.iv_image);
		holder.image.setOnClickListener(this);
		view.setTag(holder);
		return view;
	}

	private View createImageRightView() {
		View view = inflater.inflate(R.layout.chat_list_item_image_right, null);
		ImageViewHolder holder = new ImageViewHolder();
		initAvatarHolder(holder,view);
		holder.image = (ImageView) view.findViewById(R.id.iv_image);
		holder.image.setOnClickListener(this);
		view.setTag(holder);
		return view;
	}

	private View createLocationLeftView() {
		View view = inflater.inflate(R.layout.chat_list_item_location_left, null);
		ImageViewHolder holder = new ImageViewHolder();
		initAvatarHolder(holder,view);
		// Location layouts reuse ImageViewHolder, storing the iv_location view in its image field,
		// so onClick dispatches on R.id.iv_location.
		holder.image = (ImageView) view.findViewById(R.id.iv_location);
		holder.image.setOnClickListener(this);
		view.setTag(holder);
		return view;
	}

	private View createLocationRightView() {
		View view = inflater.inflate(R.layout.chat_list_item_location_right, null);
		ImageViewHolder holder = new ImageViewHolder();
		initAvatarHolder(holder,view);
		holder.image = (ImageView) view.findViewById(R.id.iv_location);
		holder.image.setOnClickListener(this);
		view.setTag(holder);
		return view;
	}

	private View createVoiceLeftView() {
		View view = inflater.inflate(R.layout.chat_list_item_voice_left, null);
		TimedTextMessageHolder holder = new TimedTextMessageHolder();
		initAvatarHolder(holder,view);
		holder.soundIcon = (ImageView) view.findViewById(R.id.iv_sound);
		holder.soundIcon.setOnClickListener(this);
		holder.contentText = (TextView) view.findViewById(R.id.tv_sound_length);
		view.setTag(holder);
		return view;
	}

	private View createVoiceRightView() {
		View view = inflater.inflate(R.layout.chat_list_item_voice_right, null);
		TimedTextMessageHolder holder = new TimedTextMessageHolder();
		initAvatarHolder(holder,view);
		holder.soundIcon = (ImageView) view.findViewById(R.id.iv_sound);
		holder.soundIcon.setOnClickListener(this);
		holder.contentText = (TextView) view.findViewById(R.id.tv_sound_length);
		view.setTag(holder);
		return view;
	}

	private View createTextLeftView() {
		View view = inflater.inflate(R.layout.chat_list_item_text_left, null);
		TextMessageViewHolder holder = new TextMessageViewHolder();
		initAvatarHolder(holder,view);
		holder.messageText = (TextView) view.findViewById(R.id.tv_content);
		// Long-pressing message text goes to the shared MessageCopyListener.
		holder.messageText.setOnLongClickListener(longClickListener);
		view.setTag(holder);
		return view;
	}

	private View createTextRightView() {
		View view = inflater.inflate(R.layout.chat_list_item_text_right, null);
		TextMessageViewHolder holder = new TextMessageViewHolder();
		initAvatarHolder(holder,view);
		holder.messageText = (TextView) view.findViewById(R.id.tv_content);
		holder.messageText.setOnLongClickListener(longClickListener);
		view.setTag(holder);
		return view;
	}

	private View createLabelView() {
		View view = inflater.inflate(R.layout.chat_list_item_label, null);
		TextViewHolder holder = new TextViewHolder();
		holder.textView = (TextView) view.findViewById(R.id.tv_label);
		view.setTag(holder);
		return view;
	}

	/**
	 * Package-visible helper that copies text to the clipboard using this adapter's context.
	 */
	void copyToClipboard(String message) {
		AppUtils.copyToClipboard(context, message);
	}

	/**
	 * The listener gets onSend, onStart2, onRefresh and onStop2 calls while loading; null turns
	 * those calls off.
	 */
	public void setListener(ChatActionListener listener) {
		this.listener = listener;
	}

}
