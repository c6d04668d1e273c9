/*
 * Callback for a chosen NearbyZone item and for the closing of its view.
 */
package com.wellatia.widget;

import com.wellatia.data.mode.community.NearbyZone;

public interface ReplyActionListener {
	public void onItemClicked(final NearbyZone zone);
	public void onClosed();
}
