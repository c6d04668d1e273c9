/*
 * Handles the two buttons of a dialog on the edit-address screen. The left button only closes the
 * dialog, while the right one closes it and then deletes the address.
 */
package com.wellatia.activity;

import android.app.Dialog;
import com.wellatia.widget.DialogButtonListener;

class EditAddressDialogListener
  implements DialogButtonListener
{
  final EditAddressActivity activity;
  
  EditAddressDialogListener(EditAddressActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onLeftClick(Dialog dialog)
  {
    dialog.dismiss();
  }
  
  @Override
  public void onRightClick(Dialog dialog)
  {
    // The dialog is dismissed before the delete call, so it is already gone even if the deletion
    // throws.
    dialog.dismiss();
    this.activity.addressFragment.deleteAddress();
  }
}
