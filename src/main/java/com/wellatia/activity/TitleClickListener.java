/*
 * Click handler that runs the return-home activity's onBackPressedAction for any click on the view
 * it is attached to.
 */
package com.wellatia.activity;

import android.view.View;

class TitleClickListener
  implements View.OnClickListener
{
  final XJYReturnHomeFragmentActivity activity;
  
  TitleClickListener(XJYReturnHomeFragmentActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    this.activity.onBackPressedAction();
  }
}
