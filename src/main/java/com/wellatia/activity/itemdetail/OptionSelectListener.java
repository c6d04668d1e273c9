/*
 * Handles a choice in an account dialog: 0 binds Weibo, 1 binds QQ, 2 opens the share menu, and
 * other values are ignored.
 */
package com.wellatia.activity.itemdetail;

import com.wellatia.dialog.ItemSelectListener;

class OptionSelectListener implements ItemSelectListener {
	final ItemDetailActivity activity;
	/**
	 * Chooses which share menu option 2 opens: the after-bind variant when true, the plain one
	 * otherwise.
	 */
	final boolean flag;

	OptionSelectListener(ItemDetailActivity activity, boolean flag) {
		this.activity = activity;
		this.flag = flag;
	}

	@Override
	public void onItemSelected(int option) {
		switch (option) {
		case 0:
			activity.bindWeibo();
			break;
		case 1:
			activity.bindQq();
			break;
		case 2:
			if (flag)
				activity.showShareMenuAfterBind();
			else activity.showShareMenu();
			break;
		}
	}
}
