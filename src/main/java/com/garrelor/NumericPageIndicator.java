/*
 * Shows the bound pager's position as text by filling "#i" (the 1-based page) and "#N" (the page
 * count) into a template. getPageText builds the string, and both onMeasure and onDraw use it, so
 * the view's width follows the text. setViewPager registers the indicator as the pager's listener.
 * Selection updates currentPage and triggers re-layout and redraw, while scroll and state
 * callbacks are only passed on to the listener set through setOnPageChangeListener. setCurrentItem
 * throws until a pager is bound.
 */
package com.garrelor;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.wellatia.StyleableResources;

/**
 * Shows the current page number and the page count of the bound ViewPager as text, from a
 * template in which "#i" stands for the page number and "#N" for the page count.
 */
public class NumericPageIndicator extends View implements PageIndicator {
	/**
	 * For example, page index 2 of 7 renders as "3 / 7".
	 */
	private static final String DEFAULT_TEMPLATE = "#i / #N";

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String textTemplate;
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	/**
	 * Zero-based; getPageText adds 1 for display.
	 */
	private int currentPage;

	public NumericPageIndicator(Context context) {
		this(context, null);
	}

	public NumericPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableResources.NumericPageIndicator);
		// Text size defaults to 15dp.
		textPaint.setTextSize(a.getDimension(StyleableResources.NumericPageIndicator_android_textSize, 15 * density));
		int textColor = a.getColor(StyleableResources.NumericPageIndicator_android_textColor, 0xFFFFFFFF);
		// pageNumberTextColor wins over android:textColor, which in turn defaults to opaque white.
		textPaint.setColor(a.getColor(StyleableResources.NumericPageIndicator_pageNumberTextColor, textColor));
		if (a.getBoolean(StyleableResources.NumericPageIndicator_pageNumberTextBold, false)) {
			textPaint.setTypeface(Typeface.DEFAULT_BOLD);
		}
		// getString returns null when the attribute is absent, hence the fallback just below.
		textTemplate = a.getString(StyleableResources.NumericPageIndicator_textTemplate);
		if (textTemplate == null) {
			textTemplate = DEFAULT_TEMPLATE;
		}
		a.recycle();
		// Centre alignment makes the x passed to drawText the text's midpoint, so onDraw passes
		// half the width.
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	private String getPageText() {
		// Counts zero pages while unbound, so the default template measures as "1 / 0" before
		// binding.
		int count = viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
		// Both placeholders are replaced wherever they appear in the template.
		return textTemplate.replace("#i", String.valueOf(currentPage + 1)).replace("#N", String.valueOf(count));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn until a pager is bound, although onMeasure already sizes the view for
		// the text.
		if (viewPager == null) {
			return;
		}
		// ascent() is negative, so subtracting it puts the top of the text right at the top
		// padding.
		float baseline = getPaddingTop() - textPaint.ascent();
		canvas.drawText(getPageText(), getWidth() / 2.0f, baseline, textPaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The +1 makes up for truncating the float width and height to int.
		int width = (int) (textPaint.measureText(getPageText()) + getPaddingLeft() + getPaddingRight() + 1);
		int height = (int) (textPaint.descent() - textPaint.ascent() + getPaddingTop() + getPaddingBottom() + 1);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	public void setViewPager(ViewPager view) {
		if (viewPager == view) {
			return;
		}
		if (view.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		viewPager = view;
		viewPager.setOnPageChangeListener(this);
		// Re-measures and redraws for the new pager's count.
		notifyDataSetChanged();
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	@Override
	public void setCurrentItem(int item) {
		if (viewPager == null) {
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		viewPager.setCurrentItem(item);
		currentPage = item;
		// Re-layout is needed because the text can change width, for example from "9 / 10" to "10
		// / 10".
		notifyDataSetChanged();
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void notifyDataSetChanged() {
		requestLayout();
		invalidate();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// The text does not depend on scroll progress, so scroll callbacks are only forwarded.
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		notifyDataSetChanged();
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}
}
