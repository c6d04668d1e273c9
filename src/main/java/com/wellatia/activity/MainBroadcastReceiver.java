package com.wellatia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Dispatches app-wide action broadcasts to the main activity; unknown or missing actions are
 * ignored.
 */
class MainBroadcastReceiver
  extends BroadcastReceiver
{
  final MainActivity activity;
  
  MainBroadcastReceiver(MainActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onReceive(Context context, Intent intent)
  {
    String action = intent.getAction();
    if (action != null)
    {
      if (action.equals("com.wellatia.ACTION_LOGOUT"))
      {
        this.activity.logout();
      }
      else if (action.equals("com.wellatia.ACTION_LOGIN"))
      {
        this.activity.refreshAppState();
      }
      else if (action.equals("com.wellatia.return_home"))
      {
        this.activity.backToHome();
      }
      else if (action.equals("com.wellatia.show_nearby"))
      {
        this.activity.showNearbyTab();
      }
      else if (action.equals("com.wellatia.notify_new_msg"))
      {
        MainActivity.showPushAfterDelayBridge(this.activity, intent);
        // The ordered broadcast can only be stopped while onReceive runs, not from the delayed
        // task. While paused, later receivers (the activity on top) still get it.
        if (!this.activity.isPaused) {
          abortBroadcast();
        }
      }
      else if (action.equals("com.wellatia.app_foreground"))
      {
        // While paused nothing is aborted, so later ordered receivers still get the broadcast.
        if (!this.activity.isPaused)
        {
          // Screen is in the foreground: handle the push here and stop the ordered broadcast
          com.wellatia.push.PushMessageHandler.broadcastOnly = true;
          abortBroadcast();
        }
      }
      else if (action.equals("com.wellatia.get_location"))
      {
        this.activity.reportLocation();
      }
      else if (action.equals("com.wellatia.weixin_auth_finished"))
      {
        // Auth results arriving before tradeManager exists are dropped.
        if (this.activity.tradeManager != null) {
          this.activity.tradeManager.handleAuthResult(intent);
        }
      }
      else if (action.equals("com.wellatia.refresh_new_state"))
      {
        // Same handler as MainPushListener.onRefresh.
        this.activity.refreshHomeData();
      }
      else if (action.equals("com.wellatia.get_new_msg"))
      {
        this.activity.postUserInfoCheck();
      }
    }
  }
}
