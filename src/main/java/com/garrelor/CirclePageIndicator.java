/*
 * Draws one small circle per adapter page along a horizontal or vertical line, and a filled circle
 * that marks the current page. The constructor turns styled attributes into three paints plus
 * layout flags. setViewPager registers the indicator as the pager's page-change listener. Scroll
 * and selection callbacks then update currentPage, snapPage and pageOffset and invalidate, and
 * onDraw reads those fields to place the filled circle. An outside listener is passed in through
 * setOnPageChangeListener, and every pager callback is forwarded to it. setViewPager must run
 * before setCurrentItem, which throws when no pager is bound.
 */
package com.garrelor;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.wellatia.StyleableResources;

/**
 * Draws one circle per page of the bound ViewPager and fills the circle of the current page.
 */
public class CirclePageIndicator extends View implements PageIndicator {
	/**
	 * Fills the inside of every page circle; its default colour is fully transparent, so onDraw
	 * skips it unless a colour with alpha is styled.
	 */
	private final Paint pageFill = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Outline of every page circle; a stroke width of 0 makes onDraw skip the outline entirely.
	 */
	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Paints the circle that marks the current page, drawn last so it sits on top of the page
	 * circles.
	 */
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Circle radius in pixels; it also sets the spacing, because centres are 3 * radius apart.
	 */
	private float radius;
	/**
	 * Only LinearLayout.HORIZONTAL lays the circles out in a row; any other value is treated as
	 * vertical.
	 */
	private int orientation;
	private boolean centered;
	/**
	 * When true, the filled circle jumps on selection only; when false, it slides with the scroll
	 * offset.
	 */
	private boolean snap;
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	/**
	 * Page reported by the latest scroll, selection or setCurrentItem call.
	 */
	private int currentPage;
	/**
	 * Changes only on selection or setCurrentItem, so snap mode ignores partial scrolls.
	 */
	private int snapPage;
	/**
	 * Fraction from 0 to 1 of the way from currentPage to the next page, taken from
	 * onPageScrolled.
	 */
	private float pageOffset;

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableResources.CirclePageIndicator);
		orientation = a.getInt(StyleableResources.CirclePageIndicator_android_orientation, LinearLayout.HORIZONTAL);
		centered = a.getBoolean(StyleableResources.CirclePageIndicator_vpi_centered, true);
		snap = a.getBoolean(StyleableResources.CirclePageIndicator_vpi_snap, false);
		// The default is 3dp, for example 6px at density 2.
		radius = a.getDimension(StyleableResources.CirclePageIndicator_vpi_radius, 3 * density);
		pageFill.setStyle(Paint.Style.FILL);
		pageFill.setColor(a.getColor(StyleableResources.CirclePageIndicator_pageColor, 0x00000000));
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(a.getColor(StyleableResources.CirclePageIndicator_strokeColor, 0xFFDDDDDD));
		strokePaint.setStrokeWidth(a.getDimension(StyleableResources.CirclePageIndicator_strokeWidth, density));
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(a.getColor(StyleableResources.CirclePageIndicator_fillColor, 0xFFFFFFFF));
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (viewPager == null || viewPager.getAdapter() == null) {
			return;
		}
		int count = viewPager.getAdapter().getCount();
		if (count == 0) {
			return;
		}
		// The long axis is the one the circles line up along: width and left/right padding when
		// horizontal, height and top/bottom padding when vertical.
		boolean horizontal = orientation == LinearLayout.HORIZONTAL;
		int longSize = horizontal ? getWidth() : getHeight();
		int longStart = horizontal ? getPaddingLeft() : getPaddingTop();
		int longEnd = horizontal ? getPaddingRight() : getPaddingBottom();
		int shortStart = horizontal ? getPaddingTop() : getPaddingLeft();
		// One diameter plus one radius of gap; with radius 6 each step is 18px.
		float step = radius * 3;
		float shortOffset = shortStart + radius;
		float longOffset = longStart + radius;
		if (centered) {
			// Shifts the start so count * step is centred in the content area. For example, width
			// 200, no padding, 5 pages and radius 6 give 6 + 100 - 45 = 61, so the centres fall at
			// 61, 79, 97, 115 and 133.
			longOffset += ((longSize - longStart - longEnd) / 2.0f) - ((count * step) / 2.0f);
		}
		// Shrinks the inner fill by half the stroke width so the fill stays inside the outline;
		// with radius 6 and stroke 2 the fill radius is 5.
		float pageRadius = strokePaint.getStrokeWidth() > 0 ? radius - strokePaint.getStrokeWidth() / 2.0f : radius;
		for (int i = 0; i < count; i++) {
			float c = longOffset + (i * step);
			float x = horizontal ? c : shortOffset;
			float y = horizontal ? shortOffset : c;
			if (pageFill.getAlpha() > 0) {
				canvas.drawCircle(x, y, pageRadius, pageFill);
			}
			// pageRadius equals radius only when the stroke width is 0, so the outline is drawn
			// exactly when there is a stroke.
			if (pageRadius != radius) {
				canvas.drawCircle(x, y, radius, strokePaint);
			}
		}
		// Places the filled circle relative to longOffset. Without snap, page 2 with offset 0.5
		// and step 18 gives 36 + 9 = 45, halfway between the circles at 36 and 54.
		float c = ((snap ? snapPage : currentPage) * step);
		if (!snap) {
			c += pageOffset * step;
		}
		float x = horizontal ? longOffset + c : shortOffset;
		float y = horizontal ? shortOffset : longOffset + c;
		canvas.drawCircle(x, y, radius, fillPaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Reports zero pages while unbound, so the view still measures.
		int count = viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
		// Adds padding, count diameters, the count - 1 gaps of one radius each, and 1 to make up
		// for the int truncation; 5 pages at radius 6 give 60 + 24 + 1 = 85 plus padding.
		int longSize = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + (count - 1) * radius + 1);
		int shortSize = (int) (2 * radius + getPaddingTop() + getPaddingBottom() + 1);
		if (orientation == LinearLayout.HORIZONTAL) {
			// resolveSize lets the parent's exact or at-most constraints override the wanted size.
			setMeasuredDimension(resolveSize(longSize, widthMeasureSpec), resolveSize(shortSize, heightMeasureSpec));
		} else {
			setMeasuredDimension(resolveSize(shortSize, widthMeasureSpec), resolveSize(longSize, heightMeasureSpec));
		}
	}

	@Override
	public void setViewPager(ViewPager view) {
		// Binding the same pager again changes nothing.
		if (viewPager == view) {
			return;
		}
		if (view.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		viewPager = view;
		// The indicator becomes the pager's listener, so other code must register through this
		// class's setOnPageChangeListener to keep receiving callbacks.
		viewPager.setOnPageChangeListener(this);
		// Re-measures, because the length depends on the new adapter's page count.
		requestLayout();
		invalidate();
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
		// Moves the pager and also sets both page fields directly, so the filled circle is right
		// even before any callback arrives.
		viewPager.setCurrentItem(item);
		currentPage = item;
		snapPage = item;
		invalidate();
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void notifyDataSetChanged() {
		// Call after the adapter's count changes; requestLayout re-measures for the new length.
		requestLayout();
		invalidate();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		currentPage = position;
		pageOffset = positionOffset;
		invalidate();
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		// Selection updates snapPage too, so the filled circle moves in snap mode.
		snapPage = position;
		invalidate();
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
