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
     * Passes the tapped promotion unchanged to HomeFragment.access$3300.
     */
    public void onTopicClick(PromotionItem promotionitem) {
        HomeFragment.access$3300(fragment, promotionitem);
    }
}
