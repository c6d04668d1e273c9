/*
 * Holds a shipping address that converts to and from JSON with capitalized keys and compares by
 * value. getShippingAddress requires name, phone, province and city; street, post code and id are
 * optional.
 */
package com.wellatia.data.mode;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ShippingAddress implements Serializable {
	private static final long serialVersionUID = -5475939196629493163L;
	
	public static final String KEY_ADDRESS = "shipping_address";
	
	public String name = null; //收货人联系人姓名
	public String phoneNumber = null; //收货人联系人联系电话
	public String province = null; // 收货地址省份
	public String city = null; // 收货地址城市
	public String street = null; // 收货地址街区
	public String postCode = null; // 收货地址邮政编码
	public String addressId ;
	
	/**
	 * Puts all seven fields; a null field leaves its key out, because org.json's put removes keys
	 * with null values. Returns null if a put throws.
	 */
	public JSONObject packAsJSONObject(){
		JSONObject result = new JSONObject();
		try{
			result.put("Name", name);
			result.put("PhoneNumber", phoneNumber);
			result.put("Province", province);
			result.put("City", city);
			result.put("Street", street);
			result.put("PostCode", postCode);
			result.put("AddressId", addressId);
		}catch(JSONException e){
			e.printStackTrace();
			result = null;
		}
		return result;
	}
	
	/**
	 * A missing Name, PhoneNumber, Province or City makes getString throw, so the whole result is
	 * null. Optional fields are trimmed and kept only when non-empty; e.g. a Street of "  " leaves
	 * street null.
	 */
	public static ShippingAddress getShippingAddress(JSONObject obj){
		ShippingAddress address = null;
		if(obj != null){
			address = new ShippingAddress();
			try{
				address.name = obj.getString("Name").trim();
				address.phoneNumber = obj.getString("PhoneNumber").trim();
				address.province = obj.getString("Province").trim();
				address.city = obj.getString("City").trim();
				String temp = obj.optString("Street").trim();
				if(temp.length()>0){
					address.street = temp;
				}
				temp = obj.optString("PostCode").trim();
				if(temp.length()>0){
					address.postCode = temp;;
				}
				temp = obj.optString("AddressId").trim();
				if(temp.length()>0){
					address.addressId = temp;;
				}
			}catch(JSONException e){
				e.printStackTrace();
				address = null;
			}
		}
		return address;
	}
	
	@Override
	public boolean equals(Object other) {
		if(other instanceof ShippingAddress){
			ShippingAddress another =(ShippingAddress)other;
			if(((name != null && name.equals(another.name))
					|| (name == null && another.name == null))
					&& ((phoneNumber != null && phoneNumber.equals(another.phoneNumber))
					|| (phoneNumber == null && another.phoneNumber == null))
					&& ((province != null && province.equals(another.province))
					|| (province == null && another.province == null))
					&& ((city != null && city.equals(another.city))
					|| (city == null && another.city == null))
					&& ((street != null && street.equals(another.street))
					|| (street == null && another.street == null))
					&& ((postCode != null && postCode.equals(another.postCode))
					|| (postCode == null && another.postCode == null))){
				return true;
			}else{
				return false;
			}
		}else{
			return false;
		}
	}
}
