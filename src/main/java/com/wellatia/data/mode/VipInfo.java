/*
 * Holds a user's membership status and deal count and decides whether a new item may be added. It
 * also maps plan type codes 0, 1 and 2 to a fee and a duration label.
 */
package com.wellatia.data.mode;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class VipInfo implements Serializable{
	private static final long serialVersionUID = 1045581294860748516L;

	private static final String KEY_DEAL_COUNT = "dealCount";
	private static final String KEY_MEMBER_STATUS = "memberStatus";
	private static final String KEY_EXPIRATION_TIME = "expirationTime";
	private static final String KEY_SERVICE_QQ = "serviceQQ";
	
	private static final int MAX_DEAL_COUNT_FOR_NO_VIP = 30;

	public String serviceQQ;
	public int dealCount;
	public VipType memberStatus;
	public String expirationTime;
	
	/**
	 * Returns null when dealCount is absent. When it is present, memberStatus must be an int or
	 * JSONException propagates. expirationTime and serviceQQ become "" when missing.
	 */
	public static VipInfo getVipInfo(JSONObject jInfo) throws JSONException{
		VipInfo info = null;
		if (jInfo.has(KEY_DEAL_COUNT)) {
			info = new VipInfo();
			info.dealCount = jInfo.getInt(KEY_DEAL_COUNT);
			info.memberStatus = VipType.getVipType(jInfo.getInt(KEY_MEMBER_STATUS));
			info.expirationTime = jInfo.optString(KEY_EXPIRATION_TIME);
			info.serviceQQ = jInfo.optString(KEY_SERVICE_QQ);
		}
	    return info;
	}
	
	/**
	 * Non-YES users, including EXPIRE, are allowed fewer than 30 deals: a dealCount of 29 passes
	 * and 30 does not.
	 */
	public boolean canIAddItem(){
		return memberStatus == VipType.YES || dealCount < MAX_DEAL_COUNT_FOR_NO_VIP;
	}
	
	public boolean isVip(){
		return memberStatus == VipType.YES;
	}
	
	/**
	 * Any type other than 0, 1 or 2 yields 0. getVipDueTimeString uses the same codes and returns
	 * "" for any other code.
	 */
	public static int getVipFee(int type){
		int fee = 0;
		switch (type) {
		case 0:
			fee = 30;
			break;
		case 1:
			fee = 50;
			break;
		case 2:
			fee = 90;
			break;
		default:
			break;
		}
		return fee;
	}
	
	public static String getVipDueTimeString(int type){
		String time = "";
		switch (type) {
		case 0:
			time = "三个月";
			break;
		case 1:
			time = "半年";
			break;
		case 2:
			time = "一年";
			break;
		default:
			break;
		}
		return time;
	}
}
