/*
 * Caches one other-reply slot's root and text views so the adapter can hide or rebind that slot.
 */
package com.wellatia.community.adapter;

import android.view.View;
import android.widget.TextView;

class SubReplyHolder{
    public View rootView;
    public TextView nickView;
    public TextView timeView;
    public TextView contentView;
    public TextView locationView;
}
