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
		// Checked maps to status 4 and unchecked to 5; each is set, then notified, then the status
		// refresh runs.
		if(isChecked){
			owner.setStatus(4);
			MsgStatusHandler.notifyStatus(owner, 4);
		}
		else{
			owner.setStatus(5);
			MsgStatusHandler.notifyStatus(owner, 5);
		}
		MsgStatusHandler.refreshStatus(owner, true);
	}
}
