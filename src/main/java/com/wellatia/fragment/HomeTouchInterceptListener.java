/*
 * Toggles whether the view flow's parent may intercept touches. a() stops the parent from
 * intercepting, and b() allows it again, printing any exception instead of throwing it.
 */
package com.wellatia.fragment;

class HomeTouchInterceptListener implements org.taptwo.android.widget.i {
    final HomeFragment fragment;

    HomeTouchInterceptListener(HomeFragment fragment1) {
        super();
        fragment = fragment1;
    }

    public void b() {
        try {
            fragment.viewFlow.getParent().requestDisallowInterceptTouchEvent(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void a() {
        fragment.viewFlow.getParent().requestDisallowInterceptTouchEvent(true);
    }

}
