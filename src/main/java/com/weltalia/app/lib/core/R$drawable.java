/*
 * Maps drawable resource names to the integer IDs that Android resource lookups take, so code can
 * pass a name such as a background or icon to a drawable-loading call instead of a raw number. The
 * class holds only static constants and has no behaviour or shared mutable state, so no call order
 * applies. Each value follows the standard Android resource ID layout 0xPPTTEEEE: the top byte
 * 0x7f is the package, the next byte 0x07 is the resource type shared by every entry here, and the
 * low 16 bits are the entry index.
 */
package com.weltalia.app.lib.core;

/**
 * Declared final with a private constructor, so it is a pure constant holder that can be neither
 * subclassed nor instantiated. Every field is a static final int set from a literal, which makes
 * it a compile-time constant that javac copies into each class that reads it; if a value here
 * changes, classes compiled against the old value keep it until they are recompiled.
 */
public final class R$drawable {
  /**
   * Names ascend alphabetically and IDs ascend with them through the whole class, and no two
   * fields share a value. The series is not contiguous, so an ID must never be derived by adding
   * an offset to another one. For example, this first entry has index 0x0008, not 0x0000.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070008;
  public static final int abc_action_bar_item_background_material = 0x7f070009;
  public static final int abc_btn_borderless_material = 0x7f07000a;
  public static final int abc_btn_check_material = 0x7f07000b;
  public static final int abc_btn_check_material_anim = 0x7f07000c;
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f07000d;
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f07000e;
  public static final int abc_btn_colored_material = 0x7f07000f;
  public static final int abc_btn_default_mtrl_shape = 0x7f070010;
  public static final int abc_btn_radio_material = 0x7f070011;
  public static final int abc_btn_radio_material_anim = 0x7f070012;
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070013;
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070014;
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070015;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070016;
  public static final int abc_cab_background_internal_bg = 0x7f070017;
  public static final int abc_cab_background_top_material = 0x7f070018;
  public static final int abc_cab_background_top_mtrl_alpha = 0x7f070019;
  public static final int abc_control_background_material = 0x7f07001a;
  public static final int abc_dialog_material_background = 0x7f07001b;
  public static final int abc_edit_text_material = 0x7f07001c;
  public static final int abc_ic_ab_back_material = 0x7f07001d;
  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f07001e;
  public static final int abc_ic_clear_material = 0x7f07001f;
  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f070020;
  public static final int abc_ic_go_search_api_material = 0x7f070021;
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070022;
  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f070023;
  public static final int abc_ic_menu_overflow_material = 0x7f070024;
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070025;
  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f070026;
  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f070027;
  public static final int abc_ic_search_api_material = 0x7f070028;
  public static final int abc_ic_voice_search_api_material = 0x7f070029;
  public static final int abc_item_background_holo_dark = 0x7f07002a;
  public static final int abc_item_background_holo_light = 0x7f07002b;
  public static final int abc_list_divider_material = 0x7f07002c;
  public static final int abc_list_divider_mtrl_alpha = 0x7f07002d;
  public static final int abc_list_focused_holo = 0x7f07002e;
  public static final int abc_list_longpressed_holo = 0x7f07002f;
  public static final int abc_list_pressed_holo_dark = 0x7f070030;
  public static final int abc_list_pressed_holo_light = 0x7f070031;
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f070032;
  public static final int abc_list_selector_background_transition_holo_light = 0x7f070033;
  public static final int abc_list_selector_disabled_holo_dark = 0x7f070034;
  public static final int abc_list_selector_disabled_holo_light = 0x7f070035;
  public static final int abc_list_selector_holo_dark = 0x7f070036;
  public static final int abc_list_selector_holo_light = 0x7f070037;
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f070038;
  public static final int abc_popup_background_mtrl_mult = 0x7f070039;
  public static final int abc_ratingbar_indicator_material = 0x7f07003a;
  public static final int abc_ratingbar_material = 0x7f07003b;
  public static final int abc_ratingbar_small_material = 0x7f07003c;
  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f07003d;
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f07003e;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f07003f;
  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f070040;
  public static final int abc_scrubber_track_mtrl_alpha = 0x7f070041;
  public static final int abc_seekbar_thumb_material = 0x7f070042;
  public static final int abc_seekbar_tick_mark_material = 0x7f070043;
  public static final int abc_seekbar_track_material = 0x7f070044;
  public static final int abc_spinner_mtrl_am_alpha = 0x7f070045;
  public static final int abc_spinner_textfield_background_material = 0x7f070046;
  public static final int abc_star_black_48dp = 0x7f070047;
  public static final int abc_star_half_black_48dp = 0x7f070048;
  public static final int abc_switch_thumb_material = 0x7f070049;
  public static final int abc_switch_track_mtrl_alpha = 0x7f07004a;
  public static final int abc_tab_indicator_material = 0x7f07004b;
  public static final int abc_tab_indicator_mtrl_alpha = 0x7f07004c;
  public static final int abc_text_cursor_material = 0x7f07004d;
  public static final int abc_text_select_handle_left_mtrl = 0x7f07004e;
  public static final int abc_text_select_handle_middle_mtrl = 0x7f07004f;
  public static final int abc_text_select_handle_right_mtrl = 0x7f070050;
  public static final int abc_textfield_activated_mtrl_alpha = 0x7f070051;
  public static final int abc_textfield_default_mtrl_alpha = 0x7f070052;
  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070053;
  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070054;
  public static final int abc_textfield_search_material = 0x7f070055;
  public static final int abc_vector_test = 0x7f070056;
  /**
   * The index jumps from 0x0056 on the line above to 0x0060 here, a step of 10. That leaves nine
   * values, 0x57 through 0x5f, with no field in this class.
   */
  public static final int app_common_age_info = 0x7f070060;
  public static final int app_common_bt_bg = 0x7f070061;
  public static final int app_common_bt_bg_gray = 0x7f070062;
  public static final int app_common_et_bg = 0x7f070063;
  public static final int app_common_ic_back = 0x7f070064;
  public static final int app_common_privacy_dialog_bg = 0x7f070065;
  public static final int app_common_privacy_img = 0x7f070066;
  public static final int app_common_ripple_gray = 0x7f070067;
  /**
   * The index jumps from 0x0067 to 0x0081 between the two lines, so 25 values in that range have
   * no field here.
   */
  public static final int app_sdk_toast_bg = 0x7f070081;
  /**
   * These two entries share a prefix and sit at consecutive indices 0x86 and 0x87. They are still
   * independent constants, so code that picks one by state has to name each explicitly.
   */
  public static final int avd_hide_password = 0x7f070086;
  public static final int avd_show_password = 0x7f070087;
  /**
   * Checkbox entries take 0x95 to 0x98 and radio entries take 0x9c to 0x9f. The three values
   * between them, 0x99 to 0x9b, are not declared.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f070095;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f070096;
  public static final int btn_checkbox_unchecked_mtrl = 0x7f070097;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f070098;
  public static final int btn_radio_off_mtrl = 0x7f07009c;
  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f07009d;
  public static final int btn_radio_on_mtrl = 0x7f07009e;
  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f07009f;
  /**
   * Five consecutive entries run from 0xa1 to 0xa5, and the next group starts at 0xae.
   */
  public static final int design_fab_background = 0x7f0700a1;
  public static final int design_ic_visibility = 0x7f0700a2;
  public static final int design_ic_visibility_off = 0x7f0700a3;
  public static final int design_password_eye = 0x7f0700a4;
  public static final int design_snackbar_background = 0x7f0700a5;
  /**
   * The name keeps its spelling as the resource name, so any reference must use this exact
   * identifier.
   */
  public static final int fw_circular_smaill = 0x7f0700ae;
  public static final int fw_ic_back = 0x7f0700af;
  public static final int fw_ripple = 0x7f0700b0;
  public static final int fw_ripple_gray = 0x7f0700b1;
  /**
   * These two entries are far apart despite similar names, at 0xf3 and 0x120, a difference of 45.
   * This shows again that IDs cannot be inferred from neighbouring names.
   */
  public static final int ic_clock_black_24dp = 0x7f0700f3;
  public static final int ic_keyboard_black_24dp = 0x7f070120;
  public static final int ic_mtrl_checked_circle = 0x7f070153;
  public static final int ic_mtrl_chip_checked_black = 0x7f070154;
  public static final int ic_mtrl_chip_checked_circle = 0x7f070155;
  public static final int ic_mtrl_chip_close_circle = 0x7f070156;
  /**
   * The entries from here to 0x1ed form one contiguous run of ten values, 0x1e4 through 0x1ed.
   */
  public static final int material_cursor_drawable = 0x7f0701e4;
  public static final int material_ic_calendar_black_24dp = 0x7f0701e5;
  public static final int material_ic_clear_black_24dp = 0x7f0701e6;
  public static final int material_ic_edit_black_24dp = 0x7f0701e7;
  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f0701e8;
  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f0701e9;
  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f0701ea;
  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f0701eb;
  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f0701ec;
  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f0701ed;
  /**
   * The next run is also contiguous, ten values from 0x284 to 0x28d, after a gap of 150 indices
   * from 0x1ed.
   */
  public static final int mtrl_dialog_background = 0x7f070284;
  public static final int mtrl_dropdown_arrow = 0x7f070285;
  public static final int mtrl_ic_arrow_drop_down = 0x7f070286;
  public static final int mtrl_ic_arrow_drop_up = 0x7f070287;
  public static final int mtrl_ic_cancel = 0x7f070288;
  public static final int mtrl_ic_error = 0x7f070289;
  public static final int mtrl_navigation_bar_item_background = 0x7f07028a;
  public static final int mtrl_popupmenu_background = 0x7f07028b;
  public static final int mtrl_popupmenu_background_dark = 0x7f07028c;
  public static final int mtrl_tabs_default_indicator = 0x7f07028d;
  /**
   * This single entry sits at 0x293, alone between the 0x28d run above and the 0x2d0 run below.
   */
  public static final int navigation_empty_icon = 0x7f070293;
  /**
   * The twelve entries from here through 0x2db are contiguous. Their names share a prefix but they
   * are separate constants with no arithmetic relation in use.
   */
  public static final int notification_action_background = 0x7f0702d0;
  public static final int notification_bg = 0x7f0702d1;
  public static final int notification_bg_low = 0x7f0702d2;
  public static final int notification_bg_low_normal = 0x7f0702d3;
  public static final int notification_bg_low_pressed = 0x7f0702d4;
  public static final int notification_bg_normal = 0x7f0702d5;
  public static final int notification_bg_normal_pressed = 0x7f0702d6;
  public static final int notification_icon_background = 0x7f0702d7;
  public static final int notification_template_icon_bg = 0x7f0702d8;
  public static final int notification_template_icon_low_bg = 0x7f0702d9;
  public static final int notification_tile_bg = 0x7f0702da;
  public static final int notify_panel_notification_icon_bg = 0x7f0702db;
  /**
   * From here to the end the indices are contiguous from 0x307 through 0x310, which is the highest
   * value in the class.
   */
  public static final int test_custom_background = 0x7f070307;
  /**
   * This prefix repeats seven suffixes used by the app_common entries above, but each has its own
   * distinct ID. Swapping one prefix for the other therefore selects a different resource, not an
   * alias. The app_common set also has bt_bg_gray, which has no counterpart here.
   */
  public static final int tj_common_age_info = 0x7f070308;
  public static final int tj_common_bt_bg = 0x7f070309;
  public static final int tj_common_et_bg = 0x7f07030a;
  public static final int tj_common_ic_back = 0x7f07030b;
  public static final int tj_common_privacy_dialog_bg = 0x7f07030c;
  public static final int tj_common_privacy_img = 0x7f07030d;
  public static final int tj_common_ripple_gray = 0x7f07030e;
  /**
   * These are the last two entries, at 0x30f and 0x310. Any value above 0x7f070310 or below
   * 0x7f070008 has no named constant in this class.
   */
  public static final int tooltip_frame_dark = 0x7f07030f;
  public static final int tooltip_frame_light = 0x7f070310;

  /**
   * Blocks instantiation. All access goes through static fields, and no field is ever zero, the
   * value Android treats as "no resource".
   */
  private R$drawable() {}
}
