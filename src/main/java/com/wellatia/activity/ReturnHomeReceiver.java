/*
 * Broadcast receiver for the return-home screen. A return-home action finishes the activity, and a
 * new-message notice goes to the activity's static dispatcher. A foreground query is answered only
 * while the screen is not paused.
 */
package com.wellatia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ReturnHomeReceiver
  extends BroadcastReceiver
{
  final XJYReturnHomeFragmentActivity activity;
  
  ReturnHomeReceiver(XJYReturnHomeFragmentActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onReceive(Context context, Intent intent)
  {
    String action = intent.getAction();
    // Intents without an action are ignored.
    if (action != null)
    {
      if (action.equals("com.wellatia.return_home")) {
        this.activity.finish();
      } else if (action.equals("com.wellatia.notify_new_msg")) {
        // The whole intent is passed on, so its extras reach the dispatcher.
        XJYReturnHomeFragmentActivity.dispatchHomeIntent(this.activity, intent);
      } else if ((action.equals("com.wellatia.app_foreground")) && (!this.activity.paused)) {
        // Screen is in the foreground: handle the push here and stop the ordered broadcast
        com.wellatia.push.PushMessageHandler.broadcastOnly = true;
        abortBroadcast();
      }
    }
  }
}
