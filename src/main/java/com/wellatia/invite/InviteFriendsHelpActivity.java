/*
 * Runs the same invite tabs, but every invite carries the item passed in the "ItemDetail" intent
 * extra and asks friends to help sell or find it. Each overridden send path first checks the item
 * and shows a short toast instead of sending when it is missing.
 */
package com.wellatia.invite;

import android.content.Intent;
import android.os.Bundle;

import com.wellatia.data.QQShareManager;
import com.wellatia.data.WeiboPublisher;
import com.wellatia.data.ApiRequests;
import com.wellatia.data.WeixinShareManager;
import com.wellatia.data.mode.ItemDetail;
import com.wellatia.util.AppUtils;

public class InviteFriendsHelpActivity extends InviteFriendsActivity {

	private static final String helpTitle = "请好友帮忙";
	private ItemDetail itemDetail;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// A missing extra leaves itemDetail null, which every send method below checks.
		Object obj = intent.getSerializableExtra("ItemDetail");
		itemDetail = (ItemDetail) obj;
	}

	@Override
	public void startWeiboAuth() {
		if (itemDetail == null) {
			AppUtils.showShortToast(this, "请好友帮忙数据错误（qq）");
			return;
		}
		String shareTitle;
		String name = itemDetail.itemName;
		int price = itemDetail.itemPrice;
		String itemUrl = itemDetail.itemUrl;
		// Items for sale get a selling message; wanted items use a negotiable text when the price
		// is 0 and otherwise insert the price, e.g. 120 becomes "￥120".
		if (itemDetail.forSale) {
			shareTitle = "我刚刚在 三炮 转让的" + name + "~帮我看看你的朋友有需要的吗~";
		} else {
			if (price == 0) {
				String fmt = "我想要 %s，价格面议 ，帮我转发一下，看看身边的朋友谁有可以跟我联系~ %s ";
				shareTitle = String.format(fmt, name, itemUrl);
			} else {
				String fmt = "我想要 %s，我出￥%s（价格好商量），帮我转发一下，看看身边的朋友谁有可以跟我联系~ %s ";
				shareTitle = String.format(fmt, name, price, itemUrl);
			}
		}

		String desc = null;
		// Falls back to a voice prompt when only a voice clip exists (length above 0), then
		// appends the item link tagged "qq" after a space; with neither, the description is the
		// link alone.
		if (itemDetail.itemDescription != null) {
			desc = itemDetail.itemDescription;
		} else if (itemDetail.itemVoiceLength > 0) {
			desc = "去听听我对TA的描述";
		}
		desc = (desc == null ? "" : desc + " ") + AppUtils.appendPushParams(itemDetail.itemUrl, "qq");
		String imageUrl = ItemDetail.getFirstValidateLargeUrl(itemDetail);

		// Set before sharing so onActivityResult skips the LoginManager branch for the returning
		// result.
		this.weiboPending = true;
		if (this.weiboShareHelper == null) {
			this.weiboShareHelper = new QQShareManager(this);
		}
		this.weiboShareHelper.shareStory(shareTitle, desc, null, imageUrl,
				new InviteQqListener(InviteFriendsHelpActivity.this));
	}

	@Override
	protected String getInviteTitle() {
		return helpTitle;
	}

	@Override
	protected void sendWeixinInvite() {
		if (itemDetail == null) {
			AppUtils.showShortToast(this, "请好友帮忙数据错误（weixin）");
		} else {
			if (this.weixinShareHelper == null) {
				this.weixinShareHelper = new WeixinShareManager(this);
			}
			weixinShareHelper.shareItemToSession(itemDetail);
		}
	}

	@Override
	protected void inviteWeiboFriends() {
		// The Weibo and Renren requests need the item id, so an item without one is refused too.
		if (itemDetail == null || itemDetail.itemId == null) {
			AppUtils.showShortToast(this, "请好友帮忙数据错误（weibo）");
			return;
		}
		String[] friends = this.getSelectedWeiboFriends();
		showLoading();
		WeiboPublisher.publishImagesWithText(friends, itemDetail.itemId,
				new InviteHelpWeiboCallback(InviteFriendsHelpActivity.this));
	}

	@Override
	protected void inviteRenrenFriends() {
		if (itemDetail == null || itemDetail.itemId == null) {
			AppUtils.showShortToast(this, "请好友帮忙数据错误（Renren）");
			return;
		}

		String[] friends = this.getSelectedRenrenFriends();
		showLoading();
		ApiRequests.sendStringAndArray(itemDetail.itemId, friends,
				new InviteHelpRenrenCallback(this));
	}

	@Override
	protected void invitePhoneContacts() {
		if (itemDetail == null) {
			AppUtils.showShortToast(this, "请好友帮忙数据错误（phone）");
			return;
		}
		String phone = this.getSelectedPhone();
		// Null when no contact is picked or the phone fragment was never created.
		if (phone == null) {
			AppUtils.showShortToast(this, "请好友帮忙数据错误（null phone）");
			return;
		}
		String msg = null;
		if (itemDetail.forSale) {
			String fmt = "我刚刚在 三炮 转让的 %s，帮我转发一下，看你身边的朋友有需要的吗~ %s ";
			msg = String.format(fmt, itemDetail.itemName, AppUtils
					.appendPushParams(itemDetail.itemUrl, "sms"));
		} else {
			// Any price above 0 is quoted and 0 or below reads as negotiable, whereas
			// startWeiboAuth treats only exactly 0 as negotiable.
			if (itemDetail.itemPrice > 0) {
				String fmt = "我想要 %s，我出￥%s，帮我转发一下，看看身边的朋友谁有可以跟我联系~ %s ";
				msg = String.format(fmt, itemDetail.itemName,
						itemDetail.itemPrice, AppUtils.appendPushParams(
								itemDetail.itemUrl, "sms"));
			} else {
				String fmt = "我想要 %s，价格好商量，帮我转发一下，看看身边的朋友谁有可以跟我联系~ %s ";
				msg = String.format(fmt, itemDetail.itemName,
						AppUtils.appendPushParams(itemDetail.itemUrl,
								"sms"));
			}
		}
		AppUtils.sendSms(InviteFriendsHelpActivity.this, phone, msg);
	}

}
