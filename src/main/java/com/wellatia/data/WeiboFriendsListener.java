/*
 * Routes request outcomes back to its FriendsDataLoader. a(String) logs the body and hands it to
 * parseResponse. a(WeiboException) logs the message and calls notifyFailure.
 */
package com.wellatia.data;

import com.sina.weibo.sdk.exception.WeiboException;

public class WeiboFriendsListener implements com.sina.weibo.sdk.net.i {

    final FriendsDataLoader owner;

    public WeiboFriendsListener(FriendsDataLoader loader) {
        owner = loader;
    }

    @Override
    public void a(String response) {
        owner.logDebug("Response String" + response);
        owner.parseResponse(response);
    }

    @Override
    public void a(WeiboException e) {
        owner.logDebug("weibo exception: " + e.getLocalizedMessage());
        owner.notifyFailure();
    }
}
