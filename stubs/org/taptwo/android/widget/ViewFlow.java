// Stand-in for this app's modified ViewFlow library (org.taptwo.android.widget.ViewFlow). A small
// working replacement: a horizontal pager over an adapter's views (the page and one on each side
// are kept as children); dragging pages by one, with a short slide to the nearest page; an
// indicator (setFlowIndicator) is told of every page change. The app's additions are kept under
// their obfuscated names: a() = resume the automatic flow, which moves on by one page every
// setTimeSpan(ms); b() = pause it; setOnTouchStartEndListener(i) is told when a touch starts and
// ends (the automatic flow waits while a finger is down).
package org.taptwo.android.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

public class ViewFlow extends AdapterView<Adapter> {
    /**
     * Fixed at one page on each side here; the library's ViewFlow keeps two by default and lets a
     * layout attribute change that number.
     */
    private static final int SIDE_BUFFER = 1;
    private static final int SNAP_MS = 300;

    private Adapter adapter;
    private int currentPosition;
    /** Adapter position of child 0. */
    private int firstLoadedPosition;
    private final List<View> recycled = new ArrayList<View>();
    /**
     * Only setViewFlow and onSwitched are ever called on the indicator here; the library's
     * ViewFlow also passes each scroll change to onScrolled.
     */
    private FlowIndicator indicator;
    private i touchListener;
    private long timeSpan = 3000;
    private boolean autoFlowOn;
    private boolean touching;
    private final int touchSlop;
    private float downX;
    private float lastX;
    private boolean dragging;
    private ValueAnimator snapAnimator;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            reload(Math.max(0, Math.min(currentPosition, count() - 1)));
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    private final Runnable autoFlowStep = new Runnable() {
        @Override
        public void run() {
            if (!autoFlowOn) {
                return;
            }
            if (!touching && count() > 1 && getWidth() > 0) {
                snapTo(currentPosition + 1 < count() ? currentPosition + 1 : 0);
            }
            postDelayedStep();
        }
    };

    public ViewFlow(Context context) {
        this(context, null);
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = newAdapter;
        recycled.clear();
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        reload(0);
    }

    @Override
    public View getSelectedView() {
        int index = currentPosition - firstLoadedPosition;
        return index >= 0 && index < getChildCount() ? getChildAt(index) : null;
    }

    @Override
    public void setSelection(int position) {
        reload(position);
    }

    public void setFlowIndicator(FlowIndicator flowIndicator) {
        indicator = flowIndicator;
        indicator.setViewFlow(this);
        indicator.onSwitched(getSelectedView(), currentPosition);
    }

    public void setTimeSpan(long timeSpan) {
        this.timeSpan = timeSpan;
    }

    public void setOnTouchStartEndListener(i listener) {
        touchListener = listener;
    }

    /** Resumes the automatic flow. */
    public void a() {
        autoFlowOn = true;
        removeCallbacks(autoFlowStep);
        postDelayedStep();
    }

    /** Pauses the automatic flow. */
    public void b() {
        autoFlowOn = false;
        removeCallbacks(autoFlowStep);
    }

    /** Items the indicator shows: the adapter's real count where it gives one (interface d). */
    int getRealCount() {
        if (adapter instanceof d) {
            return ((d) adapter).a();
        }
        return count();
    }

    private void postDelayedStep() {
        postDelayed(autoFlowStep, timeSpan);
    }

    private int count() {
        return adapter == null ? 0 : adapter.getCount();
    }

    private void reload(int position) {
        if (snapAnimator != null) {
            snapAnimator.cancel();
            snapAnimator = null;
        }
        for (int k = 0; k < getChildCount(); k++) {
            recycled.add(getChildAt(k));
        }
        removeAllViewsInLayout();
        int n = count();
        if (n == 0) {
            currentPosition = 0;
            firstLoadedPosition = 0;
        } else {
            currentPosition = Math.max(0, Math.min(position, n - 1));
            firstLoadedPosition = Math.max(0, currentPosition - SIDE_BUFFER);
            int last = Math.min(n - 1, currentPosition + SIDE_BUFFER);
            for (int p = firstLoadedPosition; p <= last; p++) {
                View convert = recycled.isEmpty() ? null : recycled.remove(recycled.size() - 1);
                View child = adapter.getView(p, convert, this);
                LayoutParams lp = child.getLayoutParams();
                if (lp == null) {
                    lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                }
                addViewInLayout(child, -1, lp, true);
            }
        }
        recycled.clear();
        scrollTo((currentPosition - firstLoadedPosition) * getWidth(), 0);
        requestLayout();
        invalidate();
        if (indicator != null) {
            indicator.onSwitched(getSelectedView(), currentPosition);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int maxChildHeight = 0;
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST);
        for (int k = 0; k < getChildCount(); k++) {
            View child = getChildAt(k);
            child.measure(childWidthSpec, childHeightSpec);
            maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight());
        }
        setMeasuredDimension(width, resolveSize(maxChildHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int k = 0; k < getChildCount(); k++) {
            View child = getChildAt(k);
            if (child.getMeasuredWidth() != width) {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
            child.layout(k * width, 0, k * width + width, height);
        }
        if (snapAnimator == null && !dragging) {
            scrollTo((currentPosition - firstLoadedPosition) * width, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchStarted(event);
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getX() - downX) > touchSlop) {
                    dragging = true;
                    lastX = event.getX();
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchEnded();
                return false;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchStarted(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getX() - downX) > touchSlop) {
                    dragging = true;
                    lastX = event.getX();
                }
                if (dragging) {
                    int maxScroll = (getChildCount() - 1) * getWidth();
                    int x = getScrollX() + Math.round(lastX - event.getX());
                    scrollTo(Math.max(0, Math.min(maxScroll, x)), 0);
                    lastX = event.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The target page depends only on how far the drag went, rounded to the nearest
                // page; the library's ViewFlow also turns the page on a fast fling, using the
                // release velocity.
                if (dragging && getWidth() > 0) {
                    int childIndex = Math.round((float) getScrollX() / getWidth());
                    snapTo(firstLoadedPosition + childIndex);
                }
                touchEnded();
                return true;
        }
        return false;
    }

    private void touchStarted(MotionEvent event) {
        downX = event.getX();
        lastX = downX;
        dragging = false;
        if (!touching) {
            touching = true;
            if (touchListener != null) {
                touchListener.a();
            }
        }
    }

    private void touchEnded() {
        dragging = false;
        if (touching) {
            touching = false;
            if (touchListener != null) {
                touchListener.b();
            }
        }
    }

    /** Slides to the given adapter position (which must be loaded or next to the loaded pages). */
    private void snapTo(final int position) {
        final int target = Math.max(0, Math.min(count() - 1, position));
        int childIndex = target - firstLoadedPosition;
        if (childIndex < 0 || childIndex >= getChildCount()) {
            reload(target);
            return;
        }
        if (snapAnimator != null) {
            snapAnimator.cancel();
        }
        final ValueAnimator animator = ValueAnimator.ofInt(getScrollX(), childIndex * getWidth());
        animator.setDuration(SNAP_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (snapAnimator == animator) {
                    snapAnimator = null;
                }
                if (!cancelled) {
                    reload(target);
                }
            }
        });
        snapAnimator = animator;
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoFlowStep);
        if (snapAnimator != null) {
            snapAnimator.cancel();
            snapAnimator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoFlowOn) {
            removeCallbacks(autoFlowStep);
            postDelayedStep();
        }
    }
}
