/*
 * Decodes a post list response into two lists of PostItemData, the main list and a nearby list,
 * plus paging and zone fields. decodeData reads each part in a fixed order and sends both arrays
 * through decodePosts. decodePosts relies on decodePost returning null for an entry that fails, so
 * that entry is skipped. getList exposes only the main list, and getCount the server total.
 */
package com.wellatia.data.mode.community;

import com.wellatia.data.mode.PagedResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostListResp extends DataResponse implements PagedResult {
	/**
	 * 动态列表(附近的)键
	 */
	private final String nearbyPostListKey = "nearbyPostList";
	/**
	 * 动态列表关键字
	 */
	private final String postListKey = "postList";
	/**
	 * 当前用户所在的区名字
	 */
	private static final String ZONE_NAME_KEY = "myZoneName";
	/**
	 * 当前用户所在区Id
	 */
	private static final String ZONE_ID_KEY = "myZoneId";
	/**
	 * 区域总数
	 */
	private static final String ZONE_TOTAL_KEY = "zoneTotal";
	/**
	 * 第几条数据标记
	 */
	private int from;
	/**
	 * 动态列表(附近的)
	 */
	private List nearbyPostList;
	/**
	 * 动态列表
	 */
	private List postList;
	/**
	 * 全部数量
	 */
	private int total;
	/**
	 * 区域总数
	 */
	private int zoneTotal;
	/**
	 * 当前用户所在区Id
	 */
	private int myZoneId;
	/**
	 * 当前用户所在的区的名字
	 */
	private String myZoneName;

	@Override
	protected void decodeData(final JSONObject data) {
		try {
			// parse info
			total = data.optInt("total", 0);
			from = data.optInt("from", 0);
			// An absent or non-array key leaves the matching list null rather than empty.
			JSONArray postList = data.optJSONArray(postListKey);
			if (postList != null) {
				// parse data
				this.postList = decodePosts(postList);
			}
			// 解析附近的动态列表
			JSONArray nearbyPostList = data.optJSONArray(this.nearbyPostListKey);
			if (nearbyPostList != null) {
				// parse data
				this.nearbyPostList = decodePosts(nearbyPostList);
			}

			// These run last, so a JSONException from a non-object array element skips them:
			// zoneTotal and myZoneId stay 0 and myZoneName null, while total, from and any list
			// built earlier are kept.
			zoneTotal = data.optInt(ZONE_TOTAL_KEY);
			myZoneId = data.optInt(ZONE_ID_KEY);
			// optString without a fallback yields an empty string when the key is missing.
			myZoneName = data.optString(ZONE_NAME_KEY);

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 解析动态数据为PostItemData集合
	 *
	 * @param data
	 *            待解析的列表
	 * @return 动态集合
	 * @throws JSONException
	 */
	private List decodePosts(final JSONArray data) throws JSONException {
		final List decodedPostList = new ArrayList();
		for (int i = 0, count = data.length(); i < count; ++i) {
			// getJSONObject throws for a non-object element, which ends the whole list rather than
			// skipping that one entry.
			PostItemData detail = decodePost(data.getJSONObject(i));
			if (detail != null) {
				decodedPostList.add(detail);
			}
		}
		return decodedPostList;
	}

	/**
	 * 解析PostItemData
	 *
	 * @param data 单条动态
	 * @return PostItemData
	 */
	private PostItemData decodePost(final JSONObject data) {
		PostItemData detail = null;
		try {
			detail = PostItemData.newInstance().decodeJson(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return detail;
	}

	/*
	 * (non-Javadoc)
	 * @see com.wellatia.data.mode.PagedResult#getCount()
	 */
	@Override
	public int getCount() {
		return total;
	}

	public int getFrom() {
		return from;
	}

	public List getPostList() {
		return postList;
	}

	/**
	 * 获取附近动态列表
	 * 
	 * @return	nearbyPostList 指定区域的动态列表
	 */
	public List getNearbyPostList() {
		return nearbyPostList;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.wellatia.data.mode.PagedResult#getList()
	 */
	@Override
	public List getList() {
		return postList;
	}

	public int getZoneTotal() {
		return zoneTotal;
	}

	public int getMyZoneId() {
		return myZoneId;
	}

	public String getMyZoneName() {
		return myZoneName;
	}
}
