/*
 * Draws a vertical picker of strings as one custom view. It keeps an offscreen vertical
 * LinearLayout of TextViews, measures and lays it out itself, and paints it shifted by scrollY
 * plus a centring offset. It then draws fading bands above and below the selection row and two
 * divider lines around that row. A drag changes scrollY directly, within bounds set during
 * measure. Lifting the finger picks the nearest row, stores it as currentIndex, and posts a
 * ScrollSelectAnimator built from the current scrollY and that row's offset. onMeasure has to run
 * before drawing or touch handling, because only it builds the rows and sets the item height,
 * bounds and gradients.
 */
package com.wellatia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatia.R;

public class ScrollSelectView extends View
{
	/**
	 * The snap animator is posted on this handler, on the thread that created the view.
	 */
	private Handler				handler		= new Handler();

	/**
	 * An offscreen container with one TextView per item. It is never added as a real child, so
	 * this view measures, lays out and draws it by hand.
	 */
	private LinearLayout		v;

	/**
	 * The list offset in pixels. snapToNearestItem maps 0 to index 0 and -itemHeight * n to index
	 * n.
	 */
	private int					scrollY;

	private Paint				linePaint;
	private Paint				fillPaint;
	private int 				edgeColor;
	private int 				centerColor;

	/**
	 * 0 means the height has not been read yet.
	 */
	private int     			cachedItemHeight = 0;
	/**
	 * The y of the last move that produced a whole-pixel shift.
	 */
	private float 				lastTouchY;

	private int 				centerOffset;			// 居中的偏移值
	private int 				minScroll;
	private int 				maxScroll;	

	private LinearGradient      topGradient;
	private LinearGradient      bottomGradient;
	/**
	 * 选中区域的上边界 y 值
	 */
	private int                 topBound;
	/**
	 * 选中区域的下边界 y 值
	 */
	private int                 bottomBound;

	private ScrollSelectAnimator				scroller;
	private int					currentIndex	= 0;
	/**
	 * With a non-exact height spec, the view asks for this many rows of height.
	 */
	private int 				visibleCount    = 5;    // 可见的数目，一般是中心一个，两端各两个

	// 给个默认值，不然要崩
	private String[] 	items = { 
			"请选择退款原因", 
			"卖家不想发货",
			"卖家同意取消交易",
			"未按约定时间发货",
			"我不想要了",
			"其他"
	};

	public ScrollSelectView(Context context)
	{
		super(context);
		
		initPaints(context);
	}

	public ScrollSelectView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		initPaints(context);
	}

	public ScrollSelectView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initPaints(context);
	}

	private void initPaints(Context context)
	{
		edgeColor = context.getResources().getColor(R.color.white_33);
		centerColor = context.getResources().getColor(R.color.white_ee);

		linePaint = new Paint();
		linePaint.setColor(context.getResources().getColor(R.color.table_item_pressed));
		linePaint.setStrokeWidth(2f);

		fillPaint = new Paint();
		fillPaint.setStyle(Paint.Style.FILL);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// 控制滚动的原理
		// 1. 按下, 记录P1
		// 2. 移动(可多次), 记录P2. P2-P1的距离即为滚动距离.
		// 3. 手指离开, 对齐到最近的条目

		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			lastTouchY = event.getY(); // px
			break;
		case MotionEvent.ACTION_MOVE:
			// The delta is truncated to whole pixels. Because lastTouchY only advances when the
			// delta is nonzero, small moves add up until they make a full pixel instead of being
			// lost.
			float scrollBy = (int)(event.getY() - lastTouchY);
			if (scrollBy != 0)
			{
				scrollBy(scrollBy);
				lastTouchY = event.getY();
			}
			break;
		case MotionEvent.ACTION_UP:
			snapToNearestItem();
			break;
		}

		// Consumes every event so that move and up events keep arriving after the down.
		return true;
	}

	/**
	 * Clamps to the bounds computed in updateScrollBounds and redraws; it does not change
	 * currentIndex.
	 */
	private void scrollBy(float f)
	{
		scrollY += (int) f;

		if (scrollY < minScroll)
		{
			scrollY = minScroll;
		}
		else if (scrollY > maxScroll)
		{
			scrollY = maxScroll;
		}

		invalidate();
	}

	/**
	 * 手指抬起的时候，获得正确的center显示的条目
	 */
	private void snapToNearestItem()
	{
		int itemHeight = getItemHeight();
		
		// Adding half a row before dividing rounds the offset to the nearest row. Example with
		// 60px rows: scrollY -100 gives (100 + 30) / 60 = 2 and a target of -120; scrollY 40 gives
		// -10 / 60, which Java truncates to 0.
		int index = (-scrollY + (itemHeight / 2)) / itemHeight;

		// Results below zero or past the end are clamped to the first or last item.
		if (index < 0)
		{
			index = 0;
		}
		else if (index > getItemsCount() - 1)
		{
			index = getItemsCount() - 1;
		}

		animateTo(-(itemHeight * index));

		// currentIndex is set when the animation starts, not when it finishes.
		currentIndex = index;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// 添加所有的item
		ensureItemsAdded();
		
		int widthSize2 = measureWidth(widthSize, widthMode);
		
		int heightSize2 = measureHeight(heightSize, heightMode);

		// Relies on measureWidth having already measured the rows, because the item height comes
		// from the first row's measured height.
		updateScrollBounds();
		
		updateGradients(heightSize2);
		
		setMeasuredDimension(widthSize2, heightSize2);
	}

	/**
	 * 算宽度
	 * @param widthSize
	 * @param widthMode
	 * @return
	 */
	private int measureWidth(int widthSize, int widthMode)
	{
		// The first measure is unconstrained in both directions, to find the natural width of the
		// widest row.
		v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		v.measure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)        );

		int width = v.getMeasuredWidth();
		int widthSize2;
		if (widthMode == MeasureSpec.EXACTLY)
		{
			widthSize2 = widthSize;
		}
		else
		{
			widthSize2 = Math.max(width, getSuggestedMinimumWidth());

			if (widthMode == MeasureSpec.AT_MOST)
			{
				if (widthSize < widthSize2)
				{
					widthSize2 = widthSize;
				}
			}
		}

		// The rows are measured again at the final width, so the centred gravity places each row
		// in the middle of this view.
		v.measure(MeasureSpec.makeMeasureSpec(widthSize2, MeasureSpec.EXACTLY),
				  MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)     );
		
		return widthSize2;

	}

	/**
	 * 算高度
	 * @param heightSize
	 * @param heightMode
	 * @return
	 */
	private int measureHeight(int heightSize, int heightMode)
	{
		int heightSize2;
		if (heightMode == MeasureSpec.EXACTLY)
		{
			heightSize2 = heightSize;
		}
		else
		{
			// By default the height is visibleCount times the first row's height, capped by the
			// AT_MOST size.
			heightSize2 = getDesiredHeight();
			if (heightMode == MeasureSpec.AT_MOST)
			{
				heightSize2 = Math.min(heightSize2, heightSize);
			}
		}
		
		return heightSize2;
	}

	/**
	 * 更新滚动的范围
	 */
	private void updateScrollBounds()
	{
		int itemHeight = getItemHeight();
		int itemsCount = getItemsCount();
		
		// 居中的偏移值
		centerOffset = (itemHeight * itemsCount / 2) - (itemHeight / 2);

		// 滚动范围
		int beyondHeight = (itemHeight * itemsCount);
		minScroll  = -beyondHeight - centerOffset;
		maxScroll = beyondHeight - centerOffset;
	}

	/**
	 * 更新渐变色调
	 * @param heightSize2
	 */
	private void updateGradients(int heightSize2)
	{
		int itemHeight = getItemHeight();
		// 上方界线
		topBound = (heightSize2 - itemHeight) / 2;
		// 下方界线
		bottomBound = itemHeight + topBound;
		
		// The top band fades from centerColor at the top edge to edgeColor at the selection row;
		// the bottom band runs the other way.
		topGradient = new LinearGradient(0, 0, 0, topBound, centerColor, edgeColor, Shader.TileMode.MIRROR);
		bottomGradient = new LinearGradient(0, bottomBound, 0, getHeight(), edgeColor, centerColor,
				Shader.TileMode.MIRROR);

	}

	private int getDesiredHeight()
	{
		// Requires at least one row in the container.
		return v.getChildAt(0).getMeasuredHeight() * visibleCount;
	}

	private int getItemHeight()
	{
		// 缓存一下
		if (cachedItemHeight == 0)
		{
			// Read once and cached; a result of 0 is read again on the next call.
			cachedItemHeight = v.getChildAt(0).getMeasuredHeight();
		}

		return cachedItemHeight;

	}

	/**
	 * 确认所有的条目都添加了
	 */
	private void ensureItemsAdded()
	{
		if (v == null)
		{
			v = new LinearLayout(getContext());
			v.setOrientation(LinearLayout.VERTICAL);
			v.setGravity(Gravity.CENTER);
		}

		if (v.getChildCount() == 0)
		{
			for (int i = 0, len = getItemsCount(); i < len; i++)
			{
				v.addView(createItemView(i));
			}
		}

	}

	private int getItemsCount()
	{
		return items.length;
	}

	/**
	 * 创建一个条目
	 * @param i
	 * @return
	 */
	private View createItemView(int i)
	{
		TextView t = new TextView(getContext());
		t.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		t.setTextSize(20);
		// Padding is in pixels, 5px above and below each row.
		t.setPadding(0, 5, 0, 5);
		t.setText(items[i]);
		t.setTextColor(getResources().getColor(R.color.black));

		return t;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		// The container gets this view's full size; its rows are then moved by the translation in
		// drawList, not by layout.
		v.layout(0, 0, r - l, b - t);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		// Order matters: the rows are drawn first, then the bands over them, then the divider
		// lines on top.
		drawList(canvas);

		drawUpper(canvas);
		drawLower(canvas);
		drawDividers(canvas);

	}

	private void drawUpper(Canvas canvas)
	{
		fillPaint.setShader(topGradient);
		canvas.drawRect(0, 0, getWidth(), topBound, fillPaint);
	}

	private void drawLower(Canvas canvas)
	{
		fillPaint.setShader(bottomGradient);
		canvas.drawRect(0, bottomBound, getWidth(), getHeight(), fillPaint);
	}

	// 画选中区域上下两条线
	private void drawDividers(Canvas canvas)
	{
		canvas.drawLine(0, topBound,
				getWidth(), topBound,
				linePaint);

		canvas.drawLine(0, bottomBound,
				getWidth(), bottomBound,
				linePaint);
	}

	private void drawList(Canvas canvas)
	{
		canvas.save();
		
		// Shifting by scrollY + centerOffset moves the whole stack of rows, while the bands and
		// lines drawn afterwards stay fixed.
		canvas.translate(0, scrollY + centerOffset);

		v.draw(canvas);

		canvas.restore();
	}

	/**
	 * 设置条目
	 * @param items
	 */
	public void setItems(String[] items)
	{
		// Only replaces the array. Rows are built only while the container is empty, so this has
		// to be called before the first measure for the rows to match the array.
		this.items = items;
	}

	/**
	 * 获得当前条目的索引
	 * @return
	 */
	public int getCurrentItemIndex()
	{
		return currentIndex;
	}
	
	public String getCurrentItemText() {
		// Uses the index recorded at the last snap, which is 0 before any snap.
		return items[currentIndex];
	}

	private void animateTo(int desiredScroll)
	{
		if (scroller != null)
		{
			// Removes the previous animator's pending run, so only the newest target gets
			// animated.
			handler.removeCallbacks(scroller);
		}

		scroller = new ScrollSelectAnimator(this, scrollY, desiredScroll, handler);
		scroller.setIndexListener(new ScrollViewIndexAdapter(this));

		handler.post(scroller);
	}

	/**
	 * A package-visible setter that assigns the offset without the clamping that scrollBy applies,
	 * then redraws.
	 */
	final void setScrollOffset(int y)
	{
		scrollY = y;
		invalidate();
	}
}
