/*
 * Receives the result of a message request. If it succeeded and the main activity is still alive,
 * the latest message is handed to the activity's broadcast bridge.
 */
package com.wellatia.activity;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.NoticeMessage;
import com.wellatia.data.mode.MessagesResponse;
import com.wellatia.image.ResultCallback;

class MainItemsCallback
  implements ResultCallback
{
  final MainActivity activity;
  
  MainItemsCallback(MainActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onResult(ApiResponse response)
  {
    // A destroyed activity, a null response or a failed one all end here, and nothing is
    // broadcast.
    if ((this.activity.destroyed) || (response == null) || (!response.isSucceeded())) {
      return;
    }
    // The cast requires that this callback is only attached to requests that answer with a
    // MessagesResponse. Any other type throws.
    NoticeMessage message = ((MessagesResponse)response).getLatestMessage();
    MainActivity.broadcastNewMessageBridge(this.activity, message);
  }
}
