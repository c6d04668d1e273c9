/*
 * Sale summary header without the safety-index button. Its bindViews skips the safety binding and
 * the overlay check, and hides the sound text and the swap tip when the item has neither voice nor
 * swap.
 */
package com.wellatia.activity.itemdetail;

import android.view.View;

import com.wellatia.widget.SaleNoSafetySummaryTopLayout;

public class SaleNoSafetySummaryTopFragment extends SaleSummaryTopFragment {
    @Override
    protected View createContentView() {
        return new SaleNoSafetySummaryTopLayout(getActivity());
    }

    /** This layout has no safety-index button. */
    @Override
    protected void bindSafeButton(View rootView) {
    }

    @Override
    protected void bindViews(View v) {
    	checkIsOwner();
    }

	private void checkIsOwner() {
		
		// readArguments sets the swap tip GONE instead of the INVISIBLE set in onBindViews, so it
		// no longer takes space.
		if(hasVoice() == false && canSwapItem() == false) {
			hideSoundText();
			readArguments();
		}
	}
}
