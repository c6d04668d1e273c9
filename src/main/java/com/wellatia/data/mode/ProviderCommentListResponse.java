/*
 * Decodes one page of provider comments: the total count, the starting offset and ProviderComment
 * objects built from the "commentList" array. getCount and getList fulfil PagedResult.
 */
package com.wellatia.data.mode;

import com.wellatia.data.mode.community.DataResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProviderCommentListResponse extends DataResponse implements PagedResult {

	private final String commentListKey = "commentList";
	
	private int total;
	private int from;
	private List comments;

	@Override
	protected void decodeData(JSONObject upgradeData) {
		total = upgradeData.optInt("total", 0);
		from = upgradeData.optInt("from", 0);
		
		JSONArray itemArray = upgradeData.optJSONArray(commentListKey);
		if (itemArray != null) {
			int count = itemArray.length();
			if (count > 0) {
			    // The list is created only for a non-empty array, so getList returns null rather
			    // than an empty list when the array is missing or empty.
			    comments = new ArrayList(count);
				for (int i = 0; i < count; ++i) {
					try {
						ProviderComment comment = ProviderComment.fromJson(itemArray.getJSONObject(i));
						if (comment != null) {
							comments.add(comment);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	@Override
	public int getCount() {
		return total;
	}

	public int getFrom() {
		return from;
	}

	@Override
	public List getList() {
		return comments;
	}
}
