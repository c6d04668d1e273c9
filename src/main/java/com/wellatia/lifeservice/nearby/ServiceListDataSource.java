/*
 * Paged data source for the provider list, twenty items per page. Each request carries the keyword
 * as the provider id, plus the last known location when there is one, and new pages are merged in
 * through ItemListMerger.
 */
package com.wellatia.lifeservice.nearby;

import com.wellatia.data.ItemListMerger;
import com.wellatia.data.ItemListPager;
import com.wellatia.data.PagedDataManager;
import com.wellatia.data.mode.GetProviderListRequest;
import com.wellatia.util.LocationManager;
import com.wellatia.util.SavedLocation;

import java.util.List;

class ServiceListDataSource extends PagedDataManager {
	
	private final int PAGE_SIZE = 20;
	private String keyword;
	
	public ServiceListDataSource(String keyword) {
		this.keyword = keyword;
	}
	
	@Override
	protected int getPageSize() {
		return PAGE_SIZE;
	}
	
	@Override
	protected ItemListPager createPager() {
		// Delegates, so each new pager is built with the location known at that moment.
		return getStartCount();
	}
	
	protected GetProviderListRequest getStartCount() {
		GetProviderListRequest pager = new GetProviderListRequest();
		pager.setProviderId(keyword);

		SavedLocation location = LocationManager.getLastLocation();
		// Without a saved location, the request goes out with no coordinates set.
		if (location != null) {
			pager.setLongitude(location.getLongitude());
			pager.setLatitude(location.getLatitude());
		}

		return pager;
	}

	@Override
	protected void appendItems(List currents, List appendices) {
		ItemListMerger.mergeListItems(currents, appendices);
	}
}
