/*
 * Hides the share layer when the layer view itself is tapped. Its buttons have their own
 * listeners.
 */
package com.wellatia.community.postdetail;

import android.view.View;

class ShareLayerClickListener implements View.OnClickListener {
    final PostDetailActivity activity;

    ShareLayerClickListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.hideShareLayer();
    }
}
