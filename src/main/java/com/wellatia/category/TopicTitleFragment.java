/*
 * Title bar holding a back button and a selectable switch icon. The title comes from the fragment
 * arguments. Switch state lives in switchOn, so it survives view recreation and is reapplied in
 * onCreateView. Tapping the switch flips it, notifies the listener and, when it turns on, may
 * request a new location; each resume also asks OverlayHelper to show an overlay.
 */
package com.wellatia.category;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.util.LocationManager;
import com.wellatia.util.OverlayHelper;

public class TopicTitleFragment extends Fragment implements View.OnClickListener{
	private TopicTitleListener listener;
	private View switchView;
	
	/**
	 * Outlives the view: onSwitchCommand can change it while no view exists, and onCreateView
	 * applies it later.
	 */
	private boolean switchOn = false;
	
	/**
	 * Command 4 turns the switch on and 5 turns it off; any other value is ignored. The view is
	 * updated only if it exists.
	 */
	public void onSwitchCommand(int command){
		switch(command){
		case 4:
			switchOn = true;
			setSwitchSelected(switchOn);
			break;
		case 5:
			switchOn = false;
			setSwitchSelected(switchOn);
			break;
		}
	}
	
	/**
	 * Empty hook for subclasses; CategoryTitleFragment does not override it.
	 */
	protected void onSwitchToggled(boolean wasOn){
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.topic_and_category_title, null);
		TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
		
		tvTitle.setText(getTitle());
		
		//back btn
		View btn = view.findViewById(R.id.tv_back);
		btn.setOnClickListener(this);
		
		//switch view
		switchView = view.findViewById(R.id.iv_switch);
		switchView.setOnClickListener(this);
		switchView.setSelected(switchOn);
		return view;
	}

	@Override
	public void onDestroyView() {
		// Once the view is released, setSwitchSelected only updates switchOn.
		switchView = null;
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		showCategorySwitchOverlay();
		super.onResume();
	}

	protected void showCategorySwitchOverlay() {
		OverlayHelper.showOverlay(getActivity(), R.layout.overlay_category_switch_all, 
				"topic_category_switch_local");
	}

	/**
	 * Uses the first non-null value among "category", "searchWord" and "topic". It returns null
	 * when there are no arguments or none of these keys is set.
	 */
	private String getTitle() {
		String title = null;
		Bundle args = getArguments();
		if(args!=null){
			title = args.getString("category");
			
			if(title==null){
				title = args.getString("searchWord");
			}
			
			if(title==null){
				title = args.getString("topic");
			}
		}
		return title;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.iv_switch:
			toggleSwitch(v);
			break;
		case R.id.tv_back:
			if(listener!=null)
				listener.onBackClicked();
			break;
		}
	}
	
	private void toggleSwitch(View view) {
		// Reads the previous state from the view itself, and the listener receives that previous
		// value.
		boolean wasOn = view.isSelected();
		switchOn = !wasOn;
		view.setSelected(switchOn);
		
		if(listener!=null)
			listener.onSwitchToggled(wasOn);
		
		// A location refresh is considered only when the switch turns on.
		if(switchOn){
			refreshIfStale();
		}
	}
	
	private void setSwitchSelected(boolean selected){
		if(switchView!=null){
			switchView.setSelected(selected);
		}
	}
	
	private void refreshIfStale() {
		// 10 * 60 * 1000 = 600000, ten minutes. A request is made when there is no last location
		// or its age exceeds that.
		if (LocationManager.getLastLocation() == null || LocationManager.getLocationAge() > 10 * 60 * 1000) {// 10分钟定位过期
			LocationManager.requestLocation();
		}
	}
	
	public void setListener(TopicTitleListener l){
		listener = l;
	}
}
