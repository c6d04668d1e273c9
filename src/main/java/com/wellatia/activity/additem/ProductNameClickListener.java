/*
 * Click handler that shows the product name help overlay in the activity hosting MainFragment; it
 * ignores which view was clicked.
 */
package com.wellatia.activity.additem;

import android.view.View;

import com.wellatia.R;
import com.wellatia.util.DialogUtils;

class ProductNameClickListener implements View.OnClickListener {

	final MainFragment fragment;
	
	ProductNameClickListener(MainFragment fragment) {
		this.fragment = fragment;
	} 
	
	@Override
	public void onClick(View v) {
		DialogUtils.showSimpleOverlay(fragment.getActivity(), R.layout.publish_illustration_product_name);
	}

}
