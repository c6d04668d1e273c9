package com.wellatia.adapter;

import com.wellatia.data.OnToggleListener;

class ToggleCallback implements OnToggleListener
{
	final MsgStatusHandler owner;
	
	ToggleCallback(MsgStatusHandler owner){
		this.owner = owner;
	}
	
	@Override
	public void onToggled(final boolean isChecked){
		// Checked maps to sort order 4 and unchecked to 5; each is set, then reported to the listener,
		// then editing is turned back on.
		if(isChecked){
			owner.setSortOrder(4);
			owner.notifyItemSelected(4);
		}
		else{
			owner.setSortOrder(5);
			owner.notifyItemSelected(5);
		}
		owner.applyEditable(true);
	}
}
