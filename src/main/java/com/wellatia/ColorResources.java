package com.wellatia;

/**
 * Color IDs: 137 values from 2131492864 to 2131493000, each used once, with no gap. Entries read
 * in name order count up one at a time from FF111111 through zone_icon_bg_red (2131492981). The
 * selector-style names are placed among them by name but take a second run, 2131492982 to
 * 2131493000.
 */
public final class ColorResources {
    /**
     * The name is not the value: this holds the ID 2131492864, not the ARGB int 0xFF111111. The
     * same goes for the other FF entries, whose numbers run 2131492864 to 2131492871.
     */
    public static final int FF111111 = 2131492864;
    public static final int FF16B5FE = 2131492865;
    public static final int FF191919 = 2131492866;
    public static final int FF555555 = 2131492867;
    public static final int FF666666 = 2131492868;
    public static final int FF9C9C9C = 2131492869;
    public static final int FFAAAAAA = 2131492870;
    public static final int FFCCCCCC = 2131492871;
    public static final int add_item_bg = 2131492872;
    public static final int add_item_footer_bg = 2131492873;
    public static final int add_item_text_white = 2131492874;
    public static final int bg_blue = 2131492875;
    public static final int bg_dark_blue = 2131492876;
    public static final int bg_gray = 2131492877;
    public static final int bg_light_blue = 2131492878;
    public static final int bg_light_gray = 2131492879;
    public static final int bg_near_white = 2131492880;
    public static final int bg_xlight_blue = 2131492881;
    /**
     * Part of the second run: this is 2131492982, while its neighbours bg_xlight_blue and black
     * are 2131492881 and 2131492882. The number after a neighbour is therefore not always the next
     * free one.
     */
    public static final int big_white_btn_text_color = 2131492982;
    public static final int black = 2131492882;
    public static final int black_40 = 2131492883;
    public static final int black_55 = 2131492884;
    public static final int black_60 = 2131492885;
    public static final int black_80 = 2131492886;
    public static final int black_aa = 2131492887;
    public static final int black_ff = 2131492888;
    /**
     * Second run again, 2131492983 and 2131492984; the first run resumes at blue (2131492889).
     */
    public static final int black_white_selectable_text_color = 2131492983;
    public static final int black_white_text_color = 2131492984;
    public static final int blue = 2131492889;
    public static final int blue_gray_text_clolor = 2131492985;
    public static final int blue_white_text_color = 2131492986;
    public static final int btn_bg_pressed = 2131492890;
    public static final int btn_text_white_blue = 2131492987;
    public static final int category_cat_name_color = 2131492988;
    public static final int category_tab_text_color = 2131492989;
    public static final int clickable_text_dark2light_selector = 2131492990;
    public static final int clickable_text_light2dark_selector = 2131492991;
    public static final int content_bg = 2131492891;
    public static final int dark_gray = 2131492892;
    public static final int dark_gray_cc = 2131492893;
    public static final int dark_gray_ff = 2131492894;
    /**
     * dark_grey (2131492895) and dark_gray (2131492892) are separate IDs, as are text_grey and
     * text_gray, so the two spellings are not interchangeable.
     */
    public static final int dark_grey = 2131492895;
    public static final int deep_blue = 2131492896;
    public static final int deep_blue_white_text_color = 2131492992;
    public static final int deep_gray = 2131492897;
    public static final int default_circle_indicator_fill_color = 2131492898;
    public static final int default_circle_indicator_page_color = 2131492899;
    public static final int default_circle_indicator_stroke_color = 2131492900;
    public static final int default_line_indicator_selected_color = 2131492901;
    public static final int default_line_indicator_unselected_color = 2131492902;
    public static final int default_page_number_indicator_page_number_text_color = 2131492903;
    public static final int default_page_number_indicator_pressed_button_color = 2131492904;
    public static final int default_page_number_indicator_text_color = 2131492905;
    public static final int default_title_indicator_footer_color = 2131492906;
    public static final int default_title_indicator_selected_color = 2131492907;
    public static final int default_title_indicator_text_color = 2131492908;
    public static final int default_underline_indicator_selected_color = 2131492909;
    public static final int dialog_buy_risk_prompt_ignore_risk_text = 2131492993;
    public static final int dialog_gray_bg = 2131492910;
    public static final int dialog_text_blue = 2131492911;
    public static final int dialog_text_dark = 2131492912;
    public static final int dialog_text_light = 2131492913;
    public static final int dialog_text_white = 2131492914;
    public static final int dialog_weixin_blue = 2131492915;
    public static final int gray_black_selected_text_color = 2131492994;
    public static final int gray_deep_bg = 2131492916;
    public static final int gray_page_bg = 2131492917;
    public static final int grey = 2131492918;
    public static final int grey_white_selected_text_color = 2131492995;
    public static final int invite_header_weixin_text_color = 2131492996;
    public static final int item_content_white = 2131492919;
    public static final int item_reference_bg = 2131492920;
    public static final int item_swap_text_blue = 2131492921;
    public static final int left_menu_bg = 2131492922;
    public static final int list_light_bg = 2131492923;
    public static final int msg_child_bottom_bg = 2131492924;
    public static final int notification_diffsize_text = 2131492925;
    public static final int notification_text = 2131492926;
    public static final int password_text = 2131492927;
    public static final int pay_text_hint = 2131492928;
    public static final int pay_text_tip = 2131492929;
    public static final int red = 2131492930;
    public static final int safety_tip_text = 2131492931;
    public static final int selectable_text_dark2light_selector = 2131492997;
    public static final int selectable_text_light2white_selector = 2131492998;
    public static final int settings_qq_sina_text_color = 2131492999;
    public static final int table_item_pressed = 2131492932;
    public static final int text_black = 2131492933;
    public static final int text_blue = 2131492934;
    public static final int text_blue_pressed = 2131492935;
    public static final int text_btn_light = 2131492936;
    public static final int text_btn_light_clicked = 2131492937;
    public static final int text_dark = 2131492938;
    public static final int text_dark_clicked = 2131492939;
    public static final int text_gray = 2131492940;
    public static final int text_grey = 2131492941;
    public static final int text_hint = 2131492942;
    public static final int text_light = 2131492943;
    public static final int text_light_clicked = 2131492944;
    public static final int text_light_grey = 2131492945;
    public static final int text_light_grey_60 = 2131492946;
    public static final int text_red = 2131492947;
    public static final int text_white = 2131492948;
    public static final int text_white_clicked = 2131492949;
    public static final int text_white_pressed = 2131492950;
    public static final int text_yellow = 2131492951;
    public static final int time_label_bg = 2131492952;
    public static final int title_text_color = 2131492953;
    public static final int transparent = 2131492954;
    public static final int voice_len_text = 2131492955;
    public static final int vpi__background_holo_dark = 2131492956;
    public static final int vpi__background_holo_light = 2131492957;
    public static final int vpi__bright_foreground_disabled_holo_dark = 2131492958;
    public static final int vpi__bright_foreground_disabled_holo_light = 2131492959;
    public static final int vpi__bright_foreground_holo_dark = 2131492960;
    public static final int vpi__bright_foreground_holo_light = 2131492961;
    public static final int vpi__bright_foreground_inverse_holo_dark = 2131492962;
    public static final int vpi__bright_foreground_inverse_holo_light = 2131492963;
    public static final int white = 2131492964;
    public static final int white_33 = 2131492965;
    public static final int white_40 = 2131492966;
    public static final int white_4c = 2131492967;
    public static final int white_80 = 2131492968;
    public static final int white_90 = 2131492969;
    /**
     * Highest ID in the class, 2131493000, though by name it sits between white_90 and white_ee.
     */
    public static final int white_black_text_color = 2131493000;
    public static final int white_ee = 2131492970;
    public static final int white_f8 = 2131492971;
    public static final int yellow = 2131492972;
    public static final int yellow_bg = 2131492973;
    public static final int yellow_bg_clicked = 2131492974;
    public static final int yellow_light = 2131492975;
    public static final int yellow_light_clicked = 2131492976;
    public static final int zone_icon_bg_blue = 2131492977;
    public static final int zone_icon_bg_brown = 2131492978;
    public static final int zone_icon_bg_green = 2131492979;
    public static final int zone_icon_bg_purple = 2131492980;
    /**
     * This closes the first run at 2131492981. Numbering a new entry here by adding one would
     * collide with big_white_btn_text_color's 2131492982.
     */
    public static final int zone_icon_bg_red = 2131492981;


}
