/*
 * Opens a chat with one user that is not tied to an item. The static starters pack uid, nick and
 * an optional chat id into the Intent, and readExtras copies them into otherUid, otherNick and
 * chatId. The create overrides supply BaseChatActivity with this screen's own listeners, send
 * callbacks, image loading thread and layout listener.
 */
package com.wellatia.chat;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewTreeObserver;

import com.wellatia.R;
import com.wellatia.image.ResultCallback;
import com.wellatia.userinfo.UserInfoCallbacks;
import com.wellatia.util.AppUtils;
import com.wellatia.widget.ActionListener;
import com.wellatia.widget.ChatPlusListener;

/**
 * 与一个用户聊天（不关于宝贝）。Intent: "uid"、"nick"，可选 "chat_id"（已有的会话）。
 */
public class ChatWithoutItemActivity extends BaseChatActivity {
	private static final String KEY_UID = "uid";
	private static final String KEY_NICK = "nick";
	private static final String KEY_CHAT_ID = "chat_id";

	/**
	 * Starts without a chat id; note that the context comes last here, after uid and nick.
	 */
	public static void start2(String uid, String nick, Context context) {
		startWithChatId(null, uid, nick, context);
	}

	public static void startWithChatId(String chatId, String uid, String nick, Context context) {
		Intent intent = new Intent(context, ChatWithoutItemActivity.class);
		intent.putExtra(KEY_UID, uid);
		intent.putExtra(KEY_NICK, nick);
		// chat_id is written only when non-null, so readExtras then reads null for it.
		if (chatId != null) {
			intent.putExtra(KEY_CHAT_ID, chatId);
		}
		context.startActivity(intent);
	}

	@Override
	protected void readExtras(Intent intent) {
		// A missing extra reads as null; nothing here checks that uid is present.
		otherUid = intent.getStringExtra(KEY_UID);
		otherNick = intent.getStringExtra(KEY_NICK);
		chatId = intent.getStringExtra(KEY_CHAT_ID);
	}

	/** 显示出错信息；页面不关闭。 */
	void processPendingText(String message) {
		AppUtils.showShortToast(this, message);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.chat_without_item;
	}

	@Override
	protected RecordActionListener createRecordListener() {
		return new WithoutItemRecordListener(this);
	}

	@Override
	protected TextActionListener createTextListener() {
		return new WithoutItemTextListener(this);
	}

	@Override
	protected ChatPlusListener createPlusListener() {
		return new WithoutItemPlusMenuListener(this);
	}

	@Override
	protected DialogInterface.OnCancelListener createMenuCancelListener() {
		return new WithoutItemDialogCancelListener(this);
	}

	@Override
	protected ActionListener createMenuShownListener(View view) {
		return new WithoutItemMenuShownListener(this, view);
	}

	@Override
	protected View.OnClickListener createContactListener() {
		return new WithoutItemContactClickListener(this);
	}

	@Override
	protected UserInfoCallbacks createUserInfoActions() {
		return new WithoutItemUserInfoActions(this);
	}

	@Override
	protected ResultCallback createUserInfoCallback() {
		return new WithoutItemUserInfoCallback(this);
	}

	@Override
	protected ResultCallback createSendCallback(int kind) {
		// Kinds 0 to 2 map to their own classes; any other value gets
		// WithoutItemSendResultObserver.
		switch (kind) {
		case 0:
			return new WithoutItemSendResultCallback(this);
		case 1:
			return new WithoutItemSendResultHandler(this);
		case 2:
			return new WithoutItemSendResultListener(this);
		default:
			return new WithoutItemSendResultObserver(this);
		}
	}

	@Override
	protected Thread createImageLoader(Uri uri) {
		// Returns the loader thread unstarted.
		return new FileBytesLoader(this, uri);
	}

	@Override
	protected ViewTreeObserver.OnGlobalLayoutListener createLayoutListener() {
		return new WithoutItemLayoutListener(this);
	}
}
