/*
 * Parses a push URL into a type and an optional data string, then maps the type to an Intent for
 * the screen to open. PushMessageHandler calls getPushData on the message's "goto.url" and stores
 * the result in its notification Intent under KEY_PUSH_DATA. That is why the class is
 * Serializable. getIntent adds task flags to getIntentWithNoFlag's result. isMainPageType marks
 * the one type that MainActivity handles, and the mapping has no branch for it.
 */
package com.wellatia.push;

import android.content.Context;
import android.content.Intent;

import com.wellatia.activity.AccountInfoActivity;
import com.wellatia.activity.DealCategoryOrSearchActivity;
import com.wellatia.activity.MsgCenterActivity;
import com.wellatia.activity.NearbyDealActivity;
import com.wellatia.activity.NotifyHelpActivity;
import com.wellatia.activity.PromotionWapPageActivity;
import com.wellatia.activity.TopicActivity;
import com.wellatia.assurance.NotifyAddAssuranceActivity;
import com.wellatia.community.ZonePostListActivity;
import com.wellatia.community.postdetail.PostDetailActivity;
import com.wellatia.data.UserSession;
import com.wellatia.dym.activity.DYMLoginWapPageActivity;
import com.wellatia.invite.CheckUserInviteFriendsActivity;
import com.wellatia.player.ActivityLauncher;
import com.wellatia.userinfo.NewUserInfoActivity;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class PushData implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * Extra key under which a PushData travels inside an Intent, read back by whichever activity
	 * receives it.
	 */
	public static final String KEY_PUSH_DATA = "xjy_push_data";	
	public static final String TYPE_MSGS = "messages";
	public static final String TYPE_ITEM = "item";
	public static final String TYPE_USER = "user";
	public static final String TYPE_INVITATION = "invitation";
	public static final String TYPE_POST = "post";
	public static final String TYPE_ZONE = "zone";
	public static final String TYPE_TOPIC = "special";
	public static final String TYPE_HTTP = "http";
	public static final String TYPE_HELP = "help";
	public static final String TYPE_ITEM_INSURANCE = "itemInsurance";
	public static final String TYPE_DYMLOGIN = "dymLogin";
	public static final String TYPE_CATGORY = "category";
	public static final String TYPE_SEARCH = "search";
	public static final String TYPE_NEARBY_ITEMS = "nearbyItems";
	public static final String TYPE_MY_FRIENDS = "friendItems";
	
	/**
	 * Stays null only when the message cannot be parsed; getPushData returns null then instead of
	 * an object.
	 */
	public String type = null;
	public String data = null;
	
	/**
	 * 将推送消息转化PushData
	 * @param message。规则是："erhuo://type/data"，其中data可选、需要URL encoder。
	 *                我们要支持别人发给我们的http://...跳转。
	 * @return null：无法解析该消息时。
	 */
	public static PushData getPushData(String message) {
		if (message == null) {
			return null;
		}
		
		message = message.trim();
		String protocol = "erhuo://";
		int protocolLen = protocol.length();
		if (message.startsWith(protocol) && message.length() > protocolLen) {
			String[] parts = message.substring(protocolLen).split("/");
			if (parts != null && parts.length > 0 && parts[0] != null) {
				PushData result = new PushData();
				result.type = parts[0].trim();
				if (parts.length > 1 && parts[1] != null) {
					try {
						// If decoding throws, data stays null and a PushData with only a type is
						// still returned.
						result.data = URLDecoder.decode(parts[1].trim(), "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
				return result;
			}
		} else if (message.startsWith("http")) {
			PushData result = new PushData();
			result.type = TYPE_HTTP;
			result.data = message;
			return result;
		}
		
		return null;
	}
	
	public static Intent getIntent(Context context, PushData pushData) {
		Intent i = getIntentWithNoFlag(context, pushData);
		if (null != i) {
			// setFlags replaces any flags the builder set, so every routed screen gets the same
			// clear-top, single-top, new-task launch.
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
			        | Intent.FLAG_ACTIVITY_SINGLE_TOP
					| Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		return i;
	}
	
	public static Intent getIntentWithNoFlag(Context context, PushData pushData) {
		// A null type makes this return null, the same as an unknown type.
		if (context == null || pushData == null || pushData.type == null) {
			return null;
		}
		
		Intent i = null;
		String t = pushData.type;
		if (t.equals(TYPE_MSGS)) {
			i = new Intent(context, MsgCenterActivity.class);
		} else if (t.equals(TYPE_ITEM)) {
			// Types that need an ID return null when data is missing, so the caller must
			// null-check the result.
			if (null != pushData.data) {
				i = ActivityLauncher.buildItemDetailIntent(pushData.data, context, false);
			}
		} else if (t.equals(TYPE_USER)) {
			if (null != pushData.data) {
				// When the target is the signed-in user, the account screen opens instead of a
				// public profile.
				if (pushData.data.equals(UserSession.getUserId())) {
					i = new Intent(context, AccountInfoActivity.class);
				} else {
					i = NewUserInfoActivity.createIntent(context, pushData.data);
				}
			}
		} else if (t.equals(TYPE_INVITATION)) {
			i = new Intent(context, CheckUserInviteFriendsActivity.class);
		} else if (t.equals(TYPE_HELP)) {
			// This branch always yields an Intent; data is only an optional anchor.
			i = new Intent(context, NotifyHelpActivity.class);
			if (null != pushData.data) {
				i.putExtra("xjy_anchor", pushData.data);
			}
		} else if (t.equals(TYPE_ITEM_INSURANCE)) {
			if (null != pushData.data) {
				i = new Intent(context, NotifyAddAssuranceActivity.class);
				i.putExtra("xjy_item_id", pushData.data);
			}
		} else if (t.equals(TYPE_HTTP)) {
			if (null != pushData.data) {
				i = new Intent(context, PromotionWapPageActivity.class);
				i.putExtra("xjy_key_url", pushData.data);
			}
		} else if (t.equals(TYPE_POST)) {
			if (null != pushData.data) {
				i = new Intent(context, PostDetailActivity.class);
				i.putExtra("xjy_post_id", pushData.data);
			}
		} else if (t.equals(TYPE_ZONE)) {
			if (null != pushData.data) {
				i = new Intent(context, ZonePostListActivity.class);
				i.putExtra("xjy_zone_id", pushData.data);
			}
		} else if (t.equals(TYPE_TOPIC)) {
			if (null != pushData.data) {
				i = TopicActivity.createTopicIntent(pushData.data, context);
			}
		} else if (t.equals(TYPE_DYMLOGIN)) {
			i = DYMLoginWapPageActivity.createIntent(context);
		} else if (t.equals(TYPE_CATGORY)) {
			// Category and search reuse one screen: data is the first argument for a category and
			// the second for a search.
			i = DealCategoryOrSearchActivity.createIntent(pushData.data, null, context);
		} else if (t.equals(TYPE_SEARCH)) {
			i = DealCategoryOrSearchActivity.createIntent(null, pushData.data, context);
		} else if (t.equals(TYPE_NEARBY_ITEMS)) {
			i = NearbyDealActivity.createIntent(context);
		} 
		// Null for unrecognised types, including TYPE_MY_FRIENDS.
		return i;
	}
	
	public static boolean isMainPageType(String type) {
		// Null-safe; true only for TYPE_MY_FRIENDS.
		return type == null ? false : type.equals(TYPE_MY_FRIENDS);
	}
}
