/*
 * Dialog button handler for the main activity that cancels the dialog and does nothing else,
 * whichever button index is passed.
 */
package com.wellatia.activity;

import android.content.DialogInterface;

class MainCancelClickListener
  implements DialogInterface.OnClickListener
{
  final MainActivity activity;
  
  MainCancelClickListener(MainActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.cancel();
  }
}
