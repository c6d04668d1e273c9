/*
 * Holds a full user profile decoded from one flat JSON object. The brief part goes into a nested
 * UserBrief read from the same object, and this class adds avatars, social links, favorite places,
 * three friend lists and VIP data. getUserDetail wraps decodeJSON and turns a JSONException into
 * null. The avatar, nick, uid and source getters delegate to the nested UserBrief, so decodeJSON
 * or setUserBrief must run before them.
 */
package com.wellatia.data.mode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserDetail implements Serializable {
	private static final long serialVersionUID = -2185922405548661384L;

	public static final String KEY_USER_DETAIL = "user_detail";
	
	private String bigAvatar;
	/**
	 * These are raw lists: as decodeJSON fills them, the friend lists hold UserBrief objects and
	 * favoriteSites holds Strings.
	 */
	private List commonFriends;
	private List qqFriends;
	private List phoneFriends;
	private UserBrief userBrief;
	private String mobile;
	private String sinaWeibo;
	private String tencentWeibo;
	private String qZone;
	private String weiboUrl;
	private String wechatUrl;
	private String tencentWeboUrl;
	private String qzoneUrl;
	private String renrenUrl;
	
	public boolean isMember;
	public VipInfo vipInfo;
	
	
	private List favoriteSites;
	public UserDetail(){
		bigAvatar = null;
		favoriteSites = null;
		commonFriends = null;
		userBrief = null;
		mobile = null;
		sinaWeibo = null;
		tencentWeibo = null;
		qZone = null;
		weiboUrl = null;
		wechatUrl = null;
		tencentWeboUrl = null;
		qzoneUrl = null;
		qqFriends = null;
		phoneFriends = null;
		vipInfo = null;
		isMember = false;
	}
	
	public static UserDetail newInstance(){
		return new UserDetail();
	}
	
	/**
	 * Returns null only for null input; otherwise it returns this. UserBrief reads the same
	 * object, so a key such as SinaWeibo is stored both there and here.
	 */
	public UserDetail decodeJSON(JSONObject json) throws JSONException{
		if(null == json){
			return null;
		}
		userBrief =  UserBrief.newInstance().decodeJSON(json);	
		if(userBrief == null){
			return null;
		}
		// The null fallback leaves absent keys null here, unlike the "" defaults UserBrief uses
		// for avatar and nick.
		bigAvatar = json.optString("BigAvatar", null);
		mobile = json.optString("MobileNumber", null);
		sinaWeibo = json.optString("SinaWeibo", null);
		tencentWeibo = json.optString("TencentWeibo", null);
		qZone = json.optString("QZone", null);
		weiboUrl = json.optString("weiboLink", null);
		tencentWeboUrl = json.optString("tencentWeiboLink", null);
		wechatUrl = json.optString("wechatLink", null);
		qzoneUrl = json.optString("qzoneLink", null);
		renrenUrl = json.optString("renrenLink", null);
		
		// A FavoritePlaces value that is not an array throws JSONException out of this method,
		// which makes getUserDetail return null. An empty array leaves favoriteSites null.
		if(json.has("FavoritePlaces")){
			JSONArray places = json.getJSONArray("FavoritePlaces");
			final int placeCount = places.length();
			if(placeCount > 0){
				List array = new ArrayList(placeCount);
				String place;
				for (int i = 0; i < placeCount; i++) {
					place = places.getString(i);
					array.add(place);
				}
				favoriteSites = array;
			}
		}
		
		// Each friend list is null when its key is absent or getFriends fails; the contactsFriends
		// key fills phoneFriends.
		if(json.has("commonFriends")){
			commonFriends = getFriends(json, "commonFriends");
		}
		
		if(json.has("qqFriends")){
			qqFriends = getFriends(json, "qqFriends");
		}
		
		if(json.has("contactsFriends")){
			phoneFriends = getFriends(json, "contactsFriends");
		}
		isMember = json.optBoolean("isMember", false);
		// vipInfo is null when the object has no dealCount key, or when memberStatus is missing
		// and the exception is caught below.
		vipInfo = getVipInfo(json);
		return this;
	}
	
	public static UserDetail getUserDetail(JSONObject json){
		UserDetail result = null;
		try {
			if(null != json){
				result = newInstance().decodeJSON(json);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	private static VipInfo getVipInfo(JSONObject json)  {
		VipInfo result = null;
		try {
			result = VipInfo.getVipInfo(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * Returns null for an empty array or on any exception, so a single element that is not an
	 * object discards the whole list. Entries for which getUserBrief returns null are skipped
	 * rather than added.
	 */
	private static List getFriends(JSONObject json, String key){
		try {
			JSONArray commonFriendsJSON = json.getJSONArray(key);
			final int commonFriendsCount = commonFriendsJSON.length();
			if(commonFriendsCount > 0){
				List array = new ArrayList(commonFriendsCount);
				UserBrief friends;
				for (int i = 0; i < commonFriendsCount; i++) {
					friends = UserBrief.getUserBrief(commonFriendsJSON.getJSONObject(i));
					if(friends != null){
						array.add(friends);
					}
				}
				return array;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public String getBigAvatar() {
		return bigAvatar;
	}

	public void setBigAvatar(String bigAvatar) {
		this.bigAvatar = bigAvatar;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getSinaWeibo() {
		return sinaWeibo;
	}

	public void setSinaWeibo(String sinaWeibo) {
		this.sinaWeibo = sinaWeibo;
	}

	public String getTencentWeibo() {
		return tencentWeibo;
	}

	public void setTencentWeibo(String tencentWeibo) {
		this.tencentWeibo = tencentWeibo;
	}

	public String getqZone() {
		return qZone;
	}

	public void setqZone(String qZone) {
		this.qZone = qZone;
	}
	
	public List getFavoriteSites() {
		return favoriteSites;
	}
	
	public void setFavoriteSites(List favoriteSites) {
		this.favoriteSites = favoriteSites;
	}
	
	public List getCommonFriends() {
		return commonFriends;
	}

	public void setCommonFriends(List commonFriends) {
		this.commonFriends = commonFriends;
	}

	public UserBrief getUserBrief() {
		return userBrief;
	}

	public void setUserBrief(UserBrief userBrief) {
		this.userBrief = userBrief;
	}

	public String getSmallAvatar() {
		return userBrief.getSmallAvatar();
	}
	
	public String getNick() {
		return userBrief.getNick();
	}

	public String getUid() {
		return userBrief.getUid();
	}

	public String getSource() {
		return userBrief.getSource();
	}
	

	public String getWeiboUrl() {
		return weiboUrl;
	}
	

	public void setWeiboUrl(String weiboUrl) {
		this.weiboUrl = weiboUrl;
	}
	

	public String getWechatUrl() {
		return wechatUrl;
	}
	

	public void setWechatUrl(String wechatUrl) {
		this.wechatUrl = wechatUrl;
	}
	

	public String getTencentWeboUrl() {
		return tencentWeboUrl;
	}
	

	public void setTencentWeboUrl(String tencentWeboUrl) {
		this.tencentWeboUrl = tencentWeboUrl;
	}
	

	public String getQzoneUrl() {
		return qzoneUrl;
	}
	

	public void setQzoneUrl(String qzoneUrl) {
		this.qzoneUrl = qzoneUrl;
	}

	public List getQqFriends() {
		return qqFriends;
	}

	public void setQqFriends(List qqFriends) {
		this.qqFriends = qqFriends;
	}

	public List getPhoneFriends() {
		return phoneFriends;
	}

	public void setPhoneFriends(List phoneFriends) {
		this.phoneFriends = phoneFriends;
	}

	/**
	 * True if the isMember flag is set or vipInfo reports status YES. For example, isMember false
	 * with memberStatus 2 (EXPIRE) gives false.
	 */
	public boolean isVip() {
		return isMember || (vipInfo != null && vipInfo.isVip());
	}


	public String getRenrenUrl() {
		return renrenUrl;
	}


	public void setRenrenUrl(String renrenUrl) {
		this.renrenUrl = renrenUrl;
	}
	
}
