/*
 * Dialog button handler that cancels the dialog and then starts the upgrade service through a main
 * activity bridge, passing the message captured at construction.
 */
package com.wellatia.activity;

import android.content.DialogInterface;

class MainLogoutClickListener
  implements DialogInterface.OnClickListener
{
  final MainActivity activity;
  final String message;
  
  MainLogoutClickListener(MainActivity activity, String message)
  {
    this.activity = activity;
    this.message = message;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.cancel();
    MainActivity.startUpgradeServiceBridge(this.activity, this.message);
  }
}
