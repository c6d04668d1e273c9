/*
 * Exposes HomeFragment's lock layout and login header view to code that works through the
 * LockableHeader interface.
 */
package com.wellatia.fragment;

import android.view.View;

import com.wellatia.adapter.LockableHeader;
import com.wellatia.widget.HomeLockTouchFrameLayout;

class HomeLockProvider implements LockableHeader {
    final HomeFragment fragment;

    HomeLockProvider(HomeFragment fragment1) {
        super();
        fragment = fragment1;
    }

    public HomeLockTouchFrameLayout getLockLayout() {
        return fragment.lockLayout;
    }

    public View getHeaderView() {
        // With no login view, the footer spinner is hidden before null is returned.
        if (fragment.loginView == null)
            fragment.hideFooterSpinner();
        return fragment.loginView;
    }
}
