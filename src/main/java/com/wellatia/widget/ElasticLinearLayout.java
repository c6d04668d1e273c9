/*
 * Gives a vertical column a rubber-band pull. While a finger drags, the content scrolls by half
 * the drag distance. On release or cancel, an ElasticScroller posted on this view's handler
 * carries the scroll back to 0. Both touch paths share downY and currentY. The intercept path
 * returns false, so children still receive the gesture while this layout follows it. springBackTo
 * stops the previous scroller before starting a new one.
 */
package com.wellatia.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 提供滚动事件时，能够体现橡皮筋效果的LinearLayout。
 * 
 * <p>
 * 它是围绕<code>ElasticScroller</code>进行的封装。
 * 
 */
public class ElasticLinearLayout extends LinearLayout {

    /**
     * Example: a finger pressed at y 400 and now at 300 gives offset (400 - 300) / 2 = 50, so
     * content moves up. Dragging down gives a negative offset.
     */
    public static final int DRAG_DIVISOR = 2;
    private final String name = "elastic";

    private float downY;
    private float currentY;
    private ElasticScroller scrollAnimator;

    Handler handler = new Handler();

    public ElasticLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ElasticLinearLayout(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(VERTICAL);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downY = currentY = event.getY();
            break;

        case MotionEvent.ACTION_UP:
            springBackTo(0);
            break;

        // CANCEL springs back too, since a child may have taken the gesture.
        case MotionEvent.ACTION_CANCEL:
            springBackTo(0);
            break;

        case MotionEvent.ACTION_MOVE:
            currentY = event.getY();
            // The cast applies to the difference before dividing, and integer division truncates,
            // so a 101px drag gives 50.
            setScrollOffset((int) (downY - currentY) / DRAG_DIVISOR);
            break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downY = currentY = event.getY();
            break;

        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            springBackTo(0);
            break;

        case MotionEvent.ACTION_MOVE:
            currentY = event.getY();
            setScrollOffset((int) (downY - currentY) / DRAG_DIVISOR);
            break;
        }
        // Returning true claims the stream, so move and up events keep arriving here when no child
        // took them.
        return true;
    }

    private void logMessage(String message) {
    }

    void setScrollOffset(int offset) {
        scrollTo(0, offset);
    }

    /**
     * 自定义的滚动效果。
     * 
     * <p>
     * 如果当前的滚动位置不是目标位置，就启动一个Runnable将内容滚动回目标位置。
     * 
     * @param y 目标的滚动位置
     */
    private void springBackTo(int y) {
        /*
         * 如果上一个scroller还在执行就将它终止。
         */
        if (scrollAnimator != null) {
            scrollAnimator.stop();
        }

        // Nothing is animated when already at the target, for example after a tap without any
        // drag.
        int scrollY = getScrollY();
        if (scrollY == y) {// 已经在目标位置
            return;
        }

        scrollAnimator = new ElasticScroller(this, scrollY, y, handler);
        handler.post(scrollAnimator);
    }

}
