/*
 * Uses the same succeed layout as the seller variant. The only difference is that taps on the
 * prompt text go to PromptSucceedBuyerClickListener, which receives this fragment as its owner.
 */
package com.wellatia.activity.itemdetail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatia.R;

/**
 * 交易成功提示（买家），点击分享或绑定账号。
 */
public class PromptSucceedBuyerFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.item_detail_prompt_succeed, null);
		v.findViewById(R.id.tv_prompt).setOnClickListener(new PromptSucceedBuyerClickListener(this));
		return v;
	}
}
