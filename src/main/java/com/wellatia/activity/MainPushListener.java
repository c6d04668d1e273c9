/*
 * Reacts to home-screen push events. A push whose type is friendItems switches to the friends tab,
 * and a refresh request reloads home data.
 */
package com.wellatia.activity;

import com.wellatia.fragment.HomePushListener;
import com.wellatia.push.PushData;

class MainPushListener
  implements HomePushListener
{
  final MainActivity activity;
  
  MainPushListener(MainActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onPushReceived(PushData pushData)
  {
    // Comparing from the literal lets a null type simply fail the check, but a null pushData would
    // still throw.
    if ("friendItems".equals(pushData.type)) {
      this.activity.showFriendsTab();
    }
  }
  
  @Override
  public void onRefresh()
  {
    this.activity.refreshHomeData();
  }
}
