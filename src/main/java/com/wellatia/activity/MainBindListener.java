/*
 * Shows a fixed progress message on the main activity when a binding step starts, and hides it
 * through hideProgress3 when the step ends.
 */
package com.wellatia.activity;

import com.wellatia.data.LoginProgressListener;

class MainBindListener
  implements LoginProgressListener
{
  final MainActivity activity;
  
  MainBindListener(MainActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onEnd()
  {
    this.activity.hideProgress3();
  }
  
  @Override
  public void onStart()
  {
    this.activity.showProgress("正在绑定，请稍后...");
  }
}
