/*
 * General post list whose rows come from a FreeDataManager, installed as the data source in the
 * constructor.
 */
package com.wellatia.community.adapter;

import android.app.Activity;

public class FreePostAdapter extends GeneralPostAdapter {
	
	public FreePostAdapter(Activity activity) {
		super(activity);
		setDataSource(new FreeDataManager());
	}
}
