/*
 * Declares the callbacks for the start, change, clearing and end of a search.
 */
package com.wellatia.invite;

public interface FriendsSearchCallback {

  public void onSearchStarted();

  public void onSearchChanged();

  public void onSearchCleared();

  public void onSearchFinished();

}
