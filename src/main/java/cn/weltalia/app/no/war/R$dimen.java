/*
 * Holds a fixed table of 518 named int constants, one per name, and has no behaviour of its own.
 * Each field is a static final int set from a literal, so nothing here computes, stores or changes
 * state, and other code can only read the values by name. Down the list the values rise strictly
 * from 2131099655 to 2131100357, so no two are equal. That range holds 703 values, so 185 of them
 * are unused gaps, and code must treat each value as an opaque key rather than derive one constant
 * from another. The class cannot be instantiated, so the static fields are its only use.
 */
package cn.weltalia.app.no.war;

/**
 * Being final, the class cannot be subclassed, so no other type can add to or hide these fields
 * under this class's name. Each field is a static final int set from a constant expression, which
 * Java treats as a compile-time constant: a class that reads one gets the number copied in when
 * that class is compiled. A changed value here therefore reaches readers only after they are
 * recompiled too. The same rule lets any of these fields serve as a case label in a switch.
 */
public final class R$dimen {
    /**
     * This is the smallest value in the table. It opens the first unbroken run, where each
     * constant is exactly one more than the one above it, up to action_bar_size at 2131099736.
     * That makes 82 constants in a row with no gap, from 2131099655 through 2131099736.
     */
    public static final int abc_action_bar_content_inset_material = 2131099655;
    public static final int abc_action_bar_content_inset_with_nav = 2131099656;
    public static final int abc_action_bar_default_height_material = 2131099657;
    public static final int abc_action_bar_default_padding_end_material = 2131099658;
    public static final int abc_action_bar_default_padding_start_material = 2131099659;
    public static final int abc_action_bar_elevation_material = 2131099660;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131099661;
    public static final int abc_action_bar_overflow_padding_end_material = 2131099662;
    public static final int abc_action_bar_overflow_padding_start_material = 2131099663;
    public static final int abc_action_bar_stacked_max_height = 2131099664;
    public static final int abc_action_bar_stacked_tab_max_width = 2131099665;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131099666;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131099667;
    public static final int abc_action_button_min_height_material = 2131099668;
    public static final int abc_action_button_min_width_material = 2131099669;
    public static final int abc_action_button_min_width_overflow_material = 2131099670;
    public static final int abc_alert_dialog_button_bar_height = 2131099671;
    public static final int abc_alert_dialog_button_dimen = 2131099672;
    public static final int abc_button_inset_horizontal_material = 2131099673;
    public static final int abc_button_inset_vertical_material = 2131099674;
    public static final int abc_button_padding_horizontal_material = 2131099675;
    public static final int abc_button_padding_vertical_material = 2131099676;
    public static final int abc_cascading_menus_min_smallest_width = 2131099677;
    public static final int abc_config_prefDialogWidth = 2131099678;
    public static final int abc_control_corner_material = 2131099679;
    public static final int abc_control_inset_material = 2131099680;
    public static final int abc_control_padding_material = 2131099681;
    public static final int abc_dialog_corner_radius_material = 2131099682;
    public static final int abc_dialog_fixed_height_major = 2131099683;
    public static final int abc_dialog_fixed_height_minor = 2131099684;
    public static final int abc_dialog_fixed_width_major = 2131099685;
    public static final int abc_dialog_fixed_width_minor = 2131099686;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 2131099687;
    public static final int abc_dialog_list_padding_top_no_title = 2131099688;
    public static final int abc_dialog_min_width_major = 2131099689;
    public static final int abc_dialog_min_width_minor = 2131099690;
    public static final int abc_dialog_padding_material = 2131099691;
    public static final int abc_dialog_padding_top_material = 2131099692;
    public static final int abc_dialog_title_divider_material = 2131099693;
    public static final int abc_disabled_alpha_material_dark = 2131099694;
    public static final int abc_disabled_alpha_material_light = 2131099695;
    public static final int abc_dropdownitem_icon_width = 2131099696;
    public static final int abc_dropdownitem_text_padding_left = 2131099697;
    public static final int abc_dropdownitem_text_padding_right = 2131099698;
    public static final int abc_edit_text_inset_bottom_material = 2131099699;
    public static final int abc_edit_text_inset_horizontal_material = 2131099700;
    public static final int abc_edit_text_inset_top_material = 2131099701;
    public static final int abc_floating_window_z = 2131099702;
    public static final int abc_list_item_height_large_material = 2131099703;
    public static final int abc_list_item_height_material = 2131099704;
    public static final int abc_list_item_height_small_material = 2131099705;
    public static final int abc_list_item_padding_horizontal_material = 2131099706;
    public static final int abc_panel_menu_list_width = 2131099707;
    public static final int abc_progress_bar_height_material = 2131099708;
    public static final int abc_search_view_preferred_height = 2131099709;
    public static final int abc_search_view_preferred_width = 2131099710;
    public static final int abc_seekbar_track_background_height_material = 2131099711;
    public static final int abc_seekbar_track_progress_height_material = 2131099712;
    public static final int abc_select_dialog_padding_start_material = 2131099713;
    public static final int abc_star_big = 2131099714;
    public static final int abc_star_medium = 2131099715;
    public static final int abc_star_small = 2131099716;
    public static final int abc_switch_padding = 2131099717;
    public static final int abc_text_size_body_1_material = 2131099718;
    public static final int abc_text_size_body_2_material = 2131099719;
    public static final int abc_text_size_button_material = 2131099720;
    public static final int abc_text_size_caption_material = 2131099721;
    public static final int abc_text_size_display_1_material = 2131099722;
    public static final int abc_text_size_display_2_material = 2131099723;
    public static final int abc_text_size_display_3_material = 2131099724;
    public static final int abc_text_size_display_4_material = 2131099725;
    public static final int abc_text_size_headline_material = 2131099726;
    public static final int abc_text_size_large_material = 2131099727;
    public static final int abc_text_size_medium_material = 2131099728;
    public static final int abc_text_size_menu_header_material = 2131099729;
    public static final int abc_text_size_menu_material = 2131099730;
    public static final int abc_text_size_small_material = 2131099731;
    public static final int abc_text_size_subhead_material = 2131099732;
    public static final int abc_text_size_subtitle_material_toolbar = 2131099733;
    public static final int abc_text_size_title_material = 2131099734;
    public static final int abc_text_size_title_material_toolbar = 2131099735;
    /**
     * This value, 2131099736, closes the first run. The next constant skips two numbers, so
     * subtracting neighbours does not give a fixed step across the table.
     */
    public static final int action_bar_size = 2131099736;
    /**
     * The values 2131099737 and 2131099738 belong to no field here: action_bar_size is 2131099736
     * and this one is 2131099739. Code that steps from one constant to the next by adding 1 would
     * land on an unused number, so each field must be read by name.
     */
    public static final int app_bt_item_width = 2131099739;
    public static final int app_button_height = 2131099740;
    public static final int app_button_height_s = 2131099741;
    public static final int app_button_width = 2131099742;
    public static final int app_button_width_m = 2131099743;
    public static final int app_button_width_s = 2131099744;
    public static final int app_button_width_ss = 2131099745;
    /**
     * One value, 2131099746, is skipped between app_button_width_ss at 2131099745 and this field
     * at 2131099747. The next run, from here to app_common_text_size_title, covers 15 consecutive
     * values, 2131099747 through 2131099761.
     */
    public static final int app_common_bt_height = 2131099747;
    public static final int app_common_bt_radius = 2131099748;
    public static final int app_common_bt_width = 2131099749;
    public static final int app_common_bt_width_s = 2131099750;
    public static final int app_common_dialog_width = 2131099751;
    public static final int app_common_margin = 2131099752;
    public static final int app_common_margin_s = 2131099753;
    public static final int app_common_margin_ss = 2131099754;
    public static final int app_common_margin_xx = 2131099755;
    public static final int app_common_text_size = 2131099756;
    public static final int app_common_text_size_l = 2131099757;
    public static final int app_common_text_size_m = 2131099758;
    public static final int app_common_text_size_s = 2131099759;
    public static final int app_common_text_size_ss = 2131099760;
    public static final int app_common_text_size_title = 2131099761;
    /**
     * Three values, 2131099762 to 2131099764, are unused between app_common_text_size_title at
     * 2131099761 and this field at 2131099765. The run that starts here is 7 constants long and
     * ends at app_margin_xx, 2131099771.
     */
    public static final int app_margin = 2131099765;
    public static final int app_margin_l = 2131099766;
    public static final int app_margin_m = 2131099767;
    public static final int app_margin_s = 2131099768;
    public static final int app_margin_ss = 2131099769;
    public static final int app_margin_x = 2131099770;
    public static final int app_margin_xx = 2131099771;
    /**
     * A single value, 2131099772, is skipped after app_margin_xx. From here the values rise by one
     * per field through begin_anim_box_size at 2131099789, a run of 17 constants.
     */
    public static final int app_radius = 2131099773;
    public static final int app_radius_button = 2131099774;
    public static final int app_radius_s = 2131099775;
    public static final int app_setting_item_height = 2131099776;
    public static final int app_text_size = 2131099777;
    public static final int app_text_size_l = 2131099778;
    public static final int app_text_size_m = 2131099779;
    public static final int app_text_size_s = 2131099780;
    public static final int app_text_size_ss = 2131099781;
    public static final int app_text_size_sss = 2131099782;
    public static final int app_text_size_x = 2131099783;
    public static final int app_text_size_xx = 2131099784;
    public static final int app_text_size_xxx = 2131099785;
    public static final int app_title_height = 2131099786;
    public static final int app_title_height_s = 2131099787;
    public static final int appcompat_dialog_background_inset = 2131099788;
    public static final int begin_anim_box_size = 2131099789;
    /**
     * The values 2131099790 and 2131099791 are unused between begin_anim_box_size at 2131099789
     * and this field at 2131099792. The four constants from here to clock_face_margin_start run
     * from 2131099792 to 2131099795.
     */
    public static final int cardview_compat_inset_shadow = 2131099792;
    public static final int cardview_default_elevation = 2131099793;
    public static final int cardview_default_radius = 2131099794;
    public static final int clock_face_margin_start = 2131099795;
    /**
     * Two values, 2131099796 and 2131099797, are skipped after clock_face_margin_start. A run of
     * 57 consecutive values starts here and ends at dialog_index_shop_item_width, 2131099854.
     */
    public static final int compat_button_inset_horizontal_material = 2131099798;
    public static final int compat_button_inset_vertical_material = 2131099799;
    public static final int compat_button_padding_horizontal_material = 2131099800;
    public static final int compat_button_padding_vertical_material = 2131099801;
    public static final int compat_control_corner_material = 2131099802;
    public static final int compat_notification_large_icon_max_height = 2131099803;
    public static final int compat_notification_large_icon_max_width = 2131099804;
    public static final int default_dimension = 2131099805;
    public static final int design_appbar_elevation = 2131099806;
    public static final int design_bottom_navigation_active_item_max_width = 2131099807;
    public static final int design_bottom_navigation_active_item_min_width = 2131099808;
    public static final int design_bottom_navigation_active_text_size = 2131099809;
    public static final int design_bottom_navigation_elevation = 2131099810;
    public static final int design_bottom_navigation_height = 2131099811;
    public static final int design_bottom_navigation_icon_size = 2131099812;
    public static final int design_bottom_navigation_item_max_width = 2131099813;
    public static final int design_bottom_navigation_item_min_width = 2131099814;
    public static final int design_bottom_navigation_label_padding = 2131099815;
    public static final int design_bottom_navigation_margin = 2131099816;
    public static final int design_bottom_navigation_shadow_height = 2131099817;
    public static final int design_bottom_navigation_text_size = 2131099818;
    public static final int design_bottom_sheet_elevation = 2131099819;
    public static final int design_bottom_sheet_modal_elevation = 2131099820;
    public static final int design_bottom_sheet_peek_height_min = 2131099821;
    public static final int design_fab_border_width = 2131099822;
    public static final int design_fab_elevation = 2131099823;
    public static final int design_fab_image_size = 2131099824;
    public static final int design_fab_size_mini = 2131099825;
    public static final int design_fab_size_normal = 2131099826;
    public static final int design_fab_translation_z_hovered_focused = 2131099827;
    public static final int design_fab_translation_z_pressed = 2131099828;
    public static final int design_navigation_elevation = 2131099829;
    public static final int design_navigation_icon_padding = 2131099830;
    public static final int design_navigation_icon_size = 2131099831;
    public static final int design_navigation_item_horizontal_padding = 2131099832;
    public static final int design_navigation_item_icon_padding = 2131099833;
    public static final int design_navigation_max_width = 2131099834;
    public static final int design_navigation_padding_bottom = 2131099835;
    public static final int design_navigation_separator_vertical_padding = 2131099836;
    public static final int design_snackbar_action_inline_max_width = 2131099837;
    public static final int design_snackbar_action_text_color_alpha = 2131099838;
    public static final int design_snackbar_background_corner_radius = 2131099839;
    public static final int design_snackbar_elevation = 2131099840;
    public static final int design_snackbar_extra_spacing_horizontal = 2131099841;
    public static final int design_snackbar_max_width = 2131099842;
    public static final int design_snackbar_min_width = 2131099843;
    public static final int design_snackbar_padding_horizontal = 2131099844;
    public static final int design_snackbar_padding_vertical = 2131099845;
    public static final int design_snackbar_padding_vertical_2lines = 2131099846;
    public static final int design_snackbar_text_size = 2131099847;
    public static final int design_tab_max_width = 2131099848;
    public static final int design_tab_scrollable_min_width = 2131099849;
    public static final int design_tab_text_size = 2131099850;
    public static final int design_tab_text_size_2line = 2131099851;
    public static final int design_textinput_caption_translate_y = 2131099852;
    public static final int dialog_index_shop_item_height = 2131099853;
    /**
     * This value, 2131099854, ends a run of 57. The field after it jumps by 133, which is the
     * widest gap in the table.
     */
    public static final int dialog_index_shop_item_width = 2131099854;
    /**
     * The values 2131099855 through 2131099986, 132 numbers in all, belong to no field here. A
     * table built on the first value and a fixed step would misplace every constant from this one
     * onward. This field opens a run of 18 that ends at fw_window_width, 2131100004.
     */
    public static final int disabled_alpha_material_dark = 2131099987;
    public static final int disabled_alpha_material_light = 2131099988;
    public static final int fastscroll_default_thickness = 2131099989;
    public static final int fastscroll_margin = 2131099990;
    public static final int fastscroll_minimum_range = 2131099991;
    public static final int fw_button_height = 2131099992;
    public static final int fw_button_width = 2131099993;
    public static final int fw_button_width_s = 2131099994;
    public static final int fw_margin = 2131099995;
    public static final int fw_margin_big = 2131099996;
    public static final int fw_margin_small = 2131099997;
    public static final int fw_radius = 2131099998;
    public static final int fw_text_size_l = 2131099999;
    public static final int fw_text_size_m = 2131100000;
    public static final int fw_text_size_s = 2131100001;
    public static final int fw_text_size_x = 2131100002;
    public static final int fw_window_title_size = 2131100003;
    public static final int fw_window_width = 2131100004;
    /**
     * Three values, 2131100005 to 2131100007, are unused between fw_window_width at 2131100004 and
     * this field at 2131100008. The 8 constants from here to hint_pressed_alpha_material_light
     * cover 2131100008 through 2131100015.
     */
    public static final int game_text_size_begin = 2131100008;
    public static final int highlight_alpha_material_colored = 2131100009;
    public static final int highlight_alpha_material_dark = 2131100010;
    public static final int highlight_alpha_material_light = 2131100011;
    public static final int hint_alpha_material_dark = 2131100012;
    public static final int hint_alpha_material_light = 2131100013;
    public static final int hint_pressed_alpha_material_dark = 2131100014;
    public static final int hint_pressed_alpha_material_light = 2131100015;
    /**
     * Values 2131100016 to 2131100018 are skipped. The run that starts here has 6 constants and
     * ends at item_touch_helper_swipe_escape_velocity, 2131100024.
     */
    public static final int index_menu_item_width = 2131100019;
    public static final int index_offline_height = 2131100020;
    public static final int index_offline_width = 2131100021;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131100022;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131100023;
    public static final int item_touch_helper_swipe_escape_velocity = 2131100024;
    /**
     * Two values, 2131100025 and 2131100026, are unused before this field at 2131100027. From here
     * 35 consecutive values run to material_timepicker_dialog_buttons_margin_top at 2131100061.
     */
    public static final int material_bottom_sheet_max_width = 2131100027;
    public static final int material_clock_display_padding = 2131100028;
    public static final int material_clock_face_margin_top = 2131100029;
    public static final int material_clock_hand_center_dot_radius = 2131100030;
    public static final int material_clock_hand_padding = 2131100031;
    public static final int material_clock_hand_stroke_width = 2131100032;
    public static final int material_clock_number_text_size = 2131100033;
    public static final int material_clock_period_toggle_height = 2131100034;
    public static final int material_clock_period_toggle_margin_left = 2131100035;
    public static final int material_clock_period_toggle_width = 2131100036;
    public static final int material_clock_size = 2131100037;
    public static final int material_cursor_inset_bottom = 2131100038;
    public static final int material_cursor_inset_top = 2131100039;
    public static final int material_cursor_width = 2131100040;
    public static final int material_emphasis_disabled = 2131100041;
    public static final int material_emphasis_high_type = 2131100042;
    public static final int material_emphasis_medium = 2131100043;
    public static final int material_filled_edittext_font_1_3_padding_bottom = 2131100044;
    public static final int material_filled_edittext_font_1_3_padding_top = 2131100045;
    public static final int material_filled_edittext_font_2_0_padding_bottom = 2131100046;
    public static final int material_filled_edittext_font_2_0_padding_top = 2131100047;
    public static final int material_font_1_3_box_collapsed_padding_top = 2131100048;
    public static final int material_font_2_0_box_collapsed_padding_top = 2131100049;
    public static final int material_helper_text_default_padding_top = 2131100050;
    public static final int material_helper_text_font_1_3_padding_horizontal = 2131100051;
    public static final int material_helper_text_font_1_3_padding_top = 2131100052;
    public static final int material_input_text_to_prefix_suffix_padding = 2131100053;
    public static final int material_text_view_test_line_height = 2131100054;
    public static final int material_text_view_test_line_height_override = 2131100055;
    public static final int material_textinput_default_width = 2131100056;
    public static final int material_textinput_max_width = 2131100057;
    public static final int material_textinput_min_width = 2131100058;
    public static final int material_time_picker_minimum_screen_height = 2131100059;
    public static final int material_time_picker_minimum_screen_width = 2131100060;
    public static final int material_timepicker_dialog_buttons_margin_top = 2131100061;
    /**
     * This field stands alone between two gaps. Twelve values, 2131100062 to 2131100073, come
     * before it unused, and two more, 2131100075 and 2131100076, follow it before
     * mtrl_alert_dialog_background_inset_bottom.
     */
    public static final int menu_title_margin = 2131100074;
    /**
     * The longest unbroken run in the table starts here. It holds 206 constants, 2131100077
     * through 2131100282, and ends at nac_text_size_xx.
     */
    public static final int mtrl_alert_dialog_background_inset_bottom = 2131100077;
    public static final int mtrl_alert_dialog_background_inset_end = 2131100078;
    public static final int mtrl_alert_dialog_background_inset_start = 2131100079;
    public static final int mtrl_alert_dialog_background_inset_top = 2131100080;
    public static final int mtrl_alert_dialog_picker_background_inset = 2131100081;
    public static final int mtrl_badge_horizontal_edge_offset = 2131100082;
    public static final int mtrl_badge_long_text_horizontal_padding = 2131100083;
    public static final int mtrl_badge_radius = 2131100084;
    public static final int mtrl_badge_text_horizontal_edge_offset = 2131100085;
    public static final int mtrl_badge_text_size = 2131100086;
    public static final int mtrl_badge_toolbar_action_menu_item_horizontal_offset = 2131100087;
    public static final int mtrl_badge_toolbar_action_menu_item_vertical_offset = 2131100088;
    public static final int mtrl_badge_with_text_radius = 2131100089;
    public static final int mtrl_bottomappbar_fabOffsetEndMode = 2131100090;
    public static final int mtrl_bottomappbar_fab_bottom_margin = 2131100091;
    public static final int mtrl_bottomappbar_fab_cradle_margin = 2131100092;
    public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 2131100093;
    public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 2131100094;
    public static final int mtrl_bottomappbar_height = 2131100095;
    public static final int mtrl_btn_corner_radius = 2131100096;
    public static final int mtrl_btn_dialog_btn_min_width = 2131100097;
    public static final int mtrl_btn_disabled_elevation = 2131100098;
    public static final int mtrl_btn_disabled_z = 2131100099;
    public static final int mtrl_btn_elevation = 2131100100;
    public static final int mtrl_btn_focused_z = 2131100101;
    public static final int mtrl_btn_hovered_z = 2131100102;
    public static final int mtrl_btn_icon_btn_padding_left = 2131100103;
    public static final int mtrl_btn_icon_padding = 2131100104;
    public static final int mtrl_btn_inset = 2131100105;
    public static final int mtrl_btn_letter_spacing = 2131100106;
    public static final int mtrl_btn_max_width = 2131100107;
    public static final int mtrl_btn_padding_bottom = 2131100108;
    public static final int mtrl_btn_padding_left = 2131100109;
    public static final int mtrl_btn_padding_right = 2131100110;
    public static final int mtrl_btn_padding_top = 2131100111;
    public static final int mtrl_btn_pressed_z = 2131100112;
    public static final int mtrl_btn_snackbar_margin_horizontal = 2131100113;
    public static final int mtrl_btn_stroke_size = 2131100114;
    public static final int mtrl_btn_text_btn_icon_padding = 2131100115;
    public static final int mtrl_btn_text_btn_padding_left = 2131100116;
    public static final int mtrl_btn_text_btn_padding_right = 2131100117;
    public static final int mtrl_btn_text_size = 2131100118;
    public static final int mtrl_btn_z = 2131100119;
    public static final int mtrl_calendar_action_confirm_button_min_width = 2131100120;
    public static final int mtrl_calendar_action_height = 2131100121;
    public static final int mtrl_calendar_action_padding = 2131100122;
    public static final int mtrl_calendar_bottom_padding = 2131100123;
    public static final int mtrl_calendar_content_padding = 2131100124;
    public static final int mtrl_calendar_day_corner = 2131100125;
    public static final int mtrl_calendar_day_height = 2131100126;
    public static final int mtrl_calendar_day_horizontal_padding = 2131100127;
    public static final int mtrl_calendar_day_today_stroke = 2131100128;
    public static final int mtrl_calendar_day_vertical_padding = 2131100129;
    public static final int mtrl_calendar_day_width = 2131100130;
    public static final int mtrl_calendar_days_of_week_height = 2131100131;
    public static final int mtrl_calendar_dialog_background_inset = 2131100132;
    public static final int mtrl_calendar_header_content_padding = 2131100133;
    public static final int mtrl_calendar_header_content_padding_fullscreen = 2131100134;
    public static final int mtrl_calendar_header_divider_thickness = 2131100135;
    public static final int mtrl_calendar_header_height = 2131100136;
    public static final int mtrl_calendar_header_height_fullscreen = 2131100137;
    public static final int mtrl_calendar_header_selection_line_height = 2131100138;
    public static final int mtrl_calendar_header_text_padding = 2131100139;
    public static final int mtrl_calendar_header_toggle_margin_bottom = 2131100140;
    public static final int mtrl_calendar_header_toggle_margin_top = 2131100141;
    public static final int mtrl_calendar_landscape_header_width = 2131100142;
    public static final int mtrl_calendar_maximum_default_fullscreen_minor_axis = 2131100143;
    public static final int mtrl_calendar_month_horizontal_padding = 2131100144;
    public static final int mtrl_calendar_month_vertical_padding = 2131100145;
    public static final int mtrl_calendar_navigation_bottom_padding = 2131100146;
    public static final int mtrl_calendar_navigation_height = 2131100147;
    public static final int mtrl_calendar_navigation_top_padding = 2131100148;
    public static final int mtrl_calendar_pre_l_text_clip_padding = 2131100149;
    public static final int mtrl_calendar_selection_baseline_to_top_fullscreen = 2131100150;
    public static final int mtrl_calendar_selection_text_baseline_to_bottom = 2131100151;
    public static final int mtrl_calendar_selection_text_baseline_to_bottom_fullscreen = 2131100152;
    public static final int mtrl_calendar_selection_text_baseline_to_top = 2131100153;
    public static final int mtrl_calendar_text_input_padding_top = 2131100154;
    public static final int mtrl_calendar_title_baseline_to_top = 2131100155;
    public static final int mtrl_calendar_title_baseline_to_top_fullscreen = 2131100156;
    public static final int mtrl_calendar_year_corner = 2131100157;
    public static final int mtrl_calendar_year_height = 2131100158;
    public static final int mtrl_calendar_year_horizontal_padding = 2131100159;
    public static final int mtrl_calendar_year_vertical_padding = 2131100160;
    public static final int mtrl_calendar_year_width = 2131100161;
    public static final int mtrl_card_checked_icon_margin = 2131100162;
    public static final int mtrl_card_checked_icon_size = 2131100163;
    public static final int mtrl_card_corner_radius = 2131100164;
    public static final int mtrl_card_dragged_z = 2131100165;
    public static final int mtrl_card_elevation = 2131100166;
    public static final int mtrl_card_spacing = 2131100167;
    public static final int mtrl_chip_pressed_translation_z = 2131100168;
    public static final int mtrl_chip_text_size = 2131100169;
    public static final int mtrl_edittext_rectangle_top_offset = 2131100170;
    public static final int mtrl_exposed_dropdown_menu_popup_elevation = 2131100171;
    public static final int mtrl_exposed_dropdown_menu_popup_vertical_offset = 2131100172;
    public static final int mtrl_exposed_dropdown_menu_popup_vertical_padding = 2131100173;
    public static final int mtrl_extended_fab_bottom_padding = 2131100174;
    public static final int mtrl_extended_fab_corner_radius = 2131100175;
    public static final int mtrl_extended_fab_disabled_elevation = 2131100176;
    public static final int mtrl_extended_fab_disabled_translation_z = 2131100177;
    public static final int mtrl_extended_fab_elevation = 2131100178;
    public static final int mtrl_extended_fab_end_padding = 2131100179;
    public static final int mtrl_extended_fab_end_padding_icon = 2131100180;
    public static final int mtrl_extended_fab_icon_size = 2131100181;
    public static final int mtrl_extended_fab_icon_text_spacing = 2131100182;
    public static final int mtrl_extended_fab_min_height = 2131100183;
    public static final int mtrl_extended_fab_min_width = 2131100184;
    public static final int mtrl_extended_fab_start_padding = 2131100185;
    public static final int mtrl_extended_fab_start_padding_icon = 2131100186;
    public static final int mtrl_extended_fab_top_padding = 2131100187;
    public static final int mtrl_extended_fab_translation_z_base = 2131100188;
    public static final int mtrl_extended_fab_translation_z_hovered_focused = 2131100189;
    public static final int mtrl_extended_fab_translation_z_pressed = 2131100190;
    public static final int mtrl_fab_elevation = 2131100191;
    public static final int mtrl_fab_min_touch_target = 2131100192;
    public static final int mtrl_fab_translation_z_hovered_focused = 2131100193;
    public static final int mtrl_fab_translation_z_pressed = 2131100194;
    public static final int mtrl_high_ripple_default_alpha = 2131100195;
    public static final int mtrl_high_ripple_focused_alpha = 2131100196;
    public static final int mtrl_high_ripple_hovered_alpha = 2131100197;
    public static final int mtrl_high_ripple_pressed_alpha = 2131100198;
    public static final int mtrl_large_touch_target = 2131100199;
    public static final int mtrl_low_ripple_default_alpha = 2131100200;
    public static final int mtrl_low_ripple_focused_alpha = 2131100201;
    public static final int mtrl_low_ripple_hovered_alpha = 2131100202;
    public static final int mtrl_low_ripple_pressed_alpha = 2131100203;
    public static final int mtrl_min_touch_target_size = 2131100204;
    public static final int mtrl_navigation_bar_item_default_icon_size = 2131100205;
    public static final int mtrl_navigation_bar_item_default_margin = 2131100206;
    public static final int mtrl_navigation_elevation = 2131100207;
    public static final int mtrl_navigation_item_horizontal_padding = 2131100208;
    public static final int mtrl_navigation_item_icon_padding = 2131100209;
    public static final int mtrl_navigation_item_icon_size = 2131100210;
    public static final int mtrl_navigation_item_shape_horizontal_margin = 2131100211;
    public static final int mtrl_navigation_item_shape_vertical_margin = 2131100212;
    public static final int mtrl_navigation_rail_active_text_size = 2131100213;
    public static final int mtrl_navigation_rail_compact_width = 2131100214;
    public static final int mtrl_navigation_rail_default_width = 2131100215;
    public static final int mtrl_navigation_rail_elevation = 2131100216;
    public static final int mtrl_navigation_rail_icon_margin = 2131100217;
    public static final int mtrl_navigation_rail_icon_size = 2131100218;
    public static final int mtrl_navigation_rail_margin = 2131100219;
    public static final int mtrl_navigation_rail_text_bottom_margin = 2131100220;
    public static final int mtrl_navigation_rail_text_size = 2131100221;
    public static final int mtrl_progress_circular_inset = 2131100222;
    public static final int mtrl_progress_circular_inset_extra_small = 2131100223;
    public static final int mtrl_progress_circular_inset_medium = 2131100224;
    public static final int mtrl_progress_circular_inset_small = 2131100225;
    public static final int mtrl_progress_circular_radius = 2131100226;
    public static final int mtrl_progress_circular_size = 2131100227;
    public static final int mtrl_progress_circular_size_extra_small = 2131100228;
    public static final int mtrl_progress_circular_size_medium = 2131100229;
    public static final int mtrl_progress_circular_size_small = 2131100230;
    public static final int mtrl_progress_circular_track_thickness_extra_small = 2131100231;
    public static final int mtrl_progress_circular_track_thickness_medium = 2131100232;
    public static final int mtrl_progress_circular_track_thickness_small = 2131100233;
    public static final int mtrl_progress_indicator_full_rounded_corner_radius = 2131100234;
    public static final int mtrl_progress_track_thickness = 2131100235;
    public static final int mtrl_shape_corner_size_large_component = 2131100236;
    public static final int mtrl_shape_corner_size_medium_component = 2131100237;
    public static final int mtrl_shape_corner_size_small_component = 2131100238;
    public static final int mtrl_slider_halo_radius = 2131100239;
    public static final int mtrl_slider_label_padding = 2131100240;
    public static final int mtrl_slider_label_radius = 2131100241;
    public static final int mtrl_slider_label_square_side = 2131100242;
    public static final int mtrl_slider_thumb_elevation = 2131100243;
    public static final int mtrl_slider_thumb_radius = 2131100244;
    public static final int mtrl_slider_track_height = 2131100245;
    public static final int mtrl_slider_track_side_padding = 2131100246;
    public static final int mtrl_slider_track_top = 2131100247;
    public static final int mtrl_slider_widget_height = 2131100248;
    public static final int mtrl_snackbar_action_text_color_alpha = 2131100249;
    public static final int mtrl_snackbar_background_corner_radius = 2131100250;
    public static final int mtrl_snackbar_background_overlay_color_alpha = 2131100251;
    public static final int mtrl_snackbar_margin = 2131100252;
    public static final int mtrl_snackbar_message_margin_horizontal = 2131100253;
    public static final int mtrl_snackbar_padding_horizontal = 2131100254;
    public static final int mtrl_switch_thumb_elevation = 2131100255;
    public static final int mtrl_textinput_box_corner_radius_medium = 2131100256;
    public static final int mtrl_textinput_box_corner_radius_small = 2131100257;
    public static final int mtrl_textinput_box_label_cutout_padding = 2131100258;
    public static final int mtrl_textinput_box_stroke_width_default = 2131100259;
    public static final int mtrl_textinput_box_stroke_width_focused = 2131100260;
    public static final int mtrl_textinput_counter_margin_start = 2131100261;
    public static final int mtrl_textinput_end_icon_margin_start = 2131100262;
    public static final int mtrl_textinput_outline_box_expanded_padding = 2131100263;
    public static final int mtrl_textinput_start_icon_margin_end = 2131100264;
    public static final int mtrl_toolbar_default_height = 2131100265;
    public static final int mtrl_tooltip_arrowSize = 2131100266;
    public static final int mtrl_tooltip_cornerSize = 2131100267;
    public static final int mtrl_tooltip_minHeight = 2131100268;
    public static final int mtrl_tooltip_minWidth = 2131100269;
    public static final int mtrl_tooltip_padding = 2131100270;
    public static final int mtrl_transition_shared_axis_slide_distance = 2131100271;
    public static final int nac_bt_height = 2131100272;
    public static final int nac_bt_width = 2131100273;
    public static final int nac_margin = 2131100274;
    public static final int nac_margin_m = 2131100275;
    public static final int nac_margin_s = 2131100276;
    public static final int nac_margin_ss = 2131100277;
    public static final int nac_native_item_width = 2131100278;
    public static final int nac_text_size_l = 2131100279;
    public static final int nac_text_size_m = 2131100280;
    public static final int nac_text_size_x = 2131100281;
    /**
     * This value, 2131100282, closes the run of 206. The next field skips ten values.
     */
    public static final int nac_text_size_xx = 2131100282;
    /**
     * Ten values, 2131100283 to 2131100292, are unused between nac_text_size_xx and this field at
     * 2131100293. The run from here to notification_top_pad_large_text covers 16 constants, ending
     * at 2131100308.
     */
    public static final int no_war_dialog_width = 2131100293;
    public static final int notification_action_icon_size = 2131100294;
    public static final int notification_action_text_size = 2131100295;
    public static final int notification_big_circle_margin = 2131100296;
    public static final int notification_content_margin_start = 2131100297;
    public static final int notification_large_icon_height = 2131100298;
    public static final int notification_large_icon_width = 2131100299;
    public static final int notification_main_column_padding_top = 2131100300;
    public static final int notification_media_narrow_margin = 2131100301;
    public static final int notification_right_icon_size = 2131100302;
    public static final int notification_right_side_padding_top = 2131100303;
    public static final int notification_small_icon_background_padding = 2131100304;
    public static final int notification_small_icon_size_as_large = 2131100305;
    public static final int notification_subtext_size = 2131100306;
    public static final int notification_top_pad = 2131100307;
    public static final int notification_top_pad_large_text = 2131100308;
    /**
     * Seven values, 2131100309 to 2131100315, are skipped before this field at 2131100316. The
     * four constants from here to subtitle_shadow_radius run through 2131100319.
     */
    public static final int subtitle_corner_radius = 2131100316;
    public static final int subtitle_outline_width = 2131100317;
    public static final int subtitle_shadow_offset = 2131100318;
    public static final int subtitle_shadow_radius = 2131100319;
    /**
     * Three values, 2131100320 to 2131100322, are unused after subtitle_shadow_radius at
     * 2131100319. From here the last run of 35 consecutive values reaches the end of the table at
     * 2131100357.
     */
    public static final int test_mtrl_calendar_day_cornerSize = 2131100323;
    public static final int test_navigation_bar_active_item_max_width = 2131100324;
    public static final int test_navigation_bar_active_item_min_width = 2131100325;
    public static final int test_navigation_bar_active_text_size = 2131100326;
    public static final int test_navigation_bar_elevation = 2131100327;
    public static final int test_navigation_bar_height = 2131100328;
    public static final int test_navigation_bar_icon_size = 2131100329;
    public static final int test_navigation_bar_item_max_width = 2131100330;
    public static final int test_navigation_bar_item_min_width = 2131100331;
    public static final int test_navigation_bar_label_padding = 2131100332;
    public static final int test_navigation_bar_shadow_height = 2131100333;
    public static final int test_navigation_bar_text_size = 2131100334;
    public static final int tj_common_bt_height = 2131100335;
    public static final int tj_common_bt_radius = 2131100336;
    public static final int tj_common_bt_width = 2131100337;
    public static final int tj_common_margin = 2131100338;
    public static final int tj_common_margin_s = 2131100339;
    public static final int tj_common_margin_ss = 2131100340;
    public static final int tj_common_margin_xx = 2131100341;
    public static final int tj_common_text_size = 2131100342;
    public static final int tj_common_text_size_l = 2131100343;
    public static final int tj_common_text_size_m = 2131100344;
    public static final int tj_common_text_size_s = 2131100345;
    public static final int tj_common_text_size_title = 2131100346;
    public static final int tooltip_corner_radius = 2131100347;
    public static final int tooltip_horizontal_padding = 2131100348;
    public static final int tooltip_margin = 2131100349;
    public static final int tooltip_precise_anchor_extra_offset = 2131100350;
    public static final int tooltip_precise_anchor_threshold = 2131100351;
    public static final int tooltip_vertical_padding = 2131100352;
    public static final int tooltip_y_offset_non_touch = 2131100353;
    public static final int tooltip_y_offset_touch = 2131100354;
    public static final int tutorials_dialog_height_min = 2131100355;
    public static final int tutorials_dialog_width_max = 2131100356;
    /**
     * This is the largest value in the table, 2131100357. It still fits in an int, whose maximum
     * 2147483647 is 16383290 higher, so no constant here overflows. Across the table, 518 fields
     * occupy the 703 values from 2131099655 to 2131100357, so 185 values are gaps. Any check that
     * a number is one of these constants must therefore compare it against each field, not just
     * test that it lies within that range.
     */
    public static final int tutorials_dialog_width_min = 2131100357;

    /**
     * The private constructor stops other classes from creating an instance. The class has no
     * instance fields or methods, so an instance would serve no purpose, and the static constants
     * are reached through the class name instead.
     */
    private R$dimen() {
    }
}
