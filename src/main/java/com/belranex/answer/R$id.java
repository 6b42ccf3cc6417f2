/*
 * Assigns int ids to views so code can find them with View.findViewById or Activity.findViewById,
 * which return null when no view in the searched hierarchy has the id. Two groups live here. The
 * 163 mbridge_ names take contiguous values from 2131231813 to 2131231975 in alphabetical order.
 * The 102 viewId names are declared in mixed order, but their values rise strictly through four
 * series: lowercase A to Z, uppercase A to Z, lowercase A0 to Z0, then uppercase A0 to X0, with
 * gaps between many neighbours. The mbridge_ block sits inside that chain, between viewIdQ and
 * viewIdR, so no two constants share a value.
 */
package com.belranex.answer;

/**
 * All fields are compile-time constants and are inlined into callers, so a new value takes effect
 * only in callers rebuilt afterwards. Each value must equal the id of the matching view in the
 * inflated layouts. If it does not, findViewById returns null and a later call on the result
 * throws NullPointerException.
 */
public final class R$id {
    /**
     * Start of the contiguous block at 2131231813. For example, mbridge_bt_container, seven
     * entries down, is 2131231813 + 7 = 2131231820.
     */
    public static final int mbridge_bottom_finger_bg = 2131231813;
    public static final int mbridge_bottom_icon_iv = 2131231814;
    public static final int mbridge_bottom_item_rl = 2131231815;
    public static final int mbridge_bottom_iv = 2131231816;
    public static final int mbridge_bottom_play_bg = 2131231817;
    public static final int mbridge_bottom_ration = 2131231818;
    public static final int mbridge_bottom_title_tv = 2131231819;
    /**
     * R$layout declares a constant with this same name, valued 2131427591. The two numbers are
     * unrelated: this one goes to findViewById, the layout one to an inflater, and swapping them
     * targets the wrong resource type.
     */
    public static final int mbridge_bt_container = 2131231820;
    public static final int mbridge_bt_container_root = 2131231821;
    public static final int mbridge_center_view = 2131231822;
    public static final int mbridge_choice_frl = 2131231823;
    public static final int mbridge_choice_one_countdown_tv = 2131231824;
    public static final int mbridge_cta_layout = 2131231825;
    /**
     * The nine download_notify ids run from 2131231826 to 2131231834. Note that ..._progress and
     * ..._progress_progess are distinct ids one apart, 2131231830 and 2131231831.
     */
    public static final int mbridge_download_notify_continue = 2131231826;
    public static final int mbridge_download_notify_download_icon = 2131231827;
    public static final int mbridge_download_notify_parent_view = 2131231828;
    public static final int mbridge_download_notify_pause = 2131231829;
    public static final int mbridge_download_notify_progress = 2131231830;
    public static final int mbridge_download_notify_progress_progess = 2131231831;
    public static final int mbridge_download_notify_progress_status = 2131231832;
    public static final int mbridge_download_notify_target_icon = 2131231833;
    public static final int mbridge_download_notify_target_name = 2131231834;
    public static final int mbridge_ec_layout_center = 2131231835;
    public static final int mbridge_ec_layout_top = 2131231836;
    public static final int mbridge_fb_mediaview_layout = 2131231837;
    public static final int mbridge_full_animation_content = 2131231838;
    public static final int mbridge_full_animation_player = 2131231839;
    public static final int mbridge_full_iv_close = 2131231840;
    public static final int mbridge_full_pb_loading = 2131231841;
    public static final int mbridge_full_player_parent = 2131231842;
    public static final int mbridge_full_rl_close = 2131231843;
    public static final int mbridge_full_rl_playcontainer = 2131231844;
    public static final int mbridge_full_tv_display_content = 2131231845;
    public static final int mbridge_full_tv_display_description = 2131231846;
    public static final int mbridge_full_tv_display_icon = 2131231847;
    public static final int mbridge_full_tv_display_title = 2131231848;
    public static final int mbridge_full_tv_feeds_star = 2131231849;
    public static final int mbridge_full_tv_install = 2131231850;
    public static final int mbridge_interstitial_iv_close = 2131231851;
    public static final int mbridge_interstitial_pb = 2131231852;
    public static final int mbridge_interstitial_wv = 2131231853;
    public static final int mbridge_iv_adbanner = 2131231854;
    public static final int mbridge_iv_adbanner_bg = 2131231855;
    public static final int mbridge_iv_appicon = 2131231856;
    public static final int mbridge_iv_close = 2131231857;
    public static final int mbridge_iv_flag = 2131231858;
    public static final int mbridge_iv_icon = 2131231859;
    public static final int mbridge_iv_iconbg = 2131231860;
    public static final int mbridge_iv_link = 2131231861;
    public static final int mbridge_iv_logo = 2131231862;
    public static final int mbridge_iv_pause = 2131231863;
    public static final int mbridge_iv_play = 2131231864;
    public static final int mbridge_iv_playend_pic = 2131231865;
    public static final int mbridge_iv_sound = 2131231866;
    public static final int mbridge_iv_sound_animation = 2131231867;
    public static final int mbridge_iv_vastclose = 2131231868;
    public static final int mbridge_iv_vastok = 2131231869;
    public static final int mbridge_jscommon_checkBox = 2131231870;
    public static final int mbridge_jscommon_okbutton = 2131231871;
    public static final int mbridge_jscommon_webcontent = 2131231872;
    public static final int mbridge_layout_bottomLayout = 2131231873;
    public static final int mbridge_ll_loading = 2131231874;
    public static final int mbridge_ll_playerview_container = 2131231875;
    public static final int mbridge_more_offer_ll_item = 2131231876;
    public static final int mbridge_my_big_img = 2131231877;
    public static final int mbridge_native_ec_controller = 2131231878;
    public static final int mbridge_native_ec_layout = 2131231879;
    public static final int mbridge_native_endcard_feed_btn = 2131231880;
    public static final int mbridge_native_pb = 2131231881;
    public static final int mbridge_native_rl_root = 2131231882;
    public static final int mbridge_nativex_webview_layout = 2131231883;
    public static final int mbridge_nativex_webview_layout_webview = 2131231884;
    public static final int mbridge_playercommon_ll_loading = 2131231885;
    public static final int mbridge_playercommon_ll_sur_container = 2131231886;
    public static final int mbridge_playercommon_rl_root = 2131231887;
    public static final int mbridge_progress = 2131231888;
    public static final int mbridge_reward_choice_one_like_iv = 2131231889;
    public static final int mbridge_reward_click_tv = 2131231890;
    public static final int mbridge_reward_desc_tv = 2131231891;
    public static final int mbridge_reward_end_card_item_iv = 2131231892;
    public static final int mbridge_reward_end_card_item_title_tv = 2131231893;
    public static final int mbridge_reward_end_card_like_tv = 2131231894;
    public static final int mbridge_reward_end_card_list_rlv = 2131231895;
    public static final int mbridge_reward_end_card_more_offer_rl = 2131231896;
    public static final int mbridge_reward_end_card_offer_title_rl = 2131231897;
    public static final int mbridge_reward_icon_riv = 2131231898;
    public static final int mbridge_reward_logo_iv = 2131231899;
    public static final int mbridge_reward_stars_mllv = 2131231900;
    public static final int mbridge_reward_title_tv = 2131231901;
    public static final int mbridge_rl_content = 2131231902;
    public static final int mbridge_rl_mediaview_root = 2131231903;
    public static final int mbridge_rl_playing_close = 2131231904;
    public static final int mbridge_same_download_mbprogress_progress = 2131231905;
    public static final int mbridge_same_download_mbprogress_status_desc = 2131231906;
    public static final int mbridge_same_download_mbprogress_status_icon = 2131231907;
    public static final int mbridge_same_download_mbprogress_status_layout = 2131231908;
    public static final int mbridge_sound_switch = 2131231909;
    public static final int mbridge_splash_feedback = 2131231910;
    public static final int mbridge_splash_iv_foregroundimage = 2131231911;
    public static final int mbridge_splash_iv_icon = 2131231912;
    public static final int mbridge_splash_iv_image = 2131231913;
    public static final int mbridge_splash_iv_image_bg = 2131231914;
    public static final int mbridge_splash_iv_link = 2131231915;
    public static final int mbridge_splash_landscape_foreground = 2131231916;
    public static final int mbridge_splash_layout_appinfo = 2131231917;
    public static final int mbridge_splash_layout_foreground = 2131231918;
    public static final int mbridge_splash_topcontroller = 2131231919;
    public static final int mbridge_splash_tv_adcircle = 2131231920;
    public static final int mbridge_splash_tv_adrect = 2131231921;
    public static final int mbridge_splash_tv_appinfo = 2131231922;
    public static final int mbridge_splash_tv_click = 2131231923;
    public static final int mbridge_splash_tv_permission = 2131231924;
    public static final int mbridge_splash_tv_privacy = 2131231925;
    public static final int mbridge_splash_tv_skip = 2131231926;
    public static final int mbridge_splash_tv_title = 2131231927;
    public static final int mbridge_sv_starlevel = 2131231928;
    public static final int mbridge_tag_icon = 2131231929;
    public static final int mbridge_tag_title = 2131231930;
    public static final int mbridge_temp_container = 2131231931;
    public static final int mbridge_textureview = 2131231932;
    public static final int mbridge_title_layout = 2131231933;
    public static final int mbridge_top_control = 2131231934;
    /**
     * The top ids mirror the bottom ones: the seven mbridge_bottom_ names at 2131231813 to
     * 2131231819 and the seven mbridge_top_ names at 2131231935 to 2131231941 share suffixes in
     * the same order. So top id minus bottom id is 122 for every matching pair.
     */
    public static final int mbridge_top_finger_bg = 2131231935;
    public static final int mbridge_top_icon_iv = 2131231936;
    public static final int mbridge_top_item_rl = 2131231937;
    public static final int mbridge_top_iv = 2131231938;
    public static final int mbridge_top_play_bg = 2131231939;
    public static final int mbridge_top_ration = 2131231940;
    public static final int mbridge_top_title_tv = 2131231941;
    public static final int mbridge_tv_appdesc = 2131231942;
    public static final int mbridge_tv_apptitle = 2131231943;
    public static final int mbridge_tv_count = 2131231944;
    public static final int mbridge_tv_cta = 2131231945;
    public static final int mbridge_tv_desc = 2131231946;
    public static final int mbridge_tv_install = 2131231947;
    public static final int mbridge_tv_number = 2131231948;
    public static final int mbridge_tv_number_layout = 2131231949;
    public static final int mbridge_tv_title = 2131231950;
    public static final int mbridge_tv_vasttag = 2131231951;
    public static final int mbridge_tv_vasttitle = 2131231952;
    public static final int mbridge_vec_btn = 2131231953;
    public static final int mbridge_vec_iv_close = 2131231954;
    public static final int mbridge_vec_iv_icon = 2131231955;
    public static final int mbridge_vec_tv_desc = 2131231956;
    public static final int mbridge_vec_tv_title = 2131231957;
    public static final int mbridge_vfpv = 2131231958;
    public static final int mbridge_vfpv_fl = 2131231959;
    /**
     * The six alertview view ids run from 2131231960 to 2131231965. The colors and dimensions with
     * the same mbridge_video_common_alertview_ stem live in R$color and R$dimen and have unrelated
     * values, so they cannot stand in for these.
     */
    public static final int mbridge_video_common_alertview_cancel_button = 2131231960;
    public static final int mbridge_video_common_alertview_confirm_button = 2131231961;
    public static final int mbridge_video_common_alertview_contentview = 2131231962;
    public static final int mbridge_video_common_alertview_contentview_scrollview = 2131231963;
    public static final int mbridge_video_common_alertview_line = 2131231964;
    public static final int mbridge_video_common_alertview_titleview = 2131231965;
    public static final int mbridge_video_progress_bar = 2131231966;
    public static final int mbridge_video_templete_container = 2131231967;
    public static final int mbridge_video_templete_progressbar = 2131231968;
    public static final int mbridge_video_templete_videoview = 2131231969;
    public static final int mbridge_video_templete_webview_parent = 2131231970;
    public static final int mbridge_videoview_bg = 2131231971;
    public static final int mbridge_view_cover = 2131231972;
    public static final int mbridge_viewgroup_ctaroot = 2131231973;
    public static final int mbridge_windwv_close = 2131231974;
    /**
     * Last mbridge_ id: 2131231975 = 2131231813 + 162, so the block holds 163 contiguous values.
     */
    public static final int mbridge_windwv_content_rl = 2131231975;
    /**
     * viewIdR is declared first, but its value 2131232056 belongs between viewIdQ at 2131231791
     * and viewIdS at 2131232058. Declaration order has no effect on the values, so any ordering
     * logic must use the numbers.
     */
    public static final int viewIdR = 2131232056;
    /**
     * In the uppercase series without a 0, A to F are consecutive from 2131231112 to 2131231117,
     * then the spacing widens. G is 2131231127, and Q at 2131231791 is followed by R at
     * 2131232056, a jump of 265 that holds the whole mbridge_ block.
     */
    public static final int viewIdA = 2131231112;
    /**
     * Names with a trailing 0 are separate from their plain-letter partners. viewIdA0 is
     * 2131232430 against 2131231112 for viewIdA, a difference of 1318, and no fixed offset links
     * the other pairs.
     */
    public static final int viewIdA0 = 2131232430;
    public static final int viewIdB = 2131231113;
    public static final int viewIdB0 = 2131232431;
    public static final int viewIdC = 2131231114;
    public static final int viewIdC0 = 2131232436;
    public static final int viewIdD = 2131231115;
    public static final int viewIdD0 = 2131232438;
    public static final int viewIdE = 2131231116;
    public static final int viewIdE0 = 2131232444;
    public static final int viewIdF = 2131231117;
    public static final int viewIdF0 = 2131232445;
    public static final int viewIdG = 2131231127;
    public static final int viewIdG0 = 2131232454;
    public static final int viewIdH = 2131231128;
    public static final int viewIdH0 = 2131232457;
    public static final int viewIdI = 2131231137;
    public static final int viewIdI0 = 2131232458;
    public static final int viewIdJ = 2131231138;
    public static final int viewIdJ0 = 2131232459;
    public static final int viewIdK = 2131231140;
    public static final int viewIdK0 = 2131232462;
    public static final int viewIdL = 2131231149;
    public static final int viewIdL0 = 2131232463;
    /**
     * viewIdM at 2131231777 comes 628 above viewIdL at 2131231149, the largest gap inside the A to
     * Q stretch.
     */
    public static final int viewIdM = 2131231777;
    public static final int viewIdM0 = 2131232464;
    public static final int viewIdN = 2131231778;
    public static final int viewIdN0 = 2131232465;
    public static final int viewIdO = 2131231788;
    public static final int viewIdO0 = 2131232466;
    public static final int viewIdP = 2131231789;
    public static final int viewIdP0 = 2131232467;
    public static final int viewIdQ = 2131231791;
    public static final int viewIdQ0 = 2131232468;
    public static final int viewIdR0 = 2131232469;
    public static final int viewIdS = 2131232058;
    public static final int viewIdS0 = 2131232470;
    public static final int viewIdT = 2131232059;
    public static final int viewIdT0 = 2131232496;
    public static final int viewIdU = 2131232060;
    public static final int viewIdU0 = 2131232502;
    public static final int viewIdV = 2131232061;
    public static final int viewIdV0 = 2131232504;
    public static final int viewIdW = 2131232063;
    public static final int viewIdW0 = 2131232511;
    public static final int viewIdX = 2131232064;
    /**
     * viewIdX0, at 2131232513, is the highest value in the class.
     */
    public static final int viewIdX0 = 2131232513;
    /**
     * Y and Z have no 0 partners, because the uppercase 0 series ends at viewIdX0. Code that walks
     * A0 to Z0 by name would reach two undeclared fields.
     */
    public static final int viewIdY = 2131232089;
    public static final int viewIdZ = 2131232090;
    /**
     * The lowercase series holds the smallest values in the class, rising strictly from
     * viewIdLowerA at 2131230878 to viewIdLowerZ at 2131231110. Since viewIdLowerZ + 2 = viewIdA,
     * it ends just below the uppercase series.
     */
    public static final int viewIdLowerA = 2131230878;
    /**
     * The lowercase 0 series starts at 2131232091, one above viewIdZ at 2131232090, and ends at
     * 2131232429, one below viewIdA0 at 2131232430. So the four series, taken in that order, form
     * one rising sequence.
     */
    public static final int viewIdLowerA0 = 2131232091;
    public static final int viewIdLowerB = 2131230888;
    public static final int viewIdLowerB0 = 2131232127;
    public static final int viewIdLowerC = 2131230902;
    public static final int viewIdLowerC0 = 2131232283;
    public static final int viewIdLowerD = 2131230914;
    public static final int viewIdLowerD0 = 2131232293;
    public static final int viewIdLowerE = 2131230915;
    public static final int viewIdLowerE0 = 2131232322;
    public static final int viewIdLowerF = 2131230916;
    public static final int viewIdLowerF0 = 2131232334;
    public static final int viewIdLowerG = 2131230918;
    public static final int viewIdLowerG0 = 2131232335;
    public static final int viewIdLowerH = 2131230919;
    public static final int viewIdLowerH0 = 2131232346;
    public static final int viewIdLowerI = 2131230921;
    public static final int viewIdLowerI0 = 2131232347;
    public static final int viewIdLowerJ = 2131230922;
    public static final int viewIdLowerJ0 = 2131232348;
    public static final int viewIdLowerK = 2131230924;
    public static final int viewIdLowerK0 = 2131232349;
    public static final int viewIdLowerL = 2131230928;
    public static final int viewIdLowerL0 = 2131232361;
    public static final int viewIdLowerM = 2131230929;
    public static final int viewIdLowerM0 = 2131232384;
    public static final int viewIdLowerN = 2131230930;
    public static final int viewIdLowerN0 = 2131232385;
    public static final int viewIdLowerO = 2131231025;
    public static final int viewIdLowerO0 = 2131232398;
    public static final int viewIdLowerP = 2131231053;
    /**
     * viewIdLowerP0 through viewIdLowerT0 are five consecutive values, 2131232399 to 2131232403.
     * Most other neighbours in this series are further apart.
     */
    public static final int viewIdLowerP0 = 2131232399;
    public static final int viewIdLowerQ = 2131231079;
    public static final int viewIdLowerQ0 = 2131232400;
    public static final int viewIdLowerR = 2131231081;
    public static final int viewIdLowerR0 = 2131232401;
    public static final int viewIdLowerS = 2131231084;
    public static final int viewIdLowerS0 = 2131232402;
    public static final int viewIdLowerT = 2131231086;
    public static final int viewIdLowerT0 = 2131232403;
    public static final int viewIdLowerU = 2131231094;
    public static final int viewIdLowerU0 = 2131232406;
    public static final int viewIdLowerV = 2131231095;
    public static final int viewIdLowerV0 = 2131232407;
    public static final int viewIdLowerW = 2131231096;
    public static final int viewIdLowerW0 = 2131232409;
    public static final int viewIdLowerX = 2131231097;
    public static final int viewIdLowerX0 = 2131232410;
    public static final int viewIdLowerY = 2131231109;
    public static final int viewIdLowerY0 = 2131232421;
    public static final int viewIdLowerZ = 2131231110;
    /**
     * Highest lowercase 0 value, 2131232429. All 102 viewId constants are distinct because each
     * sits on the strictly rising chain of four series.
     */
    public static final int viewIdLowerZ0 = 2131232429;
}
