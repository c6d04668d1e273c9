/*
 * Maps the three joined-list controller calls onto main activity actions. clear starts mobile
 * binding, open starts dialog flow A, and close starts dialog flow B.
 */
package com.wellatia.activity;

import com.wellatia.fragment.JoinedListController;

class MainNavListener
  implements JoinedListController
{
  final MainActivity activity;
  
  MainNavListener(MainActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void clear()
  {
    this.activity.startMobileBind();
  }
  
  @Override
  public void close()
  {
    this.activity.startDialogFlowB();
  }
  
  @Override
  public void open()
  {
    this.activity.startDialogFlowA();
  }
}
