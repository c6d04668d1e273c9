/*
 * Adapter bridge that lets a component expecting a TopicClickListener send each tapped promotion
 * to the HomeFragment that created this object.
 */
package com.wellatia.fragment;

import com.wellatia.adapter.TopicClickListener;
import com.wellatia.data.mode.PromotionItem;

class HomeDataCallback implements TopicClickListener {
    final HomeFragment fragment;

    HomeDataCallback(HomeFragment fragment1) {
        super();
        fragment = fragment1;
    }

    /**
     * Passes the tapped promotion unchanged to HomeFragment.handleHomeData.
     */
    public void onTopicClick(PromotionItem promotionitem) {
        fragment.handleHomeData(promotionitem);
    }
}
