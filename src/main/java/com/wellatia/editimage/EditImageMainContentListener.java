/*
 * Routes the main content page's delete and set-first taps to the activity. Delete opens a
 * confirmation; set-first raises the activity's setFirst flag and shows a message.
 */
package com.wellatia.editimage;

class EditImageMainContentListener implements MainContentListener {
    final EditImageActivity activity;

    EditImageMainContentListener(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDelete() {
        activity.showConfirm();
    }

    @Override
    public void onSetFirst() {
        activity.setFirst = true;
        activity.showMessage("已经设为首图~");
    }
}
