package com.wellatia;

/**
 * Attribute IDs: 42 values from 2130771968 to 2130772009, each used once, with no gap. Declaration
 * order is by name, not by value. As static final int constants, they are copied into reading code
 * at compile time, so a changed number reaches callers only when those callers are recompiled.
 */
public final class AttrResources {
    public static final int activeColor = 2130771973;
    public static final int activeRadius = 2130771981;
    public static final int activeType = 2130771979;
    public static final int backViewHeight = 2130772007;
    public static final int backViewWidth = 2130771987;
    public static final int centered = 2130771976;
    public static final int circleSeparation = 2130771980;
    public static final int endButtonText = 2130771992;
    public static final int fadeOut = 2130771977;
    public static final int fillColor = 2130771982;
    public static final int inactiveColor = 2130771974;
    public static final int inactiveType = 2130771978;
    public static final int nextButtonText = 2130771994;
    public static final int numericPageIndicatorStyle = 2130771968;
    public static final int originalHeight = 2130771989;
    public static final int originalWidth = 2130771988;
    public static final int pageColor = 2130771983;
    public static final int pageNumberTextBold = 2130771996;
    public static final int pageNumberTextColor = 2130771995;
    public static final int pressedButtonColor = 2130771997;
    public static final int previousButtonText = 2130771993;
    public static final int ptrAdapterViewBackground = 2130772000;
    public static final int ptrDrawable = 2130772006;
    public static final int ptrHeaderBackground = 2130772001;
    public static final int ptrHeaderSubTextColor = 2130772003;
    public static final int ptrHeaderTextColor = 2130772002;
    public static final int ptrMode = 2130772004;
    public static final int ptrShowIndicator = 2130772005;
    public static final int radius = 2130771975;
    public static final int showChangePageButtons = 2130771998;
    public static final int showStartEndButtons = 2130771999;
    public static final int sidebuffer = 2130772008;
    public static final int startButtonText = 2130771991;
    public static final int strokeColor = 2130771986;
    public static final int strokeWidth = 2130771969;
    public static final int textTemplate = 2130771990;
    public static final int unselectedColor = 2130771970;
    public static final int vpiCirclePageIndicatorStyle = 2130772009;
    /**
     * Separate from centered (2130771976); a vpi_ name and its plain twin never share a value.
     */
    public static final int vpi_centered = 2130771971;
    public static final int vpi_radius = 2130771984;
    public static final int vpi_selectedColor = 2130771972;
    public static final int vpi_snap = 2130771985;
}
