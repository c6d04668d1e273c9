/*
 * Pairs each int array with named int positions into it, so one element is read as, for example,
 * CirclePageIndicator[CirclePageIndicator_fillColor]. Each array is in ascending order, and for
 * each array the position constants cover every slot from zero to its length minus one exactly
 * once. The same value can appear in more than one array at different positions, so a position
 * constant only gives the right element for the array whose name it carries.
 */
package com.wellatia;

public final class StyleableResources {
    /**
     * The arrays are static final only as references. They are not compile-time constants, every
     * reader shares the single instance, and their elements can still be written at run time.
     */
    public static final int[] CircleFlowIndicator = { 2130771973, 2130771974,
            2130771975, 2130771976, 2130771977, 2130771978, 2130771979,
            2130771980, 2130771981 };
    /**
     * The first two entries are far smaller than the rest, so ascending order puts them at
     * positions 0 and 1, which is why the orientation and background positions below are 0 and 1.
     */
    public static final int[] CirclePageIndicator = { 16842948, 16842964,
            2130771969, 2130771971, 2130771982, 2130771983, 2130771984,
            2130771985, 2130771986 };
    public static final int[] HorizontalDrawerFrameLayout = { 2130771987 };
    public static final int[] KeepRatioView = { 2130771988, 2130771989 };
    /**
     * This is the longest array, with fifteen entries. Its five small values fill positions 0 to
     * 4, matching the five android-prefixed positions, and the remaining ten take positions 5 to
     * 14.
     */
    public static final int[] NumericPageIndicator = { 16842901, 16842904,
            16842964, 16842967, 16842969, 2130771990, 2130771991, 2130771992,
            2130771993, 2130771994, 2130771995, 2130771996, 2130771997,
            2130771998, 2130771999 };
    public static final int[] PullToRefresh = { 2130772000, 2130772001,
            2130772002, 2130772003, 2130772004, 2130772005, 2130772006 };
    public static final int[] SmothScrollView = { 2130772007 };
    public static final int[] ViewFlow = { 2130772008 };
    public static final int[] ViewPagerIndicator = { 2130772009 };
    /**
     * Positions are not declared in slot order: activeColor is 0 and picks 2130771973, while
     * activeRadius is 8 and picks the last entry, 2130771981.
     */
    public static final int CircleFlowIndicator_activeColor = 0;
    public static final int CircleFlowIndicator_activeRadius = 8;
    public static final int CircleFlowIndicator_activeType = 6;
    public static final int CircleFlowIndicator_centered = 3;
    public static final int CircleFlowIndicator_circleSeparation = 7;
    public static final int CircleFlowIndicator_fadeOut = 4;
    public static final int CircleFlowIndicator_inactiveColor = 1;
    public static final int CircleFlowIndicator_inactiveType = 5;
    public static final int CircleFlowIndicator_radius = 2;
    /**
     * Worked example: index 1 selects 16842964 from CirclePageIndicator, while
     * NumericPageIndicator_android_background is 2 and selects the same 16842964 from its own
     * array. Using this index on the other array would therefore read the wrong slot.
     */
    public static final int CirclePageIndicator_android_background = 1;
    public static final int CirclePageIndicator_android_orientation = 0;
    public static final int CirclePageIndicator_fillColor = 4;
    public static final int CirclePageIndicator_pageColor = 5;
    public static final int CirclePageIndicator_strokeColor = 8;
    public static final int CirclePageIndicator_strokeWidth = 2;
    public static final int CirclePageIndicator_vpi_centered = 3;
    public static final int CirclePageIndicator_vpi_radius = 6;
    public static final int CirclePageIndicator_vpi_snap = 7;
    public static final int HorizontalDrawerFrameLayout_backViewWidth = 0;
    /**
     * KeepRatioView has two slots: originalWidth reads index 0, holding 2130771988, and
     * originalHeight reads index 1, holding 2130771989.
     */
    public static final int KeepRatioView_originalHeight = 1;
    public static final int KeepRatioView_originalWidth = 0;
    public static final int NumericPageIndicator_android_background = 2;
    public static final int NumericPageIndicator_android_paddingBottom = 4;
    public static final int NumericPageIndicator_android_paddingTop = 3;
    public static final int NumericPageIndicator_android_textColor = 1;
    public static final int NumericPageIndicator_android_textSize = 0;
    public static final int NumericPageIndicator_endButtonText = 7;
    public static final int NumericPageIndicator_nextButtonText = 9;
    public static final int NumericPageIndicator_pageNumberTextBold = 11;
    public static final int NumericPageIndicator_pageNumberTextColor = 10;
    public static final int NumericPageIndicator_pressedButtonColor = 12;
    public static final int NumericPageIndicator_previousButtonText = 8;
    public static final int NumericPageIndicator_showChangePageButtons = 13;
    public static final int NumericPageIndicator_showStartEndButtons = 14;
    public static final int NumericPageIndicator_startButtonText = 6;
    /**
     * textTemplate is 5, the first slot past the five small values, so it yields 2130771990.
     */
    public static final int NumericPageIndicator_textTemplate = 5;
    public static final int PullToRefresh_ptrAdapterViewBackground = 0;
    /**
     * ptrDrawable is 6, the last slot of the seven-entry PullToRefresh array, which holds
     * 2130772006.
     */
    public static final int PullToRefresh_ptrDrawable = 6;
    public static final int PullToRefresh_ptrHeaderBackground = 1;
    public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
    public static final int PullToRefresh_ptrHeaderTextColor = 2;
    public static final int PullToRefresh_ptrMode = 4;
    public static final int PullToRefresh_ptrShowIndicator = 5;
    public static final int SmothScrollView_backViewHeight = 0;
    public static final int ViewFlow_sidebuffer = 0;
    /**
     * Each single-entry array is read only at position 0; any other index would throw
     * ArrayIndexOutOfBoundsException.
     */
    public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
}
