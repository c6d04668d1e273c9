package com.wellatia.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by MineFragment for ACTION_BIND_SUCCEED: once an account is bound, the rows read from
 * the session are redrawn and the user info is loaded again, which redraws the Weibo and QQ rows.
 */
class BindSucceedReceiver extends BroadcastReceiver {

    final MineFragment fragment;

    BindSucceedReceiver(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.refreshMobileBinding();
        fragment.refreshWeixinBinding();
        fragment.loadProfile();
    }
}
