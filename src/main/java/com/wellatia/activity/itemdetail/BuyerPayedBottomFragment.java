/*
 * Inflates the bottom bar for a buyer who has paid and routes its contact button to a
 * PayedBottomClickListener that holds this fragment.
 */
package com.wellatia.activity.itemdetail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatia.R;

/**
 * 买家已付款后的底栏，可联系卖家。
 */
public class BuyerPayedBottomFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.item_detail_bottom_payed, null);
		v.findViewById(R.id.contact_button).setOnClickListener(new PayedBottomClickListener(this));
		return v;
	}
}
