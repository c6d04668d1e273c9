/*
 * Load callback that also reports whether a login succeeded or failed.
 */
package com.wellatia.fragment;

import com.wellatia.activity.LoadCallback;

public interface HomeLoginActions extends LoadCallback {

    void onLoginSuccess();

    void onLoginFailure();
}
