/*
 * Click listener for the two-step overlay that hides the first view and shows the second, moving
 * the user to the next step.
 */
package com.wellatia.util;

import android.view.View;

final class SwapVisibilityListener implements View.OnClickListener {
    final View first;
    final View second;

    SwapVisibilityListener(View v1, View v2){
        first = v1;
        second = v2;
    }

    @Override
    public void onClick(View view) {
        first.setVisibility(View.GONE);
        second.setVisibility(View.VISIBLE);
    }
}
