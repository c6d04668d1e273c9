/*
 * Resumes a Weibo share once an account binding finishes: on each bind callback it shares only if
 * the activity now reports Weibo as bound.
 */
package com.wellatia.community.postdetail;

import com.wellatia.data.BindListener;

class PostDetailRefreshListener implements BindListener {

    final PostDetailActivity activity;

    PostDetailRefreshListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBind() {
        // An unfinished or failed binding leaves isWeiboBound false, and nothing is shared.
        if (activity.isWeiboBound()) {
            activity.shareToWeibo();
        }
    }
}
