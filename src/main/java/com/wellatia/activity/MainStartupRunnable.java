/*
 * Startup task for the main activity. It loads new messages and, when a session exists,
 * initialises contact sync and loads the user's profile.
 */
package com.wellatia.activity;

import com.wellatia.data.UserSession;
import com.wellatia.util.ContactSync;

class MainStartupRunnable
  implements Runnable
{
  final MainActivity activity;
  
  MainStartupRunnable(MainActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    // The static alive flag is checked so that a task running after the activity has gone does
    // nothing.
    if (!MainActivity.isAlive) {
      return;
    }
    this.activity.loadNewMessages();
    // Without a session id, only the message load runs.
    if (UserSession.getSessionId() != null)
    {
      ContactSync.init(this.activity.getApplicationContext());
      this.activity.loadMyProfile();
    }
  }
}
