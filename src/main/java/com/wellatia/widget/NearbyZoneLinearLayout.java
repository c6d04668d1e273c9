/*
 * Shows up to three nearby zones as fixed rows, followed by one entry row, all stacked vertically
 * at 50 dp each. setZones updates the entry row's title with the total count. Given a non-empty
 * list, it binds the first three items and hides rows without data. Taps are routed by each row's
 * tag: 0 to 2 report the matching zone to the listener, and 3, the entry row, reports onClosed.
 */
package com.wellatia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.data.mode.community.NearbyZone;
import com.wellatia.util.AppUtils;

import java.util.List;

public class NearbyZoneLinearLayout extends LinearLayout implements View.OnClickListener {

    private static final String TAG = NearbyZoneLinearLayout.class.getSimpleName();

    /**
     * The number of zone rows, which is also the tag of the entry row; bindZones and onClick rely
     * on child index matching tag.
     */
    private static final int ZONE_COUNT = 3;
    private ReplyActionListener listener = null;

    /**
     * A raw List of NearbyZone; it stays null until setZones gets a non-empty list.
     */
    private List zoneInfos = null;

    /**
     * -1 ensures the first setZones call always updates the title.
     */
    private int totalCount = -1;

    public NearbyZoneLinearLayout(Context context) {
        super(context);
        initView(context);
    }

    public NearbyZoneLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public NearbyZoneLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        addZoneViews(context);
    }

    private void addZoneViews(Context context) {

        // Clearing first keeps the child indices equal to the tags 0..ZONE_COUNT.
        removeAllViews();

        View view;
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, AppUtils.dpToPxFromContext(getContext(), 50));
        for (int i = 0; i < ZONE_COUNT; ++i) {
            // Inflated with no parent, so the XML root's layout params are dropped and lp sets
            // each row's size.
            view = LayoutInflater.from(context).inflate(R.layout.new_posted_nearby_zone_item, null);
            view.setOnClickListener(this);
            view.setTag(i);
            addView(view, lp);
        }

        view = LayoutInflater.from(context).inflate(R.layout.nearby_zone_entry, null);
        view.setOnClickListener(this);
        view.setTag(ZONE_COUNT);
        addView(view, lp);

    }

    private void bindZones() {

        // Example: with two items, rows 0 and 1 show and row 2 is hidden. A null element leaves
        // its row visible with blank texts.
        int count = zoneInfos.size();
        for (int i = 0; i <= ZONE_COUNT; ++i) {
            if(i < ZONE_COUNT) {
                View view = getChildAt(i);
                if (i < count) {
                    view.setVisibility(View.VISIBLE);

                    NearbyZone info = null;
                    if(zoneInfos != null && zoneInfos.get(i) != null) {
                        info = (NearbyZone)zoneInfos.get(i);
                    }

                    String zoneName = info != null? info.getZoneName() : "";
                    ((TextView)view.findViewById(R.id.tv_zone_name)).setText(zoneName);
                    TextView distanceView = (TextView)view.findViewById(R.id.tv_distance);
                    if (info != null) {
                        distanceView.setText(info.getDistance());
                    } else {
                        distanceView.setText("");
                    }
                } else {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }

    private void updateTitle() {
        // The entry row is always the last child.
        View view = getChildAt(getChildCount() - 1);
        TextView titleView = (TextView)view.findViewById(R.id.nearby_zone_title);
        if(titleView != null) {
            if(totalCount > 0) {
                // Example: total 12 appends 12 in full-width parentheses; a total of 0 or less
                // shows the bare title.
                titleView.setText("身边的小区（" + totalCount + "）");
            } else {
                titleView.setText("身边的小区");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every tag is an Integer set in addZoneViews.
        int index =((Integer)v.getTag()).intValue();
        if(index < ZONE_COUNT) {
            if(listener != null && zoneInfos != null) {
                // Rows without data are hidden and cannot be tapped, so the index stays within the
                // bound list.
                NearbyZone info = (NearbyZone)(zoneInfos.get(index));
                listener.onItemClicked(info);
            }
        } else {
            if(index == ZONE_COUNT) {
                if(listener != null) {
                    listener.onClosed();
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public List getZoneInfos() {
        return zoneInfos;
    }

    /**
     * The title updates only when the total changes. A null or empty list keeps the rows from the
     * previous call.
     */
    public void setZones(List items, int total) {
        if(totalCount != total) {
            totalCount = total;
            updateTitle();
        }

        if(items != null && items.size() > 0) {
            zoneInfos = items;
            bindZones();
        }
    }

    /**
     * This overloads View's method with a different parameter type and does not set a click
     * listener on the layout itself.
     */
    public void setOnClickListener(ReplyActionListener listener) {
        this.listener = listener;
    }

}
