/*
 * Loads a post's replies through TopicDataManager, keyed by the post id and fetched ten replies
 * per page.
 */
package com.wellatia.community.postdetail.action;

import com.wellatia.community.adapter.TopicDataManager;

public class ReplyListRequest extends TopicDataManager {

    private static final int PAGE_SIZE = 10;

    public ReplyListRequest(String postId) {
        super(postId);
    }

    @Override
    protected int getPageSize() {
        return PAGE_SIZE;
    }

}
