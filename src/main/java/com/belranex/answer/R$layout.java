/*
 * Lists 37 layout resource ids, with contiguous values from 2131427591 to 2131427627 in name
 * order, for Activity.setContentView or LayoutInflater.inflate. Like the other classes in this
 * package it holds only compile-time constants, which are inlined into callers, so a changed value
 * needs those callers rebuilt.
 */
package com.belranex.answer;

public final class R$layout {
    /**
     * Shares its name with a view id in R$id, valued 2131231820, but this one is a layout.
     * Inflating with the view id, or looking up a view with this one, targets the wrong resource
     * type.
     */
    public static final int mbridge_bt_container = 2131427591;
    public static final int mbridge_cm_alertview = 2131427592;
    public static final int mbridge_cm_feedbackview = 2131427593;
    public static final int mbridge_download_notify_layout = 2131427594;
    public static final int mbridge_interstitial_activity = 2131427595;
    public static final int mbridge_jscommon_authoritylayout = 2131427596;
    public static final int mbridge_more_offer_activity = 2131427597;
    public static final int mbridge_nativex_fullbasescreen = 2131427598;
    public static final int mbridge_nativex_fullscreen_top = 2131427599;
    public static final int mbridge_nativex_mbmediaview = 2131427600;
    public static final int mbridge_nativex_playerview = 2131427601;
    public static final int mbridge_playercommon_player_view = 2131427602;
    public static final int mbridge_reward_activity_video_templete = 2131427603;
    public static final int mbridge_reward_activity_video_templete_transparent = 2131427604;
    public static final int mbridge_reward_clickable_cta = 2131427605;
    /**
     * Several layouts come as landscape and portrait pairs with adjacent ids: 2131427606 and
     * 2131427607 here, 2131427610 and 2131427611 for the native half endcard, 2131427623 and
     * 2131427624, and the splash pair at 2131427626 and 2131427627. The caller has to pick the
     * member it needs.
     */
    public static final int mbridge_reward_end_card_layout_landscape = 2131427606;
    public static final int mbridge_reward_end_card_layout_portrait = 2131427607;
    public static final int mbridge_reward_end_card_more_offer_item = 2131427608;
    public static final int mbridge_reward_endcard_h5 = 2131427609;
    public static final int mbridge_reward_endcard_native_half_landscape = 2131427610;
    public static final int mbridge_reward_endcard_native_half_portrait = 2131427611;
    public static final int mbridge_reward_endcard_native_hor = 2131427612;
    public static final int mbridge_reward_endcard_native_land = 2131427613;
    public static final int mbridge_reward_endcard_vast = 2131427614;
    /**
     * The plain floor layout and its _302, _802 and _bottom variants take 2131427615 to
     * 2131427618. The digits belong to the names only and are not part of the id arithmetic.
     */
    public static final int mbridge_reward_layer_floor = 2131427615;
    public static final int mbridge_reward_layer_floor_302 = 2131427616;
    public static final int mbridge_reward_layer_floor_802 = 2131427617;
    public static final int mbridge_reward_layer_floor_bottom = 2131427618;
    public static final int mbridge_reward_more_offer_view = 2131427619;
    public static final int mbridge_reward_videoend_cover = 2131427620;
    public static final int mbridge_reward_videoview_item = 2131427621;
    public static final int mbridge_reward_view_tag_item = 2131427622;
    public static final int mbridge_same_choice_one_layout_landscape = 2131427623;
    public static final int mbridge_same_choice_one_layout_portrait = 2131427624;
    public static final int mbridge_same_download_progress_bar_layout = 2131427625;
    public static final int mbridge_splash_landscape = 2131427626;
    /**
     * Last value: 2131427627 = 2131427591 + 36, so all 37 ids are contiguous.
     */
    public static final int mbridge_splash_portrait = 2131427627;
}
