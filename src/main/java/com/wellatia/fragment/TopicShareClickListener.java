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
     * The fragment's share methods reach TopicActivity under other names (through
     * TopicShareListener): shareTimeline shares to QQ, cancelShare to Weibo, shareWeibo to the
     * WeChat timeline, and shareSms copies the link.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_qq:
                fragment.shareTimeline();
                break;
            case R.id.tv_weibo:
                fragment.cancelShare();
                break;
            case R.id.tv_weixin:
                fragment.shareWeixin();
                break;
            case R.id.tv_timeline:
                fragment.shareWeibo();
                break;
            case R.id.tv_qzone:
                fragment.shareQzone();
                break;
            case R.id.tv_sms:
                fragment.sendSmsContent();
                break;
            case R.id.tv_copy:
                fragment.shareSms();
                break;
            default:
                break;
        }
        // Logged after the switch, so the event fires on every click, including unmatched ids.
        AnalyticsUtil.onEvent(fragment.getActivity(), "topic_share");
    }
}
