/*
 * Backs the menu dialog list. One list of strings holds an optional title first, then the caller's
 * items, then optional special and cancel texts. A parallel itemTypes array gives each row its
 * kind. getView inflates a different layout per kind and reuses a recycled view only when its
 * holder has the same kind.
 */
package com.wellatia.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

class MenuAdapter extends BaseAdapter {
    public final static int TYPE_NORMAL = 0;
    public final static int TYPE_TITLE = 1;
    public final static int TYPE_SPECIAL = 2;
    public final static int TYPE_CANCEL = 3;
    private Context context;
    private List items;
    /**
     * Indexed by row; slots never set stay 0, which is TYPE_NORMAL.
     */
    private int[] itemTypes;
    private int layoutResId;
    private boolean hasTitle = false;

    public MenuAdapter(Context context, String title, String[] items,
            String specialItemText, String cancelText, int resId) {
        // Null or empty input starts from an empty list; otherwise the list from AppUtils.toList
        // must accept add, since rows are added below.
        if (items != null && !(items.length == 0)) {
            this.items = AppUtils.toList(items);
        } else {
            this.items = new ArrayList();
        }
        // Three spare slots cover title, special and cancel; e.g. title T, items A and B, special
        // S and cancel X give rows T,A,B,S,X with types 1,0,0,2,3.
        this.itemTypes = new int[this.items.size() + 3];
        this.context = context;
        this.layoutResId = resId;
        if (title != null && !title.equals("")) {
            this.itemTypes[0] = TYPE_TITLE;
            this.hasTitle = true;
            // The title is inserted before the special and cancel indices are taken from
            // items.size(), so those rows land after all items.
            this.items.add(0, title);
        }
        if (specialItemText != null && !specialItemText.equals("")) {
            itemTypes[this.items.size()] = TYPE_SPECIAL;
            this.items.add(specialItemText);
        }
        if (cancelText != null && !cancelText.equals("")) {
            itemTypes[this.items.size()] = TYPE_CANCEL;
            this.items.add(cancelText);
        }
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public boolean isEnabled(int position) {
        // The title row is reported disabled, so it is not a selectable choice.
        if (position == 0 && this.hasTitle) {
            return false;
        }
        return super.isEnabled(position);
    }

    @Override
    public View getView(int position, View cView, ViewGroup parent) {
        String text = (String) this.getItem(position);
        int itemType = this.itemTypes[position];
        View iConvert = cView;
        MenuItemHolder holder;
        // Reuse assumes each recycled view carries the MenuItemHolder tag set below.
        if (iConvert != null &&
                ((MenuItemHolder)iConvert.getTag()).type == itemType) {
            holder = (MenuItemHolder)iConvert.getTag();
        } else {
            holder = new MenuItemHolder();
            if (itemType == TYPE_CANCEL) {
                iConvert = View.inflate(context,
                        R.layout.alert_dialog_menu_list_layout_cancel, null);
            } else if (itemType == TYPE_NORMAL) {
                iConvert = View.inflate(context,
                        R.layout.alert_dialog_menu_list_layout, null);
            } else if (itemType == TYPE_TITLE) {
                // Only the title row uses the layout passed in by the caller.
                iConvert = View.inflate(context, layoutResId, null);
            } else if (itemType == TYPE_SPECIAL) {
                iConvert = View.inflate(context,
                        R.layout.alert_dialog_menu_list_layout_special,
                        null);
            }
            // Every one of these layouts must contain a TextView with id popup_text.
            holder.textView = (TextView) iConvert
                    .findViewById(R.id.popup_text);
            holder.type = itemType;
            iConvert.setTag(holder);
        }
        holder.textView.setText(text);
        return iConvert;
    }
}
