/*
 * Touch listener that returns false for every event, so the view's own click and scroll handling
 * keeps running.
 */
package com.wellatia.activity.itemdetail;

import android.view.MotionEvent;
import android.view.View;

/**
 * 不消费任何触摸事件的TouchListener。
 */
class NoOpTouchListener implements View.OnTouchListener {

    final ItemDetailActivity activity;

    NoOpTouchListener(ItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

}
