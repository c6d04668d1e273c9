package com.wellatia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.wellatia.R;

public class HideHeaderChatLinearLayout extends HideHeaderLinearLayout {

    public HideHeaderChatLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View getHeaderView() {
        // Inflated without a parent, so the root's layout_ attributes are dropped.
        return LayoutInflater.from(getContext()).inflate(R.layout.item_brief, null);
    }

    /** The soft keyboard came up: the item header makes room for the messages. */
    public void onKeyboardShown() {
        hideHeader();
    }

}
