/*
 * Names eleven dimension resources, with ids rising one by one from 2131100041 to 2131100051, so
 * layout code can ask Android for sizes by name. Resources.getDimensionPixelSize converts the
 * stored value to whole pixels for the current screen, while getDimension returns it as a float.
 */
package com.belranex.answer;

public final class R$dimen {
    public static final int mbridge_video_common_alertview_bg_padding = 2131100041;
    public static final int mbridge_video_common_alertview_button_height = 2131100042;
    public static final int mbridge_video_common_alertview_button_margintop = 2131100043;
    public static final int mbridge_video_common_alertview_button_radius = 2131100044;
    public static final int mbridge_video_common_alertview_button_textsize = 2131100045;
    public static final int mbridge_video_common_alertview_button_width = 2131100046;
    public static final int mbridge_video_common_alertview_content_margintop = 2131100047;
    public static final int mbridge_video_common_alertview_content_size = 2131100048;
    public static final int mbridge_video_common_alertview_contentview_maxwidth = 2131100049;
    public static final int mbridge_video_common_alertview_contentview_minwidth = 2131100050;
    public static final int mbridge_video_common_alertview_title_size = 2131100051;
}
