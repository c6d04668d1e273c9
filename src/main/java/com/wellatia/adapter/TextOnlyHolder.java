/*
 * Row holder that adds a single status text view to the base fields.
 */
package com.wellatia.adapter;

import android.widget.TextView;

class TextOnlyHolder extends BaseViewHolder
{
	public TextView statusView;

	TextOnlyHolder(){
	}
}
