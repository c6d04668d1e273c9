/*
 * Bottom prompt that shows a single message, kept in the arguments so a recreated fragment shows
 * the same text.
 */
package com.wellatia.activity.itemdetail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatia.R;

public class PromptFragment extends Fragment {
	
	private String message = null;
	
	/** 
     * @param message - text showed in prompt. 
     */
	public static Fragment newInstance(String message) {
		PromptFragment f = new PromptFragment();
		f.message = message;
		Bundle args = new Bundle();
		args.putString("message", message);
		f.setArguments(args);
		
		return f;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.item_detail_bottom_prompt, null);
        TextView tv = (TextView) v.findViewById(R.id.tv_prompt);
        // Reading the arguments restores the text after recreation, when the field is back to
        // null.
        if (getArguments() != null) {
        	message = getArguments().getString("message");
        }
        // A null message leaves the TextView empty.
        tv.setText(message);
        return v;
	}

}
