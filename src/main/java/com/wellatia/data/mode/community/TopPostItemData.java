/*
 * Holds a top post entry made of a title plus the push data parsed from its url, which the getters
 * expose as a type and content pair.
 */
package com.wellatia.data.mode.community;

import com.wellatia.push.PushData;

import java.io.Serializable;

import org.json.JSONObject;

public class TopPostItemData implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	private static final String KEY_URL = "url";
	
	
	private String title;
	private PushData pushData;
	
	private TopPostItemData()
	{
	}
	
	public static TopPostItemData newInstance()
	{
		return new TopPostItemData();
	}
	
	public TopPostItemData decodeJson(JSONObject json)
	{
		title = json.optString(CommunityConstants.KEY_TITLE, "");
		String url = json.optString(KEY_URL);
		pushData = PushData.getPushData(url);
		// If PushData.getPushData gives null for the url, decodeJson throws NullPointerException.
		// A chained newInstance().decodeJson call therefore never yields an instance whose
		// pushData is null.
		if (pushData == null)
		{
			throw new NullPointerException("Invalid url for top post item.");
		}
		return this;
	}
	
	public String getTitle()
	{
		return title;
	}
	
	public String getDataType()
	{
		return pushData.type;
	}
	
	public String getDataContent()
	{
		return pushData.data;
	}
}
