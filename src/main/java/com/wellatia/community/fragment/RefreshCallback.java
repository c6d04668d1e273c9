/*
 * Single-method contract for asking a screen to reload its content.
 */
package com.wellatia.community.fragment;

public interface RefreshCallback {

    void onRefresh();
}
