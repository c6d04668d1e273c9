/*
 * Finishes the held cover activity when run, so whoever schedules it controls when that screen
 * closes.
 */
package com.wellatia.activity;

class CoverFinishRunnable
  implements Runnable
{
  final CoverActivity activity;
  
  CoverFinishRunnable(CoverActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    this.activity.finish();
  }
}
