/*
 * Extends the Weibo friend list so that entries whose screenName matches a string in boundUids are
 * marked disabled and moved to the end. onCreate sends a device request with
 * CheckWeiboFriendsCallback, and markBoundFriends does the marking. boundUids and loaded are
 * package-visible and are not assigned in this class.
 */
package com.wellatia.invite;

import android.os.Bundle;

import com.wellatia.data.ApiRequests;
import com.wellatia.data.FriendEntry;

import java.util.ArrayList;
import java.util.List;

public class CheckUserWeiboFriendsListFragment extends WeiboFriendsListFragment {
    /**
     * While null or empty, onFriendsAppended uses the superclass handling instead of marking.
     */
    List boundUids = null;
    boolean loaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The reply may come before or after friends are appended. markBoundFriends therefore acts
        // only once both loaded and pendingLoad are true.
        requestBoundUids();
    }

    private void requestBoundUids() {
        ApiRequests.sendUserDeviceRequest(new CheckWeiboFriendsCallback(this));
    }

    @Override
    protected void onFriendsAppended() {
        // Set before the check so that a reply arriving later can still mark entries that are
        // already appended.
        pendingLoad = true;
        if(boundUids != null && boundUids.size() > 0) {
            markBoundFriends();
        }else {
            super.onFriendsAppended();
        }
    }

    final void markBoundFriends() {
        if(loaded && pendingLoad) {
            if(friends != null && friends.size() > 0) {
                for(FriendEntry entry : (List<FriendEntry>) friends) {
                    if(entry != null) {
                        // Overwrites disabled on every non-null entry, so a previous mark is
                        // cleared when the screen name is no longer in boundUids.
                        entry.disabled = isBound(entry.screenName);
                    }
                }
                
                onNoFriendsSelected();
                // Skips the adapter refresh once destroyed is set, but the list is still
                // reordered.
                if(!destroyed && adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    private boolean isBound(String screenName) {
        if(screenName != null) {
            for(String uid : (List<String>) boundUids) {
                if(screenName.equals(uid)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void onNoFriendsSelected() {
        if(friends != null && friends.size() > 1) {
            int totalSize = friends.size();
            List visibleFriends = new ArrayList(totalSize);
            List hiddenFriends = new ArrayList(totalSize);
            for(FriendEntry entry : (List<FriendEntry>) friends) {
                if(entry != null) {
                    if(entry.disabled) {
                        hiddenFriends.add(entry);
                    }else {
                        visibleFriends.add(entry);
                    }
                }
            }
            
            // Example: [A, B(disabled), C] becomes [A, C, B]; order within each group is kept and
            // null entries are removed.
            visibleFriends.addAll(hiddenFriends);
            friends.clear();
            friends.addAll(visibleFriends);
        }
    }
}
