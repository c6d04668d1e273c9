/*
 * Wraps a startActivity call on the main activity, so launching the held intent can be scheduled
 * as a task instead of happening at once.
 */
package com.wellatia.activity;

import android.content.Intent;

class MainStartActivityRunnable
  implements Runnable
{
  final MainActivity activity;
  final Intent intent;
  
  MainStartActivityRunnable(MainActivity activity, Intent intent)
  {
    this.activity = activity;
    this.intent = intent;
  }
  
  @Override
  public void run()
  {
    this.activity.startActivity(this.intent);
  }
}
