/*
 * Shows a vertical, single-choice list of reason strings, one inflated row per string, and reports
 * which one is picked. setItems rebuilds every row and then selects the first. A tap on a row, or
 * a call to setSelectedIndex, clears the old highlight and highlights the new row. selectedIndex
 * is the one piece of state that links the rows to getSelectedReason. Each row carries two tags:
 * its ViewHolder as the plain tag, and its position under R.id.tag_key_position.
 */
package com.wellatia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.util.AppUtils;

public class ReportReasonLayout extends LinearLayout implements View.OnClickListener {

    private LayoutInflater inflater;

    private String[]       items;

    private int            selectedIndex = 0;

    public ReportReasonLayout(Context context) {
        super(context);

        init(context);
    }

    public ReportReasonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    private void init(Context context) {

        setOrientation(LinearLayout.VERTICAL);

        inflater = LayoutInflater.from(context);

        // Row parameters are built once per instance and every row reuses them: full width, 50dp
        // tall, with an 8dp gap above each row.
        if (itemParams == null) {
            itemParams = new LayoutParams(LayoutParams.MATCH_PARENT, AppUtils.dpToPxFromContext(context, 50));
            itemParams.topMargin = AppUtils.dpToPxFromContext(context, 8);
        }

    }

    private LayoutParams itemParams;

    /**
     * 设置显示的条目
     * 
     * @param items
     */
    public void setItems(String[] items) {
        // Null or empty input is ignored, so the current rows and selection stay as they are.
        if (items == null || items.length <= 0) {
            return;
        }

        this.items = items;
        removeAllViews();
        addItems();
        // This must run after the rows exist, because setSelectedIndex checks the index against
        // the child count.
        setSelectedIndex(0);
    }

    public void setSelectedIndex(int index) {
        int cnt = getChildCount();
        // Out-of-range indexes leave the selection unchanged, and so does any call made before
        // setItems.
        if (index < 0 || index >= cnt) {
            return;
        }

        selectItem(getChildAt(index), index);
    }

    public String getSelectedReason() {
        // Returns null before any items are set.
        if (items == null || selectedIndex < 0 || selectedIndex >= items.length) {
            return null;
        }

        return items[selectedIndex];
    }

    private void selectItem(View item, int selectedIndex) {
        // clearSelection must run before selectedIndex is overwritten, because it uses the old
        // index to find the row to unhighlight.
        clearSelection();

        this.selectedIndex = selectedIndex;

        highlightItem(item);

    }

    private void highlightItem(View item) {
        ViewHolder vh = (ViewHolder) item.getTag();

        vh.root.setSelected(true);
        vh.reasonView.setSelected(true);
        vh.checkerView.setVisibility(View.VISIBLE);
    }

    private void unhighlightItem(View item) {
        ViewHolder vh = (ViewHolder) item.getTag();

        vh.root.setSelected(false);
        vh.reasonView.setSelected(false);
        vh.checkerView.setVisibility(View.INVISIBLE);
    }

    private void clearSelection() {
        int cnt = getChildCount();
        // When setItems has shrunk the list, an old index past the new child count is skipped
        // here.
        if (selectedIndex < 0 || selectedIndex >= cnt) {
            return;
        }

        unhighlightItem(getChildAt(selectedIndex));
    }

    /**
     * 添加所有条目
     */
    private void addItems() {
        int size = items.length;
        for (int i = 0; i < size; i++) {
            String item = items[i];

            View itemView = getItemView();
            itemView.setTag(R.id.tag_key_position, i);

            bindReasonText(itemView, item);

            addView(itemView, itemParams);

            // Every new row starts unhighlighted; setItems then highlights the first one.
            unhighlightItem(itemView);
        }
    }

    private View getItemView() {
        View convertView = inflater.inflate(R.layout.report_reason_item, null);

        ViewHolder vh = new ViewHolder();

        vh.root = convertView;
        vh.reasonView = (TextView) convertView.findViewById(R.id.tv_reason);
        vh.checkerView = convertView.findViewById(R.id.iv_checker);

        convertView.setTag(vh);
        convertView.setOnClickListener(this);
        return convertView;
    }

    private void bindReasonText(View itemView, String reason) {
        ViewHolder vh = (ViewHolder) itemView.getTag();
        vh.reasonView.setText(reason);
    }

    @Override
    public void onClick(View v) {
        // The position tag set in addItems maps the tapped row back to its index in items.
        selectItem(v, ((Integer) v.getTag(R.id.tag_key_position)).intValue());
    }

}
