/*
 * After the likers list refreshes, updates the activity's hint about further likers, skipping this
 * once the activity is destroyed.
 */
package com.wellatia.community;

import com.wellatia.community.fragment.RefreshCallback;

class LikersListRefreshCallback implements RefreshCallback {

    final LikersListActivity activity;

    LikersListRefreshCallback(LikersListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (!activity.isDestroyed()) {
            activity.updateMoreLikersHint();
        }
    }

}
