/*
 * Binds DisplayOption contacts from PhoneListFragment to phone rows and lets them be filtered by
 * name. Each entry is read with content as the name, title as the number, visible as already in
 * Xjy and enabled as checked. items starts as the fragment's contacts list, and PhoneListFilter
 * swaps it for the matching subset, so every position refers to the list currently shown.
 */
package com.wellatia.invite;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.data.mode.DisplayOption;

import java.util.List;

class PhoneListAdapter extends BaseAdapter implements Filterable {

    /**
     * Rows currently displayed, either the fragment's full contacts list or a filtered list; a
     * null list yields zero rows.
     */
    List items;

    final PhoneListFragment fragment;

    PhoneListAdapter(PhoneListFragment fragment) {
        this.fragment = fragment;
        this.items = fragment.contacts;
    }

    /**
     * Positions index the shown list, but filtered entries are the same objects held in contacts,
     * so checking a row here also marks it in the full list.
     */
    public void setChecked(int position, boolean checked) {
        ((DisplayOption) items.get(position)).enabled = checked;
    }

    public boolean isChecked(int position) {
        return ((DisplayOption) items.get(position)).enabled;
    }

    public boolean isInXjy(int position) {
        return ((DisplayOption) items.get(position)).visible;
    }

    @Override
    public int getCount() {
        // A null items list gives a count of zero, so the list draws no rows instead of failing.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhoneItemViewHolder holder;
        if (convertView == null) {
            convertView = fragment.inflater.inflate(R.layout.list_item_phones, null);

            holder = new PhoneItemViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.phoneView = (TextView) convertView.findViewById(R.id.tv_phone);
            holder.checkView = (ImageView) convertView.findViewById(R.id.iv_checkbox);
            holder.inXjyView = convertView.findViewById(R.id.tv_in_xjy);

            convertView.setTag(holder);
        } else {
            holder = (PhoneItemViewHolder) convertView.getTag();
        }
        // The position is stored under its own key so it sits beside the holder in the default
        // tag; code holding only the row view can read its index from it.
        convertView.setTag(R.id.tag_key_position, position);

        DisplayOption bean = (DisplayOption) items.get(position);
        holder.nameView.setText(bean.content);
        holder.phoneView.setText(bean.title);
        // Rows already in Xjy show the in-Xjy label and hide the checkbox; for example,
        // visible=true hides iv_checkbox whatever enabled holds.
        if (bean.visible) {
            holder.checkView.setVisibility(View.GONE);
            holder.inXjyView.setVisibility(View.VISIBLE);
        } else {
            holder.checkView.setVisibility(View.VISIBLE);
            holder.inXjyView.setVisibility(View.GONE);
            holder.checkView.setSelected(bean.enabled);
        }

        return convertView;
    }

    @Override
    public Filter getFilter() {
        // Each call creates a new filter bound to this adapter.
        return new PhoneListFilter(this);
    }
}
