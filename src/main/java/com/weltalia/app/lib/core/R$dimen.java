/*
 * Holds int identifiers for dimension resources, one public static final int per resource name,
 * listed in ASCII order of the names with values that strictly rise along the same order. Code
 * that needs a size, margin, elevation, corner radius or text size passes one of these IDs to the
 * Android Resources API (for example getDimensionPixelSize) instead of hard-coding a number, so
 * the field is only a lookup key and the measurement itself is resolved from resource data at
 * runtime. The class keeps no state and has no methods; its private constructor leaves static
 * field access as the only way to use it.
 */
package com.weltalia.app.lib.core;

/**
 * Declared final and given only a private constructor, so it can be neither extended nor
 * instantiated. Every member is a static final int initialised with a constant expression, which
 * makes each one a compile-time constant: Java copies such values into the bytecode of every class
 * that reads them, so if an ID here changes, classes compiled against the old value keep using the
 * old number until they are recompiled too. The same property lets these fields appear as case
 * labels in a switch statement.
 */
public final class R$dimen {
    /**
     * The first run of fields goes without a gap from 0x7f060007 up to 0x7f060058 at
     * action_bar_size, 82 entries that rise by exactly one per line. Because the values strictly
     * increase down the whole class, no two fields share an ID, and a map or switch keyed by these
     * values will never see a collision among them.
     */
    public static final int abc_action_bar_content_inset_material = 0x7f060007;
    public static final int abc_action_bar_content_inset_with_nav = 0x7f060008;
    public static final int abc_action_bar_default_height_material = 0x7f060009;
    public static final int abc_action_bar_default_padding_end_material = 0x7f06000a;
    public static final int abc_action_bar_default_padding_start_material = 0x7f06000b;
    public static final int abc_action_bar_elevation_material = 0x7f06000c;
    public static final int abc_action_bar_icon_vertical_padding_material = 0x7f06000d;
    public static final int abc_action_bar_overflow_padding_end_material = 0x7f06000e;
    public static final int abc_action_bar_overflow_padding_start_material = 0x7f06000f;
    public static final int abc_action_bar_stacked_max_height = 0x7f060010;
    public static final int abc_action_bar_stacked_tab_max_width = 0x7f060011;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f060012;
    public static final int abc_action_bar_subtitle_top_margin_material = 0x7f060013;
    public static final int abc_action_button_min_height_material = 0x7f060014;
    public static final int abc_action_button_min_width_material = 0x7f060015;
    public static final int abc_action_button_min_width_overflow_material = 0x7f060016;
    public static final int abc_alert_dialog_button_bar_height = 0x7f060017;
    public static final int abc_alert_dialog_button_dimen = 0x7f060018;
    public static final int abc_button_inset_horizontal_material = 0x7f060019;
    public static final int abc_button_inset_vertical_material = 0x7f06001a;
    public static final int abc_button_padding_horizontal_material = 0x7f06001b;
    public static final int abc_button_padding_vertical_material = 0x7f06001c;
    public static final int abc_cascading_menus_min_smallest_width = 0x7f06001d;
    /**
     * Mixed-case names such as prefDialogWidth are kept exactly as written. Only the int reaches
     * the Resources API at runtime, so the field name matters to Java callers alone; renaming it
     * breaks their references but changes nothing about which resource the number selects.
     */
    public static final int abc_config_prefDialogWidth = 0x7f06001e;
    public static final int abc_control_corner_material = 0x7f06001f;
    public static final int abc_control_inset_material = 0x7f060020;
    public static final int abc_control_padding_material = 0x7f060021;
    public static final int abc_dialog_corner_radius_material = 0x7f060022;
    public static final int abc_dialog_fixed_height_major = 0x7f060023;
    public static final int abc_dialog_fixed_height_minor = 0x7f060024;
    public static final int abc_dialog_fixed_width_major = 0x7f060025;
    public static final int abc_dialog_fixed_width_minor = 0x7f060026;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f060027;
    public static final int abc_dialog_list_padding_top_no_title = 0x7f060028;
    public static final int abc_dialog_min_width_major = 0x7f060029;
    public static final int abc_dialog_min_width_minor = 0x7f06002a;
    public static final int abc_dialog_padding_material = 0x7f06002b;
    public static final int abc_dialog_padding_top_material = 0x7f06002c;
    public static final int abc_dialog_title_divider_material = 0x7f06002d;
    /**
     * This ID, 0x7f06002e, is a separate resource from disabled_alpha_material_dark further down
     * at 0x7f060153, even though the names differ only by the abc_ prefix; changing what one
     * resolves to leaves the other untouched, so both must be considered when adjusting
     * disabled-state values.
     */
    public static final int abc_disabled_alpha_material_dark = 0x7f06002e;
    public static final int abc_disabled_alpha_material_light = 0x7f06002f;
    public static final int abc_dropdownitem_icon_width = 0x7f060030;
    public static final int abc_dropdownitem_text_padding_left = 0x7f060031;
    public static final int abc_dropdownitem_text_padding_right = 0x7f060032;
    public static final int abc_edit_text_inset_bottom_material = 0x7f060033;
    public static final int abc_edit_text_inset_horizontal_material = 0x7f060034;
    public static final int abc_edit_text_inset_top_material = 0x7f060035;
    public static final int abc_floating_window_z = 0x7f060036;
    public static final int abc_list_item_height_large_material = 0x7f060037;
    public static final int abc_list_item_height_material = 0x7f060038;
    public static final int abc_list_item_height_small_material = 0x7f060039;
    public static final int abc_list_item_padding_horizontal_material = 0x7f06003a;
    public static final int abc_panel_menu_list_width = 0x7f06003b;
    public static final int abc_progress_bar_height_material = 0x7f06003c;
    public static final int abc_search_view_preferred_height = 0x7f06003d;
    public static final int abc_search_view_preferred_width = 0x7f06003e;
    public static final int abc_seekbar_track_background_height_material = 0x7f06003f;
    public static final int abc_seekbar_track_progress_height_material = 0x7f060040;
    public static final int abc_select_dialog_padding_start_material = 0x7f060041;
    /**
     * Sibling sizes appear in alphabetical order (big, medium, small), not by magnitude, so the
     * position or numeric order of these IDs says nothing about which resolved dimension is
     * larger. The same holds for the display_1 to display_4 text sizes and the suffixed margin and
     * text-size families later in the class.
     */
    public static final int abc_star_big = 0x7f060042;
    public static final int abc_star_medium = 0x7f060043;
    public static final int abc_star_small = 0x7f060044;
    public static final int abc_switch_padding = 0x7f060045;
    /**
     * The constant carries no unit; the Resources method the caller chooses decides what number
     * comes back. If a resource resolves to 10.6 pixels, getDimension returns 10.6,
     * getDimensionPixelOffset truncates to 10 and getDimensionPixelSize rounds to 11, so switching
     * between those calls can shift a layout by a pixel.
     */
    public static final int abc_text_size_body_1_material = 0x7f060046;
    public static final int abc_text_size_body_2_material = 0x7f060047;
    public static final int abc_text_size_button_material = 0x7f060048;
    public static final int abc_text_size_caption_material = 0x7f060049;
    public static final int abc_text_size_display_1_material = 0x7f06004a;
    public static final int abc_text_size_display_2_material = 0x7f06004b;
    public static final int abc_text_size_display_3_material = 0x7f06004c;
    public static final int abc_text_size_display_4_material = 0x7f06004d;
    public static final int abc_text_size_headline_material = 0x7f06004e;
    public static final int abc_text_size_large_material = 0x7f06004f;
    public static final int abc_text_size_medium_material = 0x7f060050;
    public static final int abc_text_size_menu_header_material = 0x7f060051;
    public static final int abc_text_size_menu_material = 0x7f060052;
    public static final int abc_text_size_small_material = 0x7f060053;
    public static final int abc_text_size_subhead_material = 0x7f060054;
    public static final int abc_text_size_subtitle_material_toolbar = 0x7f060055;
    public static final int abc_text_size_title_material = 0x7f060056;
    public static final int abc_text_size_title_material_toolbar = 0x7f060057;
    /**
     * Last entry of the first unbroken run; the next value is not its successor plus one.
     */
    public static final int action_bar_size = 0x7f060058;
    /**
     * Starts at 0x7f060063, eleven above action_bar_size at 0x7f060058, so IDs are not contiguous
     * across groups. Code must never derive one ID by adding an offset to another, for example
     * assuming this field equals action_bar_size + 1. From here the app_common_ entries run
     * contiguously through 0x7f060071, fifteen values.
     */
    public static final int app_common_bt_height = 0x7f060063;
    public static final int app_common_bt_radius = 0x7f060064;
    public static final int app_common_bt_width = 0x7f060065;
    public static final int app_common_bt_width_s = 0x7f060066;
    public static final int app_common_dialog_width = 0x7f060067;
    /**
     * The unsuffixed margin sorts before its _s, _ss and _xx variants because a shorter name that
     * is a prefix of a longer one comes first; the variants take 0x7f060069 to 0x7f06006b in
     * alphabetical order, which does not rank their sizes.
     */
    public static final int app_common_margin = 0x7f060068;
    public static final int app_common_margin_s = 0x7f060069;
    public static final int app_common_margin_ss = 0x7f06006a;
    public static final int app_common_margin_xx = 0x7f06006b;
    public static final int app_common_text_size = 0x7f06006c;
    public static final int app_common_text_size_l = 0x7f06006d;
    public static final int app_common_text_size_m = 0x7f06006e;
    public static final int app_common_text_size_s = 0x7f06006f;
    public static final int app_common_text_size_ss = 0x7f060070;
    public static final int app_common_text_size_title = 0x7f060071;
    /**
     * Jumps from 0x7f060071 to 0x7f06008c, a difference of 27, another point where neighbouring
     * names do not have neighbouring IDs.
     */
    public static final int appcompat_dialog_background_inset = 0x7f06008c;
    /**
     * Four above the previous value (0x7f06008c to 0x7f060090); the cardview entries then step by
     * one.
     */
    public static final int cardview_compat_inset_shadow = 0x7f060090;
    public static final int cardview_default_elevation = 0x7f060091;
    public static final int cardview_default_radius = 0x7f060092;
    /**
     * Followed by a step of three, from 0x7f060093 to 0x7f060096; after that the compat_ and
     * design_ entries run without a gap through 0x7f0600cc, 55 values in all.
     */
    public static final int clock_face_margin_start = 0x7f060093;
    public static final int compat_button_inset_horizontal_material = 0x7f060096;
    public static final int compat_button_inset_vertical_material = 0x7f060097;
    public static final int compat_button_padding_horizontal_material = 0x7f060098;
    public static final int compat_button_padding_vertical_material = 0x7f060099;
    public static final int compat_control_corner_material = 0x7f06009a;
    public static final int compat_notification_large_icon_max_height = 0x7f06009b;
    public static final int compat_notification_large_icon_max_width = 0x7f06009c;
    /**
     * Nothing in this class selects this entry automatically; like every field here it is only an
     * identifier, and a caller receives its resource only by naming it explicitly.
     */
    public static final int default_dimension = 0x7f06009d;
    /**
     * The design_bottom_navigation_ entries have counterparts under the test_navigation_bar_ and
     * mtrl_navigation_ prefixes further down, each with its own ID; editing the resource behind
     * one of these does not affect the others.
     */
    public static final int design_appbar_elevation = 0x7f06009e;
    public static final int design_bottom_navigation_active_item_max_width = 0x7f06009f;
    public static final int design_bottom_navigation_active_item_min_width = 0x7f0600a0;
    public static final int design_bottom_navigation_active_text_size = 0x7f0600a1;
    public static final int design_bottom_navigation_elevation = 0x7f0600a2;
    public static final int design_bottom_navigation_height = 0x7f0600a3;
    public static final int design_bottom_navigation_icon_size = 0x7f0600a4;
    public static final int design_bottom_navigation_item_max_width = 0x7f0600a5;
    public static final int design_bottom_navigation_item_min_width = 0x7f0600a6;
    public static final int design_bottom_navigation_label_padding = 0x7f0600a7;
    public static final int design_bottom_navigation_margin = 0x7f0600a8;
    public static final int design_bottom_navigation_shadow_height = 0x7f0600a9;
    public static final int design_bottom_navigation_text_size = 0x7f0600aa;
    public static final int design_bottom_sheet_elevation = 0x7f0600ab;
    public static final int design_bottom_sheet_modal_elevation = 0x7f0600ac;
    public static final int design_bottom_sheet_peek_height_min = 0x7f0600ad;
    public static final int design_fab_border_width = 0x7f0600ae;
    public static final int design_fab_elevation = 0x7f0600af;
    public static final int design_fab_image_size = 0x7f0600b0;
    public static final int design_fab_size_mini = 0x7f0600b1;
    public static final int design_fab_size_normal = 0x7f0600b2;
    public static final int design_fab_translation_z_hovered_focused = 0x7f0600b3;
    public static final int design_fab_translation_z_pressed = 0x7f0600b4;
    public static final int design_navigation_elevation = 0x7f0600b5;
    public static final int design_navigation_icon_padding = 0x7f0600b6;
    public static final int design_navigation_icon_size = 0x7f0600b7;
    public static final int design_navigation_item_horizontal_padding = 0x7f0600b8;
    public static final int design_navigation_item_icon_padding = 0x7f0600b9;
    public static final int design_navigation_max_width = 0x7f0600ba;
    public static final int design_navigation_padding_bottom = 0x7f0600bb;
    public static final int design_navigation_separator_vertical_padding = 0x7f0600bc;
    public static final int design_snackbar_action_inline_max_width = 0x7f0600bd;
    /**
     * The name mentions alpha, yet the entry sits among dimension IDs like the rest; the field is
     * an int identifier either way, and which Resources call can read it depends on how the
     * resource is defined, not on anything in this class.
     */
    public static final int design_snackbar_action_text_color_alpha = 0x7f0600be;
    public static final int design_snackbar_background_corner_radius = 0x7f0600bf;
    public static final int design_snackbar_elevation = 0x7f0600c0;
    public static final int design_snackbar_extra_spacing_horizontal = 0x7f0600c1;
    public static final int design_snackbar_max_width = 0x7f0600c2;
    public static final int design_snackbar_min_width = 0x7f0600c3;
    public static final int design_snackbar_padding_horizontal = 0x7f0600c4;
    public static final int design_snackbar_padding_vertical = 0x7f0600c5;
    public static final int design_snackbar_padding_vertical_2lines = 0x7f0600c6;
    public static final int design_snackbar_text_size = 0x7f0600c7;
    public static final int design_tab_max_width = 0x7f0600c8;
    public static final int design_tab_scrollable_min_width = 0x7f0600c9;
    public static final int design_tab_text_size = 0x7f0600ca;
    public static final int design_tab_text_size_2line = 0x7f0600cb;
    public static final int design_textinput_caption_translate_y = 0x7f0600cc;
    /**
     * Jumps from 0x7f0600cc to 0x7f060153, a difference of 135, the widest gap in the class. This
     * entry and its light twin are distinct from the abc_disabled_alpha_material_ pair near the
     * top, whose IDs are 0x7f06002e and 0x7f06002f.
     */
    public static final int disabled_alpha_material_dark = 0x7f060153;
    public static final int disabled_alpha_material_light = 0x7f060154;
    public static final int fastscroll_default_thickness = 0x7f060155;
    public static final int fastscroll_margin = 0x7f060156;
    public static final int fastscroll_minimum_range = 0x7f060157;
    /**
     * The fw_ entries form a family alongside app_common_ and tj_common_ covering similar button,
     * margin and text-size roles, but every one has its own ID, so a change to one family's
     * resources never carries over to the others.
     */
    public static final int fw_button_height = 0x7f060158;
    public static final int fw_button_width = 0x7f060159;
    public static final int fw_button_width_s = 0x7f06015a;
    public static final int fw_margin = 0x7f06015b;
    public static final int fw_margin_big = 0x7f06015c;
    public static final int fw_margin_small = 0x7f06015d;
    public static final int fw_radius = 0x7f06015e;
    public static final int fw_text_size_l = 0x7f06015f;
    public static final int fw_text_size_m = 0x7f060160;
    public static final int fw_text_size_s = 0x7f060161;
    public static final int fw_text_size_x = 0x7f060162;
    public static final int fw_window_title_size = 0x7f060163;
    public static final int fw_window_width = 0x7f060164;
    /**
     * Five above the previous value (0x7f060164 to 0x7f060169); the highlight_ and hint_ entries
     * then run contiguously for seven values.
     */
    public static final int highlight_alpha_material_colored = 0x7f060169;
    public static final int highlight_alpha_material_dark = 0x7f06016a;
    public static final int highlight_alpha_material_light = 0x7f06016b;
    public static final int hint_alpha_material_dark = 0x7f06016c;
    public static final int hint_alpha_material_light = 0x7f06016d;
    public static final int hint_pressed_alpha_material_dark = 0x7f06016e;
    public static final int hint_pressed_alpha_material_light = 0x7f06016f;
    /**
     * Seven above the previous value (0x7f06016f to 0x7f060176). Although the names speak of
     * velocity and scroll per frame, these are still dimension IDs whose resolved units come from
     * the chosen Resources call.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f060176;
    public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f060177;
    public static final int item_touch_helper_swipe_escape_velocity = 0x7f060178;
    /**
     * Three above the previous value (0x7f060178 to 0x7f06017b); the material_ entries then run
     * without a gap for 35 values through 0x7f06019d.
     */
    public static final int material_bottom_sheet_max_width = 0x7f06017b;
    public static final int material_clock_display_padding = 0x7f06017c;
    public static final int material_clock_face_margin_top = 0x7f06017d;
    public static final int material_clock_hand_center_dot_radius = 0x7f06017e;
    public static final int material_clock_hand_padding = 0x7f06017f;
    public static final int material_clock_hand_stroke_width = 0x7f060180;
    public static final int material_clock_number_text_size = 0x7f060181;
    public static final int material_clock_period_toggle_height = 0x7f060182;
    public static final int material_clock_period_toggle_margin_left = 0x7f060183;
    public static final int material_clock_period_toggle_width = 0x7f060184;
    public static final int material_clock_size = 0x7f060185;
    public static final int material_cursor_inset_bottom = 0x7f060186;
    public static final int material_cursor_inset_top = 0x7f060187;
    public static final int material_cursor_width = 0x7f060188;
    public static final int material_emphasis_disabled = 0x7f060189;
    public static final int material_emphasis_high_type = 0x7f06018a;
    public static final int material_emphasis_medium = 0x7f06018b;
    public static final int material_filled_edittext_font_1_3_padding_bottom = 0x7f06018c;
    public static final int material_filled_edittext_font_1_3_padding_top = 0x7f06018d;
    public static final int material_filled_edittext_font_2_0_padding_bottom = 0x7f06018e;
    public static final int material_filled_edittext_font_2_0_padding_top = 0x7f06018f;
    public static final int material_font_1_3_box_collapsed_padding_top = 0x7f060190;
    public static final int material_font_2_0_box_collapsed_padding_top = 0x7f060191;
    public static final int material_helper_text_default_padding_top = 0x7f060192;
    public static final int material_helper_text_font_1_3_padding_horizontal = 0x7f060193;
    public static final int material_helper_text_font_1_3_padding_top = 0x7f060194;
    public static final int material_input_text_to_prefix_suffix_padding = 0x7f060195;
    /**
     * A name containing test is an ordinary public constant like its neighbours; nothing in this
     * class restricts where it may be read.
     */
    public static final int material_text_view_test_line_height = 0x7f060196;
    public static final int material_text_view_test_line_height_override = 0x7f060197;
    public static final int material_textinput_default_width = 0x7f060198;
    public static final int material_textinput_max_width = 0x7f060199;
    public static final int material_textinput_min_width = 0x7f06019a;
    public static final int material_time_picker_minimum_screen_height = 0x7f06019b;
    public static final int material_time_picker_minimum_screen_width = 0x7f06019c;
    public static final int material_timepicker_dialog_buttons_margin_top = 0x7f06019d;
    /**
     * Sixteen above the previous value (0x7f06019d to 0x7f0601ad). From here the mtrl_ entries
     * form the largest unbroken run in the class, 195 consecutive values ending at 0x7f06026f.
     */
    public static final int mtrl_alert_dialog_background_inset_bottom = 0x7f0601ad;
    public static final int mtrl_alert_dialog_background_inset_end = 0x7f0601ae;
    public static final int mtrl_alert_dialog_background_inset_start = 0x7f0601af;
    public static final int mtrl_alert_dialog_background_inset_top = 0x7f0601b0;
    public static final int mtrl_alert_dialog_picker_background_inset = 0x7f0601b1;
    public static final int mtrl_badge_horizontal_edge_offset = 0x7f0601b2;
    public static final int mtrl_badge_long_text_horizontal_padding = 0x7f0601b3;
    public static final int mtrl_badge_radius = 0x7f0601b4;
    public static final int mtrl_badge_text_horizontal_edge_offset = 0x7f0601b5;
    public static final int mtrl_badge_text_size = 0x7f0601b6;
    public static final int mtrl_badge_toolbar_action_menu_item_horizontal_offset = 0x7f0601b7;
    public static final int mtrl_badge_toolbar_action_menu_item_vertical_offset = 0x7f0601b8;
    public static final int mtrl_badge_with_text_radius = 0x7f0601b9;
    /**
     * Placed before fab_bottom_margin because ordering compares character codes: after the shared
     * mtrl_bottomappbar_fab, the uppercase O (0x4F) sorts ahead of the underscore (0x5F). Anyone
     * inserting a name by hand should follow the same ASCII rule to keep names and values rising
     * together.
     */
    public static final int mtrl_bottomappbar_fabOffsetEndMode = 0x7f0601ba;
    public static final int mtrl_bottomappbar_fab_bottom_margin = 0x7f0601bb;
    public static final int mtrl_bottomappbar_fab_cradle_margin = 0x7f0601bc;
    public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 0x7f0601bd;
    public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 0x7f0601be;
    public static final int mtrl_bottomappbar_height = 0x7f0601bf;
    public static final int mtrl_btn_corner_radius = 0x7f0601c0;
    public static final int mtrl_btn_dialog_btn_min_width = 0x7f0601c1;
    public static final int mtrl_btn_disabled_elevation = 0x7f0601c2;
    public static final int mtrl_btn_disabled_z = 0x7f0601c3;
    public static final int mtrl_btn_elevation = 0x7f0601c4;
    public static final int mtrl_btn_focused_z = 0x7f0601c5;
    public static final int mtrl_btn_hovered_z = 0x7f0601c6;
    public static final int mtrl_btn_icon_btn_padding_left = 0x7f0601c7;
    public static final int mtrl_btn_icon_padding = 0x7f0601c8;
    public static final int mtrl_btn_inset = 0x7f0601c9;
    public static final int mtrl_btn_letter_spacing = 0x7f0601ca;
    public static final int mtrl_btn_max_width = 0x7f0601cb;
    public static final int mtrl_btn_padding_bottom = 0x7f0601cc;
    public static final int mtrl_btn_padding_left = 0x7f0601cd;
    public static final int mtrl_btn_padding_right = 0x7f0601ce;
    public static final int mtrl_btn_padding_top = 0x7f0601cf;
    public static final int mtrl_btn_pressed_z = 0x7f0601d0;
    public static final int mtrl_btn_snackbar_margin_horizontal = 0x7f0601d1;
    public static final int mtrl_btn_stroke_size = 0x7f0601d2;
    public static final int mtrl_btn_text_btn_icon_padding = 0x7f0601d3;
    public static final int mtrl_btn_text_btn_padding_left = 0x7f0601d4;
    public static final int mtrl_btn_text_btn_padding_right = 0x7f0601d5;
    public static final int mtrl_btn_text_size = 0x7f0601d6;
    public static final int mtrl_btn_z = 0x7f0601d7;
    public static final int mtrl_calendar_action_confirm_button_min_width = 0x7f0601d8;
    public static final int mtrl_calendar_action_height = 0x7f0601d9;
    public static final int mtrl_calendar_action_padding = 0x7f0601da;
    public static final int mtrl_calendar_bottom_padding = 0x7f0601db;
    public static final int mtrl_calendar_content_padding = 0x7f0601dc;
    public static final int mtrl_calendar_day_corner = 0x7f0601dd;
    public static final int mtrl_calendar_day_height = 0x7f0601de;
    public static final int mtrl_calendar_day_horizontal_padding = 0x7f0601df;
    public static final int mtrl_calendar_day_today_stroke = 0x7f0601e0;
    public static final int mtrl_calendar_day_vertical_padding = 0x7f0601e1;
    public static final int mtrl_calendar_day_width = 0x7f0601e2;
    public static final int mtrl_calendar_days_of_week_height = 0x7f0601e3;
    public static final int mtrl_calendar_dialog_background_inset = 0x7f0601e4;
    public static final int mtrl_calendar_header_content_padding = 0x7f0601e5;
    public static final int mtrl_calendar_header_content_padding_fullscreen = 0x7f0601e6;
    public static final int mtrl_calendar_header_divider_thickness = 0x7f0601e7;
    /**
     * Each _fullscreen variant in the calendar group sorts directly after its base name, so
     * header_height and header_height_fullscreen take adjacent IDs 0x7f0601e8 and 0x7f0601e9; the
     * same pairing shows for header_content_padding, title_baseline_to_top and
     * selection_text_baseline_to_bottom.
     */
    public static final int mtrl_calendar_header_height = 0x7f0601e8;
    public static final int mtrl_calendar_header_height_fullscreen = 0x7f0601e9;
    public static final int mtrl_calendar_header_selection_line_height = 0x7f0601ea;
    public static final int mtrl_calendar_header_text_padding = 0x7f0601eb;
    public static final int mtrl_calendar_header_toggle_margin_bottom = 0x7f0601ec;
    public static final int mtrl_calendar_header_toggle_margin_top = 0x7f0601ed;
    public static final int mtrl_calendar_landscape_header_width = 0x7f0601ee;
    public static final int mtrl_calendar_maximum_default_fullscreen_minor_axis = 0x7f0601ef;
    public static final int mtrl_calendar_month_horizontal_padding = 0x7f0601f0;
    public static final int mtrl_calendar_month_vertical_padding = 0x7f0601f1;
    public static final int mtrl_calendar_navigation_bottom_padding = 0x7f0601f2;
    public static final int mtrl_calendar_navigation_height = 0x7f0601f3;
    public static final int mtrl_calendar_navigation_top_padding = 0x7f0601f4;
    public static final int mtrl_calendar_pre_l_text_clip_padding = 0x7f0601f5;
    public static final int mtrl_calendar_selection_baseline_to_top_fullscreen = 0x7f0601f6;
    public static final int mtrl_calendar_selection_text_baseline_to_bottom = 0x7f0601f7;
    public static final int mtrl_calendar_selection_text_baseline_to_bottom_fullscreen = 0x7f0601f8;
    public static final int mtrl_calendar_selection_text_baseline_to_top = 0x7f0601f9;
    public static final int mtrl_calendar_text_input_padding_top = 0x7f0601fa;
    public static final int mtrl_calendar_title_baseline_to_top = 0x7f0601fb;
    public static final int mtrl_calendar_title_baseline_to_top_fullscreen = 0x7f0601fc;
    public static final int mtrl_calendar_year_corner = 0x7f0601fd;
    public static final int mtrl_calendar_year_height = 0x7f0601fe;
    public static final int mtrl_calendar_year_horizontal_padding = 0x7f0601ff;
    public static final int mtrl_calendar_year_vertical_padding = 0x7f060200;
    public static final int mtrl_calendar_year_width = 0x7f060201;
    public static final int mtrl_card_checked_icon_margin = 0x7f060202;
    public static final int mtrl_card_checked_icon_size = 0x7f060203;
    public static final int mtrl_card_corner_radius = 0x7f060204;
    public static final int mtrl_card_dragged_z = 0x7f060205;
    public static final int mtrl_card_elevation = 0x7f060206;
    public static final int mtrl_card_spacing = 0x7f060207;
    public static final int mtrl_chip_pressed_translation_z = 0x7f060208;
    public static final int mtrl_chip_text_size = 0x7f060209;
    public static final int mtrl_edittext_rectangle_top_offset = 0x7f06020a;
    public static final int mtrl_exposed_dropdown_menu_popup_elevation = 0x7f06020b;
    public static final int mtrl_exposed_dropdown_menu_popup_vertical_offset = 0x7f06020c;
    public static final int mtrl_exposed_dropdown_menu_popup_vertical_padding = 0x7f06020d;
    public static final int mtrl_extended_fab_bottom_padding = 0x7f06020e;
    public static final int mtrl_extended_fab_corner_radius = 0x7f06020f;
    public static final int mtrl_extended_fab_disabled_elevation = 0x7f060210;
    public static final int mtrl_extended_fab_disabled_translation_z = 0x7f060211;
    public static final int mtrl_extended_fab_elevation = 0x7f060212;
    public static final int mtrl_extended_fab_end_padding = 0x7f060213;
    public static final int mtrl_extended_fab_end_padding_icon = 0x7f060214;
    public static final int mtrl_extended_fab_icon_size = 0x7f060215;
    public static final int mtrl_extended_fab_icon_text_spacing = 0x7f060216;
    public static final int mtrl_extended_fab_min_height = 0x7f060217;
    public static final int mtrl_extended_fab_min_width = 0x7f060218;
    public static final int mtrl_extended_fab_start_padding = 0x7f060219;
    public static final int mtrl_extended_fab_start_padding_icon = 0x7f06021a;
    public static final int mtrl_extended_fab_top_padding = 0x7f06021b;
    public static final int mtrl_extended_fab_translation_z_base = 0x7f06021c;
    public static final int mtrl_extended_fab_translation_z_hovered_focused = 0x7f06021d;
    public static final int mtrl_extended_fab_translation_z_pressed = 0x7f06021e;
    public static final int mtrl_fab_elevation = 0x7f06021f;
    public static final int mtrl_fab_min_touch_target = 0x7f060220;
    public static final int mtrl_fab_translation_z_hovered_focused = 0x7f060221;
    public static final int mtrl_fab_translation_z_pressed = 0x7f060222;
    /**
     * The high_ and low_ ripple alpha families each list default, focused, hovered and pressed
     * alphabetically, four IDs apiece in consecutive slots.
     */
    public static final int mtrl_high_ripple_default_alpha = 0x7f060223;
    public static final int mtrl_high_ripple_focused_alpha = 0x7f060224;
    public static final int mtrl_high_ripple_hovered_alpha = 0x7f060225;
    public static final int mtrl_high_ripple_pressed_alpha = 0x7f060226;
    public static final int mtrl_large_touch_target = 0x7f060227;
    public static final int mtrl_low_ripple_default_alpha = 0x7f060228;
    public static final int mtrl_low_ripple_focused_alpha = 0x7f060229;
    public static final int mtrl_low_ripple_hovered_alpha = 0x7f06022a;
    public static final int mtrl_low_ripple_pressed_alpha = 0x7f06022b;
    public static final int mtrl_min_touch_target_size = 0x7f06022c;
    public static final int mtrl_navigation_bar_item_default_icon_size = 0x7f06022d;
    public static final int mtrl_navigation_bar_item_default_margin = 0x7f06022e;
    public static final int mtrl_navigation_elevation = 0x7f06022f;
    public static final int mtrl_navigation_item_horizontal_padding = 0x7f060230;
    public static final int mtrl_navigation_item_icon_padding = 0x7f060231;
    public static final int mtrl_navigation_item_icon_size = 0x7f060232;
    public static final int mtrl_navigation_item_shape_horizontal_margin = 0x7f060233;
    public static final int mtrl_navigation_item_shape_vertical_margin = 0x7f060234;
    public static final int mtrl_navigation_rail_active_text_size = 0x7f060235;
    public static final int mtrl_navigation_rail_compact_width = 0x7f060236;
    public static final int mtrl_navigation_rail_default_width = 0x7f060237;
    public static final int mtrl_navigation_rail_elevation = 0x7f060238;
    public static final int mtrl_navigation_rail_icon_margin = 0x7f060239;
    public static final int mtrl_navigation_rail_icon_size = 0x7f06023a;
    public static final int mtrl_navigation_rail_margin = 0x7f06023b;
    public static final int mtrl_navigation_rail_text_bottom_margin = 0x7f06023c;
    public static final int mtrl_navigation_rail_text_size = 0x7f06023d;
    /**
     * The circular progress sizes sort as extra_small, medium, small with no plain size between;
     * their order here is alphabetical and does not say which resolves to the larger value.
     */
    public static final int mtrl_progress_circular_inset = 0x7f06023e;
    public static final int mtrl_progress_circular_inset_extra_small = 0x7f06023f;
    public static final int mtrl_progress_circular_inset_medium = 0x7f060240;
    public static final int mtrl_progress_circular_inset_small = 0x7f060241;
    public static final int mtrl_progress_circular_radius = 0x7f060242;
    public static final int mtrl_progress_circular_size = 0x7f060243;
    public static final int mtrl_progress_circular_size_extra_small = 0x7f060244;
    public static final int mtrl_progress_circular_size_medium = 0x7f060245;
    public static final int mtrl_progress_circular_size_small = 0x7f060246;
    public static final int mtrl_progress_circular_track_thickness_extra_small = 0x7f060247;
    public static final int mtrl_progress_circular_track_thickness_medium = 0x7f060248;
    public static final int mtrl_progress_circular_track_thickness_small = 0x7f060249;
    public static final int mtrl_progress_indicator_full_rounded_corner_radius = 0x7f06024a;
    public static final int mtrl_progress_track_thickness = 0x7f06024b;
    public static final int mtrl_shape_corner_size_large_component = 0x7f06024c;
    public static final int mtrl_shape_corner_size_medium_component = 0x7f06024d;
    public static final int mtrl_shape_corner_size_small_component = 0x7f06024e;
    public static final int mtrl_slider_halo_radius = 0x7f06024f;
    public static final int mtrl_slider_label_padding = 0x7f060250;
    public static final int mtrl_slider_label_radius = 0x7f060251;
    public static final int mtrl_slider_label_square_side = 0x7f060252;
    public static final int mtrl_slider_thumb_elevation = 0x7f060253;
    public static final int mtrl_slider_thumb_radius = 0x7f060254;
    public static final int mtrl_slider_track_height = 0x7f060255;
    public static final int mtrl_slider_track_side_padding = 0x7f060256;
    public static final int mtrl_slider_track_top = 0x7f060257;
    public static final int mtrl_slider_widget_height = 0x7f060258;
    public static final int mtrl_snackbar_action_text_color_alpha = 0x7f060259;
    public static final int mtrl_snackbar_background_corner_radius = 0x7f06025a;
    public static final int mtrl_snackbar_background_overlay_color_alpha = 0x7f06025b;
    public static final int mtrl_snackbar_margin = 0x7f06025c;
    public static final int mtrl_snackbar_message_margin_horizontal = 0x7f06025d;
    public static final int mtrl_snackbar_padding_horizontal = 0x7f06025e;
    public static final int mtrl_switch_thumb_elevation = 0x7f06025f;
    public static final int mtrl_textinput_box_corner_radius_medium = 0x7f060260;
    public static final int mtrl_textinput_box_corner_radius_small = 0x7f060261;
    public static final int mtrl_textinput_box_label_cutout_padding = 0x7f060262;
    public static final int mtrl_textinput_box_stroke_width_default = 0x7f060263;
    public static final int mtrl_textinput_box_stroke_width_focused = 0x7f060264;
    public static final int mtrl_textinput_counter_margin_start = 0x7f060265;
    public static final int mtrl_textinput_end_icon_margin_start = 0x7f060266;
    public static final int mtrl_textinput_outline_box_expanded_padding = 0x7f060267;
    public static final int mtrl_textinput_start_icon_margin_end = 0x7f060268;
    public static final int mtrl_toolbar_default_height = 0x7f060269;
    /**
     * Another case of ASCII ordering with mixed case: arrowSize, cornerSize, minHeight and
     * minWidth sort by their letters after mtrl_tooltip_, and padding follows them because
     * lowercase letters compare after the shared prefix ends.
     */
    public static final int mtrl_tooltip_arrowSize = 0x7f06026a;
    public static final int mtrl_tooltip_cornerSize = 0x7f06026b;
    public static final int mtrl_tooltip_minHeight = 0x7f06026c;
    public static final int mtrl_tooltip_minWidth = 0x7f06026d;
    public static final int mtrl_tooltip_padding = 0x7f06026e;
    public static final int mtrl_transition_shared_axis_slide_distance = 0x7f06026f;
    /**
     * Twenty-three above the previous value (0x7f06026f to 0x7f060286); the notification_ entries
     * then run contiguously for fifteen values through 0x7f060294.
     */
    public static final int notification_action_icon_size = 0x7f060286;
    public static final int notification_action_text_size = 0x7f060287;
    public static final int notification_big_circle_margin = 0x7f060288;
    public static final int notification_content_margin_start = 0x7f060289;
    public static final int notification_large_icon_height = 0x7f06028a;
    public static final int notification_large_icon_width = 0x7f06028b;
    public static final int notification_main_column_padding_top = 0x7f06028c;
    public static final int notification_media_narrow_margin = 0x7f06028d;
    public static final int notification_right_icon_size = 0x7f06028e;
    public static final int notification_right_side_padding_top = 0x7f06028f;
    public static final int notification_small_icon_background_padding = 0x7f060290;
    public static final int notification_small_icon_size_as_large = 0x7f060291;
    public static final int notification_subtext_size = 0x7f060292;
    public static final int notification_top_pad = 0x7f060293;
    public static final int notification_top_pad_large_text = 0x7f060294;
    /**
     * Eight above the previous value (0x7f060294 to 0x7f06029c); the four subtitle_ entries follow
     * one another by single steps.
     */
    public static final int subtitle_corner_radius = 0x7f06029c;
    public static final int subtitle_outline_width = 0x7f06029d;
    public static final int subtitle_shadow_offset = 0x7f06029e;
    public static final int subtitle_shadow_radius = 0x7f06029f;
    /**
     * Four above the previous value (0x7f06029f to 0x7f0602a3). From here every entry steps by one
     * through the end of the class, 32 values in all, including the tj_common_ and tooltip_
     * groups.
     */
    public static final int test_mtrl_calendar_day_cornerSize = 0x7f0602a3;
    public static final int test_navigation_bar_active_item_max_width = 0x7f0602a4;
    public static final int test_navigation_bar_active_item_min_width = 0x7f0602a5;
    public static final int test_navigation_bar_active_text_size = 0x7f0602a6;
    public static final int test_navigation_bar_elevation = 0x7f0602a7;
    public static final int test_navigation_bar_height = 0x7f0602a8;
    public static final int test_navigation_bar_icon_size = 0x7f0602a9;
    public static final int test_navigation_bar_item_max_width = 0x7f0602aa;
    public static final int test_navigation_bar_item_min_width = 0x7f0602ab;
    public static final int test_navigation_bar_label_padding = 0x7f0602ac;
    public static final int test_navigation_bar_shadow_height = 0x7f0602ad;
    public static final int test_navigation_bar_text_size = 0x7f0602ae;
    /**
     * The tj_common_ family has twelve entries against fifteen under app_common_; it has no
     * bt_width_s, no text_size_ss and no dialog_width, so code moving from one family to the other
     * cannot assume a matching field exists.
     */
    public static final int tj_common_bt_height = 0x7f0602af;
    public static final int tj_common_bt_radius = 0x7f0602b0;
    public static final int tj_common_bt_width = 0x7f0602b1;
    public static final int tj_common_margin = 0x7f0602b2;
    public static final int tj_common_margin_s = 0x7f0602b3;
    public static final int tj_common_margin_ss = 0x7f0602b4;
    public static final int tj_common_margin_xx = 0x7f0602b5;
    public static final int tj_common_text_size = 0x7f0602b6;
    public static final int tj_common_text_size_l = 0x7f0602b7;
    public static final int tj_common_text_size_m = 0x7f0602b8;
    public static final int tj_common_text_size_s = 0x7f0602b9;
    public static final int tj_common_text_size_title = 0x7f0602ba;
    /**
     * The tooltip_ group closes the class, and its last entry, 0x7f0602c2, is the highest ID
     * listed here.
     */
    public static final int tooltip_corner_radius = 0x7f0602bb;
    public static final int tooltip_horizontal_padding = 0x7f0602bc;
    public static final int tooltip_margin = 0x7f0602bd;
    public static final int tooltip_precise_anchor_extra_offset = 0x7f0602be;
    public static final int tooltip_precise_anchor_threshold = 0x7f0602bf;
    public static final int tooltip_vertical_padding = 0x7f0602c0;
    public static final int tooltip_y_offset_non_touch = 0x7f0602c1;
    public static final int tooltip_y_offset_touch = 0x7f0602c2;

    /**
     * Private and empty, so no code outside this class can create an instance, and the class
     * itself never calls it; all use goes through the static fields.
     */
    private R$dimen() {
    }
}
