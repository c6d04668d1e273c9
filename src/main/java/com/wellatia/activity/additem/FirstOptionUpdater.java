/*
 * Runnable that shows the condition description, hides the condition bar and shows the label at
 * index in MainFragment.CONDITION_LABELS; index must lie inside that array.
 */
package com.wellatia.activity.additem;

import android.view.View;

class FirstOptionUpdater implements Runnable {

	final MainFragment fragment;
	final int index;
	
	FirstOptionUpdater(MainFragment fragment, int index) {
		this.fragment = fragment;
		this.index = index;
	}
	
	@Override
	public void run() {
		fragment.conditionDesp.setVisibility(View.VISIBLE);
		fragment.conditionBar.setVisibility(View.INVISIBLE);
		fragment.conditionText.setText(MainFragment.CONDITION_LABELS[index]);
	}

}
