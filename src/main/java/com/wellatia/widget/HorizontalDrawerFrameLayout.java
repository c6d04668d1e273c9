/*
 * Lets the user drag the content horizontally to reveal a drawer drawerWidth pixels wide on the
 * right, then settles it open or closed on release. Interception watches moves from ACTION_DOWN.
 * Once a mostly horizontal move past the touch slop goes the allowed way (left when closed, right
 * when open), dragging is set and the parent is told not to intercept. onTouchEvent then scrolls
 * the content, clamping each move to 0..drawerWidth. On UP or CANCEL the view animates to 0 or
 * drawerWidth through an InterpolatedScroller that feeds positions back through onPositionChanged,
 * and the HomeLockTouchFrameLayout, if set, learns whether this drawer is open.
 */
package com.wellatia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.wellatia.R;
import com.wellatia.StyleableResources;
import com.wellatia.util.OverlayHelper;

/**
 * 水平侧滑的layout
 */
public class HorizontalDrawerFrameLayout extends FrameLayout implements ScrollPositionListener {

    /**
     * The width used when the layout attribute is absent.
     */
    private static final int DEFAULT_WIDTH_DP = 76;
    
    /**
     * The largest horizontal scroll offset; scrollX drawerWidth means fully open.
     */
    private int drawerWidth = 0;
    
	// 触屏处
	private float startX;
	// 上次拖动到的位置
	private float downX;
    // 要拖动到的地方
    private float lastX;

   // 触屏处
    private float downY;
    
	//touch拖动状态
	private boolean dragging = false;
	/**
	 * Read only when not in edit mode.
	 */
	private int touchSlop;

	private Handler handler = new Handler();
	
	/**
	 * Kept so that starting a new settle stops the one still running.
	 */
	private InterpolatedScroller settleAnimation;
	
	private HomeLockTouchFrameLayout homeLockLayout;
	
	private boolean opened = false;
	
	/**
	 * Leaves drawerWidth and touchSlop at 0, so drags clamp to position 0. Only the attribute
	 * constructors configure the drawer.
	 */
	public HorizontalDrawerFrameLayout(Context context) {
		super(context);
	}

	public HorizontalDrawerFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if(!isInEditMode()) {
	         TypedArray array = context.obtainStyledAttributes(attrs, StyleableResources.HorizontalDrawerFrameLayout);
	
	         // -1 marks a missing attribute and falls back to DEFAULT_WIDTH_DP.
	         drawerWidth = array.getDimensionPixelSize(0, -1);
	         array.recycle();
	         
	         if(drawerWidth < 0) {
	             initDrawerWidth();
	         }

	         touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		}
	}

	public HorizontalDrawerFrameLayout(Context context, AttributeSet attrs) {
	    this(context, attrs, 0);
	}
	
	public void setHomeLockTouchFrameLayout(HomeLockTouchFrameLayout layout) {
	    this.homeLockLayout = layout;
	}
	
	public boolean isOpened() {
	    return opened;
	}
	
	public void closeImmediately() {
        // Jumps straight to closed without animating and without notifying homeLockLayout.
        scrollTo(0, 0);
        opened = false;
    }
	
	public void close() {
	    animateTo(0);
	    // opened turns false at once, even though the animation is still moving the view.
	    opened = false;
	}
	
    private void initDrawerWidth() {
        drawerWidth = dpToPx(this, DEFAULT_WIDTH_DP);
    }
    
    public static int dpToPx(View view, int dp) {
        // 第一步，获得屏幕density
        DisplayMetrics dm = view.getResources().getDisplayMetrics();
        float density  = dm.density;
        // Rounds to the nearest pixel. Example: 76 dp at density 2.0 gives 152.5, truncated to
        // 152; at density 1.5 it gives 114.
        int px = (int)(dp*density + 0.5);
        
        return px;
    }
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	    
		// 检查直接子layout是否是可点击的（clickable==true）
		checkClickableChild();
	}
	
	/**
	 * Needs at least one child, because getChildAt(0) returns null otherwise. A clickable child
	 * consumes ACTION_DOWN, which keeps later MOVE events flowing through onInterceptTouchEvent.
	 */
	private void checkClickableChild() {
        View child = getChildAt(0);
        if(!child.isClickable()) {
            throw new IllegalArgumentException("该layout的直接子layout必须是可点击的（clickable==true）");
        }
	}

	@Override
	public void onPositionChanged(int newValue) {
		// Called by the settle animation with each interpolated x offset.
		scrollTo(newValue, 0);
	}
	
	// onInterceptTouchEvent => onTouchEvent(ACTION_DOWN) => onInterceptTouchEvent(ACTION_MOVE) => onTouchEvent(ACTION_MOVE) => ...
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		switch (action) {
		// The end of any gesture resets dragging, so the next gesture starts undecided.
		case MotionEvent.ACTION_CANCEL: {
			dragging = false;
			return false;
		}
            
        case MotionEvent.ACTION_UP: {
            dragging = false;
            return false;
        }
		}
		if(action == MotionEvent.ACTION_DOWN
				|| !dragging) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startX = lastX = downX = ev.getX();
				downY = ev.getY();
				dragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				float x = ev.getX();
				// lastX stays at the down position until a drag starts, so dx is measured from the
				// touch start. Example when closed: down at x 300 and a move to (270, 305) with
				// slop 16 gives dx -30 and dy 5. Since 30 > 5, 30 > 16 and dx < 0, dragging
				// starts.
				float dx = x - lastX;
				float dxAbs = Math.abs(dx);
				float dy = ev.getY() - downY;
				float dyAbs = Math.abs(dy);

				if (dxAbs > dyAbs) {
                    if (dxAbs > touchSlop) {
                        if ((opened && dx > 0) || (!opened && dx < 0)) {
                            dragging = true;
                            lastX = x;
                        }
                    }
                }
				break;
			}
			
			if(dragging) {
			    // While dragging, an enclosing scrolling parent cannot take the gesture away;
			    // otherwise it is allowed to again.
			    getParent().requestDisallowInterceptTouchEvent(true);
			}
			else {
			    getParent().requestDisallowInterceptTouchEvent(false);
			}
			
			return dragging;
		} else {
			// Once a drag is under way the rest of the gesture belongs to this layout.
			return true;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!dragging) {
			return super.onTouchEvent(event);
		} else {
			int action = event.getAction();
			switch (action) {
			case MotionEvent.ACTION_DOWN: {
			    startX = lastX = downX = event.getX();
				return true;
			}
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL: {
				if (dragging) {
					dragging = false;
					lastX = event.getX();
					// The release direction compares the final x with the x at ACTION_DOWN; moving
					// left means the drawer may open.
					settleView(lastX < startX);
					return true;
				}
			}
			case MotionEvent.ACTION_MOVE: {
			    if(dragging) {
			        lastX = event.getX();
			        dragTo();
			        return true;
			    }
			}
			}
			return false;
		}
	}

    private void dragTo() {
        // Moves by the finger's travel since the previous move. Example: scrollX 40, downX 300,
        // lastX 280 gives 60, which is then clamped to 0..drawerWidth. downX is then advanced so
        // the next move adds only its own travel.
        int offset = getScrollX();
        int newPosition = offset + Math.round(downX - lastX);
        if(newPosition > drawerWidth) {
            newPosition = drawerWidth;
        }
        else if(newPosition < 0) {
            newPosition = 0;
        }
        
        scrollTo(newPosition, 0);
        
        downX = lastX;
    }
    
    /**
     * Opens only when released left of the start point with at least a third of the drawer
     * revealed. Example: drawerWidth 152 gives a threshold of 50 under integer division, so
     * scrollX 50 opens and 49 closes. Each open also calls OverlayHelper with an overlay layout
     * and a key.
     */
    private void settleView(boolean isSlidingLeft) {
        if (isSlidingLeft) {
            if(getScrollX() >= drawerWidth / 3) {
                animateTo(drawerWidth);
                opened = true;
                OverlayHelper.showOverlay(getContext(), R.layout.overlay_home_item_worth_or_not, "home_worth_or_not");
                
                if(homeLockLayout != null) {
                    homeLockLayout.setOpenedDrawer(this);
                }
            }
            else {
                animateTo(0);
                opened = false;
                
                if(homeLockLayout != null) {
                    homeLockLayout.setOpenedDrawer(null);
                }
            }
        }
        else {
            animateTo(0);
            opened = false;
            
            if(homeLockLayout != null) {
                homeLockLayout.setOpenedDrawer(null);
            }
        }
    }
    
    /**
     * Stops any running settle first. Nothing is posted when the view is already at the target,
     * and the animation uses the scroller's default duration.
     */
    private void animateTo(int newPosition) {
        if(settleAnimation != null) {
            settleAnimation.stop();
        }
        
        int offset = getScrollX();
        if(offset != newPosition) {
            settleAnimation = new InterpolatedScroller(handler, offset, newPosition);
            settleAnimation.setListener(HorizontalDrawerFrameLayout.this);
            handler.post(settleAnimation);
        }
    }
}
