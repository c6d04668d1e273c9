/*
 * Holds 977 public static final int constants and nothing else: there are no methods and no
 * instance state, so a caller reads a value by field name, for example ViewIds.tv_title, and gets
 * 2131558603. Each initializer is a constant expression, so the Java compiler copies the number
 * into every class that uses it. A changed value here therefore reaches those classes only after
 * they are recompiled. The same property lets these names serve as case labels in a switch. The
 * fields are listed in name order, not value order, so values that are numerically adjacent are
 * scattered across the listing.
 */
package com.wellatia;

/**
 * The class is final and declares no constructor, so the compiler supplies a public no-argument
 * one. An instance can be created but has no state of its own, because every member is static. No
 * subclass can exist to add entries or hide these fields behind same-named ones.
 */
public final class ViewIds {
	/**
	 * Every field is a plain int, so the type system does not tell these values apart from any
	 * other int. Passing add_item_et_description where a different constant was meant still
	 * compiles, and only the number 2131558489 reaches the callee.
	 */
	public static final int add_item_et_description = 2131558489;
	/**
	 * add_item_first_image, add_item_first_switch_text, add_item_switch_voice and
	 * add_item_first_record hold the consecutive values 2131558484 to 2131558487.
	 * add_item_et_description follows at 2131558489, after rl_text_panel, which takes 2131558488.
	 */
	public static final int add_item_first_image = 2131558484;
	public static final int add_item_first_record = 2131558487;
	public static final int add_item_first_switch_text = 2131558485;
	/**
	 * The record panel entries form one numeric run: add_item_record_panel 2131558493,
	 * add_item_record_panel_ll 2131558494, add_item_tape 2131558495, add_item_record_length
	 * 2131558496 and add_item_record_panel_prompt 2131558497. Name order places add_item_tape far
	 * from the other four.
	 */
	public static final int add_item_record_length = 2131558496;
	public static final int add_item_record_panel = 2131558493;
	public static final int add_item_record_panel_ll = 2131558494;
	public static final int add_item_record_panel_prompt = 2131558497;
	/**
	 * add_item_second_delete_voice is 2131558524, three above add_item_second_play at 2131558521.
	 * tv_voice_length (2131558522) and v_stop_rectangle (2131558523) fill the gap, so the
	 * second-stage entries interleave with names that carry other prefixes.
	 */
	public static final int add_item_second_delete_voice = 2131558524;
	public static final int add_item_second_desp_condition = 2131558506;
	public static final int add_item_second_desp_duration = 2131558510;
	/**
	 * add_item_second_fl_description and add_item_second_fl_main are adjacent at 2131558500 and
	 * 2131558501. They sit between blank_area (2131558499) and iv_prompt_more_record (2131558502).
	 */
	public static final int add_item_second_fl_description = 2131558500;
	public static final int add_item_second_fl_main = 2131558501;
	public static final int add_item_second_name = 2131558503;
	public static final int add_item_second_need_address_cell = 2131558512;
	public static final int add_item_second_picture = 2131558498;
	public static final int add_item_second_play = 2131558521;
	public static final int add_item_second_price = 2131558504;
	/**
	 * The condition and duration entries are not a fixed offset apart. seekbar_condition
	 * 2131558505 to seekbar_duration 2131558509 is +4, and desp_condition 2131558506 to
	 * desp_duration 2131558510 is also +4. tv_condition 2131558508 to tv_duration 2131558511 is
	 * only +3, because imageView1 takes 2131558507 inside the condition run. Code that derived one
	 * of these from another by adding a constant offset would land on the wrong field.
	 */
	public static final int add_item_second_seekbar_condition = 2131558505;
	public static final int add_item_second_seekbar_duration = 2131558509;
	public static final int add_item_second_switch_text = 2131558520;
	public static final int add_item_second_tv_condition = 2131558508;
	public static final int add_item_second_tv_duration = 2131558511;
	public static final int add_item_switch_voice = 2131558486;
	public static final int add_item_tape = 2131558495;
	/**
	 * add_new_item_button is 2131558610. add_new_item_panel_stub (2131558607), bottom_container
	 * (2131558608) and ll_add_new_item_panel (2131558609) sit directly below it, in that order.
	 */
	public static final int add_new_item_button = 2131558610;
	public static final int add_new_item_panel_stub = 2131558607;
	/**
	 * agree_refund_button (2131558889) is one above disagree_refund_button (2131558888). btn_agree
	 * (2131558887) and btn_disagree (2131558886) pair the same way, so in both pairs the disagree
	 * entry has the lower value.
	 */
	public static final int agree_refund_button = 2131558889;
	public static final int agreement = 2131559071;
	public static final int alipay_panel = 2131559364;
	public static final int anchor = 2131558615;
	public static final int anchor_back = 2131558600;
	/**
	 * The app_* entries from app_name_title at 2131558768 through app_progress at 2131558775 are
	 * consecutive. In value order they run title, logo, logo_province, name, version, size,
	 * need_size, progress, which differs from the name order shown here.
	 */
	public static final int app_logo = 2131558769;
	public static final int app_logo_province = 2131558770;
	public static final int app_name = 2131558771;
	public static final int app_name_title = 2131558768;
	public static final int app_need_size = 2131558774;
	public static final int app_progress = 2131558775;
	public static final int app_size = 2131558773;
	/**
	 * The app_upgrade_progress trio holds text 2131558554, block 2131558555 and bar 2131558556.
	 * The update_notification_progress trio uses the same text-block-bar order at 2131558551 to
	 * 2131558553, exactly three lower.
	 */
	public static final int app_upgrade_progressbar = 2131558556;
	public static final int app_upgrade_progressblock = 2131558555;
	public static final int app_upgrade_progresstext = 2131558554;
	public static final int app_version = 2131558772;
	public static final int assurance_mark = 2131558995;
	public static final int back_button_container = 2131558963;
	public static final int bind_qq_button = 2131558820;
	public static final int bind_renren_button = 2131558821;
	public static final int bind_sns_arrow = 2131559309;
	public static final int bind_sns_button = 2131559307;
	public static final int bind_weibo_button = 2131558822;
	public static final int blank_area = 2131558499;
	/**
	 * fill, stroke and both take 2131558427, 2131558428 and 2131558429, and pullDownFromTop and
	 * pullUpFromBottom continue with 2131558430 and 2131558431. These five break the name order
	 * that the 27 values from 2131558400 to 2131558426 keep.
	 */
	public static final int both = 2131558429;
	public static final int bottom_bar = 2131558680;
	public static final int bottom_container = 2131558608;
	/**
	 * btn_agree at 2131558887 is followed by disagree_refund_button and agree_refund_button at
	 * 2131558888 and 2131558889, and then ll_contact_buyer at 2131558890.
	 */
	public static final int btn_agree = 2131558887;
	public static final int btn_cancel = 2131558642;
	public static final int btn_confirm = 2131558676;
	public static final int btn_confirm_receipt = 2131558884;
	public static final int btn_contact_seller = 2131558883;
	public static final int btn_disagree = 2131558886;
	/**
	 * btn_left 2131558673, btn_right 2131558674, tv_message 2131558675, btn_confirm 2131558676 and
	 * divider 2131558677 form one consecutive run.
	 */
	public static final int btn_left = 2131558673;
	public static final int btn_logout = 2131559075;
	public static final int btn_record = 2131558526;
	public static final int btn_refresh = 2131558565;
	public static final int btn_right = 2131558674;
	public static final int btn_safe = 2131559269;
	public static final int btn_save = 2131559037;
	/**
	 * btn_share_friend, btn_share_timeline and btn_cancel hold 2131558640, 2131558641 and
	 * 2131558642, in that order.
	 */
	public static final int btn_share_friend = 2131558640;
	public static final int btn_share_timeline = 2131558641;
	public static final int btn_sound = 2131559267;
	public static final int btn_swap = 2131559268;
	/**
	 * cat_n and iv_cat_icon_n alternate from 2131559001: cat_1 is 2131559001, iv_cat_icon_1 is
	 * 2131559002 and cat_2 is 2131559003. So iv_cat_icon_n equals cat_n + 1 for n from 1 to 3, and
	 * tv_cat_name_3 follows at 2131559007.
	 */
	public static final int cat_1 = 2131559001;
	public static final int cat_2 = 2131559003;
	public static final int cat_3 = 2131559005;
	/**
	 * country (2131558627) is one below city (2131558628). image (2131558629), discard
	 * (2131558630) and save (2131558631) continue the same run.
	 */
	public static final int city = 2131558628;
	public static final int click_down = 2131558787;
	public static final int click_down_img = 2131558788;
	public static final int click_upload = 2131558776;
	public static final int close = 2131558815;
	public static final int confirm_bar = 2131558530;
	public static final int confirm_button = 2131559209;
	public static final int contact_button = 2131559303;
	/**
	 * contact_mobile and contact_sms are adjacent at 2131558604 and 2131558605, and
	 * smoth_scroll_layout follows at 2131558606.
	 */
	public static final int contact_mobile = 2131558604;
	public static final int contact_sms = 2131558605;
	public static final int container = 2131558907;
	public static final int content_container = 2131558566;
	public static final int content_list = 2131558545;
	public static final int content_table = 2131558443;
	public static final int cotact_seller = 2131558885;
	public static final int country = 2131558627;
	/**
	 * share_button 2131558891, edit_button 2131558892, deal_success_button 2131558893, talk_button
	 * 2131558894, sell_button 2131558895 and grive_price_button 2131558896 are consecutive values.
	 */
	public static final int deal_success_button = 2131558893;
	public static final int delete_button = 2131559171;
	public static final int desp_divider = 2131559233;
	public static final int dialog_root = 2131558633;
	public static final int dialog_root_view = 2131558636;
	public static final int disagree_refund_button = 2131558888;
	public static final int discard = 2131558630;
	public static final int divider = 2131558677;
	public static final int down_click_linearLayout = 2131558782;
	/**
	 * The download and setup entries fill 2131559156 to 2131559168 without gaps. The download part
	 * is download_layout, status, status_img, status_txt, download_app_name, download_app_version
	 * and this entry at 2131559162. setup_layout follows at 2131559163, then its five setup_*
	 * entries.
	 */
	public static final int downlaod_progress_horizontal = 2131559162;
	public static final int download_app_name = 2131559160;
	public static final int download_app_version = 2131559161;
	public static final int download_icon = 2131558549;
	public static final int download_layout = 2131559156;
	public static final int download_name = 2131558550;
	public static final int drawer = 2131558962;
	public static final int edit_button = 2131558892;
	public static final int edit_post_button = 2131559187;
	public static final int edit_selling_ll = 2131558702;
	public static final int empty_pb_spinner = 2131559288;
	public static final int empty_prompt = 2131559321;
	public static final int empty_view = 2131558720;
	public static final int et_account = 2131558437;
	public static final int et_content = 2131558528;
	public static final int et_description = 2131558519;
	public static final int et_detail_address = 2131559254;
	public static final int et_dup_new_pwd = 2131559080;
	/**
	 * et_email at 2131558445 begins four consecutive et_* entries that end at 2131558448. They
	 * come directly after gender_panel at 2131558444.
	 */
	public static final int et_email = 2131558445;
	public static final int et_mobile = 2131558447;
	public static final int et_mobile_number = 2131558816;
	public static final int et_name = 2131558439;
	public static final int et_new_pwd = 2131559078;
	public static final int et_old_pwd = 2131559076;
	public static final int et_password = 2131559022;
	public static final int et_password_duplicate = 2131559084;
	public static final int et_phone = 2131559252;
	public static final int et_post_code = 2131559255;
	public static final int et_price = 2131558475;
	public static final int et_qq = 2131558446;
	public static final int et_refund_comment = 2131559201;
	public static final int et_refuse_refund_comment = 2131559205;
	public static final int et_reply = 2131558655;
	public static final int et_search = 2131558762;
	public static final int et_search_text = 2131559225;
	public static final int et_tencent_weibo = 2131558448;
	public static final int et_tenpay_account = 2131558461;
	public static final int et_tenpay_name = 2131558462;
	public static final int et_title = 2131558527;
	public static final int et_unionpay_account = 2131558463;
	public static final int et_unionpay_name = 2131558464;
	public static final int et_withdraw_amount = 2131559361;
	/**
	 * exp_list_group_view_date (2131559095) and exp_list_group_view_content (2131559096) are
	 * adjacent. exp_list_group_view_single_btn sits at 2131559105, between right_group_button
	 * (2131559104) and middle_group_button (2131559106).
	 */
	public static final int exp_list_explistview = 2131559088;
	public static final int exp_list_group_view_content = 2131559096;
	public static final int exp_list_group_view_date = 2131559095;
	public static final int exp_list_group_view_single_btn = 2131559105;
	public static final int fill = 2131558427;
	public static final int first_item = 2131558910;
	/**
	 * fl_child_view 2131559089, left_child_button 2131559090, rl_divider_container 2131559091 and
	 * right_child_button 2131559092 form a run. exp_list_explistview (2131559088) and fl_container
	 * (2131559087) lie just below it.
	 */
	public static final int fl_child_view = 2131559089;
	public static final int fl_container = 2131559087;
	public static final int fl_content = 2131559293;
	public static final int fl_content_fragment_container = 2131558678;
	public static final int fl_delete = 2131558473;
	public static final int fl_down_button = 2131558968;
	public static final int fl_fragment_container = 2131558818;
	public static final int fl_fragment_set_assurance = 2131558465;
	public static final int fl_image_panel = 2131558656;
	public static final int fl_images = 2131559182;
	public static final int fl_likers = 2131559235;
	public static final int fl_long = 2131558650;
	public static final int fl_refresh = 2131558945;
	public static final int fl_reload = 2131558471;
	public static final int fl_search = 2131559224;
	public static final int fl_short = 2131558648;
	public static final int fl_slide_down = 2131559097;
	public static final int fl_special_fragment_container = 2131558845;
	public static final int fl_summary_top_container = 2131558844;
	public static final int fl_title = 2131558602;
	public static final int fl_title_bar_container = 2131559020;
	public static final int fl_toolbar_fragment_container = 2131558679;
	public static final int fl_up_button = 2131558965;
	public static final int fl_view_flow_container = 2131558758;
	public static final int fl_worth_or_not = 2131558855;
	public static final int flash_button = 2131559282;
	/**
	 * fragment_container holds 2131558400, the smallest value in the class, and gridview at
	 * 2131558401 comes next.
	 */
	public static final int fragment_container = 2131558400;
	public static final int from_anchor = 2131558973;
	public static final int gender_panel = 2131558444;
	public static final int getui_notification__style2_title = 2131558736;
	public static final int getui_notification_bg = 2131558728;
	public static final int getui_notification_date = 2131558730;
	public static final int getui_notification_download_content = 2131558740;
	public static final int getui_notification_download_progressbar = 2131558741;
	public static final int getui_notification_icon = 2131558729;
	public static final int getui_notification_icon2 = 2131558731;
	public static final int getui_notification_style1 = 2131558732;
	public static final int getui_notification_style1_content = 2131558734;
	public static final int getui_notification_style1_title = 2131558733;
	public static final int getui_notification_style2 = 2131558735;
	public static final int getui_notification_style3 = 2131558737;
	public static final int getui_notification_style3_content = 2131558738;
	public static final int getui_notification_style4 = 2131558739;
	public static final int gpuimage = 2131558682;
	public static final int gridview = 2131558401;
	public static final int grive_price_button = 2131558896;
	public static final int head_title = 2131558908;
	public static final int help = 2131559070;
	public static final int hhll_root = 2131558748;
	public static final int home_item_root = 2131558971;
	public static final int image = 2131558629;
	public static final int imagePanel = 2131558956;
	/**
	 * The digit in these names does not follow value order. imageView2 is 2131558478, below
	 * imageView1 at 2131558507, while imageView3 (2131558862) and imageView5 (2131558865) lie in a
	 * much higher range.
	 */
	public static final int imageView1 = 2131558507;
	public static final int imageView2 = 2131558478;
	public static final int imageView3 = 2131558862;
	public static final int imageView5 = 2131558865;
	public static final int image_panel = 2131559193;
	public static final int indicator = 2131558670;
	public static final int invite_qq_button = 2131558832;
	public static final int item = 2131558742;
	/**
	 * item_1, iv_icon_1, tv_cat_name_1 and tv_cat_tags_1 take 2131558591 to 2131558594. item_2,
	 * iv_icon_2, tv_cat_name_2 and tv_cat_tags_2 take 2131558595 to 2131558598, so each _2 entry
	 * is its _1 counterpart plus 4.
	 */
	public static final int item_1 = 2131558591;
	public static final int item_2 = 2131558595;
	public static final int item_bg = 2131559219;
	/**
	 * The item_detail_* names split into two numeric ranges. Eleven of them lie in 2131558402 to
	 * 2131558412, and the rest lie between 2131558842 and 2131558925, so a shared prefix says
	 * nothing about how close two values are.
	 */
	public static final int item_detail_assure_tip = 2131558402;
	public static final int item_detail_bottom_bar = 2131558857;
	public static final int item_detail_btn_bargain = 2131558882;
	public static final int item_detail_btn_buy = 2131558881;
	public static final int item_detail_btn_talk = 2131558880;
	public static final int item_detail_bv_contact_ll_copy = 2131558869;
	public static final int item_detail_bv_contact_ll_message = 2131558861;
	public static final int item_detail_bv_contact_ll_phone = 2131558859;
	public static final int item_detail_bv_contact_ll_sinaweibo = 2131558864;
	/**
	 * item_detail_bv_seller_ll_copy, _close_item and _deal_finished hold 2131558877, 2131558878
	 * and 2131558879. item_detail_btn_talk, _btn_buy and _btn_bargain continue at 2131558880,
	 * 2131558881 and 2131558882. Name order lists close_item before copy, the reverse of their
	 * value order.
	 */
	public static final int item_detail_bv_seller_ll_close_item = 2131558878;
	public static final int item_detail_bv_seller_ll_copy = 2131558877;
	public static final int item_detail_bv_seller_ll_deal_finished = 2131558879;
	public static final int item_detail_iv_avatar = 2131558403;
	public static final int item_detail_iv_location = 2131558404;
	public static final int item_detail_iv_sound = 2131558405;
	public static final int item_detail_iv_swap = 2131558406;
	public static final int item_detail_iv_verified_mark = 2131558407;
	public static final int item_detail_references = 2131558853;
	public static final int item_detail_right_frame = 2131558925;
	public static final int item_detail_summary_tv_location = 2131558408;
	public static final int item_detail_tv_condition = 2131558848;
	public static final int item_detail_tv_description = 2131558846;
	public static final int item_detail_tv_due = 2131558849;
	public static final int item_detail_tv_location = 2131558850;
	public static final int item_detail_tv_name = 2131558409;
	public static final int item_detail_tv_price = 2131558842;
	public static final int item_detail_tv_sound = 2131558410;
	public static final int item_detail_tv_swap = 2131558411;
	public static final int item_detail_v_catch_click_user_info = 2131558412;
	public static final int item_main_root = 2131558988;
	public static final int item_panel = 2131559122;
	public static final int item_root = 2131559332;
	/**
	 * iv_add_image_1 to iv_add_image_4 are consecutive, 2131559274 to 2131559277, so
	 * iv_add_image_1 + (n - 1) gives the nth for n from 1 to 4. For example, n = 3 gives
	 * 2131559276, which is iv_add_image_3. take_picture_close follows at 2131559278, so n = 5
	 * would land on that field instead.
	 */
	public static final int iv_add_image_1 = 2131559274;
	public static final int iv_add_image_2 = 2131559275;
	public static final int iv_add_image_3 = 2131559276;
	public static final int iv_add_image_4 = 2131559277;
	public static final int iv_agree_vip_agreement = 2131559337;
	public static final int iv_arrow = 2131558483;
	public static final int iv_arrow_condition = 2131558705;
	public static final int iv_arrow_copy = 2131559251;
	public static final int iv_arrow_duration = 2131558708;
	public static final int iv_arrow_frozen = 2131558583;
	public static final int iv_arrow_mail = 2131559245;
	public static final int iv_arrow_sms = 2131559248;
	public static final int iv_arrow_weibo = 2131559239;
	public static final int iv_arrow_weixin = 2131559242;
	public static final int iv_assure_icon = 2131559266;
	public static final int iv_auto_feed = 2131559069;
	public static final int iv_avatar = 2131558440;
	/**
	 * The digits do not follow value order: iv_avatar_2 is 2131558912, iv_avatar_3 is 2131558915
	 * and iv_avatar_1 is 2131558923. Each is one below the tv_nick entry with the same digit:
	 * tv_nick_2 2131558913, tv_nick_3 2131558916 and tv_nick_1 2131558924.
	 */
	public static final int iv_avatar_1 = 2131558923;
	public static final int iv_avatar_2 = 2131558912;
	public static final int iv_avatar_3 = 2131558915;
	public static final int iv_avatar_below = 2131558649;
	/**
	 * iv_avatar_first, iv_avatar_second and iv_avatar_third are 2131558917, 2131558919 and
	 * 2131558921, two apart. The matching tv_name_first, tv_name_second and tv_name_third sit one
	 * above each of them.
	 */
	public static final int iv_avatar_first = 2131558917;
	public static final int iv_avatar_second = 2131558919;
	public static final int iv_avatar_third = 2131558921;
	public static final int iv_avatar_up = 2131558651;
	public static final int iv_avatar_vip_mark = 2131558936;
	public static final int iv_bg = 2131558992;
	public static final int iv_buyer_avatar = 2131558900;
	public static final int iv_call = 2131559230;
	public static final int iv_camera = 2131558619;
	public static final int iv_can_switch_checkbox = 2131558515;
	public static final int iv_cancel = 2131558577;
	public static final int iv_capital_account = 2131559044;
	public static final int iv_cat_icon_1 = 2131559002;
	public static final int iv_cat_icon_2 = 2131559004;
	public static final int iv_cat_icon_3 = 2131559006;
	public static final int iv_change_face = 2131559283;
	public static final int iv_check_agreement = 2131559082;
	/**
	 * iv_checkbox (2131558513) directly follows add_item_second_need_address_cell (2131558512).
	 * rl_can_switch and iv_can_switch_checkbox take the next two values, 2131558514 and
	 * 2131558515.
	 */
	public static final int iv_checkbox = 2131558513;
	public static final int iv_checked = 2131559260;
	public static final int iv_checker = 2131558467;
	public static final int iv_clear = 2131558817;
	public static final int iv_clear_dup = 2131559081;
	public static final int iv_clear_duplicate = 2131559085;
	/**
	 * Each clear entry is its paired input plus one: et_old_pwd 2131559076 with iv_clear_old
	 * 2131559077, and et_new_pwd 2131559078 with iv_clear_new 2131559079. The same holds for
	 * et_dup_new_pwd 2131559080 with iv_clear_dup 2131559081, and for et_password_duplicate
	 * 2131559084 with iv_clear_duplicate 2131559085.
	 */
	public static final int iv_clear_new = 2131559079;
	public static final int iv_clear_old = 2131559077;
	public static final int iv_confirm = 2131558578;
	public static final int iv_cover = 2131558837;
	public static final int iv_delete = 2131558693;
	public static final int iv_discard = 2131558681;
	public static final int iv_divider_2 = 2131558860;
	public static final int iv_divider_3 = 2131558863;
	public static final int iv_divider_4 = 2131558866;
	public static final int iv_divider_6 = 2131558868;
	public static final int iv_down_btn = 2131558969;
	public static final int iv_edit_address = 2131559259;
	public static final int iv_empty_pic = 2131558721;
	public static final int iv_exchange = 2131558977;
	/**
	 * iv_first, v_cover_first and iv_select_indicator_first hold 2131558533 to 2131558535. The
	 * second, third and fourth triples repeat that order in steps of three, so the fourth triple
	 * starts at 2131558533 + 3 × 3 = 2131558542, which is iv_fourth.
	 */
	public static final int iv_first = 2131558533;
	public static final int iv_follow_weibo = 2131559029;
	public static final int iv_follow_weixin = 2131559335;
	public static final int iv_fourth = 2131558542;
	public static final int iv_group_icon = 2131559137;
	public static final int iv_hint = 2131558755;
	public static final int iv_icon_1 = 2131558592;
	public static final int iv_icon_2 = 2131558596;
	/**
	 * From 2131559237 to 2131559251 the five rl_*_share entries each come first in a triple,
	 * followed in value by their iv_icon_* entry and then their iv_arrow_* entry. For example,
	 * rl_copy_share is 2131559249, iv_icon_copy 2131559250 and iv_arrow_copy 2131559251.
	 */
	public static final int iv_icon_copy = 2131559250;
	public static final int iv_icon_mail = 2131559244;
	public static final int iv_icon_sms = 2131559247;
	public static final int iv_icon_weibo = 2131559238;
	public static final int iv_icon_weixin = 2131559241;
	public static final int iv_image = 2131558611;
	public static final int iv_item_indicator = 2131559325;
	public static final int iv_item_picture = 2131558972;
	/**
	 * The three iv_join_vip_* entries are 2131559339 (three_months), 2131559340 (half_year) and
	 * 2131559341 (one_year). Each tv_join_vip_* counterpart is exactly three higher: 2131559342,
	 * 2131559343 and 2131559344.
	 */
	public static final int iv_join_vip_half_year = 2131559340;
	public static final int iv_join_vip_one_year = 2131559341;
	public static final int iv_join_vip_three_months = 2131559339;
	public static final int iv_line = 2131559136;
	public static final int iv_location = 2131558613;
	public static final int iv_logo = 2131558435;
	public static final int iv_map_thumb = 2131558852;
	public static final int iv_mark = 2131558836;
	public static final int iv_mobile_connect_state = 2131559049;
	public static final int iv_more_description = 2131558492;
	public static final int iv_msg_center = 2131559046;
	public static final int iv_msg_new = 2131559094;
	public static final int iv_my_deal = 2131559042;
	public static final int iv_new_friend_hint = 2131558560;
	public static final int iv_next = 2131558491;
	public static final int iv_not_worth = 2131558931;
	public static final int iv_num_friends_arrow = 2131559312;
	public static final int iv_num_items_arrow = 2131559319;
	public static final int iv_pay = 2131558567;
	public static final int iv_photo = 2131558620;
	public static final int iv_picture = 2131558694;
	/**
	 * iv_picture_1 to iv_picture_4 are 2131558716 to 2131558719. Each is its thumbnail_item_n
	 * counterpart plus 4, so iv_picture_2 = 2131558713 + 4 = 2131558717.
	 */
	public static final int iv_picture_1 = 2131558716;
	public static final int iv_picture_2 = 2131558717;
	public static final int iv_picture_3 = 2131558718;
	public static final int iv_picture_4 = 2131558719;
	public static final int iv_place = 2131558621;
	public static final int iv_post_indicator = 2131559331;
	public static final int iv_post_owner_avatar = 2131559139;
	public static final int iv_profile = 2131558957;
	public static final int iv_prompt_camera_center = 2131559281;
	public static final int iv_prompt_more_photos = 2131559280;
	public static final int iv_prompt_more_record = 2131558502;
	public static final int iv_prompt_price = 2131558517;
	public static final int iv_prompt_product_name = 2131558516;
	public static final int iv_qq_arrow = 2131559060;
	public static final int iv_qq_connect_state = 2131559057;
	public static final int iv_qq_login = 2131559031;
	public static final int iv_qq_weibo = 2131559315;
	public static final int iv_qq_zone = 2131559316;
	public static final int iv_recommend = 2131558978;
	public static final int iv_recommend_indicator = 2131559328;
	public static final int iv_record_effect = 2131558624;
	public static final int iv_renren = 2131559317;
	public static final int iv_renren_arrow = 2131559068;
	public static final int iv_renren_connect_state = 2131559065;
	public static final int iv_renren_login = 2131559033;
	public static final int iv_ride_bicycle = 2131558647;
	public static final int iv_search_icon = 2131558763;
	public static final int iv_second = 2131558536;
	public static final int iv_select_indicator_first = 2131558535;
	public static final int iv_select_indicator_fourth = 2131558544;
	public static final int iv_select_indicator_second = 2131558538;
	public static final int iv_select_indicator_third = 2131558541;
	public static final int iv_share_profile = 2131559048;
	public static final int iv_sina_arrow = 2131559056;
	public static final int iv_sina_weibo = 2131559314;
	/**
	 * From 2131559053 the connection rows use four values each, ordered state, name, bind, arrow.
	 * This row's arrow entry is 2131559056, and the next row starts at 2131559057. The row from
	 * 2131559061 to 2131559064 instead runs logo, name, bind and a not-installed entry, so adding
	 * 3 to a state value to reach an arrow does not work across that row.
	 */
	public static final int iv_sina_weibo_connect_state = 2131559053;
	public static final int iv_slide_down_arrow = 2131559098;
	public static final int iv_sound = 2131558616;
	public static final int iv_switch = 2131558764;
	public static final int iv_switch_text = 2131558525;
	public static final int iv_switch_voice = 2131558518;
	public static final int iv_tape = 2131558667;
	public static final int iv_third = 2131558539;
	public static final int iv_thumb = 2131558531;
	public static final int iv_top_image = 2131559291;
	public static final int iv_up_btn = 2131558966;
	public static final int iv_upload_image_placeholder = 2131558469;
	public static final int iv_view_detail = 2131559170;
	public static final int iv_vip_mark = 2131558953;
	public static final int iv_weixin_login = 2131559036;
	public static final int iv_weixin_logo = 2131559061;
	public static final int iv_worth = 2131558933;
	/**
	 * left_group_button (2131559103) and right_group_button (2131559104) are adjacent.
	 * middle_group_button is 2131559106, so it is not between the two in value.
	 */
	public static final int left_child_button = 2131559090;
	public static final int left_group_button = 2131559103;
	public static final int likers_overview = 2131558941;
	public static final int likers_panel = 2131559177;
	/**
	 * nearby_tag, zone_top, tv_logo, linearLayout1, zone_map_entry, top_posts and tv_mark take
	 * 2131559370 to 2131559376, in that value order.
	 */
	public static final int linearLayout1 = 2131559373;
	public static final int list = 2131558529;
	public static final int list_listview = 2131558943;
	public static final int list_loading_spinner = 2131558944;
	public static final int ll_add_new_item_panel = 2131558609;
	public static final int ll_anchor = 2131558691;
	public static final int ll_bind_sns = 2131558949;
	public static final int ll_bottom = 2131559231;
	public static final int ll_buy_with_recharge_panel = 2131558573;
	public static final int ll_chat = 2131558867;
	public static final int ll_chat_msg = 2131558653;
	public static final int ll_chat_root = 2131558599;
	public static final int ll_contact_buyer = 2131558890;
	public static final int ll_contact_it = 2131559294;
	public static final int ll_container = 2131559256;
	public static final int ll_content = 2131558451;
	public static final int ll_contrast = 2131558698;
	/**
	 * ll_cut 2131558695, ll_rotate 2131558696, ll_focus 2131558697, ll_contrast 2131558698,
	 * ll_rotate_left 2131558699 and ll_rotate_right 2131558700 are consecutive. ll_rotate is two
	 * values away from its _left and _right entries.
	 */
	public static final int ll_cut = 2131558695;
	public static final int ll_del_reload_panel = 2131558470;
	public static final int ll_delivery = 2131558466;
	public static final int ll_empty = 2131558589;
	public static final int ll_empty_prompt = 2131559287;
	public static final int ll_focus = 2131558697;
	public static final int ll_group_safety_index = 2131558901;
	public static final int ll_group_sound = 2131558903;
	public static final int ll_group_swap = 2131558904;
	public static final int ll_invalid = 2131558905;
	public static final int ll_invite_assurance = 2131558854;
	public static final int ll_item = 2131558766;
	public static final int ll_more_contact = 2131559217;
	public static final int ll_name = 2131558480;
	public static final int ll_name_phone = 2131558999;
	public static final int ll_not_worth = 2131558929;
	public static final int ll_num_friends = 2131559310;
	public static final int ll_num_items = 2131559318;
	public static final int ll_other_topic = 2131559008;
	public static final int ll_pay_hint = 2131559169;
	public static final int ll_phone_sticky_header = 2131558831;
	public static final int ll_profile = 2131559040;
	public static final int ll_recod_effect_panel = 2131558623;
	public static final int ll_refresh = 2131558722;
	public static final int ll_reload = 2131558710;
	public static final int ll_remaining_buyer_payed = 2131558926;
	public static final int ll_renren_sticky_header = 2131558833;
	public static final int ll_rotate = 2131558696;
	public static final int ll_rotate_left = 2131558699;
	public static final int ll_rotate_right = 2131558700;
	public static final int ll_share_panel = 2131559290;
	public static final int ll_show_sns = 2131559313;
	public static final int ll_succeed = 2131558906;
	public static final int ll_use_fund = 2131558574;
	public static final int ll_vip_agreement = 2131559336;
	public static final int ll_weibo_sticky_header = 2131558834;
	public static final int ll_withdraw_fund_prompt = 2131558588;
	public static final int ll_worth = 2131558932;
	public static final int loading_spinner_container = 2131559021;
	public static final int m_background = 2131558767;
	public static final int main_bottomfragment = 2131559039;
	public static final int main_contentfragment = 2131559038;
	public static final int manage_app = 2131558784;
	public static final int map = 2131558548;
	public static final int maybe = 2131558789;
	public static final int maybe_list = 2131558790;
	public static final int middle_group_button = 2131559106;
	public static final int msg_group_bottom = 2131559093;
	/**
	 * my_sell, my_buy and my_join are 2131559119 to 2131559121. my_reply sits apart at 2131559111,
	 * next to tv_my_floor_and_time (2131559110), so the shared prefix does not keep these values
	 * together.
	 */
	public static final int my_buy = 2131559120;
	public static final int my_join = 2131559121;
	public static final int my_reply = 2131559111;
	public static final int my_sell = 2131559119;
	public static final int my_zone_panel = 2131559123;
	public static final int nearby_tag = 2131559370;
	public static final int nearby_zone = 2131558996;
	/**
	 * nearby_zone_panel 2131559127 is followed by nearby_zone_1 and nearby_zone_2 at 2131559128
	 * and 2131559129. nearby_zone, at 2131558996, lies in a different range entirely.
	 */
	public static final int nearby_zone_1 = 2131559128;
	public static final int nearby_zone_2 = 2131559129;
	public static final int nearby_zone_panel = 2131559127;
	public static final int nearby_zone_title = 2131559135;
	public static final int nearby_zones = 2131559134;
	public static final int new_msg_panel = 2131558754;
	public static final int next_button = 2131559140;
	public static final int next_time = 2131558786;
	public static final int nick_panel = 2131559179;
	public static final int notification_background = 2131559142;
	public static final int notification_diffsize = 2131559153;
	public static final int notification_fullsize = 2131559152;
	public static final int notification_icon = 2131559144;
	public static final int notification_layout = 2131559143;
	public static final int notification_name = 2131559146;
	public static final int notification_right = 2131559147;
	public static final int notification_right_left = 2131559148;
	public static final int notification_right_top_left = 2131559149;
	public static final int notification_right_under_left = 2131559151;
	public static final int notification_title = 2131559145;
	public static final int notification_update_icon = 2131559154;
	public static final int notification_update_text = 2131559155;
	public static final int notification_version = 2131559150;
	public static final int other_operation = 2131558783;
	public static final int overlay_root = 2131558413;
	public static final int padding_view = 2131559302;
	public static final int pager = 2131558669;
	public static final int pb_loading = 2131558590;
	public static final int pb_spinner = 2131558948;
	/**
	 * placeholder_1 (2131559306) and placeholder_2 (2131559308) sit on either side of
	 * bind_sns_button (2131559307). bind_sns_arrow follows at 2131559309.
	 */
	public static final int placeholder_1 = 2131559306;
	public static final int placeholder_2 = 2131559308;
	public static final int plus_button = 2131558625;
	/**
	 * plus_mark_1 is 2131559220, plus_mark_2 2131559221 and plus_mark 2131559222, so the
	 * unnumbered name carries the highest of the three values.
	 */
	public static final int plus_mark = 2131559222;
	public static final int plus_mark_1 = 2131559220;
	public static final int plus_mark_2 = 2131559221;
	public static final int popup_layout = 2131558546;
	public static final int popup_text = 2131558547;
	public static final int post_detail_content = 2131559190;
	public static final int post_detail_owner_info = 2131559189;
	public static final int post_owner_mark = 2131559141;
	public static final int preview_container = 2131559272;
	public static final int progressBar1 = 2131558646;
	public static final int pullDownFromTop = 2131558430;
	public static final int pullUpFromBottom = 2131558431;
	public static final int pull_to_refresh_image = 2131559196;
	public static final int pull_to_refresh_listview = 2131559286;
	public static final int pull_to_refresh_sub_text = 2131559195;
	public static final int pull_to_refresh_text = 2131559194;
	public static final int reason_panel = 2131559208;
	public static final int rec_install1 = 2131558793;
	public static final int rec_install2 = 2131558799;
	public static final int rec_install3 = 2131558805;
	public static final int rec_install4 = 2131558811;
	public static final int recommend1 = 2131558796;
	public static final int recommend2 = 2131558802;
	public static final int recommend3 = 2131558808;
	public static final int recommend4 = 2131558814;
	/**
	 * Each of the four recommend rows uses six consecutive values, in the order recommend_lin,
	 * recommend_logo, rec_install, recommend_pro, status, recommend. Row 1 spans 2131558791 to
	 * 2131558796, and row n starts at 2131558791 + 6 × (n - 1), so row 4 starts at recommend_lin4,
	 * 2131558809.
	 */
	public static final int recommend_lin1 = 2131558791;
	public static final int recommend_lin2 = 2131558797;
	public static final int recommend_lin3 = 2131558803;
	public static final int recommend_lin4 = 2131558809;
	public static final int recommend_logo1 = 2131558792;
	public static final int recommend_logo2 = 2131558798;
	public static final int recommend_logo3 = 2131558804;
	public static final int recommend_logo4 = 2131558810;
	public static final int recommend_pro1 = 2131558794;
	public static final int recommend_pro2 = 2131558800;
	public static final int recommend_pro3 = 2131558806;
	public static final int recommend_pro4 = 2131558812;
	public static final int recommend_qq_friend = 2131558873;
	public static final int recommend_qq_zone = 2131558872;
	public static final int recommend_renren = 2131558876;
	public static final int recommend_sina = 2131558871;
	public static final int recommend_weixin_friend = 2131558874;
	public static final int recommend_weixin_timeline = 2131558875;
	public static final int recommender_nick_panel = 2131558975;
	public static final int references = 2131558909;
	public static final int relativeLayout1 = 2131558980;
	public static final int relativeLayout2 = 2131558984;
	/**
	 * reply_n and reply_divider_n alternate from 2131559112, so reply_divider_n = reply_n + 1 and
	 * reply_(n+1) = reply_n + 2. tv_more_reply follows the third divider at 2131559118.
	 */
	public static final int reply_1 = 2131559112;
	public static final int reply_2 = 2131559114;
	public static final int reply_3 = 2131559116;
	public static final int reply_button = 2131559184;
	public static final int reply_divider_1 = 2131559113;
	public static final int reply_divider_2 = 2131559115;
	public static final int reply_divider_3 = 2131559117;
	public static final int report_post_button = 2131559188;
	public static final int right_child_button = 2131559092;
	public static final int right_frame = 2131559210;
	public static final int right_group_button = 2131559104;
	public static final int rl_can_switch = 2131558514;
	/**
	 * rl_my_deal 2131559041 with iv_my_deal 2131559042, rl_capital_account 2131559043 with
	 * iv_capital_account 2131559044, and rl_msg_center 2131559045 with iv_msg_center 2131559046
	 * each put the iv_ entry one above its rl_ entry. share_profile and iv_share_profile continue
	 * the pattern at 2131559047 and 2131559048.
	 */
	public static final int rl_capital_account = 2131559043;
	public static final int rl_condition = 2131558704;
	public static final int rl_content_1 = 2131559353;
	public static final int rl_copy_share = 2131559249;
	public static final int rl_custom = 2131558684;
	public static final int rl_dayima_login = 2131559034;
	public static final int rl_default = 2131558685;
	public static final int rl_divider_container = 2131559091;
	public static final int rl_duration = 2131558477;
	public static final int rl_follow_weibo = 2131559333;
	public static final int rl_follow_weixin = 2131559334;
	public static final int rl_frozen = 2131558581;
	public static final int rl_image = 2131558824;
	public static final int rl_item = 2131559258;
	public static final int rl_item_brief_panel = 2131558835;
	public static final int rl_join_vip = 2131559263;
	public static final int rl_mail_share = 2131559243;
	public static final int rl_map = 2131558851;
	public static final int rl_msg_center = 2131559045;
	public static final int rl_my_deal = 2131559041;
	public static final int rl_need_address_cell = 2131558709;
	public static final int rl_owner_layer = 2131559265;
	public static final int rl_phone = 2131558823;
	public static final int rl_qq = 2131558825;
	public static final int rl_qq_login = 2131559030;
	public static final int rl_refund_reason = 2131559198;
	public static final int rl_refuse_refund_reason = 2131559203;
	public static final int rl_renren = 2131558826;
	public static final int rl_renren_login = 2131559032;
	/**
	 * rl_round_focus and rl_square_focus are adjacent at 2131558689 and 2131558690, just after
	 * surface (2131558687) and tcv_control (2131558688). rl_square sits apart at 2131558686, next
	 * to rl_custom (2131558684) and rl_default (2131558685).
	 */
	public static final int rl_round_focus = 2131558689;
	public static final int rl_shipping_address = 2131558450;
	public static final int rl_sina_weibo = 2131559052;
	public static final int rl_sms_share = 2131559246;
	public static final int rl_square = 2131558686;
	public static final int rl_square_focus = 2131558690;
	public static final int rl_switch = 2131558482;
	public static final int rl_text_panel = 2131558488;
	public static final int rl_topic_common = 2131559010;
	public static final int rl_weibo = 2131558827;
	public static final int rl_weibo_login = 2131559028;
	public static final int rl_weibo_share = 2131559237;
	public static final int rl_weixin = 2131558828;
	public static final int rl_weixin_login = 2131559035;
	public static final int rl_weixin_share = 2131559240;
	public static final int rv_safety_index = 2131559213;
	public static final int safety_index_label = 2131558902;
	public static final int save = 2131558631;
	public static final int say_hi_button = 2131558998;
	/**
	 * sb_condition 2131558703 and sb_duration 2131558707 are four apart. rl_condition
	 * (2131558704), iv_arrow_condition (2131558705) and tv_condition (2131558706) fill the gap,
	 * and iv_arrow_duration follows at 2131558708. These are separate from the
	 * add_item_second_seekbar_* values.
	 */
	public static final int sb_condition = 2131558703;
	public static final int sb_duration = 2131558707;
	public static final int sb_progress = 2131558683;
	public static final int scrollView1 = 2131558442;
	public static final int scroll_bottom_prompt = 2131558414;
	public static final int scroll_select_view = 2131558658;
	public static final int search_bar = 2131558761;
	public static final int search_panel = 2131559108;
	public static final int second_item = 2131558911;
	public static final int seekbar_duration = 2131558476;
	public static final int sell_button = 2131558895;
	public static final int send_button = 2131558626;
	/**
	 * The six settings_* entries hold the consecutive values 2131558415 to 2131558420 in the same
	 * order as their names. settings_v_catch_click_1 to _3 take 2131558418, 2131558419 and
	 * 2131558420.
	 */
	public static final int settings_iv_avatar = 2131558415;
	public static final int settings_iv_payment_verified = 2131558416;
	public static final int settings_tv_name = 2131558417;
	public static final int settings_v_catch_click_1 = 2131558418;
	public static final int settings_v_catch_click_2 = 2131558419;
	public static final int settings_v_catch_click_3 = 2131558420;
	public static final int setup_app_name = 2131559164;
	public static final int setup_app_version = 2131559165;
	public static final int setup_icon = 2131559167;
	public static final int setup_layout = 2131559163;
	public static final int setup_message = 2131559166;
	public static final int setup_text = 2131559168;
	public static final int share = 2131559073;
	public static final int share_and_edit_layer_view_stub = 2131559173;
	public static final int share_button = 2131558891;
	public static final int share_layer = 2131559185;
	public static final int share_layer_view_stub = 2131559172;
	public static final int share_post_button = 2131559186;
	public static final int share_profile = 2131559047;
	public static final int smoth_scroll_layout = 2131558606;
	public static final int spinner = 2131559197;
	public static final int status = 2131559157;
	/**
	 * status1 to status4 are 2131558795, 2131558801, 2131558807 and 2131558813, six apart, because
	 * each one is the fifth value in one six-value recommend row.
	 */
	public static final int status1 = 2131558795;
	public static final int status2 = 2131558801;
	public static final int status3 = 2131558807;
	public static final int status4 = 2131558813;
	public static final int status_img = 2131559158;
	public static final int status_txt = 2131559159;
	public static final int stroke = 2131558428;
	public static final int surface = 2131558687;
	public static final int surface_cover_view = 2131559271;
	public static final int sv_content = 2131558841;
	public static final int sv_content_2 = 2131559354;
	/**
	 * tab_deal 2131559323, tab_recommend 2131559326 and tab_post 2131559329 are three apart. Each
	 * tab is followed by a count entry and then an indicator entry; for example, tab_deal is
	 * followed by tv_item_count 2131559324 and iv_item_indicator 2131559325.
	 */
	public static final int tab_deal = 2131559323;
	public static final int tab_friend = 2131558559;
	/**
	 * tab_home 2131558558, tab_friend 2131558559, tab_publish 2131558561, tab_nearby 2131558562
	 * and tab_mine 2131558563 are nearly consecutive. iv_new_friend_hint takes 2131558560 between
	 * tab_friend and tab_publish, and tv_new_msg_count follows at 2131558564.
	 */
	public static final int tab_home = 2131558558;
	public static final int tab_liked = 2131559369;
	public static final int tab_mine = 2131558563;
	public static final int tab_nearby = 2131558562;
	public static final int tab_post = 2131559329;
	public static final int tab_publish = 2131558561;
	public static final int tab_recommend = 2131559326;
	public static final int tab_reply = 2131559368;
	/**
	 * tag_key_image_url, tag_key_position and tag_key_view_type are the three consecutive values
	 * 2131558421, 2131558422 and 2131558423.
	 */
	public static final int tag_key_image_url = 2131558421;
	public static final int tag_key_position = 2131558422;
	public static final int tag_key_view_type = 2131558423;
	public static final int take_picture_camera = 2131559279;
	public static final int take_picture_close = 2131559278;
	public static final int take_picture_image = 2131559284;
	public static final int take_picture_preview_container = 2131559270;
	public static final int talk_button = 2131558894;
	public static final int tcv_control = 2131558688;
	public static final int tenpay_panel = 2131559366;
	public static final int text = 2131558701;
	/**
	 * textView1 is 2131558434, but textView2 to textView6 take 2131558452 to 2131558460 in steps
	 * of two. Each odd value between them belongs to a tv_* entry, such as tv_email at 2131558453
	 * or tv_mobile at 2131558457.
	 */
	public static final int textView1 = 2131558434;
	public static final int textView2 = 2131558452;
	public static final int textView3 = 2131558454;
	public static final int textView4 = 2131558456;
	public static final int textView5 = 2131558458;
	public static final int textView6 = 2131558460;
	public static final int textView8 = 2131558870;
	public static final int third_item = 2131558914;
	public static final int three_topic = 2131558979;
	public static final int thumbnai_panel = 2131559273;
	/**
	 * thumbnail_panel is 2131558711, and thumbnail_item_1 to thumbnail_item_4 follow at 2131558712
	 * to 2131558715.
	 */
	public static final int thumbnail_item_1 = 2131558712;
	public static final int thumbnail_item_2 = 2131558713;
	public static final int thumbnail_item_3 = 2131558714;
	public static final int thumbnail_item_4 = 2131558715;
	public static final int thumbnail_panel = 2131558711;
	public static final int time_delete_layer = 2131559191;
	public static final int title_anchor = 2131558840;
	public static final int title_bar = 2131558938;
	public static final int title_fragment_container = 2131558632;
	public static final int top = 2131559211;
	public static final int top_posts = 2131559375;
	public static final int top_tabs = 2131559320;
	public static final int touch_lock_framelayout = 2131558749;
	/**
	 * tv_ is 2131559100. It sits between tv_buyer_name (2131559099) and tv_name_phone
	 * (2131559101), with tv_post_address_code next at 2131559102.
	 */
	public static final int tv_ = 2131559100;
	/**
	 * tv_1 to tv_4 are the consecutive values 2131559226 to 2131559229, so tv_1 + 3 = tv_4.
	 * iv_call follows at 2131559230.
	 */
	public static final int tv_1 = 2131559226;
	public static final int tv_2 = 2131559227;
	public static final int tv_3 = 2131559228;
	public static final int tv_4 = 2131559229;
	/**
	 * tv__empty_invite, at 2131558947, lies between tv_go_square (2131558946) and pb_spinner
	 * (2131558948). The double underscore sorts it ahead of tv_account in the name order.
	 */
	public static final int tv__empty_invite = 2131558947;
	public static final int tv_account = 2131558436;
	public static final int tv_active_time = 2131558726;
	public static final int tv_add_address = 2131559257;
	public static final int tv_address = 2131558898;
	public static final int tv_agreement_link = 2131559083;
	public static final int tv_alipay_switch = 2131559365;
	public static final int tv_amount = 2131558959;
	public static final int tv_anchor_star = 2131559199;
	public static final int tv_area = 2131558449;
	public static final int tv_available_amount = 2131558585;
	public static final int tv_back = 2131559223;
	public static final int tv_below_name = 2131559178;
	public static final int tv_bind_1 = 2131558950;
	public static final int tv_bind_2 = 2131558951;
	public static final int tv_bind_3 = 2131558952;
	public static final int tv_bind_mobile_name = 2131559050;
	public static final int tv_bind_number = 2131558643;
	public static final int tv_bind_qq = 2131559059;
	public static final int tv_bind_renren = 2131559067;
	public static final int tv_bind_weibo = 2131559055;
	public static final int tv_bind_weixin = 2131559063;
	public static final int tv_bottom_description = 2131559289;
	public static final int tv_buyer_name = 2131559099;
	public static final int tv_buyer_tag = 2131558899;
	public static final int tv_cancel = 2131558666;
	public static final int tv_cat_focus = 2131558481;
	public static final int tv_cat_name_1 = 2131558593;
	public static final int tv_cat_name_2 = 2131558597;
	public static final int tv_cat_name_3 = 2131559007;
	public static final int tv_cat_tags_1 = 2131558594;
	public static final int tv_cat_tags_2 = 2131558598;
	public static final int tv_change_mobile = 2131558644;
	public static final int tv_change_password = 2131558645;
	public static final int tv_city = 2131559253;
	public static final int tv_close_item = 2131558928;
	/**
	 * tv_comment_1 and tv_comment_2 are adjacent at 2131559214 and 2131559215, and tv_friends_num
	 * follows at 2131559216.
	 */
	public static final int tv_comment_1 = 2131559214;
	public static final int tv_comment_2 = 2131559215;
	public static final int tv_complain = 2131558856;
	public static final int tv_complete = 2131558657;
	public static final int tv_condition = 2131558706;
	public static final int tv_confirm = 2131558468;
	public static final int tv_confirm_pay = 2131558572;
	public static final int tv_contact_it = 2131558954;
	public static final int tv_contact_it_chat = 2131559295;
	public static final int tv_contact_it_msg = 2131559299;
	public static final int tv_contact_it_phone = 2131559301;
	public static final int tv_contact_it_weibo = 2131559297;
	public static final int tv_content = 2131558614;
	public static final int tv_copy = 2131558664;
	public static final int tv_copy_qq = 2131559357;
	public static final int tv_count = 2131558532;
	public static final int tv_deal = 2131559131;
	public static final int tv_delete = 2131558433;
	public static final int tv_desp = 2131559232;
	public static final int tv_distance = 2131559000;
	public static final int tv_distance_1 = 2131558982;
	public static final int tv_distance_2 = 2131558986;
	public static final int tv_down_btn = 2131558970;
	public static final int tv_duration = 2131558479;
	public static final int tv_edit_avatar = 2131558441;
	public static final int tv_edit_time = 2131559192;
	public static final int tv_email = 2131558453;
	public static final int tv_empty_prompt = 2131558830;
	public static final int tv_exit_money = 2131558587;
	public static final int tv_floor_and_reply_time = 2131559180;
	public static final int tv_forget_password = 2131559025;
	public static final int tv_four = 2131558747;
	public static final int tv_fragment_title = 2131558858;
	public static final int tv_free = 2131559132;
	public static final int tv_free_post_prompt = 2131558723;
	public static final int tv_friend_nick = 2131558997;
	public static final int tv_friends_num = 2131559216;
	public static final int tv_from = 2131559176;
	public static final int tv_from_nick = 2131558974;
	public static final int tv_frozen_amount = 2131558582;
	public static final int tv_go_square = 2131558946;
	public static final int tv_how_to_promote = 2131558765;
	public static final int tv_illustration = 2131559264;
	public static final int tv_in_xjy = 2131558958;
	public static final int tv_insurance_prompt = 2131559212;
	public static final int tv_invite_assurance = 2131558638;
	public static final int tv_invite_friends = 2131559107;
	public static final int tv_item_count = 2131559324;
	/**
	 * The two item rows share one inner order: row 1 is name 2131559011, location 2131559012 and
	 * price 2131559013, and row 2 is name 2131559014, location 2131559015 and price 2131559016.
	 * Each _2 entry is therefore its _1 entry plus 3.
	 */
	public static final int tv_item_location_1 = 2131559012;
	public static final int tv_item_location_2 = 2131559015;
	public static final int tv_item_name = 2131558838;
	public static final int tv_item_name_1 = 2131559011;
	public static final int tv_item_name_2 = 2131559014;
	public static final int tv_item_price = 2131558839;
	public static final int tv_item_price_1 = 2131559013;
	public static final int tv_item_price_2 = 2131559016;
	public static final int tv_join_assurance = 2131558843;
	public static final int tv_join_vip_half_year = 2131559343;
	public static final int tv_join_vip_long = 2131559352;
	public static final int tv_join_vip_one_year = 2131559344;
	public static final int tv_join_vip_small = 2131559345;
	public static final int tv_join_vip_three_months = 2131559342;
	public static final int tv_label = 2131558612;
	public static final int tv_last_edit_time = 2131559109;
	public static final int tv_left_btn = 2131558990;
	public static final int tv_liked_count = 2131559175;
	public static final int tv_likers_count = 2131558942;
	public static final int tv_location = 2131559183;
	public static final int tv_logo = 2131559372;
	/**
	 * tv_mark holds 2131559376, the largest value in the class. That leaves 2147483647 −
	 * 2131559376 = 15924271 below Integer.MAX_VALUE, so adding small offsets to any constant here
	 * cannot overflow an int.
	 */
	public static final int tv_mark = 2131559376;
	public static final int tv_max_withdraw_fund = 2131559360;
	public static final int tv_message = 2131558675;
	public static final int tv_mobile = 2131558457;
	public static final int tv_mobile_operation = 2131559051;
	public static final int tv_more_contact = 2131559218;
	public static final int tv_more_likers = 2131558940;
	public static final int tv_more_reply = 2131559118;
	public static final int tv_msg = 2131558756;
	public static final int tv_my_floor_and_time = 2131559110;
	public static final int tv_my_sales = 2131559356;
	public static final int tv_my_zone = 2131559124;
	public static final int tv_my_zone_data = 2131559125;
	public static final int tv_name = 2131558438;
	public static final int tv_name_first = 2131558918;
	public static final int tv_name_phone = 2131559101;
	public static final int tv_name_phone_unselected = 2131559261;
	public static final int tv_name_second = 2131558920;
	public static final int tv_name_third = 2131558922;
	public static final int tv_new_msg_count = 2131558564;
	public static final int tv_new_post_title = 2131559019;
	public static final int tv_new_reply_count = 2131559234;
	public static final int tv_new_user = 2131559024;
	public static final int tv_nick = 2131558654;
	public static final int tv_nick_1 = 2131558924;
	public static final int tv_nick_2 = 2131558913;
	public static final int tv_nick_3 = 2131558916;
	public static final int tv_no_operation_prompt = 2131559126;
	/**
	 * The two vote rows differ in inner order. ll_not_worth 2131558929 is followed by
	 * tv_not_worth_count 2131558930 and then iv_not_worth 2131558931. ll_worth 2131558932 is
	 * followed by iv_worth 2131558933 and then tv_worth_count 2131558934, so count and icon swap
	 * places between the rows.
	 */
	public static final int tv_not_worth_count = 2131558930;
	public static final int tv_num_friends = 2131559311;
	public static final int tv_num_items = 2131559304;
	public static final int tv_omit = 2131558964;
	public static final int tv_one = 2131558744;
	public static final int tv_other_topic = 2131559009;
	public static final int tv_owner_nick = 2131558727;
	public static final int tv_pay_alipay = 2131558570;
	public static final int tv_pay_amount_other = 2131558568;
	public static final int tv_pay_ignore_risk = 2131558639;
	public static final int tv_pay_tenpay = 2131558571;
	public static final int tv_pay_unionpay = 2131558569;
	public static final int tv_phone = 2131558897;
	public static final int tv_phone_login = 2131558750;
	public static final int tv_post_address_code = 2131559102;
	public static final int tv_post_code = 2131559262;
	public static final int tv_post_count = 2131559330;
	public static final int tv_post_title = 2131558939;
	public static final int tv_prevent_prompt = 2131558622;
	/**
	 * tv_previlegeN and tv_previlegeN_desp alternate from 2131559346 to 2131559351, so each _desp
	 * entry is its title entry plus one. tv_join_vip_long follows at 2131559352.
	 */
	public static final int tv_previlege1 = 2131559346;
	public static final int tv_previlege1_desp = 2131559347;
	public static final int tv_previlege2 = 2131559348;
	public static final int tv_previlege2_desp = 2131559349;
	public static final int tv_previlege3 = 2131559350;
	public static final int tv_previlege3_desp = 2131559351;
	public static final int tv_price = 2131558935;
	/**
	 * tv_price_1, tv_distance_1 and tv_record_length_1 are 2131558981 to 2131558983, and their _2
	 * entries are 2131558985 to 2131558987, four higher. relativeLayout2 sits between the rows at
	 * 2131558984, and relativeLayout1 comes before the first row at 2131558980.
	 */
	public static final int tv_price_1 = 2131558981;
	public static final int tv_price_2 = 2131558985;
	public static final int tv_prompt = 2131558819;
	public static final int tv_prompt_from_dym = 2131558847;
	public static final int tv_prompt_load_pic = 2131558474;
	public static final int tv_qq = 2131558455;
	public static final int tv_qq_connect_name = 2131559058;
	public static final int tv_qq_login = 2131558752;
	public static final int tv_quote = 2131559181;
	public static final int tv_qzone = 2131558662;
	public static final int tv_radio_female = 2131558725;
	public static final int tv_radio_male = 2131558724;
	public static final int tv_reason = 2131559207;
	public static final int tv_recommend_count = 2131559327;
	public static final int tv_recommender_nick = 2131558976;
	public static final int tv_record_length = 2131558668;
	public static final int tv_record_length_1 = 2131558983;
	public static final int tv_record_length_2 = 2131558987;
	public static final int tv_refund = 2131559202;
	/**
	 * tv_refund_reason 2131559200, et_refund_comment 2131559201 and tv_refund 2131559202 each have
	 * a refuse counterpart four higher: 2131559204, 2131559205 and 2131559206. rl_refund_reason
	 * 2131559198 and rl_refuse_refund_reason 2131559203 are five apart, though, because
	 * tv_anchor_star takes 2131559199 in the first run only.
	 */
	public static final int tv_refund_reason = 2131559200;
	public static final int tv_refuse_refund = 2131559206;
	public static final int tv_refuse_refund_reason = 2131559204;
	public static final int tv_relaod = 2131558472;
	public static final int tv_relation = 2131558955;
	public static final int tv_relationship = 2131559305;
	public static final int tv_release_date = 2131558960;
	public static final int tv_remain_count = 2131558490;
	public static final int tv_remaining = 2131558927;
	public static final int tv_renren = 2131558665;
	public static final int tv_renren_connect_name = 2131559066;
	public static final int tv_reply_count = 2131559174;
	public static final int tv_resend = 2131559086;
	public static final int tv_return_home = 2131559285;
	public static final int tv_right_btn = 2131558991;
	public static final int tv_save = 2131558432;
	public static final int tv_self_info = 2131559355;
	public static final int tv_send_price = 2131558635;
	public static final int tv_service = 2131559130;
	public static final int tv_set_first = 2131558692;
	public static final int tv_sina_connect_name = 2131559054;
	public static final int tv_sms = 2131558663;
	public static final int tv_sound_length = 2131558617;
	public static final int tv_status = 2131558961;
	public static final int tv_submit = 2131559023;
	public static final int tv_system_msg = 2131558652;
	public static final int tv_tag = 2131558994;
	public static final int tv_tecent_weibo = 2131558459;
	public static final int tv_tenpay_switch = 2131559367;
	public static final int tv_text = 2131558634;
	public static final int tv_three = 2131558746;
	public static final int tv_time = 2131558937;
	public static final int tv_timeline = 2131558661;
	public static final int tv_title = 2131558603;
	public static final int tv_to_be_defined = 2131558601;
	public static final int tv_to_see = 2131558757;
	public static final int tv_top_description = 2131559292;
	/**
	 * tv_total_fund at 2131558579 begins a consecutive run: v_divider_first 2131558580, rl_frozen
	 * 2131558581, tv_frozen_amount 2131558582, iv_arrow_frozen 2131558583 and v_divider_second
	 * 2131558584. The run continues with tv_available_amount 2131558585, tv_transfering_amount
	 * 2131558586, tv_exit_money 2131558587 and ll_withdraw_fund_prompt 2131558588.
	 */
	public static final int tv_total_fund = 2131558579;
	public static final int tv_transfering_amount = 2131558586;
	public static final int tv_two = 2131558745;
	public static final int tv_type = 2131558993;
	public static final int tv_unionpay_switch = 2131559363;
	public static final int tv_up_btn = 2131558967;
	/**
	 * ll_use_fund, tv_use_fund and tv_use_fund_selected are 2131558574, 2131558575 and 2131558576.
	 * iv_cancel and iv_confirm follow at 2131558577 and 2131558578.
	 */
	public static final int tv_use_fund = 2131558575;
	public static final int tv_use_fund_selected = 2131558576;
	public static final int tv_version = 2131559236;
	public static final int tv_vip_agreement = 2131559338;
	public static final int tv_vip_duration = 2131559358;
	public static final int tv_vip_extention = 2131559359;
	public static final int tv_voice_length = 2131558522;
	public static final int tv_vote_immediately = 2131558671;
	public static final int tv_vote_later = 2131558672;
	public static final int tv_waring = 2131558618;
	public static final int tv_weibo = 2131558659;
	public static final int tv_weibo_login = 2131558751;
	public static final int tv_weixin = 2131558660;
	public static final int tv_weixin_invite = 2131558829;
	public static final int tv_weixin_login = 2131558753;
	public static final int tv_weixin_name = 2131559062;
	public static final int tv_weixin_not_installed = 2131559064;
	public static final int tv_worth_count = 2131558934;
	public static final int tv_zone_icon = 2131559017;
	public static final int tv_zone_name = 2131559018;
	public static final int tv_zone_user_count = 2131559138;
	/**
	 * The three panel and switch pairs from 2131559362 to 2131559367 alternate panel then switch.
	 * Each switch field is its panel's value plus one; this panel is 2131559362 and
	 * tv_unionpay_switch is 2131559363.
	 */
	public static final int unionpay_panel = 2131559362;
	/**
	 * update, update_msg, update_msg1 and update_msg2 are 2131558778 to 2131558781. They lie
	 * inside the run from m_background (2131558767) to maybe_list (2131558790), which also holds
	 * the app_*, click_* and next_time entries.
	 */
	public static final int update = 2131558778;
	public static final int update_msg = 2131558779;
	public static final int update_msg1 = 2131558780;
	public static final int update_msg2 = 2131558781;
	public static final int update_notification_progressbar = 2131558553;
	public static final int update_notification_progressblock = 2131558552;
	public static final int update_notification_progresstext = 2131558551;
	public static final int upload_status = 2131558777;
	public static final int user_info_tabs = 2131559322;
	public static final int v_cover_first = 2131558534;
	public static final int v_cover_fourth = 2131558543;
	public static final int v_cover_second = 2131558537;
	public static final int v_cover_third = 2131558540;
	public static final int v_divider = 2131558989;
	public static final int v_divider_first = 2131558580;
	public static final int v_divider_second = 2131558584;
	public static final int v_outside = 2131558637;
	public static final int v_picture_click = 2131558424;
	/**
	 * v_split_0, v_split_1 and v_split_2 are 2131559296, 2131559298 and 2131559300, two apart, and
	 * each lies between two tv_contact_it_* entries. ll_contact_it heads the run at 2131559294.
	 */
	public static final int v_split_0 = 2131559296;
	public static final int v_split_1 = 2131559298;
	public static final int v_split_2 = 2131559300;
	public static final int v_stop_rectangle = 2131558523;
	public static final int version = 2131559072;
	/**
	 * view_pager_dialog_pager_id is 2131558425, between v_picture_click (2131558424) and webview
	 * (2131558426). webview closes the name-ordered run that begins at fragment_container.
	 */
	public static final int view_pager_dialog_pager_id = 2131558425;
	public static final int viewflow = 2131558759;
	public static final int viewflowindic = 2131558760;
	public static final int viewstub_third_party_exclude_weixin = 2131559027;
	public static final int viewstub_third_party_include_weixin = 2131559026;
	public static final int vip_mark = 2131558557;
	public static final int vote = 2131559074;
	public static final int webview = 2131558426;
	public static final int wifi_download = 2131558785;
	public static final int zone_entry = 2131559133;
	public static final int zone_icon = 2131558743;
	public static final int zone_map_entry = 2131559374;
	public static final int zone_top = 2131559371;
}
