/*
 * Click handler that calls sendReturnHome on the return-home activity for every click. The clicked
 * view is not inspected.
 */
package com.wellatia.activity;

import android.view.View;

class ShareClickListener
  implements View.OnClickListener
{
  final XJYReturnHomeFragmentActivity activity;
  
  ShareClickListener(XJYReturnHomeFragmentActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    this.activity.sendReturnHome();
  }
}
