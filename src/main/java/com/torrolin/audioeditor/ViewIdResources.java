/*
 * Pairs each name with a fixed int through public static final fields alone, with no methods and
 * no mutable state. Because each value is a compile-time constant, Java compilers inline it into
 * every reader, so editing a number here affects callers only after they are rebuilt against it.
 * Values rise with the ASCII order of the names, where digits, uppercase letters and '_' all sort
 * below lowercase letters, so mixed-case names are not grouped as a case-insensitive sort would
 * group them. No value here equals one in StringResources: the largest here, 2131231277, is below
 * the smallest there, 2131558401.
 */
package com.torrolin.audioeditor;

/**
 * Final and made of static members only, so callers read each value through the class name and no
 * subclass can declare a field that hides one of these.
 */
public final class ViewIdResources {

  /**
   * Names that begin with '_' come first, since no name here starts with a digit or uppercase
   * letter; _byte through _short take six consecutive values, 2131230726 to 2131230731.
   */
  public static final int _byte = 2131230726;

  public static final int _double = 2131230727;

  public static final int _float = 2131230728;

  public static final int _integer = 2131230729;

  public static final int _long = 2131230730;

  public static final int _short = 2131230731;

  /**
   * A gap of 34 follows _short: action0 is 2131230765, so a field's value cannot be worked out by
   * counting declarations from the top.
   */
  public static final int action0 = 2131230765;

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

  /**
   * adView, 2131230785, comes before add, 2131230786, because uppercase 'V' has a lower character
   * code than lowercase 'd'; reordering these by a case-insensitive sort would break the rising
   * values.
   */
  public static final int adView = 2131230785;

  public static final int add = 2131230786;

  public static final int alertTitle = 2131230788;

  public static final int always = 2131230791;

  public static final int async = 2131230798;

  public static final int audio_layout = 2131230800;

  public static final int audio_trim_lay = 2131230801;

  public static final int auto = 2131230802;

  public static final int blocking = 2131230806;

  public static final int bottom = 2131230807;

  public static final int browser_actions_header_text = 2131230808;

  public static final int browser_actions_menu_item_icon = 2131230809;

  public static final int browser_actions_menu_item_text = 2131230810;

  public static final int browser_actions_menu_items = 2131230811;

  public static final int browser_actions_menu_view = 2131230812;

  public static final int btn_back = 2131230816;

  public static final int btn_ok = 2131230824;

  public static final int buttonPanel = 2131230827;

  public static final int cancel_action = 2131230831;

  public static final int cbx = 2131230834;

  public static final int center = 2131230835;

  public static final int checkbox = 2131230841;

  public static final int checkbox_loop = 2131230842;

  public static final int chronometer = 2131230845;

  public static final int container = 2131230851;

  public static final int content = 2131230852;

  public static final int contentPanel = 2131230853;

  public static final int coordinator = 2131230855;

  /**
   * custom, customPanel and custom_audio hold 2131230856 to 2131230858 in that order, since 'P'
   * sorts below '_'; each is a separate value despite the shared prefix.
   */
  public static final int custom = 2131230856;

  public static final int customPanel = 2131230857;

  public static final int custom_audio = 2131230858;

  public static final int custom_lay = 2131230859;

  public static final int decor_content_parent = 2131230860;

  public static final int default_activity_button = 2131230861;

  public static final int delete_icon = 2131230863;

  public static final int design_bottom_sheet = 2131230864;

  public static final int design_menu_item_action_area = 2131230865;

  public static final int design_menu_item_action_area_stub = 2131230866;

  public static final int design_menu_item_text = 2131230867;

  public static final int design_navigation_view = 2131230868;

  public static final int edit_icon = 2131230875;

  public static final int edit_icon_lay = 2131230876;

  public static final int edit_query = 2131230877;

  public static final int enable_icon = 2131230879;

  public static final int end = 2131230880;

  public static final int end_padder = 2131230881;

  /**
   * exo_ad_overlay through exo_vr are twenty-four consecutive values, 2131230885 to 2131230908,
   * and the run carries on unbroken into expand_activities_button and expanded_menu at 2131230909
   * and 2131230910.
   */
  public static final int exo_ad_overlay = 2131230885;

  public static final int exo_artwork = 2131230886;

  public static final int exo_buffering = 2131230887;

  public static final int exo_content_frame = 2131230888;

  public static final int exo_controller = 2131230889;

  public static final int exo_controller_placeholder = 2131230890;

  public static final int exo_duration = 2131230891;

  public static final int exo_error_message = 2131230892;

  public static final int exo_ffwd = 2131230893;

  public static final int exo_next = 2131230894;

  public static final int exo_overlay = 2131230895;

  public static final int exo_pause = 2131230896;

  public static final int exo_play = 2131230897;

  public static final int exo_position = 2131230898;

  public static final int exo_prev = 2131230899;

  public static final int exo_progress = 2131230900;

  public static final int exo_progress_placeholder = 2131230901;

  public static final int exo_repeat_toggle = 2131230902;

  public static final int exo_rew = 2131230903;

  public static final int exo_shuffle = 2131230904;

  public static final int exo_shutter = 2131230905;

  public static final int exo_subtitles = 2131230906;

  public static final int exo_track_selection_view = 2131230907;

  public static final int exo_vr = 2131230908;

  public static final int expand_activities_button = 2131230909;

  public static final int expanded_menu = 2131230910;

  public static final int fill = 2131230914;

  public static final int filled = 2131230917;

  public static final int fit = 2131230918;

  public static final int fixed = 2131230919;

  public static final int fixed_height = 2131230920;

  public static final int fixed_width = 2131230921;

  public static final int folderRecyclerView = 2131230926;

  public static final int forever = 2131230928;

  public static final int frame_layout = 2131230933;

  public static final int ghost_view = 2131230937;

  public static final int gradient = 2131230939;

  public static final int grid_text_count = 2131230943;

  public static final int group_divider = 2131230944;

  public static final int header = 2131230945;

  public static final int header_rel = 2131230948;

  public static final int header_text = 2131230949;

  /**
   * headertext, 2131230950, differs from header_text, 2131230949, only by the underscore; the two
   * are distinct constants, and header_text sorts first because '_' is below 't'.
   */
  public static final int headertext = 2131230950;

  public static final int home = 2131230952;

  public static final int ic_audio = 2131230954;

  public static final int icon = 2131230956;

  public static final int icon_group = 2131230957;

  public static final int icon_music = 2131230958;

  public static final int image = 2131230961;

  public static final int img_et_dec = 2131230971;

  public static final int img_et_inc = 2131230972;

  public static final int img_st_dec = 2131230977;

  public static final int img_st_inc = 2131230978;

  public static final int info = 2131230981;

  public static final int italic = 2131230982;

  public static final int item_touch_helper_previous_elevation = 2131230984;

  public static final int iv_back = 2131230985;

  public static final int iv_folder = 2131230986;

  public static final int iv_rec_aud = 2131230987;

  public static final int labeled = 2131230989;

  public static final int largeLabel = 2131230990;

  /**
   * lay_wave at 2131231013 sits 23 above largeLabel at 2131230990, and no field in this class
   * holds any number in between.
   */
  public static final int lay_wave = 2131231013;

  public static final int left = 2131231014;

  public static final int line1 = 2131231015;

  public static final int line3 = 2131231016;

  /**
   * listMode, 2131231018, precedes list_item, 2131231019, because 'M' is below '_', just as
   * llAudioBottom at 2131231021 precedes ll_folder at 2131231022 two fields later.
   */
  public static final int listMode = 2131231018;

  public static final int list_item = 2131231019;

  public static final int llAudioBottom = 2131231021;

  public static final int ll_folder = 2131231022;

  public static final int localAudioRecyclerView = 2131231024;

  public static final int masked = 2131231027;

  public static final int media_actions = 2131231032;

  public static final int message = 2131231033;

  public static final int mhl_folder = 2131231034;

  public static final int mini = 2131231036;

  public static final int mtrl_child_content_container = 2131231044;

  public static final int mtrl_internal_children_alpha_tag = 2131231045;

  public static final int multiply = 2131231046;

  public static final int music_icon = 2131231047;

  public static final int navigation_header_container = 2131231049;

  public static final int never = 2131231050;

  public static final int none = 2131231053;

  public static final int normal = 2131231054;

  public static final int notification_background = 2131231055;

  public static final int notification_main_column = 2131231056;

  public static final int notification_main_column_container = 2131231057;

  public static final int numberpicker_lay = 2131231060;

  public static final int outline = 2131231069;

  public static final int parallax = 2131231072;

  public static final int parentPanel = 2131231075;

  public static final int parent_matrix = 2131231076;

  /**
   * pick_hour, pick_min, pick_msec and pick_sec hold four consecutive values from 2131231080, and
   * picker_lay and pin continue the run to 2131231085; 'msec' sorts before 'sec' because 'm' is
   * below 's', and 'pick_' before 'picker' because '_' is below 'e'.
   */
  public static final int pick_hour = 2131231080;

  public static final int pick_min = 2131231081;

  public static final int pick_msec = 2131231082;

  public static final int pick_sec = 2131231083;

  public static final int picker_lay = 2131231084;

  public static final int pin = 2131231085;

  public static final int progress_circular = 2131231095;

  public static final int progress_horizontal = 2131231096;

  public static final int progress_view = 2131231098;

  public static final int radio = 2131231099;

  public static final int rangeSeekbar5 = 2131231101;

  public static final int right = 2131231106;

  public static final int right_icon = 2131231107;

  public static final int right_side = 2131231108;

  /**
   * rlAudioEdit through rl_rec_aud hold 2131231109 to 2131231112, with the uppercase name first
   * because 'A' sorts below '_'.
   */
  public static final int rlAudioEdit = 2131231109;

  public static final int rl_back = 2131231110;

  public static final int rl_done = 2131231111;

  public static final int rl_rec_aud = 2131231112;

  public static final int rv_folder = 2131231114;

  public static final int save_image_matrix = 2131231115;

  public static final int save_non_transition_alpha = 2131231116;

  public static final int save_scale_type = 2131231117;

  public static final int screen = 2131231120;

  public static final int scrollIndicatorDown = 2131231122;

  public static final int scrollIndicatorUp = 2131231123;

  /**
   * scrollView, 2131231124, precedes scrollable, 2131231125, because uppercase 'V' is below
   * lowercase 'a'.
   */
  public static final int scrollView = 2131231124;

  public static final int scrollable = 2131231125;

  /**
   * search_badge through selected hold 2131231126 to 2131231137, one apart each, so
   * search_src_text, the ninth of them, is 2131231126 plus eight, 2131231134.
   */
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

  public static final int selected = 2131231137;

  public static final int shortcut = 2131231145;

  public static final int smallLabel = 2131231150;

  public static final int snackbar_action = 2131231151;

  public static final int snackbar_text = 2131231152;

  public static final int solid = 2131231155;

  public static final int spacer = 2131231156;

  public static final int spherical_gl_surface_view = 2131231157;

  public static final int split_action_bar = 2131231159;

  public static final int src_atop = 2131231160;

  public static final int src_in = 2131231161;

  public static final int src_over = 2131231162;

  public static final int start = 2131231164;

  public static final int status_bar_latest_event_content = 2131231165;

  public static final int stretch = 2131231168;

  public static final int submenuarrow = 2131231169;

  public static final int submit_area = 2131231170;

  public static final int surface_view = 2131231171;

  public static final int tabMode = 2131231173;

  public static final int tag_transition_group = 2131231179;

  public static final int tag_unhandled_key_event_manager = 2131231180;

  public static final int tag_unhandled_key_listeners = 2131231181;

  /**
   * text, text2, textSpacerNoButtons and textSpacerNoTitle appear in that order because the bare
   * name is a prefix of the others and '2' sorts below 'S'; their values are 2131231182,
   * 2131231183, 2131231185 and 2131231186.
   */
  public static final int text = 2131231182;

  public static final int text2 = 2131231183;

  public static final int textSpacerNoButtons = 2131231185;

  public static final int textSpacerNoTitle = 2131231186;

  /**
   * text_audio through texture_view are eleven consecutive values, 2131231188 to 2131231198;
   * textinput_counter lands after text_start_time because '_' sorts below 'i'.
   */
  public static final int text_audio = 2131231188;

  public static final int text_end_time = 2131231189;

  public static final int text_gap = 2131231190;

  public static final int text_input_password_toggle = 2131231191;

  public static final int text_left = 2131231192;

  public static final int text_right = 2131231193;

  public static final int text_start_time = 2131231194;

  public static final int textinput_counter = 2131231195;

  public static final int textinput_error = 2131231196;

  public static final int textinput_helper_text = 2131231197;

  public static final int texture_view = 2131231198;

  public static final int time = 2131231200;

  public static final int title = 2131231201;

  public static final int titleDividerNoCustom = 2131231202;

  /**
   * title, titleDividerNoCustom and title_template hold 2131231201 to 2131231203 in that order,
   * since 'D' sorts below '_'.
   */
  public static final int title_template = 2131231203;

  public static final int top = 2131231206;

  public static final int topPanel = 2131231207;

  public static final int touch_outside = 2131231208;

  public static final int transition_current_scene = 2131231209;

  public static final int transition_layout_save = 2131231210;

  public static final int transition_position = 2131231211;

  public static final int transition_scene_layoutid_cache = 2131231212;

  public static final int transition_transform = 2131231213;

  public static final int trim_lay = 2131231218;

  public static final int tv_audio_title = 2131231219;

  public static final int tv_count = 2131231220;

  public static final int tv_done = 2131231221;

  public static final int tv_duration = 2131231222;

  public static final int tv_folder = 2131231223;

  public static final int tv_folder_title = 2131231224;

  /**
   * txtAudioCancel through txtDuration hold six consecutive values, 2131231236 to 2131231241, and
   * all sort before txt_end because uppercase letters are below '_'.
   */
  public static final int txtAudioCancel = 2131231236;

  public static final int txtAudioEditTitle = 2131231237;

  public static final int txtAudioPlay = 2131231238;

  public static final int txtAudioRecordTimeUpdate = 2131231239;

  public static final int txtAudioUpload = 2131231240;

  public static final int txtDuration = 2131231241;

  public static final int txt_end = 2131231249;

  public static final int txt_item = 2131231253;

  public static final int txt_no_audio = 2131231255;

  public static final int txt_start = 2131231258;

  public static final int uniform = 2131231262;

  public static final int unlabeled = 2131231263;

  public static final int up = 2131231264;

  /**
   * use_audio_video, 2131231266, is unrelated to use_audio_v in StringResources, whose value is
   * 2131558652; similar names across the two classes carry different numbers.
   */
  public static final int use_audio_video = 2131231266;

  public static final int video_decoder_gl_surface_view = 2131231269;

  public static final int view_offset_helper = 2131231272;

  public static final int visible = 2131231273;

  public static final int when_playing = 2131231274;

  public static final int wrap_content = 2131231276;

  /**
   * Highest value in the class, 2131231277: 277 fields over a span of 552 numbers starting at
   * 2131230726, so roughly half the numbers in the span belong to no field here.
   */
  public static final int zoom = 2131231277;
}
