/*
 * Single-method callback for one argument-less action.
 */
package com.wellatia.activity.itemdetail;

/**
 * Simple callback.
 *
 */
public interface SimpleActionCallback {

    void onAction();
}
