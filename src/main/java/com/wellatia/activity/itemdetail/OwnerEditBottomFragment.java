/*
 * Seller's bottom bar on the item page, with share, edit and deal-done buttons. Taps go through
 * one onClick switch to the host ItemDetailActivity, and whether editing is allowed comes from the
 * EDITABLE_KEY argument.
 */
package com.wellatia.activity.itemdetail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatia.R;

public class OwnerEditBottomFragment extends Fragment implements View.OnClickListener {
	
	public static final String EDITABLE_KEY = "xjy_key_editable";
	private boolean editable = true;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments must be set before the fragment is created, or getArguments returns null here;
		// a missing key means editable.
		editable = getArguments().getBoolean(EDITABLE_KEY, true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.item_detail_bottom_seller_edit, null);
		v.findViewById(R.id.share_button).setOnClickListener(this);
		View edit = v.findViewById(R.id.edit_button);
		
		// When not editable, the edit button gets no listener and is shown selected, so tapping it
		// does nothing.
		if(editable) {
			edit.setOnClickListener(this);
			edit.setSelected(false);
		}else {
			edit.setSelected(true);
		}
		
		v.findViewById(R.id.deal_success_button).setOnClickListener(this);
		return v;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.share_button:
				onShareClick();
				break;
			case R.id.edit_button:
				onEditClick();
				break;
			case R.id.deal_success_button:
				onDealSuccessClick();
				break;
		}
	}

	/**
	 * Each handler casts the host to ItemDetailActivity, so this fragment must be hosted by one.
	 */
	private void onEditClick() {
		((ItemDetailActivity) getActivity()).editItem();
	}

	private void onShareClick() {
		((ItemDetailActivity) getActivity()).onShareSinaClick();
	}
	
	private void onDealSuccessClick() {
		((ItemDetailActivity) getActivity()).confirmComplete();
	}
}
