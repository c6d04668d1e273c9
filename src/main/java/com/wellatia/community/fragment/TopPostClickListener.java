/*
 * Routes a tap on a top-post entry, identified by its index in the top-post list, to
 * ZonePostListFragment.createSpaceView.
 */
package com.wellatia.community.fragment;

import com.wellatia.community.widget.OnTopItemClickListener;

class TopPostClickListener implements OnTopItemClickListener {
    final ZonePostListFragment fragment;

    TopPostClickListener(ZonePostListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int index) {
        fragment.createSpaceView(index);
    }
}
