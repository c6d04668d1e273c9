/*
 * Listener that is told to refresh, or is given each received push.
 */
package com.wellatia.fragment;

import com.wellatia.push.PushData;

public interface HomePushListener {

    void onRefresh();

    void onPushReceived(PushData pushdata);
}
