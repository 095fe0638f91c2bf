/*
 * Holds int identifiers as public static final fields, with no methods and no instances. Most get
 * their value in the field declaration; nine are left blank and filled in by the static
 * initializer at the end. Callers read them by name as fixed keys.
 */
package resource.ids;

/**
 * Resource ids of views and view tags.
 */
public final class ResourceIds {

    /**
     * A blank final field, which the static block must assign exactly once; leaving it unassigned
     * or assigning it twice fails to compile.
     */
    public static final int viewButton_imageView;

    public static final int parentImageView_mainRel;

    public static final int imageTextView_imageView;

    public static final int overlay_imageView;

    /**
     * A constant initializer makes this a compile-time constant, which the compiler copies into
     * every class that reads it, so changing the value here also requires rebuilding those
     * readers.
     */
    public static final int glide_custom_view_target_tag = 2131230938;

    public static final int parentImageTextView_mainRel;

    public static final int imageTextView_textView;

    /**
     * No two fields in this class share a value, e.g. content is 2131230852 and contentPanel is
     * 2131230853, so an id compared against these fields matches at most one name.
     */
    public static final int content = 2131230852;

    public static final int extra_imageView;

    public static final int selected_checkbox;

    public static final int imageTextView_mainRel;

    /**
     * The accessibility fields occupy the unbroken run 2131230732 to 2131230764, thirty-three
     * values in all.
     */
    public static final int accessibility_action_clickable_span = 2131230732;

    public static final int accessibility_custom_action_0 = 2131230733;

    public static final int accessibility_custom_action_1 = 2131230734;

    public static final int accessibility_custom_action_10 = 2131230735;

    public static final int accessibility_custom_action_11 = 2131230736;

    public static final int accessibility_custom_action_12 = 2131230737;

    public static final int accessibility_custom_action_13 = 2131230738;

    public static final int accessibility_custom_action_14 = 2131230739;

    public static final int accessibility_custom_action_15 = 2131230740;

    public static final int accessibility_custom_action_16 = 2131230741;

    public static final int accessibility_custom_action_17 = 2131230742;

    public static final int accessibility_custom_action_18 = 2131230743;

    public static final int accessibility_custom_action_19 = 2131230744;

    /**
     * Values follow the names' character order, not their numeric suffix: _2 is 2131230745, not
     * 2131230733 + 2, because _10 through _19 sort before it, so an action id cannot be computed
     * from a base plus an index and must be looked up by name.
     */
    public static final int accessibility_custom_action_2 = 2131230745;

    public static final int accessibility_custom_action_20 = 2131230746;

    public static final int accessibility_custom_action_21 = 2131230747;

    public static final int accessibility_custom_action_22 = 2131230748;

    public static final int accessibility_custom_action_23 = 2131230749;

    public static final int accessibility_custom_action_24 = 2131230750;

    public static final int accessibility_custom_action_25 = 2131230751;

    public static final int accessibility_custom_action_26 = 2131230752;

    public static final int accessibility_custom_action_27 = 2131230753;

    public static final int accessibility_custom_action_28 = 2131230754;

    public static final int accessibility_custom_action_29 = 2131230755;

    public static final int accessibility_custom_action_3 = 2131230756;

    public static final int accessibility_custom_action_30 = 2131230757;

    public static final int accessibility_custom_action_31 = 2131230758;

    public static final int accessibility_custom_action_4 = 2131230759;

    public static final int accessibility_custom_action_5 = 2131230760;

    public static final int accessibility_custom_action_6 = 2131230761;

    public static final int accessibility_custom_action_7 = 2131230762;

    public static final int accessibility_custom_action_8 = 2131230763;

    public static final int accessibility_custom_action_9 = 2131230764;

    /**
     * Across the class, values rise with the names' character order but leave gaps, e.g. no field
     * holds 2131230765 between the last accessibility id and action_bar, so looping from the
     * lowest to the highest value would hit numbers with no field here.
     */
    public static final int action_bar = 2131230766;

    public static final int action_bar_activity_content = 2131230767;

    public static final int action_bar_container = 2131230768;

    public static final int action_bar_root = 2131230769;

    public static final int action_bar_spinner = 2131230770;

    public static final int action_bar_subtitle = 2131230771;

    public static final int action_bar_title = 2131230772;

    public static final int action_container = 2131230773;

    public static final int action_context_bar = 2131230774;

    public static final int action_divider = 2131230775;

    public static final int action_image = 2131230776;

    public static final int action_menu_divider = 2131230777;

    public static final int action_menu_presenter = 2131230778;

    public static final int action_mode_bar = 2131230779;

    public static final int action_mode_bar_stub = 2131230780;

    public static final int action_mode_close_button = 2131230781;

    public static final int action_text = 2131230782;

    public static final int actions = 2131230783;

    public static final int activity_chooser_view_content = 2131230784;

    public static final int add = 2131230786;

    public static final int alertTitle = 2131230788;

    public static final int async = 2131230798;

    public static final int blocking = 2131230806;

    public static final int bottom = 2131230807;

    public static final int buttonPanel = 2131230827;

    public static final int checkbox = 2131230841;

    public static final int checked = 2131230843;

    public static final int chronometer = 2131230845;

    public static final int contentPanel = 2131230853;

    public static final int custom = 2131230856;

    public static final int customPanel = 2131230857;

    public static final int decor_content_parent = 2131230860;

    public static final int default_activity_button = 2131230861;

    public static final int dialog_button = 2131230869;

    public static final int edit_query = 2131230877;

    public static final int effects_rv_images = 2131230878;

    public static final int end = 2131230880;

    public static final int expand_activities_button = 2131230909;

    public static final int expanded_menu = 2131230910;

    public static final int forever = 2131230928;

    public static final int group_divider = 2131230944;

    public static final int home = 2131230952;

    public static final int icon = 2131230956;

    public static final int icon_group = 2131230957;

    public static final int image = 2131230961;

    public static final int info = 2131230981;

    public static final int italic = 2131230982;

    public static final int item_touch_helper_previous_elevation = 2131230984;

    public static final int left = 2131231014;

    /**
     * line1 is 2131231015 and line3 is 2131231016; no line2 field exists, so the suffix cannot be
     * used to derive a value.
     */
    public static final int line1 = 2131231015;

    public static final int line3 = 2131231016;

    public static final int listMode = 2131231018;

    public static final int list_item = 2131231019;

    public static final int message = 2131231033;

    public static final int multiply = 2131231046;

    public static final int none = 2131231053;

    public static final int normal = 2131231054;

    public static final int notification_background = 2131231055;

    public static final int notification_main_column = 2131231056;

    public static final int notification_main_column_container = 2131231057;

    public static final int off = 2131231061;

    public static final int on = 2131231065;

    public static final int parentPanel = 2131231075;

    public static final int progress_circular = 2131231095;

    public static final int progress_horizontal = 2131231096;

    public static final int radio = 2131231099;

    public static final int right = 2131231106;

    public static final int right_icon = 2131231107;

    public static final int right_side = 2131231108;

    public static final int screen = 2131231120;

    public static final int scrollIndicatorDown = 2131231122;

    public static final int scrollIndicatorUp = 2131231123;

    public static final int scrollView = 2131231124;

    public static final int search_badge = 2131231126;

    public static final int search_bar = 2131231127;

    public static final int search_button = 2131231128;

    public static final int search_close_btn = 2131231129;

    public static final int search_edit_frame = 2131231130;

    public static final int search_go_btn = 2131231131;

    public static final int search_mag_icon = 2131231132;

    public static final int search_plate = 2131231133;

    public static final int search_src_text = 2131231134;

    public static final int search_voice_btn = 2131231135;

    public static final int select_dialog_listview = 2131231136;

    public static final int shortcut = 2131231145;

    public static final int spacer = 2131231156;

    public static final int split_action_bar = 2131231159;

    public static final int src_atop = 2131231160;

    public static final int src_in = 2131231161;

    public static final int src_over = 2131231162;

    public static final int start = 2131231164;

    public static final int submenuarrow = 2131231169;

    public static final int submit_area = 2131231170;

    public static final int tabMode = 2131231173;

    /**
     * The tag_ fields form the unbroken run 2131231174 to 2131231181.
     */
    public static final int tag_accessibility_actions = 2131231174;

    public static final int tag_accessibility_clickable_spans = 2131231175;

    public static final int tag_accessibility_heading = 2131231176;

    public static final int tag_accessibility_pane_title = 2131231177;

    public static final int tag_screen_reader_focusable = 2131231178;

    public static final int tag_transition_group = 2131231179;

    public static final int tag_unhandled_key_event_manager = 2131231180;

    public static final int tag_unhandled_key_listeners = 2131231181;

    /**
     * text and text2 are consecutive, and 2131231184 is skipped before textSpacerNoButtons.
     */
    public static final int text = 2131231182;

    public static final int text2 = 2131231183;

    public static final int textSpacerNoButtons = 2131231185;

    public static final int textSpacerNoTitle = 2131231186;

    public static final int time = 2131231200;

    public static final int title = 2131231201;

    public static final int titleDividerNoCustom = 2131231202;

    public static final int title_template = 2131231203;

    public static final int top = 2131231206;

    public static final int topPanel = 2131231207;

    public static final int unchecked = 2131231261;

    public static final int uniform = 2131231262;

    public static final int up = 2131231264;

    /**
     * Highest value in the class; every other field is smaller.
     */
    public static final int wrap_content = 2131231276;

    // Assigned at class initialization, so these are not compile-time constants.
    static {
        // These nine are not constant expressions, so they cannot serve as switch case labels the
        // way fields such as content can; readers fetch them at runtime, so changing a value here
        // takes effect without rebuilding them, and the order of assignments does not matter
        // because none reads another.
        extra_imageView = 2131230911;
        imageTextView_imageView = 2131230962;
        imageTextView_mainRel = 2131230963;
        imageTextView_textView = 2131230964;
        overlay_imageView = 2131231070;
        parentImageTextView_mainRel = 2131231073;
        parentImageView_mainRel = 2131231074;
        selected_checkbox = 2131231138;
        viewButton_imageView = 2131231270;
    }

}
