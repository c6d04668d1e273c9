/*
 * Passes a successful reply to TopicListFragment.applyTopicInfo. A null or failed reply is dropped
 * without any message to the user.
 */
package com.wellatia.fragment;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.image.ResultCallback;

class TopicListDataCallback implements ResultCallback {
    final TopicListFragment fragment;

    TopicListDataCallback(TopicListFragment topiclistfragment) {
        super();
        fragment = topiclistfragment;
    }

    public void onResult(ApiResponse apiresponse) {
        if (apiresponse != null && apiresponse.isSucceeded())
            fragment.applyTopicInfo(apiresponse);
    }
}
