/*
 * Click listener that refreshes every row of XJYListFragment's adapter when the adapter exists,
 * and then hides the fragment's refresh layout.
 */
package com.wellatia.fragment;

import android.view.View;

class XJYListClickListener implements View.OnClickListener {
    final XJYListFragment fragment;

    XJYListClickListener(XJYListFragment xjylistfragment) {
        super();
        fragment = xjylistfragment;
    }

    public void onClick(View view) {
        if (fragment.adapter != null)
            fragment.adapter.refreshAll();
        fragment.refreshLayout.setVisibility(View.GONE);
    }

}
