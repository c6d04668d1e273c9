/*
 * Routes a RennClient reply back to FriendListLoader. A successful response array goes to
 * parseFriends. Any exception thrown there, or a failed request, leads to notifyFailure, so the
 * listener still gets onLoadFinished(null).
 */
package com.wellatia.data;

import com.renn.rennsdk.RennExecutor;
import com.renn.rennsdk.RennResponse;

class FriendListCallback implements RennExecutor.CallBack {

    final FriendListLoader owner;

    FriendListCallback(FriendListLoader loader) {
        owner = loader;
    }

    @Override
    public void onSuccess(RennResponse response) {
        try {
            owner.parseFriends(response.getResponseArray());
        } catch (Exception e) {
            e.printStackTrace();
            owner.notifyFailure();
        }
    }

    @Override
    public void onFailed(String errorCode, String errorMessage) {
        owner.notifyFailure();
    }
}
