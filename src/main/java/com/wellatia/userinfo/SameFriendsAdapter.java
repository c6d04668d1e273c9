/*
 * Feeds a list of common-friend rows: each ListRow in the raw list becomes a title, a spacer or a
 * row of two user slots, with a view type chosen from its RowType so recycled views match their
 * row. getView inflates a view only when none is recycled, then binds it. Each visible slot gets
 * an ItemTag, and the adapter, as the click listener of every slot, uses that tag to find the user
 * again. A user with a uid opens a profile; a user without one starts an invite flow, which is an
 * invite screen for the Weibo types and a dial/SMS menu for contacts.
 */
package com.wellatia.userinfo;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.activity.AccountInfoActivity;
import com.wellatia.data.AnalyticsUtil;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.UserBrief;
import com.wellatia.dialog.MenuDialogs;
import com.wellatia.image.ImageLoader;
import com.wellatia.util.AppUtils;

import java.util.List;

class SameFriendsAdapter extends BaseAdapter implements View.OnClickListener{
    /**
     * View-type ids must stay within 0 to viewTypeCount - 1, as list view recycling requires;
     * VIEW_TYPE_UNKNOWN is never returned for a row with a type, since getItemViewType maps all
     * seven RowType values.
     */
    public static final int VIEW_TYPE_UNKNOWN = -1;
    public static final int VIEW_TYPE_TITLE = 0;
    public static final int VIEW_TYPE_BLANK = 1;
    public static final int VIEW_TYPE_WEIBO = 2;
    public static final int VIEW_TYPE_WEIBO_RIGHT_ADD = 3;
    public static final int VIEW_TYPE_WEIBO_BOTH_ADD = 4;
    public static final int VIEW_TYPE_CONTACT = 5;
    public static final int VIEW_TYPE_QQ = 6;
    
    private static final int viewTypeCount = 7;
		
	/**
	 * Raw list of ListRow objects; every element is cast to ListRow. A null list gives a count of
	 * zero, so no row is ever requested.
	 */
	private List rows;
	/**
	 * Package-visible so that InviteDialogListener can start dial and SMS actions from it.
	 */
	Context context;
	private ImageLoader imageLoader;
	
	private final int startPaddingDp = 15;
	private final int verticalPaddingDp = 10;
	private final int endPaddingDp = 15;
	private int startPaddingPx = 0;
	private int topPaddingPx = 0;
	private int endPaddingPx = 0;
	private int bottomPaddingPx = 0;

	
	/**
	 * Each padding is converted from dp to pixels once, and verticalPaddingDp feeds both top and
	 * bottom; if the image loader comes back null here, bindRowItems fetches it again later.
	 */
	public SameFriendsAdapter(Context ctx, List rows){
		this.rows = rows;
		this.context = ctx;
		imageLoader = ImageLoader.getDefaultInstance();
		startPaddingPx = AppUtils.dpToPxFromContext(this.context, startPaddingDp);
		topPaddingPx = AppUtils.dpToPxFromContext(this.context, verticalPaddingDp);
		endPaddingPx = AppUtils.dpToPxFromContext(this.context, endPaddingDp);
		bottomPaddingPx = AppUtils.dpToPxFromContext(this.context, verticalPaddingDp);
	}
	
	@Override
	public int getCount() {
		return rows != null ? rows.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		// NO_OP
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		// NO_OP
		return 0l;
	}
	
	@Override
	public int getItemViewType(int position) {
		int viewType = VIEW_TYPE_UNKNOWN;
		ListRow row = (ListRow) this.rows.get(position);
		RowType type = row.type;
		switch(type) {
			case Title:
				viewType = VIEW_TYPE_TITLE;
				break;
			case Weibo:
				viewType = VIEW_TYPE_WEIBO;
				break;
			case Weibo_Right_Add:
				viewType = VIEW_TYPE_WEIBO_RIGHT_ADD;
				break;
			case Blank:
				viewType = VIEW_TYPE_BLANK;
				break;
			case Weibo_Both_Add:
				viewType = VIEW_TYPE_WEIBO_BOTH_ADD;
				break;
			case Contact:
				viewType = VIEW_TYPE_CONTACT;
				break;
			case QQ:
				viewType = VIEW_TYPE_QQ;
				break;
		}
		return viewType;
	}
	
	@Override
	public int getViewTypeCount() {
		return viewTypeCount;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// A non-null convertView was recycled by the list for the same view type, so it is rebound
		// without re-inflating.
		view = convertView;
		if (view == null) {
			view = createViewForType(position);
		}
		bindView(view, position);
		return view;
	}
	
	private View createViewForType(int position) {
		int viewType = getItemViewType(position);
		View view = null;
		// Weibo, Contact and QQ share the plain item layout, and only the two add variants have
		// layouts of their own. Titles get no view holder, so bindView finds their text views by
		// id.
		switch (viewType) {
		case VIEW_TYPE_TITLE:
			view = inflateLayout(R.layout.same_friends_list_item_title);
			break;
		case VIEW_TYPE_WEIBO:
			view = createItemView(R.layout.same_friends_item);
			break;
		case VIEW_TYPE_WEIBO_RIGHT_ADD:
			view = createItemView(R.layout.same_friends_item_weibo_right_add);
			break;
		case VIEW_TYPE_BLANK:
			view = createBlankView(position);
			break;
		case VIEW_TYPE_WEIBO_BOTH_ADD:
			view = createItemView(R.layout.same_friends_item_weibo_both_add);
			break;
		case VIEW_TYPE_CONTACT:
			view = createItemView(R.layout.same_friends_item);
			break;
		case VIEW_TYPE_QQ:
			view = createItemView(R.layout.same_friends_item);
		}
		return view;
	}
	
	private View createBlankView(int position) {
		View view = null;
		ListRow blankRow = null;
		// Default spacer: a TextView 10 dp high and 3 px wide.
		TextView sv = new TextView(this.context);
		sv.setHeight(AppUtils.dpToPxFromContext(this.context, 10));
		sv.setWidth(3);
		// A blank row after a Bottom row uses the blank layout; otherwise it is a plain spacer.
		if (position == 0) {
			view = sv;
		} else {
			blankRow = (ListRow) rows.get(position - 1);
			// For rows [user row marked Bottom, Blank], the blank at index 1 sees Bottom and
			// inflates the blank layout; after a Top, Middle or SingleTop row it stays the spacer.
			switch (blankRow.position) {
			case SingleTop:
				view = sv;
				break;
			case Bottom:
				view = LayoutInflater.from(context).inflate(R.layout.same_friends_item_blank, null);
				break;
			default:
				view = sv;
				break;
			}
		}
		return view;
	}
	
	private View inflateLayout(int id) {
		return LayoutInflater.from(this.context).inflate(id, null);
	}
	
	private View createItemView(int layout) {
		View view = LayoutInflater.from(this.context).inflate(layout, null);
		
		ItemViewHolder holder = new ItemViewHolder();
		holder.itemBackground = view.findViewById(R.id.item_bg);
		
		holder.item1 = view.findViewById(R.id.first_item);
		// Both slots share this adapter as click listener; the ItemTag set at bind time tells them
		// apart.
		holder.item1.setOnClickListener(this);
		holder.avatar1 = (ImageView) view.findViewById(R.id.iv_avatar_1);
		holder.nick1 = (TextView) view.findViewById(R.id.tv_nick_1);
		
		holder.item2 = view.findViewById(R.id.second_item);
		holder.item2.setOnClickListener(this);
		holder.avatar2 = (ImageView) view.findViewById(R.id.iv_avatar_2);
		holder.nick2 = (TextView) view.findViewById(R.id.tv_nick_2);
		
		// The holder uses the row view's plain tag, while ItemTags go on the slot views under a
		// key, so the two are stored separately.
		view.setTag(holder);
		return view;
	}
	
	private void bindView(View view, int position) {
		ListRow row = (ListRow) rows.get(position);
		if (row != null) {
			switch (row.type) {
			case Title:
				TextView title = (TextView) view.findViewById(R.id.tv_title);
				title.setText(row.title);
				TextView count = (TextView) view.findViewById(R.id.tv_count);
				// The formatted count is shown only when count is above zero; zero or a negative
				// count clears the text.
				count.setText(row.count > 0 ? String.format("共%d人", row.count) : "");
				break;
			case Blank:
				break;
			default:
				// Every type other than Title and Blank is a two-slot user row.
				bindRowItems(view, row, position);
			}
		}
	}
	
	private void bindRowItems(View view, ListRow row, int position) {
		ItemViewHolder holder = (ItemViewHolder) view.getTag();
		if (holder != null) {
			// 1st item
			UserBrief user1 = row.users[0];
			if (user1 != null) {
				setItemTag(holder.item1, row.type, position, 0);
				holder.item1.setVisibility(View.VISIBLE);
				// The loader is fetched again in case the constructor got null; if it is still
				// null the avatar is left as it was, though the nick is set.
				if (imageLoader == null) {
					imageLoader = ImageLoader.getDefaultInstance();
				}
				if (imageLoader != null) {
					imageLoader.display(holder.avatar1, user1.getSmallAvatar());
				}
				TextView tv = holder.nick1;
				tv.setText(user1.getNick());
			} else {
				// INVISIBLE keeps the slot's space, so the other slot stays in its place.
				holder.item1.setVisibility(View.INVISIBLE);
			}
			
			// 2nd item
			UserBrief user2 = row.users[1];
			if (user2 != null) {
				// Index 1 marks this second slot, and a click resolves it to users[1].
				setItemTag(holder.item2, row.type, position, 1);
				holder.item2.setVisibility(View.VISIBLE);
				if (imageLoader == null) {
					imageLoader = ImageLoader.getDefaultInstance();
				}
				if (imageLoader != null) {
					imageLoader.display(holder.avatar2, user2.getSmallAvatar());
				}
				TextView tv = holder.nick2;
				tv.setText(user2.getNick());
			} else {
				holder.item2.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	/**
	 * Applies start and end padding for the row's position; no position changes it at present.
	 */
	private void applyRowPadding(View view, ListRow row) {
		int oldLeftPx = view.getPaddingLeft();
		int oldRightPx = view.getPaddingRight();
		int newLeftPx = oldLeftPx;
		int newRightPx = oldRightPx;
		switch (row.position) {
		case Top:
			break;
		}
		
		// setPadding is called only when a side changed, and it keeps the current top and bottom
		// padding.
		if (oldLeftPx != newLeftPx || oldRightPx != newRightPx) {
			view.setPadding(newLeftPx, view.getPaddingTop(), newRightPx, view.getPaddingBottom());
		}
	}

	@Override
	public void onClick(View v) {
		// Views that carry no ItemTag under this key are ignored.
		ItemTag tag = (ItemTag) v.getTag(R.id.tag_key_position);
		if (tag != null) {
			switch (tag.type) {
			case Weibo:
			case Weibo_Both_Add:
			case Weibo_Right_Add:
				onInviteClick(tag);
				break;
			case Contact:
				onContactClick(tag);
				break;
			case QQ:
				// A QQ user with no uid has no invite path, so the tap does nothing.
				ListRow qRow = (ListRow) rows.get(tag.position);
				UserBrief qUser = qRow.users[tag.index];
				if (qUser.getUid() != null && qUser.getUid().length() > 0) {
					openUserProfile(qUser);
				}
				break;
			}
		}
	}
	
	private void onInviteClick(ItemTag tag) {
		// tag.position is the adapter row and tag.index the slot, so the row list must be
		// unchanged since binding for this lookup to find the same user.
		ListRow row = (ListRow) rows.get(tag.position);
		UserBrief user = row.users[tag.index];
		
		// A non-empty uid opens the profile; otherwise the tap is logged as an invite event and
		// SendFriendWeiboInviteActivity opens with the nick.
		if (user.getUid() != null && user.getUid().length() > 0) {
			openUserProfile(user);
		} else {
			AnalyticsUtil.onEvent(context, "common_friends_invite");
			openInviteWeibo(user.getNick());
		}
	}
	
	private void openUserProfile(UserBrief user) {
    	// Callers pass only users with a non-empty uid; a uid equal to UserSession.getUserId()
    	// opens the own account screen instead of a profile.
    	if (user.getUid().equals(UserSession.getUserId())) {
    		openOwnAccount();
    	} else {
    		NewUserInfoActivity.start(context, user.getUid());
    	}
	}
	
	private void openOwnAccount() {
		Intent intent = new Intent(context, AccountInfoActivity.class);
		context.startActivity(intent);
	}
	
	private void openInviteWeibo(String nick) {
		Intent intent = new Intent(this.context, SendFriendWeiboInviteActivity.class);
		// The nick travels under the "nick" extra key.
		intent.putExtra("nick", nick);
		context.startActivity(intent);
	}
	
	private void onContactClick(ItemTag tag) {
		ListRow row = (ListRow) rows.get(tag.position);
		UserBrief user = row.users[tag.index];
		if (user.getUid() != null && user.getUid().length() > 0) {
			openUserProfile(user);
		} else {
			AnalyticsUtil.onEvent(context, "common_friends_invite");
			showContactDialog(user);
		}
	}
	
	private void showContactDialog(UserBrief user) {
		final String phone = user.getPhone();
		// With no phone no menu appears, though the invite event was already logged by
		// onContactClick.
		if (phone != null) {
			String nick = user.getNick();
			// A null nick becomes empty for the two menu labels only; the SMS text formats
			// getNick() directly.
			if (nick == null) {
				nick = "";
			}
			String phoneItem = String.format("电话 %s（%s）", nick, phone);
			String smsItem = String.format("短信 %s（%s）", nick, phone);
			String sms = String.format("Hi, @%s , 无聊的时候玩【二货】，还能赚钱！好看的人都已经下载了~ http://dwz.cn/135iHt", user.getNick());
			// Order matters: InviteDialogListener dials on index 0 and sends the SMS on index 1.
			String[] menuItems = {
					phoneItem,
					smsItem,
			};
			MenuDialogs.showMenu(context, null, menuItems, null, new InviteDialogListener(this, phone, sms), null);
		}
	}
	
    private void setItemTag(View item, RowType type, int position, int index) {
    	// A new tag is built on each bind, so a recycled slot points at its current row and index.
    	ItemTag tag = new ItemTag();
    	tag.position = position;
    	tag.type = type;
    	tag.index = index;
    	item.setTag(R.id.tag_key_position, tag);
    }
}
