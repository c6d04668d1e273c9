/*
 * Base for item list responses. handleData reads the Data object's Total, optional From, Filter
 * and Items, and decodes each entry through the subclass's decodeItem. It then calls the
 * afterDecode hook with the same Data object. total and from stay -1 until a response supplies
 * them.
 */
package com.wellatia.data.mode.itemlist;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.ItemBrief;
import com.wellatia.data.mode.PagedResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ItemListBaseResp extends ApiResponse implements
		PagedResult {

	private List items;
	private int total;
	private int from;
	private String filter;

	public ItemListBaseResp() {

		this.items = null;
		this.total = -1;
		this.from = -1;
		this.filter = null;

	}

	@Override
	public void handleData(final JSONObject result) {

		if (result != null) {
			JSONObject dataObj;
			try {
				dataObj = result.getJSONObject("Data");
				// Total, Filter and Items are required; a missing one throws, and since fields are
				// assigned in order, the earlier ones keep their new values while items and
				// afterDecode are skipped.
				this.total = dataObj.getInt("Total");
				if (dataObj.has("From")) {
					this.from = dataObj.getInt("From");
				}
				this.filter = dataObj.getString("Filter");
				decodeItems(dataObj.getJSONArray("Items"));
				afterDecode(dataObj);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	public List getItems() {
		return items;
	}

	protected void afterDecode(JSONObject result) {

	}

	public void setItems(List items) {

		this.items = items;

	}

	@Override
	public int getCount() {
		return total;
	}

	public void setTotal(final int total) {
		this.total = total;
	}

	public int getFrom() {
		return from;
	}

	public void setFrom(final int from) {
		this.from = from;
	}

	public String getFilter() {
		return filter;
	}

	public void setFilter(String filter) {
		this.filter = filter;
	}

	private void decodeItems(final JSONArray data) {
		// A null or empty array returns before a list is created, so items keeps its previous
		// value, which is null on a fresh object.
		if (data == null || data.length() < 1) {
			return;
		} else {
			items = new ArrayList(data.length());
		}

		for (int i = 0; i < data.length(); ++i) {
			try {
				ItemBrief parsedEntity = decodeItem(data.getJSONObject(i));
				// A null result or a non-object element is skipped without stopping the loop.
				if (parsedEntity != null)
					items.add(parsedEntity);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	protected abstract ItemBrief decodeItem(final JSONObject data);

	@Override
	public List getList() {
		return items;
	}

}
