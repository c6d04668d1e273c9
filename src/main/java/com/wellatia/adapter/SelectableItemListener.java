/*
 * View callback that marks the clicked view as selected and does nothing when dismissed; it holds
 * a HomeAdapter reference.
 */
package com.wellatia.adapter;

import android.view.View;

import com.wellatia.widget.ViewCallback;

class SelectableItemListener implements ViewCallback {
    final HomeAdapter owner;

    SelectableItemListener(HomeAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onDismissed() {}

    @Override
    public void onViewClicked(View view) {
        view.setSelected(true);
    }
}
