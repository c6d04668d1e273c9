/*
 * Handles the home-state response. It clears the in-flight profile flag, stores and applies the
 * data on success, and records when that apply happened.
 */
package com.wellatia.activity;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.NewStateResponse;
import com.wellatia.image.ResultCallback;

class MainProfileCallback
  implements ResultCallback
{
  final MainActivity activity;
  
  MainProfileCallback(MainActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onResult(ApiResponse response)
  {
    // Once the activity is destroyed, the flag is left as it was and nothing is applied.
    if (this.activity.destroyed) {
      return;
    }
    // The flag is cleared before the success check, so a failed response resets it as well.
    this.activity.isRequestingProfile = false;
    if ((response != null) && (response.isSucceeded()))
    {
      this.activity.homeData = (NewStateResponse)response;
      this.activity.applyHomeData();
      // The timestamp is set only after a successful apply. A failed response keeps the previous
      // time.
      this.activity.lastResumeTime = System.currentTimeMillis();
    }
  }
}
