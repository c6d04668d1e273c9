/*
 * Told when a friend-list load starts and ends; a null list means the load failed.
 */
package com.wellatia.data;

import java.util.List;

public interface FriendListListener {

    void onLoadStart();

    void onLoadFinished(List<FriendInfo> friendInfoList);
}
