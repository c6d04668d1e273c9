/*
 * SimpleActionCallback whose only action is asking the activity to require login.
 */
package com.wellatia.activity.itemdetail;

/**
 * Default {@link SimpleActionCallback}.
 * </p>
 * 
 */
class ItemDetailActionCallback implements SimpleActionCallback {
	
	final ItemDetailActivity activity;
	
	ItemDetailActionCallback(ItemDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction() {
		activity.requireLogin();
	}

}
