package com.wellatia.fragment;

import com.wellatia.adapter.TopicLinkListener;

class TopicListShareCallback implements TopicLinkListener {
    final TopicListFragment fragment;

    TopicListShareCallback(TopicListFragment topiclistfragment) {
        super();
        fragment = topiclistfragment;
    }

    /**
     * Forwards the clicked link text unchanged to TopicListFragment.access$3300.
     */
    public void onTopicLinkClick(String s) {
        TopicListFragment.access$3300(fragment, s);
    }
}
