/*
 * Contract for an indexed item list with selected, checked and expanded states for each index,
 * in-place edits, bulk selection, and an applyChange step that takes an ErrorListener.
 */
package com.wellatia.data;

import com.wellatia.adapter.ErrorListener;

public interface SelectableItemList {
    public boolean isSelected(int index);

    public boolean isChecked(int index);

    public boolean isExpanded(int index);

    public int getCount();

    public int getSelectedCount();

    public Object getItem(int position);

    public void setItem(int position, Object item);

    public void removeItem(int position);

    public void insertItem(int index, Object item);

    public void refresh();

    public void applyChange(ErrorListener listener);

    public void clearSelection();

    public void selectAll();
}
