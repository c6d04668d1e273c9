/*
 * Forwards a tap in the menu list to an ItemSelectListener, then cancels the dialog and gives
 * focus back to the list.
 */
package com.wellatia.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

final class ItemClickListener implements AdapterView.OnItemClickListener {
    final Dialog dialog;

    final ListView listView;

    final ItemSelectListener callback;

    final String title;

    ItemClickListener(String title, ItemSelectListener callback, Dialog dialog,
            ListView listView) {
        this.title = title;
        this.callback = callback;
        this.dialog = dialog;
        this.listView = listView;
    }

    @Override
    public void onItemClick(AdapterView adview, View view, int position,
            long arg3) {
        // With a title in row 0, positions shift down by one, and the special and cancel rows
        // report indices too; e.g. title, three items and cancel: tapping cancel at position 4
        // reports 3. Without a title, the raw position is passed.
        if (title != null && !title.equals("") && position - 1 >= 0) {
            this.callback.onItemSelected(position - 1);
            this.dialog.cancel();
            this.listView.requestFocus();
        } else {
            this.callback.onItemSelected(position);
            this.dialog.cancel();
            this.listView.requestFocus();
        }
    }
}
