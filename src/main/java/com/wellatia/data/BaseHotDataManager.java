/*
 * Builds every request through buildRequest, which asks the subclass for a LocationItemListReq and
 * fills in the filter "hot", the session, the position and the distance before two subclass hooks
 * run. A refresh fetches the first page, load-more continues from the selected count, and former
 * pages count back from a given remaining count. A reply of type TopicAndCategoryList also updates
 * the suggestion fields and triggers the refresh callback.
 */
package com.wellatia.data;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.itemlist.ItemListBaseReq;
import com.wellatia.data.mode.itemlist.LocationItemListReq;
import com.wellatia.data.mode.itemlist.TopicAndCategoryList;
import com.wellatia.image.DataLoader;

import java.util.List;

/**
 * Pages the "hot" filter around a location and distance. The reply's MoreSuggestion part (other
 * topic or category with a few items) is kept and announced through the DataRefreshCallback.
 */
public abstract class BaseHotDataManager extends AdapterDataManager {

	private final int PAGE_SIZE = 20;

	private DataRefreshCallback refreshCallback;

	/**
	 * -1 and NO_LOCATION are sent until the setters are called.
	 */
	private int distance = -1;
	private double latitude = ItemListBaseReq.NO_LOCATION;
	private double longitude = ItemListBaseReq.NO_LOCATION;

	/**
	 * Overwritten with whatever each TopicAndCategoryList reply holds.
	 */
	private List list = null;
	private String topic = null;
	private String category = null;

	public void setRefreshCallback(DataRefreshCallback refreshCallback) {
		this.refreshCallback = refreshCallback;
	}

	/**
	 * The sort order is sent as the distance code.
	 */
	public void setSortOrder(int order) {
		this.distance = order;
	}

	/**
	 * The minimum price slot carries the latitude.
	 */
	public void setMinPrice(double latitude) {
		this.latitude = latitude;
	}

	/**
	 * The maximum price slot carries the longitude.
	 */
	public void setMaxPrice(double longitude) {
		this.longitude = longitude;
	}

	/**
	 * Items of the suggested other topic or category, or null.
	 */
	public List getList() {
		return list;
	}

	public String getTopic() {
		return topic;
	}

	public String getCategory() {
		return category;
	}

	protected void onBuildParams(ItemListBaseReq req) {
	}

	protected void onBuildRequest(ItemListBaseReq req) {
	}

	protected void onExtraParsed(TopicAndCategoryList result) {
	}

	protected abstract LocationItemListReq createParam();

	private ItemListBaseReq buildRequest() {
		LocationItemListReq req = createParam();
		req.setFilter("hot");
		req.setSessionId(UserSession.getSessionId());
		req.setLatitude(latitude);
		req.setLongitude(longitude);
		req.setDistance(distance);
		// Both hooks run after the shared fields are set, so a subclass can override any of them.
		onBuildParams(req);
		onBuildRequest(req);
		return req;
	}

	@Override
	protected void onResponseParsed(ApiResponse parsedResponse) {
		// Other reply types leave the suggestion fields and the callback untouched.
		if (parsedResponse instanceof TopicAndCategoryList) {
			TopicAndCategoryList result = (TopicAndCategoryList) parsedResponse;
			list = result.getItems3();
			topic = result.getSpecial();
			category = result.getCategory();
			onExtraParsed(result);
			if (refreshCallback != null) {
				refreshCallback.onRefreshRequired();
			}
		}
	}

	@Override
	protected DataLoader createRefreshRequest() {
		ItemListBaseReq req = buildRequest();
		// A refresh always starts at 0 with a full page.
		req.setLimit(PAGE_SIZE);
		req.setFrom(0);
		return req;
	}

	@Override
	protected DataLoader createLoadMoreRequest() {
		int remaining = getRemainingCount();
		// Example: 35 left gives a page of 20, and 5 left gives 5; the offset is the number of
		// items already selected.
		int limit = remaining > PAGE_SIZE ? PAGE_SIZE : remaining;
		ItemListBaseReq req = buildRequest();
		req.setLimit(limit);
		req.setFrom(getSelectedCount());
		return req;
	}

	@Override
	protected DataLoader createFormerRequest(int remaining) {
		int limit = remaining > PAGE_SIZE ? PAGE_SIZE : remaining;
		// Pages backwards, ending at remaining: 45 gives 20 items from 25, and 12 gives 12 items
		// from 0.
		int from = remaining > PAGE_SIZE ? remaining - PAGE_SIZE : 0;
		ItemListBaseReq req = buildRequest();
		req.setLimit(limit);
		req.setFrom(from);
		return req;
	}
}
