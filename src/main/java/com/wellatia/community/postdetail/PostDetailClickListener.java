/*
 * Hides the share layer of the owning PostDetailActivity whenever the view it is attached to is
 * clicked.
 */
package com.wellatia.community.postdetail;

import android.view.View;

class PostDetailClickListener implements View.OnClickListener {

    /**
     * Held so the click can reach back into the activity that created this listener.
     */
    final PostDetailActivity activity;

    PostDetailClickListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideShareLayer();
    }
}
