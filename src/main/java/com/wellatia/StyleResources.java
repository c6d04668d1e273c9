/*
 * Binds each named style entry to a fixed int through public static final fields. The names are
 * listed in character-code order, with every capitalised name before every lower-case one, and the
 * values climb by one along that order from 2131165184 to 2131165277, so an entry's value is the
 * base plus its position. As compile-time constants, the values are copied into each using class
 * when it is compiled, so a change here reaches only code rebuilt against it. None of these
 * numbers overlaps the text constants, which start at 2131296256.
 */
package com.wellatia;

/**
 * The class is final with only static members, so the constants are used through the class name
 * and no instance holds anything.
 */
public final class StyleResources {

	/**
	 * This is the first entry, at position zero, so it carries the base 2131165184 unchanged, and
	 * every later value is this plus its offset down the list.
	 */
	public static final int AppBaseTheme = 2131165184;
	public static final int AppTheme = 2131165185;
	public static final int BigAvatar = 2131165186;
	public static final int BigTextBtnDefault = 2131165187;
	public static final int BigTextBtnNoMargin = 2131165188;
	public static final int BigTextBtnWhite = 2131165189;
	public static final int BigTextBtnYellow = 2131165190;
	public static final int BigTitleText = 2131165191;
	public static final int BlueBtnText = 2131165192;
	public static final int ClickableContentDefault = 2131165193;
	public static final int ClickableHeadLineDefault = 2131165194;
	public static final int ClickableSingleLineDefault = 2131165195;
	public static final int ClickableSingleLineLight = 2131165196;
	public static final int ClickableSubHeadDefault = 2131165197;
	public static final int Content = 2131165198;
	public static final int ContentInDark = 2131165199;
	public static final int ContentInLight = 2131165200;
	public static final int ContentInWhite = 2131165201;
	/**
	 * Worked example: DataSheetAnimation is 2131165202, the base plus 18, because it is the
	 * nineteenth name in sorted order.
	 */
	public static final int DataSheetAnimation = 2131165202;
	public static final int DialogAnimation = 2131165203;
	public static final int DialogFadeInOut = 2131165204;
	public static final int DialogSlideLeftAnimation = 2131165205;
	public static final int DilogSlideAnim = 2131165206;
	public static final int DilogSlideAnimSlow = 2131165207;
	public static final int DividerHorizontalDark = 2131165208;
	public static final int DividerHorizontalDefault = 2131165209;
	public static final int DividerVerticalDark = 2131165210;
	public static final int DividerVerticalDefault = 2131165211;
	public static final int FadeInOutAnimation = 2131165212;
	public static final int HeadLineInDark = 2131165213;
	public static final int HeadLineInLight = 2131165214;
	public static final int HeadLineInRed = 2131165215;
	public static final int HeadLineInWhite = 2131165216;
	/**
	 * Capital letters sort before lower case, so HeadLineInWhite and its siblings come before
	 * Headline. Inserting a name anywhere means renumbering every entry after it to keep value and
	 * position in step.
	 */
	public static final int Headline = 2131165217;
	public static final int ItemDetailDespText = 2131165218;
	public static final int LeftInOutAnimation = 2131165219;
	public static final int LongTileText = 2131165220;
	public static final int MidTextBtnHigher = 2131165221;
	public static final int SelectableContentDefault = 2131165222;
	public static final int SelectableContentLight2White = 2131165223;
	public static final int SelectableHeadLineDefault = 2131165224;
	public static final int SelectableSingleLineDefault = 2131165225;
	public static final int SelectableSubHeadDefault = 2131165226;
	public static final int SelectableSubHeadLight2White = 2131165227;
	public static final int SingleLine = 2131165228;
	public static final int SingleLineInDark = 2131165229;
	public static final int SingleLineInLight = 2131165230;
	public static final int SingleLineInRed = 2131165231;
	public static final int SingleLineInWhite = 2131165232;
	public static final int SingleLineInYellow = 2131165233;
	public static final int SlideSlowDialogAnim = 2131165234;
	public static final int SmallTextBtnDefault = 2131165235;
	public static final int Subhead = 2131165236;
	public static final int SubheadInDark = 2131165237;
	public static final int SubheadInLight = 2131165238;
	public static final int SubheadInWhite = 2131165239;
	public static final int Theme_Transparent = 2131165240;
	public static final int TileText = 2131165241;
	public static final int Tips = 2131165242;
	public static final int TipsInDark = 2131165243;
	public static final int TipsInLight = 2131165244;
	public static final int TipsInWhite = 2131165245;
	public static final int Widget = 2131165246;
	public static final int Widget_IconPageIndicator = 2131165247;
	public static final int XJYDialogFadeInOut = 2131165248;
	public static final int XJYListView = 2131165249;
	public static final int XJYTheme_ContainSlideMenu = 2131165250;
	public static final int XJYTheme_DataSheet = 2131165251;
	/**
	 * XJYTheme_Dialog is 2131165252, the base plus 68, and is the last capitalised name, so the
	 * next value goes to the first lower-case name.
	 */
	public static final int XJYTheme_Dialog = 2131165252;
	/**
	 * The lower-case block starts here at 2131165253 and keeps the same one-step increase, so the
	 * two case groups form one unbroken run of numbers.
	 */
	public static final int about_saving_common_text_style = 2131165253;
	public static final int account_alipay_name = 2131165254;
	public static final int account_info_edit_content_text = 2131165255;
	public static final int account_info_show_content_text = 2131165256;
	public static final int address_item_text = 2131165257;
	public static final int big_black_text = 2131165258;
	public static final int big_gray_text = 2131165259;
	public static final int chat_message_item_left = 2131165260;
	public static final int chat_message_item_right = 2131165261;
	public static final int disabled_button = 2131165262;
	public static final int horizontally_scroll_text = 2131165263;
	public static final int msg_list_child_view_button = 2131165264;
	public static final int no_animation_dialog = 2131165265;
	public static final int no_title_dialog = 2131165266;
	public static final int no_title_fullScreen_dialog = 2131165267;
	public static final int no_title_no_frame_dialog = 2131165268;
	public static final int shipping_address_edit_content = 2131165269;
	public static final int shipping_address_edit_name = 2131165270;
	public static final int small_black_text = 2131165271;
	public static final int small_blue_button = 2131165272;
	public static final int small_blue_button_big_conor = 2131165273;
	public static final int small_blue_button_less_padding = 2131165274;
	public static final int small_blue_button_no_padding = 2131165275;
	public static final int small_gray_text = 2131165276;
	/**
	 * top_right_blue_btn ends the run at 2131165277, the base plus 93, which makes 94 constants,
	 * all distinct.
	 */
	public static final int top_right_blue_btn = 2131165277;

}
