/*
 * Holds two extra public view references set by the binding code; the empty constructor leaves
 * them null until assigned.
 */
package com.wellatia.community.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * Adds the nearby-section header views to the general post holder.
 */
public class NearbyZonePostHolder extends GeneralHolder {
	
	public View nearbyTag;
	
	public TextView nearbyTitle;
	
	public NearbyZonePostHolder() {
	}
}
