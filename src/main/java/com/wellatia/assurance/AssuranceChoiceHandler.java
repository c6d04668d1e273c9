/*
 * Turns the fragment's choice into an action by comparing it with the item's current state.
 * Keeping the same state just finishes, and choosing assurance on an unjoined item sends a join.
 * Declining on a joined item asks for confirmation before cancelling.
 */
package com.wellatia.assurance;

import com.wellatia.data.mode.InsuranceType;

class AssuranceChoiceHandler implements AssuranceChoiceListener {
    final AddAssuranceActivity activity;

    AssuranceChoiceHandler(AddAssuranceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChoice(boolean pickIt) {
        if (pickIt) {
            boolean joined = activity.itemDetail.isJoinedAssurance();
            if (joined) {
                activity.finish();
            } else {
                activity.joinAssurance(InsuranceType.ePayAfterDelivery);
            }
        } else {
            boolean joined = activity.itemDetail.isJoinedAssurance();
            if (!joined) {
                activity.finish();
            } else {
                activity.confirmCancelAssurance();
            }
        }
    }
}
