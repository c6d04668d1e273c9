package com.wellatia.adapter;

/**
 * Callbacks for a category chosen by list position, and for a category changed or cleared by key.
 */
public interface CategoryListener {
    public void onSelected(int position);

    public void onChanged(String key);

    public void onCleared(String key);
}
