/*
 * Receives the PromotionItem behind a tapped picture in HotImageAdapter.
 */
package com.wellatia.adapter;

import com.wellatia.data.mode.PromotionItem;

public interface TopicClickListener {

	public void onTopicClick(PromotionItem topic);
}
