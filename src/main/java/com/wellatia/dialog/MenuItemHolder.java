/*
 * Caches a row's text view and the row kind checked on reuse.
 */
package com.wellatia.dialog;

import android.widget.TextView;

class MenuItemHolder {
    TextView textView;

    int type;
}
