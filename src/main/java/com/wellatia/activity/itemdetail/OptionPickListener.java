/*
 * Turns a picked index into a complaint dialog carrying that option's text.
 */
package com.wellatia.activity.itemdetail;

/**
 * 选项列表的选择回调，第0项不做处理。
 */
class OptionPickListener implements com.wellatia.widget.ScrollSelectListener {

    final ItemDetailActivity activity;
    final String[] options;

    OptionPickListener(ItemDetailActivity activity, String[] options) {
        this.activity = activity;
        this.options = options;
    }

    @Override
    public void onItemSelected(int index) {
        String value = null;
        // Index 0 yields no dialog. Any other index must be inside options: index 3 with a
        // three-entry array would throw. A null entry also yields no dialog.
        if (index != 0) {
            value = this.options[index];
        }
        if (value != null) {
            activity.showComplaintDialog(value);
        }
    }

}
