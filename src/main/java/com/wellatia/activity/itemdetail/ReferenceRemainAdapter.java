/*
 * Reuses the user avatar grid adapter with its own row layout, which it supplies by overriding the
 * hook that inflates each item view.
 */
package com.wellatia.activity.itemdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.wellatia.R;
import com.wellatia.fragment.UserAvatarGridAdapter;

import java.util.List;

class ReferenceRemainAdapter extends UserAvatarGridAdapter {

	public ReferenceRemainAdapter(List data, Context context) {
		super(data, context);
	}

	@Override
	protected View inflateItemView() {
		// Inflated without a parent, so the row root gets no parent-derived layout params at this
		// point.
		return LayoutInflater.from(getContext()).inflate(R.layout.item_detail_references_remain_row, null);
	}

}
