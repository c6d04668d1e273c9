/*
 * Builds the paged requests for the hotOverview list that AdapterDataManager sends on refresh,
 * load-more and load-earlier. Each request is a ForSaleFilterReq carrying the session id and the
 * enabled flag.
 */
package com.wellatia.data;

import com.wellatia.data.mode.itemlist.ForSaleFilterReq;
import com.wellatia.data.mode.itemlist.ItemListBaseReq;
import com.wellatia.image.DataLoader;

public class HotOverviewDataManager extends AdapterDataManager {

    private final int PAGE_SIZE = 20;

    private boolean enabled = true;

    /**
     * Affects only requests built after this call.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    protected DataLoader createRefreshRequest() {
        ItemListBaseReq request = buildHotRequest();
        // A refresh fetches PAGE_SIZE / 2 = 10 items from index 0.
        request.setLimit(PAGE_SIZE / 2);
        request.setFrom(0);
        return request;
    }

    @Override
    protected DataLoader createLoadMoreRequest() {
        // Takes up to 20 items after the loaded ones, capped by the remaining count; e.g. total 45
        // with 30 loaded gives limit 15 from 30.
        int itemCount = PAGE_SIZE;
        int remaining = getRemainingCount();
        if (remaining <= itemCount) {
            itemCount = remaining;
        }

        ItemListBaseReq request = buildHotRequest();
        request.setLimit(itemCount);
        request.setFrom(getSelectedCount());
        return request;
    }

    @Override
    protected DataLoader createFormerRequest(int countExpanded) {
        // Covers up to 20 slots ending at the last placeholder; e.g. 50 placeholders give from 30,
        // limit 20, and 12 give from 0, limit 12.
        int itemCount = countExpanded > PAGE_SIZE ? PAGE_SIZE : countExpanded;
        int beforeId = countExpanded > PAGE_SIZE ? countExpanded - PAGE_SIZE
                : 0;

        ItemListBaseReq request = buildHotRequest();
        request.setLimit(itemCount);
        request.setFrom(beforeId);
        return request;
    }

    private ItemListBaseReq buildHotRequest() {
        ForSaleFilterReq req = new ForSaleFilterReq();
        req.setFilter("hotOverview");
        req.setSessionId(UserSession.getSessionId());
        req.setForSale(enabled);
        return req;
    }
}
