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
	 * Must be set before the fragment is added; it is kept in the arguments so a recreated
	 * fragment still shows it. Null keeps the layout's own text.
	 */
	private String prompt = null;
	
	public void setPrompt(String data){
		prompt = data;
		Bundle args = new Bundle();
		args.putString("prompt", data);
		setArguments(args);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Subclasses change only the layout, which must contain a tv_prompt TextView.
		View v = inflater.inflate(getLayoutId(), null);
        TextView tv = (TextView) v.findViewById(R.id.tv_prompt);
        if (getArguments() != null) {
        	prompt = getArguments().getString("prompt");
        }
        if(prompt != null)
        	tv.setText(prompt);
        tv.setOnClickListener(new PromptClosedClickListener(this));
        return v;
	}

	protected int getLayoutId() {
		return R.layout.item_detail_prompt_closed;
	}
}
