/*
 * Inflates the invalid-trade prompt and hands taps on its prompt text to
 * PromptInvalidClickListener, which receives this fragment as its owner.
 */
package com.wellatia.activity.itemdetail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatia.R;

/**
 * 交易不可用提示，点击关闭页面。
 */
public class PromptInvalidFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With a null root, the layout's own root layout params are not applied, and the container
		// decides the size.
		View v = inflater.inflate(R.layout.item_detail_prompt_invalid, null);
		v.findViewById(R.id.tv_prompt).setOnClickListener(new PromptInvalidClickListener(this));
		return v;
	}
}
