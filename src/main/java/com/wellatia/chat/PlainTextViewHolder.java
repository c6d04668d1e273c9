/*
 * Holds one TextView reference for a list item view that shows only text.
 */
package com.wellatia.chat;

import android.widget.TextView;

class PlainTextViewHolder {
    public TextView textView;

    PlainTextViewHolder() {
    }
}
