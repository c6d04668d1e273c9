/*
 * Offers per-user action menus with block or unblock plus report, optionally led by share, each
 * shown through MenuDialogs with its own item listener that calls back into this class. blockUser
 * and unblockUser call notifyStart and then send a request through ApiRequests with a callback
 * that holds this menu, while notifyDone and handleResult are package-private for finishing such a
 * request. Every listener call is null-checked, so the menu works with no listener set.
 */
package com.wellatia.userinfo;

import android.content.Context;

import com.wellatia.data.ApiRequests;
import com.wellatia.data.mode.ApiResponse;
import com.wellatia.dialog.MenuDialogs;
import com.wellatia.util.AppUtils;
import com.wellatia.widget.TitleMessageDialog;

public final class UserActionMenu {
	/**
	 * UserActionMenuListener reads this order by index: 0 leads to the block confirmation, 1 to
	 * reporting.
	 */
	private static final String[] blockMenuItems = new String[] {
			"屏蔽此人",
			"举  报",
	};
	
	private static final String[] unblockMenuItems = new String[] {
		"取消屏蔽",
		"举  报",
    };
	private static final String[] shareMenuItems = new String[] {
		"分享",
		"屏蔽此人",
		"举  报",
    };
	private static final String[] shareUnblockMenuItems = new String[] {
		"分享",
		"取消屏蔽",
		"举  报",
    };
	
	private Context context;
	private String userId;
	private UserInfoCallbacks listener;
	private NewUserInfoCallbacks richListener;
	boolean blocked = false;
	
	public UserActionMenu(Context ctx, String userId) {
		this.context = ctx;
		this.userId = userId;
	}
	
	public void markBlocked() {
		blocked = true;
	}

	public void showBlockMenu() {
		MenuDialogs.showMenu(this.context, null, blockMenuItems, null, new UserActionMenuListener(this), null);
	}
	
	public void showUnblockMenu() {
		MenuDialogs.showMenu(this.context, null, unblockMenuItems, null, new ItemMenuListenerA(this), null);
	}
	
	public void showShareMenu() {
		MenuDialogs.showMenu(this.context, null, shareMenuItems, null, new ItemMenuListenerB(this), null);
	}
	
	public void showShareUnblockMenu() {
		MenuDialogs.showMenu(this.context, null, shareUnblockMenuItems, null, new ItemMenuListenerC(this), null);
	}
	
	/**
	 * Share does nothing unless a rich listener was set through setRichListener.
	 */
	final void onShareAction() {
		if (this.richListener != null) {
			this.richListener.openShareMenu();
		}
	}
	
	final void reportUser() {
		ReportUserActivity.start(this.context, this.userId);
	}
	
	final void blockUser() {
		this.notifyStart();
        ApiRequests.sendNamedRequestRead(this.userId, new FriendsLoadCallbackA(this));
	}
	
	final void showBlockConfirm() {
		TitleMessageDialog dialog = new TitleMessageDialog(this.context);
		dialog.setTitleDirect("屏蔽此人")
			.setMessage("屏蔽后你将不会再收到该用户发来的消息和砍价请求")
			.setLeftText("取消")
			.setRightText("屏蔽")
			.setButtonListener(new ConfirmDialogListener(this));
		dialog.show();
	}
	
	final void unblockUser() {
		this.notifyStart();
		ApiRequests.sendNamedRequestWrite(this.userId, new FriendsLoadCallbackB(this));
	}
	
	/**
	 * A succeeded response calls togglePrevented; any non-null response shows its message as a
	 * toast. A null response only shows the no-data toast.
	 */
	void handleResult(ApiResponse response) {
		if (response != null) {
			if (this.listener != null && response.isSucceeded()) {
				this.listener.togglePrevented();
			}
			AppUtils.showShortToast(this.context, response.getMessage());
		} else {
			AppUtils.showNoDataToast(this.context);
		}
	}
	
	private void notifyStart() {
		if (this.listener != null) {
			this.listener.showLoading();
		}
	}
	
	final void notifyDone() {
		if (this.listener != null) {
			this.listener.hideLoading();
		}
	}
	
	public void setListener(UserInfoCallbacks listener) {
		this.listener = listener;
	}
	
	public void setRichListener(NewUserInfoCallbacks listener) {
		// A rich listener also becomes the plain listener, so it receives loading and toggle
		// calls; a later setListener replaces only the plain one.
		this.listener = listener;
		this.richListener = listener;
	}
}
