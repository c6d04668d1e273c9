/*
 * Adds a header view as the first child, hides it above the top edge with a negative top padding,
 * and then scrolls the layout so the header starts out visible. Vertical swipes seen during touch
 * interception or touch handling are measured from the finger's down point and checked against the
 * touch slop. An upward swipe hides the header and a downward one shows it. Each change posts an
 * InterpolatedScroller with duration 100 to the handler and notifies the optional listener.
 * Subclasses supply only the header view, and getHeaderView runs inside this constructor, before
 * any subclass field initializers.
 */
package com.wellatia.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 可通过手指上下滑动控制头部隐藏、显示的linear layout
 */
public abstract class HideHeaderLinearLayout extends LinearLayout {
    private static final String TAG = "HideHeaderLinearLayout";

    /**
     * Bound to the Looper of the thread that constructs the view; every scroll animation is posted
     * here.
     */
    private Handler handler = new Handler();

    private int headerHeight;
    /**
     * showHeader and hideHeader act only when this flag changes, so the many move events of one
     * swipe start at most one animation per direction.
     */
    private boolean headerShown = false;

    /**
     * The down coordinates are kept for the whole gesture, so swipe distance builds up from the
     * touch start rather than from the previous move event.
     */
    private float downY;
    private float lastY;
    private float downX;
    private float lastX;

    private HeaderShowHideListener listener;

    /**
     * The minimum vertical travel, in pixels, before a swipe counts.
     */
    private int touchSlop;

    protected abstract View getHeaderView();

    public HideHeaderLinearLayout(Context context) {
        super(context);
        if (!isInEditMode()) {
            initHeader(context);
        }
    }

    @SuppressLint("NewApi")
    public HideHeaderLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            initHeader(context);
        }
    }

    public HideHeaderLinearLayout(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            initHeader(context);
        }
    }

    private void initHeader(Context context) {
        // Runs once per construction and is skipped in edit mode, so headerHeight stays 0 in
        // layout previews.
        View header = getHeaderView();
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(header, lp);

        // At construction time the layout has not been measured, so the header is measured with
        // UNSPECIFIED specs to learn its natural height.
        measureView(header);

        int headerHeight = header.getMeasuredHeight();
        // Example with a 120 px header: padding -120 places the header at y -120, and scrollY -120
        // shifts the content down by 120, so the header shows at 0..120. Scroll position 0 is
        // therefore the hidden state.
        setPadding(0, -headerHeight, 0, 0);

        this.headerHeight = headerHeight;
        scrollTo(0, -this.headerHeight);
        // The layout starts in the shown state, so the first upward swipe hides the header.
        this.headerShown = true;

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private void measureView(View view) {
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = w;
        view.measure(w, h);
    }

    private void showHeader() {
        if (!headerShown) {
            headerShown = true;
            // Animates the scroll from 0 (hidden) to -headerHeight (shown).
            animateScroll(0, -headerHeight);
            if (listener != null) {
                listener.onHeaderShown();
            }
        }
    }

    /**
     * Protected so subclasses can also hide the header from code; animates from the shown offset
     * back to 0.
     */
    protected void hideHeader() {
        if (headerShown) {
            headerShown = false;
            animateScroll(-headerHeight, 0);
            if (listener != null) {
                listener.onHeaderHidden();
            }
        }
    }

    private void animateScroll(int start, int end) {
        // Each call builds a new scroller, and HeaderScrollAdapter wraps this layout as its
        // listener.
        InterpolatedScroller scroller = new InterpolatedScroller(handler, start, end);
        scroller.setDuration(100);
        scroller.setListener(new HeaderScrollAdapter(HideHeaderLinearLayout.this));
        handler.post(scroller);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                downX = lastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                lastY = ev.getY();
                lastX = ev.getX();
                handleSwipe();
                break;
        }

        // Always returns false so children still receive every event; this method only observes
        // the gesture.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                downX = lastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                lastY = ev.getY();
                lastX = ev.getX();
                handleSwipe();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                lastY = ev.getY();
                lastX = ev.getX();
                handleSwipe();
                break;
        }

        // Returning true keeps the rest of a gesture that no child consumed coming here. UP and
        // CANCEL also evaluate the final position.
        return true;
    }

    private void handleSwipe() {
        // dy is positive when the finger moved up. Example: down at y 500 and now at 440 with dx
        // 10 gives dy 60. Since 60 > 10 and, with a slop of 24, 60 >= 24, the header hides.
        // Gestures that are mostly horizontal are ignored.
        int dy = (int)(downY - lastY);
        int dyAbs = Math.abs(dy);
        int dx = (int)(downX - lastX);

        if (dyAbs > Math.abs(dx)) {
            if (dyAbs >= touchSlop) {
                if (dy > 0) {
                    // 向上移动
                    hideHeader();
                } else {
                    // 向下移动
                    showHeader();
                }
            }
        }
    }

    private void logDebug(String msg) {
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setOnHeaderShowHideListener(HeaderShowHideListener listener) {
        this.listener = listener;
    }

}
