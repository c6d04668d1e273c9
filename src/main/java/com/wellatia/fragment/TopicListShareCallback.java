package com.wellatia.fragment;

import com.wellatia.adapter.TopicLinkListener;

class TopicListShareCallback implements TopicLinkListener {
    final TopicListFragment fragment;

    TopicListShareCallback(TopicListFragment topiclistfragment) {
        super();
        fragment = topiclistfragment;
    }

    /**
     * Forwards the clicked link text unchanged to TopicListFragment.forwardText, which opens that topic.
     */
    public void onTopicLinkClick(String s) {
        fragment.forwardText(s);
    }
}
