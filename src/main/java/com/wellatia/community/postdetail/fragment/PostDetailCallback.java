/*
 * Notified when a post's detail has loaded or when its data is cleared.
 */
package com.wellatia.community.postdetail.fragment;

import com.wellatia.data.mode.community.PostDetail;

public interface PostDetailCallback {
    void onPostDetailLoaded(PostDetail post);

    void onDataCleared();
}
