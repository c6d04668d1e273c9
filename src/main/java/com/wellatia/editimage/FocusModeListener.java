/*
 * Callbacks for switching the focus effect between round and square shapes.
 */
package com.wellatia.editimage;

public interface FocusModeListener {
    void onRoundSelected();

    void onSquareSelected();
}
