/*
 * Holds a user's short profile. decodeJSON fills it from a server object, the instance
 * getUserBrief copies it from a UserDetail, and valide reports whether a uid is present.
 */
package com.wellatia.data.mode;

import java.io.Serializable;

import org.json.JSONObject;

public class UserBrief implements Serializable {

	private static final long serialVersionUID = -2293500299787830457L;
	
	public static final String KEY_USER_BRIEF = "user_brief";
	private String smallAvatar;
	private String nick = null;
	private String uid = null;
	private String source;
	private String sinaWeibo;
	private String phone;
	private boolean isVip;
	
	public UserBrief(){
		smallAvatar = null;
		nick = null;
		uid = null;
		source = null;
		sinaWeibo = null;
		phone = null;
		isVip = false;
	}
	
	public static UserBrief newInstance(){
		return new UserBrief();
	}
	
	/**
	 * Overwrites every field and returns this, or returns null for null input. optString("UserId")
	 * gives "" when the key is absent, so uid is non-null afterwards. Avatar and nick also default
	 * to "", while source, Weibo and phone stay null. isMember maps to isVip.
	 */
	public UserBrief decodeJSON(JSONObject json){
		if(null == json){
			return null;
		}
		uid = json.optString("UserId");
		smallAvatar = json.optString("SmallAvatar", "");
		nick = json.optString("Nick", "");
		source = json.optString("Source", null);
		sinaWeibo = json.optString("SinaWeibo", null);
		phone = json.optString("PhoneNumber", null);
		isVip = json.optBoolean("isMember", false);
		
		return this;
	}
	
    /**
     * Any exception during decoding is printed and turned into a null result rather than
     * propagated.
     */
    public static UserBrief getUserBrief(JSONObject json){
  		UserBrief result = null;
  		try {
  			if(null != json){
  				result = newInstance().decodeJSON(json);
  			}
  		} catch (Exception e) {
  			e.printStackTrace();
  		}
  		return result;
  	}
    
    /**
     * Copies four fields through UserDetail's delegating getters; sinaWeibo, phone and isVip keep
     * their current values, and null input changes nothing.
     */
    public void getUserBrief(UserDetail userDetail){
    	if(userDetail != null){
    		smallAvatar = userDetail.getSmallAvatar();
    		nick = userDetail.getNick();
    		uid = userDetail.getUid();
    		source = userDetail.getSource();
    	}
    }
    
    /**
     * True whenever uid is non-null, including the empty string.
     */
    public boolean valide(){
    	return uid != null;
    }
    
	public String getSmallAvatar() {
		return smallAvatar;
	}
	
	public void setSmallAvatar(String smallAvatar) {
		this.smallAvatar = smallAvatar;
	}
	
	public String getNick() {
		return nick;
	}
	
	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getSinaWeibo() {
		return sinaWeibo;
	}

	public void setSinaWeibo(String sinaWeibo) {
		this.sinaWeibo = sinaWeibo;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public boolean isVip() {
		return isVip;
	}

	public void setVip(boolean isVip) {
		this.isVip = isVip;
	}
}
