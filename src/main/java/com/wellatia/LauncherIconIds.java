/*
 * Holds a single compile-time int constant, 2130903040, below every LayoutIds value.
 */
package com.wellatia;

public final class LauncherIconIds {
    public static final int ic_launcher=2130903040;

}
