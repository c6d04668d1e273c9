/*
 * Handles search callbacks on the category or search screen. A count change goes to the title
 * fragment, a failure restarts the screen with the keyword, and a success opens the topic screen.
 */
package com.wellatia.activity;

import com.wellatia.fragment.ShareCallback;

class TopicSearchListener
  implements ShareCallback
{
  final DealCategoryOrSearchActivity activity;
  
  TopicSearchListener(DealCategoryOrSearchActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onCountChanged(int count)
  {
    // The count is skipped while the title fragment is null, so counts that arrive before it
    // exists are lost.
    if (this.activity.titleFragment != null) {
      this.activity.titleFragment.onSwitchCommand(count);
    }
  }
  
  @Override
  public void onShareFailed(String keyword)
  {
    DealCategoryOrSearchActivity.start(keyword, null, this.activity.getContext());
  }
  
  @Override
  public void onShareSuccess(String topic)
  {
    TopicActivity.startTopic(topic, this.activity.getContext());
  }
}
