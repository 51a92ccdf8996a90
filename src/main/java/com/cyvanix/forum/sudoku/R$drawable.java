/*
 * Maps 611 drawable names to int ids, one public static final int field per name, with no methods
 * and no state beyond those constants. A caller reads a field by name and passes the int on.
 * Values climb strictly as the names go down in alphabetical order, so no two fields share a
 * value. Each field is a compile-time constant, so the Java compiler copies its value into every
 * class that reads it. A changed value here reaches those classes only when they are recompiled as
 * well.
 */
package com.cyvanix.forum.sudoku;

/**
 * Final, with only a private constructor, so it can be neither subclassed nor instantiated from
 * outside; it serves purely as a namespace. Between the lowest id, 0x7f070008, and the highest,
 * 0x7f070343, lie 828 possible values. Fields take 611 of them, and 217 are left out in seven
 * runs. Any field added here must keep a value no other field has, since a caller holding only the
 * int cannot tell two equal ids apart. Because every field is a plain int, the compiler cannot
 * catch one field passed in place of another.
 */
public final class R$drawable {
  /**
   * None of 0x7f070000 through 0x7f070007 appears in the class. This field and the next 78, up to
   * abc_vector_test, fill every value from 0x7f070008 to 0x7f070056: 0x56 − 0x08 = 0x4e = 78, plus
   * one gives 79 fields with no gap.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070008;

  public static final int abc_action_bar_item_background_material = 0x7f070009;

  public static final int abc_btn_borderless_material = 0x7f07000a;

  /**
   * As a worked value, 0x7f070000 is 127 × 16,777,216 + 7 × 65,536 = 2,131,165,184, so this
   * field's 0x7f07000b is 2,131,165,195 in decimal. Every id here stays positive, since a top byte
   * of 0x7f leaves the int sign bit clear.
   */
  public static final int abc_btn_check_material = 0x7f07000b;

  /**
   * Lies exactly one above abc_btn_check_material only because its name sorts right after it. The
   * class links the two in no other way, so read each by name rather than adding one to the other.
   */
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

  /**
   * Closes the unbroken run that began at 0x7f070008. The next field, app_bg, continues at
   * 0x7f070057 with no value skipped.
   */
  public static final int abc_vector_test = 0x7f070056;

  /**
   * Opens 47 app_ fields spanning 0x7f070057 to 0x7f070085: 0x85 − 0x57 = 0x2e = 46, plus one is
   * 47, so this prefix too has no gap.
   */
  public static final int app_bg = 0x7f070057;

  public static final int app_bt_bg = 0x7f070058;

  public static final int app_bt_bg_cancel = 0x7f070059;

  public static final int app_bt_bg_error = 0x7f07005a;

  public static final int app_bt_bg_red = 0x7f07005b;

  public static final int app_bt_bg_red_line = 0x7f07005c;

  public static final int app_bt_bg_tran = 0x7f07005d;

  public static final int app_bt_bg_video = 0x7f07005e;

  public static final int app_bt_bg_yellow = 0x7f07005f;

  /**
   * The eight app_common_ fields take 0x7f070060 to 0x7f070067. tj_common_ further down repeats
   * seven of their suffixes, all but bt_bg_gray, under ids 0x7f070308 to 0x7f07030e, so the two
   * sets are not interchangeable.
   */
  public static final int app_common_age_info = 0x7f070060;

  public static final int app_common_bt_bg = 0x7f070061;

  public static final int app_common_bt_bg_gray = 0x7f070062;

  public static final int app_common_et_bg = 0x7f070063;

  /**
   * One of five distinct back ids: app_common_ic_back 0x7f070064, fw_ic_back 0x7f0700af, ic_back
   * 0x7f0700e2, nm_ic_back 0x7f0702a4 and tj_common_ic_back 0x7f07030b. Choosing one alike-looking
   * name over another changes the id a caller passes.
   */
  public static final int app_common_ic_back = 0x7f070064;

  public static final int app_common_privacy_dialog_bg = 0x7f070065;

  public static final int app_common_privacy_img = 0x7f070066;

  public static final int app_common_ripple_gray = 0x7f070067;

  public static final int app_dialog_box_bg = 0x7f070068;

  public static final int app_dialog_title_bg = 0x7f070069;

  public static final int app_dialog_title_bg_coin = 0x7f07006a;

  public static final int app_level_bg = 0x7f07006b;

  /**
   * app_mask_shape and app_mask_shape_black differ by one (0x7f07006c and 0x7f07006d) because
   * _black sorts right after the plain name. The same +1 shows for game_share_title_bg,
   * index_pk_bg, shadow_bg and sudoku_group_item_bg with their _black forms. It follows from
   * ordering alone and is no rule to compute with.
   */
  public static final int app_mask_shape = 0x7f07006c;

  public static final int app_mask_shape_black = 0x7f07006d;

  /**
   * The nine app_num_ripple_ fields run 0x7f07006e to 0x7f070076. blue lands at 0x7f070072,
   * between the four black and four gray forms, because "blu" sorts after "bla" and before "g".
   */
  public static final int app_num_ripple_black = 0x7f07006e;

  public static final int app_num_ripple_black_display = 0x7f07006f;

  public static final int app_num_ripple_black_select = 0x7f070070;

  public static final int app_num_ripple_black_select_display = 0x7f070071;

  public static final int app_num_ripple_blue = 0x7f070072;

  public static final int app_num_ripple_gray = 0x7f070073;

  public static final int app_num_ripple_gray_display = 0x7f070074;

  public static final int app_num_ripple_gray_select = 0x7f070075;

  public static final int app_num_ripple_gray_select_display = 0x7f070076;

  public static final int app_ripple_alpha_round = 0x7f070077;

  public static final int app_ripple_black = 0x7f070078;

  public static final int app_ripple_black_deep = 0x7f070079;

  public static final int app_ripple_gray = 0x7f07007a;

  public static final int app_round_bg = 0x7f07007b;

  public static final int app_round_bg_red = 0x7f07007c;

  public static final int app_round_gray_bg = 0x7f07007d;

  public static final int app_round_white_bg = 0x7f07007e;

  public static final int app_round_white_bg_r50 = 0x7f07007f;

  public static final int app_round_yellow_bg = 0x7f070080;

  public static final int app_sdk_toast_bg = 0x7f070081;

  public static final int app_text_gray_alpha_bg = 0x7f070082;

  public static final int app_text_gray_alpha_bg_2 = 0x7f070083;

  public static final int app_tip_bg = 0x7f070084;

  public static final int app_tip_bg_black = 0x7f070085;

  /**
   * avd_hide_password and avd_show_password, at 0x7f070086 and 0x7f070087, end the run that began
   * at 0x7f070057. The next value used is 0x7f07008b.
   */
  public static final int avd_hide_password = 0x7f070086;

  public static final int avd_show_password = 0x7f070087;

  /**
   * First gap: 0x8b − 0x87 = 4, so the three values 0x7f070088 to 0x7f07008a belong to no field
   * here. Counting upward from an earlier field does not reach the right id across this point.
   */
  public static final int bg_life_play = 0x7f07008b;

  public static final int bg_life_play_2 = 0x7f07008c;

  public static final int bg_play_on_1 = 0x7f07008d;

  public static final int bg_play_on_2 = 0x7f07008e;

  public static final int bg_play_under = 0x7f07008f;

  /**
   * The five black_ic_ fields take 0x7f070090 to 0x7f070094. black_ic_sign_off is 0x7f070091 but
   * black_ic_sign_yes is 0x7f070094, three apart, because both sign_see_ names sort between them.
   */
  public static final int black_ic_delete = 0x7f070090;

  public static final int black_ic_sign_off = 0x7f070091;

  public static final int black_ic_sign_see_off = 0x7f070092;

  public static final int black_ic_sign_see_yes = 0x7f070093;

  public static final int black_ic_sign_yes = 0x7f070094;

  /**
   * The eleven btn_ fields fill 0x7f070095 to 0x7f07009f: 0x9f − 0x95 = 10, plus one.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f070095;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f070096;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f070097;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f070098;

  public static final int btn_gold = 0x7f070099;

  public static final int btn_green_1 = 0x7f07009a;

  public static final int btn_life = 0x7f07009b;

  public static final int btn_radio_off_mtrl = 0x7f07009c;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f07009d;

  public static final int btn_radio_on_mtrl = 0x7f07009e;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f07009f;

  /**
   * Directly follows btn_radio_on_to_off_mtrl_animation at 0x7f07009f. From here to
   * game_win_skill_bg the run is unbroken: 0xb9 − 0xa0 = 0x19 = 25, plus one gives 26 fields.
   */
  public static final int comment_add_edit_bg = 0x7f0700a0;

  public static final int design_fab_background = 0x7f0700a1;

  public static final int design_ic_visibility = 0x7f0700a2;

  public static final int design_ic_visibility_off = 0x7f0700a3;

  public static final int design_password_eye = 0x7f0700a4;

  public static final int design_snackbar_background = 0x7f0700a5;

  public static final int dialog_background = 0x7f0700a6;

  public static final int dialog_index_coin_shop_box_bg = 0x7f0700a7;

  public static final int dialog_talents_buy_bomb_bg = 0x7f0700a8;

  public static final int dialog_talents_buy_once_bg = 0x7f0700a9;

  public static final int eeeeee_0_shape = 0x7f0700aa;

  public static final int energy_charge_frame_anim = 0x7f0700ab;

  public static final int exp_tip_bg = 0x7f0700ac;

  public static final int fast_scroll_drawable = 0x7f0700ad;

  public static final int fw_circular_smaill = 0x7f0700ae;

  public static final int fw_ic_back = 0x7f0700af;

  public static final int fw_ripple = 0x7f0700b0;

  public static final int fw_ripple_gray = 0x7f0700b1;

  /**
   * game_level_bg_k equals 0x7f0700b2 + k for k from 0 to 3; for k = 2 that gives 0x7f0700b4. The
   * relation only describes these four shown values.
   */
  public static final int game_level_bg_0 = 0x7f0700b2;

  public static final int game_level_bg_1 = 0x7f0700b3;

  public static final int game_level_bg_2 = 0x7f0700b4;

  public static final int game_level_bg_3 = 0x7f0700b5;

  public static final int game_share_title_bg = 0x7f0700b6;

  public static final int game_share_title_bg_black = 0x7f0700b7;

  public static final int game_theme_bg_parchment = 0x7f0700b8;

  /**
   * The last id before the second gap.
   */
  public static final int game_win_skill_bg = 0x7f0700b9;

  /**
   * Second gap: 0x7f0700d6 − 0x7f0700b9 = 0x1d = 29, so the 28 values 0x7f0700ba through
   * 0x7f0700d5 belong to no field. home_bg_ keeps its trailing underscore, and callers must spell
   * it exactly so.
   */
  public static final int home_bg_ = 0x7f0700d6;

  /**
   * Opens the 198 ic_ fields, which end at ic_vibration_4, 0x7f07019e. The span 0xd7 to 0x19e
   * covers 200 values. Two of them, 0x7f070123 and 0x7f07018b, are skipped, leaving 198.
   */
  public static final int ic_about = 0x7f0700d7;

  public static final int ic_ad = 0x7f0700d8;

  public static final int ic_ad_video = 0x7f0700d9;

  /**
   * ic_ad, ic_ad_video and ic_add sit at 0x7f0700d8, 0x7f0700d9 and 0x7f0700da. In character order
   * an underscore (0x5f) comes before the letter d (0x64), so ic_ad_video falls between the other
   * two.
   */
  public static final int ic_add = 0x7f0700da;

  public static final int ic_again = 0x7f0700db;

  public static final int ic_alipay = 0x7f0700dc;

  public static final int ic_answer = 0x7f0700dd;

  public static final int ic_arrow_down = 0x7f0700de;

  public static final int ic_arrow_right = 0x7f0700df;

  public static final int ic_auto = 0x7f0700e0;

  public static final int ic_auto_off = 0x7f0700e1;

  public static final int ic_back = 0x7f0700e2;

  /**
   * ic_battery_1 and its _1_1, _1_2 and _1_3 forms take four consecutive ids, 0x7f0700e3 to
   * 0x7f0700e6.
   */
  public static final int ic_battery_1 = 0x7f0700e3;

  public static final int ic_battery_1_1 = 0x7f0700e4;

  public static final int ic_battery_1_2 = 0x7f0700e5;

  public static final int ic_battery_1_3 = 0x7f0700e6;

  /**
   * ic_bomb_k equals 0x7f0700e7 + k for k from 0 to 3, so ic_bomb_3 is 0x7f0700ea. As with the
   * other numbered sets, callers still name each field rather than compute it.
   */
  public static final int ic_bomb_0 = 0x7f0700e7;

  public static final int ic_bomb_1 = 0x7f0700e8;

  public static final int ic_bomb_2 = 0x7f0700e9;

  public static final int ic_bomb_3 = 0x7f0700ea;

  /**
   * ic_buy, ic_buy_2 and ic_buy_3 take 0x7f0700eb to 0x7f0700ed. There is no ic_buy_1, so the
   * plain name holds the lowest of the three.
   */
  public static final int ic_buy = 0x7f0700eb;

  public static final int ic_buy_2 = 0x7f0700ec;

  public static final int ic_buy_3 = 0x7f0700ed;

  /**
   * ic_checkpoint_1 to _3 take 0x7f0700ee to 0x7f0700f0. ic_checkpoint_red follows at 0x7f0700f1,
   * since letters sort after digits.
   */
  public static final int ic_checkpoint_1 = 0x7f0700ee;

  public static final int ic_checkpoint_2 = 0x7f0700ef;

  public static final int ic_checkpoint_3 = 0x7f0700f0;

  public static final int ic_checkpoint_red = 0x7f0700f1;

  public static final int ic_clean = 0x7f0700f2;

  public static final int ic_clock_black_24dp = 0x7f0700f3;

  public static final int ic_close = 0x7f0700f4;

  /**
   * ic_close at 0x7f0700f4 and ic_closed at 0x7f0700f5 differ by one letter and one id. Mixing
   * them up passes a different drawable with no compile error.
   */
  public static final int ic_closed = 0x7f0700f5;

  /**
   * ic_coin_s sits one above ic_coin. Each _s pair in the class shows the same +1: ic_level_n_s,
   * img_box_bg_s, img_boy_s, img_girl_s, the img_lpk_ set and signin_no_s.
   */
  public static final int ic_coin = 0x7f0700f6;

  public static final int ic_coin_s = 0x7f0700f7;

  public static final int ic_collection = 0x7f0700f8;

  public static final int ic_comment = 0x7f0700f9;

  public static final int ic_comment_add = 0x7f0700fa;

  public static final int ic_comment_collection = 0x7f0700fb;

  /**
   * ic_comment_collection_on sits one above ic_comment_collection, but an _on form has no fixed
   * offset. ic_like_on is 0x7f07013c, three above ic_like at 0x7f070139, because ic_like_128 and
   * ic_like_128_on sort between them.
   */
  public static final int ic_comment_collection_on = 0x7f0700fc;

  public static final int ic_comment_type_ask = 0x7f0700fd;

  public static final int ic_comment_type_chat = 0x7f0700fe;

  public static final int ic_continue = 0x7f0700ff;

  public static final int ic_del = 0x7f070100;

  public static final int ic_done = 0x7f070101;

  public static final int ic_edit = 0x7f070102;

  public static final int ic_email = 0x7f070103;

  public static final int ic_exit = 0x7f070104;

  public static final int ic_feedback = 0x7f070105;

  public static final int ic_gallery = 0x7f070106;

  public static final int ic_game = 0x7f070107;

  /**
   * ic_game_coin_l and its _ad and _alipay forms take 0x7f070108 to 0x7f07010a, ordered by suffix
   * text.
   */
  public static final int ic_game_coin_l = 0x7f070108;

  public static final int ic_game_coin_l_ad = 0x7f070109;

  public static final int ic_game_coin_l_alipay = 0x7f07010a;

  /**
   * Each of ic_game_dot_share, ic_game_head_share and ic_game_icon_share has its _black form
   * directly above it, filling 0x7f07010b to 0x7f070110. ic_game_title_share at 0x7f070118 has no
   * _black form.
   */
  public static final int ic_game_dot_share = 0x7f07010b;

  public static final int ic_game_dot_share_black = 0x7f07010c;

  public static final int ic_game_head_share = 0x7f07010d;

  public static final int ic_game_head_share_black = 0x7f07010e;

  public static final int ic_game_icon_share = 0x7f07010f;

  public static final int ic_game_icon_share_black = 0x7f070110;

  public static final int ic_game_mark_play = 0x7f070111;

  public static final int ic_game_setting = 0x7f070112;

  public static final int ic_game_state_bg_left = 0x7f070113;

  public static final int ic_game_state_bg_left_1 = 0x7f070114;

  public static final int ic_game_state_bg_top = 0x7f070115;

  public static final int ic_game_state_bg_top_1 = 0x7f070116;

  public static final int ic_game_time = 0x7f070117;

  public static final int ic_game_title_share = 0x7f070118;

  public static final int ic_go = 0x7f070119;

  /**
   * ic_gold_2 to ic_gold_4 take 0x7f07011a to 0x7f07011c, with no ic_gold_1. The store_ic_gold_
   * set near the end uses 0x7f0702fe to 0x7f070301, so matching suffixes under the two prefixes do
   * not share ids.
   */
  public static final int ic_gold_2 = 0x7f07011a;

  public static final int ic_gold_3 = 0x7f07011b;

  public static final int ic_gold_4 = 0x7f07011c;

  public static final int ic_group_rate = 0x7f07011d;

  public static final int ic_home = 0x7f07011e;

  public static final int ic_host = 0x7f07011f;

  /**
   * ic_keyboard_black_24dp, ic_keyboard_off and ic_keyboard_on take 0x7f070120 to 0x7f070122. off
   * lies below on because f sorts before n.
   */
  public static final int ic_keyboard_black_24dp = 0x7f070120;

  public static final int ic_keyboard_off = 0x7f070121;

  public static final int ic_keyboard_on = 0x7f070122;

  /**
   * Third gap: 0x7f070123 belongs to no field, so this id is two above ic_keyboard_on.
   * nm_ic_launcher_background and nm_ic_launcher_foreground hold their own ids, 0x7f0702b0 and
   * 0x7f0702b1.
   */
  public static final int ic_launcher_background = 0x7f070124;

  public static final int ic_launcher_foreground = 0x7f070125;

  /**
   * Each ic_level_n alternates with its _s form, so ic_level_n = 0x7f070126 + 2 × (n − 1) and the
   * _s form is one higher. For n = 4 that gives 0x7f07012c and 0x7f07012d, matching the fields.
   */
  public static final int ic_level_1 = 0x7f070126;

  public static final int ic_level_1_s = 0x7f070127;

  public static final int ic_level_2 = 0x7f070128;

  public static final int ic_level_2_s = 0x7f070129;

  public static final int ic_level_3 = 0x7f07012a;

  public static final int ic_level_3_s = 0x7f07012b;

  public static final int ic_level_4 = 0x7f07012c;

  public static final int ic_level_4_s = 0x7f07012d;

  public static final int ic_level_5 = 0x7f07012e;

  public static final int ic_level_5_s = 0x7f07012f;

  public static final int ic_level_6 = 0x7f070130;

  public static final int ic_level_6_s = 0x7f070131;

  public static final int ic_level_bottom = 0x7f070132;

  public static final int ic_level_unlock_video = 0x7f070133;

  /**
   * ic_life_1, _2, _2_off, _3 and _4 take 0x7f070134 to 0x7f070138. ic_life_3 is therefore
   * 0x7f070137, not 0x7f070136, because _2_off takes the slot between.
   */
  public static final int ic_life_1 = 0x7f070134;

  public static final int ic_life_2 = 0x7f070135;

  public static final int ic_life_2_off = 0x7f070136;

  public static final int ic_life_3 = 0x7f070137;

  public static final int ic_life_4 = 0x7f070138;

  public static final int ic_like = 0x7f070139;

  public static final int ic_like_128 = 0x7f07013a;

  public static final int ic_like_128_on = 0x7f07013b;

  public static final int ic_like_on = 0x7f07013c;

  public static final int ic_list_coin = 0x7f07013d;

  public static final int ic_list_pause = 0x7f07013e;

  /**
   * The four ic_lock_ fields take 0x7f07013f to 0x7f070142, ordered coin, free, video, vip.
   */
  public static final int ic_lock_coin = 0x7f07013f;

  public static final int ic_lock_free = 0x7f070140;

  public static final int ic_lock_video = 0x7f070141;

  public static final int ic_lock_vip = 0x7f070142;

  /**
   * The six ic_login_dialog_ fields fill 0x7f070143 to 0x7f070148 in their suffixes' alphabetical
   * order.
   */
  public static final int ic_login_dialog_facebook = 0x7f070143;

  public static final int ic_login_dialog_fast = 0x7f070144;

  public static final int ic_login_dialog_google = 0x7f070145;

  public static final int ic_login_dialog_oppo = 0x7f070146;

  public static final int ic_login_dialog_qq = 0x7f070147;

  public static final int ic_login_dialog_weixin = 0x7f070148;

  public static final int ic_logo = 0x7f070149;

  public static final int ic_logo_1 = 0x7f07014a;

  public static final int ic_logo_en = 0x7f07014b;

  public static final int ic_logo_green = 0x7f07014c;

  public static final int ic_menu = 0x7f07014d;

  public static final int ic_menu_left = 0x7f07014e;

  public static final int ic_message = 0x7f07014f;

  public static final int ic_model_jingdian = 0x7f070150;

  public static final int ic_model_jingdian_lock = 0x7f070151;

  public static final int ic_model_pop = 0x7f070152;

  public static final int ic_mtrl_checked_circle = 0x7f070153;

  public static final int ic_mtrl_chip_checked_black = 0x7f070154;

  public static final int ic_mtrl_chip_checked_circle = 0x7f070155;

  public static final int ic_mtrl_chip_close_circle = 0x7f070156;

  /**
   * ic_music, _1, _1_off, _3, _4 and _off take 0x7f070157 to 0x7f07015c, with no _2. ic_music_off
   * is therefore five above ic_music, not one.
   */
  public static final int ic_music = 0x7f070157;

  public static final int ic_music_1 = 0x7f070158;

  public static final int ic_music_1_off = 0x7f070159;

  public static final int ic_music_3 = 0x7f07015a;

  public static final int ic_music_4 = 0x7f07015b;

  public static final int ic_music_off = 0x7f07015c;

  public static final int ic_new = 0x7f07015d;

  public static final int ic_no_war_launcher = 0x7f07015e;

  /**
   * ic_no_war_launcher (0x7f07015e) comes before ic_noads (0x7f07015f) because the underscore
   * after "no" sorts ahead of "a". ic_noads_off follows at 0x7f070160.
   */
  public static final int ic_noads = 0x7f07015f;

  public static final int ic_noads_off = 0x7f070160;

  public static final int ic_onl_site = 0x7f070161;

  public static final int ic_oppo_game = 0x7f070162;

  public static final int ic_pause = 0x7f070163;

  public static final int ic_pk_history_win = 0x7f070164;

  public static final int ic_postings = 0x7f070165;

  public static final int ic_privacy = 0x7f070166;

  public static final int ic_privacy_site = 0x7f070167;

  /**
   * ic_prompt_k equals 0x7f070168 + k for k from 0 to 3; for k = 3 that is 0x7f07016b.
   */
  public static final int ic_prompt_0 = 0x7f070168;

  public static final int ic_prompt_1 = 0x7f070169;

  public static final int ic_prompt_2 = 0x7f07016a;

  public static final int ic_prompt_3 = 0x7f07016b;

  public static final int ic_qq = 0x7f07016c;

  public static final int ic_rank_code = 0x7f07016d;

  public static final int ic_rank_feedback = 0x7f07016e;

  public static final int ic_rate = 0x7f07016f;

  public static final int ic_red_dot = 0x7f070170;

  public static final int ic_refresh = 0x7f070171;

  /**
   * ic_replay (0x7f070172) sorts before ic_reply (0x7f070173) on their fifth letters, a and y. The
   * names are one letter apart, so a slip between them still compiles.
   */
  public static final int ic_replay = 0x7f070172;

  public static final int ic_reply = 0x7f070173;

  public static final int ic_reset_config = 0x7f070174;

  public static final int ic_return = 0x7f070175;

  public static final int ic_reward_icon = 0x7f070176;

  public static final int ic_reward_tip = 0x7f070177;

  public static final int ic_save = 0x7f070178;

  public static final int ic_score_site = 0x7f070179;

  public static final int ic_search_user = 0x7f07017a;

  public static final int ic_search_user_no = 0x7f07017b;

  public static final int ic_set_up = 0x7f07017c;

  public static final int ic_share_black = 0x7f07017d;

  public static final int ic_shop = 0x7f07017e;

  /**
   * ic_skill_n equals 0x7f07017e + n for n from 1 to 6, so ic_skill_1 is 0x7f07017f and ic_skill_6
   * is 0x7f070184.
   */
  public static final int ic_skill_1 = 0x7f07017f;

  public static final int ic_skill_2 = 0x7f070180;

  public static final int ic_skill_3 = 0x7f070181;

  public static final int ic_skill_4 = 0x7f070182;

  public static final int ic_skill_5 = 0x7f070183;

  public static final int ic_skill_6 = 0x7f070184;

  public static final int ic_skip = 0x7f070185;

  /**
   * ic_sound_1 to _4 take 0x7f070186 to 0x7f070189, the same shape as ic_vibration_1 to _4 at
   * 0x7f07019b to 0x7f07019e. Within each set the k-th field is the first plus k − 1.
   */
  public static final int ic_sound_1 = 0x7f070186;

  public static final int ic_sound_2 = 0x7f070187;

  public static final int ic_sound_3 = 0x7f070188;

  public static final int ic_sound_4 = 0x7f070189;

  public static final int ic_square = 0x7f07018a;

  /**
   * Fourth gap: 0x7f07018b belongs to no field, so this id is two above ic_square at 0x7f07018a.
   */
  public static final int ic_sudoku_group_item_rate = 0x7f07018c;

  public static final int ic_talents = 0x7f07018d;

  public static final int ic_term = 0x7f07018e;

  public static final int ic_terms_site = 0x7f07018f;

  public static final int ic_theme = 0x7f070190;

  public static final int ic_theme_bg = 0x7f070191;

  public static final int ic_tip = 0x7f070192;

  /**
   * ic_tutorial, ic_tutorial_correct, ic_tutorial_site and ic_tutorials_hand take 0x7f070193 to
   * 0x7f070196. The plural sorts last because an underscore (0x5f) comes before s (0x73).
   */
  public static final int ic_tutorial = 0x7f070193;

  public static final int ic_tutorial_correct = 0x7f070194;

  public static final int ic_tutorial_site = 0x7f070195;

  public static final int ic_tutorials_hand = 0x7f070196;

  public static final int ic_unlock = 0x7f070197;

  public static final int ic_user = 0x7f070198;

  public static final int ic_user_home = 0x7f070199;

  public static final int ic_user_page = 0x7f07019a;

  public static final int ic_vibration_1 = 0x7f07019b;

  public static final int ic_vibration_2 = 0x7f07019c;

  public static final int ic_vibration_3 = 0x7f07019d;

  /**
   * Closes the ic_ run. img_about continues at 0x7f07019f with nothing skipped.
   */
  public static final int ic_vibration_4 = 0x7f07019e;

  /**
   * The 50 img_ fields run unbroken from 0x7f07019f to 0x7f0701d0: 0x1d0 − 0x19f = 0x31 = 49, plus
   * one.
   */
  public static final int img_about = 0x7f07019f;

  public static final int img_box_bg = 0x7f0701a0;

  public static final int img_box_bg_s = 0x7f0701a1;

  public static final int img_boy = 0x7f0701a2;

  public static final int img_boy_s = 0x7f0701a3;

  public static final int img_course_bg = 0x7f0701a4;

  /**
   * The img_difficulty_ suffixes are 1_1, 1_2, 2_1, 2_2, 3_2 and 3_3, at 0x7f0701a5 to 0x7f0701aa.
   * With no 3_1, 3_2 follows 2_2 directly, so no formula in the two digits yields the id.
   */
  public static final int img_difficulty_1_1 = 0x7f0701a5;

  public static final int img_difficulty_1_2 = 0x7f0701a6;

  public static final int img_difficulty_2_1 = 0x7f0701a7;

  public static final int img_difficulty_2_2 = 0x7f0701a8;

  public static final int img_difficulty_3_2 = 0x7f0701a9;

  public static final int img_difficulty_3_3 = 0x7f0701aa;

  public static final int img_game_banner_share = 0x7f0701ab;

  public static final int img_game_no_war = 0x7f0701ac;

  public static final int img_game_number_match = 0x7f0701ad;

  public static final int img_game_win_trophy = 0x7f0701ae;

  public static final int img_girl = 0x7f0701af;

  public static final int img_girl_s = 0x7f0701b0;

  public static final int img_group_complete = 0x7f0701b1;

  public static final int img_like_tip = 0x7f0701b2;

  public static final int img_list_decorate = 0x7f0701b3;

  public static final int img_lock = 0x7f0701b4;

  /**
   * img_lpk_first, _second and _third each have an _s form one above, filling 0x7f0701b5 to
   * 0x7f0701ba. They run first, second, third only because f, s and t sort that way.
   */
  public static final int img_lpk_first = 0x7f0701b5;

  public static final int img_lpk_first_s = 0x7f0701b6;

  public static final int img_lpk_second = 0x7f0701b7;

  public static final int img_lpk_second_s = 0x7f0701b8;

  public static final int img_lpk_third = 0x7f0701b9;

  public static final int img_lpk_third_s = 0x7f0701ba;

  public static final int img_over_banner = 0x7f0701bb;

  public static final int img_pk_map = 0x7f0701bc;

  public static final int img_play_bg = 0x7f0701bd;

  public static final int img_play_bg_arrow = 0x7f0701be;

  public static final int img_play_side_1 = 0x7f0701bf;

  public static final int img_play_yellow_bg = 0x7f0701c0;

  public static final int img_selected = 0x7f0701c1;

  public static final int img_share = 0x7f0701c2;

  public static final int img_shop_coinl = 0x7f0701c3;

  /**
   * img_square_1 to _3 take 0x7f0701c4 to 0x7f0701c6. img_square_error follows at 0x7f0701c7,
   * since letters sort after digits.
   */
  public static final int img_square_1 = 0x7f0701c4;

  public static final int img_square_2 = 0x7f0701c5;

  public static final int img_square_3 = 0x7f0701c6;

  public static final int img_square_error = 0x7f0701c7;

  /**
   * The six img_theme_pre_ fields, 0x7f0701c8 to 0x7f0701cd, are ordered by suffix text: black,
   * def, green, pink, red, yellow. Their ids carry no ranking beyond that.
   */
  public static final int img_theme_pre_black = 0x7f0701c8;

  public static final int img_theme_pre_def = 0x7f0701c9;

  public static final int img_theme_pre_green = 0x7f0701ca;

  public static final int img_theme_pre_pink = 0x7f0701cb;

  public static final int img_theme_pre_red = 0x7f0701cc;

  public static final int img_theme_pre_yellow = 0x7f0701cd;

  public static final int img_tutorial = 0x7f0701ce;

  public static final int img_user_activity_banner = 0x7f0701cf;

  public static final int img_user_activity_banner_black = 0x7f0701d0;

  /**
   * index_ takes seven ids, 0x7f0701d1 to 0x7f0701d7, with index_pk_bg_black one above
   * index_pk_bg.
   */
  public static final int index_game_item_bottom_bg = 0x7f0701d1;

  public static final int index_game_item_top_bg = 0x7f0701d2;

  public static final int index_level_position_circle_bg = 0x7f0701d3;

  public static final int index_pk_bg = 0x7f0701d4;

  public static final int index_pk_bg_black = 0x7f0701d5;

  public static final int index_title_bg = 0x7f0701d6;

  public static final int index_top_bt_bg = 0x7f0701d7;

  /**
   * The iv_ fields at 0x7f0701d8 to 0x7f0701dc and level_unlock_bg at 0x7f0701dd run straight on
   * into the six line_ fields at 0x7f0701de to 0x7f0701e3.
   */
  public static final int iv_import = 0x7f0701d8;

  public static final int iv_novice_tip = 0x7f0701d9;

  public static final int iv_su_comment_pause = 0x7f0701da;

  public static final int iv_su_comment_play = 0x7f0701db;

  public static final int iv_su_comment_speed = 0x7f0701dc;

  public static final int level_unlock_bg = 0x7f0701dd;

  public static final int line_black_h = 0x7f0701de;

  public static final int line_blue_h = 0x7f0701df;

  public static final int line_blue_v = 0x7f0701e0;

  public static final int line_setting = 0x7f0701e1;

  /**
   * line_while and line_while_h must be referenced with exactly this spelling, since a field is
   * resolved only by its exact name at compile time.
   */
  public static final int line_while = 0x7f0701e2;

  public static final int line_while_h = 0x7f0701e3;

  /**
   * The ten material_ fields take 0x7f0701e4 to 0x7f0701ed. Their last,
   * material_ic_menu_arrow_up_black_24dp, is the final id before the widest gap.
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
   * Fifth and widest gap: 0x7f070283 − 0x7f0701ed = 0x96 = 150, so the 149 values 0x7f0701ee
   * through 0x7f070282 belong to no field. That is most of the 217 values missing between the
   * lowest and highest id.
   */
  public static final int me_item_date_bg = 0x7f070283;

  /**
   * The ten mtrl_ fields fill 0x7f070284 to 0x7f07028d. mtrl_popupmenu_background_dark sits one
   * above mtrl_popupmenu_background.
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
   * nac_, native_ and navigation_empty_icon take 0x7f07028e to 0x7f070293 in one unbroken run.
   */
  public static final int nac_btn_green = 0x7f07028e;

  public static final int nac_ic_close = 0x7f07028f;

  public static final int native_ad_bt_bg = 0x7f070290;

  public static final int native_bt_bg = 0x7f070291;

  public static final int native_item_bg = 0x7f070292;

  public static final int navigation_empty_icon = 0x7f070293;

  /**
   * The 60 nm_ fields span 0x7f070294 to 0x7f0702cf with no gap: 0x2cf − 0x294 = 0x3b = 59, plus
   * one.
   */
  public static final int nm_app_bg = 0x7f070294;

  public static final int nm_app_bt_bg_tran = 0x7f070295;

  public static final int nm_app_bt_bg_tran_rect = 0x7f070296;

  public static final int nm_bg_banner_shadow = 0x7f070297;

  public static final int nm_bg_bt_shadow = 0x7f070298;

  public static final int nm_bg_light_item = 0x7f070299;

  public static final int nm_calendar_bg = 0x7f07029a;

  public static final int nm_calendar_plugin_bt = 0x7f07029b;

  public static final int nm_calendar_score_bg = 0x7f07029c;

  public static final int nm_dialog_ad_heraid_bg = 0x7f07029d;

  public static final int nm_dialog_bg_calendar_complete = 0x7f07029e;

  public static final int nm_dialog_bt_bg_on = 0x7f07029f;

  public static final int nm_dialog_index_rank_bg = 0x7f0702a0;

  public static final int nm_game_bt_tools = 0x7f0702a1;

  public static final int nm_ic_add = 0x7f0702a2;

  public static final int nm_ic_arrow_right = 0x7f0702a3;

  public static final int nm_ic_back = 0x7f0702a4;

  public static final int nm_ic_calendar = 0x7f0702a5;

  public static final int nm_ic_calendar_win_1 = 0x7f0702a6;

  public static final int nm_ic_calendar_win_2 = 0x7f0702a7;

  public static final int nm_ic_close = 0x7f0702a8;

  /**
   * nm_ic_confetti_k equals 0x7f0702a8 + k for k from 1 to 4, so nm_ic_confetti_4 is 0x7f0702ac.
   */
  public static final int nm_ic_confetti_1 = 0x7f0702a9;

  public static final int nm_ic_confetti_2 = 0x7f0702aa;

  public static final int nm_ic_confetti_3 = 0x7f0702ab;

  public static final int nm_ic_confetti_4 = 0x7f0702ac;

  public static final int nm_ic_feedback = 0x7f0702ad;

  public static final int nm_ic_gift = 0x7f0702ae;

  public static final int nm_ic_home = 0x7f0702af;

  public static final int nm_ic_launcher_background = 0x7f0702b0;

  public static final int nm_ic_launcher_foreground = 0x7f0702b1;

  /**
   * nm_ic_music, _1 and _2 take 0x7f0702b2 to 0x7f0702b4. Unlike the ic_music set, this one has a
   * _2 and no _off form.
   */
  public static final int nm_ic_music = 0x7f0702b2;

  public static final int nm_ic_music_1 = 0x7f0702b3;

  public static final int nm_ic_music_2 = 0x7f0702b4;

  public static final int nm_ic_privacy = 0x7f0702b5;

  public static final int nm_ic_ranking = 0x7f0702b6;

  public static final int nm_ic_ranking_head = 0x7f0702b7;

  public static final int nm_ic_rate = 0x7f0702b8;

  public static final int nm_ic_setting = 0x7f0702b9;

  public static final int nm_ic_skip = 0x7f0702ba;

  public static final int nm_ic_sound = 0x7f0702bb;

  public static final int nm_ic_term = 0x7f0702bc;

  public static final int nm_ic_tip = 0x7f0702bd;

  public static final int nm_ic_trophy = 0x7f0702be;

  public static final int nm_ic_tutorial = 0x7f0702bf;

  public static final int nm_ic_tutorials_hand = 0x7f0702c0;

  public static final int nm_img_app_title = 0x7f0702c1;

  public static final int nm_img_calendar_trophy_bg = 0x7f0702c2;

  public static final int nm_img_course_bg = 0x7f0702c3;

  public static final int nm_img_empty = 0x7f0702c4;

  public static final int nm_img_tip_big = 0x7f0702c5;

  /**
   * nm_img_trophy_off sits one above nm_img_trophy, while nm_main_bt_bg_off (0x7f0702c9) lies
   * below nm_main_bt_bg_on (0x7f0702ca). The order of off and on follows the letters, not a fixed
   * offset.
   */
  public static final int nm_img_trophy = 0x7f0702c6;

  public static final int nm_img_trophy_off = 0x7f0702c7;

  public static final int nm_indicator_bg = 0x7f0702c8;

  public static final int nm_main_bt_bg_off = 0x7f0702c9;

  public static final int nm_main_bt_bg_on = 0x7f0702ca;

  public static final int nm_main_bt_tag = 0x7f0702cb;

  public static final int nm_ranking_edit_bg = 0x7f0702cc;

  public static final int nm_ranking_tag_bg = 0x7f0702cd;

  public static final int nm_target_score_tip_bg = 0x7f0702ce;

  public static final int nm_tip_gift_bg = 0x7f0702cf;

  /**
   * The eleven notification_ fields fill 0x7f0702d0 to 0x7f0702da.
   * notify_panel_notification_icon_bg follows at 0x7f0702db because "notify" beats "notification"
   * on the sixth letter, y against i.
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

  public static final int pic_nothing = 0x7f0702dc;

  public static final int pic_rate = 0x7f0702dd;

  public static final int pk_head_bg = 0x7f0702de;

  public static final int pk_pre_bg = 0x7f0702df;

  public static final int pk_pre_time_bg = 0x7f0702e0;

  /**
   * The five pop_btn fields take 0x7f0702e1 to 0x7f0702e5. pop_btn itself is lowest, since a name
   * that is a prefix of another sorts first.
   */
  public static final int pop_btn = 0x7f0702e1;

  public static final int pop_btn_2 = 0x7f0702e2;

  public static final int pop_btn_ad = 0x7f0702e3;

  public static final int pop_btn_gray = 0x7f0702e4;

  public static final int pop_btn_yellow = 0x7f0702e5;

  public static final int rank_video = 0x7f0702e6;

  public static final int ration_text_bar_bg = 0x7f0702e7;

  /**
   * The last id before the sixth gap.
   */
  public static final int shadow_bg = 0x7f0702e8;

  public static final int shadow_bg_black = 0x7f0702e9;

  /**
   * Sixth gap: 0x7f0702fb − 0x7f0702e9 = 0x12 = 18, so the 17 values 0x7f0702ea through 0x7f0702fa
   * belong to no field.
   */
  public static final int signin_no = 0x7f0702fb;

  public static final int signin_no_s = 0x7f0702fc;

  public static final int sr_classic_arrow_icon = 0x7f0702fd;

  /**
   * store_ic_gold_k equals 0x7f0702fd + k for k from 1 to 4, so store_ic_gold_4 is 0x7f070301.
   */
  public static final int store_ic_gold_1 = 0x7f0702fe;

  public static final int store_ic_gold_2 = 0x7f0702ff;

  public static final int store_ic_gold_3 = 0x7f070300;

  public static final int store_ic_gold_4 = 0x7f070301;

  public static final int sudoku_group_item_bg = 0x7f070302;

  public static final int sudoku_group_item_bg_black = 0x7f070303;

  public static final int sudoku_user_tag_1 = 0x7f070304;

  public static final int talents_item_bg = 0x7f070305;

  public static final int talents_progress_bg = 0x7f070306;

  public static final int test_custom_background = 0x7f070307;

  /**
   * The seven tj_common_ fields fill 0x7f070308 to 0x7f07030e. tj_common_ic_back at 0x7f07030b
   * lies far from app_common_ic_back at 0x7f070064.
   */
  public static final int tj_common_age_info = 0x7f070308;

  public static final int tj_common_bt_bg = 0x7f070309;

  public static final int tj_common_et_bg = 0x7f07030a;

  public static final int tj_common_ic_back = 0x7f07030b;

  public static final int tj_common_privacy_dialog_bg = 0x7f07030c;

  public static final int tj_common_privacy_img = 0x7f07030d;

  public static final int tj_common_ripple_gray = 0x7f07030e;

  /**
   * tooltip_frame_dark and tooltip_frame_light take 0x7f07030f and 0x7f070310. The second is the
   * last id before the seventh gap.
   */
  public static final int tooltip_frame_dark = 0x7f07030f;

  public static final int tooltip_frame_light = 0x7f070310;

  /**
   * Seventh gap: 0x7f070323 − 0x7f070310 = 0x13 = 19, leaving the 18 values 0x7f070311 through
   * 0x7f070322 unassigned. Across all seven gaps, 3 + 28 + 1 + 1 + 149 + 17 + 18 = 217 values are
   * skipped.
   */
  public static final int tutorial_activity_bg = 0x7f070323;

  public static final int tutorial_hand = 0x7f070324;

  public static final int tutorial_step_1_black_mask = 0x7f070325;

  public static final int tutorial_step_1_mask = 0x7f070326;

  public static final int tutorial_tip_bg = 0x7f070327;

  /**
   * The 19 ucrop_ fields fill 0x7f070328 to 0x7f07033a: 0x33a − 0x328 = 0x12 = 18, plus one. Each
   * _unselected form, for crop, rotate and scale, sits one above its plain ucrop_ic_ name.
   */
  public static final int ucrop_crop = 0x7f070328;

  public static final int ucrop_ic_angle = 0x7f070329;

  public static final int ucrop_ic_crop = 0x7f07032a;

  public static final int ucrop_ic_crop_unselected = 0x7f07032b;

  public static final int ucrop_ic_cross = 0x7f07032c;

  public static final int ucrop_ic_done = 0x7f07032d;

  public static final int ucrop_ic_next = 0x7f07032e;

  public static final int ucrop_ic_reset = 0x7f07032f;

  public static final int ucrop_ic_rotate = 0x7f070330;

  public static final int ucrop_ic_rotate_unselected = 0x7f070331;

  public static final int ucrop_ic_scale = 0x7f070332;

  public static final int ucrop_ic_scale_unselected = 0x7f070333;

  public static final int ucrop_rotate = 0x7f070334;

  public static final int ucrop_scale = 0x7f070335;

  public static final int ucrop_shadow_upside = 0x7f070336;

  public static final int ucrop_vector_ic_crop = 0x7f070337;

  /**
   * ucrop_vector_loader and ucrop_vector_loader_animated are adjacent at 0x7f070338 and
   * 0x7f070339.
   */
  public static final int ucrop_vector_loader = 0x7f070338;

  public static final int ucrop_vector_loader_animated = 0x7f070339;

  public static final int ucrop_wrapper_controls_shape = 0x7f07033a;

  /**
   * The three user_activity_ripple_ fields and the two user_info_ fields take 0x7f07033b to
   * 0x7f07033f in one run.
   */
  public static final int user_activity_ripple_black = 0x7f07033b;

  public static final int user_activity_ripple_black_deep = 0x7f07033c;

  public static final int user_activity_ripple_while = 0x7f07033d;

  public static final int user_info_activity_bg = 0x7f07033e;

  public static final int user_info_round_white_line = 0x7f07033f;

  public static final int white_10_shape = 0x7f070340;

  public static final int white_ic_way_lattice = 0x7f070341;

  public static final int white_ic_way_number = 0x7f070342;

  /**
   * Holds the highest id, 0x7f070343, which is 2,131,165,184 + 835 = 2,131,166,019 in decimal.
   */
  public static final int white_ic_work_back = 0x7f070343;

  /**
   * Private and empty. With the class final, no instance can be made from outside, and none is
   * needed since every member is static.
   */
  private R$drawable() {}
}
