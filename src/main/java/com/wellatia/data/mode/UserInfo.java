/*
 * Parses the reply's Data object into the session id, user id, avatar, nickname, bound mobile
 * number, credentials for five linked accounts and VIP info. handleData reads the fields in a
 * fixed order, then calls decodeExtraData, an empty hook that subclasses can override to read more
 * from the same Data object, and then runs VipInfo.getVipInfo.
 */
package com.wellatia.data.mode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息实体类
 *
 */
public class UserInfo extends ApiResponse {
	private String userId;
	private String sessionId;
	//头像路径
	private String smallAvatar;
	//昵称
	private String nick;
    //绑定的手机号码
    private static final String BIND_MOBILE_KEY = "BindMobile";
    private String bindMobile = null;
	//微博授权数据
	private OpenIdCredentials weiboAuth;
	private OpenIdCredentials qqAuth;
	private OpenIdCredentials renrenAuth;
	private OpenIdCredentials dymAuth;
	private OpenIdCredentials weixinAuth;
	private final String dymAuthKey = "DYMAuthData";
	private final String weixinAuthKey = "WeixinAuthData";
	//用户vip信息
	public VipInfo vipInfo;

	@Override
	public void handleData(JSONObject jsonObject) {
		if(jsonObject != null){
			try {
				JSONObject data = jsonObject.getJSONObject("Data");
				// SessionId and UserId are required: if either is missing, getString throws, the
				// error is printed, and no field read after it, including the hook and vipInfo, is
				// assigned.
				this.sessionId = data.getString("SessionId");
				this.userId = data.getString("UserId");
				// optString gives an empty string for a missing avatar or nick, while the bound
				// mobile stays null when absent and is trimmed otherwise.
				this.smallAvatar = data.optString("SmallAvatar");
				this.nick = data.optString("Nick");
                //绑定的手机号码
                String bindMobile = data.optString(BIND_MOBILE_KEY,null);
                if(bindMobile != null){
                    this.bindMobile = bindMobile.trim();
                }
				qqAuth = OpenIdCredentials.fromJson(data.optJSONObject("QQAuthData"));
				weiboAuth = OpenIdCredentials.fromJson(data.optJSONObject("WeiboAuthData"));
				renrenAuth = OpenIdCredentials.fromJson(data.optJSONObject("RenRenAuthData"));
				dymAuth = OpenIdCredentials.fromJson(data.optJSONObject(dymAuthKey));
				weixinAuth = OpenIdCredentials.fromJson(data.optJSONObject(weixinAuthKey));

				decodeExtraData(data);

                // vipInfo is public and is assigned on each successful handleData call.
                vipInfo = VipInfo.getVipInfo(data);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	protected void decodeExtraData(JSONObject jsonObject){

	}

	public String getUserId() {
		return userId;
	}

	public String getSessionId() {
		return sessionId;
	}

	public String getSmallAvatar() {
		return smallAvatar;
	}

	public String getNick() {
		return nick;
	}

	public OpenIdCredentials getWeiboAuth() {
		return weiboAuth;
	}

	public OpenIdCredentials getQqAuth() {
		return qqAuth;
	}

    public String getBindMobile() {
        return bindMobile;
    }

	public OpenIdCredentials getRenrenAuth() {
		return renrenAuth;
	}

	public void setRenrenAuth(OpenIdCredentials renrenAuth) {
		this.renrenAuth = renrenAuth;
	}

	public OpenIdCredentials getDymAuth() {
		return dymAuth;
	}

	public OpenIdCredentials getWeixinAuth() {
		return weixinAuth;
	}
}
