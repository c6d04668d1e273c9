// Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh.library.PullToRefreshBase),
// in the early form this app calls (a no-argument OnRefreshListener.onRefresh(),
// refreshPositively(), resetHeaderOnCreate(), isFirstItemVisible()). A small working replacement:
// a vertical LinearLayout holding a header text and the refreshable view; dragging down while the
// view is at its top opens the header, releasing past the threshold refreshes (the header stays
// open and the listener's onRefresh() runs) until onRefreshComplete() closes it.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Only pulling down from the top is supported, and the header is a single line of text. The
 * library also offers pull-up and both-ends modes, and a header with an arrow and a progress
 * indicator.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private static final int STATE_RESET = 0;
    private static final int STATE_PULL_TO_REFRESH = 1;
    private static final int STATE_RELEASE_TO_REFRESH = 2;
    private static final int STATE_REFRESHING = 3;

    private static final float FRICTION = 2.0f;

    private final TextView headerView;
    private final T refreshableView;
    private final int headerHeight;
    private final int touchSlop;

    private OnRefreshListener onRefreshListener;
    private boolean pullToRefreshEnabled = true;
    private int state = STATE_RESET;
    private boolean beingDragged;
    private float initialY;
    private float lastX;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        headerHeight = (int) (56 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setTextColor(0xFF666666);
        headerView.setText("下拉刷新");
        addView(headerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view shows its very top, so a pull may start. */
    protected abstract boolean isReadyForPull();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public final void setPullToRefreshEnabled(boolean enabled) {
        pullToRefreshEnabled = enabled;
        if (!enabled && state != STATE_REFRESHING) {
            setState(STATE_RESET);
        }
    }

    public final boolean isRefreshing() {
        return state == STATE_REFRESHING;
    }

    /** Opens the header and refreshes as if the user had pulled. */
    public final void refreshPositively() {
        if (state != STATE_REFRESHING) {
            startRefreshing();
        }
    }

    public final void onRefreshComplete() {
        if (state != STATE_RESET) {
            setState(STATE_RESET);
        }
    }

    /** For a list built anew while an earlier one was refreshing: shows the closed header. */
    public final void resetHeaderOnCreate() {
        beingDragged = false;
        setState(STATE_RESET);
    }

    public boolean isFirstItemVisible() {
        return isReadyForPull();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!pullToRefreshEnabled || state == STATE_REFRESHING) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                lastX = event.getX();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - initialY;
                float dx = Math.abs(event.getX() - lastX);
                if (dy > touchSlop && dy > dx && isReadyForPull()) {
                    beingDragged = true;
                    initialY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pullToRefreshEnabled || state == STATE_REFRESHING) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                return isReadyForPull();
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) {
                    return false;
                }
                int pulled = Math.max(0, Math.round((event.getY() - initialY) / FRICTION));
                setHeaderHeight(pulled);
                setStateText(pulled >= headerHeight ? STATE_RELEASE_TO_REFRESH : STATE_PULL_TO_REFRESH);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!beingDragged) {
                    return false;
                }
                beingDragged = false;
                if (state == STATE_RELEASE_TO_REFRESH && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    startRefreshing();
                } else {
                    setState(STATE_RESET);
                }
                return true;
        }
        return false;
    }

    private void startRefreshing() {
        setState(STATE_REFRESHING);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    private void setState(int newState) {
        setStateText(newState);
        if (newState == STATE_RESET) {
            setHeaderHeight(0);
        } else if (newState == STATE_REFRESHING) {
            setHeaderHeight(headerHeight);
        }
    }

    /**
     * The three labels are fixed strings, whereas the library takes them from its resources and
     * lets the app replace them.
     */
    private void setStateText(int newState) {
        state = newState;
        switch (newState) {
            case STATE_RELEASE_TO_REFRESH:
                headerView.setText("松开刷新");
                break;
            case STATE_REFRESHING:
                headerView.setText("正在刷新…");
                break;
            default:
                headerView.setText("下拉刷新");
                break;
        }
    }

    /**
     * The header jumps to its new height at once, whereas the library animates opening and closing
     * with a smooth scroll, so no intermediate positions occur here.
     */
    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = headerView.getLayoutParams();
        if (lp.height != height) {
            lp.height = height;
            headerView.setLayoutParams(lp);
        }
    }
}
