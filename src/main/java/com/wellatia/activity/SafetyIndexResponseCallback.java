/*
 * Receives the risk-analysis half of the safety-index data and copies the score, the common-friend
 * count and two comments onto the activity. Rendering waits for both halves. This callback renders
 * only once leftAvatarUrl is set, and the profile callback renders only once riskScore is zero or
 * above. Whichever response arrives second therefore triggers renderResult.
 */
package com.wellatia.activity;

import android.content.Context;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.RiskResult;
import com.wellatia.util.AppUtils;
import com.wellatia.image.ResultCallback;

class SafetyIndexResponseCallback implements ResultCallback {
	/**
	 * 承载此控制器的Activity。
	 */
	final SafetyIndexActivity activity;

	SafetyIndexResponseCallback(SafetyIndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(ApiResponse response) {
		if (!activity.isDestroyed()) {
			activity.hideLoading();
			if (response != null) {
				if (response.isSucceeded()) {
					// The cast relies on a successful response being a RiskResult.
					RiskResult result = (RiskResult) response;
					// 设置风险等级。
					activity.riskScore = result.getRisk();
					// 设置共同好友。
					activity.commonFriendCount = result.getFriendNum();
					// 出来第一条评语。
					activity.comment1 = result.getBrief();
					// 出来第二条评语。
					activity.comment2 = result.getDetail();
					// 如果头像也拿到了，则渲染。
					if (activity.leftAvatarUrl != null) {
						activity.renderResult();
					}
				} else {
					// A failure shows the server's message, while a null response shows the
					// generic no-data toast.
					AppUtils.showShortToast(activity, response.getMessage());
				}
			} else {
				AppUtils.showNoDataToast((Context) activity);
			}
		}
	}
}
