package com.wellatia.activity.itemdetail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatia.R;

public class PromptClosedFragment extends Fragment {
	
	/**
	 * Must be set before the view is created. Null keeps the layout's own text.
	 */
	private String prompt = null;
	
	public void setPrompt(String data){
		prompt = data;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Subclasses change only the layout, which must contain a tv_prompt TextView.
		View v = inflater.inflate(getLayoutId(), null);
        TextView tv = (TextView) v.findViewById(R.id.tv_prompt);
        if(prompt != null)
        	tv.setText(prompt);
        tv.setOnClickListener(new PromptClosedClickListener(this));
        return v;
	}

	protected int getLayoutId() {
		return R.layout.item_detail_prompt_closed;
	}
}
