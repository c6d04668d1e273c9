/*
 * Topic page built on TopicOrCategoryFragment. It supplies a TopicListAdapter keyed by the "topic"
 * argument, a header with a top image and description, and a footer with a bottom description and
 * share buttons. Topic details are fetched through ApiRequests.sendTextRequest.
 * TopicListDataCallback then passes the response to applyTopicInfo, which stores it and redraws
 * the header and footer; until that happens both stay hidden. The share buttons route through
 * TopicShareClickListener back to the package-private share methods, which hand the topic's
 * ShareInfo to the ShareActions listener.
 */
package com.wellatia.fragment;

import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.activity.TopicActivity;
import com.wellatia.adapter.BaseListAdapter;
import com.wellatia.adapter.TopicListAdapter;
import com.wellatia.data.ApiRequests;
import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.ShareInfo;
import com.wellatia.data.mode.TopicDataResponse;
import com.wellatia.image.ImageLoader;
import com.wellatia.util.AppUtils;

public class TopicListFragment extends TopicOrCategoryFragment {
    public static final String TOPIC_KEY = "topic";

    private String topic;

    private View headerView;
    private View footerView;
    private ShareActions listener;
    private TopicDataResponse topicInfo;
    private TopicListAdapter topicAdapter;

    @Override
    protected BaseListAdapter createAdapter() {
        // The base onCreate calls createAdapter, so topic is read here; it must be set before
        // loadTopic sends any request.
        topic = getArguments().getString(TOPIC_KEY);
        topicAdapter = new TopicListAdapter(getActivity());
        topicAdapter.setKeyword(topic);
        topicAdapter.setListener(new TopicListShareCallback(this));
        return topicAdapter;
    }

    @Override
    public void refresh() {
        // Both refresh paths reload the topic details alongside the list, so the header and footer
        // follow the latest data.
        super.refresh();
        loadTopic();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        loadTopic();
    }

    @Override
    protected void addHeaderView(LayoutInflater inflater, ListView listView) {
        headerView = inflater.inflate(R.layout.topic_list_header, null);
        listView.addHeaderView(headerView);
        // Draws with whatever topicInfo is present; on first creation it is null and everything in
        // the header is hidden.
        updateHeader();
    }

    private void updateHeader() {
        if (headerView == null) return;
        ImageView ivTopImage = (ImageView) headerView.findViewById(R.id.iv_top_image);
        TextView tvTopDescription = (TextView) headerView.findViewById(R.id.tv_top_description);
        View vDivider = headerView.findViewById(R.id.v_divider);
        if (topicInfo == null) {
            ivTopImage.setVisibility(View.GONE);
            tvTopDescription.setVisibility(View.GONE);
            vDivider.setVisibility(View.GONE);
        } else {
            String url = topicInfo.getTopImageUrl();
            if (url != null) {
                ImageLoader.getDefaultInstance().display(ivTopImage, url);
                ivTopImage.setVisibility(View.VISIBLE);
            } else {
                ivTopImage.setVisibility(View.GONE);
            }

            String des = topicInfo.getTopDescription();
            if (des != null) {
                tvTopDescription.setText(des);
                tvTopDescription.setVisibility(View.VISIBLE);
                Linkify.addLinks(tvTopDescription, AppUtils.urlPattern(), "erhuo" + "http://");
            } else {
                tvTopDescription.setVisibility(View.GONE);
            }

            // The divider shows only when the image or the description, or both, is shown.
            if (url == null && des == null) {
                vDivider.setVisibility(View.GONE);
            } else {
                vDivider.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void addFooterView(LayoutInflater inflater, ListView listView) {
        footerView = inflater.inflate(R.layout.topic_list_footer, null);
        // footerView is assigned before the listeners are wired because setShareClickListeners
        // reads it.
        setShareClickListeners();
        listView.addFooterView(footerView);
        updateFooter();
        // Runs on each onCreateView. The first view starts the fetch; a recreated view whose data
        // was already loaded reuses the cached topicInfo without a request.
        if (topicInfo == null) {
            loadTopic();
        }
    }

    private void updateFooter() {
        if (footerView == null) return;
        TextView tvBottomDescription = (TextView) footerView.findViewById(R.id.tv_bottom_description);
        View llSharePanel = footerView.findViewById(R.id.ll_share_panel);
        if (topicInfo == null) {
            tvBottomDescription.setVisibility(View.GONE);
            llSharePanel.setVisibility(View.GONE);
        } else {
            String bottomDes = topicInfo.getBottomDescription();
            // An empty string hides the bottom text like null does, whereas the top description is
            // hidden only for null.
            if (bottomDes != null && bottomDes.length() > 0) {
                tvBottomDescription.setText(topicInfo.getBottomDescription());
                tvBottomDescription.setVisibility(View.VISIBLE);
                Linkify.addLinks(tvBottomDescription, AppUtils.urlPattern(), "erhuo" + "http://");
            } else {
                tvBottomDescription.setVisibility(View.GONE);
            }

            // The share panel is shown only when the topic allows sharing, the same flag each
            // share method checks.
            if (topicInfo.isShareEnabled()) {
                llSharePanel.setVisibility(View.VISIBLE);
            } else {
                llSharePanel.setVisibility(View.GONE);
            }
        }
    }

    private void setShareClickListeners() {
        TopicShareClickListener listener = new TopicShareClickListener(this);
        footerView.findViewById(R.id.tv_weibo).setOnClickListener(listener);
        footerView.findViewById(R.id.tv_weixin).setOnClickListener(listener);
        footerView.findViewById(R.id.tv_timeline).setOnClickListener(listener);
        footerView.findViewById(R.id.tv_qq).setOnClickListener(listener);
        footerView.findViewById(R.id.tv_qzone).setOnClickListener(listener);
        footerView.findViewById(R.id.tv_copy).setOnClickListener(listener);
        footerView.findViewById(R.id.tv_sms).setOnClickListener(listener);
    }

    /**
     * Sends the SMS through AppUtils without involving the listener; the body is the SMS content,
     * a space, then the topic URL.
     */
    final void sendSmsContent() {
        if (!topicInfo.isShareEnabled()) return;
        ShareInfo info = topicInfo.getForShare();
        AppUtils.sendSmsWithBody(getActivity(), info.getSmsContent() + " " + info.getTopicUrl());
    }

    final void cancelShare() {
        if (listener != null) {
            listener.onShareCancel();
        }
    }

    final void shareWeibo() {
        if (listener == null) return;
        if (!topicInfo.isShareEnabled()) return;
        ShareInfo info = topicInfo.getForShare();
        listener.shareWeibo(info.getTitle(), info.getContent(), info.getImageUrl(), info.getTopicUrl());
    }

    final void shareWeixin() {
        if (listener == null) return;
        if (!topicInfo.isShareEnabled()) return;
        ShareInfo info = topicInfo.getForShare();
        listener.shareWeixin(info.getTitle(), info.getContent(), info.getImageUrl(), info.getTopicUrl());
    }

    final void shareTimeline() {
        if (listener == null) return;
        if (!topicInfo.isShareEnabled()) return;
        ShareInfo info = topicInfo.getForShare();
        listener.shareTimeline(info.getTitle(), info.getContent(), info.getImageUrl(), info.getTopicUrl());
    }

    final void shareQzone() {
        if (listener == null) return;
        if (!topicInfo.isShareEnabled()) return;
        ShareInfo info = topicInfo.getForShare();
        listener.shareQzone(info.getTitle(), info.getContent(), info.getImageUrl(), info.getTopicUrl());
    }

    private void unusedShare() {
        if (listener == null) return;
    }

    final void shareSms() {
        if (listener == null) return;
        if (!topicInfo.isShareEnabled()) return;
        ShareInfo info = topicInfo.getForShare();
        listener.shareSms(info.getTopicUrl());
    }

    @Override
    public void onDestroyView() {
        // With the views dropped, updateHeader and updateFooter do nothing if a response arrives
        // after the view is gone.
        footerView = null;
        headerView = null;
        super.onDestroyView();
    }

    /**
     * Opens a TopicActivity for the given text.
     */
    void forwardText(String text) {
        TopicActivity.startTopic(text, getActivity());
    }

    @Override
    public void onComplete() {
        super.onComplete();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
    }

    private void loadTopic() {
        // Asynchronous; the result comes back through a TopicListDataCallback that holds this
        // fragment.
        ApiRequests.sendTextRequest(topic, new TopicListDataCallback(this));
    }

    void applyTopicInfo(ApiResponse response) {
        // The response is cast to TopicDataResponse without a type check.
        topicInfo = (TopicDataResponse) response;
        updateHeader();
        updateFooter();
    }

    /**
     * Without a listener, each share method that forwards to it returns early; sendSmsContent does
     * not use it.
     */
    public void setListener(ShareActions listener) {
        this.listener = listener;
    }
}
