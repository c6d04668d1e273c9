package com.wellatia.activity;

import com.wellatia.chat.ChatWithoutItemActivity;

/**
 * Runnable holding a user id and nickname that, when run, opens ChatWithoutItemActivity for that
 * user from the promotion page.
 */
class PromotionChatRunnable implements Runnable {

	final PromotionWapPageActivity activity;
	
	final String userId;
	final String nick;
	
	PromotionChatRunnable(PromotionWapPageActivity _activity, String _userId, String _nick) {
		activity = _activity;
		
		userId = _userId;
		nick = _nick;
	}

	@Override
	public void run() {
		ChatWithoutItemActivity.start2(userId, nick, activity.getContext());
	}
	
}
