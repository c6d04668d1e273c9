/*
 * Receives the index picked in a menu dialog list.
 */
package com.wellatia.dialog;

public interface ItemSelectListener {
    public void onItemSelected(int pos);
}
