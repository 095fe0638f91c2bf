/*
 * Names fixed int ids, one public static final constant each. PopupToggleListener passes
 * spinner_popup_layout to findViewById, so these values serve as view ids there. Names run in
 * ASCII order and values rise strictly with them, so none repeat. Several same-prefix runs are
 * contiguous, but gaps between runs mean no id can be worked out from its neighbour.
 */
package app.parcel;

public final class ViewIds {
    /**
     * accessibility_action_clickable_span at 0x7f08000c starts an unbroken run of 33 values that
     * ends at 0x7f08002c with accessibility_custom_action_9.
     */
    public static final int accessibility_action_clickable_span = 0x7f08000c;

    /**
     * The 32 custom action names sort as text, not as numbers, so the suffix is not an offset: _10
     * is 0x7f08000f while _2 is 0x7f080019.
     */
    public static final int accessibility_custom_action_0 = 0x7f08000d;

    public static final int accessibility_custom_action_1 = 0x7f08000e;

    public static final int accessibility_custom_action_10 = 0x7f08000f;

    public static final int accessibility_custom_action_11 = 0x7f080010;

    public static final int accessibility_custom_action_12 = 0x7f080011;

    public static final int accessibility_custom_action_13 = 0x7f080012;

    public static final int accessibility_custom_action_14 = 0x7f080013;

    public static final int accessibility_custom_action_15 = 0x7f080014;

    public static final int accessibility_custom_action_16 = 0x7f080015;

    public static final int accessibility_custom_action_17 = 0x7f080016;

    public static final int accessibility_custom_action_18 = 0x7f080017;

    public static final int accessibility_custom_action_19 = 0x7f080018;

    public static final int accessibility_custom_action_2 = 0x7f080019;

    public static final int accessibility_custom_action_20 = 0x7f08001a;

    public static final int accessibility_custom_action_21 = 0x7f08001b;

    public static final int accessibility_custom_action_22 = 0x7f08001c;

    public static final int accessibility_custom_action_23 = 0x7f08001d;

    public static final int accessibility_custom_action_24 = 0x7f08001e;

    public static final int accessibility_custom_action_25 = 0x7f08001f;

    public static final int accessibility_custom_action_26 = 0x7f080020;

    public static final int accessibility_custom_action_27 = 0x7f080021;

    public static final int accessibility_custom_action_28 = 0x7f080022;

    public static final int accessibility_custom_action_29 = 0x7f080023;

    public static final int accessibility_custom_action_3 = 0x7f080024;

    public static final int accessibility_custom_action_30 = 0x7f080025;

    public static final int accessibility_custom_action_31 = 0x7f080026;

    public static final int accessibility_custom_action_4 = 0x7f080027;

    public static final int accessibility_custom_action_5 = 0x7f080028;

    public static final int accessibility_custom_action_6 = 0x7f080029;

    public static final int accessibility_custom_action_7 = 0x7f08002a;

    public static final int accessibility_custom_action_8 = 0x7f08002b;

    /**
     * _9 closes the run at 0x7f08002c; no constant here holds 0x7f08002d, so action_bar begins a
     * new run.
     */
    public static final int accessibility_custom_action_9 = 0x7f08002c;

    /**
     * action_bar through activity_chooser_view_content hold 19 consecutive values, 0x7f08002e to
     * 0x7f080040.
     */
    public static final int action_bar = 0x7f08002e;

    public static final int action_bar_activity_content = 0x7f08002f;

    public static final int action_bar_container = 0x7f080030;

    public static final int action_bar_root = 0x7f080031;

    public static final int action_bar_spinner = 0x7f080032;

    public static final int action_bar_subtitle = 0x7f080033;

    public static final int action_bar_title = 0x7f080034;

    public static final int action_container = 0x7f080035;

    public static final int action_context_bar = 0x7f080036;

    public static final int action_divider = 0x7f080037;

    public static final int action_image = 0x7f080038;

    public static final int action_menu_divider = 0x7f080039;

    public static final int action_menu_presenter = 0x7f08003a;

    public static final int action_mode_bar = 0x7f08003b;

    public static final int action_mode_bar_stub = 0x7f08003c;

    public static final int action_mode_close_button = 0x7f08003d;

    public static final int action_text = 0x7f08003e;

    public static final int actions = 0x7f08003f;

    public static final int activity_chooser_view_content = 0x7f080040;

    /**
     * After that run the values jump: add is 0x7f080042, alertTitle 0x7f080044 and async
     * 0x7f08004e.
     */
    public static final int add = 0x7f080042;

    public static final int alertTitle = 0x7f080044;

    public static final int async = 0x7f08004e;

    public static final int background_relativeLayout = 0x7f080054;

    public static final int blocking = 0x7f080056;

    public static final int bottom = 0x7f080057;

    public static final int btn_ok = 0x7f080068;

    public static final int buttonPanel = 0x7f08006b;

    public static final int checkbox = 0x7f080079;

    public static final int checked = 0x7f08007b;

    public static final int chronometer = 0x7f08007d;

    public static final int content = 0x7f080084;

    public static final int contentPanel = 0x7f080085;

    public static final int custom = 0x7f080088;

    public static final int customPanel = 0x7f080089;

    public static final int decor_content_parent = 0x7f08008c;

    public static final int default_activity_button = 0x7f08008d;

    public static final int dialog_button = 0x7f080095;

    public static final int dialog_layout = 0x7f080096;

    public static final int done_textView = 0x7f080098;

    public static final int edit_query = 0x7f08009d;

    public static final int effects_rv_images = 0x7f08009e;

    public static final int end = 0x7f0800a0;

    public static final int expand_activities_button = 0x7f0800bd;

    public static final int expanded_menu = 0x7f0800be;

    public static final int extra_imageView = 0x7f0800bf;

    public static final int forever = 0x7f0800d0;

    public static final int glide_custom_view_target_tag = 0x7f0800da;

    public static final int group_divider = 0x7f0800e0;

    public static final int header_layout = 0x7f0800e3;

    public static final int home = 0x7f0800e8;

    public static final int icon = 0x7f0800ec;

    public static final int icon_group = 0x7f0800ed;

    /**
     * image and the three imageTextView_ constants fill 0x7f0800f1 to 0x7f0800f4 in a row; image
     * sorts first because it is a prefix of the others.
     */
    public static final int image = 0x7f0800f1;

    public static final int imageTextView_imageView = 0x7f0800f2;

    public static final int imageTextView_mainRel = 0x7f0800f3;

    public static final int imageTextView_textView = 0x7f0800f4;

    public static final int info = 0x7f080105;

    public static final int italic = 0x7f080106;

    public static final int item_touch_helper_previous_elevation = 0x7f080108;

    public static final int lay_Header = 0x7f080110;

    public static final int left = 0x7f080126;

    public static final int line1 = 0x7f080127;

    public static final int line3 = 0x7f080128;

    /**
     * listMode precedes list_item because uppercase M sorts before the underscore.
     */
    public static final int listMode = 0x7f08012a;

    public static final int list_item = 0x7f08012b;

    /**
     * The four mediaPicker_ constants are consecutive, 0x7f080134 to 0x7f080137, in the order
     * back_button, folder_layout, images_layout, loading_progressbar.
     */
    public static final int mediaPicker_back_button = 0x7f080134;

    public static final int mediaPicker_folder_layout = 0x7f080135;

    public static final int mediaPicker_images_layout = 0x7f080136;

    public static final int mediaPicker_loading_progressbar = 0x7f080137;

    public static final int message = 0x7f080139;

    public static final int msg_textView = 0x7f080143;

    public static final int multiply = 0x7f080146;

    public static final int none = 0x7f08014d;

    public static final int normal = 0x7f08014e;

    /**
     * The three notification_ constants take 0x7f08014f to 0x7f080151 in a row, with
     * main_column_container after its prefix main_column.
     */
    public static final int notification_background = 0x7f08014f;

    public static final int notification_main_column = 0x7f080150;

    public static final int notification_main_column_container = 0x7f080151;

    public static final int off = 0x7f080155;

    public static final int on = 0x7f080159;

    public static final int overlay_imageView = 0x7f08015e;

    public static final int panelCount_textView = 0x7f08015f;

    /**
     * parentImageTextView_mainRel precedes parentImageView_mainRel because T sorts before V at the
     * first character where they differ.
     */
    public static final int parentImageTextView_mainRel = 0x7f080161;

    public static final int parentImageView_mainRel = 0x7f080162;

    public static final int parentPanel = 0x7f080163;

    public static final int progress_circular = 0x7f080177;

    public static final int progress_horizontal = 0x7f080178;

    public static final int radio = 0x7f08017b;

    public static final int right = 0x7f080182;

    public static final int right_icon = 0x7f080183;

    public static final int right_side = 0x7f080184;

    public static final int screen = 0x7f080190;

    public static final int scrollIndicatorDown = 0x7f080192;

    public static final int scrollIndicatorUp = 0x7f080193;

    public static final int scrollView = 0x7f080194;

    /**
     * search_badge through search_voice_btn take ten consecutive values, 0x7f080196 to 0x7f08019f,
     * and select_dialog_listview continues the run at 0x7f0801a0.
     */
    public static final int search_badge = 0x7f080196;

    public static final int search_bar = 0x7f080197;

    public static final int search_button = 0x7f080198;

    public static final int search_close_btn = 0x7f080199;

    public static final int search_edit_frame = 0x7f08019a;

    public static final int search_go_btn = 0x7f08019b;

    public static final int search_mag_icon = 0x7f08019c;

    public static final int search_plate = 0x7f08019d;

    public static final int search_src_text = 0x7f08019e;

    public static final int search_voice_btn = 0x7f08019f;

    public static final int select_dialog_listview = 0x7f0801a0;

    /**
     * selected_checkbox follows select_dialog_listview because the underscore after select sorts
     * before e; no constant here holds 0x7f0801a1, the value between them.
     */
    public static final int selected_checkbox = 0x7f0801a2;

    public static final int selected_layout = 0x7f0801a3;

    public static final int selected_recycler_layout = 0x7f0801a4;

    public static final int selected_textView = 0x7f0801a5;

    public static final int short_spinner = 0x7f0801a8;

    public static final int shortcut = 0x7f0801a9;

    public static final int spacer = 0x7f0801b4;

    /**
     * PopupToggleListener looks up this id on every click to show or hide the popup layout.
     */
    public static final int spinner_popup_layout = 0x7f0801b6;

    public static final int split_action_bar = 0x7f0801b7;

    public static final int src_atop = 0x7f0801b8;

    public static final int src_in = 0x7f0801b9;

    public static final int src_over = 0x7f0801ba;

    public static final int start = 0x7f0801bc;

    public static final int submenuarrow = 0x7f0801c1;

    public static final int submit_area = 0x7f0801c2;

    public static final int tabMode = 0x7f0801c5;

    /**
     * The eight tag_ constants and the five text constants after them form one run of 13 values,
     * 0x7f0801c6 to 0x7f0801d2.
     */
    public static final int tag_accessibility_actions = 0x7f0801c6;

    public static final int tag_accessibility_clickable_spans = 0x7f0801c7;

    public static final int tag_accessibility_heading = 0x7f0801c8;

    public static final int tag_accessibility_pane_title = 0x7f0801c9;

    public static final int tag_screen_reader_focusable = 0x7f0801ca;

    public static final int tag_transition_group = 0x7f0801cb;

    public static final int tag_unhandled_key_event_manager = 0x7f0801cc;

    public static final int tag_unhandled_key_listeners = 0x7f0801cd;

    /**
     * text2 sits between text and textHeader because the digit 2 sorts before any letter.
     */
    public static final int text = 0x7f0801ce;

    public static final int text2 = 0x7f0801cf;

    public static final int textHeader = 0x7f0801d0;

    public static final int textSpacerNoButtons = 0x7f0801d1;

    public static final int textSpacerNoTitle = 0x7f0801d2;

    public static final int time = 0x7f0801e0;

    /**
     * title and its three longer forms run 0x7f0801e1 to 0x7f0801e4, right after time at
     * 0x7f0801e0; titleDividerNoCustom precedes title_template because D sorts before the
     * underscore.
     */
    public static final int title = 0x7f0801e1;

    public static final int titleDividerNoCustom = 0x7f0801e2;

    public static final int title_template = 0x7f0801e3;

    public static final int title_textView = 0x7f0801e4;

    public static final int top = 0x7f0801e6;

    public static final int topPanel = 0x7f0801e7;

    /**
     * StringIds.txt_message has the same name but not this value, 0x7f0d00f3 against 0x7f080216,
     * so a reference must name the right class.
     */
    public static final int txt_message = 0x7f080216;

    public static final int unchecked = 0x7f08021d;

    public static final int uniform = 0x7f08021e;

    public static final int up = 0x7f080220;

    public static final int viewButton_imageView = 0x7f080226;

    public static final int view_linearLayout = 0x7f080227;

    /**
     * wrap_content is last by name and holds the largest value, 0x7f08022c.
     */
    public static final int wrap_content = 0x7f08022c;
}
