/*
 * Gives each name a fixed int through public static final fields alone, with no methods and no
 * mutable state, so nothing here runs when a value is read. Each field is a primitive constant set
 * from a literal, so Java compilers copy its value into every class that reads it, and a changed
 * number reaches those callers only once they are recompiled as well. Fields follow the ASCII
 * order of their names, and their values rise in that same order with gaps, so no value can be
 * worked out from a neighbour's.
 */
package com.torrolin.audioeditor;

/**
 * Declared final so no subclass can add fields that hide these names; every member is static, so
 * an instance would carry nothing of use and callers read the fields through the class name.
 */
public final class StringResources {

  /**
   * Lowest value in the class, 2131558401; each of the next twenty-six fields adds exactly one,
   * ending at 2131558427 for abc_toolbar_collapse_description.
   */
  public static final int abc_action_bar_home_description = 2131558401;

  public static final int abc_action_bar_up_description = 2131558402;

  public static final int abc_action_menu_overflow_description = 2131558403;

  public static final int abc_action_mode_done = 2131558404;

  public static final int abc_activity_chooser_view_see_all = 2131558405;

  public static final int abc_activitychooserview_choose_application = 2131558406;

  public static final int abc_capital_off = 2131558407;

  public static final int abc_capital_on = 2131558408;

  public static final int abc_menu_alt_shortcut_label = 2131558409;

  public static final int abc_menu_ctrl_shortcut_label = 2131558410;

  public static final int abc_menu_delete_shortcut_label = 2131558411;

  public static final int abc_menu_enter_shortcut_label = 2131558412;

  public static final int abc_menu_function_shortcut_label = 2131558413;

  public static final int abc_menu_meta_shortcut_label = 2131558414;

  public static final int abc_menu_shift_shortcut_label = 2131558415;

  public static final int abc_menu_space_shortcut_label = 2131558416;

  public static final int abc_menu_sym_shortcut_label = 2131558417;

  public static final int abc_prepend_shortcut_label = 2131558418;

  public static final int abc_search_hint = 2131558419;

  public static final int abc_searchview_description_clear = 2131558420;

  public static final int abc_searchview_description_query = 2131558421;

  public static final int abc_searchview_description_search = 2131558422;

  public static final int abc_searchview_description_submit = 2131558423;

  public static final int abc_searchview_description_voice = 2131558424;

  public static final int abc_shareactionprovider_share_with = 2131558425;

  public static final int abc_shareactionprovider_share_with_application = 2131558426;

  public static final int abc_toolbar_collapse_description = 2131558427;

  /**
   * The first gap: 2131558427 on the field above jumps to 2131558431 here, so stepping by one from
   * the lowest value lands on numbers that no field in this class holds.
   */
  public static final int app_ad_id = 2131558431;

  public static final int app_name = 2131558432;

  /**
   * appbar_scrolling_view_behavior sorts after app_name because '_' has a lower character code
   * than 'b', and its value, 2131558434, is likewise the larger of the two.
   */
  public static final int appbar_scrolling_view_behavior = 2131558434;

  public static final int banner_ad_unit_id = 2131558437;

  public static final int bottom_sheet_behavior = 2131558440;

  public static final int character_counter_content_description = 2131558443;

  public static final int character_counter_pattern = 2131558444;

  public static final int choose_music = 2131558447;

  public static final int choose_time = 2131558448;

  public static final int common_google_play_services_unknown_issue = 2131558449;

  public static final int end_time = 2131558464;

  /**
   * From here to exo_track_unknown, forty fields take forty consecutive values, 2131558471 through
   * 2131558510, so inside this block a field's value equals 2131558471 plus its position counted
   * from zero.
   */
  public static final int exo_controls_fastforward_description = 2131558471;

  public static final int exo_controls_fullscreen_description = 2131558472;

  public static final int exo_controls_hide = 2131558473;

  public static final int exo_controls_next_description = 2131558474;

  public static final int exo_controls_pause_description = 2131558475;

  public static final int exo_controls_play_description = 2131558476;

  public static final int exo_controls_previous_description = 2131558477;

  public static final int exo_controls_repeat_all_description = 2131558478;

  public static final int exo_controls_repeat_off_description = 2131558479;

  public static final int exo_controls_repeat_one_description = 2131558480;

  public static final int exo_controls_rewind_description = 2131558481;

  public static final int exo_controls_show = 2131558482;

  public static final int exo_controls_shuffle_off_description = 2131558483;

  public static final int exo_controls_shuffle_on_description = 2131558484;

  public static final int exo_controls_stop_description = 2131558485;

  public static final int exo_controls_vr_description = 2131558486;

  public static final int exo_download_completed = 2131558487;

  public static final int exo_download_description = 2131558488;

  public static final int exo_download_downloading = 2131558489;

  public static final int exo_download_failed = 2131558490;

  public static final int exo_download_notification_channel_name = 2131558491;

  public static final int exo_download_removing = 2131558492;

  public static final int exo_item_list = 2131558493;

  public static final int exo_track_bitrate = 2131558494;

  public static final int exo_track_mono = 2131558495;

  public static final int exo_track_resolution = 2131558496;

  public static final int exo_track_role_alternate = 2131558497;

  public static final int exo_track_role_closed_captions = 2131558498;

  public static final int exo_track_role_commentary = 2131558499;

  public static final int exo_track_role_supplementary = 2131558500;

  public static final int exo_track_selection_auto = 2131558501;

  public static final int exo_track_selection_none = 2131558502;

  public static final int exo_track_selection_title_audio = 2131558503;

  public static final int exo_track_selection_title_text = 2131558504;

  public static final int exo_track_selection_title_video = 2131558505;

  public static final int exo_track_stereo = 2131558506;

  public static final int exo_track_surround = 2131558507;

  public static final int exo_track_surround_5_point_1 = 2131558508;

  public static final int exo_track_surround_7_point_1 = 2131558509;

  public static final int exo_track_unknown = 2131558510;

  public static final int fab_transformation_scrim_behavior = 2131558512;

  public static final int fab_transformation_sheet_behavior = 2131558513;

  public static final int hide_bottom_view_on_scroll_behavior = 2131558527;

  public static final int hour_txt = 2131558528;

  public static final int loop = 2131558536;

  public static final int min_txt = 2131558539;

  public static final int msec_txt = 2131558542;

  /**
   * msec_txt1 is its own constant, 2131558543, one above msec_txt at 2131558542; the two names are
   * not aliases and cannot be swapped for each other.
   */
  public static final int msec_txt1 = 2131558543;

  public static final int mtrl_chip_close_icon_content_description = 2131558544;

  public static final int no_saved_audio = 2131558550;

  public static final int ok = 2131558557;

  public static final int password_toggle_content_description = 2131558563;

  public static final int path_password_eye = 2131558564;

  public static final int path_password_eye_mask_strike_through = 2131558565;

  public static final int path_password_eye_mask_visible = 2131558566;

  public static final int path_password_strike_through = 2131558567;

  /**
   * s1 through s7 hold seven consecutive values, 2131558588 to 2131558594, so s4 is 2131558588
   * plus three, 2131558591.
   */
  public static final int s1 = 2131558588;

  public static final int s2 = 2131558589;

  public static final int s3 = 2131558590;

  public static final int s4 = 2131558591;

  public static final int s5 = 2131558592;

  public static final int s6 = 2131558593;

  public static final int s7 = 2131558594;

  /**
   * search_menu_title comes after s7 rather than before s1 because the digits '1' to '7' sort
   * below 'e'; its value, 2131558600, keeps the rising order.
   */
  public static final int search_menu_title = 2131558600;

  public static final int sec_txt = 2131558601;

  public static final int start_time = 2131558615;

  public static final int status_bar_notification_info_overflow = 2131558616;

  public static final int txt_defalut = 2131558638;

  public static final int use_audio_v = 2131558652;

  public static final int vw_confirm = 2131558656;

  public static final int vw_no_audio_play_app = 2131558657;

  /**
   * Highest value in the class, 2131558658: 110 fields spread over a span of 258 numbers, so every
   * value is distinct but most numbers in the span belong to no field.
   */
  public static final int vw_up_to_max = 2131558658;
}
