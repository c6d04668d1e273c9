package com.wellatia.fragment;

import android.view.View;

import com.wellatia.R;
import com.wellatia.data.AnalyticsUtil;

class TopicShareClickListener implements View.OnClickListener {
    final TopicListFragment fragment;

    TopicShareClickListener(TopicListFragment topiclistfragment) {
        super();
        fragment = topiclistfragment;
    }

    /**
     * Starts the share channel that matches the tapped view's id; ids not listed are ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_qq:
                fragment.shareToQq();
                break;
            case R.id.tv_weibo:
                fragment.shareToWeibo();
                break;
            case R.id.tv_weixin:
                fragment.shareToWeixin();
                break;
            case R.id.tv_timeline:
                fragment.shareToTimeline();
                break;
            case R.id.tv_qzone:
                fragment.shareToQzone();
                break;
            case R.id.tv_sms:
                fragment.shareBySms();
                break;
            case R.id.tv_copy:
                fragment.copyShareLink();
                break;
            default:
                break;
        }
        // Logged after the switch, so the event fires on every click, including unmatched ids.
        AnalyticsUtil.onEvent(fragment.getActivity(), "topic_share");
    }
}
