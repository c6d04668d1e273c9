/*
 * Reports a tapped view together with its position index.
 */
package com.wellatia.widget;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, int position);
}
