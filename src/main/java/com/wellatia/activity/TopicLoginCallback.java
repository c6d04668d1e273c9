/*
 * After an account bind completes, starts the Weibo share on the topic page, but only if Weibo is
 * now bound.
 */
package com.wellatia.activity;

import com.wellatia.data.BindListener;

/**
 * 微博授权完成后，如已绑定则执行微博分享。
 * 
 */
class TopicLoginCallback implements BindListener {

	/**
	 * 承载此任务详情页面的Activity。
	 */
	final TopicActivity activity;

	TopicLoginCallback(TopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBind() {
		if (activity.isWeiboBound()) {
			activity.onWeiboShareClick();
		}
	}

}
