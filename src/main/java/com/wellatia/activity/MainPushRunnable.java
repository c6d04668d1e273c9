/*
 * Deferred task that shows a friend notification dialog for the given intent and keeps it as the
 * activity's active dialog.
 */
package com.wellatia.activity;

import android.content.Intent;
import com.wellatia.dialog.NotifyHelper;

class MainPushRunnable
  implements Runnable
{
  final MainActivity activity;
  final Intent intent;
  
  MainPushRunnable(MainActivity activity, Intent intent)
  {
    this.activity = activity;
    this.intent = intent;
  }
  
  @Override
  public void run()
  {
    // If the activity is paused when this runs, the dialog is skipped and this task does not
    // retry.
    if (this.activity.isPaused) {
      return;
    }
    this.activity.activeDialog = NotifyHelper.showFriendDialog(this.activity, this.intent);
  }
}
