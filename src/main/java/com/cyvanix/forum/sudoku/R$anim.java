/*
 * Maps each animation resource name to a fixed int identifier that Android resource calls accept
 * wherever an anim resource is expected. Every value shares the high bytes 0x7f01: the 0x7f
 * package byte and the 0x01 type byte mark each one as an anim entry of this app, and only the low
 * four hex digits tell entries apart. Each field is a static final int with a constant
 * initializer, so javac inlines the number into every class that reads it. A changed value
 * therefore only takes effect once those classes are recompiled.
 */
package com.cyvanix.forum.sudoku;

public final class R$anim {
  /**
   * Entry indices start at 0x0000 here and rise in name order, so abc_fade_out at 0x7f010001 is
   * entry 1 and app_activity_close_enter_anim at 0x7f01000c is entry 12.
   */
  public static final int abc_fade_in = 0x7f010000;
  public static final int abc_fade_out = 0x7f010001;
  public static final int abc_grow_fade_in_from_bottom = 0x7f010002;
  public static final int abc_popup_enter = 0x7f010003;
  public static final int abc_popup_exit = 0x7f010004;
  public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;
  public static final int abc_slide_in_bottom = 0x7f010006;
  public static final int abc_slide_in_top = 0x7f010007;
  public static final int abc_slide_out_bottom = 0x7f010008;
  public static final int abc_slide_out_top = 0x7f010009;
  public static final int abc_tooltip_enter = 0x7f01000a;
  public static final int abc_tooltip_exit = 0x7f01000b;
  public static final int app_activity_close_enter_anim = 0x7f01000c;
  public static final int app_activity_close_exit_anim = 0x7f01000d;
  public static final int app_activity_open_enter_anim = 0x7f01000e;
  public static final int app_activity_open_exit_anim = 0x7f01000f;
  public static final int app_list_anim = 0x7f010010;
  public static final int app_list_item_anim = 0x7f010011;
  public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f010012;
  public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f010013;
  public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f010014;
  public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010015;
  public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010016;
  public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010017;
  public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010018;
  public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010019;
  public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f01001a;
  public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f01001b;
  public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f01001c;
  public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f01001d;
  public static final int cloud_float_loop_anim_1 = 0x7f01001e;
  public static final int cloud_float_loop_anim_2 = 0x7f01001f;
  public static final int com_solrelin_datepicker_dialog_in = 0x7f010020;
  public static final int com_solrelin_datepicker_dialog_out = 0x7f010021;
  public static final int design_bottom_sheet_slide_in = 0x7f010022;
  public static final int design_bottom_sheet_slide_out = 0x7f010023;
  public static final int design_snackbar_in = 0x7f010024;
  public static final int design_snackbar_out = 0x7f010025;
  public static final int fragment_fast_out_extra_slow_in = 0x7f010026;
  public static final int fw_activity_exit_anim = 0x7f010027;
  public static final int fw_activity_exit_exit_anim = 0x7f010028;
  public static final int fw_activity_exit_into_anim = 0x7f010029;
  public static final int fw_activity_into_anim = 0x7f01002a;
  public static final int fw_app_item_show_anim = 0x7f01002b;
  public static final int fw_list_anim = 0x7f01002c;
  public static final int fw_list_item_anim = 0x7f01002d;
  public static final int fw_windows_anim_enter = 0x7f01002e;
  public static final int fw_windows_anim_exit = 0x7f01002f;
  public static final int fw_windows_content_anim_enter = 0x7f010030;
  public static final int fw_windows_content_anim_exit = 0x7f010031;
  public static final int game_menu_layout_anim = 0x7f010032;
  public static final int game_menu_layout_item_anim = 0x7f010033;
  public static final int level_list_item_anim = 0x7f010034;
  public static final int level_type_tip_anim = 0x7f010035;
  /**
   * The index jumps from 0x35 to 0x3a here, so entries 0x36 through 0x39 have no field in this
   * class and no name can be assumed for them.
   */
  public static final int mtrl_bottom_sheet_slide_in = 0x7f01003a;
  public static final int mtrl_bottom_sheet_slide_out = 0x7f01003b;
  public static final int mtrl_card_lowers_interpolator = 0x7f01003c;
  public static final int setting_list_anim = 0x7f01003d;
  public static final int settting_list_item_anim = 0x7f01003e;
  /**
   * A second jump, from 0x3e to 0x43, leaves entries 0x3f through 0x42 without a constant, while
   * the two ucrop values stay adjacent at 0x43 and 0x44.
   */
  public static final int ucrop_loader_circle_path = 0x7f010043;
  public static final int ucrop_loader_circle_scale = 0x7f010044;

  /**
   * The private constructor blocks instantiation, so the class serves only as a namespace for its
   * constants.
   */
  private R$anim() {}
}
