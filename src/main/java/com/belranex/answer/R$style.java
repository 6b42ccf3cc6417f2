/*
 * Names six style resources, ids 2131821297 to 2131821302 in sequence, suited to Activity.setTheme
 * or a Dialog constructor's theme argument.
 */
package com.belranex.answer;

public final class R$style {
    public static final int mbridge_common_activity_style = 2131821297;
    public static final int mbridge_dialog_fullscreen_bottom = 2131821298;
    public static final int mbridge_download_bottom_dialog_style = 2131821299;
    public static final int mbridge_reward_theme = 2131821300;
    public static final int mbridge_transparent_common_activity_style = 2131821301;
    public static final int mbridge_transparent_theme = 2131821302;
}
