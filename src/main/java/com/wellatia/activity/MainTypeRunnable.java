/*
 * Deferred task that passes the push data's type value to openUrl on the main activity. pushData
 * must be set before this runs.
 */
package com.wellatia.activity;

class MainTypeRunnable
  implements Runnable
{
  final MainActivity activity;
  
  MainTypeRunnable(MainActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    this.activity.openUrl(this.activity.pushData.type);
  }
}
