/*
 * On click, reads the adapter position stored under the position tag key and has the adapter mark
 * that row read. A view that lacks the tag is left untouched.
 */
package com.wellatia.adapter;

import android.view.View;

import com.wellatia.R;

class PositionClickListener implements View.OnClickListener
{
	final MessageListAdapter adapter;
	
	PositionClickListener(MessageListAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(final View view){
		final Object objPos = view.getTag(R.id.tag_key_position);
		if(objPos != null){
			final int adapterPos = (int)objPos;
			adapter.markItemRead(adapterPos);
			if(adapter.getChildViewAt(adapter.listView, adapterPos) == null){
				//ignore.
			}
		}
	}
}
