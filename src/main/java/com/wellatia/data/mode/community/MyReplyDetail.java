/*
 * Decodes one of the user's replies with its thread: the reply under myReply, its quote, the
 * replies list and a total. decodeJson fills the fields in place and returns this, so calls chain
 * from newInstance.
 */
package com.wellatia.data.mode.community;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyReplyDetail
{
	private static final String KEY_MY_REPLY = "myReply";
	
	private PostReply myReply;
	private String quote;
	private List replyList;
	private int total;
	
	public static MyReplyDetail newInstance()
	{
		return new MyReplyDetail();
	}
	
	public MyReplyDetail decodeJson(JSONObject json) throws JSONException
	{
		// myReply is required, and a missing object or a failing PostReply decode throws. A
		// missing replyList only leaves replyList null.
		JSONObject myReplyJson = json.getJSONObject(KEY_MY_REPLY);
		myReply = PostReply.newInstance().decodeJson2(myReplyJson);
		quote = myReplyJson.optString(CommunityConstants.KEY_QUOTE, "");
		JSONArray replyListJson = json.optJSONArray(CommunityConstants.KEY_REPLY_LIST);
		if (replyListJson != null)
		{
			replyList = ReplyViews.parseReplies(replyListJson);
		}
		total = json.optInt(CommunityConstants.KEY_TOTAL, 0);
		return this;
	}
	
	
	public PostReply getMyReply()
	{
		return myReply;
	}
	
	public String getQuote()
	{
		return quote;
	}
	
	public List getReplyList()
	{
		return replyList;
	}
	
	public int getTotal()
	{
		return total;
	}
}
