package com.wellatia.adapter;

/**
 * Callbacks for a change of sort order (reported as a count), and for the "other topic" row
 * naming a category or a topic.
 */
public interface CategoryListener {
    public void onCountChanged(int count);

    public void onSearchWord(String category);

    public void onCategory(String topic);
}
