/*
 * Runnable that shows the duration description, hides the duration bar and shows the label at
 * index in MainFragment.DURATION_LABELS; index must lie inside that array.
 */
package com.wellatia.activity.additem;

import android.view.View;

class SecondOptionUpdater implements Runnable {

	final MainFragment fragment;
	final int index;
	
	SecondOptionUpdater(MainFragment fragment, int index) {
		this.fragment = fragment;
		this.index = index;
	}
	
	@Override
	public void run() {
		fragment.durationDesp.setVisibility(View.VISIBLE);
		fragment.durationBar.setVisibility(View.INVISIBLE);
		fragment.durationText.setText(MainFragment.DURATION_LABELS[index]);
	}

}
