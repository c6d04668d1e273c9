/*
 * Holds a one-shot page mode that applyMode writes into the next item detail intent.
 */
package com.wellatia.player;

import android.content.Intent;

import com.wellatia.activity.itemdetail.FromPageExtras;

public class ReturnDataState {
    private static int pendingMode = -1;

    public static void setModeZero() {
        pendingMode = 0;
    }

    public static void setModeOne() {
        pendingMode = 1;
    }

    public static void setModeTwo() {
        pendingMode = 2;
    }

    static void applyMode(Intent intent) {
        FromPageExtras.putFromPage(intent, pendingMode);
        // Reset to -1, so later intents get -1 unless a mode is set again.
        pendingMode = -1;
    }
}
