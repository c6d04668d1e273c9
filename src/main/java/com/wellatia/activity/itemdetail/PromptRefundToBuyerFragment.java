/*
 * Buyer's refund prompt. When created with isReject true it replaces the layout's text with a
 * fixed refund notice; otherwise the layout's own text shows. The flag travels in the arguments,
 * and every tap goes to PromptRefundToBuyerClickListener.
 */
package com.wellatia.activity.itemdetail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatia.R;

public class PromptRefundToBuyerFragment extends Fragment {
	
	private boolean isReject;
	public static PromptRefundToBuyerFragment newInstance(boolean isReject){
		PromptRefundToBuyerFragment fragment = new PromptRefundToBuyerFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("isReject", isReject);
		fragment.setArguments(bundle);
		return fragment;
	}
		
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		Bundle args = this.getArguments();
		if(args != null){
			// Missing arguments or a missing key both leave isReject false.
			this.isReject = ((args.containsKey("isReject"))?(args.getBoolean("isReject")):false);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.item_detail_prompt_refund_to_buyer, null);
        TextView tv = (TextView) v.findViewById(R.id.tv_prompt);
        String prompt = "卖家不同意你的交易请求，已退款到您的资金账户>";
        // Without a rejection the layout's own text stays.
        if(this.isReject){
        	tv.setText(prompt);
        }
        // The click listener is attached in both cases.
        tv.setOnClickListener(new PromptRefundToBuyerClickListener(this));
        return v;
	}
}
