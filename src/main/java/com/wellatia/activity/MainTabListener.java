/*
 * Routes the five message-list controller calls to main activity actions. load shows home unless
 * already there, and loadMore loads trade data. refresh, release and reset start dialog flows C, B
 * and A.
 */
package com.wellatia.activity;

import com.wellatia.fragment.MsgListController;

class MainTabListener
  implements MsgListController
{
  final MainActivity activity;
  
  MainTabListener(MainActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void load()
  {
    this.activity.showHomeIfNotHome();
  }
  
  @Override
  public void loadMore()
  {
    this.activity.loadTradeData();
  }
  
  @Override
  public void refresh()
  {
    this.activity.startDialogFlowC();
  }
  
  @Override
  public void release()
  {
    this.activity.startDialogFlowB();
  }
  
  @Override
  public void reset()
  {
    this.activity.startDialogFlowA();
  }
}
