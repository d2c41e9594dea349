/*
 * Binds 573 names to distinct int constants with no logic, no state and no required call order.
 * Every value shares the upper half 0x7f11, and the lower half counts up by one per field in
 * ascending name order, from 0x0000 to 0x023c, so a field's value equals 0x7f110000 plus its
 * position in the listing. Each field is a static final int set from a literal, which makes it a
 * compile-time constant. Java copies such values into any class that reads them, so a changed
 * value only reaches that code when it is recompiled.
 */
package com.robot.appa;

/**
 * Final and holding only static fields, the class carries no instance data and is read purely
 * through its field names. Any reference must use the name R$string exactly as written, because
 * that is the top-level type declared here.
 */
public final class R$string {
    /**
     * Position zero in the table: the lower half is 0x0000, and in decimal the value is
     * 127·16777216 + 17·65536 = 2131820544. Every later field equals this base plus its index; the
     * next one, for example, is 2131820545.
     */
    public static final int abc_action_bar_home_description=0x7f110000;
    public static final int abc_action_bar_up_description=0x7f110001;
    public static final int abc_action_menu_overflow_description=0x7f110002;
    public static final int abc_action_mode_done=0x7f110003;
    public static final int abc_activity_chooser_view_see_all=0x7f110004;
    public static final int abc_activitychooserview_choose_application=0x7f110005;
    public static final int abc_capital_off=0x7f110006;
    public static final int abc_capital_on=0x7f110007;
    public static final int abc_menu_alt_shortcut_label=0x7f110008;
    public static final int abc_menu_ctrl_shortcut_label=0x7f110009;
    public static final int abc_menu_delete_shortcut_label=0x7f11000a;
    public static final int abc_menu_enter_shortcut_label=0x7f11000b;
    public static final int abc_menu_function_shortcut_label=0x7f11000c;
    public static final int abc_menu_meta_shortcut_label=0x7f11000d;
    public static final int abc_menu_shift_shortcut_label=0x7f11000e;
    public static final int abc_menu_space_shortcut_label=0x7f11000f;
    /**
     * The lower half crosses a hex digit here, from 0x000f on the previous field to 0x0010. The
     * upper half 0x7f11 stays fixed because the sequence only ever adds one to the low bits.
     */
    public static final int abc_menu_sym_shortcut_label=0x7f110010;
    public static final int abc_prepend_shortcut_label=0x7f110011;
    public static final int abc_search_hint=0x7f110012;
    public static final int abc_searchview_description_clear=0x7f110013;
    public static final int abc_searchview_description_query=0x7f110014;
    public static final int abc_searchview_description_search=0x7f110015;
    public static final int abc_searchview_description_submit=0x7f110016;
    public static final int abc_searchview_description_voice=0x7f110017;
    public static final int abc_shareactionprovider_share_with=0x7f110018;
    public static final int abc_shareactionprovider_share_with_application=0x7f110019;
    /**
     * Closes the run of 27 abc_ names, which occupies 0x00 through 0x1a. The next name takes 0x1b
     * because nothing in the table skips a value.
     */
    public static final int abc_toolbar_collapse_description=0x7f11001a;
    /**
     * A name that is a prefix of another sorts first, so actual_clean gets 0x1b and
     * actual_clean_area gets 0x1c.
     */
    public static final int actual_clean=0x7f11001b;
    public static final int actual_clean_area=0x7f11001c;
    /**
     * Opens nine add_ names at 0x1d through 0x25. Adding a tenth between them would push
     * add_tip_notice_time and every field after it up by one.
     */
    public static final int add_end_time=0x7f11001d;
    public static final int add_no_task_schedule=0x7f11001e;
    public static final int add_robot_name=0x7f11001f;
    public static final int add_start_time=0x7f110020;
    public static final int add_start_time_tip=0x7f110021;
    public static final int add_task_name=0x7f110022;
    public static final int add_task_robot=0x7f110023;
    public static final int add_task_schedule=0x7f110024;
    public static final int add_tip_notice_time=0x7f110025;
    public static final int admin=0x7f110026;
    /**
     * Offset 0x27 is 39, so this is the fortieth field, with a decimal value of 2131820544 + 39 =
     * 2131820583.
     */
    public static final int app_name=0x7f110027;
    public static final int appbar_scrolling_view_behavior=0x7f110028;
    public static final int auto_supply_times=0x7f110029;
    public static final int base_indoor=0x7f11002a;
    public static final int basement=0x7f11002b;
    public static final int bottom_sheet_behavior=0x7f11002c;
    public static final int bottomsheet_action_expand_halfway=0x7f11002d;
    /**
     * Four cancel_ names fill 0x2e to 0x31. Their order, account before date before non, is plain
     * character order of the suffixes.
     */
    public static final int cancel_account_fail=0x7f11002e;
    public static final int cancel_account_success=0x7f11002f;
    public static final int cancel_date_selected=0x7f110030;
    public static final int cancel_non_work=0x7f110031;
    public static final int car=0x7f110032;
    public static final int car_times=0x7f110033;
    public static final int character_counter_content_description=0x7f110034;
    public static final int character_counter_overflowed_content_description=0x7f110035;
    public static final int character_counter_pattern=0x7f110036;
    public static final int chip_text=0x7f110037;
    /**
     * The bare name clean at 0x38 comes before the twelve clean_ names at 0x39 through 0x44,
     * because a shorter name that prefixes a longer one sorts first.
     */
    public static final int clean=0x7f110038;
    public static final int clean_area=0x7f110039;
    public static final int clean_coverage=0x7f11003a;
    public static final int clean_data=0x7f11003b;
    public static final int clean_data_trends=0x7f11003c;
    public static final int clean_day_report=0x7f11003d;
    public static final int clean_efficiency=0x7f11003e;
    /**
     * clean_efficiency2 follows clean_efficiency, since the shorter name is its prefix. It is a
     * separate field with its own value, 0x3f against 0x3e, so the two are not interchangeable.
     */
    public static final int clean_efficiency2=0x7f11003f;
    public static final int clean_month_report=0x7f110040;
    public static final int clean_plan_name=0x7f110041;
    public static final int clean_task_progress=0x7f110042;
    public static final int clean_task_report=0x7f110043;
    public static final int clean_week_report=0x7f110044;
    public static final int clear_text_end_icon_content_description=0x7f110045;
    /**
     * Six common_ names take 0x46 through 0x4b, all in one unbroken run because no other name
     * sorts between them.
     */
    public static final int common_add=0x7f110046;
    public static final int common_cancel=0x7f110047;
    public static final int common_delete=0x7f110048;
    public static final int common_empty=0x7f110049;
    public static final int common_finish=0x7f11004a;
    public static final int common_save=0x7f11004b;
    public static final int confirm_non_work=0x7f11004c;
    public static final int data_report=0x7f11004d;
    public static final int date_select_report=0x7f11004e;
    public static final int degree=0x7f11004f;
    public static final int delete_success=0x7f110050;
    /**
     * Eleven dialog_ names span 0x51 to 0x5b: 0x5b − 0x51 = 10, plus one for the first.
     */
    public static final int dialog_cancel=0x7f110051;
    public static final int dialog_cancel_account=0x7f110052;
    public static final int dialog_close=0x7f110053;
    public static final int dialog_confirm=0x7f110054;
    public static final int dialog_dissolution_project=0x7f110055;
    public static final int dialog_exit_project=0x7f110056;
    public static final int dialog_new_version_title=0x7f110057;
    public static final int dialog_remove_device=0x7f110058;
    public static final int dialog_remove_member=0x7f110059;
    public static final int dialog_tip=0x7f11005a;
    public static final int dialog_transfer_project=0x7f11005b;
    public static final int dissolution_fail=0x7f11005c;
    public static final int dissolution_success=0x7f11005d;
    public static final int dissolve_project=0x7f11005e;
    public static final int drive_video=0x7f11005f;
    /**
     * Fields with similar tails, such as input_phone and password_edt_input_phone, each hold their
     * own distinct value, so only the exact field name selects a given entry.
     */
    public static final int edt_input_phone=0x7f110060;
    public static final int effective_clean_area=0x7f110061;
    public static final int electric_read=0x7f110062;
    public static final int electricity_consumption=0x7f110063;
    public static final int empty_clean_plan=0x7f110064;
    public static final int empty_notice=0x7f110065;
    public static final int end_task=0x7f110066;
    public static final int end_time_tip=0x7f110067;
    public static final int error_icon_content_description=0x7f110068;
    /**
     * Five exception_ names occupy 0x69 through 0x6d, ordered by suffix: cause, generate, handle,
     * solution, start.
     */
    public static final int exception_cause=0x7f110069;
    public static final int exception_generate_cause=0x7f11006a;
    public static final int exception_handle_content=0x7f11006b;
    public static final int exception_solution=0x7f11006c;
    public static final int exception_start_time=0x7f11006d;
    public static final int exit_fail=0x7f11006e;
    public static final int exit_project=0x7f11006f;
    public static final int exit_success=0x7f110070;
    /**
     * Starts the largest run before the later robot_, task_ and toast_ groups: 51 exo_ names from
     * 0x71 to 0xa3, since 0xa3 − 0x71 = 0x32 = 50, plus one.
     */
    public static final int exo_controls_cc_disabled_description=0x7f110071;
    public static final int exo_controls_cc_enabled_description=0x7f110072;
    public static final int exo_controls_custom_playback_speed=0x7f110073;
    public static final int exo_controls_fastforward_description=0x7f110074;
    public static final int exo_controls_fullscreen_enter_description=0x7f110075;
    public static final int exo_controls_fullscreen_exit_description=0x7f110076;
    public static final int exo_controls_hide=0x7f110077;
    public static final int exo_controls_next_description=0x7f110078;
    public static final int exo_controls_overflow_hide_description=0x7f110079;
    public static final int exo_controls_overflow_show_description=0x7f11007a;
    public static final int exo_controls_pause_description=0x7f11007b;
    public static final int exo_controls_play_description=0x7f11007c;
    public static final int exo_controls_playback_speed=0x7f11007d;
    public static final int exo_controls_playback_speed_normal=0x7f11007e;
    public static final int exo_controls_previous_description=0x7f11007f;
    public static final int exo_controls_repeat_all_description=0x7f110080;
    public static final int exo_controls_repeat_off_description=0x7f110081;
    public static final int exo_controls_repeat_one_description=0x7f110082;
    public static final int exo_controls_rewind_description=0x7f110083;
    public static final int exo_controls_seek_bar_description=0x7f110084;
    public static final int exo_controls_settings_description=0x7f110085;
    public static final int exo_controls_show=0x7f110086;
    public static final int exo_controls_shuffle_off_description=0x7f110087;
    public static final int exo_controls_shuffle_on_description=0x7f110088;
    public static final int exo_controls_stop_description=0x7f110089;
    public static final int exo_controls_time_placeholder=0x7f11008a;
    public static final int exo_controls_vr_description=0x7f11008b;
    public static final int exo_download_completed=0x7f11008c;
    public static final int exo_download_description=0x7f11008d;
    public static final int exo_download_downloading=0x7f11008e;
    public static final int exo_download_failed=0x7f11008f;
    public static final int exo_download_notification_channel_name=0x7f110090;
    public static final int exo_download_removing=0x7f110091;
    public static final int exo_item_list=0x7f110092;
    public static final int exo_track_bitrate=0x7f110093;
    public static final int exo_track_mono=0x7f110094;
    public static final int exo_track_resolution=0x7f110095;
    public static final int exo_track_role_alternate=0x7f110096;
    public static final int exo_track_role_closed_captions=0x7f110097;
    public static final int exo_track_role_commentary=0x7f110098;
    public static final int exo_track_role_supplementary=0x7f110099;
    public static final int exo_track_selection_auto=0x7f11009a;
    public static final int exo_track_selection_none=0x7f11009b;
    public static final int exo_track_selection_title_audio=0x7f11009c;
    public static final int exo_track_selection_title_text=0x7f11009d;
    public static final int exo_track_selection_title_video=0x7f11009e;
    /**
     * stereo at 0x9f sorts before surround at 0xa0 because 't' comes before 'u'. The bare surround
     * then precedes its _5_point_1 and _7_point_1 forms at 0xa1 and 0xa2, with '5' before '7'.
     */
    public static final int exo_track_stereo=0x7f11009f;
    public static final int exo_track_surround=0x7f1100a0;
    public static final int exo_track_surround_5_point_1=0x7f1100a1;
    public static final int exo_track_surround_7_point_1=0x7f1100a2;
    public static final int exo_track_unknown=0x7f1100a3;
    public static final int exposed_dropdown_menu_content_description=0x7f1100a4;
    public static final int fab_transformation_scrim_behavior=0x7f1100a5;
    public static final int fab_transformation_sheet_behavior=0x7f1100a6;
    /**
     * Once the exo_ run ends, the values simply continue with the next name in order, so 0xa7 here
     * follows 0xa6 with no gap left between groups.
     */
    public static final int forget_password=0x7f1100a7;
    public static final int go_home=0x7f1100a8;
    public static final int go_system_notice=0x7f1100a9;
    public static final int granted_confirm=0x7f1100aa;
    public static final int granted_permission=0x7f1100ab;
    public static final int granted_tip=0x7f1100ac;
    public static final int hide_bottom_view_on_scroll_behavior=0x7f1100ad;
    public static final int hour=0x7f1100ae;
    public static final int icon_content_description=0x7f1100af;
    public static final int ijkplayer_dummy=0x7f1100b0;
    public static final int indoor=0x7f1100b1;
    public static final int indoor_high=0x7f1100b2;
    public static final int input_password=0x7f1100b3;
    public static final int input_phone=0x7f1100b4;
    public static final int input_remark=0x7f1100b5;
    public static final int item_view_role_description=0x7f1100b6;
    public static final int jump_ad=0x7f1100b7;
    public static final int lane=0x7f1100b8;
    public static final int lane_high=0x7f1100b9;
    public static final int launcher_tip=0x7f1100ba;
    public static final int local=0x7f1100bb;
    public static final int login=0x7f1100bc;
    public static final int login_welcome=0x7f1100bd;
    /**
     * Six main_ names cover 0xbe through 0xc3.
     */
    public static final int main_guide=0x7f1100be;
    public static final int main_me=0x7f1100bf;
    public static final int main_notice=0x7f1100c0;
    public static final int main_overview=0x7f1100c1;
    public static final int main_robot=0x7f1100c2;
    public static final int main_task_schedule=0x7f1100c3;
    /**
     * map at 0xc4 precedes map_name2 at 0xc5 and map_scene at 0xc6, because 'n' sorts before 's'
     * after the shared map_ prefix.
     */
    public static final int map=0x7f1100c4;
    public static final int map_name2=0x7f1100c5;
    public static final int map_scene=0x7f1100c6;
    /**
     * Fifteen material_ names run from 0xc7 to 0xd5. They come after map_scene because the third
     * letter 't' is greater than 'p'.
     */
    public static final int material_clock_display_divider=0x7f1100c7;
    public static final int material_clock_toggle_content_description=0x7f1100c8;
    public static final int material_hour_selection=0x7f1100c9;
    public static final int material_hour_suffix=0x7f1100ca;
    public static final int material_minute_selection=0x7f1100cb;
    public static final int material_minute_suffix=0x7f1100cc;
    public static final int material_slider_range_end=0x7f1100cd;
    public static final int material_slider_range_start=0x7f1100ce;
    public static final int material_timepicker_am=0x7f1100cf;
    public static final int material_timepicker_clock_mode_description=0x7f1100d0;
    public static final int material_timepicker_hour=0x7f1100d1;
    public static final int material_timepicker_minute=0x7f1100d2;
    public static final int material_timepicker_pm=0x7f1100d3;
    public static final int material_timepicker_select_time=0x7f1100d4;
    public static final int material_timepicker_text_input_mode_description=0x7f1100d5;
    /**
     * Twenty-five me_ names fill 0xd6 through 0xee. They all precede member_count at 0xef because
     * the underscore after "me" sorts before the letter 'm'.
     */
    public static final int me_set_name_notnull=0x7f1100d6;
    public static final int me_sms_notice=0x7f1100d7;
    public static final int me_tx_about=0x7f1100d8;
    public static final int me_tx_about_info=0x7f1100d9;
    public static final int me_tx_about_version=0x7f1100da;
    public static final int me_tx_back=0x7f1100db;
    public static final int me_tx_cancel=0x7f1100dc;
    public static final int me_tx_close_account=0x7f1100dd;
    public static final int me_tx_head=0x7f1100de;
    public static final int me_tx_help=0x7f1100df;
    public static final int me_tx_info=0x7f1100e0;
    public static final int me_tx_login_out=0x7f1100e1;
    public static final int me_tx_name=0x7f1100e2;
    public static final int me_tx_notice=0x7f1100e3;
    public static final int me_tx_phone=0x7f1100e4;
    public static final int me_tx_select_photo=0x7f1100e5;
    public static final int me_tx_set_chinese=0x7f1100e6;
    public static final int me_tx_set_english=0x7f1100e7;
    public static final int me_tx_set_language=0x7f1100e8;
    public static final int me_tx_set_name=0x7f1100e9;
    public static final int me_tx_set_pw=0x7f1100ea;
    public static final int me_tx_setting=0x7f1100eb;
    public static final int me_tx_supply_station=0x7f1100ec;
    public static final int me_tx_take_photo=0x7f1100ed;
    public static final int me_voice_tip=0x7f1100ee;
    public static final int member_count=0x7f1100ef;
    public static final int member_name=0x7f1100f0;
    public static final int minute=0x7f1100f1;
    public static final int month_day=0x7f1100f2;
    public static final int month_year=0x7f1100f3;
    /**
     * more at 0xf4 sits just before the mtrl_ names, since 'o' comes before 't'.
     */
    public static final int more=0x7f1100f4;
    /**
     * Thirty-five mtrl_ names span 0xf5 to 0x117: 0x117 − 0xf5 = 0x22 = 34, plus one.
     */
    public static final int mtrl_badge_numberless_content_description=0x7f1100f5;
    public static final int mtrl_chip_close_icon_content_description=0x7f1100f6;
    public static final int mtrl_exceed_max_badge_number_content_description=0x7f1100f7;
    public static final int mtrl_exceed_max_badge_number_suffix=0x7f1100f8;
    public static final int mtrl_picker_a11y_next_month=0x7f1100f9;
    public static final int mtrl_picker_a11y_prev_month=0x7f1100fa;
    public static final int mtrl_picker_announce_current_selection=0x7f1100fb;
    public static final int mtrl_picker_cancel=0x7f1100fc;
    public static final int mtrl_picker_confirm=0x7f1100fd;
    public static final int mtrl_picker_date_header_selected=0x7f1100fe;
    public static final int mtrl_picker_date_header_title=0x7f1100ff;
    /**
     * Here the lower half passes 0xff, going from 0x00ff to 0x0100, so its second byte becomes
     * nonzero for the first time. In decimal that is 2131820544 + 256 = 2131820800.
     */
    public static final int mtrl_picker_date_header_unselected=0x7f110100;
    public static final int mtrl_picker_day_of_week_column_header=0x7f110101;
    public static final int mtrl_picker_invalid_format=0x7f110102;
    public static final int mtrl_picker_invalid_format_example=0x7f110103;
    public static final int mtrl_picker_invalid_format_use=0x7f110104;
    public static final int mtrl_picker_invalid_range=0x7f110105;
    public static final int mtrl_picker_navigate_to_year_description=0x7f110106;
    public static final int mtrl_picker_out_of_range=0x7f110107;
    public static final int mtrl_picker_range_header_only_end_selected=0x7f110108;
    public static final int mtrl_picker_range_header_only_start_selected=0x7f110109;
    public static final int mtrl_picker_range_header_selected=0x7f11010a;
    public static final int mtrl_picker_range_header_title=0x7f11010b;
    public static final int mtrl_picker_range_header_unselected=0x7f11010c;
    public static final int mtrl_picker_save=0x7f11010d;
    public static final int mtrl_picker_text_input_date_hint=0x7f11010e;
    public static final int mtrl_picker_text_input_date_range_end_hint=0x7f11010f;
    public static final int mtrl_picker_text_input_date_range_start_hint=0x7f110110;
    public static final int mtrl_picker_text_input_day_abbr=0x7f110111;
    public static final int mtrl_picker_text_input_month_abbr=0x7f110112;
    public static final int mtrl_picker_text_input_year_abbr=0x7f110113;
    public static final int mtrl_picker_toggle_to_calendar_input_mode=0x7f110114;
    public static final int mtrl_picker_toggle_to_day_selection=0x7f110115;
    public static final int mtrl_picker_toggle_to_text_input_mode=0x7f110116;
    public static final int mtrl_picker_toggle_to_year_selection=0x7f110117;
    public static final int nav_app_bar_navigate_up_description=0x7f110118;
    public static final int nav_app_bar_open_drawer_description=0x7f110119;
    /**
     * Three network_ names at 0x11a through 0x11c.
     */
    public static final int network_mobile_available=0x7f11011a;
    public static final int network_unavailable=0x7f11011b;
    public static final int network_unavailable_again=0x7f11011c;
    public static final int next_day=0x7f11011d;
    /**
     * Six no_ names cover 0x11e to 0x123. no_url precedes non_work_content because the underscore
     * sorts before 'n'.
     */
    public static final int no_net=0x7f11011e;
    public static final int no_schedule_add=0x7f11011f;
    public static final int no_schedule_content=0x7f110120;
    public static final int no_schedule_tip=0x7f110121;
    public static final int no_task_report=0x7f110122;
    public static final int no_url=0x7f110123;
    public static final int non_work_content=0x7f110124;
    public static final int non_work_content2=0x7f110125;
    public static final int non_work_title=0x7f110126;
    /**
     * notice at 0x127 is followed by ten notice_ names at 0x128 through 0x131, which also lie
     * inside a broader run of names starting with "notice".
     */
    public static final int notice=0x7f110127;
    public static final int notice_clean_task_name=0x7f110128;
    public static final int notice_current_map=0x7f110129;
    public static final int notice_detail=0x7f11012a;
    public static final int notice_read=0x7f11012b;
    public static final int notice_switch=0x7f11012c;
    public static final int notice_tx_empty=0x7f11012d;
    public static final int notice_tx_fault=0x7f11012e;
    public static final int notice_tx_help=0x7f11012f;
    public static final int notice_tx_tip=0x7f110130;
    public static final int notice_tx_warn=0x7f110131;
    public static final int only_once=0x7f110132;
    public static final int operator=0x7f110133;
    public static final int park=0x7f110134;
    public static final int pass_speed_bump=0x7f110135;
    public static final int pass_speed_bump_times=0x7f110136;
    /**
     * Nine password_ names at 0x137 through 0x13f come before the four path_password_ names at
     * 0x140 through 0x143, because "pas" sorts before "pat".
     */
    public static final int password_btn_finish=0x7f110137;
    public static final int password_btn_next=0x7f110138;
    public static final int password_edt_input_code=0x7f110139;
    public static final int password_edt_input_new_password=0x7f11013a;
    public static final int password_edt_input_new_password_again=0x7f11013b;
    public static final int password_edt_input_phone=0x7f11013c;
    public static final int password_set_new=0x7f11013d;
    public static final int password_toggle_content_description=0x7f11013e;
    public static final int password_update=0x7f11013f;
    public static final int path_password_eye=0x7f110140;
    public static final int path_password_eye_mask_strike_through=0x7f110141;
    public static final int path_password_eye_mask_visible=0x7f110142;
    public static final int path_password_strike_through=0x7f110143;
    public static final int periphery=0x7f110144;
    public static final int preview=0x7f110145;
    public static final int program_clean=0x7f110146;
    public static final int project_clean_data=0x7f110147;
    public static final int project_create=0x7f110148;
    public static final int project_input_name=0x7f110149;
    public static final int project_map_set=0x7f11014a;
    public static final int project_transfer=0x7f11014b;
    public static final int realtime_video=0x7f11014c;
    public static final int receive_new_notice=0x7f11014d;
    public static final int recently_video=0x7f11014e;
    /**
     * register at 0x14f heads seven register_ names at 0x150 through 0x156.
     */
    public static final int register=0x7f11014f;
    public static final int register_agreement_protocol=0x7f110150;
    public static final int register_edt_input_code=0x7f110151;
    public static final int register_edt_input_name=0x7f110152;
    public static final int register_edt_input_password=0x7f110153;
    public static final int register_edt_input_phone=0x7f110154;
    public static final int register_tv_code=0x7f110155;
    public static final int register_tx_protocol=0x7f110156;
    public static final int reload_data=0x7f110157;
    public static final int remark=0x7f110158;
    public static final int remote=0x7f110159;
    /**
     * Four remove_ names, 0x15a to 0x15d. Those with a _device stem come before remove_member
     * because 'd' comes before 'm'.
     */
    public static final int remove_device=0x7f11015a;
    public static final int remove_device_fail=0x7f11015b;
    public static final int remove_device_success=0x7f11015c;
    public static final int remove_member=0x7f11015d;
    public static final int report_time=0x7f11015e;
    public static final int resume_old_task=0x7f11015f;
    /**
     * robot at 0x160 opens fifty-two robot_ names running to 0x194, so the names starting with
     * "robot" total 53 values.
     */
    public static final int robot=0x7f110160;
    public static final int robot_clean_data=0x7f110161;
    public static final int robot_count=0x7f110162;
    public static final int robot_info=0x7f110163;
    public static final int robot_manual_deploy=0x7f110164;
    public static final int robot_model=0x7f110165;
    public static final int robot_name=0x7f110166;
    public static final int robot_notice=0x7f110167;
    public static final int robot_number=0x7f110168;
    public static final int robot_offline=0x7f110169;
    public static final int robot_offline_no_operation=0x7f11016a;
    public static final int robot_project=0x7f11016b;
    public static final int robot_sn=0x7f11016c;
    /**
     * The robot_tx_ subset spans 0x16d to 0x194, which is 0x27 + 1 = 40 consecutive fields.
     */
    public static final int robot_tx_actual_clean_area=0x7f11016d;
    public static final int robot_tx_add=0x7f11016e;
    public static final int robot_tx_algorithm_version=0x7f11016f;
    public static final int robot_tx_app_version=0x7f110170;
    public static final int robot_tx_auto_clean=0x7f110171;
    public static final int robot_tx_coverage=0x7f110172;
    public static final int robot_tx_device_name=0x7f110173;
    public static final int robot_tx_device_number=0x7f110174;
    public static final int robot_tx_device_type=0x7f110175;
    public static final int robot_tx_empty_map=0x7f110176;
    public static final int robot_tx_firmware_version=0x7f110177;
    public static final int robot_tx_go_supply=0x7f110178;
    public static final int robot_tx_idle=0x7f110179;
    public static final int robot_tx_input_sn=0x7f11017a;
    public static final int robot_tx_manual_clean=0x7f11017b;
    public static final int robot_tx_mileage=0x7f11017c;
    public static final int robot_tx_month_report=0x7f11017d;
    public static final int robot_tx_more_info=0x7f11017e;
    public static final int robot_tx_next_clean=0x7f11017f;
    public static final int robot_tx_offline=0x7f110180;
    public static final int robot_tx_online=0x7f110181;
    public static final int robot_tx_pause=0x7f110182;
    public static final int robot_tx_remain_time=0x7f110183;
    public static final int robot_tx_repeat=0x7f110184;
    public static final int robot_tx_resume=0x7f110185;
    public static final int robot_tx_set_task=0x7f110186;
    public static final int robot_tx_soft_version=0x7f110187;
    public static final int robot_tx_start=0x7f110188;
    public static final int robot_tx_target_clean_area=0x7f110189;
    public static final int robot_tx_task_restart=0x7f11018a;
    public static final int robot_tx_task_resume=0x7f11018b;
    public static final int robot_tx_task_switch=0x7f11018c;
    public static final int robot_tx_task_tip=0x7f11018d;
    public static final int robot_tx_time=0x7f11018e;
    public static final int robot_tx_today_report=0x7f11018f;
    public static final int robot_tx_total_clean_area=0x7f110190;
    public static final int robot_tx_total_clean_time=0x7f110191;
    public static final int robot_tx_total_hectare_clean_area=0x7f110192;
    public static final int robot_tx_warn=0x7f110193;
    public static final int robot_tx_working=0x7f110194;
    /**
     * schedule at 0x195 comes before schedule_save_success at 0x196, following the same
     * shorter-prefix-first order used throughout.
     */
    public static final int schedule=0x7f110195;
    public static final int schedule_save_success=0x7f110196;
    public static final int search_menu_title=0x7f110197;
    public static final int security_agreement=0x7f110198;
    public static final int see_all=0x7f110199;
    public static final int select_clean_plan=0x7f11019a;
    public static final int select_date=0x7f11019b;
    public static final int select_repeat_week=0x7f11019c;
    public static final int set_admin=0x7f11019d;
    public static final int set_read_notice_fail=0x7f11019e;
    public static final int start_end_time_equal=0x7f11019f;
    public static final int start_method=0x7f1101a0;
    public static final int start_new_task=0x7f1101a1;
    public static final int start_people=0x7f1101a2;
    public static final int start_task=0x7f1101a3;
    public static final int status_bar_notification_info_overflow=0x7f1101a4;
    public static final int super_admin=0x7f1101a5;
    public static final int supply_times=0x7f1101a6;
    public static final int system_notice=0x7f1101a7;
    public static final int target_clean_area=0x7f1101a8;
    /**
     * Fifty-five task_ names fill 0x1a9 through 0x1df: 0x1df − 0x1a9 = 0x36 = 54, plus one.
     */
    public static final int task_actual_clean_area=0x7f1101a9;
    public static final int task_area=0x7f1101aa;
    public static final int task_auto_clean_area=0x7f1101ab;
    public static final int task_auto_clean_duration=0x7f1101ac;
    public static final int task_auto_clean_efficiency=0x7f1101ad;
    public static final int task_average=0x7f1101ae;
    public static final int task_break_times=0x7f1101af;
    public static final int task_clean=0x7f1101b0;
    public static final int task_clean_area=0x7f1101b1;
    public static final int task_clean_data=0x7f1101b2;
    public static final int task_clean_efficiency=0x7f1101b3;
    public static final int task_clean_time=0x7f1101b4;
    public static final int task_clean_time2=0x7f1101b5;
    public static final int task_compare_last_day=0x7f1101b6;
    public static final int task_compare_last_month=0x7f1101b7;
    public static final int task_compare_last_week=0x7f1101b8;
    public static final int task_coverage=0x7f1101b9;
    public static final int task_data_overview=0x7f1101ba;
    public static final int task_day_report=0x7f1101bb;
    public static final int task_efficiency=0x7f1101bc;
    public static final int task_end_time=0x7f1101bd;
    public static final int task_info=0x7f1101be;
    public static final int task_invite=0x7f1101bf;
    public static final int task_invite_confirm=0x7f1101c0;
    public static final int task_invite_desc=0x7f1101c1;
    public static final int task_invite_member=0x7f1101c2;
    public static final int task_invite_phone=0x7f1101c3;
    public static final int task_manual_clean_area=0x7f1101c4;
    public static final int task_manual_clean_duration=0x7f1101c5;
    public static final int task_manual_clean_efficiency=0x7f1101c6;
    public static final int task_member_count=0x7f1101c7;
    public static final int task_member_detail=0x7f1101c8;
    public static final int task_members_manage=0x7f1101c9;
    public static final int task_month_area=0x7f1101ca;
    public static final int task_month_report=0x7f1101cb;
    public static final int task_month_time=0x7f1101cc;
    public static final int task_progress=0x7f1101cd;
    public static final int task_project=0x7f1101ce;
    public static final int task_project_map=0x7f1101cf;
    public static final int task_project_member_manager=0x7f1101d0;
    public static final int task_project_name=0x7f1101d1;
    public static final int task_robot_count=0x7f1101d2;
    /**
     * task_run_time2 at 0x1d4 directly follows task_run_time at 0x1d3. A trailing digit sorts
     * after the shorter name, as with clean_efficiency2.
     */
    public static final int task_run_time=0x7f1101d3;
    public static final int task_run_time2=0x7f1101d4;
    public static final int task_schedule_tip=0x7f1101d5;
    public static final int task_start_time=0x7f1101d6;
    public static final int task_target_clean_area=0x7f1101d7;
    public static final int task_time=0x7f1101d8;
    public static final int task_today_area=0x7f1101d9;
    public static final int task_today_time=0x7f1101da;
    public static final int task_tx_efficiency=0x7f1101db;
    public static final int task_type=0x7f1101dc;
    public static final int task_week_area=0x7f1101dd;
    public static final int task_week_report=0x7f1101de;
    public static final int task_week_time=0x7f1101df;
    public static final int tip_notice_time=0x7f1101e0;
    public static final int tip_phone=0x7f1101e1;
    public static final int tips_not_wifi=0x7f1101e2;
    public static final int tips_not_wifi_cancel=0x7f1101e3;
    public static final int tips_not_wifi_confirm=0x7f1101e4;
    /**
     * The largest group: sixty-three toast_ names from 0x1e5 to 0x223, since 0x223 − 0x1e5 = 0x3e
     * = 62, plus one.
     */
    public static final int toast_account_error=0x7f1101e5;
    public static final int toast_add_robot_fail=0x7f1101e6;
    public static final int toast_add_robot_success=0x7f1101e7;
    public static final int toast_camera_permission=0x7f1101e8;
    public static final int toast_copied=0x7f1101e9;
    public static final int toast_create_project_error=0x7f1101ea;
    public static final int toast_create_project_fail=0x7f1101eb;
    public static final int toast_create_project_success=0x7f1101ec;
    public static final int toast_current_creator_fail=0x7f1101ed;
    public static final int toast_data_fail=0x7f1101ee;
    public static final int toast_inout_robot_name=0x7f1101ef;
    public static final int toast_input_account=0x7f1101f0;
    public static final int toast_input_code=0x7f1101f1;
    public static final int toast_input_name=0x7f1101f2;
    public static final int toast_input_new_password=0x7f1101f3;
    public static final int toast_input_password=0x7f1101f4;
    public static final int toast_input_phone=0x7f1101f5;
    public static final int toast_input_project_name=0x7f1101f6;
    public static final int toast_invite_fail=0x7f1101f7;
    public static final int toast_invite_success=0x7f1101f8;
    public static final int toast_map_error=0x7f1101f9;
    public static final int toast_name_error=0x7f1101fa;
    public static final int toast_network_unavailable=0x7f1101fb;
    public static final int toast_no_permission=0x7f1101fc;
    public static final int toast_no_permission_view=0x7f1101fd;
    public static final int toast_no_plan=0x7f1101fe;
    public static final int toast_no_video=0x7f1101ff;
    /**
     * The lower half rolls from 0x01ff to 0x0200 here. The decimal value is 2131820544 + 512 =
     * 2131821056.
     */
    public static final int toast_password_differ=0x7f110200;
    public static final int toast_password_error=0x7f110201;
    public static final int toast_phone_error=0x7f110202;
    public static final int toast_play_video_error=0x7f110203;
    public static final int toast_press_exit_again=0x7f110204;
    public static final int toast_read_protocol=0x7f110205;
    public static final int toast_realtime_video_error=0x7f110206;
    public static final int toast_recently_video_error=0x7f110207;
    public static final int toast_register_success=0x7f110208;
    public static final int toast_remark_error=0x7f110209;
    public static final int toast_remove_fail=0x7f11020a;
    public static final int toast_remove_success=0x7f11020b;
    public static final int toast_robot_auto_supply=0x7f11020c;
    public static final int toast_robot_name_error=0x7f11020d;
    public static final int toast_robot_navigation=0x7f11020e;
    public static final int toast_robot_supply=0x7f11020f;
    public static final int toast_save_fail=0x7f110210;
    public static final int toast_save_success=0x7f110211;
    public static final int toast_send_code_fail=0x7f110212;
    public static final int toast_send_code_success=0x7f110213;
    public static final int toast_send_fail=0x7f110214;
    public static final int toast_set_fail=0x7f110215;
    public static final int toast_set_language_fail=0x7f110216;
    public static final int toast_set_language_success=0x7f110217;
    public static final int toast_set_success=0x7f110218;
    public static final int toast_soft_fail=0x7f110219;
    public static final int toast_start_task_fail=0x7f11021a;
    public static final int toast_start_task_success=0x7f11021b;
    public static final int toast_unregistered=0x7f11021c;
    public static final int toast_update_cmd_fail=0x7f11021d;
    public static final int toast_update_cmd_success=0x7f11021e;
    public static final int toast_update_fail=0x7f11021f;
    public static final int toast_update_password_success=0x7f110220;
    public static final int toast_update_success=0x7f110221;
    public static final int toast_verify_fail=0x7f110222;
    public static final int toast_write_permission_granted=0x7f110223;
    /**
     * Four transfer_ names at 0x224 through 0x227.
     */
    public static final int transfer_fail=0x7f110224;
    public static final int transfer_project=0x7f110225;
    public static final int transfer_success=0x7f110226;
    public static final int transfer_user=0x7f110227;
    public static final int update_non_schedule=0x7f110228;
    public static final int update_pad_app=0x7f110229;
    public static final int update_project_name=0x7f11022a;
    public static final int update_task_schedule=0x7f11022b;
    public static final int upload_log=0x7f11022c;
    /**
     * Five user_ names at 0x22d through 0x231. user_privacy_policy precedes its _agree and
     * _disagree forms, which sort by 'a' before 'd'.
     */
    public static final int user_agreement=0x7f11022d;
    public static final int user_privacy_policy=0x7f11022e;
    public static final int user_privacy_policy_agree=0x7f11022f;
    public static final int user_privacy_policy_disagree=0x7f110230;
    public static final int user_register=0x7f110231;
    public static final int voice_vibrations=0x7f110232;
    public static final int warn_notice_close=0x7f110233;
    public static final int warn_notice_expand=0x7f110234;
    /**
     * Four water_ names at 0x235 through 0x238, from consumption through read in character order.
     */
    public static final int water_consumption=0x7f110235;
    public static final int water_empty=0x7f110236;
    public static final int water_no_empty=0x7f110237;
    public static final int water_read=0x7f110238;
    public static final int week_repeat=0x7f110239;
    /**
     * year at 0x23a is followed by year_month and year_month_day, each of which extends the name
     * before it and so sorts right after it.
     */
    public static final int year=0x7f11023a;
    public static final int year_month=0x7f11023b;
    /**
     * The last field, at 0x23c = 572, confirms that 573 constants fill offsets 0 through 572; in
     * decimal it is 2131821116. A name sorting after this one would take 0x23d and shift nothing,
     * while a name inserted anywhere earlier would move every later value up by one.
     */
    public static final int year_month_day=0x7f11023c;
}
