/*
 * Maps item positions of a three-entry menu to UserActionMenu actions. Position 0 shares, 1
 * unblocks directly with no confirmation, and 2 reports; any other index does nothing.
 */
package com.wellatia.userinfo;

import com.wellatia.dialog.ItemSelectListener;

class ItemMenuListenerC implements ItemSelectListener {
	
	final UserActionMenu menu;
	
	ItemMenuListenerC(UserActionMenu menu) {
		this.menu = menu;
	}
	
	@Override
    public void onItemSelected(int index) {
        switch (index) {
            case 0:
            	menu.onShareAction();
                break;
            case 1:
            	menu.unblockUser();
            	break;
            case 2:
            	menu.reportUser();
            	break;
            
        }
    }
}
