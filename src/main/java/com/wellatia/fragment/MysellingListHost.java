package com.wellatia.fragment;

import com.wellatia.adapter.HomeLockHost;
import com.wellatia.widget.HomeLockTouchFrameLayout;

/**
 * Gives the lock adapter the selling list's lock layout and text, both owned by the fragment.
 */
class MysellingListHost implements HomeLockHost {
    final MysellingListFragment fragment;

    MysellingListHost(MysellingListFragment fragment1) {
        super();
        fragment = fragment1;
    }

    public HomeLockTouchFrameLayout getLockLayout() {
        return fragment.getLockLayout();
    }

    /**
     * The text is the tapped row's item id; it opens that item's detail.
     */
    public void setLockText(String s) {
        // The returned detail updates the row at selectedPosition, so the tapped row is marked.
        for (int i = 0; i < fragment.adapter.getCount(); i++) {
            Object item = fragment.adapter.getItem(i);
            if (item instanceof com.wellatia.data.mode.ItemBrief && s.equals(((com.wellatia.data.mode.ItemBrief) item).itemId)) {
                fragment.selectedPosition = i;
            }
        }
        fragment.loadItemDetail(s);
    }

}
