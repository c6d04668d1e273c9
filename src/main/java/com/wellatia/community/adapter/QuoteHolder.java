/*
 * Caches the own-reply block's quote, content and zone views for rebinding.
 */
package com.wellatia.community.adapter;

import android.widget.TextView;

class QuoteHolder {
    public TextView quoteView;
    public TextView contentView;
    public TextView locationView;
}
