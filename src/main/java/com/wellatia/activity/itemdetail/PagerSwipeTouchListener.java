/*
 * Sorts out gestures on the picture pager. The down point is recorded; each move lets the parent
 * intercept for a vertical move and blocks it for a horizontal one. On release, interception is
 * restored, and a movement within the slop opens the current picture large.
 */
package com.wellatia.activity.itemdetail;

import android.view.MotionEvent;
import android.view.View;

/**
 * ViewPager上的TouchListener，点击某张图片会相应的查看大图；上下滑动时允许父视图拦截，方便父视图可以上下滑动；
 * 左右拖动则交给ViewPager进行切换；
 */
class PagerSwipeTouchListener implements View.OnTouchListener {

    final ItemDetailActivity activity;

    /**
     * Raw screen coordinates of the last ACTION_DOWN, compared against later move and up
     * positions.
     */
    int downX = 0;
    int downY = 0;
    /**
     * In pixels: a swipe must exceed this on its larger axis, and a tap must stay under it on both
     * axes.
     */
    int slop = 5;

    PagerSwipeTouchListener(ItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                break;

            case MotionEvent.ACTION_MOVE: {
                int moveX = (int) event.getRawX();
                int moveY = (int) event.getRawY();
                int absX = Math.abs(moveX - downX);
                int absY = Math.abs(moveY - downY);
                // For example, down (100,100) and move (103,120): absY 20 beats absX 3 and the
                // slop, so the parent may take the vertical scroll. Equal deltas change nothing.
                if (absY > absX && absY > slop) {
                    activity.picturePager.getParent().requestDisallowInterceptTouchEvent(false);
                } else if (absX > absY && absX > slop) {
                    activity.picturePager.getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
            break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Reset on every release or cancel, so the next gesture starts with normal
                // interception.
                activity.picturePager.getParent().requestDisallowInterceptTouchEvent(false);

                int upX = (int) event.getRawX();
                int upY = (int) event.getRawY();
                int absX = Math.abs(upX - downX);
                int absY = Math.abs(upY - downY);
                // A cancel within the slop counts as a tap too.
                if (absX < slop && absY < slop) {// 点击操作
                    int current = activity.picturePager.getCurrentItem();
                    activity.onLargePicClick(current, false);
                }
            }
            break;
        }
        // Never consumes the event, so the pager still sees the drag.
        return false;
    }
}
