/*
 * Slides its content up by menuHeight pixels to show an open state, and back to 0 to close it.
 * Each move runs as an InterpolatedScroller posted on a Handler, which reports every step back
 * through onPositionChanged. The open height comes from the first styled attribute, or from 76dp
 * when that attribute is absent. With auto-scroll on and the layout open, both touch hooks watch
 * vertical drags without consuming them. An upward drag of at least 20 pixels calls close(), which
 * also fires the auto-scroll listener.
 */
package com.wellatia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.wellatia.StyleableResources;

public class SmothScrollFrameLayout extends FrameLayout implements
		ScrollPositionListener {

	private static final int SWIPE_THRESHOLD = 20;
	private static final int DEFAULT_OPEN_HEIGHT_DP = 76;
	private int menuHeight = 0;
	private Handler handler = new Handler();
	private boolean opened = false;
	private boolean autoScroll = false;
	private float downY ;
	private float lastY ;
	private ActionListener autoScrollListener;

	public SmothScrollFrameLayout(Context context) {
		super(context);
	}

	public SmothScrollFrameLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SmothScrollFrameLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs,
				StyleableResources.SmothScrollView);
		// A result of -1 marks the attribute as missing, which makes the constructor fall back to
		// the default height.
		menuHeight = a.getDimensionPixelSize(0, -1);
		a.recycle();
		if (menuHeight < 0) {
			setMenuHeightDp(DEFAULT_OPEN_HEIGHT_DP);
		}
	}

	public void setDefaultOpen(boolean b) {
		if (b) {
			// Jumps straight to the end position without animating. The offset is negative because
			// the content scrolls upward when open.
			onPositionChanged(-menuHeight);
			opened = true;
		} else {
			onPositionChanged(0);
			opened = false;
		}

	}

	/**
	 * When enabled, an upward swipe while open closes the layout.
	 */
	public void setAutoScrollState(boolean b) {
		this.autoScroll = b;
	}

	private void setMenuHeightDp(int dp) {
		// Adds 0.5 before truncating, which rounds to the nearest pixel; for example, 76dp at
		// density 1.5 gives 114.
		menuHeight = (int) (getContext().getResources().getDisplayMetrics().density
				* dp + 0.5);
	}

	public boolean isOpen() {
		return opened;
	}

	public void open() {
		if (!opened) {
			// The flag flips before the scroll starts, so a second call during the animation does
			// nothing.
			opened = true;
			InterpolatedScroller scroller = new InterpolatedScroller(handler, 0,
					-menuHeight);
			scroller.setListener(this);
			handler.post(scroller);
		}

	}

	public void close() {
		if (opened) {
			opened = false;
			InterpolatedScroller scroller = new InterpolatedScroller(handler,
					-menuHeight, 0);
			scroller.setListener(this);
			handler.post(scroller);
			if (autoScroll && autoScrollListener != null) {
				autoScrollListener.onAction();
			}
		}
	}

	@Override
	public void onPositionChanged(int y) {
		this.scrollTo(0, y);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if(autoScroll && opened){
			trackInterceptTouch(ev);
		}
		// Returns false so the children still receive the gesture while this layout only watches
		// it.
		return false;
	}

	private void trackInterceptTouch(MotionEvent ev) {
		switch(ev.getAction()){
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			lastY = ev.getY();
			closeOnSwipe();
			break;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if(autoScroll && opened){
			trackTouch(ev);
		}
		return false;
	}

	private void trackTouch(MotionEvent ev) {
		switch(ev.getAction()){
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			lastY = ev.getY();
			closeOnSwipe();
			break;
		// ACTION_UP falls through to the cancel case, so a release also records the final Y and
		// checks for a swipe.
		case MotionEvent.ACTION_UP:
			
		case MotionEvent.ACTION_CANCEL:
			lastY = ev.getY();
			closeOnSwipe();
			break;
		}
	}

	private void closeOnSwipe() {
		// A positive distance means the finger moved up. For example, downY 300 and lastY 270 give
		// 30, which passes the threshold and closes; downward drags never close.
		int distance = (int)(downY - lastY);
		if(Math.abs(distance) >= SWIPE_THRESHOLD){
			if(distance > 0){
				close();
			}
		}
	}

	public void setOnAutoScrollListener(ActionListener autoScrollListener) {
		this.autoScrollListener = autoScrollListener;
	}
}
