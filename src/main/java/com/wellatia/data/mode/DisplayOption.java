/*
 * Holds visibility, enabled flag, content and title; visible starts false.
 */
package com.wellatia.data.mode;

public class DisplayOption {
    public boolean visible = false;
    public boolean enabled;
    public String content;
    public String title;
}
