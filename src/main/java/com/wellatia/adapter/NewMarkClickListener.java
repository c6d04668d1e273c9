/*
 * One listener can serve every row, because the position comes from the clicked view's tag and not
 * from the listener.
 */
package com.wellatia.adapter;

import android.view.View;

/**
 * Click on a message's "new" mark: bindNewMark tags the mark with the row position (a plain
 * Integer tag), and the tap marks that row read.
 */
class NewMarkClickListener implements View.OnClickListener {
	final MessageListAdapter adapter;

	NewMarkClickListener(MessageListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		Object tag = view.getTag();
		// Any other tag, including null, is ignored, so a mark that has not been bound yet does
		// nothing.
		if (tag instanceof Integer) {
			adapter.markItemRead((Integer) tag);
		}
	}
}
