package com.wellatia.activity;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.image.ResultCallback;

/**
 * Delivers an item-load response to the promotion page unless the page has been destroyed.
 */
class PromotionResultCallback implements ResultCallback {

	final PromotionWapPageActivity activity;
	
	PromotionResultCallback(PromotionWapPageActivity _activity) {
		activity = _activity;
	}

	@Override
	public void onResult(ApiResponse response) {
		
		if (activity.isPageDestroyed()) {
			return;
		}
		
		// Only the listener now stored in itemLoadListener delivers results, so a response from an
		// older, replaced request is dropped.
		if (activity.itemLoadListener != this) {
			return;
		}
		
		activity.handleItemResult(response);
	}
	
}
