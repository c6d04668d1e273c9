/*
 * Callbacks for a panel being opened, closed, or having a view selected in it.
 */
package com.wellatia.activity.additem;

import android.view.View;

public interface PanelListener {
	void onOpen();
	
	void onViewSelected(View view);
	 
	void onClose();
	
}
