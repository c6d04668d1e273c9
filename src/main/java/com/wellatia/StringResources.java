/*
 * Gives each named text entry a fixed int through public static final fields, so other code can
 * refer to the entry by name. Each value is a compile-time constant, so javac copies the number
 * into every class that reads it, and a renumbered entry only takes effect in code recompiled
 * against the new value. The values run upward by one in listing order from 2131296256, with no
 * gaps or repeats, so an entry's value is the base plus its position in the list.
 */
package com.wellatia;

/**
 * The class is final and has only static fields, so it carries no state and its members are read
 * straight off the class name.
 */
public final class StringResources {

	/**
	 * The three pull-to-refresh labels come first in the listing and so hold the three lowest
	 * values, ahead of about_assurance, although every later name runs alphabetically.
	 */
	public static final int pull_to_refresh_pull_label = 2131296256;
	public static final int pull_to_refresh_refreshing_label = 2131296257;
	public static final int pull_to_refresh_release_label = 2131296258;
	public static final int about_assurance = 2131296259;
	public static final int about_delivery = 2131296260;
	public static final int already_joined = 2131296261;
	public static final int app_cancel = 2131296262;
	/**
	 * Worked example: app_name is 2131296263, the base 2131296256 plus 7, because it is the eighth
	 * entry in the listing.
	 */
	public static final int app_name = 2131296263;
	public static final int chat_alert = 2131296264;
	public static final int confirm_delivery_prompt = 2131296265;
	public static final int default_page_number_indicator_end_button_text = 2131296266;
	public static final int default_page_number_indicator_next_button_text = 2131296267;
	public static final int default_page_number_indicator_previous_button_text = 2131296268;
	public static final int default_page_number_indicator_start_button_text = 2131296269;
	public static final int default_page_number_indicator_text_template = 2131296270;
	public static final int erhuo_services_tips = 2131296271;
	public static final int free_item_post_content_hint = 2131296272;
	public static final int free_post_list_header_prompt = 2131296273;
	public static final int get_vip_tips = 2131296274;
	public static final int invite_friends_bind_qq_msg = 2131296275;
	public static final int invite_friends_bind_weibo_msg = 2131296276;
	public static final int invite_friends_qq_msg = 2131296277;
	public static final int item_detail_text_complain = 2131296278;
	public static final int item_state_buyer_payed = 2131296279;
	public static final int item_state_closed = 2131296280;
	public static final int item_state_complete = 2131296281;
	public static final int item_state_mybuying_out_of_date = 2131296282;
	public static final int item_state_mybuying_payed = 2131296283;
	public static final int item_state_mybuying_rejected = 2131296284;
	public static final int item_state_open = 2131296285;
	public static final int item_state_out_of_date = 2131296286;
	public static final int item_state_rejected = 2131296287;
	public static final int join_vip_failed_msg = 2131296288;
	public static final int left_menu_menus_name_help = 2131296289;
	public static final int left_menu_menus_name_home = 2131296290;
	public static final int left_menu_menus_name_invitefriends = 2131296291;
	public static final int left_menu_menus_name_msg = 2131296292;
	public static final int left_menu_menus_name_mydeal = 2131296293;
	public static final int left_menu_menus_name_settings = 2131296294;
	public static final int list_friends_info_bind_msg = 2131296295;
	public static final int list_friends_info_empty_msg = 2131296296;
	public static final int list_item_two_item_with_space_tips = 2131296297;
	public static final int loading_prompt = 2131296298;
	public static final int msg_button_text_assurance_system = 2131296299;
	public static final int msg_button_text_buyer_info = 2131296300;
	public static final int msg_button_text_complete_account_info = 2131296301;
	public static final int msg_button_text_contact_buyer = 2131296302;
	public static final int msg_button_text_contact_seller = 2131296303;
	public static final int msg_button_text_friend_info = 2131296304;
	public static final int msg_button_text_see_item = 2131296305;
	public static final int msg_button_text_seller_info = 2131296306;
	public static final int msg_button_text_view_assurance = 2131296307;
	public static final int msg_button_text_view_capital_account = 2131296308;
	public static final int prompt_pay_risk = 2131296309;
	/**
	 * The bottom-pull variants sit in alphabetical place after prompt_pay_risk, so they are not
	 * numbered next to the three top-of-list pull labels; this one is 2131296310, the base plus
	 * 54.
	 */
	public static final int pull_to_refresh_from_bottom_pull_label = 2131296310;
	public static final int pull_to_refresh_from_bottom_refreshing_label = 2131296311;
	public static final int pull_to_refresh_from_bottom_release_label = 2131296312;
	public static final int share_app_tips = 2131296313;
	public static final int show_version_tips = 2131296314;
	public static final int single_item_join_vip_msg = 2131296315;
	public static final int vip_buy_confirm_agreement = 2131296316;
	public static final int vip_center_not_vip_tips = 2131296317;
	/**
	 * vip_center_vip_tips closes the list at 2131296318, the base plus 62, so the class holds 63
	 * constants and no two names share a number.
	 */
	public static final int vip_center_vip_tips = 2131296318;

}
