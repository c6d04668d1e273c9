/*
 * Turns a response data object into a paged list of reply details. decodeData reads total and
 * from, then passes the complexReplyList array, when present, to decodeReplies. decodeReplies
 * hands each entry to decodeReply, which returns null when an entry fails, so that entry is
 * dropped. getCount reports the server total, not the list size, and getList and
 * getComplexReplyList return the same list.
 */
package com.wellatia.data.mode.community;

import com.wellatia.data.mode.PagedResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComplexReplyListResp extends DataResponse implements PagedResult {
	/**
	 * 列表的key值
	 */
	private final String listKey = "complexReplyList";
	/**
	 * 数量
	 */
	private int total;
	/**
	 * 从第几条开始
	 */
	private int from;
	/**
	 * 复杂回复的数据
	 */
	private List complexReplyList;
	
	

	/**
	 * 数据解析
	 */
	@Override
	protected void decodeData(JSONObject data) {
		try {
			total = data.optInt("total", 0);
			from = data.optInt("from", 0);
			// A missing or non-array key leaves the list null, whereas an empty array yields an
			// empty list.
			JSONArray replyList = data.optJSONArray(listKey);
			if(replyList != null) {
				complexReplyList = decodeReplies(replyList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	
	/**
	 * 数据解析成MyReplyDetail列表
	 * @param data 回复数组
	 * @return 解析出的回复列表
	 * @throws JSONException
	 */
	private List decodeReplies(JSONArray data) throws JSONException {
		List decodeReplyList = new ArrayList();
		MyReplyDetail replyDetail;
		for(int i = 0, count = data.length(); i < count; ++i) {
			// getJSONObject throws for a non-object element; that reaches decodeData's catch, so
			// total and from are kept but the list stays null.
			replyDetail = decodeReply(data.getJSONObject(i));
			if(replyDetail != null) {
				decodeReplyList.add(replyDetail);
			}
		}
		return decodeReplyList;
	}
	
	
	/**
	 * 解析回复评论层
	 * @param data 单条回复
	 * @return 解析失败时为null
	 */
	private MyReplyDetail decodeReply(JSONObject data){
		MyReplyDetail replyDetail = null;
		try {
			replyDetail = MyReplyDetail.newInstance().decodeJson(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return replyDetail;
	}
	

	@Override
	public int getCount() {
		return total;
	}


	public int getFrom() {
		return from;
	}


	public List getComplexReplyList() {
		return complexReplyList;
	}


	@Override
	public List getList() {
		return complexReplyList;
	}
}
