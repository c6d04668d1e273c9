package com.wellatia.data;

/**
 * onResult comes through the main thread, except the synchronous credentials failure.
 */
public interface FriendsResultListener {

    /**
     * Called before the loading process of the friends list starts.
     */
    void onLoadStart();

    /**
     * Called after the loading process of the friends list is finished.
     */
    void onResult(FriendsResult result);
}
