// Stand-in for the android-wheel library (kankan.wheel.widget.WheelView). A small working
// replacement: a vertical wheel that draws its adapter's items as text, the current one in the
// middle band; dragging turns it item by item (telling the changing listeners each time the
// current item changes) and releasing snaps to the item in the middle (telling the scrolling
// listeners when the turn starts and finishes).
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class WheelView extends View {
    private static final int DEFAULT_VISIBLE_ITEMS = 5;

    private ArrayWheelAdapter<?> viewAdapter;
    private int currentItem = 0;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bandPaint = new Paint();
    private boolean scrolling;
    private float lastTouchY;
    private float scrollOffset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        bandPaint.setColor(0x3390A4AE);
    }

    /**
     * Only an ArrayWheelAdapter is accepted here, while the library's setViewAdapter takes any
     * WheelViewAdapter.
     */
    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        this.viewAdapter = adapter;
        scrollOffset = 0;
        requestLayout();
        invalidate();
    }

    public ArrayWheelAdapter<?> getViewAdapter() {
        return viewAdapter;
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        // An index out of range is clamped to the first or last item here; the library's
        // non-cyclic wheel ignores such an index and leaves the current item as it is.
        index = Math.max(0, Math.min(count - 1, index));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener l : changingListeners) {
                l.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    private int itemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private float textSizePx() {
        int sp = viewAdapter == null ? ArrayWheelAdapter.DEFAULT_TEXT_SIZE : viewAdapter.getTextSize();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    private int itemHeight() {
        return Math.max(1, (int) (textSizePx() * 1.8f));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = itemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        canvas.drawRect(0, centerY - itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, bandPaint);
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        textPaint.setTextSize(textSizePx());
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baselineShift = -(fm.ascent + fm.descent) / 2f;
        int half = visibleItems / 2 + 1;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            if (i < 0 || i >= count) {
                continue;
            }
            float y = centerY + (i - currentItem) * itemHeight + scrollOffset;
            textPaint.setColor(i == currentItem ? 0xFF000000 : 0xFF888888);
            CharSequence text = viewAdapter.getItemText(i);
            canvas.drawText(text == null ? "" : text.toString(), getWidth() / 2f, y + baselineShift, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemsCount() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!scrolling) {
                    scrolling = true;
                    for (OnWheelScrollListener l : scrollingListeners) {
                        l.onScrollingStarted(this);
                    }
                }
                scrollBy(event.getY() - lastTouchY);
                lastTouchY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing drops the offset at once, with no fling and no sliding into place, so
                // onScrollingFinished fires straight away; the library flings, animates the snap,
                // and reports the finish only when that motion stops.
                finishScrolling();
                return true;
        }
        return false;
    }

    /** Moves the items by dy pixels, passing the current item on at each half item turned. */
    private void scrollBy(float dy) {
        int itemHeight = itemHeight();
        scrollOffset += dy;
        while (scrollOffset > itemHeight / 2f && currentItem > 0) {
            scrollOffset -= itemHeight;
            setCurrentItem(currentItem - 1);
        }
        while (scrollOffset < -itemHeight / 2f && currentItem < itemsCount() - 1) {
            scrollOffset += itemHeight;
            setCurrentItem(currentItem + 1);
        }
        scrollOffset = Math.max(-itemHeight / 2f, Math.min(itemHeight / 2f, scrollOffset));
        invalidate();
    }

    private void finishScrolling() {
        scrollOffset = 0;
        invalidate();
        if (scrolling) {
            scrolling = false;
            for (OnWheelScrollListener l : scrollingListeners) {
                l.onScrollingFinished(this);
            }
        }
    }
}
