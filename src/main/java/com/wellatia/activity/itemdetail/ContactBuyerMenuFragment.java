/*
 * Points the contact menu at the item's buyer after a sale, so the contact user, the title and
 * both message texts all refer to the buyer.
 */
package com.wellatia.activity.itemdetail;

import com.wellatia.data.mode.ItemDetail;
import com.wellatia.data.mode.UserDetail;
import com.wellatia.util.AppUtils;

public class ContactBuyerMenuFragment extends ContactSellerMenuFragment {

	private static final String buyerTitle = "联系买家";
	/**
	 * These templates are read only by the overrides below, which the base onCreate calls; the
	 * base keeps the formatted results in its own fields.
	 */
	private String smsTemplate = "Hi~非常感谢你在@三炮 购买了我转让的“%s”,我会尽快按照你提供的地址发货，合作愉快哟~ %s ";
	private String weiboTemplate = "Hi@%s 非常感谢你在@三炮 购买了我转让的“%s”,我会尽快按照你提供的地址发货，合作愉快哟~ %s ";

	@Override
	protected UserDetail getContactUser(ItemDetail data) {
		return (data != null) ? data.itemBuyer : null;
	}

	@Override
	protected String buildSmsText(ItemDetail data) {
		String url = AppUtils.appendPushParams(data.itemUrl, "sms");
		return String.format(smsTemplate, data.itemName, url);
	}

	@Override
	protected String buildWeiboText(ItemDetail data) {
		String result = null;
		if (data != null && data.itemBuyer != null) {
			String url = AppUtils.appendPushParams(data.itemUrl, "weibo");
			// Fills in the buyer's Weibo name, the item name and the tagged item url, in that
			// order.
			result = String.format(weiboTemplate, data.itemBuyer.getSinaWeibo(),
					data.itemName, url);
		}
		return result;
	}

	@Override
	protected String getTitle() {
		return buyerTitle;
	}

}
