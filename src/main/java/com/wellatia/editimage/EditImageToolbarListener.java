/*
 * Forwards each main toolbar tap to the matching editing screen of the activity. The contrast
 * button opens the brightness screen, not a separately named one.
 */
package com.wellatia.editimage;

class EditImageToolbarListener implements MainToolbarListener {
    final EditImageActivity activity;

    EditImageToolbarListener(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCut() {
        activity.showCut();
    }

    @Override
    public void onRotate() {
        activity.showRotate();
    }

    @Override
    public void onFocus() {
        activity.showFocus();
    }

    @Override
    public void onContrast() {
        activity.showBrightness();
    }
}
