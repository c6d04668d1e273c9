package com.wellatia;

/**
 * Eight IDs, each one above the last, from 2131427328 to 2131427335 in declaration order.
 */
public final class BoolResources {
    public static final int default_circle_indicator_centered = 2131427328;
    public static final int default_circle_indicator_snap = 2131427329;
    public static final int default_line_indicator_centered = 2131427330;
    public static final int default_page_number_indicator_page_number_text_bold = 2131427331;
    public static final int default_page_number_indicator_show_change_page_buttons = 2131427332;
    public static final int default_page_number_indicator_show_start_end_buttons = 2131427333;
    public static final int default_title_indicator_selected_bold = 2131427334;
    public static final int default_underline_indicator_fades = 2131427335;
}
