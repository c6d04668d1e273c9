/*
 * Forwards title-bar events from a category or search screen to its activity. The back control
 * finishes the activity and the switch reloads its items.
 */
package com.wellatia.activity;

import com.wellatia.category.TopicTitleListener;

class CategoryResultListener
  implements TopicTitleListener
{
  final DealCategoryOrSearchActivity activity;
  
  CategoryResultListener(DealCategoryOrSearchActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onBackClicked()
  {
    this.activity.finish();
  }
  
  @Override
  public void onSwitchToggled(boolean checked)
  {
    // The checked state is passed on unchanged, so the activity decides what each value means.
    this.activity.refreshItems(checked);
  }
}
