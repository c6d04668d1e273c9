/*
 * Adapts the shared summary header for the buying side. It builds a BuyingSummaryTopLayout, shows
 * the item's buyer where the base shows a seller, and leaves out the assurance tip and the swap
 * button. The safety-index group is clickable and labeled only when the current user is not the
 * owner and the item is open. isOwner, itemDetail and the sound helpers are inherited from
 * SummaryTopFragment.
 */
package com.wellatia.activity.itemdetail;

import android.view.View;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.data.mode.ItemDetail;
import com.wellatia.data.mode.ItemState;
import com.wellatia.data.mode.UserDetail;
import com.wellatia.widget.BuyingSummaryTopLayout;

public class BuyingSummaryTopFragment extends SummaryTopFragment {

	private TextView safetyIndexLabel;

	@Override
	protected void onBindViews(View parent) {
		View group = parent.findViewById(R.id.ll_group_safety_index);
		group.setOnClickListener(this);
		safetyIndexLabel = (TextView) parent
				.findViewById(R.id.safety_index_label);
		if (readArguments()) {
			group.setEnabled(true);
			safetyIndexLabel.setVisibility(View.VISIBLE);
		} else {
			group.setEnabled(false);
			safetyIndexLabel.setVisibility(View.INVISIBLE);
		}

		shouldShowInsuranceOverlay();
	}

	@Override
	public void onDestroyView() {
		// The label reference is dropped along with the view, so a later checkIsOwner finds null
		// and skips it.
		safetyIndexLabel = null;
		super.onDestroyView();
	}

	private boolean readArguments() {
		return (!isOwner && itemDetail.itemState == ItemState.eItemStateOpen);
	}

	private void checkIsOwner() {
		if (safetyIndexLabel != null) {
			safetyIndexLabel.setVisibility(View.GONE);
		}
	}

	private void shouldShowInsuranceOverlay() {
		// With no voice and the safety index off, the sound text and the label are both removed;
		// GONE here overrides the INVISIBLE set in onBindViews.
		if (!hasVoice() && !readArguments()) {
			hideSoundText();
			checkIsOwner();
		}
	}

	@Override
	protected View createContentView() {
		return new BuyingSummaryTopLayout(getActivity());
	}

	/** The buying layout has no assurance tip. */
	@Override
	protected void bindAssureIcon(View rootView) {
	}

	/** The buying layout has no swap button. */
	@Override
	protected void bindSwapButton(View rootView) {
	}

	@Override
	protected UserDetail getSellerOf(ItemDetail data) {
		return (data != null) ? data.itemBuyer : null;
	}

}
