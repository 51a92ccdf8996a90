/*
 * Maps each dimension resource name to a fixed int identifier, so other code can pass that
 * identifier to platform calls such as Resources.getDimensionPixelSize(int) and get a size back.
 * The size itself is not stored here; the platform looks it up at run time, so one identifier can
 * give different values under different device configurations. Every identifier has the form
 * 0x7f06EEEE. The top byte 0x7f is the package, the next byte 0x06 is the resource type, and the
 * low 16 bits are the entry index. Entry indexes rise by one per field in byte-wise sorted name
 * order.
 */
package com.weltalia.app.sudoku.forum;

/**
 * Being final and having only a private constructor, the class can be neither subclassed nor
 * instantiated, so its fields are reached only statically. Every field is static final int with a
 * literal value, which makes each one a compile-time constant. Java copies such constants into the
 * classes that read them, so changing a number here has no effect on already-built callers until
 * those callers are rebuilt as well.
 */
public final class R$dimen {
  /**
   * Entry index 0x0000 is the first one. Sorting compares raw character codes, and uppercase 'W'
   * (0x57) is lower than lowercase 'a' (0x61). That is why the capitalised Wheel* names take
   * indexes 0 through 6, ahead of every lowercase name.
   */
  public static final int WheelIndicatorSize = 0x7f060000;

  public static final int WheelItemHeightSpace = 0x7f060001;

  public static final int WheelItemSpace = 0x7f060002;

  public static final int WheelItemTextSize = 0x7f060003;

  public static final int WheelItemWidthSpace = 0x7f060004;

  public static final int WheelMargins = 0x7f060005;

  /**
   * Index 0x0006. This is the last of the capitalised names, so the next field starts the
   * lowercase run.
   */
  public static final int WheelSelectedItemTextSize = 0x7f060006;

  /**
   * Index 0x0007 starts the abc_ group. Its members keep ascending order by name. For example,
   * abc_action_bar_content_inset_material (0x07) comes before
   * abc_action_bar_content_inset_with_nav (0x08) because 'm' < 'w' at the first character where
   * the two names differ.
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
   * abc_disabled_alpha_material_dark (0x2e) and _light (0x2f) share a prefix up to their last
   * word. There 'd' < 'l', so the dark entry gets the lower index.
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

  public static final int abc_star_big = 0x7f060042;

  public static final int abc_star_medium = 0x7f060043;

  public static final int abc_star_small = 0x7f060044;

  public static final int abc_switch_padding = 0x7f060045;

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
   * Index 0x0058 = 88. action_bar_size sorts after every abc_ name because at the second character
   * 'b' < 'c'.
   */
  public static final int action_bar_size = 0x7f060058;

  public static final int alert_width = 0x7f060059;

  public static final int app_bar_height = 0x7f06005a;

  /**
   * At index 0x005b, app_bt_item_width comes before app_button_height (0x5c). The two names first
   * differ at their sixth character, and 't' < 'u'.
   */
  public static final int app_bt_item_width = 0x7f06005b;

  /**
   * When one name is a prefix of another, the shorter name sorts first. So app_button_height
   * (0x5c) precedes app_button_height_s (0x5d).
   */
  public static final int app_button_height = 0x7f06005c;

  public static final int app_button_height_s = 0x7f06005d;

  public static final int app_button_width = 0x7f06005e;

  public static final int app_button_width_m = 0x7f06005f;

  public static final int app_button_width_s = 0x7f060060;

  public static final int app_button_width_ss = 0x7f060061;

  public static final int app_card_elevation = 0x7f060062;

  public static final int app_common_bt_height = 0x7f060063;

  public static final int app_common_bt_radius = 0x7f060064;

  public static final int app_common_bt_width = 0x7f060065;

  public static final int app_common_bt_width_s = 0x7f060066;

  public static final int app_common_dialog_width = 0x7f060067;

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

  public static final int app_dialog_elevation = 0x7f060072;

  public static final int app_dialog_width = 0x7f060073;

  public static final int app_left_width = 0x7f060074;

  /**
   * app_margin (0x75) is followed by the suffixed forms _l, _m, _s, _ss, _x and _xx at 0x76
   * through 0x7b. These follow character order of the suffixes, not any size scale the suffixes
   * might imply.
   */
  public static final int app_margin = 0x7f060075;

  public static final int app_margin_l = 0x7f060076;

  public static final int app_margin_m = 0x7f060077;

  public static final int app_margin_s = 0x7f060078;

  public static final int app_margin_ss = 0x7f060079;

  public static final int app_margin_x = 0x7f06007a;

  public static final int app_margin_xx = 0x7f06007b;

  public static final int app_menu_margin_left = 0x7f06007c;

  public static final int app_radius = 0x7f06007d;

  public static final int app_radius_button = 0x7f06007e;

  public static final int app_radius_s = 0x7f06007f;

  public static final int app_setting_item_height = 0x7f060080;

  public static final int app_text_size = 0x7f060081;

  public static final int app_text_size_l = 0x7f060082;

  public static final int app_text_size_m = 0x7f060083;

  public static final int app_text_size_s = 0x7f060084;

  public static final int app_text_size_ss = 0x7f060085;

  public static final int app_text_size_sss = 0x7f060086;

  /**
   * app_text_size_x (0x87), _xx (0x88) and _xxx (0x89) follow the shorter-prefix-first rule, with
   * one more 'x' at each step.
   */
  public static final int app_text_size_x = 0x7f060087;

  public static final int app_text_size_xx = 0x7f060088;

  public static final int app_text_size_xxx = 0x7f060089;

  public static final int app_title_height = 0x7f06008a;

  public static final int app_title_height_s = 0x7f06008b;

  /**
   * Index 0x008c = 140 comes after app_title_height_s (0x8b) because at the fourth character the
   * underscore (0x5F) is lower than 'c' (0x63). So every app_ name is placed before appcompat_.
   */
  public static final int appcompat_dialog_background_inset = 0x7f06008c;

  public static final int begin_anim_box_size = 0x7f06008d;

  /**
   * calendar_rank_head_1_size (0x8e) precedes cardview_compat_inset_shadow (0x90) because at the
   * third character 'l' < 'r'.
   */
  public static final int calendar_rank_head_1_size = 0x7f06008e;

  public static final int calendar_rank_head_2_size = 0x7f06008f;

  public static final int cardview_compat_inset_shadow = 0x7f060090;

  public static final int cardview_default_elevation = 0x7f060091;

  public static final int cardview_default_radius = 0x7f060092;

  /**
   * The names run clock_face… (0x93), coin… (0x94), comment… (0x95), compat… (0x96). The third
   * characters give 'l' < 'o', and comm… precedes comp… because 'm' < 'p'.
   */
  public static final int clock_face_margin_start = 0x7f060093;

  public static final int coin_qq_size = 0x7f060094;

  public static final int comment_head_size = 0x7f060095;

  public static final int compat_button_inset_horizontal_material = 0x7f060096;

  public static final int compat_button_inset_vertical_material = 0x7f060097;

  public static final int compat_button_padding_horizontal_material = 0x7f060098;

  public static final int compat_button_padding_vertical_material = 0x7f060099;

  public static final int compat_control_corner_material = 0x7f06009a;

  public static final int compat_notification_large_icon_max_height = 0x7f06009b;

  public static final int compat_notification_large_icon_max_width = 0x7f06009c;

  /**
   * Index 0x009d = 157. The design_ group follows at 0x9e because "def" is lower than "des" ('f' <
   * 's').
   */
  public static final int default_dimension = 0x7f06009d;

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

  public static final int design_snackbar_action_text_color_alpha = 0x7f0600be;

  public static final int design_snackbar_background_corner_radius = 0x7f0600bf;

  public static final int design_snackbar_elevation = 0x7f0600c0;

  public static final int design_snackbar_extra_spacing_horizontal = 0x7f0600c1;

  public static final int design_snackbar_max_width = 0x7f0600c2;

  public static final int design_snackbar_min_width = 0x7f0600c3;

  public static final int design_snackbar_padding_horizontal = 0x7f0600c4;

  public static final int design_snackbar_padding_vertical = 0x7f0600c5;

  /**
   * design_snackbar_padding_vertical_2lines (0xc6) comes directly after
   * design_snackbar_padding_vertical (0xc5), again because a full prefix sorts ahead of its longer
   * form.
   */
  public static final int design_snackbar_padding_vertical_2lines = 0x7f0600c6;

  public static final int design_snackbar_text_size = 0x7f0600c7;

  public static final int design_tab_max_width = 0x7f0600c8;

  public static final int design_tab_scrollable_min_width = 0x7f0600c9;

  public static final int design_tab_text_size = 0x7f0600ca;

  public static final int design_tab_text_size_2line = 0x7f0600cb;

  public static final int design_textinput_caption_translate_y = 0x7f0600cc;

  /**
   * Index 0x00cd = 205. The dialog_ names fall between design_ and dimen_ because at the second
   * character 'e' < 'i', and dia… precedes dim… because 'a' < 'm'.
   */
  public static final int dialog_index_shop_item_height = 0x7f0600cd;

  public static final int dialog_index_shop_item_width = 0x7f0600ce;

  public static final int dialog_num_key_board_height = 0x7f0600cf;

  public static final int dialog_num_key_board_width = 0x7f0600d0;

  /**
   * Index 0x00d1 = 209 begins the numbered dimen_ names. These are ordered as text, not as
   * numbers: dimen_100_dp through dimen_109_dp take 0xd1 to 0xda before dimen_10_dp.
   */
  public static final int dimen_100_dp = 0x7f0600d1;

  public static final int dimen_101_dp = 0x7f0600d2;

  public static final int dimen_102_dp = 0x7f0600d3;

  public static final int dimen_103_dp = 0x7f0600d4;

  public static final int dimen_104_dp = 0x7f0600d5;

  public static final int dimen_105_dp = 0x7f0600d6;

  public static final int dimen_106_dp = 0x7f0600d7;

  public static final int dimen_107_dp = 0x7f0600d8;

  public static final int dimen_108_dp = 0x7f0600d9;

  public static final int dimen_109_dp = 0x7f0600da;

  /**
   * Index 0x00db = 219. dimen_10_dp lands after dimen_109_dp (0xda) because after "dimen_10" the
   * next characters are '_' (0x5F) and '9' (0x39), and '9' is lower. The same rule puts
   * dimen_11_dp (0xe6) after dimen_119_dp.
   */
  public static final int dimen_10_dp = 0x7f0600db;

  public static final int dimen_110_dp = 0x7f0600dc;

  public static final int dimen_111_dp = 0x7f0600dd;

  public static final int dimen_112_dp = 0x7f0600de;

  public static final int dimen_113_dp = 0x7f0600df;

  public static final int dimen_114_dp = 0x7f0600e0;

  public static final int dimen_115_dp = 0x7f0600e1;

  public static final int dimen_116_dp = 0x7f0600e2;

  public static final int dimen_117_dp = 0x7f0600e3;

  public static final int dimen_118_dp = 0x7f0600e4;

  public static final int dimen_119_dp = 0x7f0600e5;

  public static final int dimen_11_dp = 0x7f0600e6;

  public static final int dimen_120_dp = 0x7f0600e7;

  public static final int dimen_121_dp = 0x7f0600e8;

  public static final int dimen_122_dp = 0x7f0600e9;

  public static final int dimen_123_dp = 0x7f0600ea;

  public static final int dimen_124_dp = 0x7f0600eb;

  public static final int dimen_125_dp = 0x7f0600ec;

  public static final int dimen_126_dp = 0x7f0600ed;

  public static final int dimen_127_dp = 0x7f0600ee;

  public static final int dimen_128_dp = 0x7f0600ef;

  public static final int dimen_129_dp = 0x7f0600f0;

  public static final int dimen_12_dp = 0x7f0600f1;

  public static final int dimen_130_dp = 0x7f0600f2;

  public static final int dimen_13_dp = 0x7f0600f3;

  public static final int dimen_14_dp = 0x7f0600f4;

  public static final int dimen_15_dp = 0x7f0600f5;

  public static final int dimen_16_dp = 0x7f0600f6;

  public static final int dimen_17_dp = 0x7f0600f7;

  public static final int dimen_18_dp = 0x7f0600f8;

  public static final int dimen_19_dp = 0x7f0600f9;

  /**
   * Index 0x00fa = 250. dimen_1_dp sorts after dimen_19_dp (0xf9) because '_' is above '9' at the
   * seventh character. It sorts before dimen_20_dp (0xfb) because '1' < '2' at the sixth
   * character.
   */
  public static final int dimen_1_dp = 0x7f0600fa;

  public static final int dimen_20_dp = 0x7f0600fb;

  public static final int dimen_21_dp = 0x7f0600fc;

  public static final int dimen_22_dp = 0x7f0600fd;

  public static final int dimen_23_dp = 0x7f0600fe;

  public static final int dimen_24_dp = 0x7f0600ff;

  /**
   * Index 0x0100 = 256 is the first entry index above one byte. The entry field holds 16 bits, so
   * indexes up to 0xffff fit in the low half of the identifier without reaching the type byte
   * 0x06.
   */
  public static final int dimen_25_dp = 0x7f060100;

  public static final int dimen_26_dp = 0x7f060101;

  public static final int dimen_27_dp = 0x7f060102;

  public static final int dimen_28_dp = 0x7f060103;

  public static final int dimen_29_dp = 0x7f060104;

  public static final int dimen_2_dp = 0x7f060105;

  public static final int dimen_30_dp = 0x7f060106;

  public static final int dimen_31_dp = 0x7f060107;

  public static final int dimen_32_dp = 0x7f060108;

  public static final int dimen_33_dp = 0x7f060109;

  public static final int dimen_34_dp = 0x7f06010a;

  public static final int dimen_35_dp = 0x7f06010b;

  public static final int dimen_36_dp = 0x7f06010c;

  public static final int dimen_37_dp = 0x7f06010d;

  public static final int dimen_38_dp = 0x7f06010e;

  public static final int dimen_39_dp = 0x7f06010f;

  public static final int dimen_3_dp = 0x7f060110;

  public static final int dimen_40_dp = 0x7f060111;

  public static final int dimen_41_dp = 0x7f060112;

  public static final int dimen_42_dp = 0x7f060113;

  public static final int dimen_43_dp = 0x7f060114;

  public static final int dimen_44_dp = 0x7f060115;

  public static final int dimen_45_dp = 0x7f060116;

  public static final int dimen_46_dp = 0x7f060117;

  public static final int dimen_47_dp = 0x7f060118;

  public static final int dimen_48_dp = 0x7f060119;

  public static final int dimen_49_dp = 0x7f06011a;

  public static final int dimen_4_dp = 0x7f06011b;

  public static final int dimen_50_dp = 0x7f06011c;

  public static final int dimen_51_dp = 0x7f06011d;

  public static final int dimen_52_dp = 0x7f06011e;

  public static final int dimen_53_dp = 0x7f06011f;

  public static final int dimen_54_dp = 0x7f060120;

  public static final int dimen_55_dp = 0x7f060121;

  public static final int dimen_56_dp = 0x7f060122;

  public static final int dimen_57_dp = 0x7f060123;

  public static final int dimen_58_dp = 0x7f060124;

  public static final int dimen_59_dp = 0x7f060125;

  /**
   * dimen_5_dp (0x126) follows dimen_59_dp (0x125) and precedes dimen_60_dp (0x127). This is the
   * same text ordering seen for every single-digit name in this group.
   */
  public static final int dimen_5_dp = 0x7f060126;

  public static final int dimen_60_dp = 0x7f060127;

  public static final int dimen_61_dp = 0x7f060128;

  public static final int dimen_62_dp = 0x7f060129;

  public static final int dimen_63_dp = 0x7f06012a;

  public static final int dimen_64_dp = 0x7f06012b;

  public static final int dimen_65_dp = 0x7f06012c;

  public static final int dimen_66_dp = 0x7f06012d;

  public static final int dimen_67_dp = 0x7f06012e;

  public static final int dimen_68_dp = 0x7f06012f;

  public static final int dimen_69_dp = 0x7f060130;

  public static final int dimen_6_dp = 0x7f060131;

  public static final int dimen_70_dp = 0x7f060132;

  public static final int dimen_71_dp = 0x7f060133;

  public static final int dimen_72_dp = 0x7f060134;

  public static final int dimen_73_dp = 0x7f060135;

  public static final int dimen_74_dp = 0x7f060136;

  public static final int dimen_75_dp = 0x7f060137;

  public static final int dimen_76_dp = 0x7f060138;

  public static final int dimen_77_dp = 0x7f060139;

  public static final int dimen_78_dp = 0x7f06013a;

  public static final int dimen_79_dp = 0x7f06013b;

  public static final int dimen_7_dp = 0x7f06013c;

  public static final int dimen_80_dp = 0x7f06013d;

  public static final int dimen_81_dp = 0x7f06013e;

  public static final int dimen_82_dp = 0x7f06013f;

  public static final int dimen_83_dp = 0x7f060140;

  public static final int dimen_84_dp = 0x7f060141;

  public static final int dimen_85_dp = 0x7f060142;

  public static final int dimen_86_dp = 0x7f060143;

  public static final int dimen_87_dp = 0x7f060144;

  public static final int dimen_88_dp = 0x7f060145;

  public static final int dimen_89_dp = 0x7f060146;

  public static final int dimen_8_dp = 0x7f060147;

  public static final int dimen_90_dp = 0x7f060148;

  public static final int dimen_91_dp = 0x7f060149;

  public static final int dimen_92_dp = 0x7f06014a;

  public static final int dimen_93_dp = 0x7f06014b;

  public static final int dimen_94_dp = 0x7f06014c;

  public static final int dimen_95_dp = 0x7f06014d;

  public static final int dimen_96_dp = 0x7f06014e;

  public static final int dimen_97_dp = 0x7f06014f;

  public static final int dimen_98_dp = 0x7f060150;

  public static final int dimen_99_dp = 0x7f060151;

  /**
   * Index 0x0152 = 338. dimen_9_dp is the last numbered name because no other name in this run
   * begins with "dimen_9" followed by a higher character than '_'.
   */
  public static final int dimen_9_dp = 0x7f060152;

  /**
   * Index 0x0153 = 339. disabled_ follows dimen_ because at the third character 'm' < 's'.
   * abc_disabled_alpha_material_dark at 0x2e is a separate identifier, since its full name
   * differs.
   */
  public static final int disabled_alpha_material_dark = 0x7f060153;

  public static final int disabled_alpha_material_light = 0x7f060154;

  /**
   * Index 0x0155 = 341. fastscroll_ names precede fw_ (0x158) because at the second character 'a'
   * < 'w'.
   */
  public static final int fastscroll_default_thickness = 0x7f060155;

  public static final int fastscroll_margin = 0x7f060156;

  public static final int fastscroll_minimum_range = 0x7f060157;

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
   * Index 0x0165 = 357. game_ names follow fw_ because 'f' < 'g'.
   */
  public static final int game_menu_dialog_width = 0x7f060165;

  public static final int game_pad_size = 0x7f060166;

  public static final int game_preview_width = 0x7f060167;

  public static final int game_text_size_begin = 0x7f060168;

  /**
   * The alpha-named entries 0x169 through 0x16f are dimension resources too, so they are read
   * through the same dimension calls. Their names do not change the resource type encoded in the
   * identifier, which is 0x06 for every field here.
   */
  public static final int highlight_alpha_material_colored = 0x7f060169;

  public static final int highlight_alpha_material_dark = 0x7f06016a;

  public static final int highlight_alpha_material_light = 0x7f06016b;

  public static final int hint_alpha_material_dark = 0x7f06016c;

  public static final int hint_alpha_material_light = 0x7f06016d;

  /**
   * hint_pressed_alpha_material_dark (0x16e) follows hint_alpha_material_light (0x16d) because at
   * the sixth character 'a' < 'p'.
   */
  public static final int hint_pressed_alpha_material_dark = 0x7f06016e;

  public static final int hint_pressed_alpha_material_light = 0x7f06016f;

  /**
   * Index 0x0170 = 368. index_ names come after hint_ ('h' < 'i') and before item_touch_helper_
   * (0x176), since at the second character 'n' < 't'.
   */
  public static final int index_game_day_rank_head_size = 0x7f060170;

  public static final int index_level_icon_size = 0x7f060171;

  public static final int index_level_item_height = 0x7f060172;

  public static final int index_menu_item_width = 0x7f060173;

  public static final int index_offline_height = 0x7f060174;

  public static final int index_offline_width = 0x7f060175;

  public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f060176;

  public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f060177;

  public static final int item_touch_helper_swipe_escape_velocity = 0x7f060178;

  /**
   * Index 0x0179 = 377. lang_ precedes loading_ (0x17a) because at the second character 'a' < 'o'.
   */
  public static final int lang_key_board_margin = 0x7f060179;

  public static final int loading_size = 0x7f06017a;

  /**
   * Index 0x017b = 379. material_bottom_sheet_max_width starts the material_ run, which ends at
   * 0x19d.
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

  /**
   * material_emphasis_disabled (0x189), _high_type (0x18a) and _medium (0x18b) are ordered by
   * first letter: 'd' < 'h' < 'm'.
   */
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

  public static final int material_text_view_test_line_height = 0x7f060196;

  public static final int material_text_view_test_line_height_override = 0x7f060197;

  public static final int material_textinput_default_width = 0x7f060198;

  public static final int material_textinput_max_width = 0x7f060199;

  public static final int material_textinput_min_width = 0x7f06019a;

  public static final int material_time_picker_minimum_screen_height = 0x7f06019b;

  public static final int material_time_picker_minimum_screen_width = 0x7f06019c;

  public static final int material_timepicker_dialog_buttons_margin_top = 0x7f06019d;

  /**
   * Index 0x019e = 414. mbridge_ names come before material_? No: they come after it, because at
   * the second character 'a' < 'b'. The group occupies 0x19e through 0x1a8.
   */
  public static final int mbridge_video_common_alertview_bg_padding = 0x7f06019e;

  public static final int mbridge_video_common_alertview_button_height = 0x7f06019f;

  public static final int mbridge_video_common_alertview_button_margintop = 0x7f0601a0;

  public static final int mbridge_video_common_alertview_button_radius = 0x7f0601a1;

  public static final int mbridge_video_common_alertview_button_textsize = 0x7f0601a2;

  public static final int mbridge_video_common_alertview_button_width = 0x7f0601a3;

  public static final int mbridge_video_common_alertview_content_margintop = 0x7f0601a4;

  public static final int mbridge_video_common_alertview_content_size = 0x7f0601a5;

  public static final int mbridge_video_common_alertview_contentview_maxwidth = 0x7f0601a6;

  public static final int mbridge_video_common_alertview_contentview_minwidth = 0x7f0601a7;

  public static final int mbridge_video_common_alertview_title_size = 0x7f0601a8;

  /**
   * Index 0x01a9 = 425. The next names run medal_ (0x1a9), menu_ (0x1aa) and money_ (0x1ab,
   * 0x1ac). Third characters 'd' < 'n' separate the first two, and 'e' < 'o' at the second
   * character places money_ after both.
   */
  public static final int medal_progress_width = 0x7f0601a9;

  public static final int menu_title_margin = 0x7f0601aa;

  public static final int money_table_height = 0x7f0601ab;

  public static final int money_table_width = 0x7f0601ac;

  /**
   * Index 0x01ad = 429 opens the mtrl_ group, which runs to 0x26f. At the second character, 't' is
   * above every letter used by the earlier m-names.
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
   * Index 0x01ba. mtrl_bottomappbar_fabOffsetEndMode sorts before
   * mtrl_bottomappbar_fab_bottom_margin (0x1bb) because uppercase 'O' (0x4F) is below '_' (0x5F).
   * Renaming either field in case only would move its index.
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

  public static final int mtrl_high_ripple_default_alpha = 0x7f060223;

  public static final int mtrl_high_ripple_focused_alpha = 0x7f060224;

  public static final int mtrl_high_ripple_hovered_alpha = 0x7f060225;

  public static final int mtrl_high_ripple_pressed_alpha = 0x7f060226;

  public static final int mtrl_large_touch_target = 0x7f060227;

  public static final int mtrl_low_ripple_default_alpha = 0x7f060228;

  public static final int mtrl_low_ripple_focused_alpha = 0x7f060229;

  public static final int mtrl_low_ripple_hovered_alpha = 0x7f06022a;

  public static final int mtrl_low_ripple_pressed_alpha = 0x7f06022b;

  /**
   * Index 0x022c = 556. mtrl_min_touch_target_size follows the mtrl_low_ripple_ names because at
   * the sixth character 'l' < 'm'.
   */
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
   * mtrl_progress_circular_inset (0x23e) precedes its _extra_small, _medium and _small forms
   * (0x23f to 0x241). The bare name is a prefix of the others, and the suffixes then order as 'e'
   * < 'm' < 's'.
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
   * The mtrl_tooltip_ names 0x26a through 0x26e contain uppercase letters. They are still compared
   * by character code like all other names, so arrowSize, cornerSize, minHeight, minWidth and
   * padding follow first letters 'a' < 'c' < 'm' < 'p'.
   */
  public static final int mtrl_tooltip_arrowSize = 0x7f06026a;

  public static final int mtrl_tooltip_cornerSize = 0x7f06026b;

  public static final int mtrl_tooltip_minHeight = 0x7f06026c;

  public static final int mtrl_tooltip_minWidth = 0x7f06026d;

  public static final int mtrl_tooltip_padding = 0x7f06026e;

  public static final int mtrl_transition_shared_axis_slide_distance = 0x7f06026f;

  /**
   * Index 0x0270 = 624. nac_ names come right after the mtrl_ group because 'n' is the next
   * initial letter in use.
   */
  public static final int nac_bt_height = 0x7f060270;

  public static final int nac_bt_width = 0x7f060271;

  public static final int nac_margin = 0x7f060272;

  public static final int nac_margin_m = 0x7f060273;

  public static final int nac_margin_s = 0x7f060274;

  public static final int nac_margin_ss = 0x7f060275;

  public static final int nac_native_item_width = 0x7f060276;

  public static final int nac_text_size_l = 0x7f060277;

  public static final int nac_text_size_m = 0x7f060278;

  public static final int nac_text_size_x = 0x7f060279;

  public static final int nac_text_size_xx = 0x7f06027a;

  /**
   * Index 0x027b = 635. The nm_ names follow nac_ because at the second character 'a' < 'm'.
   */
  public static final int nm_app_radius = 0x7f06027b;

  public static final int nm_app_radius_button = 0x7f06027c;

  public static final int nm_app_radius_s = 0x7f06027d;

  public static final int nm_calendar_plugin_height = 0x7f06027e;

  public static final int nm_calendar_plugin_width = 0x7f06027f;

  public static final int nm_dialog_width = 0x7f060280;

  public static final int nm_dialog_width_s = 0x7f060281;

  public static final int nm_indicator_width = 0x7f060282;

  public static final int nm_main_bt_width = 0x7f060283;

  public static final int nm_tutorial_game_height = 0x7f060284;

  /**
   * Index 0x0285 = 645. no_war_dialog_width precedes notification_ (0x286) because at the third
   * character '_' (0x5F) is below 't' (0x74).
   */
  public static final int no_war_dialog_width = 0x7f060285;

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
   * Index 0x0295 = 661. pk_ names take 0x295 to 0x29a, followed by rank_item_height at 0x29b
   * because 'p' < 'r'.
   */
  public static final int pk_complete_name_max = 0x7f060295;

  public static final int pk_history_item_time_width = 0x7f060296;

  public static final int pk_pre_earth_size = 0x7f060297;

  public static final int pk_pre_head_size = 0x7f060298;

  public static final int pk_rank_data_size = 0x7f060299;

  public static final int pk_rank_head_size = 0x7f06029a;

  public static final int rank_item_height = 0x7f06029b;

  public static final int subtitle_corner_radius = 0x7f06029c;

  public static final int subtitle_outline_width = 0x7f06029d;

  public static final int subtitle_shadow_offset = 0x7f06029e;

  public static final int subtitle_shadow_radius = 0x7f06029f;

  /**
   * Index 0x02a0 = 672. sudoku_view_width follows the subtitle_ names because at the third
   * character 'b' < 'd'. switch_ (0x2a1) follows it because at the second character 'u' < 'w'.
   */
  public static final int sudoku_view_width = 0x7f0602a0;

  public static final int switch_height = 0x7f0602a1;

  public static final int switch_width = 0x7f0602a2;

  /**
   * Index 0x02a3 = 675. test_mtrl_calendar_day_cornerSize precedes test_navigation_bar_* because
   * at the sixth character 'm' < 'n'.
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
   * Index 0x02af = 687. tj_ names follow test_ because at the second character 'e' < 'j'.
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
   * Index 0x02bb = 699. tooltip_ names follow tj_ because 'j' < 'o'.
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
   * Index 0x02c3 = 707. tutorials_dialog_height_min precedes its two width entries because 'h' <
   * 'w'. Within the width entries, _max (0x2c4) precedes _min (0x2c5) because 'a' < 'i'.
   */
  public static final int tutorials_dialog_height_min = 0x7f0602c3;

  public static final int tutorials_dialog_width_max = 0x7f0602c4;

  public static final int tutorials_dialog_width_min = 0x7f0602c5;

  /**
   * Index 0x02c6 = 710 opens the ucrop_ group. 'u' is the highest initial letter used, so the
   * group closes the table.
   */
  public static final int ucrop_default_crop_frame_stoke_width = 0x7f0602c6;

  public static final int ucrop_default_crop_grid_stoke_width = 0x7f0602c7;

  public static final int ucrop_default_crop_logo_size = 0x7f0602c8;

  public static final int ucrop_default_crop_rect_corner_touch_area_line_length = 0x7f0602c9;

  public static final int ucrop_default_crop_rect_corner_touch_threshold = 0x7f0602ca;

  public static final int ucrop_default_crop_rect_min_size = 0x7f0602cb;

  public static final int ucrop_height_crop_aspect_ratio_text = 0x7f0602cc;

  public static final int ucrop_height_divider_shadow = 0x7f0602cd;

  public static final int ucrop_height_horizontal_wheel_progress_line = 0x7f0602ce;

  public static final int ucrop_height_wrapper_controls = 0x7f0602cf;

  public static final int ucrop_height_wrapper_states = 0x7f0602d0;

  public static final int ucrop_margin_horizontal_wheel_progress_line = 0x7f0602d1;

  public static final int ucrop_margin_top_controls_text = 0x7f0602d2;

  public static final int ucrop_margin_top_widget_text = 0x7f0602d3;

  public static final int ucrop_padding_crop_frame = 0x7f0602d4;

  public static final int ucrop_progress_size = 0x7f0602d5;

  public static final int ucrop_size_dot_scale_text_view = 0x7f0602d6;

  public static final int ucrop_size_wrapper_rotate_button = 0x7f0602d7;

  public static final int ucrop_text_size_controls_text = 0x7f0602d8;

  public static final int ucrop_text_size_widget_text = 0x7f0602d9;

  public static final int ucrop_width_horizontal_wheel_progress_line = 0x7f0602da;

  /**
   * Index 0x02db = 731 is the highest entry index in the class. It still fits the 16-bit entry
   * field with plenty of room.
   */
  public static final int ucrop_width_middle_wheel_progress_line = 0x7f0602db;

  /**
   * Empty private constructor. Its only effect is that no instance can be created outside the
   * class, which leaves the static fields as the sole way to use it.
   */
  private R$dimen() {}
}
