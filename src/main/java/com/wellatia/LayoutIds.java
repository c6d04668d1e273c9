/*
 * Declares 408 named int constants whose values climb by exactly one per field, from 2130968576 to
 * 2130968983, with names laid out in ascending character-code order, so each value is 2130968576
 * plus the name's zero-based position. Every field is public static final with a literal
 * initializer, making it a compile-time constant that Java copies into each class reading it, so
 * readers hold the bare number rather than a link to this class. No state or methods exist, and
 * because no two values repeat, any of these constants can appear together as case labels in one
 * switch.
 */
package com.wellatia;

/**
 * Being final, the class cannot be extended; with no declared constructor Java still gives it a
 * public no-argument one, but an instance carries nothing because every member is static.
 */
public final class LayoutIds {
    /**
     * Lowest value in the table; each following field is one higher than the field above it, so
     * the nine account_ names fill 2130968576 through 2130968584, ending with account_unionpay at
     * offset 8.
     */
    public static final int account_address_add=2130968576;
    public static final int account_address_edit=2130968577;
    public static final int account_address_manage=2130968578;
    public static final int account_alipay=2130968579;
    /**
     * A name that another name begins with sorts first, so account_info at 2130968580 precedes
     * account_info_edit and account_info_show at 2130968581 and 2130968582.
     */
    public static final int account_info=2130968580;
    public static final int account_info_edit=2130968581;
    public static final int account_info_show=2130968582;
    public static final int account_tenpay=2130968583;
    public static final int account_unionpay=2130968584;
    /**
     * The add_ names start at offset 9, value 2130968585, and run through add_post at 2130968599;
     * they follow the account_ names because at the second character 'c' sorts before 'd'.
     */
    public static final int add_assurance=2130968585;
    public static final int add_assurance_to_add=2130968586;
    public static final int add_buying=2130968587;
    /**
     * By the same prefix-first rule add_buying at 2130968587 comes before
     * add_buying_del_and_prompt_panel at 2130968588, and the remaining add_buying_ names follow in
     * letter order at 2130968589 and 2130968590.
     */
    public static final int add_buying_del_and_prompt_panel=2130968588;
    public static final int add_buying_footer=2130968589;
    public static final int add_buying_main=2130968590;
    public static final int add_item_first=2130968591;
    /**
     * add_item_record_panel sits between add_item_first and add_item_second, at 2130968592,
     * because after the shared add_item_ stem 'r' sorts before 's'.
     */
    public static final int add_item_record_panel=2130968592;
    public static final int add_item_second=2130968593;
    public static final int add_item_second_elastic_part=2130968594;
    public static final int add_item_second_main=2130968595;
    public static final int add_item_second_text=2130968596;
    public static final int add_item_second_voice=2130968597;
    public static final int add_item_second_voice_no=2130968598;
    public static final int add_post=2130968599;
    /**
     * The album_ names begin at offset 24, value 2130968600, and the five of them end at
     * album_list_item_picture, 2130968604.
     */
    public static final int album_folder_list=2130968600;
    public static final int album_list_blank_footer=2130968601;
    public static final int album_list_blank_header=2130968602;
    public static final int album_list_item_folder=2130968603;
    public static final int album_list_item_picture=2130968604;
    /**
     * menu_layout precedes menu_list_layout, 2130968605 against 2130968606, since after menu_l the
     * letter 'a' sorts before 'i'; each alert_dialog_menu_list_layout variant then follows its
     * bare form in suffix order.
     */
    public static final int alert_dialog_menu_layout=2130968605;
    public static final int alert_dialog_menu_list_layout=2130968606;
    public static final int alert_dialog_menu_list_layout_cancel=2130968607;
    public static final int alert_dialog_menu_list_layout_special=2130968608;
    public static final int alert_dialog_menu_list_layout_title=2130968609;
    public static final int alert_dialog_menu_list_layout_title_small=2130968610;
    /**
     * all_the_reply at offset 35, 2130968611, sorts after every alert_ name because 'l' follows
     * 'e' at the third character.
     */
    public static final int all_the_reply=2130968611;
    public static final int amap=2130968612;
    /**
     * app_download_notification and app_upgrade_notification take 2130968613 and 2130968614; 'd'
     * before 'u' fixes their order.
     */
    public static final int app_download_notification=2130968613;
    public static final int app_upgrade_notification=2130968614;
    public static final int avatar_with_vip_mark=2130968615;
    /**
     * bottom_tabs at offset 40, value 2130968616; the btn_ and buy_ names follow, with the four
     * buy_with_ entries at 2130968620 through 2130968623.
     */
    public static final int bottom_tabs=2130968616;
    public static final int btn_refresh=2130968617;
    public static final int buy_item_confirm=2130968618;
    public static final int buy_need_shipping=2130968619;
    public static final int buy_with_alipay_or_tenpay_panel=2130968620;
    public static final int buy_with_enough_fund_fragment=2130968621;
    public static final int buy_with_fund_panel=2130968622;
    public static final int buy_with_not_enough_fund_fragment=2130968623;
    /**
     * cancel_and_confirm_bar at offset 48, 2130968624, is the first c name, ahead of
     * capital_account since 'n' precedes 'p'.
     */
    public static final int cancel_and_confirm_bar=2130968624;
    public static final int capital_account=2130968625;
    public static final int category_empty_view=2130968626;
    public static final int category_list_item=2130968627;
    /**
     * chat at offset 52, 2130968628, opens a run of 21 chat-prefixed names ending with
     * chat_without_item at 2130968648; adding one inside this run would move every value below it
     * up by one.
     */
    public static final int chat=2130968628;
    public static final int chat_add_new_item_panel=2130968629;
    public static final int chat_alert_layout=2130968630;
    public static final int chat_list_item_image_left=2130968631;
    public static final int chat_list_item_image_right=2130968632;
    public static final int chat_list_item_label=2130968633;
    public static final int chat_list_item_location_left=2130968634;
    public static final int chat_list_item_location_right=2130968635;
    public static final int chat_list_item_text_left=2130968636;
    public static final int chat_list_item_text_right=2130968637;
    public static final int chat_list_item_voice_left=2130968638;
    public static final int chat_list_item_voice_right=2130968639;
    /**
     * Placed by its name exactly as spelled: 'w' follows 'v', so this entry at 2130968640 comes
     * right after chat_list_item_voice_right at 2130968639.
     */
    public static final int chat_list_item_waring_text=2130968640;
    public static final int chat_other_name_and_alert=2130968641;
    public static final int chat_plus_dialog=2130968642;
    public static final int chat_prevent_prompt_layout=2130968643;
    public static final int chat_record_effect_panel=2130968644;
    public static final int chat_record_fragment=2130968645;
    public static final int chat_send_location_map=2130968646;
    public static final int chat_text_fragment=2130968647;
    public static final int chat_without_item=2130968648;
    public static final int cities_layout=2130968649;
    /**
     * cropimage at offset 74, value 2130968650, sorts before custom_progressbar because 'r'
     * precedes 'u' at the second character.
     */
    public static final int cropimage=2130968650;
    public static final int custom_progressbar=2130968651;
    public static final int deal_category_activity=2130968652;
    /**
     * The dialog_ names run from here at offset 77, value 2130968653, through
     * dialog_xjy_title_msg_btns at 2130968675, 23 entries in all.
     */
    public static final int dialog_bargain=2130968653;
    public static final int dialog_bargain_full_screen=2130968654;
    public static final int dialog_buy_risk_prompt=2130968655;
    public static final int dialog_choose_winxin_share=2130968656;
    public static final int dialog_edit_mobile=2130968657;
    public static final int dialog_follow_weixin=2130968658;
    public static final int dialog_image=2130968659;
    public static final int dialog_join_vip_pay_failed=2130968660;
    public static final int dialog_loading=2130968661;
    public static final int dialog_new_message=2130968662;
    public static final int dialog_prompt_voice_too_short=2130968663;
    public static final int dialog_reply_text=2130968664;
    public static final int dialog_reply_text_pictures=2130968665;
    /**
     * dialog_scoll_select at 2130968666 is ordered by its name as written, so it sits after
     * dialog_reply_text_pictures and before dialog_share_to_sns, 'c' sorting before 'h'.
     */
    public static final int dialog_scoll_select=2130968666;
    public static final int dialog_share_to_sns=2130968667;
    public static final int dialog_tape_anim=2130968668;
    public static final int dialog_view_pager_circle_indicator=2130968669;
    public static final int dialog_view_pager_numeric_indicator=2130968670;
    /**
     * dialog_vote, 2130968671, follows the two dialog_view_pager_ names because 'o' sorts after
     * 'i'.
     */
    public static final int dialog_vote=2130968671;
    public static final int dialog_xjy=2130968672;
    public static final int dialog_xjy_btns=2130968673;
    public static final int dialog_xjy_confirm=2130968674;
    public static final int dialog_xjy_title_msg_btns=2130968675;
    /**
     * double_line_divider lies exactly 100 above the first value: 2130968576 + 100 = 2130968676.
     */
    public static final int double_line_divider=2130968676;
    public static final int edit_image=2130968677;
    /**
     * The content fragment here, at 2130968678, precedes the brightness toolbar fragment at
     * 2130968679 because the names differ at their second letter after edit_image_b, where 'i'
     * sorts before 'r'.
     */
    public static final int edit_image_birghtness_content_fragment=2130968678;
    public static final int edit_image_brightness_toolbar_fragment=2130968679;
    public static final int edit_image_cut_content_fragment=2130968680;
    public static final int edit_image_cut_toolbar_fragment=2130968681;
    public static final int edit_image_focus_content_fragment=2130968682;
    public static final int edit_image_focus_toolbar_fragment=2130968683;
    public static final int edit_image_main_content=2130968684;
    public static final int edit_image_main_toolbar=2130968685;
    public static final int edit_image_rotate_content_fragment=2130968686;
    public static final int edit_image_rotate_toolbar_fragment=2130968687;
    /**
     * edit_post at 2130968688 comes after all eleven edit_image names; the four edit_selling names
     * then take 2130968689 through 2130968692.
     */
    public static final int edit_post=2130968688;
    public static final int edit_selling=2130968689;
    public static final int edit_selling_footer=2130968690;
    public static final int edit_selling_main=2130968691;
    public static final int edit_selling_reload_panel=2130968692;
    /**
     * four_pictures_and_delete_buttons at offset 117, value 2130968693; four_square_image follows
     * since 'p' precedes 's'.
     */
    public static final int four_pictures_and_delete_buttons=2130968693;
    public static final int four_square_image=2130968694;
    public static final int fragment_class_of_users=2130968695;
    public static final int free_post_empty_view=2130968696;
    public static final int free_post_list_header_prompt=2130968697;
    public static final int fund_frozen_list=2130968698;
    public static final int gender_radio_group=2130968699;
    public static final int general_fragment_activity=2130968700;
    public static final int general_post_item=2130968701;
    /**
     * getui_notification at offset 126, 2130968702, comes after the general_ names because 't'
     * sorts after 'n' at the third character.
     */
    public static final int getui_notification=2130968702;
    public static final int grid_item_reference=2130968703;
    /**
     * The six home_ names fill 2130968704 through 2130968709, with home_bind_sns first.
     */
    public static final int home_bind_sns=2130968704;
    public static final int home_fragment=2130968705;
    public static final int home_login_item_view=2130968706;
    public static final int home_new_msg_prompt=2130968707;
    public static final int home_promotion=2130968708;
    public static final int home_search_bar=2130968709;
    /**
     * hot_category_title_bar and the two hot_overview_ names take 2130968710 to 2130968712.
     */
    public static final int hot_category_title_bar=2130968710;
    public static final int hot_overview_how_to_promote=2130968711;
    public static final int hot_overview_image_item=2130968712;
    public static final int increment_popup_dialog=2130968713;
    public static final int input_mobile_number_panel=2130968714;
    /**
     * invite_friends at offset 139, 2130968715, is the first of 28 invite_friends names that end
     * at 2130968742; for phone, qq, renren and weibo the _original entry precedes _selected by
     * letter order.
     */
    public static final int invite_friends=2130968715;
    public static final int invite_friends_bind_qq_fragment=2130968716;
    public static final int invite_friends_bind_renren_fragment=2130968717;
    public static final int invite_friends_bind_weibo_fragment=2130968718;
    public static final int invite_friends_header_item_phone_original=2130968719;
    public static final int invite_friends_header_item_phone_selected=2130968720;
    public static final int invite_friends_header_item_qq_original=2130968721;
    public static final int invite_friends_header_item_qq_selected=2130968722;
    public static final int invite_friends_header_item_renren_original=2130968723;
    public static final int invite_friends_header_item_renren_selected=2130968724;
    public static final int invite_friends_header_item_weibo_original=2130968725;
    public static final int invite_friends_header_item_weibo_selected=2130968726;
    public static final int invite_friends_header_item_weixin=2130968727;
    /**
     * The phone fragment names, 2130968728 to 2130968732, follow every header_item_ name because
     * 'p' sorts after 'h'.
     */
    public static final int invite_friends_phone_fragment=2130968728;
    public static final int invite_friends_phone_fragment_empty_view=2130968729;
    public static final int invite_friends_phone_fragment_list_header=2130968730;
    public static final int invite_friends_phone_fragment_list_selected_header=2130968731;
    public static final int invite_friends_phone_fragment_list_sticky_header=2130968732;
    /**
     * The networks follow letter order qq, renren, weibo, taking 2130968733, 2130968735 and
     * 2130968739 as their first fragment values.
     */
    public static final int invite_friends_qq_fragment=2130968733;
    public static final int invite_friends_qq_fragment_list_header=2130968734;
    public static final int invite_friends_renren_fragment=2130968735;
    public static final int invite_friends_renren_fragment_list_header=2130968736;
    public static final int invite_friends_renren_fragment_list_selected_header=2130968737;
    public static final int invite_friends_renren_fragment_list_sticky_header=2130968738;
    public static final int invite_friends_weibo_fragment=2130968739;
    public static final int invite_friends_weibo_fragment_list_header=2130968740;
    public static final int invite_friends_weibo_fragment_list_selected_header=2130968741;
    public static final int invite_friends_weibo_fragment_list_sticky_header=2130968742;
    public static final int item_brief=2130968743;
    /**
     * item_detail at offset 168, 2130968744, heads 31 item_detail names ending with
     * item_detail_worth_or_not_btn at 2130968774; item_name_price_layout then takes 2130968775.
     */
    public static final int item_detail=2130968744;
    public static final int item_detail_behind_view_contact=2130968745;
    public static final int item_detail_behind_view_seller=2130968746;
    /**
     * The nine item_detail_bottom_ names span 2130968747 to 2130968755, with each shorter stem
     * such as bottom_buyer ahead of its longer forms.
     */
    public static final int item_detail_bottom_buyer=2130968747;
    public static final int item_detail_bottom_buyer_confirm_receipt=2130968748;
    public static final int item_detail_bottom_payed=2130968749;
    public static final int item_detail_bottom_prompt=2130968750;
    public static final int item_detail_bottom_seller_confirm=2130968751;
    public static final int item_detail_bottom_seller_confirm_refund=2130968752;
    public static final int item_detail_bottom_seller_contact_buyer=2130968753;
    public static final int item_detail_bottom_seller_edit=2130968754;
    public static final int item_detail_bottom_to_sale=2130968755;
    public static final int item_detail_buyer_info=2130968756;
    public static final int item_detail_group_safety_index=2130968757;
    public static final int item_detail_group_sound=2130968758;
    public static final int item_detail_group_swap=2130968759;
    /**
     * Seven item_detail_prompt_ names take 2130968760 through 2130968766.
     */
    public static final int item_detail_prompt_closed=2130968760;
    public static final int item_detail_prompt_closed_buying=2130968761;
    public static final int item_detail_prompt_contact_custom_service=2130968762;
    public static final int item_detail_prompt_finished=2130968763;
    public static final int item_detail_prompt_invalid=2130968764;
    public static final int item_detail_prompt_refund_to_buyer=2130968765;
    public static final int item_detail_prompt_succeed=2130968766;
    public static final int item_detail_references=2130968767;
    public static final int item_detail_references_first_row=2130968768;
    public static final int item_detail_references_person=2130968769;
    public static final int item_detail_references_remain_row=2130968770;
    public static final int item_detail_right_frame=2130968771;
    public static final int item_detail_seller_confirm_duration=2130968772;
    public static final int item_detail_share_to_sns_dialog=2130968773;
    public static final int item_detail_worth_or_not_btn=2130968774;
    public static final int item_name_price_layout=2130968775;
    public static final int likers_list_item=2130968776;
    public static final int likers_list_page=2130968777;
    public static final int likers_overview=2130968778;
    /**
     * list at offset 203, 2130968779, starts the largest prefix run, whose 46 list names end with
     * list_reach_bottom_prompt at 2130968824.
     */
    public static final int list=2130968779;
    public static final int list_blank_footer=2130968780;
    public static final int list_blank_header=2130968781;
    /**
     * A digit sorts before any letter, so list_blank_header_10dp at 2130968782 precedes
     * list_blank_header_short at 2130968783.
     */
    public static final int list_blank_header_10dp=2130968782;
    public static final int list_blank_header_short=2130968783;
    public static final int list_empty_refresh=2130968784;
    public static final int list_empty_view_my_buying=2130968785;
    public static final int list_empty_view_my_friend=2130968786;
    public static final int list_empty_view_my_join=2130968787;
    public static final int list_empty_view_my_selling=2130968788;
    public static final int list_empty_view_pic_text_refresh=2130968789;
    public static final int list_empty_view_saving_covered=2130968790;
    public static final int list_footer_spinner=2130968791;
    public static final int list_friends_info_bind=2130968792;
    public static final int list_friends_share_bind=2130968793;
    public static final int list_item_friend_info=2130968794;
    public static final int list_item_friend_post=2130968795;
    /**
     * list_item_friends, 2130968796, follows list_item_friend_post at 2130968795 because the
     * underscore's character code is lower than that of 's'.
     */
    public static final int list_item_friends=2130968796;
    public static final int list_item_fund_frozen=2130968797;
    public static final int list_item_home_item=2130968798;
    public static final int list_item_home_item_back_view=2130968799;
    public static final int list_item_home_item_main_content=2130968800;
    public static final int list_item_home_promotion=2130968801;
    public static final int list_item_hot_nearby=2130968802;
    public static final int list_item_my_buying=2130968803;
    public static final int list_item_my_buying_main_content=2130968804;
    public static final int list_item_my_deal_delete_button=2130968805;
    public static final int list_item_my_friends=2130968806;
    public static final int list_item_my_joined=2130968807;
    public static final int list_item_my_joined_main_content=2130968808;
    public static final int list_item_my_selling=2130968809;
    public static final int list_item_my_selling_main_content=2130968810;
    public static final int list_item_nearby_zone=2130968811;
    public static final int list_item_new_friend=2130968812;
    public static final int list_item_phones=2130968813;
    public static final int list_item_service=2130968814;
    public static final int list_item_servicecategory=2130968815;
    public static final int list_item_topic_and_category_other=2130968816;
    public static final int list_item_topic_common=2130968817;
    public static final int list_item_two_item=2130968818;
    public static final int list_item_two_item_with_space_holder=2130968819;
    public static final int list_item_user_infos=2130968820;
    public static final int list_item_zone=2130968821;
    public static final int list_item_zone_mine=2130968822;
    /**
     * list_no_divider at 2130968823 follows the whole list_item_ block, since 'n' sorts after 'i'.
     */
    public static final int list_no_divider=2130968823;
    public static final int list_reach_bottom_prompt=2130968824;
    public static final int loading_spinner=2130968825;
    /**
     * login at 2130968826 precedes its two third-party forms, and the exclude form at 2130968827
     * comes before include at 2130968828 as 'e' sorts before 'i'.
     */
    public static final int login=2130968826;
    public static final int login_third_party_exclude_weixin=2130968827;
    public static final int login_third_party_include_weixin=2130968828;
    /**
     * main at offset 253, 2130968829, precedes main_frame at 2130968830 because a name sorts ahead
     * of any longer name it begins.
     */
    public static final int main=2130968829;
    public static final int main_frame=2130968830;
    public static final int mine_fragment=2130968831;
    /**
     * The eight mobile_ names run 2130968832 to 2130968839; mobile_change_input_number precedes
     * mobile_change_password as 'i' sorts before 'p'.
     */
    public static final int mobile_bind_input_number=2130968832;
    public static final int mobile_change_input_number=2130968833;
    public static final int mobile_change_password=2130968834;
    public static final int mobile_forget_input_number=2130968835;
    public static final int mobile_new_input_number=2130968836;
    public static final int mobile_reg_bind_qq_weibo=2130968837;
    public static final int mobile_set_password=2130968838;
    public static final int mobile_verify=2130968839;
    /**
     * The msg_ names span 2130968840 to 2130968852, thirteen entries, with msg_list before its own
     * child, empty and group variants.
     */
    public static final int msg_center=2130968840;
    public static final int msg_list=2130968841;
    public static final int msg_list_child_view=2130968842;
    public static final int msg_list_empty_view=2130968843;
    public static final int msg_list_group_bottom=2130968844;
    public static final int msg_list_group_date_content=2130968845;
    public static final int msg_list_group_slide_down=2130968846;
    public static final int msg_list_group_view_text=2130968847;
    public static final int msg_list_group_view_text_address=2130968848;
    public static final int msg_list_group_view_text_double_btns=2130968849;
    public static final int msg_list_group_view_text_single_btn=2130968850;
    public static final int msg_list_group_view_text_status=2130968851;
    public static final int msg_list_group_view_text_triple_btns=2130968852;
    public static final int my_deal_fragments_layout=2130968853;
    public static final int my_friends_fragment=2130968854;
    public static final int my_liked_post_item=2130968855;
    public static final int my_post_item=2130968856;
    public static final int my_reply_item=2130968857;
    /**
     * mydeal_activity, 2130968858, comes after my_reply_item because the underscore in my_ sorts
     * before 'd'.
     */
    public static final int mydeal_activity=2130968858;
    public static final int mydeal_topbar=2130968859;
    /**
     * neaby_zone_list_header_prompt is placed by its spelling as written: 'b' precedes 'r' at the
     * fourth character, so it takes 2130968860 ahead of nearby at 2130968861.
     */
    public static final int neaby_zone_list_header_prompt=2130968860;
    public static final int nearby=2130968861;
    public static final int nearby_deal_activity=2130968862;
    public static final int nearby_deal_list_empty_view=2130968863;
    public static final int nearby_list_item_with_zone_entry=2130968864;
    public static final int nearby_post_list_fragment=2130968865;
    public static final int nearby_title_bar=2130968866;
    public static final int nearby_zone_entry=2130968867;
    public static final int nearby_zone_entry_item=2130968868;
    public static final int nearby_zone_entry_with_padding=2130968869;
    public static final int nearby_zone_item=2130968870;
    public static final int new_posted_nearby_zone_item=2130968871;
    public static final int next_button_layout=2130968872;
    public static final int nick_and_floor_owner_mark=2130968873;
    public static final int notification=2130968874;
    public static final int notification_inc=2130968875;
    /**
     * The nine overlay_ names occupy offsets 300 to 308, values 2130968876 through 2130968884.
     */
    public static final int overlay_category_switch_all=2130968876;
    public static final int overlay_friends_share_page_recommend=2130968877;
    public static final int overlay_home_item_slide_left=2130968878;
    public static final int overlay_home_item_worth_or_not=2130968879;
    public static final int overlay_item_chat_and_safety_index=2130968880;
    public static final int overlay_item_detail_set_avatar=2130968881;
    public static final int overlay_item_insurance_mark=2130968882;
    public static final int overlay_item_nearby_post=2130968883;
    public static final int overlay_search_and_follow_weixin=2130968884;
    public static final int pay=2130968885;
    public static final int picture_and_delete_button=2130968886;
    /**
     * post_detail at offset 311, 2130968887, begins 14 post_detail names ending with
     * post_detail_top_common at 2130968900.
     */
    public static final int post_detail=2130968887;
    public static final int post_detail_item_common=2130968888;
    public static final int post_detail_likers_overview=2130968889;
    public static final int post_detail_my_item_top=2130968890;
    public static final int post_detail_my_post_top=2130968891;
    public static final int post_detail_others_item_top=2130968892;
    public static final int post_detail_others_post_top=2130968893;
    public static final int post_detail_owner_edit_time_delete=2130968894;
    public static final int post_detail_owner_info=2130968895;
    public static final int post_detail_reply_item=2130968896;
    public static final int post_detail_reply_item_images=2130968897;
    public static final int post_detail_share_and_edit_layer=2130968898;
    public static final int post_detail_share_layer=2130968899;
    public static final int post_detail_top_common=2130968900;
    public static final int post_item_common=2130968901;
    public static final int post_owner_mark_layout=2130968902;
    /**
     * The six publish_illustration_ names fill 2130968903 through 2130968908 in suffix letter
     * order.
     */
    public static final int publish_illustration_camera_center=2130968903;
    public static final int publish_illustration_more_description=2130968904;
    public static final int publish_illustration_more_photos=2130968905;
    public static final int publish_illustration_more_record=2130968906;
    public static final int publish_illustration_price=2130968907;
    public static final int publish_illustration_product_name=2130968908;
    public static final int pull_to_refresh_header=2130968909;
    /**
     * refund_apply and refund_refuse take 2130968910 and 2130968911, ordered by 'a' before 'r'.
     */
    public static final int refund_apply=2130968910;
    public static final int refund_refuse=2130968911;
    public static final int reply_item_mine=2130968912;
    public static final int reply_item_others=2130968913;
    public static final int report_reason_item=2130968914;
    public static final int report_service_activity=2130968915;
    public static final int report_user=2130968916;
    public static final int right_frame=2130968917;
    public static final int safety_index=2130968918;
    /**
     * Six same_friends_ names fill 2130968919 through 2130968924; same_friends_item precedes its
     * blank and weibo forms by the prefix-first rule.
     */
    public static final int same_friends_fragment=2130968919;
    public static final int same_friends_item=2130968920;
    public static final int same_friends_item_blank=2130968921;
    public static final int same_friends_item_weibo_both_add=2130968922;
    public static final int same_friends_item_weibo_right_add=2130968923;
    public static final int same_friends_list_item_title=2130968924;
    public static final int search_activity=2130968925;
    public static final int select_bar=2130968926;
    /**
     * servic_category_list_bottom_prompt, 2130968927, sorts before service_category_activity at
     * 2130968928 because after servic the underscore's code is lower than 'e'.
     */
    public static final int servic_category_list_bottom_prompt=2130968927;
    public static final int service_category_activity=2130968928;
    public static final int service_detail=2130968929;
    public static final int service_detail_reply_list_item=2130968930;
    public static final int service_list_activity=2130968931;
    public static final int service_list_empty_view=2130968932;
    public static final int share_app=2130968933;
    public static final int shipping_address_edit=2130968934;
    public static final int shipping_address_show=2130968935;
    public static final int shipping_address_show_item=2130968936;
    public static final int single_item_join_vip=2130968937;
    public static final int small_avatar_and_vip_mark_layout=2130968938;
    /**
     * start at offset 363, 2130968939; summary_top_commom follows at 2130968940 since 'u' sorts
     * after 't'.
     */
    public static final int start=2130968939;
    public static final int summary_top_commom=2130968940;
    public static final int take_avatar_picture=2130968941;
    public static final int take_multi_picture=2130968942;
    public static final int take_photo_flash_button=2130968943;
    public static final int take_picture=2130968944;
    public static final int take_picture_bar_with_image_select=2130968945;
    public static final int title_bar_fixed_title=2130968946;
    public static final int title_bar_three_part=2130968947;
    public static final int title_bar_three_part_redefined=2130968948;
    public static final int toast_title_msg=2130968949;
    public static final int topbar_back_btn=2130968950;
    public static final int topic_activity=2130968951;
    public static final int topic_and_category=2130968952;
    public static final int topic_and_category_title=2130968953;
    public static final int topic_list_footer=2130968954;
    public static final int topic_list_header=2130968955;
    /**
     * user_info at offset 380, 2130968956, leads ten user_ names through user_post_item at
     * 2130968965; user_info_new at 2130968962 comes after user_info_list_blank_footer since 'n'
     * follows 'l'.
     */
    public static final int user_info=2130968956;
    public static final int user_info_all_items_fragment=2130968957;
    public static final int user_info_content_list_header=2130968958;
    public static final int user_info_header=2130968959;
    public static final int user_info_header_brief=2130968960;
    public static final int user_info_list_blank_footer=2130968961;
    public static final int user_info_new=2130968962;
    public static final int user_info_new_list_empty_view=2130968963;
    public static final int user_info_tabs=2130968964;
    public static final int user_post_item=2130968965;
    /**
     * version at offset 390, 2130968966; the five vip_ names then fill 2130968967 through
     * 2130968971.
     */
    public static final int version=2130968966;
    public static final int vip_buy_confirm=2130968967;
    public static final int vip_buy_extend=2130968968;
    public static final int vip_buy_join=2130968969;
    public static final int vip_center_not_vip=2130968970;
    public static final int vip_center_vip=2130968971;
    public static final int weibo_browser=2130968972;
    /**
     * weibo_text at 2130968973 precedes weibo_text_picture at 2130968974 by the prefix-first rule.
     */
    public static final int weibo_text=2130968973;
    public static final int weibo_text_picture=2130968974;
    public static final int withdraw_fund_with_account=2130968975;
    public static final int withdraw_fund_with_no_account=2130968976;
    public static final int worth_or_not_btn_dialog=2130968977;
    /**
     * xjy_browser at offset 402, 2130968978, is the only name between the w group and the z group.
     */
    public static final int xjy_browser=2130968978;
    /**
     * The five zone_ names close the table at 2130968979 through 2130968983.
     */
    public static final int zone_mine=2130968979;
    public static final int zone_post_item=2130968980;
    public static final int zone_top=2130968981;
    public static final int zone_top_post_first_item=2130968982;
    /**
     * Highest value, 2130968983 = 2130968576 + 407, closing the 408 entries. A name sorting after
     * it and appended here would take 2130968984 and shift nothing; one inserted in name order
     * higher up would raise every later value by one, and classes compiled earlier would keep
     * their inlined old numbers until rebuilt. The whole range stays clear of
     * LauncherIconIds.ic_launcher, 65536 below the first value, and
     * ShareLogoIds.logo_for_weixin_share, 131072 above it.
     */
    public static final int zone_top_post_item=2130968983;

}
