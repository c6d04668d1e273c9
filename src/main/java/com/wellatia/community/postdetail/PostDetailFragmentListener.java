/*
 * Receives callbacks from the post detail fragment and passes them on to the owning
 * PostDetailActivity, storing each loaded post on the activity.
 */
package com.wellatia.community.postdetail;

import com.wellatia.community.postdetail.fragment.PostDetailCallback;
import com.wellatia.data.mode.community.PostDetail;

class PostDetailFragmentListener implements PostDetailCallback {

    final PostDetailActivity activity;

    PostDetailFragmentListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPostDetailLoaded(PostDetail postDetail) {
        // A null load result is ignored, so the activity keeps whatever post it already held
        // instead of losing it.
        if (postDetail != null) {
            activity.postDetail = postDetail;
        }
    }

    @Override
    public void onDataCleared() {
        activity.onReportClicked();
    }
}
