/*
 * Click handler that calls onRetry2 on the return-home activity for any click, whichever view
 * fired it.
 */
package com.wellatia.activity;

import android.view.View;

class SubmitClickListener
  implements View.OnClickListener
{
  final XJYReturnHomeFragmentActivity activity;
  
  SubmitClickListener(XJYReturnHomeFragmentActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    this.activity.onRetry2();
  }
}
