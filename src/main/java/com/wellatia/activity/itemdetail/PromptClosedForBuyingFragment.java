/*
 * Closed-item prompt that uses the buying variant of the layout.
 */
package com.wellatia.activity.itemdetail;

import com.wellatia.R;

public class PromptClosedForBuyingFragment extends PromptClosedFragment {
	
	@Override
	protected int getLayoutId() {
		return R.layout.item_detail_prompt_closed_buying;
	}
}
