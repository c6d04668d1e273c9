/*
 * Turns touch overlay gestures into focus filter updates and requests a new render after each one.
 */
package com.wellatia.editimage;

import android.graphics.PointF;

import com.wellatia.editimage.focus.TouchViewListener;

class FocusTouchListener implements TouchViewListener {
    final FocusContentFragment fragment;

    FocusTouchListener(FocusContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCenterAndRotate(PointF center, float percent) {
        fragment.roundFocusFilter.a(center);
        // percent is added to the value read back through t(); for example, 0.25 plus 0.05 gives
        // 0.30, which is passed to f().
        fragment.roundFocusFilter.f(fragment.roundFocusFilter.t() + percent);
        fragment.imageView.requestRender();
    }

    @Override
    public void onRectChanged(float normalY1, float normalY2) {
        // squareFocusFilter exists only after onSquareSelected has run at least once.
        fragment.squareFocusFilter.e(normalY1);
        fragment.squareFocusFilter.f(normalY2);
        fragment.imageView.requestRender();
    }
}
