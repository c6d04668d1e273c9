/*
 * Checks the profile reply while the adapter is active and opens the VIP center variant that
 * matches the member status.
 */
package com.wellatia.adapter;

import android.content.Context;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.Profile;
import com.wellatia.data.mode.ProfileResult;
import com.wellatia.data.mode.VipType;
import com.wellatia.image.ResultCallback;
import com.wellatia.util.AppUtils;

class VipCheckCallback implements ResultCallback
{
	final MessageListAdapter adapter;
	
	VipCheckCallback(MessageListAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onResult(final ApiResponse resp){
		if(adapter.active){
			adapter.showResult(true, null);
			if(resp != null){
				if(resp.isSucceeded()){
					// A succeeded reply is assumed to be a ProfileResult; any other type would
					// throw on the cast.
					ProfileResult result = (ProfileResult)resp;
					final Profile profile = result.getProfile();
					// A null profile shows a data-error toast. A failed reply shows its message,
					// and a null reply shows the no-data toast.
					if(profile != null){
						if(profile.vipInfo.memberStatus == VipType.YES){
							adapter.openVipCenter();
						}
						else{
							adapter.openVipCenterNotVip();
						}
					}
					else{
						AppUtils.showShortToast(adapter.context, "消息中心--PF数据异常");
					}
				}
				else{
					AppUtils.showShortToast(adapter.context, resp.getMessage());
				}
			}
			else{
				AppUtils.showNoDataToast((Context)adapter.context);
			}
		}
	}
}
