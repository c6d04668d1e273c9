/*
 * Converts the user's own profile between JSON and a Profile object. getProfile decodes a server
 * object, including the shipping-address list and the default-address index. addToJasonObject
 * writes the editable fields back into an object supplied by the caller. Both methods use
 * ShippingAddress for each address entry and reset defaultAddress to 0 when it falls outside the
 * addresses list. Blank optional strings are kept as null when decoding, and null fields are
 * skipped when encoding.
 */
package com.wellatia.data.mode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 存储我自己的个人信息 */
public class Profile implements Serializable {

	private static final long serialVersionUID = -7397307492088490894L;

	private static final String KEY_UNIONPAY_NUMBER = "UnionPayNumber";
	private static final String KEY_UNIONPAY_NAME = "UnionPayName";
	public static final String KEY_PROFILE = "profile";
	private static final String KEY_GENDER = "Gender";
	private static final String KEY_IS_UNIONPAY_VERIFIED = "UnionPayVerified";
	private static final String KEY_IS_AUTO_FEED = "autoFeed";

    public String bigAvatar;
    public String smallAvatar;
    public String nick;
    public String email;
    public String qq;
    public String mobile;
    public String sinaWeibo;
    public String tencentWeibo;
    public String province;
    public String city;

    public boolean isUserVerified;
    public String alipayId, alipayName;
    public boolean alipayVerified = false;
    public String tenpayId, tenpayName;
	public boolean tenpayVerified;
	
    // list of address
    public List addresses;
    /**
     * An index into addresses, not an address id; it is 0 whenever there are no addresses or the
     * stored id matched none of them.
     */
    public int defaultAddress = 0;// the index of the default address
	public String gender;
	
	public String unionpayNumber;
	public String unionpayName;
	public boolean isUnionpayVerified;

	public boolean isAutoFeed;
	
	public VipInfo vipInfo;
	
	public Profile() {
		// Auto feed starts on, the same as the true default used when autoFeed is absent from the
		// JSON.
		isAutoFeed = true;
	}

	public static Profile getProfile(final JSONObject jsonObject) {
		if (jsonObject == null) {
			return null;
		}
		Profile profile = new Profile();
		try {
			// The avatars keep an empty string when missing, unlike the later optional strings,
			// which stay null when blank.
			profile.bigAvatar = jsonObject.optString("BigAvatar").trim();
			profile.smallAvatar = jsonObject.optString("SmallAvatar").trim();
			// Nick is required: getString throws JSONException when it is missing, and the method
			// then returns null.
			profile.nick = jsonObject.getString("Nick").trim();
			String s = jsonObject.optString("Email").trim();
			if (s.length() > 0) {
				profile.email = s;
			}
			s = jsonObject.optString("QQNumber").trim();
			if (s.length() > 0) {
				profile.qq = s;
			}
			s = jsonObject.optString("MobileNumber").trim();
			if (s.length() > 0) {
				profile.mobile = s;
			}
			s = jsonObject.optString("SinaWeibo").trim();
			if (s.length() > 0) {
				profile.sinaWeibo = s;
			}
			s = jsonObject.optString("TencentWeibo").trim();
			if (s.length() > 0) {
				profile.tencentWeibo = s;
			}
			s = jsonObject.optString("Province").trim();
			if (s.length() > 0) {
				profile.province = s;
			}
			s = jsonObject.optString("City").trim();
			if (s.length() > 0) {
				profile.city = s;
			}
			profile.isUserVerified = jsonObject.optBoolean("verified", false);
			s = jsonObject.optString("AlipayId").trim();
			if (s.length() > 0) {
				profile.alipayId = s;
			}
			s = jsonObject.optString("AlipayName").trim();
			if (s.length() > 0) {
				profile.alipayName = s;
			}
			s = jsonObject.optString("TenpayId").trim();
			if (s.length() > 0) {
				profile.tenpayId = s;
			}
			s = jsonObject.optString("TenpayName").trim();
			if (s.length() > 0) {
				profile.tenpayName = s;
			}
			profile.alipayVerified = jsonObject.optBoolean("AlipayVerified");
			profile.tenpayVerified = jsonObject.optBoolean("TenpayVerified");
			// parsers shipping addresses
			if (jsonObject.has("ShippingAddresses")) {
				// getJSONArray throws when ShippingAddresses is present but not an array, which
				// fails the whole profile. Entries for which getShippingAddress returns null are
				// dropped, so list positions count only the kept entries.
				JSONArray array = jsonObject.getJSONArray("ShippingAddresses");
				int number = array.length();
				if (number > 0) {
					profile.addresses = new ArrayList(number);
					for (int i = 0; i < number; i++) {
						ShippingAddress addr = ShippingAddress
								.getShippingAddress(array.getJSONObject(i));
						if (addr != null) {
							profile.addresses.add(addr);
						}
					}
				}
			}
			// The id lookup runs only when there are two or more addresses; with one address the
			// index is 0. Example: kept ids a, b and c with DefaultShippingAddress "b" give 1, and
			// an unknown id gives 0.
			if ((profile.addresses != null) && (profile.addresses.size() > 1)) {
				s = jsonObject.optString("DefaultShippingAddress").trim();
				if (s.length() > 0) {
					profile.defaultAddress = getDefaultAddressIndexWithId(s,
							profile.addresses);
				}
			} else {
				profile.defaultAddress = 0;
			}
			if ((profile.addresses != null)
					&& (profile.defaultAddress >= profile.addresses.size())) {
				profile.defaultAddress = 0;
			}
			// Gender defaults to an empty string, while unionpayNumber and unionpayName use a null
			// default, so absent keys stay null.
			profile.gender = jsonObject.optString(KEY_GENDER, "");
			
			profile.unionpayNumber = jsonObject.optString(KEY_UNIONPAY_NUMBER, null);
			profile.unionpayName = jsonObject.optString(KEY_UNIONPAY_NAME, null);
			
			profile.isUnionpayVerified = jsonObject.optBoolean(KEY_IS_UNIONPAY_VERIFIED, false);
			profile.isAutoFeed = jsonObject.optBoolean(KEY_IS_AUTO_FEED, true);
			
			profile.vipInfo = VipInfo.getVipInfo(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return profile;
	}

	/**
	 * Returns the position of the first address whose addressId equals id, or 0 when none matches.
	 */
	private static int getDefaultAddressIndexWithId(final String id,
			final List addrs) {
		int index = 0;

		for (int i = 0; i < addrs.size(); i++) {
			ShippingAddress addr = (ShippingAddress) addrs.get(i);
			if (id.equals(addr.addressId)) {
				index = i;
				break;
			}
		}
		return index;
	}

	/**
	 * Adds the profile fields into the given object and returns that same object, or null if a put
	 * throws JSONException. Avatars, verification flags, isAutoFeed and vipInfo are not written.
	 */
	public JSONObject addToJasonObject(JSONObject jsonObject) {
		try {
			if (nick != null) {
				jsonObject.put("Nick", nick);
			}
			if (email != null) {
				jsonObject.put("Email", email);
			}
			if (qq != null) {
				jsonObject.put("QQNumber", qq);
			}
			if (mobile != null) {
				jsonObject.put("MobileNumber", mobile);
			}
			if (sinaWeibo != null) {
				jsonObject.put("SinaWeibo", sinaWeibo);
			}
			if (tencentWeibo != null) {
				jsonObject.put("TencentWeibo", tencentWeibo);
			}
			if (province != null) {
				jsonObject.put("Province", province);
			}
			if (city != null) {
				jsonObject.put("City", city);
			}
			if (alipayId != null) {
				jsonObject.put("AlipayId", alipayId);
			}
			if (alipayName != null) {
				jsonObject.put("AlipayName", alipayName);
			}
			if (tenpayId != null) {
				jsonObject.put("TenpayId", tenpayId);
			}
			if (tenpayName != null) {
				jsonObject.put("TenpayName", tenpayName);
			}
			if (addresses != null) {
				int number = addresses.size();
				// An out-of-range defaultAddress is reset to 0 on this object itself, and the
				// result is sent as the index alongside the address array.
				if ((defaultAddress < 0) || (defaultAddress >= addresses.size())) {
					defaultAddress = 0;
				}
				if (number > 0) {
					JSONArray array = new JSONArray();
					for (int i = 0; i < number; i++) {
						JSONObject json = ((ShippingAddress) addresses.get(i))
								.packAsJSONObject();
						if (json != null) {
							array.put(json);
						}
					}
					jsonObject.put("ShippingAddresses", array);
					jsonObject.put("DefaultShippingAddress", defaultAddress);
				} else {
					// An empty list is sent too: that is how the last address gets deleted.
					jsonObject.put("ShippingAddresses", new JSONArray());
				}
			}
			if (gender != null) {
				jsonObject.put(KEY_GENDER, gender);
			}
			
			// unionpayNumber and unionpayName are sent only together; if either is null, neither
			// key is written.
			if ((unionpayNumber != null) && (unionpayName != null)) {
				jsonObject.put(KEY_UNIONPAY_NUMBER, unionpayNumber);
				jsonObject.put(KEY_UNIONPAY_NAME, unionpayName);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			jsonObject = null;
		}

		return jsonObject;
	}
}
