/*
 * Callback that receives a single int value.
 */
package com.wellatia.editimage;

public interface IntCallback {
    void onValue(int update);
}
