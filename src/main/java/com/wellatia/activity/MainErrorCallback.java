/*
 * Shows each login message from the data layer as a short toast on the main activity's context.
 */
package com.wellatia.activity;

import com.wellatia.data.LoginMessageListener;
import com.wellatia.util.AppUtils;

class MainErrorCallback
  implements LoginMessageListener
{
  final MainActivity activity;
  
  MainErrorCallback(MainActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onMessage(String message)
  {
    // A null message is dropped without any toast.
    if (message != null) {
      AppUtils.showShortToast(this.activity.getContext(), message);
    }
  }
}
