/*
 * Applies a bound-friends check result to CheckUserWeiboFriendsListFragment, storing the ids from
 * getWeiboFriends in boundUids and marking those friends in the list.
 */
package com.wellatia.invite;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.FriendsResult;
import com.wellatia.image.ResultCallback;

class CheckWeiboFriendsCallback implements ResultCallback {

    final CheckUserWeiboFriendsListFragment fragment;

    CheckWeiboFriendsCallback(CheckUserWeiboFriendsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(ApiResponse response) {
        // A result that arrives while isXjyActivityPaused is true is ignored, so neither loaded
        // nor boundUids changes.
        if (!fragment.isXjyActivityPaused()) {
            fragment.loaded = true;
            if (response != null && response.isSucceeded()) {
                // A succeeded response is cast to FriendsResult, so the request behind this
                // callback must return that type or a ClassCastException is thrown here.
                FriendsResult friendsResult = (FriendsResult) response;
                fragment.boundUids = friendsResult.getWeiboFriends();
                // markBoundFriends runs only for a non-empty list.
                if (fragment.boundUids != null && fragment.boundUids.size() > 0) {
                    fragment.markBoundFriends();
                }
            }
        }

    }
}
