/*
 * Adapts BaseHotDataManager to one topic: its own methods forward to the base setters and getters,
 * and each request gets this manager's topic as Special.
 */
package com.wellatia.data;

import com.wellatia.data.mode.itemlist.ItemListBaseReq;
import com.wellatia.data.mode.itemlist.LocationItemListReq;
import com.wellatia.data.mode.itemlist.SpecialItemListReq;

import java.util.List;

/**
 * The hot list of one topic (sent as Special).
 */
public class HotDataManager extends BaseHotDataManager {

	/**
	 * Separate from the base class's private topic, which holds the suggested topic; this one is
	 * the topic requested.
	 */
	private String topic = null;

	public void setCallback(DataRefreshCallback callback) {
		setRefreshCallback(callback);
	}

	/**
	 * Sets the distance code of later requests.
	 */
	public void fillPlaceholders(int distance) {
		setSortOrder(distance);
	}

	public void setLatitude(double latitude) {
		setMinPrice(latitude);
	}

	public void setLongitude(double longitude) {
		setMaxPrice(longitude);
	}

	/**
	 * Sets the topic of later requests.
	 */
	public void notifySuccess(String topic) {
		this.topic = topic;
	}

	public List getItems2() {
		return getList();
	}

	/**
	 * The name of the suggested other topic.
	 */
	public String getLastCursor() {
		return getTopic();
	}

	/**
	 * The cast holds because createParam always returns a SpecialItemListReq; until notifySuccess
	 * is called, topic is null.
	 */
	@Override
	protected void onBuildParams(ItemListBaseReq req) {
		((SpecialItemListReq) req).setSpecial(topic);
	}

	@Override
	protected LocationItemListReq createParam() {
		return new SpecialItemListReq();
	}
}
