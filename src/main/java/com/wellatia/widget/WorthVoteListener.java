/*
 * Receives the user's worth or not-worth vote from WorthVoteDialog.
 */
package com.wellatia.widget;

public interface WorthVoteListener {
    void onWorth();
    void onNotWorth();
}
