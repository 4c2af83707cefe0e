/*
 * Maps each string resource name to a fixed int id, so other code can name a string with a checked
 * Java identifier instead of a bare number. The text itself is not held here; it is looked up
 * through the Android resource system using the id. Every member is a public static final int with
 * a literal initializer, and no code here reads or writes them. So there is no shared mutable
 * state and no call order to respect. The 307 ids form one gap-free run from 2131755008 to
 * 2131755314, with no value repeated.
 */
package com.braravio.audiolibrary;

/**
 * The class is final and its only constructor is private, so it can be neither subclassed nor
 * instantiated from outside, and its members are reached as static fields. The dollar sign is a
 * legal identifier character and is part of the class name as written, so references must spell it
 * exactly.
 */
public final class R$string {
  /**
   * This is the first of the alphabetically ordered run and serves as its base. Each later field,
   * up to v7_preference_on, is exactly one greater than the field before it. A field's value is
   * therefore 2131755010 plus its zero-based position; for example, app_name is at position 27 and
   * holds 2131755037.
   */
  public static final int abc_action_bar_home_description = 2131755010;
  
  /**
   * Each field is a static final int initialised by a literal, which makes it a compile-time
   * constant. The Java compiler copies the number into every class that reads it, so changing a
   * value here has no effect on those callers until they are compiled again.
   */
  public static final int abc_action_bar_up_description = 2131755011;
  
  /**
   * Because they are constants, these names can also serve as case labels in a switch over an int
   * id. Such a switch compiles only while its labels are distinct, and that holds here because no
   * two fields share a value.
   */
  public static final int abc_action_menu_overflow_description = 2131755012;
  
  public static final int abc_action_mode_done = 2131755013;
  
  /**
   * The abc_ entries occupy 2131755010 through 2131755036, which is 27 consecutive values. The
   * group ends one below app_name.
   */
  public static final int abc_activity_chooser_view_see_all = 2131755014;
  
  public static final int abc_activitychooserview_choose_application = 2131755015;
  
  public static final int abc_capital_off = 2131755016;
  
  public static final int abc_capital_on = 2131755017;
  
  public static final int abc_menu_alt_shortcut_label = 2131755018;
  
  public static final int abc_menu_ctrl_shortcut_label = 2131755019;
  
  public static final int abc_menu_delete_shortcut_label = 2131755020;
  
  public static final int abc_menu_enter_shortcut_label = 2131755021;
  
  public static final int abc_menu_function_shortcut_label = 2131755022;
  
  public static final int abc_menu_meta_shortcut_label = 2131755023;
  
  public static final int abc_menu_shift_shortcut_label = 2131755024;
  
  public static final int abc_menu_space_shortcut_label = 2131755025;
  
  public static final int abc_menu_sym_shortcut_label = 2131755026;
  
  public static final int abc_prepend_shortcut_label = 2131755027;
  
  public static final int abc_search_hint = 2131755028;
  
  public static final int abc_searchview_description_clear = 2131755029;
  
  public static final int abc_searchview_description_query = 2131755030;
  
  public static final int abc_searchview_description_search = 2131755031;
  
  public static final int abc_searchview_description_submit = 2131755032;
  
  public static final int abc_searchview_description_voice = 2131755033;
  
  public static final int abc_shareactionprovider_share_with = 2131755034;
  
  public static final int abc_shareactionprovider_share_with_application = 2131755035;
  
  public static final int abc_toolbar_collapse_description = 2131755036;
  
  /**
   * Each value is fixed by its own initializer, not by where the declaration sits. Moving or
   * inserting a field therefore does not renumber its neighbours; app_name stays 2131755037
   * wherever it is placed in the class.
   */
  public static final int app_name = 2131755037;
  
  public static final int appbar_scrolling_view_behavior = 2131755038;
  
  public static final int auto_close = 2131755039;
  
  public static final int bottom_sheet_behavior = 2131755040;
  
  /**
   * The type is plain int, so the compiler cannot tell one of these ids from any other int.
   * Passing cancel_button where a different kind of resource id is expected still compiles, and
   * the compiler cannot catch the mix-up.
   */
  public static final int cancel_button = 2131755041;
  
  public static final int character_counter_content_description = 2131755042;
  
  public static final int character_counter_overflowed_content_description = 2131755043;
  
  public static final int character_counter_pattern = 2131755044;
  
  public static final int chip_text = 2131755045;
  
  public static final int clear_text_end_icon_content_description = 2131755046;
  
  public static final int confirm_cancel = 2131755047;
  
  public static final int copy = 2131755048;
  
  /**
   * Short names such as db carry no hint of the text they select. The only fact fixed here is the
   * id, 2131755049, which is 39 past the first entry.
   */
  public static final int db = 2131755049;
  
  public static final int default_notification_channel_name = 2131755050;
  
  public static final int edit_button = 2131755051;
  
  public static final int encoding_title = 2131755052;
  
  public static final int error_icon_content_description = 2131755053;
  
  public static final int expand_button_title = 2131755054;
  
  public static final int exposed_dropdown_menu_content_description = 2131755055;
  
  public static final int fab_transformation_scrim_behavior = 2131755056;
  
  public static final int fab_transformation_sheet_behavior = 2131755057;
  
  public static final int hide_bottom_view_on_scroll_behavior = 2131755058;
  
  public static final int hold_by_bluetooth = 2131755059;
  
  public static final int hold_by_call = 2131755060;
  
  public static final int home_sd_path = 2131755061;
  
  public static final int home_tab_player = 2131755062;
  
  public static final int home_tab_record = 2131755063;
  
  public static final int icon_content_description = 2131755064;
  
  public static final int menu_search = 2131755065;
  
  public static final int mic_muted_error = 2131755066;
  
  public static final int mic_muted_pie = 2131755067;
  
  public static final int mic_paused = 2131755068;
  
  /**
   * The mr_ entries run contiguously from 2131755069 to 2131755092. The prefix groups them only
   * through alphabetical order, and nothing in this class treats them as a block.
   */
  public static final int mr_button_content_description = 2131755069;
  
  public static final int mr_cast_button_connected = 2131755070;
  
  public static final int mr_cast_button_connecting = 2131755071;
  
  public static final int mr_cast_button_disconnected = 2131755072;
  
  public static final int mr_cast_dialog_title_view_placeholder = 2131755073;
  
  public static final int mr_chooser_searching = 2131755074;
  
  public static final int mr_chooser_title = 2131755075;
  
  public static final int mr_controller_album_art = 2131755076;
  
  public static final int mr_controller_casting_screen = 2131755077;
  
  public static final int mr_controller_close_description = 2131755078;
  
  public static final int mr_controller_collapse_group = 2131755079;
  
  public static final int mr_controller_disconnect = 2131755080;
  
  public static final int mr_controller_expand_group = 2131755081;
  
  public static final int mr_controller_no_info_available = 2131755082;
  
  public static final int mr_controller_no_media_selected = 2131755083;
  
  public static final int mr_controller_pause = 2131755084;
  
  public static final int mr_controller_play = 2131755085;
  
  public static final int mr_controller_stop = 2131755086;
  
  public static final int mr_controller_stop_casting = 2131755087;
  
  public static final int mr_controller_volume_slider = 2131755088;
  
  public static final int mr_dialog_groupable_header = 2131755089;
  
  public static final int mr_dialog_transferable_header = 2131755090;
  
  public static final int mr_system_route_name = 2131755091;
  
  public static final int mr_user_route_category_name = 2131755092;
  
  /**
   * The mtrl_ group spans 2131755093 to 2131755126, which is 34 consecutive ids. Its picker
   * members sort together because their names share the mtrl_picker_ prefix.
   */
  public static final int mtrl_badge_numberless_content_description = 2131755093;
  
  public static final int mtrl_chip_close_icon_content_description = 2131755094;
  
  public static final int mtrl_exceed_max_badge_number_suffix = 2131755095;
  
  public static final int mtrl_picker_a11y_next_month = 2131755096;
  
  public static final int mtrl_picker_a11y_prev_month = 2131755097;
  
  public static final int mtrl_picker_announce_current_selection = 2131755098;
  
  public static final int mtrl_picker_cancel = 2131755099;
  
  public static final int mtrl_picker_confirm = 2131755100;
  
  public static final int mtrl_picker_date_header_selected = 2131755101;
  
  public static final int mtrl_picker_date_header_title = 2131755102;
  
  public static final int mtrl_picker_date_header_unselected = 2131755103;
  
  public static final int mtrl_picker_day_of_week_column_header = 2131755104;
  
  public static final int mtrl_picker_invalid_format = 2131755105;
  
  public static final int mtrl_picker_invalid_format_example = 2131755106;
  
  public static final int mtrl_picker_invalid_format_use = 2131755107;
  
  public static final int mtrl_picker_invalid_range = 2131755108;
  
  public static final int mtrl_picker_navigate_to_year_description = 2131755109;
  
  public static final int mtrl_picker_out_of_range = 2131755110;
  
  public static final int mtrl_picker_range_header_only_end_selected = 2131755111;
  
  public static final int mtrl_picker_range_header_only_start_selected = 2131755112;
  
  public static final int mtrl_picker_range_header_selected = 2131755113;
  
  public static final int mtrl_picker_range_header_title = 2131755114;
  
  public static final int mtrl_picker_range_header_unselected = 2131755115;
  
  public static final int mtrl_picker_save = 2131755116;
  
  public static final int mtrl_picker_text_input_date_hint = 2131755117;
  
  public static final int mtrl_picker_text_input_date_range_end_hint = 2131755118;
  
  public static final int mtrl_picker_text_input_date_range_start_hint = 2131755119;
  
  public static final int mtrl_picker_text_input_day_abbr = 2131755120;
  
  public static final int mtrl_picker_text_input_month_abbr = 2131755121;
  
  public static final int mtrl_picker_text_input_year_abbr = 2131755122;
  
  public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131755123;
  
  public static final int mtrl_picker_toggle_to_day_selection = 2131755124;
  
  public static final int mtrl_picker_toggle_to_text_input_mode = 2131755125;
  
  public static final int mtrl_picker_toggle_to_year_selection = 2131755126;
  
  public static final int not_set = 2131755127;
  
  public static final int not_starred = 2131755128;
  
  public static final int open_recording_folder = 2131755129;
  
  public static final int password_toggle_content_description = 2131755130;
  
  public static final int path_password_eye = 2131755131;
  
  public static final int path_password_eye_mask_strike_through = 2131755132;
  
  public static final int path_password_eye_mask_visible = 2131755133;
  
  public static final int path_password_strike_through = 2131755134;
  
  public static final int pause_button = 2131755135;
  
  public static final int pause_button_content_description = 2131755136;
  
  public static final int pause_title = 2131755137;
  
  public static final int play_button_content_description = 2131755138;
  
  /**
   * Summary and title pairs land next to each other: this one is 2131755139 and
   * pref_encoding_title is 2131755140, because alphabetical order puts _summary before _title.
   * Some titles have no matching summary entry, such as pref_nameformat_title, pref_rate_title and
   * pref_storage_title.
   */
  public static final int pref_encoding_summary = 2131755139;
  
  public static final int pref_encoding_title = 2131755140;
  
  public static final int pref_fly_summary = 2131755141;
  
  public static final int pref_fly_title = 2131755142;
  
  public static final int pref_lockscreen_summary = 2131755143;
  
  public static final int pref_lockscreen_title = 2131755144;
  
  public static final int pref_mode_summary = 2131755145;
  
  public static final int pref_mode_title = 2131755146;
  
  public static final int pref_nameformat_title = 2131755147;
  
  public static final int pref_pausecalls_summary = 2131755148;
  
  public static final int pref_pausecalls_title = 2131755149;
  
  public static final int pref_rate_title = 2131755150;
  
  public static final int pref_recordings = 2131755151;
  
  public static final int pref_silence_summary = 2131755152;
  
  public static final int pref_silence_title = 2131755153;
  
  public static final int pref_storage_title = 2131755154;
  
  public static final int pref_theme_summary = 2131755155;
  
  public static final int pref_theme_title = 2131755156;
  
  public static final int preference_copied = 2131755157;
  
  public static final int record_button = 2131755158;
  
  public static final int recording_status_encoding = 2131755159;
  
  public static final int recording_status_pause = 2131755160;
  
  public static final int recording_status_recording = 2131755161;
  
  public static final int recording_title = 2131755162;
  
  public static final int save_as_wav = 2131755163;
  
  public static final int search_menu_title = 2131755164;
  
  public static final int set_lan_auto = 2131755165;
  
  /**
   * The 42 language entries occupy 2131755166 through 2131755207 in the order listed. They are
   * contiguous only because each initializer says so. Code that needs one language's id should
   * name its field rather than add an offset to this one, since no rule here ties an entry to its
   * neighbour.
   */
  public static final int settings_language_ar = 2131755166;
  
  public static final int settings_language_be = 2131755167;
  
  public static final int settings_language_bg = 2131755168;
  
  public static final int settings_language_cs = 2131755169;
  
  public static final int settings_language_da = 2131755170;
  
  public static final int settings_language_de = 2131755171;
  
  public static final int settings_language_el = 2131755172;
  
  public static final int settings_language_en = 2131755173;
  
  public static final int settings_language_es = 2131755174;
  
  public static final int settings_language_fa = 2131755175;
  
  public static final int settings_language_fi = 2131755176;
  
  public static final int settings_language_fr = 2131755177;
  
  public static final int settings_language_ha = 2131755178;
  
  public static final int settings_language_hi = 2131755179;
  
  public static final int settings_language_hr = 2131755180;
  
  public static final int settings_language_hu = 2131755181;
  
  public static final int settings_language_in = 2131755182;
  
  public static final int settings_language_it = 2131755183;
  
  public static final int settings_language_iw = 2131755184;
  
  public static final int settings_language_ja = 2131755185;
  
  public static final int settings_language_kk = 2131755186;
  
  public static final int settings_language_ko = 2131755187;
  
  public static final int settings_language_ms = 2131755188;
  
  public static final int settings_language_nl = 2131755189;
  
  public static final int settings_language_pl = 2131755190;
  
  public static final int settings_language_pt = 2131755191;
  
  public static final int settings_language_ro = 2131755192;
  
  public static final int settings_language_ru = 2131755193;
  
  public static final int settings_language_sk = 2131755194;
  
  public static final int settings_language_sr = 2131755195;
  
  public static final int settings_language_sv = 2131755196;
  
  public static final int settings_language_sw = 2131755197;
  
  public static final int settings_language_ta = 2131755198;
  
  public static final int settings_language_te = 2131755199;
  
  public static final int settings_language_th = 2131755200;
  
  public static final int settings_language_tl = 2131755201;
  
  public static final int settings_language_tr = 2131755202;
  
  public static final int settings_language_uk = 2131755203;
  
  public static final int settings_language_ur = 2131755204;
  
  public static final int settings_language_vi = 2131755205;
  
  /**
   * The two zh_ entries differ only after the second underscore and close the language group at
   * 2131755206 and 2131755207. The next value, 2131755208, belongs to share_app_text.
   */
  public static final int settings_language_zh_cn = 2131755206;
  
  public static final int settings_language_zh_tw = 2131755207;
  
  public static final int share_app_text = 2131755208;
  
  public static final int skip_to_next_item_button_content_description = 2131755209;
  
  public static final int skip_to_previous_item_button_content_description = 2131755210;
  
  public static final int sort_date = 2131755211;
  
  public static final int sort_down = 2131755212;
  
  public static final int sort_name = 2131755213;
  
  public static final int sort_size = 2131755214;
  
  public static final int sort_up = 2131755215;
  
  /**
   * source_bluetooth, source_mic and source_raw take 2131755216, 2131755217 and 2131755218. Adding
   * another source_ name between them would need a value of its own, because every later id is
   * already taken up to 2131755314.
   */
  public static final int source_bluetooth = 2131755216;
  
  public static final int source_mic = 2131755217;
  
  public static final int source_raw = 2131755218;
  
  public static final int status_bar_notification_info_overflow = 2131755219;
  
  public static final int stop_button = 2131755220;
  
  /**
   * The str_ entries form the largest group: 89 ids from 2131755221 to 2131755309. stop_button,
   * just above, sorts before them and holds 2131755220.
   */
  public static final int str_are_you_sure = 2131755221;
  
  /**
   * str_days and str_days_symbol are adjacent at 2131755222 and 2131755223 only because one name
   * extends the other. Their values alone say nothing about how the two texts relate.
   */
  public static final int str_days = 2131755222;
  
  public static final int str_days_symbol = 2131755223;
  
  public static final int str_default = 2131755224;
  
  public static final int str_default_button = 2131755225;
  
  public static final int str_delete = 2131755226;
  
  public static final int str_delete_recording = 2131755227;
  
  public static final int str_dialog_download = 2131755228;
  
  public static final int str_dialog_stop_content = 2131755229;
  
  public static final int str_email_to_us = 2131755230;
  
  public static final int str_error_tip = 2131755231;
  
  public static final int str_exit_app = 2131755232;
  
  public static final int str_file_not_found = 2131755233;
  
  public static final int str_filedialog_delete = 2131755234;
  
  public static final int str_filedialog_empty = 2131755235;
  
  public static final int str_filedialog_foldercreated = 2131755236;
  
  public static final int str_filedialog_folderdeleted = 2131755237;
  
  public static final int str_filedialog_foldername = 2131755238;
  
  public static final int str_filedialog_newfolder = 2131755239;
  
  public static final int str_filedialog_readonly = 2131755240;
  
  public static final int str_filedialog_rename = 2131755241;
  
  public static final int str_filedialog_renameto = 2131755242;
  
  public static final int str_filedialog_selectfolder = 2131755243;
  
  public static final int str_filedialog_unablecreatefolder = 2131755244;
  
  public static final int str_formart = 2131755245;
  
  public static final int str_head_days_tip = 2131755246;
  
  public static final int str_home_recording_tip = 2131755247;
  
  public static final int str_hours = 2131755248;
  
  public static final int str_language_title = 2131755249;
  
  public static final int str_law = 2131755250;
  
  public static final int str_list_empty_tip = 2131755251;
  
  public static final int str_menu_about = 2131755252;
  
  public static final int str_menu_delete = 2131755253;
  
  public static final int str_menu_rename = 2131755254;
  
  public static final int str_menu_settings = 2131755255;
  
  public static final int str_minutes = 2131755256;
  
  public static final int str_move_data = 2131755257;
  
  public static final int str_no = 2131755258;
  
  public static final int str_not_permitted = 2131755259;
  
  public static final int str_optimization_alive = 2131755260;
  
  public static final int str_optimization_alive_summary = 2131755261;
  
  public static final int str_optimization_dialog = 2131755262;
  
  public static final int str_optimization_icon = 2131755263;
  
  public static final int str_optimization_icon_summary = 2131755264;
  
  public static final int str_optimization_killed = 2131755265;
  
  public static final int str_optimization_message = 2131755266;
  
  public static final int str_optimization_system = 2131755267;
  
  public static final int str_optimization_system_summary = 2131755268;
  
  public static final int str_permission_content = 2131755269;
  
  public static final int str_permission_sure = 2131755270;
  
  public static final int str_permission_title = 2131755271;
  
  public static final int str_play = 2131755272;
  
  public static final int str_play_button = 2131755273;
  
  public static final int str_pref_filters = 2131755274;
  
  public static final int str_pref_skip_summary = 2131755275;
  
  public static final int str_pref_skip_title = 2131755276;
  
  public static final int str_pref_source_title = 2131755277;
  
  public static final int str_pref_voice_summary = 2131755278;
  
  public static final int str_pref_voice_title = 2131755279;
  
  public static final int str_pref_volume_title = 2131755280;
  
  public static final int str_privacy = 2131755281;
  
  public static final int str_rate_us = 2131755282;
  
  public static final int str_record_save = 2131755283;
  
  public static final int str_recording_volume_text = 2131755284;
  
  public static final int str_rename = 2131755285;
  
  public static final int str_rename_recording = 2131755286;
  
  public static final int str_seconds = 2131755287;
  
  public static final int str_set_common = 2131755288;
  
  public static final int str_set_control = 2131755289;
  
  public static final int str_set_more = 2131755290;
  
  public static final int str_set_version = 2131755291;
  
  public static final int str_set_voice = 2131755292;
  
  public static final int str_share_button = 2131755293;
  
  public static final int str_shared_via = 2131755294;
  
  /**
   * The three size ids sort as gb, kb, mb, giving 2131755295, 2131755296 and 2131755297. Their
   * numeric order follows the letters, so comparing these ids says nothing about the size of the
   * unit.
   */
  public static final int str_size_gb = 2131755295;
  
  public static final int str_size_kb = 2131755296;
  
  public static final int str_size_mb = 2131755297;
  
  public static final int str_sort = 2131755298;
  
  public static final int str_sort_type = 2131755299;
  
  public static final int str_sound_error_tip = 2131755300;
  
  public static final int str_starred = 2131755301;
  
  public static final int str_title_free = 2131755302;
  
  public static final int str_title_left = 2131755303;
  
  public static final int str_tolbar_all = 2131755304;
  
  public static final int str_tolbar_sort_date = 2131755305;
  
  public static final int str_tolbar_sort_name = 2131755306;
  
  public static final int str_tolbar_stars = 2131755307;
  
  public static final int str_trash_button = 2131755308;
  
  public static final int str_yes = 2131755309;
  
  public static final int summary_collapsed_preference_list = 2131755310;
  
  /**
   * tile_start_recording and tile_stop_recording hold 2131755311 and 2131755312. Although the ids
   * differ by one, nothing here lets one be derived from the other.
   */
  public static final int tile_start_recording = 2131755311;
  
  public static final int tile_stop_recording = 2131755312;
  
  /**
   * This pair ends the ascending run at 2131755313 and 2131755314. No field in this class holds
   * 2131755315.
   */
  public static final int v7_preference_off = 2131755313;
  
  public static final int v7_preference_on = 2131755314;
  
  /**
   * These two are declared after every other field yet are numbered below all of them. Theme_Light
   * is 2131755009 and Theme_Dark is 2131755008, one and two under abc_action_bar_home_description.
   * For these two, declaration order and numeric order disagree both with the rest of the class
   * and with each other.
   */
  public static final int Theme_Light = 2131755009;
  
  public static final int Theme_Dark = 2131755008;
  
  /**
   * Declaring this empty private constructor suppresses the implicit public one, so new cannot be
   * used from outside. Nothing needs an instance, since every member is static.
   */
  private R$string() {}
}
