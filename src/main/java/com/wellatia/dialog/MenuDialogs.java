/*
 * Shows a bottom-anchored menu dialog built from a title, items, an optional special row and a
 * cancel row from the app_cancel string. showMenu and showSmallMenu differ only in the title-row
 * layout they pass to showMenuWithLayout. That method wires a MenuAdapter and an ItemClickListener
 * into the list and shows the dialog at once.
 */
package com.wellatia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.wellatia.R;

public class MenuDialogs {
    public static Dialog showMenu(Context ctx, String title, String[] items,
            String specialItemText, ItemSelectListener selectListener,
            DialogInterface.OnCancelListener cancelListener) {
        return showMenuWithLayout(ctx, title, items, specialItemText,
                selectListener, cancelListener,
                R.layout.alert_dialog_menu_list_layout_title);
    }

    public static Dialog showSmallMenu(Context ctx, String title, String[] items,
            String specialItemText, ItemSelectListener selectListener,
            DialogInterface.OnCancelListener cancelListener) {
        return showMenuWithLayout(ctx, title, items, specialItemText,
                selectListener, cancelListener,
                R.layout.alert_dialog_menu_list_layout_title_small);
    }

    public static Dialog showMenuWithLayout(Context ctx, String title, String[] items,
            String specialItemText, ItemSelectListener selectListener,
            DialogInterface.OnCancelListener cancelListener, int layoutResId) {
        // The cancel text is always passed, so the cancel row appears whenever that string is
        // non-empty.
        String cancelText = ctx.getString(R.string.app_cancel);
        LinearLayout layout;
        Dialog dialogCustom = new Dialog(ctx, R.style.XJYTheme_DataSheet);
        LayoutInflater inflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layout = (LinearLayout) inflater.inflate(
                R.layout.alert_dialog_menu_layout, null);
        // A minimum width of 10000 pixels pushes the layout to the widest size its window allows.
        layout.setMinimumWidth(10000);
        ListView listView = (ListView) layout.findViewById(R.id.content_list);
        MenuAdapter listViewAdapter = new MenuAdapter(ctx, title, items,
                specialItemText, cancelText, layoutResId);
        listView.setAdapter(listViewAdapter);
        listView.setDividerHeight(0);
        // The listener holds the dialog so each tap can cancel it, which also fires cancelListener
        // when one is set.
        AdapterView.OnItemClickListener onClickListener = new ItemClickListener(
                title, selectListener, dialogCustom, listView);
        listView.setOnItemClickListener(onClickListener);

        Window window = dialogCustom.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Bottom gravity with a large negative y offset keeps the sheet at the bottom edge.
        wl.y = -1000;
        wl.gravity = Gravity.BOTTOM;
        dialogCustom.onWindowAttributesChanged(wl);
        dialogCustom.setCanceledOnTouchOutside(true);
        if (cancelListener != null) {
            dialogCustom.setOnCancelListener(cancelListener);
        }
        // Content is set before show, and the shown dialog is returned so callers can dismiss it.
        dialogCustom.setContentView(layout);
        dialogCustom.show();
        return dialogCustom;
    }
}
