/*
 * Handles the item-detail response for the refund application screen. After loading is hidden, a
 * failure goes to the activity's error handler and a success shows the returned item.
 */
package com.wellatia.activity;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.ItemDetailResponse;
import com.wellatia.image.ResultCallback;

class RefundResultCallback
  implements ResultCallback
{
  final ApplyRefundActivity activity;
  
  RefundResultCallback(ApplyRefundActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onResult(ApiResponse response)
  {
    // Uses the platform's destroyed check, so a response that arrives after the screen is gone
    // changes nothing.
    if (this.activity.isDestroyed()) {
      return;
    }
    this.activity.hideLoading();
    if ((response == null) || (!response.isSucceeded()))
    {
      this.activity.handleError(response);
      return;
    }
    ItemDetailResponse detailResponse = (ItemDetailResponse)response;
    // Any exception while showing the item is caught and printed. The screen then stays without
    // details instead of the error propagating.
    try
    {
      this.activity.showItemDetail(detailResponse.getItem());
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
