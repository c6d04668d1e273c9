/*
 * Panel listener for AddItemSecondActivity: opening the panel refreshes the description, closing
 * it publishes, and a view selection does nothing.
 */
package com.wellatia.activity.additem;

import android.view.View;

class SecondPanelListener implements PanelListener {

	final AddItemSecondActivity activity;
	
	SecondPanelListener(AddItemSecondActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onOpen() {
		activity.refreshDescription();
	}

	@Override
	public void onViewSelected(View view) {
	}

	@Override
	public void onClose() {
		activity.publish();
	}

	
}
