/*
 * Maps 147 drawable names to int resource ids for lookups such as Resources.getDrawable or
 * ImageView.setImageResource. The ids are contiguous from 2131165536 to 2131165682 and follow the
 * names' alphabetical order, so each constant equals the first value plus its position. Many names
 * come in sets that share a stem and differ by a suffix such as _nor, _pressed, _selected,
 * _disabled, _land or _por. Each member of a set is its own resource with its own id. The class
 * keeps no state, and every field is a compile-time constant.
 */
package com.belranex.answer;

/**
 * Fields are inlined into callers at compile time, so a changed value reaches a caller only after
 * that caller is rebuilt. Each value must also agree with the drawable table shipped in the app,
 * or the lookup fails with Resources.NotFoundException.
 */
public final class R$drawable {
    /**
     * Base of the range, 2131165536. For example, mbridge_cm_backward sits nine entries later and
     * so is 2131165536 + 9 = 2131165545.
     */
    public static final int mbridge_banner_close = 2131165536;
    public static final int mbridge_bottom_media_control = 2131165537;
    public static final int mbridge_cm_alertview_bg = 2131165538;
    /**
     * The cancel background has three ids: a plain one, then _nor at 2131165540 and _pressed at
     * 2131165541. The confirm set below repeats the pattern at 2131165542 to 2131165544.
     */
    public static final int mbridge_cm_alertview_cancel_bg = 2131165539;
    public static final int mbridge_cm_alertview_cancel_bg_nor = 2131165540;
    public static final int mbridge_cm_alertview_cancel_bg_pressed = 2131165541;
    public static final int mbridge_cm_alertview_confirm_bg = 2131165542;
    public static final int mbridge_cm_alertview_confirm_bg_nor = 2131165543;
    public static final int mbridge_cm_alertview_confirm_bg_pressed = 2131165544;
    /**
     * Backward, exits, forward and refresh each have a base id plus state variants. Backward and
     * forward have four ids each, including _disabled, while exits and refresh have three. Code
     * that swaps icons by state cannot assume every set has a disabled entry.
     */
    public static final int mbridge_cm_backward = 2131165545;
    public static final int mbridge_cm_backward_disabled = 2131165546;
    public static final int mbridge_cm_backward_nor = 2131165547;
    public static final int mbridge_cm_backward_selected = 2131165548;
    public static final int mbridge_cm_circle_50black = 2131165549;
    public static final int mbridge_cm_end_animation = 2131165550;
    public static final int mbridge_cm_exits = 2131165551;
    public static final int mbridge_cm_exits_nor = 2131165552;
    public static final int mbridge_cm_exits_selected = 2131165553;
    public static final int mbridge_cm_feedback_btn_bg = 2131165554;
    public static final int mbridge_cm_feedback_choice_btn_bg = 2131165555;
    public static final int mbridge_cm_feedback_choice_btn_bg_nor = 2131165556;
    public static final int mbridge_cm_feedback_choice_btn_bg_pressed = 2131165557;
    public static final int mbridge_cm_feedback_dialog_view_bg = 2131165558;
    public static final int mbridge_cm_feedback_dialog_view_btn_bg = 2131165559;
    public static final int mbridge_cm_forward = 2131165560;
    public static final int mbridge_cm_forward_disabled = 2131165561;
    public static final int mbridge_cm_forward_nor = 2131165562;
    public static final int mbridge_cm_forward_selected = 2131165563;
    public static final int mbridge_cm_head = 2131165564;
    public static final int mbridge_cm_highlight = 2131165565;
    public static final int mbridge_cm_progress = 2131165566;
    public static final int mbridge_cm_progress_drawable = 2131165567;
    public static final int mbridge_cm_progress_icon = 2131165568;
    public static final int mbridge_cm_refresh = 2131165569;
    public static final int mbridge_cm_refresh_nor = 2131165570;
    public static final int mbridge_cm_refresh_selected = 2131165571;
    public static final int mbridge_cm_tail = 2131165572;
    public static final int mbridge_cpb_background = 2131165573;
    public static final int mbridge_demo_star_nor = 2131165574;
    public static final int mbridge_demo_star_sel = 2131165575;
    public static final int mbridge_download_message_dialog_button_shape = 2131165576;
    public static final int mbridge_download_message_dialog_close = 2131165577;
    public static final int mbridge_download_message_dialog_expand = 2131165578;
    public static final int mbridge_download_message_dialog_hide = 2131165579;
    public static final int mbridge_download_message_dialog_line_shape = 2131165580;
    /**
     * The unselected counterpart is the next id, 2131165582, declared under the stem
     * mbridge_download_message_dilaog_. Building its name by swapping _sel for _nor on this name
     * gives an identifier that is not declared.
     */
    public static final int mbridge_download_message_dialog_star_sel = 2131165581;
    public static final int mbridge_download_message_dilaog_star_nor = 2131165582;
    public static final int mbridge_download_notice_content_icon_download = 2131165583;
    public static final int mbridge_download_progress_drawable = 2131165584;
    public static final int mbridge_downlod_diaolog_background = 2131165585;
    public static final int mbridge_finger_media_control = 2131165586;
    public static final int mbridge_ic_action_accept = 2131165587;
    public static final int mbridge_ic_action_cancel = 2131165588;
    public static final int mbridge_icon_play_bg = 2131165589;
    public static final int mbridge_interstitial_close = 2131165590;
    public static final int mbridge_interstitial_over = 2131165591;
    public static final int mbridge_native_advanced_close_icon = 2131165592;
    public static final int mbridge_native_bg_loading_camera = 2131165593;
    public static final int mbridge_nativex_close = 2131165594;
    public static final int mbridge_nativex_cta_land_nor = 2131165595;
    public static final int mbridge_nativex_cta_land_pre = 2131165596;
    public static final int mbridge_nativex_cta_por_nor = 2131165597;
    public static final int mbridge_nativex_cta_por_pre = 2131165598;
    public static final int mbridge_nativex_full_land_close = 2131165599;
    public static final int mbridge_nativex_full_protial_close = 2131165600;
    public static final int mbridge_nativex_fullview_background = 2131165601;
    public static final int mbridge_nativex_pause = 2131165602;
    public static final int mbridge_nativex_play = 2131165603;
    public static final int mbridge_nativex_play_bg = 2131165604;
    public static final int mbridge_nativex_play_progress = 2131165605;
    /**
     * The eight numbered sound ids run consecutively from 2131165606 to 2131165613, so sound1 + (n
     * - 1) is the id of sound n for n from 1 to 8. Going past 8 lands on
     * mbridge_nativex_sound_animation at 2131165614, not on another numbered entry.
     */
    public static final int mbridge_nativex_sound1 = 2131165606;
    public static final int mbridge_nativex_sound2 = 2131165607;
    public static final int mbridge_nativex_sound3 = 2131165608;
    public static final int mbridge_nativex_sound4 = 2131165609;
    public static final int mbridge_nativex_sound5 = 2131165610;
    public static final int mbridge_nativex_sound6 = 2131165611;
    public static final int mbridge_nativex_sound7 = 2131165612;
    public static final int mbridge_nativex_sound8 = 2131165613;
    public static final int mbridge_nativex_sound_animation = 2131165614;
    public static final int mbridge_nativex_sound_bg = 2131165615;
    public static final int mbridge_nativex_sound_close = 2131165616;
    public static final int mbridge_nativex_sound_open = 2131165617;
    public static final int mbridge_reward_activity_ad_end_land_des_rl_hot = 2131165618;
    public static final int mbridge_reward_close = 2131165619;
    public static final int mbridge_reward_close_ec = 2131165620;
    public static final int mbridge_reward_end_close_shape_oval = 2131165621;
    public static final int mbridge_reward_end_land_shape = 2131165622;
    public static final int mbridge_reward_end_pager_logo = 2131165623;
    public static final int mbridge_reward_end_shape_oval = 2131165624;
    /**
     * Only two flag ids are declared, cn at 2131165625 and en at 2131165626; no other suffix
     * resolves.
     */
    public static final int mbridge_reward_flag_cn = 2131165625;
    public static final int mbridge_reward_flag_en = 2131165626;
    public static final int mbridge_reward_notice = 2131165627;
    public static final int mbridge_reward_shape_choice = 2131165628;
    public static final int mbridge_reward_shape_choice_rl = 2131165629;
    public static final int mbridge_reward_shape_end_pager = 2131165630;
    public static final int mbridge_reward_shape_mf_selector = 2131165631;
    public static final int mbridge_reward_shape_mof_like_normal = 2131165632;
    public static final int mbridge_reward_shape_mof_like_pressed = 2131165633;
    public static final int mbridge_reward_shape_progress = 2131165634;
    public static final int mbridge_reward_shape_videoend_buttonbg = 2131165635;
    public static final int mbridge_reward_sound_close = 2131165636;
    public static final int mbridge_reward_sound_open = 2131165637;
    /**
     * Titles come in land and por variants for arabia, en, france, germany, japan, korea and
     * russian: 14 ids from 2131165638 to 2131165651. After them, zh and zh_trad at 2131165652 and
     * 2131165653 have no orientation split, so code that appends _land or _por to a language stem
     * must handle zh separately.
     */
    public static final int mbridge_reward_two_title_arabia_land = 2131165638;
    public static final int mbridge_reward_two_title_arabia_por = 2131165639;
    public static final int mbridge_reward_two_title_en_land = 2131165640;
    public static final int mbridge_reward_two_title_en_por = 2131165641;
    public static final int mbridge_reward_two_title_france_land = 2131165642;
    public static final int mbridge_reward_two_title_france_por = 2131165643;
    public static final int mbridge_reward_two_title_germany_land = 2131165644;
    public static final int mbridge_reward_two_title_germany_por = 2131165645;
    public static final int mbridge_reward_two_title_japan_land = 2131165646;
    public static final int mbridge_reward_two_title_japan_por = 2131165647;
    public static final int mbridge_reward_two_title_korea_land = 2131165648;
    public static final int mbridge_reward_two_title_korea_por = 2131165649;
    public static final int mbridge_reward_two_title_russian_land = 2131165650;
    public static final int mbridge_reward_two_title_russian_por = 2131165651;
    public static final int mbridge_reward_two_title_zh = 2131165652;
    public static final int mbridge_reward_two_title_zh_trad = 2131165653;
    public static final int mbridge_reward_user = 2131165654;
    public static final int mbridge_reward_vast_end_close = 2131165655;
    public static final int mbridge_reward_vast_end_ok = 2131165656;
    public static final int mbridge_reward_video_progressbar_bg = 2131165657;
    public static final int mbridge_reward_video_time_count_num_bg = 2131165658;
    public static final int mbridge_shape_btn = 2131165659;
    public static final int mbridge_shape_corners_bg = 2131165660;
    public static final int mbridge_shape_line = 2131165661;
    public static final int mbridge_shape_splash_circle_14 = 2131165662;
    public static final int mbridge_shape_splash_corners_14 = 2131165663;
    public static final int mbridge_shape_splash_rightbottom_corners_10 = 2131165664;
    /**
     * Corner ids exist for en and zh only, at 2131165665 and 2131165666. Any other language suffix
     * has no matching constant.
     */
    public static final int mbridge_splash_ad_right_bottom_corner_en = 2131165665;
    public static final int mbridge_splash_ad_right_bottom_corner_zh = 2131165666;
    public static final int mbridge_splash_btn_arrow_right = 2131165667;
    public static final int mbridge_splash_btn_circle = 2131165668;
    public static final int mbridge_splash_btn_finger = 2131165669;
    public static final int mbridge_splash_btn_go = 2131165670;
    public static final int mbridge_splash_btn_light = 2131165671;
    public static final int mbridge_splash_btn_shake = 2131165672;
    /**
     * The gray and green button backgrounds are adjacent ids, 2131165673 and 2131165674, and are
     * two separate resources.
     */
    public static final int mbridge_splash_button_bg_gray = 2131165673;
    public static final int mbridge_splash_button_bg_green = 2131165674;
    public static final int mbridge_splash_close_bg = 2131165675;
    public static final int mbridge_splash_m_circle = 2131165676;
    public static final int mbridge_splash_notice = 2131165677;
    public static final int mbridge_splash_popview_close = 2131165678;
    public static final int mbridge_splash_popview_default = 2131165679;
    /**
     * The three star ids, full, full_while and half, are consecutive at 2131165680 to 2131165682.
     */
    public static final int mbridge_video_common_full_star = 2131165680;
    public static final int mbridge_video_common_full_while_star = 2131165681;
    /**
     * Last entry: 2131165682 = 2131165536 + 146, which matches 147 contiguous ids.
     */
    public static final int mbridge_video_common_half_star = 2131165682;
}
