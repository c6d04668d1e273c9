/*
 * Routes the share-panel choices on the topic page to the activity's share methods and shows
 * toasts for errors and copied SMS text.
 */
package com.wellatia.activity;

import com.wellatia.util.AppUtils;
import com.wellatia.fragment.ShareActions;

/**
 * 话题页面的分享操作。
 * 
 */
class TopicShareListener implements ShareActions {
	/**
	 * 承载此任务详情页面的Activity。
	 */
	final TopicActivity activity;

	TopicShareListener(TopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShareError(String err) {
		AppUtils.showShortToast(activity.getContext(), err);
	}

	@Override
	public void onShareCancel() {
		// A cancel from the share panel calls onWeiboShareClick on the activity.
		activity.onWeiboShareClick();
	}

	@Override
	public void shareWeixin(String wxTitle, String wxDescription,
			String wxImgUrl, String shareUrl) {
		// Each target goes to its own activity method: WeChat to shareSnsContent, Weibo to
		// shareSnsContentAlt, timeline to shareWeiboContent and Qzone to shareWeiboFeed.
		activity.shareSnsContent(wxTitle, wxDescription, wxImgUrl, shareUrl);
	}

	@Override
	public void shareWeibo(String wbTitle, String wbDescription,
			String wbImgUrl, String shareUrl) {
		activity.shareSnsContentAlt(wbTitle, wbDescription, wbImgUrl, shareUrl);
	}

	@Override
	public void shareTimeline(String wxTitle, String wxDescription,
			String wxImgUrl, String shareUrl) {
		activity.shareWeiboContent(wxTitle, wxDescription, wxImgUrl, shareUrl);
	}

	@Override
	public void shareQzone(String wbTitle, String wbDescription,
			String wbImgUrl, String shareUrl) {
		activity.shareWeiboFeed(wbTitle, wbDescription, wbImgUrl, shareUrl);
	}

	@Override
	public void shareSms(String text) {
		// SMS sharing only copies the text to the clipboard and confirms with a toast; nothing is
		// sent from here.
		AppUtils.copyToClipboard(activity.getContext(), text);
		AppUtils.showShortToast(activity.getContext(), "拷贝成功~");
	}
}
