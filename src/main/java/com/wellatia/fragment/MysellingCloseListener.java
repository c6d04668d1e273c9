/*
 * Click listener that refreshes all rows of MysellingListFragment's selling adapter, if that
 * adapter exists, and then always hides the refresh view.
 */
package com.wellatia.fragment;

import android.view.View;

class MysellingCloseListener implements View.OnClickListener {
    final MysellingListFragment fragment;

    MysellingCloseListener(MysellingListFragment fragment1) {
        super();
        fragment = fragment1;
    }

    public void onClick(View view) {
        if (fragment.sellingAdapter != null)
            fragment.sellingAdapter.refreshAll();
        fragment.refreshView.setVisibility(View.GONE);
    }

}
