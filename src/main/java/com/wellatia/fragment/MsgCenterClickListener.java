/*
 * Click listener that opens the message center from HomeFragment's activity, whichever view was
 * tapped.
 */
package com.wellatia.fragment;

import android.view.View;

import com.wellatia.activity.MsgCenterActivity;

class MsgCenterClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    MsgCenterClickListener(HomeFragment fragment1) {
        super();
        fragment = fragment1;
    }

    public void onClick(View view) {
        MsgCenterActivity.start(fragment.getActivity());
    }
}
