/*
 * Adapter bridge that hands each push arriving through the PushHandler interface to the owning
 * HomeFragment.
 */
package com.wellatia.fragment;

import com.wellatia.adapter.PushHandler;
import com.wellatia.push.PushData;

class HomePushCallback implements PushHandler {
    /**
     * The fragment whose dispatchPush receives every push.
     */
    final HomeFragment fragment;

    HomePushCallback(HomeFragment fragment1) {
        super();
        fragment = fragment1;
    }

    /**
     * Passes each push unchanged to HomeFragment.dispatchPush.
     */
    public void onPush(PushData pushdata) {
        fragment.dispatchPush(pushdata);
    }
}
