/*
 * Summary header for an item on sale. onBindViews sets up the swap group and the insurance tip,
 * then calls the bindViews hook, which binds the safety-index button and may show an overlay. The
 * chat and safety-index overlay is attempted only when the insurance-mark overlay was not shown.
 * Taps on the insurance tip open AboutReliabilityActivity with the viewer's owner flag.
 */
package com.wellatia.activity.itemdetail;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.wellatia.R;
import com.wellatia.assurance.AboutReliabilityActivity;
import com.wellatia.data.mode.InsuranceType;
import com.wellatia.data.mode.ItemDetail;
import com.wellatia.data.mode.ItemState;
import com.wellatia.data.mode.UserDetail;
import com.wellatia.util.OverlayHelper;
import com.wellatia.widget.SaleSummaryTopLayout;

public class SaleSummaryTopFragment extends SummaryTopFragment {

    /**
     * Result of the insurance-mark overlay call, kept for the fragment's life; once it is true,
     * later binds skip the chat overlay too.
     */
    private boolean insuranceMarkShown = false;

    @Override
    protected View createContentView() {
        return new SaleSummaryTopLayout(getActivity());
    }

    @Override
    protected void onBindViews(View v) {

        View swapGroup = v.findViewById(R.id.ll_group_swap);
        // The group keeps its listener but is disabled when swapping isn't possible, and the tip
        // turns INVISIBLE so its space stays.
        swapGroup.setOnClickListener(this);
        swapTip = v.findViewById(R.id.item_detail_tv_swap);
        if (canSwapItem()) {
            swapGroup.setEnabled(true);
            swapTip.setVisibility(View.VISIBLE);
        } else {
            swapGroup.setEnabled(false);
            swapTip.setVisibility(View.INVISIBLE);
        }

        View assureView = v.findViewById(R.id.item_detail_assure_tip);

        if (hasInsurance()) {
            assureView.setOnClickListener(this);
            assureView.setVisibility(View.VISIBLE);
            // Must run before bindViews, which reads insuranceMarkShown.
            checkIsOwner();

        } else {
            assureView.setVisibility(View.INVISIBLE);
        }

        // Subclass hook, run last so that swapTip and insuranceMarkShown are already set.
        bindViews(v);
    }
	
	@Override
	public void onDestroyView() {
		// Cleared with the view so that readArguments, which checks for null, then does nothing.
		swapTip = null;
		
		super.onDestroyView();
	}

    private void checkIsOwner() {
        insuranceMarkShown = OverlayHelper.showOverlay(getActivity(), R.layout.overlay_item_insurance_mark, "item_insurance_mark");
    }

    protected void bindViews(View v) {
        v.findViewById(R.id.ll_group_safety_index).setOnClickListener(this);

        shouldShowInsuranceOverlay();
    }

    /**
     * 保险标记overlay未展示时，对在售商品展示聊天与安全指数overlay。
     */
    private void shouldShowInsuranceOverlay() {
        if (insuranceMarkShown == false) {
            ItemDetail item = getItemDetail();
            if (item != null && item.itemState == ItemState.eItemStateOpen) {
                OverlayHelper.showOverlay(getActivity(), R.layout.overlay_item_chat_and_safety_index, "item_chat_safety");
            }
        }
    }

    @Override
    protected void onOtherClick(View v) {
        // Only the insurance tip is handled; other ids do nothing.
        switch (v.getId()) {
            case R.id.item_detail_assure_tip:
            	shouldShowChatOverlay();
                break;
        }
    }

	private void shouldShowChatOverlay() {
		shouldShowAvatarOverlay();
	}

    private void shouldShowAvatarOverlay() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Both branches start the same activity and differ only in the owner flag passed.
            if (isOwner) {
                AboutReliabilityActivity.start(activity, true);
            } else {
                AboutReliabilityActivity.start(activity, false);
            }
        }
    }

    @Override
    protected UserDetail getSellerOf(ItemDetail item) {
        return item != null ? item.itemSeller : null;
    }

    private View swapTip;
    @Override
    protected boolean canSwapItem() {
        ItemDetail item = getItemDetail();
        // Parsed as (item present and open) ? canSwap : false, so a missing or non-open item never
        // allows swapping, whatever canSwap says.
        return item != null && item.itemState == ItemState.eItemStateOpen ? item.canSwap : false;
    }

    protected void readArguments() {
        // Null before onBindViews and after onDestroyView, when there is no tip to hide.
        if (swapTip != null)
            swapTip.setVisibility(View.GONE);
    }

    @Override
    protected boolean hasInsurance() {
        ItemDetail item = getItemDetail();
        if (item != null) {
            // Any insurance type other than eNone counts as insured; a missing item counts as
            // uninsured.
            return item.insuranceType != InsuranceType.eNone;
        }
        return false;
    }
}
