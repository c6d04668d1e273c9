/*
 * Single-method callback that reports the index the user selected.
 */
package com.wellatia.activity.itemdetail;

/**
 * 索引选择接口。
 *
 */
public interface IndexSelectionCallback {

    void onIndexSelected(int index);

}
