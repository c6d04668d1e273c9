/*
 * Points the contact menu at the item's buyer, with its own title and message templates and with
 * both texts built only when a buyer exists.
 */
package com.wellatia.activity.itemdetail;

import com.wellatia.data.mode.ItemDetail;
import com.wellatia.data.mode.UserDetail;
import com.wellatia.util.AppUtils;

public class ContactBuyerToSaleFragment extends ContactSellerMenuFragment {

	private static final String buyerTitle = "联系买家";
	private String smsTemplate = "Hi~ 我有你在@三炮 求购的“%s”，你还需要吗？ %s ";
	private String weiboTemplate = "Hi@%s 我有你在@三炮 求购的“%s”，你还需要吗？ %s ";

	@Override
	protected String buildSmsText(ItemDetail data) {
		String result = null;
		// Both texts are null when there is no buyer, and the base then hides every option that
		// needs a contact user, because getContactUser also returns null.
		if (data != null && data.itemBuyer != null) {
			String url = AppUtils.appendPushParams(data.itemUrl, "sms");
			// Only the item name and url are filled in, so the SMS text names no user.
			result = String.format(smsTemplate, data.itemName, url);
		}
		return result;
	}

	@Override
	protected String buildWeiboText(ItemDetail data) {
		String result = null;
		if (data != null && data.itemBuyer != null) {
			String url = AppUtils.appendPushParams(data.itemUrl, "weibo");
			result = String.format(weiboTemplate, data.itemBuyer.getSinaWeibo(),
					data.itemName, url);
		}
		return result;
	}

	@Override
	protected UserDetail getContactUser(ItemDetail data) {
		return (data != null) ? data.itemBuyer : null;
	}

	@Override
	protected String getTitle() {
		return buyerTitle;
	}

}
