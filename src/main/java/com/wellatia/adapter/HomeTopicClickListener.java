/*
 * Keeps the owning HomeAdapter and passes each promotion item to handlePush unchanged, so all
 * promotion handling stays in the adapter.
 */
package com.wellatia.adapter;

import com.wellatia.data.mode.PromotionItem;
import com.wellatia.widget.DealInfoListener;

/**
 * Forwards a promotion click to the owning HomeAdapter's handlePush.
 */
class HomeTopicClickListener implements DealInfoListener {
    final HomeAdapter owner;

    HomeTopicClickListener(HomeAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onPromotionItem(PromotionItem promotionItem) {
        owner.handlePush(promotionItem);
    }
}
