/*
 * Reads the item chat extras as ChatActivity does, then lets a UserBrief with a non-null uid
 * replace otherUid and otherNick.
 */
package com.wellatia.chat;

import android.content.Intent;

import com.wellatia.data.mode.UserBrief;

/**
 * 从消息中心打开的宝贝聊天：与 ChatActivity 相同，对方由 "user_brief" (UserBrief) 给出时用它。
 */
public class NotifyChatActivity extends ChatActivity {

	@Override
	protected void readExtras(Intent intent) {
		// super runs first, so the UserBrief overrides the party derived from the item.
		super.readExtras(intent);
		UserBrief user = (UserBrief) intent.getSerializableExtra(UserBrief.KEY_USER_BRIEF);
		if (user != null && user.getUid() != null) {
			otherUid = user.getUid();
			otherNick = user.getNick();
		}
	}
}
