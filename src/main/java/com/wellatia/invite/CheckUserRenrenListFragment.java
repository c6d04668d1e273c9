/*
 * Extends the Renren friend list so that friends whose name matches an entry of boundUids are
 * marked hidden and moved to the end. onCreate sends a device request with
 * CheckRenrenListCallback, and markBoundFriends does the marking. boundUids and loaded are
 * package-visible and are not assigned in this class.
 */
package com.wellatia.invite;

import android.os.Bundle;

import com.wellatia.data.ApiRequests;
import com.wellatia.data.FriendInfo;

import java.util.ArrayList;
import java.util.List;

public class CheckUserRenrenListFragment extends RenrenFriendsListFragment {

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
        ApiRequests.sendUserDeviceRequest(new CheckRenrenListCallback(this));
    }

    @Override
    protected void onFriendsAppended() {
        // Set before the check so that a reply arriving later can still mark friends that are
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
                for(FriendInfo info : (List<FriendInfo>) friends) {
                    if(info != null) {
                        // The friend's name is compared by exact match against each string in
                        // boundUids; boundUids must be non-null here.
                        info.hidden = isBound(info.name);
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

    private boolean isBound(String name) {
        if(name != null) {
            for(String uid : (List<String>) boundUids) {
                if(name.equals(uid)) {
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
            for(FriendInfo info : (List<FriendInfo>) friends) {
                if(info != null) {
                    if(info.hidden) {
                        hiddenFriends.add(info);
                    }else {
                        visibleFriends.add(info);
                    }
                }
            }
            
            // Example: [A, B(hidden), C] becomes [A, C, B]; order within each group is kept and
            // null entries are removed.
            visibleFriends.addAll(hiddenFriends);
            friends.clear();
            friends.addAll(visibleFriends);
        }
    }
}
