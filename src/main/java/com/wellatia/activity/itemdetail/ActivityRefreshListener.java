/*
 * Bind callback that, once binding completes, repeats the activity's Renren share action, but only
 * when the activity reports a Renren binding.
 */
package com.wellatia.activity.itemdetail;

import com.wellatia.data.BindListener;

class ActivityRefreshListener implements BindListener {

    final ItemDetailActivity activity;

    ActivityRefreshListener(ItemDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onBind() {
        if (activity.hasRenrenBinding()) {
            activity.onShareRenrenClick();
        }
    }
}
