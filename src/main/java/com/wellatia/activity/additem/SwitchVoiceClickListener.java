/*
 * Click handler that calls TextFragment.finishInput only when the clicked view is iv_switch_voice;
 * clicks on other views are ignored.
 */
package com.wellatia.activity.additem;

import android.view.View;

import com.wellatia.R;

class SwitchVoiceClickListener implements View.OnClickListener {

	final TextFragment fragment;
	
	SwitchVoiceClickListener(TextFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_switch_voice) {
			fragment.finishInput();
		}
	}
}
