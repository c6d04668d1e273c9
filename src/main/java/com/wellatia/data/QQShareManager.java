/*
 * Wraps the QQ SDK's share calls. Each method builds a Bundle of share keys and passes it to the
 * Tencent instance made in the constructor with QqLoginManager's app id. shareToQQ and
 * shareToQzone differ mainly in that Qzone takes its picture as a list. shareApp and shareStory
 * are fixed entry points built on top of them.
 */
package com.wellatia.data;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.wellatia.util.AppUtils;

import java.util.ArrayList;

/**
 * Shares web pages to QQ friends and to Qzone through the QQ SDK. QQ answers through the
 * activity's onActivityResult, which must be passed on here.
 */
public class QQShareManager {

	private final Activity activity;
	private final Tencent tencent;

	public QQShareManager(Activity activity) {
		this.activity = activity;
		// Created with the application context; the activity itself is passed on each share call.
		this.tencent = Tencent.createInstance(QqLoginManager.APP_ID, activity.getApplicationContext());
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		tencent.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Shares a page with picture and text to a QQ friend. summary and imageUrl may be null.
	 */
	public void shareToQQ(String title, String summary, String imageUrl, String targetUrl, IUiListener listener) {
		Bundle params = new Bundle();
		// 1: a page with picture and text
		params.putInt("req_type", 1);
		params.putString("title", title);
		params.putString("summary", summary);
		params.putString("targetUrl", targetUrl);
		// A null imageUrl is stored as a null value under this key.
		params.putString("imageUrl", imageUrl);
		params.putString("appName", "二货");
		tencent.shareToQQ(activity, params, listener);
	}

	/**
	 * Shares a page with picture and text to Qzone.
	 */
	public void shareToQzone(String title, String summary, String imageUrl, String targetUrl, IUiListener listener) {
		Bundle params = new Bundle();
		// 1: a page with picture and text
		params.putInt("req_type", 1);
		params.putString("title", title);
		params.putString("summary", summary);
		params.putString("targetUrl", targetUrl);
		// Qzone takes its images as a string list; a null imageUrl sends an empty list rather than
		// leaving the key out.
		ArrayList<String> images = new ArrayList<String>(1);
		if (imageUrl != null) {
			images.add(imageUrl);
		}
		params.putStringArrayList("imageUrl", images);
		tencent.shareToQzone(activity, params, listener);
	}

	/**
	 * Invites QQ friends with the app's download page.
	 */
	public void shareApp() {
		// Sends no picture and has no result listener; the link is the download page with "qq"
		// passed to AppUtils.appendPushParams.
		shareToQQ("我的好友邻居都在玩~", "无聊的时候玩【二货】，还能赚钱！好看的人都已经下载了~",
				null, AppUtils.appendPushParams("http://app.example/down.do", "qq"), null);
	}

	/**
	 * Posts a story to Qzone; targetUrl may be null when the text carries the link.
	 */
	public void shareStory(String title, String summary, String targetUrl, String imageUrl, IUiListener listener) {
		// The argument order differs from shareToQzone, where imageUrl comes before targetUrl, so
		// the two are swapped on this call.
		shareToQzone(title, summary, imageUrl, targetUrl, listener);
	}
}
