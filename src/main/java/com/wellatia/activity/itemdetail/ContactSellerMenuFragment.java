/*
 * Builds the contact menu for an item. onCreate reads the ItemDetail argument, picks the contact
 * user with getContactUser and formats the SMS and Weibo texts. onCreateView then shows only the
 * options that user's data supports. Subclasses change the contact user, the title and the texts
 * by overriding the protected hooks that onCreate calls. Clicks go through
 * ContactMenuClickListener to the package-level actions here, which dial, send an SMS, post to
 * Weibo, open a chat or copy the item link.
 */
package com.wellatia.activity.itemdetail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.activity.SendWeiboTextPictureActivity;
import com.wellatia.chat.ChatActivity;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.ItemBrief;
import com.wellatia.data.mode.ItemDetail;
import com.wellatia.data.mode.UserDetail;
import com.wellatia.util.AppUtils;

public class ContactSellerMenuFragment extends Fragment {

	private static final String sellerTitle = "联系卖家";
	private ItemDetail itemDetail;
	private UserDetail sellerUser;
	/**
	 * smsTemplate and weiboTemplate hold the raw templates until onCreate replaces them with the
	 * formatted texts that sendSms and shareToWeibo send.
	 */
	private String smsTemplate = "Hi~我在【三炮】发现了你转让的“%s”，现在能交易吗？ %s ";
	private String weiboTemplate = "Hi@%s 我在【三炮】发现了你转让的“%s”，现在能交易吗？ %s ";

	private final int sourceType = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		itemDetail = (ItemDetail) bundle.getSerializable("ItemDetail");
		sellerUser = getContactUser(itemDetail);

		// Order matters: getContactUser runs first, and each build method reads its template
		// before this assignment overwrites the field with the result.
		smsTemplate = buildSmsText(itemDetail);
		weiboTemplate = buildWeiboText(itemDetail);
	}

	protected String buildSmsText(ItemDetail data) {
		String url = AppUtils.appendPushParams(data.itemUrl, "sms");
		// The url passes through appendPushParams with "sms" here, while the Weibo text uses
		// "weibo".
		return String.format(smsTemplate, data.itemName, url);
	}

	protected String buildWeiboText(ItemDetail data) {
		String result = null;
		// In this class sellerUser is the seller, so a null result coincides with the Weibo option
		// being hidden.
		if (data != null && data.itemSeller != null) {
			String url = AppUtils.appendPushParams(data.itemUrl, "weibo");
			result = String.format(weiboTemplate,
					data.itemSeller.getSinaWeibo(), data.itemName, url);
		}
		return result;
	}

	protected UserDetail getContactUser(ItemDetail data) {
		return (data != null) ? data.itemSeller : null;
	}

	protected String getTitle() {
		return sellerTitle;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.item_detail_behind_view_contact, null);
		((TextView) view.findViewById(R.id.tv_fragment_title))
				.setText(getTitle());
		ContactMenuClickListener clickListener = new ContactMenuClickListener(
				this);
		// Phone and message need a mobile number, Weibo needs a Weibo name, chat needs any contact
		// user, and copy is always shown.
		View phoneView = view.findViewById(R.id.item_detail_bv_contact_ll_phone);
		if (sellerUser != null && sellerUser.getMobile() != null) { // 判断是否有卖家手机号，没有则不显示
			phoneView.setOnClickListener(clickListener);
		} else {
			phoneView.setVisibility(View.GONE);
		}
		
		View messageView = view
				.findViewById(R.id.item_detail_bv_contact_ll_message);
		if (sellerUser != null && sellerUser.getMobile() != null) {
			messageView.setOnClickListener(clickListener);
		} else {
			messageView.setVisibility(View.GONE);
		}

		View weiboView = view
				.findViewById(R.id.item_detail_bv_contact_ll_sinaweibo);
		if (sellerUser != null && sellerUser.getSinaWeibo() != null) {
			weiboView.setOnClickListener(clickListener);
		} else {
			weiboView.setVisibility(View.GONE);
		}

		View chatView = view.findViewById(R.id.ll_chat);
		if(sellerUser != null) {
			chatView.setOnClickListener(clickListener);
		} else {
			chatView.setVisibility(View.GONE);
		}
		
		view.findViewById(R.id.item_detail_bv_contact_ll_copy)
				.setOnClickListener(clickListener);

		return view;
	}

	final void callSeller() {
		// sellerUser and its mobile number are non-null here, because the phone and message
		// options get a listener only when both exist.
		AppUtils.dialPhone(getActivity(), sellerUser.getMobile());
	}

	final void sendSms() {
		String sellerPhone = sellerUser.getMobile();
		AppUtils.sendSms(getActivity(), sellerPhone, smsTemplate);
	}

	private final int REQUEST_WEIBO = 1;

	final void shareToWeibo() {
		// Posting needs a stored Sina token. Without one, a logged-in user is told to bind Weibo
		// in settings and a logged-out user is told to log in with Weibo.
		if (UserSession.getSinaToken() != null) {
			Intent sinaIntent = new Intent(getActivity(),
					SendWeiboTextPictureActivity.class);
			sinaIntent.putExtra("url",
					ItemDetail.getFirstValidateLargeUrl(itemDetail));
			sinaIntent.putExtra("content", weiboTemplate);
			startActivityForResult(sinaIntent, REQUEST_WEIBO);
		} else {
			boolean sina = UserSession.getUserId() != null ? true : false;
			if (sina) {
				AppUtils.showLongToast(getActivity(), "无法发布微博~请先在设置页面绑定新浪微博账号");
			} else {
				AppUtils.showLongToast(getActivity(), "无法发布微博~请先用新浪微博账号登录");
			}
		}
	}

	/**
	 * Open {@link ChatActivity} with current {@link ItemBrief}
	 */
	final void openChat() {
		// Does nothing without an item, and builds the chat's item brief the same way the buyer
		// bottom bar does.
		if (itemDetail != null) {
			Intent intent = new Intent(getActivity(), ChatActivity.class);
			ItemBrief ib = ItemBrief.getItemBrief(itemDetail);
			intent.putExtra("xjy_item_brief", ib);
			startActivity(intent);
		}

	}

	final void copyItemLink() {
		// Copies the plain item url, without the push parameters that are added to the shared
		// texts.
		AppUtils.copyToClipboard(getActivity(), itemDetail.itemUrl);
		AppUtils.showLongToast(getActivity(), "地址复制成功，在微信、QQ等对话框中粘贴推荐给好友");
	}

	private void ignoreText(String text) {
	}
}
