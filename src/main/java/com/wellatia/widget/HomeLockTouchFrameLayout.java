/*
 * Closes an open drawer when a new touch starts outside the drawer's revealed back button area,
 * then swallows the rest of that gesture. HorizontalDrawerFrameLayout registers itself through
 * setOpenedDrawer when it settles open and clears the registration when it settles closed. On
 * ACTION_DOWN, a touch outside that container, with a 30 dp strip trimmed from its left, closes
 * the drawer and sets locked. While locked, interception and onTouchEvent consume every event
 * until UP or CANCEL clears the flag.
 */
package com.wellatia.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.wellatia.R;
import com.wellatia.util.AppUtils;

import java.security.InvalidParameterException;

public class HomeLockTouchFrameLayout extends FrameLayout {

    /**
     * Null whenever no drawer is registered as open.
     */
    private HorizontalDrawerFrameLayout openedDrawer;
    private View backButtonContainer;
    private Rect hitRect = new Rect();
    private int[] location = new int[2];

    private boolean locked = false;

    /**
     * Converted to pixels once in each constructor; this strip on the container's left edge counts
     * as outside.
     */
    private final int lockWidthDp = 30;
    private int lockWidthPx = 0;

    public HomeLockTouchFrameLayout(Context context) {
        super(context);
        initLockWidth(context);
    }

    public HomeLockTouchFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLockWidth(context);
    }

    public HomeLockTouchFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLockWidth(context);
    }

    private void initLockWidth(Context context) {
        lockWidthPx = AppUtils.dpToPxFromContext(context, lockWidthDp);
    }

    /**
     * The back button container is looked up in the drawer's parent, and an
     * InvalidParameterException is thrown if it is missing. Passing null clears both references.
     */
    public void setOpenedDrawer(HorizontalDrawerFrameLayout drawer) {
        openedDrawer = drawer;
        if (openedDrawer != null) {
            View outerContainer = (View)openedDrawer.getParent();
            backButtonContainer = outerContainer.findViewById(R.id.back_button_container);
            if (backButtonContainer == null) {
                throw new InvalidParameterException("Drawer下边侧滑后显示出的那部分的layout的id必须是R.id.back_button_container");
            }
        }
        else {
            backButtonContainer = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (locked) {
            // Once locked, intercepting takes the remaining events away from the children, so they
            // do not react to the touch that closed the drawer.
            return true;
        }
        else if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Only ACTION_DOWN decides whether to lock; later events of an unlocked gesture get
            // the default interception.
            return lockIfOutside(ev);
        }
        else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    private boolean lockIfOutside(MotionEvent ev) {
        // With no drawer open the container is null, so the touch passes through and any stale
        // lock is cleared.
        if (backButtonContainer != null && !isInsideView(backButtonContainer, ev)) {
            openedDrawer.close();
            openedDrawer = null;
            backButtonContainer = null;
            // Clearing both references first means the next ACTION_DOWN passes through unless the
            // drawer registers again.
            locked = true;
            return true;
        }
        else {
            locked = false;
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (locked) {
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
                // The lock lasts exactly one gesture; its end releases it.
                locked = false;
                return true;
            }
            else {
                return true;
            }
        }
        else {
            return super.onTouchEvent(ev);
        }
    }

    private boolean isInsideView(View view, MotionEvent ev) {
        // The drawing rect is in the container's local coordinates. Its left edge moves right by
        // lockWidthPx, so a touch on that strip counts as outside.
        view.getDrawingRect(hitRect);
        hitRect.left += lockWidthPx;
        hitRect.set(hitRect.left, hitRect.top, hitRect.right, hitRect.bottom);
        // hitRect返回的是相对于其所在view的坐标，转换为相对于root的坐标
        view.getLocationOnScreen(location);
        hitRect.offset(location[0], location[1]);

        // 转换为相对于当前这个view的坐标
        getLocationOnScreen(location);
        // Only this layout's vertical screen offset is removed, so the x check treats ev.getX() as
        // a screen x. That holds when this layout sits at the screen's left edge. Example:
        // container on screen at (568, 300), this layout at screen y 100, lock strip 60 px: x must
        // be at least 628 and y at least 200.
        hitRect.offset(0, -location[1]);

        int x = Math.round(ev.getX());
        int y = Math.round(ev.getY());
        if (hitRect.contains(x, y)) {
            return true;
        }
        else {
            return false;
        }
    }

}
