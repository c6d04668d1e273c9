/*
 * Applies the promotion list reply to HomeFragment. It ends the pending request, stores a
 * successful reply as homeData and gives a non-empty list to the promo adapter. It then refreshes
 * the views for every reply.
 */
package com.wellatia.fragment;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.PromotionListResponse;
import com.wellatia.image.ResultCallback;

import java.util.List;

class HomeTopicListCallback implements ResultCallback {
    final HomeFragment fragment;

    HomeTopicListCallback(HomeFragment fragment1) {
        super();
        fragment = fragment1;
    }

    public void onResult(ApiResponse apiresponse) {
        // Cleared first, so the flag drops even when the reply failed or is null.
        fragment.requestingData = false;
        if (apiresponse != null && apiresponse.isSucceeded()) {
            PromotionListResponse promotionlistresponse = (PromotionListResponse) apiresponse;
            fragment.homeData = promotionlistresponse;
            List list = promotionlistresponse.getPromotions();
            // An empty or null list leaves the adapter's current items in place.
            if (list != null && list.size() > 0) {
                fragment.promoAdapter.setItems(list);
            }
        }
        fragment.refreshPromoVisibility();
        fragment.refreshMainAdapter();
    }
}
