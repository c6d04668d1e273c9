/*
 * Maps item positions of a two-entry menu to UserActionMenu actions. Position 0 unblocks the user
 * and 1 reports the user; any other index does nothing.
 */
package com.wellatia.userinfo;

import com.wellatia.dialog.ItemSelectListener;

class ItemMenuListenerA implements ItemSelectListener {
	
	final UserActionMenu menu;
	
	ItemMenuListenerA(UserActionMenu menu) {
		this.menu = menu;
	}
	
	@Override
    public void onItemSelected(int index) {
        switch (index) {
            case 0:
                menu.unblockUser();
                break;
            case 1:
            	menu.reportUser();
                break;
        }
    }
}
