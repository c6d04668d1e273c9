/*
 * Receives a loaded Profile through its single onProfile method.
 */
package com.wellatia.data;

import com.wellatia.data.mode.Profile;

public interface ProfileCallback {

    public abstract void onProfile(Profile profile);
}
