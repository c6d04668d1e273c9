/*
 * After an account bind completes, starts the Renren share on the topic page, but only if Renren
 * is now bound.
 */
package com.wellatia.activity;

import com.wellatia.data.BindListener;

/**
 * 人人授权完成后，如已绑定则执行人人分享。
 * 
 */
class TopicRenrenBindCallback implements BindListener {
	/**
	 * 承载此任务详情页面的Activity。
	 */
	final TopicActivity activity;

	TopicRenrenBindCallback(TopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBind() {
		if (activity.isRenrenBound()) {
			activity.onRenrenShareClick();
		}
	}

}
