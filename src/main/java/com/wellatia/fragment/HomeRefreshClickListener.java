/*
 * Click listener that calls openSearch on the owning HomeFragment, whichever view was tapped.
 */
package com.wellatia.fragment;

import android.view.View;

class HomeRefreshClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    HomeRefreshClickListener(HomeFragment fragment1) {
        super();
        fragment = fragment1;
    }

    public void onClick(View view) {
        fragment.openSearch();
    }
}
