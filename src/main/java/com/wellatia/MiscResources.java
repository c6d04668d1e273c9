package com.wellatia;

/**
 * One ID; like the other resource classes, its value is compiled into any code that reads it.
 */
public final class MiscResources {
    public static final int alert_dialog_handle_mobile = 2131361792;
}
