/*
 * Receives the profile half of the safety-index data and stores the small avatar URL on the
 * activity. It renders only when riskScore is already zero or above, which the risk callback sets.
 * A null profile shows a no-data toast instead.
 */
package com.wellatia.activity;

import android.content.Context;

import com.wellatia.data.ProfileCallback;
import com.wellatia.data.mode.Profile;
import com.wellatia.util.AppUtils;

class SafetyIndexProfileCallback implements ProfileCallback {
	/**
	 * 承载此控制器的Activity。
	 */
	final SafetyIndexActivity activity;

	SafetyIndexProfileCallback(SafetyIndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProfile(Profile profile) {
		if (!activity.isDestroyed()) {
			activity.hideLoading();
			if (profile != null) {
				// 设置左侧头像。
				activity.leftAvatarUrl = profile.smallAvatar;
				// 如果分析结果回来了，则渲染。
				if (activity.riskScore >= 0) {
					activity.renderResult();
				}
			} else {
				AppUtils.showNoDataToast((Context) activity);
			}
		}
	}
}
