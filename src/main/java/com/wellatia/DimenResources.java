package com.wellatia;

/**
 * Dimension IDs: 78 values from 2131230720 to 2131230797, each used once, with no gap. Names are
 * ordered by character code, so capitalised names come before lowercase ones. From
 * BigTextBtnHeight on, values count up by one, except for the two entries noted below.
 */
public final class DimenResources {
    public static final int BigTextBtnHeight = 2131230722;
    public static final int BigTextBtnHorizontalMargin = 2131230723;
    public static final int SameFriendWeiboAddBgHeight = 2131230724;
    public static final int SmallTextBtnHeight = 2131230725;
    public static final int SmallTextBtnPadding = 2131230726;
    public static final int add_menu_height = 2131230727;
    public static final int add_menu_width = 2131230728;
    /**
     * Out of step: this holds 2131230720, the lowest value, while add_menu_width above is
     * 2131230728 and the entry below is 2131230729.
     */
    public static final int bargain_dialog_text_size = 2131230720;
    public static final int camera_cover_view_frame_margin_left_right = 2131230729;
    public static final int chat_message_item_padding_long = 2131230730;
    public static final int chat_message_item_padding_short = 2131230731;
    public static final int chat_message_item_padding_top_bottom = 2131230732;
    public static final int chat_plus_dialog_height = 2131230733;
    public static final int chat_plus_dialog_offset = 2131230734;
    public static final int default_circle_indicator_radius = 2131230735;
    public static final int default_circle_indicator_stroke_width = 2131230736;
    public static final int default_line_indicator_gap_width = 2131230737;
    public static final int default_line_indicator_line_width = 2131230738;
    public static final int default_line_indicator_stroke_width = 2131230739;
    public static final int default_page_number_indicator_bottom_padding = 2131230740;
    public static final int default_page_number_indicator_text_size = 2131230741;
    public static final int default_page_number_indicator_top_padding = 2131230742;
    public static final int default_title_indicator_clip_padding = 2131230743;
    public static final int default_title_indicator_footer_indicator_height = 2131230744;
    public static final int default_title_indicator_footer_indicator_underline_padding = 2131230745;
    public static final int default_title_indicator_footer_line_height = 2131230746;
    public static final int default_title_indicator_footer_padding = 2131230747;
    public static final int default_title_indicator_text_size = 2131230748;
    public static final int default_title_indicator_title_padding = 2131230749;
    public static final int default_title_indicator_top_padding = 2131230750;
    public static final int dialog_xjy_width = 2131230751;
    public static final int grid_item_hot_label_bg_height = 2131230752;
    public static final int grid_padding_left = 2131230753;
    public static final int grid_padding_right = 2131230754;
    public static final int indicator_corner_radius = 2131230755;
    public static final int indicator_internal_padding = 2131230756;
    public static final int indicator_right_padding = 2131230757;
    public static final int invite_header_arrow_margin_right = 2131230758;
    public static final int invite_header_icon_margin_left = 2131230759;
    public static final int invite_header_item_padding_top_bottom = 2131230760;
    public static final int invite_header_text_margin_left = 2131230761;
    public static final int invite_header_text_size = 2131230762;
    public static final int item_detail_bottom_height = 2131230763;
    public static final int item_detail_bv_contact_menu_space = 2131230764;
    public static final int item_detail_bv_contact_menu_text_size = 2131230765;
    public static final int item_detail_bv_contact_menu_tv_width = 2131230766;
    public static final int item_detail_contact_menu_cell_padding_right = 2131230767;
    public static final int item_detail_image_height = 2131230768;
    public static final int list_item_friends_share_picture = 2131230769;
    public static final int list_item_my_deal_height = 2131230770;
    public static final int long_btn_padding = 2131230771;
    public static final int main_page_list_margain_bottom = 2131230772;
    public static final int msg_item_margain_horizontal_edge = 2131230773;
    public static final int msg_list_no_child_single_button_bottom_margin = 2131230774;
    public static final int msg_list_no_child_single_button_top_margin = 2131230775;
    public static final int msg_list_single_button_bottom_margin = 2131230776;
    public static final int msg_list_single_button_top_margin = 2131230777;
    public static final int msg_text_margain_horizontal_edge = 2131230778;
    public static final int post_item_common_margain_horizontal_edge = 2131230779;
    public static final int same_friends_avatar_size = 2131230780;
    public static final int same_friends_item_margain_horizontal = 2131230781;
    public static final int same_friends_item_margain_horizontal_bg = 2131230782;
    public static final int same_friends_item_margain_vertical = 2131230783;
    public static final int share_app_page_row_horizontal_margain = 2131230784;
    public static final int share_app_page_row_text_size = 2131230785;
    public static final int slide_menu_middle_text_size = 2131230786;
    public static final int sliding_up_dialog_height = 2131230787;
    public static final int take_picture_bar_height = 2131230788;
    public static final int two_column_list_item_margain_horizontal_edge = 2131230789;
    public static final int user_info_content_row_blank = 2131230790;
    public static final int user_info_item_list_blank_between_row = 2131230791;
    public static final int user_info_item_list_padding_bottom = 2131230792;
    public static final int user_info_item_list_padding_top = 2131230793;
    public static final int user_info_items_list_padding_left_right = 2131230794;
    public static final int worth_or_not_button_dialog_height = 2131230795;
    /**
     * Out of step: this holds 2131230721, between bargain_dialog_text_size and BigTextBtnHeight,
     * rather than worth_or_not_button_dialog_height plus one. zone_tabs_indicator_width takes
     * 2131230796 instead.
     */
    public static final int zone_name_width = 2131230721;
    public static final int zone_tabs_indicator_width = 2131230796;
    /**
     * Highest value in the class, 2131230797. Numbering a new dimension by adding one to its
     * neighbour in name order can clash with a value already used.
     */
    public static final int zone_top_post_margain_left = 2131230797;

}
