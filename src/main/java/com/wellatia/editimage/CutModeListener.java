/*
 * Callbacks fired when the default, custom or square cut mode is chosen.
 */
package com.wellatia.editimage;

public interface CutModeListener {
    void onDefaultSelected();

    void onCustomSelected();

    void onSquareSelected();
}
