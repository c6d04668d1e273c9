/*
 * Opens a chat about one item. readExtras pulls the ItemBrief and the optional prefill text from
 * the Intent, and derives itemId and the other party from them. onCreate then fills the item
 * header. The remaining overrides give BaseChatActivity this screen's own listeners, send
 * callbacks, image loading thread and layout listener, each built around this activity.
 */
package com.wellatia.chat;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.ItemBrief;
import com.wellatia.data.mode.UserDetail;
import com.wellatia.image.ImageLoader;
import com.wellatia.image.ResultCallback;
import com.wellatia.userinfo.UserInfoCallbacks;
import com.wellatia.widget.ActionListener;
import com.wellatia.widget.ChatPlusListener;

/**
 * 关于一件宝贝的聊天。Intent: "xjy_item_brief" (ItemBrief)，可选 "text"（预填的文字）和 "send"（直接发送）。
 * 对方是卖家；自己是卖家时是买家。
 */
public class ChatActivity extends BaseChatActivity {
	/**
	 * Null when the Intent carries no ItemBrief; readExtras then leaves itemId and the other party
	 * untouched, and showItemBrief draws nothing.
	 */
	protected ItemBrief itemBrief;

	@Override
	protected void readExtras(Intent intent) {
		itemBrief = (ItemBrief) intent.getSerializableExtra(ItemBrief.KEY_ITEM_BRIEF);
		// pendingText and sendPending are read even without an item; sendPending is false when the
		// send extra is absent.
		pendingText = intent.getStringExtra("text");
		sendPending = intent.getBooleanExtra("send", false);
		if (itemBrief != null) {
			itemId = itemBrief.itemId;
			UserDetail other = itemBrief.itemSeller;
			// The other party defaults to the seller, but becomes the buyer when the seller's uid
			// equals the signed-in user's id. Example: seller u1, buyer u2, current user u1 gives
			// otherUid u2. A seller with a null uid is kept.
			if (other != null && other.getUid() != null && other.getUid().equals(UserSession.getUserId())) {
				other = itemBrief.itemBuyer;
			}
			// If the chosen side is null, otherUid and otherNick keep their earlier values.
			if (other != null) {
				otherUid = other.getUid();
				otherNick = other.getNick();
			}
		}
	}

	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showItemBrief();
	}

	/** 列表上方可隐藏的宝贝信息（item_brief） */
	private void showItemBrief() {
		if (itemBrief == null) {
			return;
		}
		// Each view is null-checked, so a layout without part of the header still works; the price
		// is the ￥ sign followed by itemPrice with no formatting.
		TextView name = (TextView) findViewById(R.id.tv_item_name);
		if (name != null) {
			name.setText(itemBrief.itemName);
		}
		TextView price = (TextView) findViewById(R.id.tv_item_price);
		if (price != null) {
			price.setText("￥" + itemBrief.itemPrice);
		}
		ImageView picture = (ImageView) findViewById(R.id.iv_item_picture);
		ImageLoader loader = ImageLoader.getDefaultInstance();
		// The picture loads only when the view, the default ImageLoader and smallImageUrl all
		// exist; otherwise the view keeps its current image.
		if (picture != null && loader != null && itemBrief.smallImageUrl != null) {
			loader.display(picture, itemBrief.smallImageUrl);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.chat;
	}

	@Override
	protected RecordActionListener createRecordListener() {
		return new ChatRecordListener(this);
	}

	@Override
	protected TextActionListener createTextListener() {
		return new ChatInputCallback(this);
	}

	@Override
	protected ChatPlusListener createPlusListener() {
		return new ChatPlusMenuListener(this);
	}

	@Override
	protected DialogInterface.OnCancelListener createMenuCancelListener() {
		return new ChatDialogCancelListener(this);
	}

	@Override
	protected ActionListener createMenuShownListener(View view) {
		return new ChatMenuShownListener(this, view);
	}

	@Override
	protected View.OnClickListener createContactListener() {
		return new ChatContactClickListener(this);
	}

	@Override
	protected UserInfoCallbacks createUserInfoActions() {
		return new ChatUserInfoActions(this);
	}

	@Override
	protected ResultCallback createUserInfoCallback() {
		return new ChatUserInfoCallback(this);
	}

	@Override
	protected ResultCallback createSendCallback(int kind) {
		// kind 0, 1 and 2 each get their own callback class; every other value, negative ones
		// included, falls to ChatSendResultListener.
		switch (kind) {
		case 0:
			return new ChatResultCallback(this);
		case 1:
			return new ChatSendResultCallback(this);
		case 2:
			return new ChatSendResultHandler(this);
		default:
			return new ChatSendResultListener(this);
		}
	}

	@Override
	protected Thread createImageLoader(Uri uri) {
		return new ImageLoadThread(this, uri);
	}

	@Override
	protected ViewTreeObserver.OnGlobalLayoutListener createLayoutListener() {
		return new ChatLayoutListener(this);
	}
}
