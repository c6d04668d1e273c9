/*
 * Toggles the given AddBuyingLinearLayout on each click: it expands when its expanded flag is
 * false and collapses otherwise.
 */
package com.wellatia.widget;

import android.view.View;

class AddBuyingClickListener implements View.OnClickListener {

		final AddBuyingLinearLayout layout;

		AddBuyingClickListener(AddBuyingLinearLayout layout) {
			this.layout = layout;
		}

		@Override
		public void onClick(View v) {
			if (!layout.expanded) {
				layout.expand();
			} else {
				layout.collapse();
			}
		}
	}
