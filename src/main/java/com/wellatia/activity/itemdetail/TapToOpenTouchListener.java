/*
 * Treats a touch as a tap when the raw down and up points stay close, then opens the large picture
 * view. It never consumes the event, so other handling still runs.
 */
package com.wellatia.activity.itemdetail;

import android.view.MotionEvent;
import android.view.View;

/**
 * 图片的TouchListener，点击会查看大图。
 */
class TapToOpenTouchListener implements View.OnTouchListener {

    final ItemDetailActivity activity;

    int downX = 0;
    int downY = 0;
    /**
     * Tap tolerance in pixels per axis. For example, down (50,50) and up (59,45) is a tap; up
     * (60,50) is not.
     */
    int slop = 10;

    TapToOpenTouchListener(ItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                break;

            case MotionEvent.ACTION_UP:
            // A cancel is measured like a release, so a cancelled touch with little movement also
            // opens the picture.
            case MotionEvent.ACTION_CANCEL: {
                int upX = (int) event.getRawX();
                int upY = (int) event.getRawY();
                int absX = Math.abs(upX - downX);
                int absY = Math.abs(upY - downY);
                if (absX < slop && absY < slop) {// 点击操作
                    // Always opens at index 0 with the flag true; the pager listener passes its
                    // current page and false.
                    activity.onLargePicClick(0, true);
                }
            }
            break;
        }
        return false;
    }
}
