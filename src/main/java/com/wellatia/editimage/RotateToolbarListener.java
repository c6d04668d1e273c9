/*
 * Callbacks for quarter-turn rotations to the left or right.
 */
package com.wellatia.editimage;

public interface RotateToolbarListener {
    void onRotateLeft();

    void onRotateRight();
}
