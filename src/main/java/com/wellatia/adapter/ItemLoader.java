/*
 * Data manager for the home item list. It asks for pages of 10, tags requests with the list type
 * "home", and builds each request from the last saved location when one exists. New pages are
 * merged into the current list by ItemListMerger.mergeItemBriefs instead of being appended
 * directly.
 */
package com.wellatia.adapter;

import com.wellatia.data.BaseItemListDataManager;
import com.wellatia.data.ItemListMerger;
import com.wellatia.data.mode.itemlist.HomeListReq;
import com.wellatia.data.mode.itemlist.ItemListBaseReq;
import com.wellatia.util.LocationManager;
import com.wellatia.util.SavedLocation;

import java.util.List;

class ItemLoader extends BaseItemListDataManager {
    private final int pageSize = 10;
    
    @Override
    protected int getPageSize() {
        return pageSize;
    }
    
    @Override
    protected String getListType() {
        return "home";
    }
    
    @Override
    protected ItemListBaseReq createItemList() {
        HomeListReq item = new HomeListReq();
        SavedLocation loc = getSavedLocation();
        // With no saved location the request goes out with no coordinates set.
        if (loc != null) {
            item.setLatitude(loc.getLatitude());
            item.setLongitude(loc.getLongitude());
        }
        return item;
    }
    
    @Override
    protected void appendItems(List dest, List src) {
        ItemListMerger.mergeItemBriefs(dest, src);
    }
    
    private SavedLocation getSavedLocation() {
        return LocationManager.getLastLocation();
    }
}
