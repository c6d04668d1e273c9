/*
 * Exit confirmation for the main activity. The left button closes the dialog and finishes the
 * activity, and the right one only cancels the dialog.
 */
package com.wellatia.activity;

import android.app.Dialog;
import com.wellatia.widget.DialogButtonListener;

class MainExitDialogListener
  implements DialogButtonListener
{
  final MainActivity activity;
  
  MainExitDialogListener(MainActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onLeftClick(Dialog dialog)
  {
    // The dialog is closed before the activity finishes, so it does not outlive its window.
    dialog.dismiss();
    this.activity.finish();
  }
  
  @Override
  public void onRightClick(Dialog dialog)
  {
    dialog.cancel();
  }
}
