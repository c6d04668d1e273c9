/*
 * Stacks a main content area over a footer in a vertical column and hides the footer with a
 * negative bottom padding equal to its measured height. Clicking the switch view hands off to an
 * AddBuyingClickListener. expand and collapse each post a new InterpolatedScroller, with an
 * AddBuyingScrollListener for its steps, and flip the arrow's selected state. The expanded flag
 * guards both, so a repeated call in the same direction does nothing. Subclasses swap in other
 * layouts through the two resource hooks.
 */
package com.wellatia.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.wellatia.R;

/**
 * 添加求购信息的主体Layout。
 * 
 * <p>
 * 用于模拟动画效果。
 * </p>
 * 
 */
public class AddBuyingLinearLayout extends LinearLayout {

    private static final String LOG_TAG = "AddBuyingLinearLayout";

    private int footerHeight = 0;
    private View arrowView;

    boolean expanded = false;

    private Handler handler = new Handler();

    public AddBuyingLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }
    
    /**
     * Called from the constructor through initViews, so an override runs before the subclass's own
     * fields are set and must not rely on them.
     */
    protected int getMainLayoutResId() {
        return R.layout.add_buying_main;
    }
    
    protected int getFooterLayoutResId() {
        return R.layout.add_buying_footer;
    }

    private void initViews(Context context) {
        setOrientation(VERTICAL);
        View content = LayoutInflater.from(context).inflate(getMainLayoutResId(), null);
        // Height 0 with weight 1 lets the content take whatever height the footer leaves.
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, 0, 1.0f);
        addView(content, contentParams);

        View footer = LayoutInflater.from(context).inflate(getFooterLayoutResId(), null);
        LinearLayout.LayoutParams footerParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(footer, footerParams);

        // 计算底部布局的高度。为了精确测量，这里传入UNSPECIFIED
        measureUnbounded(footer);
        int height = footer.getMeasuredHeight();
        // A bottom padding of minus the footer height pushes the footer past the visible bottom
        // edge. For example, a 120px footer sets padding -120, so the weighted content grows by
        // 120px and the footer sits below view.
        setPadding(0, 0, 0, -height);
        footerHeight = height;

        arrowView = findViewById(R.id.iv_arrow);
        // One of the two inflated layouts must contain rl_switch; otherwise findViewById returns
        // null and the next call throws NullPointerException.
        View switchButton = findViewById(R.id.rl_switch);
        switchButton.setOnClickListener(new AddBuyingClickListener(this));
    }

    /**
     * 展开底部的Layout。
     */
    public void expand() {
        // The flag changes at once, before the animation has run, so a second expand while it
        // plays is ignored.
        if (!expanded) {
            animatePadding(0, footerHeight);
            expanded = true;
            // The arrow is optional; when present, its selected state follows expanded.
            if (arrowView != null) {
                arrowView.setSelected(true);
            }
        }
    }

    /**
     * 收起底部的Layout。
     */
    public void collapse() {
        if (expanded) {
            animatePadding(footerHeight, 0);
            expanded = false;
            if (arrowView != null) {
                arrowView.setSelected(false);
            }
        }
    }

    // ---Private Methods---

    private void logMessage(String message) {
    }

    /**
     * 测量view的大小。
     * 
     * <p>
     * 测量时将view的测量模式指定为<code>MeasureSpec.UNSPECIFIED</code>。
     * 
     * @param view 测量的view
     */
    private void measureUnbounded(View view) {
        int unboundedSpec = MeasureSpec.makeMeasureSpec(0,
                MeasureSpec.UNSPECIFIED);
        view.measure(unboundedSpec, unboundedSpec);
    }

    /**
     * 模拟Padding持续变化的动画效果。
     * 
     * <p>
     * 每次变化产生一个新的<code>"Runnable"</code>，并通过<code>"Handler"</code>执行。
     * 
     * @param from 起始的padding
     * @param to 终止的padding
     */
    private void animatePadding(int from, int to) {
        // A fresh scroller is built on each call, given this layout's handler and the start and
        // end values.
        InterpolatedScroller scroller = new InterpolatedScroller(
                this.handler, from, to);
        scroller.setListener(new AddBuyingScrollListener(this));
        if (this.handler != null) {
            this.handler.post(scroller);
        }
    }

}
