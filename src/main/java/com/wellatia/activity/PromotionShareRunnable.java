package com.wellatia.activity;

/**
 * Carries one share request from the promotion page and, when run, dispatches it by platform name
 * to the QQ, WeChat friend or WeChat timeline share.
 */
class PromotionShareRunnable implements Runnable {

	final PromotionWapPageActivity activity;
	
	final String platform;
	final String shareId;
	final String callback;
	final String title;
	final String text;
	final String link; 
	final String image;
	
	
	PromotionShareRunnable(PromotionWapPageActivity _activity, 
			String _platform, 
			String _shareId,
			String _callback,
			String _title,
			String _text,
			String _link,
			String _image) {
		
		activity = _activity;
		
		platform = _platform;
		shareId = _shareId;
		callback = _callback;
		title = _title;
		text = _text;
		link = _link;
		image = _image;
	}

	@Override
	public void run() {

		// The constant-first equals means a null platform matches nothing, and any platform string
		// other than the three names does nothing at all.
		if ("qq".equals(platform)) {
			// The qq branch stores the id and callback in the page's success fields, while both
			// WeChat branches store them in the fail fields.
			activity.successShareId = shareId;
			activity.successCallback = callback;
			activity.uploadShare(title, text, link, image);
		} else if ("weixin".equals(platform)) {
			activity.failShareId = shareId;
			activity.failCallback = callback;
			activity.shareToFriend(title, text, link, image);
		} else if ("timeline".equals(platform)) {
			activity.failShareId = shareId;
			activity.failCallback = callback;
			activity.shareToTimeline(title, text, link, image);
		}
	}
	
}
