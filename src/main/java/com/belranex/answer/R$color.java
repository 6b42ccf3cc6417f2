/*
 * Declares named int constants that identify color resources, so code can pass a name such as
 * mbridge_reward_white to Android color lookups instead of a raw number. The values run without
 * gaps from 2131034292 to 2131034343, one per name in alphabetical order, 52 in all. The class
 * holds no state and runs no logic; it is only a table of constants that other code reads.
 */
package com.belranex.answer;

/**
 * Every field is a public static final int set from a literal, so javac copies the value into each
 * class that reads it. Editing a number here changes nothing in callers until they are recompiled.
 * Each value must also match the id the packaged resources give the same name; otherwise
 * Resources.getColor throws Resources.NotFoundException or resolves a different entry.
 */
public final class R$color {
    /**
     * First entry, 2131034292. Each later name is exactly one higher, so a constant's value is
     * this one plus its position: mbridge_cpb_blue, six entries down, is 2131034292 + 6 =
     * 2131034298.
     */
    public static final int mbridge_black_alpha_50 = 2131034292;
    public static final int mbridge_cm_feedback_dialog_chice_bg_pressed = 2131034293;
    public static final int mbridge_cm_feedback_rb_text_color_color_list = 2131034294;
    public static final int mbridge_color_999999 = 2131034295;
    public static final int mbridge_color_cc000000 = 2131034296;
    public static final int mbridge_common_white = 2131034297;
    public static final int mbridge_cpb_blue = 2131034298;
    public static final int mbridge_cpb_blue_dark = 2131034299;
    /**
     * Names ending in _selector, like the idle and error ones below, are still plain int ids in
     * the same run; the suffix does not change how the constant is declared or numbered.
     */
    public static final int mbridge_cpb_complete_state_selector = 2131034300;
    public static final int mbridge_cpb_error_state_selector = 2131034301;
    public static final int mbridge_cpb_green = 2131034302;
    public static final int mbridge_cpb_green_dark = 2131034303;
    public static final int mbridge_cpb_grey = 2131034304;
    public static final int mbridge_cpb_idle_state_selector = 2131034305;
    public static final int mbridge_cpb_red = 2131034306;
    public static final int mbridge_cpb_red_dark = 2131034307;
    public static final int mbridge_cpb_white = 2131034308;
    public static final int mbridge_interstitial_black = 2131034309;
    public static final int mbridge_interstitial_white = 2131034310;
    public static final int mbridge_more_offer_list_bg = 2131034311;
    public static final int mbridge_nativex_cta_txt_nor = 2131034312;
    public static final int mbridge_nativex_cta_txt_pre = 2131034313;
    public static final int mbridge_nativex_land_cta_bg_nor = 2131034314;
    public static final int mbridge_nativex_por_cta_bg_nor = 2131034315;
    public static final int mbridge_nativex_por_cta_bg_pre = 2131034316;
    public static final int mbridge_nativex_sound_bg = 2131034317;
    public static final int mbridge_reward_black = 2131034318;
    public static final int mbridge_reward_cta_bg = 2131034319;
    public static final int mbridge_reward_desc_textcolor = 2131034320;
    public static final int mbridge_reward_endcard_hor_bg = 2131034321;
    public static final int mbridge_reward_endcard_land_bg = 2131034322;
    public static final int mbridge_reward_endcard_line_bg = 2131034323;
    public static final int mbridge_reward_endcard_vast_bg = 2131034324;
    public static final int mbridge_reward_kiloo_background = 2131034325;
    public static final int mbridge_reward_layer_text_bg = 2131034326;
    public static final int mbridge_reward_minicard_bg = 2131034327;
    /**
     * The three six_black_transparent names differ only by a trailing digit and take three
     * consecutive values, 2131034328 to 2131034330. Each is a separate resource, so picking one by
     * appending a digit works only for no suffix, 1 and 2.
     */
    public static final int mbridge_reward_six_black_transparent = 2131034328;
    public static final int mbridge_reward_six_black_transparent1 = 2131034329;
    public static final int mbridge_reward_six_black_transparent2 = 2131034330;
    public static final int mbridge_reward_title_textcolor = 2131034331;
    public static final int mbridge_reward_white = 2131034332;
    public static final int mbridge_splash_count_time_skip_text_color = 2131034333;
    public static final int mbridge_video_common_alertview_bg = 2131034334;
    public static final int mbridge_video_common_alertview_cancel_button_bg_default = 2131034335;
    public static final int mbridge_video_common_alertview_cancel_button_bg_pressed = 2131034336;
    public static final int mbridge_video_common_alertview_cancel_button_textcolor = 2131034337;
    public static final int mbridge_video_common_alertview_confirm_button_bg_default = 2131034338;
    public static final int mbridge_video_common_alertview_confirm_button_bg_pressed = 2131034339;
    public static final int mbridge_video_common_alertview_confirm_button_textcolor = 2131034340;
    public static final int mbridge_video_common_alertview_content_textcolor = 2131034341;
    public static final int mbridge_video_common_alertview_feedback_rb_bg = 2131034342;
    /**
     * Last entry: 2131034343 = 2131034292 + 51, which confirms the 52 names are contiguous. Any
     * added constant needs a value distinct from all of these, because two names with one value
     * would resolve to the same resource.
     */
    public static final int mbridge_video_common_alertview_title_textcolor = 2131034343;
}
