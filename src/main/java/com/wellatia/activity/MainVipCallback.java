/*
 * Handles the profile response before an item is added. On success it checks the user's VIP info
 * and either opens the item detail or shows the trade limit dialog.
 */
package com.wellatia.activity;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.Profile;
import com.wellatia.image.ResultCallback;
import com.wellatia.util.AppUtils;
import com.wellatia.util.VipPromptHelper;

class MainVipCallback
  implements ResultCallback
{
  final MainActivity activity;
  
  MainVipCallback(MainActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onResult(ApiResponse response)
  {
    if (this.activity.destroyed) {
      return;
    }
    // Loading is hidden before any branch, so it goes away on every path below.
    this.activity.hideLoading();
    if ((response == null) || (!response.isSucceeded()))
    {
      // A null or failed response goes to the unread badge bridge, which receives the response as
      // it is, possibly null.
      MainActivity.updateUnreadBadgeBridge(this.activity, response);
      return;
    }
    Profile profile = ((com.wellatia.data.mode.ProfileResult)response).getProfile();
    if ((profile == null) || (profile.vipInfo == null))
    {
      // A missing profile or VIP section produces a short error toast, and nothing opens.
      AppUtils.showShortToast(this.activity.getContext(), "数据错误");
      return;
    }
    // When the VIP info allows adding, the throttled detail opening runs and the limit dialog is
    // skipped.
    if (profile.vipInfo.canIAddItem())
    {
      this.activity.openItemDetailThrottled();
      return;
    }
    VipPromptHelper.showTradeLimitDialog(this.activity.getContext());
  }
}
