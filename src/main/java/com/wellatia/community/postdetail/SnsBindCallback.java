/*
 * After an SNS bind completes, retries the Renren share only if a Renren token now exists, so a
 * failed bind does not start the login again.
 */
package com.wellatia.community.postdetail;

import com.wellatia.data.BindListener;

class SnsBindCallback implements BindListener {
    final PostDetailActivity activity;

    SnsBindCallback(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBind() {
        if (activity.isRenrenBound()) {
            activity.shareToRenren();
        }
    }
}
