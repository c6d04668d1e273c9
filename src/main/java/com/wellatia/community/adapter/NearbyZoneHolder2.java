package com.wellatia.community.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * Adds the nearby-section header views to the general post holder.
 */
public class NearbyZoneHolder2 extends GeneralHolder {
	
	public View nearbyTag;
	
	public TextView nearbyTitle;
	
	public NearbyZoneHolder2() {
	}
}
