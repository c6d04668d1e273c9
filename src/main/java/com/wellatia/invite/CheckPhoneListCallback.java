/*
 * Applies a bound-phones check result to CheckUserPhoneListFragment: it stores getContactsFriends
 * in boundPhones and calls clearSelection when that list has entries.
 */
package com.wellatia.invite;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.FriendsResult;
import com.wellatia.image.ResultCallback;

class CheckPhoneListCallback implements ResultCallback {

    final CheckUserPhoneListFragment fragment;

    CheckPhoneListCallback(CheckUserPhoneListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(ApiResponse response) {
        // Nothing is applied when moveSearchToSelected returns true, so loaded stays as it was; a
        // null or failed response still sets loaded but keeps the previous boundPhones.
        if (!fragment.moveSearchToSelected()) {
            fragment.loaded = true;
            if (response != null && response.isSucceeded()) {
                FriendsResult friendsResult = (FriendsResult) response;
                fragment.boundPhones = friendsResult.getContactsFriends();
                if (fragment.boundPhones != null && fragment.boundPhones.size() > 0) {
                    fragment.clearSelection();
                }
            }
        }

    }

}
