/*
 * Callbacks for the four main toolbar actions: cut, rotate, focus and contrast.
 */
package com.wellatia.editimage;

public interface MainToolbarListener {
    void onCut();

    void onRotate();

    void onFocus();

    void onContrast();
}
