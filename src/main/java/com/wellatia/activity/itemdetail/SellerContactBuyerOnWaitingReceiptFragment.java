/*
 * Inflates the bottom bar in which the seller contacts the buyer and hands taps on contact_button
 * to SellerReceiptClickListener, which receives this fragment as its owner.
 */
package com.wellatia.activity.itemdetail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatia.R;

/**
 * 等待买家确认收货时，卖家联系买家的底栏。
 */
public class SellerContactBuyerOnWaitingReceiptFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With a null root, the layout's own root layout params are not applied.
		View v = inflater.inflate(R.layout.item_detail_bottom_seller_contact_buyer, null);
		v.findViewById(R.id.contact_button).setOnClickListener(new SellerReceiptClickListener(this));
		return v;
	}
}
