// Stand-in for the ViewFlow library (org.taptwo.android.widget.CircleFlowIndicator): a row of dots
// under a ViewFlow, the dot of the current page filled. Counts the real items where the adapter
// says them (interface d), so a looping adapter shows one dot per real item.
package org.taptwo.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleFlowIndicator extends View implements FlowIndicator {
    private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private ViewFlow viewFlow;
    private int position;

    public CircleFlowIndicator(Context context) {
        this(context, null);
    }

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 4 * context.getResources().getDisplayMetrics().density;
        activePaint.setColor(0xFFFFFFFF);
        inactivePaint.setColor(0x88444444);
    }

    @Override
    public void setViewFlow(ViewFlow view) {
        viewFlow = view;
        invalidate();
    }

    @Override
    public void onSwitched(View view, int position) {
        this.position = position;
        requestLayout();
        invalidate();
    }

    /**
     * Empty here, so the filled dot jumps only on onSwitched; the library's indicator uses these
     * scroll values to move the dot along with a drag.
     */
    @Override
    public void onScrolled(int h, int v, int oldh, int oldv) {
    }

    private int dotCount() {
        return viewFlow == null ? 0 : viewFlow.getRealCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = dotCount();
        int wanted = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + Math.max(0, count - 1) * radius * 2);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
        setMeasuredDimension(resolveSize(wanted, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = dotCount();
        if (count <= 0) {
            return;
        }
        float step = 4 * radius;
        float total = (count - 1) * step;
        float startX = (getWidth() - total) / 2f;
        float cy = getHeight() / 2f;
        int active = position % count;
        for (int k = 0; k < count; k++) {
            canvas.drawCircle(startX + k * step, cy, radius, k == active ? activePaint : inactivePaint);
        }
    }
}
