/*
 * Callback that hands one PromotionItem to its implementer.
 */
package com.wellatia.widget;

import com.wellatia.data.mode.PromotionItem;

public interface DealInfoListener {
    void onPromotionItem(final PromotionItem promotionItem);
}
