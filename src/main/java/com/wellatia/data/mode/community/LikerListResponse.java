/*
 * Decodes a page of likers from the Data object that DataResponse extracts: a total, a start
 * offset and a list of UserTimeInfo entries. Entries that fail to decode are dropped one at a
 * time, but a failure on the array itself abandons the whole list. getList and getCount return the
 * same list and total through PagedResult.
 */
package com.wellatia.data.mode.community;

import com.wellatia.data.mode.PagedResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LikerListResponse extends DataResponse implements PagedResult
{
	private final String listKey = "likeList";
	private int total;
	private int from;
	private List likers;
	
	@Override
	protected void decodeData(JSONObject data2)
	{
		try
		{
			total = data2.optInt(CommunityConstants.KEY_TOTAL, 0);
			from = data2.optInt(CommunityConstants.KEY_FROM, 0);
			// When likeList is missing this value is null, and parseLikers fails on it. The catch
			// below prints the error and likers stays null, while total and from have already been
			// set.
			JSONArray likersJson = data2.optJSONArray(listKey);
			likers = parseLikers(likersJson);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private List parseLikers(JSONArray likersJson) throws JSONException
	{
		List likers = new ArrayList();
		int length = likersJson.length();
		for (int i = 0; i < length; i++)
		{
			JSONObject likerJson = likersJson.getJSONObject(i);
			UserTimeInfo liker = parseLiker(likerJson);
			// parseLiker returns null for an entry whose decode throws, so a page of 10 entries
			// with one bad entry yields 9 likers.
			if (liker != null)
			{
				likers.add(liker);
			}
		}
		return likers;
	}

	private UserTimeInfo parseLiker(JSONObject likerJson)
	{
		UserTimeInfo liker;
		try
		{
			liker = UserTimeInfo.create().decodeJson(likerJson);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			liker = null;
		}
		return liker;
	}

	@Override
	public int getCount()
	{
		return total;
	}

	public int getFrom()
	{
		return from;
	}

	public List getLikers()
	{
		return likers;
	}

	@Override
	public List getList()
	{
		return likers;
	}
}
