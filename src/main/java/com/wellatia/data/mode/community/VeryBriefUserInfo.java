/*
 * Minimal user record decoded from JSON, holding an id, a nickname, a small avatar url and a
 * member flag, and serializable with a fixed serialVersionUID.
 */
package com.wellatia.data.mode.community;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class VeryBriefUserInfo implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	private static final String KEY_USER_ID = "UserId";
	private static final String KEY_NICK = "Nick";
	private static final String KEY_AVATAR = "SmallAvatar";
	private static final String KEY_IS_VIP = "isMember";
	
	
	private String userId;
	private String nick;
	private String avatarUrl;
	private boolean isVip;
	
	public static VeryBriefUserInfo newInstance()
	{
		return new VeryBriefUserInfo();
	}
	
	public VeryBriefUserInfo decodeJson(JSONObject json) throws JSONException
	{
		// UserId is the only required key. Its absence throws JSONException, which passes up
		// through PostReply.decodeJson2, so ReplyViews drops that whole reply.
		userId = json.getString(KEY_USER_ID);
		nick = json.optString(KEY_NICK, "");
		avatarUrl = json.optString(KEY_AVATAR, "");
		// The member flag comes from isMember and defaults to false, and isVip returns it.
		isVip = json.optBoolean(KEY_IS_VIP, false);
		return this;
	}
	
	public String getUserId()
	{
		return userId;
	}
	
	public String getNick()
	{
		return nick;
	}
	
	public String getAvatarUrl()
	{
		return avatarUrl;
	}
	
	public boolean isVip()
	{
		return isVip;
	}
}
