/*
 * Toggles the plus button's selected state on click, first telling the fragment's actionListener
 * the new state. The toggle still happens when no listener is set.
 */
package com.wellatia.chat;

import android.view.View;

class PlusButtonListener implements View.OnClickListener {
    final TextActionFragment fragment;

    PlusButtonListener(TextActionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        boolean selected = view.isSelected();
        if (fragment.actionListener != null) {
            fragment.actionListener.onPlusToggled(view, !selected);
        }
        view.setSelected(!selected);
    }
}
