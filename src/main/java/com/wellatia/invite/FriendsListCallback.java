/*
 * Declares the callbacks for the start, end and failure of a friends-list load.
 */
package com.wellatia.invite;

public interface FriendsListCallback {

  public void onLoadStarted();

  public void onLoadFinished();

  public void onLoadFailed();

}
