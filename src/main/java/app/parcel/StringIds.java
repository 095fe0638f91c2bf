/*
 * Names fixed int ids, one public static final constant each. Names run in ASCII order, so
 * uppercase sorts before the underscore and both before lowercase. Values rise strictly in that
 * same order, so no two constants share a value.
 */
package app.parcel;

public final class StringIds {
    /**
     * The abc_ constants are contiguous: 27 names take 0x7f0d0001 through 0x7f0d001b, one step
     * apart.
     */
    public static final int abc_action_bar_home_description = 0x7f0d0001;

    public static final int abc_action_bar_up_description = 0x7f0d0002;

    public static final int abc_action_menu_overflow_description = 0x7f0d0003;

    public static final int abc_action_mode_done = 0x7f0d0004;

    public static final int abc_activity_chooser_view_see_all = 0x7f0d0005;

    public static final int abc_activitychooserview_choose_application = 0x7f0d0006;

    public static final int abc_capital_off = 0x7f0d0007;

    public static final int abc_capital_on = 0x7f0d0008;

    public static final int abc_menu_alt_shortcut_label = 0x7f0d0009;

    public static final int abc_menu_ctrl_shortcut_label = 0x7f0d000a;

    public static final int abc_menu_delete_shortcut_label = 0x7f0d000b;

    public static final int abc_menu_enter_shortcut_label = 0x7f0d000c;

    public static final int abc_menu_function_shortcut_label = 0x7f0d000d;

    public static final int abc_menu_meta_shortcut_label = 0x7f0d000e;

    public static final int abc_menu_shift_shortcut_label = 0x7f0d000f;

    public static final int abc_menu_space_shortcut_label = 0x7f0d0010;

    public static final int abc_menu_sym_shortcut_label = 0x7f0d0011;

    public static final int abc_prepend_shortcut_label = 0x7f0d0012;

    public static final int abc_search_hint = 0x7f0d0013;

    public static final int abc_searchview_description_clear = 0x7f0d0014;

    public static final int abc_searchview_description_query = 0x7f0d0015;

    public static final int abc_searchview_description_search = 0x7f0d0016;

    public static final int abc_searchview_description_submit = 0x7f0d0017;

    public static final int abc_searchview_description_voice = 0x7f0d0018;

    public static final int abc_shareactionprovider_share_with = 0x7f0d0019;

    public static final int abc_shareactionprovider_share_with_application = 0x7f0d001a;

    public static final int abc_toolbar_collapse_description = 0x7f0d001b;

    /**
     * From app_name on, the values skip ranges, for example 0x7f0d0020 then 0x7f0d002d for choose,
     * so an id cannot be worked out from its neighbour.
     */
    public static final int app_name = 0x7f0d0020;

    public static final int choose = 0x7f0d002d;

    public static final int maxImageSelected = 0x7f0d0089;

    public static final int maxVideoSelected = 0x7f0d008a;

    public static final int ok = 0x7f0d009d;

    public static final int outOfLimit = 0x7f0d00a2;

    public static final int permission_not_granted = 0x7f0d00ac;

    public static final int pictures = 0x7f0d00ad;

    public static final int search_menu_title = 0x7f0d00c8;

    public static final int status_bar_notification_info_overflow = 0x7f0d00d8;

    /**
     * txt_MaxNum comes before txt_allowed because uppercase M sorts ahead of lowercase a; their
     * values follow that order, 0x7f0d00e8 then 0x7f0d00ea.
     */
    public static final int txt_MaxNum = 0x7f0d00e8;

    public static final int txt_allowed = 0x7f0d00ea;

    public static final int txt_date = 0x7f0d00ed;

    public static final int txt_done = 0x7f0d00ef;

    /**
     * ViewIds also has a txt_message, with value 0x7f080216 rather than 0x7f0d00f3, so the class
     * prefix decides which value a reference gets.
     */
    public static final int txt_message = 0x7f0d00f3;

    public static final int txt_name = 0x7f0d00f4;

    public static final int txt_selected = 0x7f0d00f7;

    /**
     * video is last by name and holds the largest value, 0x7f0d00fd.
     */
    public static final int video = 0x7f0d00fd;
}
