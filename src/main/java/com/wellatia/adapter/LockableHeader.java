/*
 * Exposes a header's view together with its HomeLockTouchFrameLayout, so callers can reach both.
 */
package com.wellatia.adapter;

import android.view.View;

import com.wellatia.widget.HomeLockTouchFrameLayout;

public interface LockableHeader {
    public HomeLockTouchFrameLayout getLockLayout();

    public View getHeaderView();
}
