/*
 * Declares the callbacks for the start, success and failure of one page load.
 */
package com.wellatia.invite;

public interface FriendsPageCallback {

  public void onPageStarted();

  public void onPageLoaded();

  public void onPageFailed();

}
