/*
 * Holds named integer ids as public static final int constants, each a compile-time constant that
 * other classes read as R$id.name. The class keeps no state and runs no logic; its only behaviour
 * is the fixed mapping from name to number. Constants appear in ASCII order of their names,
 * uppercase first, and their values climb down the list with gaps, so no two names share a value.
 * Because the values are compile-time constants, classes compiled against them carry copies of the
 * numbers, so a changed value reaches those classes only when they are recompiled.
 */
package com.app.brain.num.match;

/**
 * Final with a private constructor, so it can be neither subclassed nor instantiated from outside,
 * and every member is read through the class name; for example R$id.gameView yields 2131231011.
 * The $ is a legal Java identifier character, so code must spell the class exactly as R$id.
 */
public final class R$id {
  /**
   * The eight uppercase names come before all lowercase ones because uppercase letters sort lower
   * in ASCII, and the numbers follow that order: TOP_START is 2131230750 and the first lowercase
   * entry, accelerate, is 2131230752. BOTTOM_END holds the smallest value in the class,
   * 2131230721, and every other constant is larger.
   */
  public static final int BOTTOM_END = 2131230721;
  
  public static final int BOTTOM_START = 2131230722;
  
  /**
   * NO_DEBUG follows BOTTOM_START with a gap, 2131230722 then 2131230735, so ids here are not
   * dense and a number lying between two listed constants need not belong to any name.
   */
  public static final int NO_DEBUG = 2131230735;
  
  /**
   * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS are consecutive, 2131230739 to 2131230741, because no
   * other name sorts between them; a range test such as id >= SHOW_ALL && id <= SHOW_PROGRESS
   * depends on that adjacency, while comparing against each constant by name does not.
   */
  public static final int SHOW_ALL = 2131230739;
  
  public static final int SHOW_PATH = 2131230740;
  
  public static final int SHOW_PROGRESS = 2131230741;
  
  public static final int TOP_END = 2131230749;
  
  public static final int TOP_START = 2131230750;
  
  public static final int accelerate = 2131230752;
  
  public static final int accessibility_action_clickable_span = 2131230753;
  
  /**
   * The 32 accessibility_custom_action constants, 0 to 31, are numbered in string order rather
   * than numeric order: _0 is 2131230754, _1 is 2131230755, then _10 through _19 take 2131230756
   * to 2131230765. So accessibility_custom_action_0 + n names _n only for n of 0 or 1; for n = 2
   * it gives 2131230756, which is _10. Mapping an index to its constant therefore needs an
   * explicit table, not arithmetic.
   */
  public static final int accessibility_custom_action_0 = 2131230754;
  
  public static final int accessibility_custom_action_1 = 2131230755;
  
  public static final int accessibility_custom_action_10 = 2131230756;
  
  public static final int accessibility_custom_action_11 = 2131230757;
  
  public static final int accessibility_custom_action_12 = 2131230758;
  
  public static final int accessibility_custom_action_13 = 2131230759;
  
  public static final int accessibility_custom_action_14 = 2131230760;
  
  public static final int accessibility_custom_action_15 = 2131230761;
  
  public static final int accessibility_custom_action_16 = 2131230762;
  
  public static final int accessibility_custom_action_17 = 2131230763;
  
  public static final int accessibility_custom_action_18 = 2131230764;
  
  public static final int accessibility_custom_action_19 = 2131230765;
  
  /**
   * _2 lands at 2131230766, right after _19 at 2131230765, and _3 lands at 2131230777, right after
   * _29; the same string ordering is at work, so neighbours in value are not neighbours in index.
   */
  public static final int accessibility_custom_action_2 = 2131230766;
  
  public static final int accessibility_custom_action_20 = 2131230767;
  
  public static final int accessibility_custom_action_21 = 2131230768;
  
  public static final int accessibility_custom_action_22 = 2131230769;
  
  public static final int accessibility_custom_action_23 = 2131230770;
  
  public static final int accessibility_custom_action_24 = 2131230771;
  
  public static final int accessibility_custom_action_25 = 2131230772;
  
  public static final int accessibility_custom_action_26 = 2131230773;
  
  public static final int accessibility_custom_action_27 = 2131230774;
  
  public static final int accessibility_custom_action_28 = 2131230775;
  
  public static final int accessibility_custom_action_29 = 2131230776;
  
  public static final int accessibility_custom_action_3 = 2131230777;
  
  /**
   * _30 and _31 sit between _3 (2131230777) and _4 (2131230780), at 2131230778 and 2131230779; _31
   * is the highest index in the set, while _9 at 2131230785 carries the highest value.
   */
  public static final int accessibility_custom_action_30 = 2131230778;
  
  public static final int accessibility_custom_action_31 = 2131230779;
  
  public static final int accessibility_custom_action_4 = 2131230780;
  
  public static final int accessibility_custom_action_5 = 2131230781;
  
  public static final int accessibility_custom_action_6 = 2131230782;
  
  public static final int accessibility_custom_action_7 = 2131230783;
  
  public static final int accessibility_custom_action_8 = 2131230784;
  
  public static final int accessibility_custom_action_9 = 2131230785;
  
  /**
   * action0 sorts before action_bar because the digit 0 is lower than the underscore in ASCII,
   * giving 2131230786 against 2131230787.
   */
  public static final int action0 = 2131230786;
  
  public static final int action_bar = 2131230787;
  
  public static final int action_bar_activity_content = 2131230788;
  
  public static final int action_bar_container = 2131230789;
  
  public static final int action_bar_root = 2131230790;
  
  public static final int action_bar_spinner = 2131230791;
  
  public static final int action_bar_subtitle = 2131230792;
  
  public static final int action_bar_title = 2131230793;
  
  public static final int action_container = 2131230794;
  
  public static final int action_context_bar = 2131230795;
  
  public static final int action_divider = 2131230796;
  
  public static final int action_image = 2131230797;
  
  public static final int action_menu_divider = 2131230798;
  
  public static final int action_menu_presenter = 2131230799;
  
  public static final int action_mode_bar = 2131230800;
  
  public static final int action_mode_bar_stub = 2131230801;
  
  public static final int action_mode_close_button = 2131230802;
  
  public static final int action_text = 2131230803;
  
  public static final int actions = 2131230804;
  
  public static final int activity_chooser_view_content = 2131230805;
  
  /**
   * add is 2131230807 while activity_chooser_view_content is 2131230805, so 2131230806 belongs to
   * no constant here; code that turns a raw number back into a name must allow for such holes.
   */
  public static final int add = 2131230807;
  
  public static final int alertTitle = 2131230808;
  
  public static final int aligned = 2131230809;
  
  public static final int all = 2131230810;
  
  public static final int animateToEnd = 2131230812;
  
  public static final int animateToStart = 2131230813;
  
  /**
   * The appCommon group has eleven members and the tjCommon group has ten, with no counterpart to
   * appCommonPrivacyContentSub. Paired names differ by no fixed offset: appCommonContent to
   * tjCommonContent is 2131231844 - 2131230817 = 1027, but appCommonPrivacyContinue to
   * tjCommonPrivacyContinue is 2131231849 - 2131230823 = 1026. Moving code from one group to the
   * other means replacing each constant by name.
   */
  public static final int appCommonContent = 2131230817;
  
  public static final int appCommonContinue = 2131230818;
  
  public static final int appCommonEtIdCard = 2131230819;
  
  public static final int appCommonEtIdName = 2131230820;
  
  public static final int appCommonPrivacyContent = 2131230821;
  
  /**
   * appCommonPrivacyContentSub is the member without a tjCommon twin. Up to
   * appCommonPrivacyContent (2131230821 against 2131231848) the pair offset is 1027, and after
   * this entry it drops to 1026.
   */
  public static final int appCommonPrivacyContentSub = 2131230822;
  
  public static final int appCommonPrivacyContinue = 2131230823;
  
  public static final int appCommonPrivacyExit = 2131230824;
  
  /**
   * app_common_iv_back uses underscores where its neighbours use camel case, so it sorts after all
   * appCommon names (underscore is above uppercase in ASCII) and takes 2131230825. Its twin
   * tj_common_iv_back is 2131231851, and the two never compare equal.
   */
  public static final int app_common_iv_back = 2131230825;
  
  public static final int app_common_privacy_webView = 2131230826;
  
  public static final int app_common_terms_webView = 2131230827;
  
  public static final int arc = 2131230828;
  
  public static final int asConfigured = 2131230829;
  
  public static final int async = 2131230830;
  
  public static final int auto = 2131230831;
  
  public static final int autoComplete = 2131230832;
  
  public static final int autoCompleteToEnd = 2131230833;
  
  public static final int autoCompleteToStart = 2131230834;
  
  public static final int automatic = 2131230835;
  
  public static final int bannerLayout = 2131230836;
  
  public static final int barrier = 2131230837;
  
  public static final int baseline = 2131230838;
  
  public static final int bgCalendarShare = 2131230842;
  
  public static final int bgGameShare = 2131230843;
  
  public static final int blocking = 2131230845;
  
  public static final int bottom = 2131230846;
  
  public static final int bounce = 2131230847;
  
  /**
   * The camel-case bt names run from btAddNumber at 2131230848 to btTip at 2131230861. The
   * snake-case bt_cancel and bt_continue come after them and are separate ids.
   */
  public static final int btAddNumber = 2131230848;
  
  public static final int btCalendarPlay = 2131230849;
  
  public static final int btCalendarReplay = 2131230850;
  
  /**
   * btCancel (2131230851) and bt_cancel (2131230864) are different numbers, so a check written
   * against one will not match an id set from the other; the same holds for btContinue and
   * bt_continue.
   */
  public static final int btCancel = 2131230851;
  
  public static final int btContent = 2131230852;
  
  public static final int btContinue = 2131230853;
  
  /**
   * As a compile-time constant, btHome can serve as a case label, as in case R$id.btHome:. Since
   * no two constants here share a value, a switch over these ids cannot hit a duplicate-label
   * compile error.
   */
  public static final int btHome = 2131230854;
  
  public static final int btIndexContinue = 2131230855;
  
  public static final int btIndexNewGame = 2131230856;
  
  public static final int btMainCalendar = 2131230857;
  
  public static final int btMainIndex = 2131230858;
  
  public static final int btReplay = 2131230859;
  
  public static final int btReward = 2131230860;
  
  public static final int btTip = 2131230861;
  
  /**
   * bt_cancel and bt_continue are consecutive at 2131230864 and 2131230865, but they lie 13 and 12
   * above btCancel and btContinue, so neither pair of names can be reached from the other by a
   * common offset.
   */
  public static final int bt_cancel = 2131230864;
  
  public static final int bt_continue = 2131230865;
  
  public static final int buttonPanel = 2131230869;
  
  public static final int calendarConfettiAnimLayout = 2131230871;
  
  public static final int calendarLayout = 2131230872;
  
  public static final int calendarPluginLayout = 2131230873;
  
  public static final int calendarView = 2131230874;
  
  public static final int cancel_action = 2131230875;
  
  public static final int cancel_button = 2131230876;
  
  public static final int cardBottom = 2131230878;
  
  public static final int cardView = 2131230879;
  
  public static final int center = 2131230880;
  
  public static final int center_horizontal = 2131230881;
  
  public static final int center_vertical = 2131230882;
  
  public static final int chain = 2131230883;
  
  public static final int checkbox = 2131230885;
  
  public static final int checked = 2131230886;
  
  public static final int chip = 2131230887;
  
  /**
   * chip1, chip2 and chip3 are 2131230888 to 2131230890, directly above chip at 2131230887 and
   * directly below chip_group at 2131230891, since digits sort before the underscore. chip + n
   * therefore gives chipn for n from 1 to 3, while chip + 4 gives chip_group, not a fourth chip.
   */
  public static final int chip1 = 2131230888;
  
  public static final int chip2 = 2131230889;
  
  public static final int chip3 = 2131230890;
  
  public static final int chip_group = 2131230891;
  
  public static final int chronometer = 2131230892;
  
  public static final int circle_center = 2131230893;
  
  public static final int clear_text = 2131230895;
  
  public static final int clip_horizontal = 2131230896;
  
  public static final int clip_vertical = 2131230897;
  
  public static final int clockwise = 2131230898;
  
  /**
   * conLayoutIndex (2131230905) and conTop (2131230909) leave three unused numbers between them.
   * confettiAnimLayout follows at 2131230913 because uppercase T sorts before lowercase f.
   */
  public static final int conLayoutIndex = 2131230905;
  
  public static final int conTop = 2131230909;
  
  public static final int confettiAnimLayout = 2131230913;
  
  public static final int confirm_button = 2131230914;
  
  public static final int container = 2131230916;
  
  public static final int content = 2131230917;
  
  public static final int contentPanel = 2131230918;
  
  public static final int content_layout = 2131230919;
  
  public static final int contiguous = 2131230922;
  
  public static final int coordinator = 2131230926;
  
  public static final int cos = 2131230927;
  
  public static final int counterclockwise = 2131230928;
  
  public static final int custom = 2131230930;
  
  public static final int customPanel = 2131230931;
  
  public static final int cut = 2131230932;
  
  public static final int date_picker_actions = 2131230935;
  
  public static final int decelerate = 2131230939;
  
  public static final int decelerateAndComplete = 2131230940;
  
  public static final int decor_content_parent = 2131230941;
  
  public static final int default_activity_button = 2131230942;
  
  public static final int deltaRelative = 2131230943;
  
  public static final int design_bottom_sheet = 2131230945;
  
  public static final int design_menu_item_action_area = 2131230946;
  
  public static final int design_menu_item_action_area_stub = 2131230947;
  
  public static final int design_menu_item_text = 2131230948;
  
  public static final int design_navigation_view = 2131230949;
  
  public static final int dialogBg = 2131230950;
  
  public static final int dialogLayout = 2131230952;
  
  public static final int dialog_button = 2131230953;
  
  public static final int disjoint = 2131230959;
  
  public static final int dragDown = 2131230960;
  
  public static final int dragEnd = 2131230961;
  
  public static final int dragLeft = 2131230962;
  
  public static final int dragRight = 2131230963;
  
  public static final int dragStart = 2131230964;
  
  public static final int dragUp = 2131230965;
  
  public static final int dropdown_menu = 2131230967;
  
  public static final int easeIn = 2131230969;
  
  public static final int easeInOut = 2131230970;
  
  public static final int easeOut = 2131230971;
  
  public static final int edit_query = 2131230972;
  
  public static final int elastic = 2131230973;
  
  public static final int end = 2131230974;
  
  public static final int endToStart = 2131230975;
  
  public static final int end_padder = 2131230976;
  
  public static final int etName = 2131230982;
  
  public static final int expand_activities_button = 2131230986;
  
  public static final int expanded_menu = 2131230987;
  
  public static final int fade = 2131230989;
  
  public static final int fill = 2131230990;
  
  public static final int fill_horizontal = 2131230991;
  
  public static final int fill_vertical = 2131230992;
  
  public static final int filled = 2131230993;
  
  public static final int fixed = 2131230995;
  
  public static final int flip = 2131230996;
  
  public static final int floating = 2131230997;
  
  public static final int forever = 2131230998;
  
  public static final int fragment_container_view_tag = 2131230999;
  
  public static final int fw_dialog_win_bg = 2131231001;
  
  public static final int fw_dialog_win_box = 2131231002;
  
  public static final int fw_dialog_win_bt_cancel = 2131231003;
  
  public static final int fw_dialog_win_bt_close = 2131231004;
  
  public static final int fw_dialog_win_bt_continue = 2131231005;
  
  public static final int fw_dialog_win_title = 2131231007;
  
  public static final int gameLayout = 2131231009;
  
  public static final int gamePreviewView = 2131231010;
  
  public static final int gameView = 2131231011;
  
  public static final int ghost_view = 2131231013;
  
  public static final int ghost_view_holder = 2131231014;
  
  public static final int glide_custom_view_target_tag = 2131231015;
  
  /**
   * gone, invisible and visible are ordinary ids like every other here (2131231016, 2131231054 and
   * 2131232156). Their values are spread far apart by name order, so they form no ordered scale
   * and cannot be combined as bit flags.
   */
  public static final int gone = 2131231016;
  
  public static final int group_divider = 2131231019;
  
  public static final int guideline = 2131231022;
  
  public static final int header_title = 2131231024;
  
  public static final int home = 2131231026;
  
  public static final int homeLayout = 2131231028;
  
  public static final int honorRequest = 2131231029;
  
  public static final int icon = 2131231036;
  
  public static final int icon_group = 2131231037;
  
  public static final int ignore = 2131231039;
  
  public static final int ignoreRequest = 2131231040;
  
  public static final int image = 2131231041;
  
  public static final int indexLayout = 2131231049;
  
  public static final int indicatorView1 = 2131231050;
  
  public static final int indicatorView2 = 2131231051;
  
  public static final int info = 2131231053;
  
  public static final int invisible = 2131231054;
  
  public static final int inward = 2131231055;
  
  public static final int italic = 2131231056;
  
  public static final int item_touch_helper_previous_elevation = 2131231058;
  
  public static final int ivCalendarRanking = 2131231065;
  
  public static final int ivCalendarTop = 2131231066;
  
  /**
   * ivGameBack at 2131231088 is 22 above ivCalendarTop at 2131231066, so the 21 numbers between
   * the two map to no name here.
   */
  public static final int ivGameBack = 2131231088;
  
  public static final int ivGameHand = 2131231089;
  
  public static final int ivGameRanking = 2131231090;
  
  public static final int ivGameSetting = 2131231091;
  
  public static final int ivGift = 2131231092;
  
  public static final int ivHand = 2131231097;
  
  public static final int ivImg = 2131231116;
  
  public static final int ivIndexIcon = 2131231119;
  
  public static final int ivIndexSetting = 2131231120;
  
  public static final int ivIndexTrophy = 2131231121;
  
  public static final int ivLastMonth = 2131231123;
  
  public static final int ivMainCalendar = 2131231130;
  
  public static final int ivMainIndex = 2131231131;
  
  public static final int ivNextMonth = 2131231143;
  
  public static final int ivSkip = 2131231168;
  
  /**
   * iv_tab_img is 2131231187 and sorts after every camel-case iv name because the underscore is
   * above all uppercase letters. It is not part of the run of iv names that ends with ivSkip at
   * 2131231168.
   */
  public static final int iv_tab_img = 2131231187;
  
  public static final int jumpToEnd = 2131231188;
  
  public static final int jumpToStart = 2131231189;
  
  public static final int labeled = 2131231190;
  
  public static final int layout = 2131231192;
  
  public static final int left = 2131231196;
  
  public static final int leftToRight = 2131231197;
  
  public static final int line1 = 2131231202;
  
  public static final int line3 = 2131231203;
  
  public static final int linear = 2131231205;
  
  public static final int listMode = 2131231207;
  
  public static final int list_item = 2131231208;
  
  /**
   * llBg starts the ll run at 2131231216. The camel-case ll names end with llWeek at 2131231317,
   * and the three snake-case ll_ names follow at 2131231319 to 2131231321.
   */
  public static final int llBg = 2131231216;
  
  public static final int llBtBottom = 2131231222;
  
  public static final int llCalendarBottom = 2131231223;
  
  public static final int llCalendarBox = 2131231224;
  
  public static final int llCalendarScore = 2131231225;
  
  public static final int llFeedback = 2131231244;
  
  public static final int llGameScore = 2131231245;
  
  public static final int llGameTools = 2131231246;
  
  public static final int llIndexBtn = 2131231253;
  
  public static final int llIndexTrophy = 2131231254;
  
  public static final int llMainCalendar = 2131231265;
  
  public static final int llMainIndex = 2131231266;
  
  public static final int llMusic = 2131231279;
  
  public static final int llPrivacy = 2131231291;
  
  public static final int llRate = 2131231295;
  
  public static final int llSound = 2131231304;
  
  public static final int llTargetScore = 2131231307;
  
  public static final int llTerm = 2131231308;
  
  public static final int llTutorial = 2131231313;
  
  public static final int llWeek = 2131231317;
  
  public static final int ll_index = 2131231319;
  
  public static final int ll_tabbar_box = 2131231320;
  
  public static final int ll_windows_index = 2131231321;
  
  public static final int masked = 2131231327;
  
  public static final int material_clock_display = 2131231328;
  
  public static final int material_clock_face = 2131231329;
  
  public static final int material_clock_hand = 2131231330;
  
  public static final int material_clock_period_am_button = 2131231331;
  
  public static final int material_clock_period_pm_button = 2131231332;
  
  public static final int material_clock_period_toggle = 2131231333;
  
  public static final int material_hour_text_input = 2131231334;
  
  public static final int material_hour_tv = 2131231335;
  
  public static final int material_label = 2131231336;
  
  public static final int material_minute_text_input = 2131231337;
  
  public static final int material_minute_tv = 2131231338;
  
  public static final int material_textinput_timepicker = 2131231339;
  
  public static final int material_timepicker_cancel_button = 2131231340;
  
  public static final int material_timepicker_container = 2131231341;
  
  public static final int material_timepicker_edit_text = 2131231342;
  
  public static final int material_timepicker_mode_button = 2131231343;
  
  public static final int material_timepicker_ok_button = 2131231344;
  
  public static final int material_timepicker_view = 2131231345;
  
  public static final int material_value_index = 2131231346;
  
  /**
   * medalProgressView at 2131231510 comes 164 after material_value_index at 2131231346, yet it
   * still continues the increasing order. Sorting these constants by value therefore gives the
   * same order as sorting them by name.
   */
  public static final int medalProgressView = 2131231510;
  
  public static final int medalView = 2131231511;
  
  public static final int media_actions = 2131231513;
  
  public static final int message = 2131231516;
  
  public static final int middle = 2131231518;
  
  public static final int mini = 2131231519;
  
  public static final int month_grid = 2131231525;
  
  public static final int month_navigation_bar = 2131231526;
  
  public static final int month_navigation_fragment_toggle = 2131231527;
  
  public static final int month_navigation_next = 2131231528;
  
  public static final int month_navigation_previous = 2131231529;
  
  public static final int month_title = 2131231530;
  
  public static final int motion_base = 2131231531;
  
  public static final int mtrl_anchor_parent = 2131231532;
  
  public static final int mtrl_calendar_day_selector_frame = 2131231533;
  
  public static final int mtrl_calendar_days_of_week = 2131231534;
  
  public static final int mtrl_calendar_frame = 2131231535;
  
  public static final int mtrl_calendar_main_pane = 2131231536;
  
  public static final int mtrl_calendar_months = 2131231537;
  
  public static final int mtrl_calendar_selection_frame = 2131231538;
  
  public static final int mtrl_calendar_text_input_frame = 2131231539;
  
  public static final int mtrl_calendar_year_selector_frame = 2131231540;
  
  public static final int mtrl_card_checked_layer_id = 2131231541;
  
  public static final int mtrl_child_content_container = 2131231542;
  
  public static final int mtrl_internal_children_alpha_tag = 2131231543;
  
  public static final int mtrl_motion_snapshot_view = 2131231544;
  
  public static final int mtrl_picker_fullscreen = 2131231545;
  
  public static final int mtrl_picker_header = 2131231546;
  
  public static final int mtrl_picker_header_selection_text = 2131231547;
  
  public static final int mtrl_picker_header_title_and_selection = 2131231548;
  
  public static final int mtrl_picker_header_toggle = 2131231549;
  
  public static final int mtrl_picker_text_input_date = 2131231550;
  
  public static final int mtrl_picker_text_input_range_end = 2131231551;
  
  public static final int mtrl_picker_text_input_range_start = 2131231552;
  
  public static final int mtrl_picker_title_text = 2131231553;
  
  public static final int mtrl_view_tag_bottom_padding = 2131231554;
  
  public static final int multiply = 2131231555;
  
  public static final int navigation_bar_item_icon_view = 2131231557;
  
  public static final int navigation_bar_item_labels_group = 2131231558;
  
  public static final int navigation_bar_item_large_label_view = 2131231559;
  
  public static final int navigation_bar_item_small_label_view = 2131231560;
  
  public static final int navigation_header_container = 2131231561;
  
  /**
   * none is an ordinary id, 2131231564, not a null or zero marker. No constant in this class is 0,
   * so zero can stand for "no id" without colliding with any name here.
   */
  public static final int none = 2131231564;
  
  public static final int normal = 2131231565;
  
  public static final int notification_background = 2131231566;
  
  public static final int notification_main_column = 2131231568;
  
  public static final int notification_main_column_container = 2131231569;
  
  public static final int off = 2131231572;
  
  public static final int on = 2131231574;
  
  public static final int outline = 2131231575;
  
  public static final int outward = 2131231576;
  
  public static final int packed = 2131231577;
  
  public static final int parallax = 2131231578;
  
  public static final int parent = 2131231579;
  
  public static final int parentPanel = 2131231580;
  
  public static final int parentRelative = 2131231581;
  
  public static final int parent_matrix = 2131231582;
  
  public static final int password_toggle = 2131231584;
  
  public static final int path = 2131231585;
  
  public static final int pathRelative = 2131231586;
  
  public static final int percent = 2131231588;
  
  public static final int pin = 2131231590;
  
  public static final int position = 2131231597;
  
  public static final int postLayout = 2131231598;
  
  /**
   * progressBar (2131231601) and progress_bar (2131231607) are distinct ids despite the
   * near-identical names. The camel-case one sorts first because uppercase B is below the
   * underscore.
   */
  public static final int progressBar = 2131231601;
  
  public static final int progress_bar = 2131231607;
  
  public static final int progress_circular = 2131231608;
  
  public static final int progress_horizontal = 2131231609;
  
  public static final int radio = 2131231610;
  
  public static final int rectangles = 2131231618;
  
  public static final int recyclerView = 2131231619;
  
  public static final int reverseSawtooth = 2131231624;
  
  public static final int right = 2131231625;
  
  public static final int rightBgAnimView = 2131231626;
  
  public static final int rightToLeft = 2131231627;
  
  public static final int right_icon = 2131231628;
  
  public static final int right_side = 2131231629;
  
  public static final int rlMainBottom = 2131231640;
  
  public static final int rounded = 2131231660;
  
  public static final int row_index_key = 2131231661;
  
  public static final int save_non_transition_alpha = 2131231662;
  
  public static final int save_overlay_view = 2131231663;
  
  public static final int sawtooth = 2131231664;
  
  public static final int scale = 2131231665;
  
  public static final int scoreAnimView = 2131231667;
  
  public static final int screen = 2131231668;
  
  public static final int scrollIndicatorDown = 2131231670;
  
  public static final int scrollIndicatorUp = 2131231671;
  
  public static final int scrollView = 2131231672;
  
  public static final int scrollable = 2131231674;
  
  public static final int search_badge = 2131231675;
  
  public static final int search_bar = 2131231676;
  
  public static final int search_button = 2131231677;
  
  public static final int search_close_btn = 2131231678;
  
  public static final int search_edit_frame = 2131231679;
  
  public static final int search_go_btn = 2131231680;
  
  public static final int search_mag_icon = 2131231681;
  
  public static final int search_plate = 2131231682;
  
  public static final int search_src_text = 2131231683;
  
  public static final int search_voice_btn = 2131231684;
  
  public static final int select_dialog_listview = 2131231688;
  
  public static final int selected = 2131231689;
  
  public static final int selection_type = 2131231690;
  
  public static final int shortcut = 2131231693;
  
  public static final int sin = 2131231734;
  
  public static final int slide = 2131231736;
  
  public static final int snackbar_action = 2131231737;
  
  public static final int snackbar_text = 2131231738;
  
  public static final int spacer = 2131231742;
  
  public static final int special_effects_controller_view_tag = 2131231743;
  
  public static final int spline = 2131231745;
  
  public static final int split_action_bar = 2131231746;
  
  public static final int spread = 2131231747;
  
  public static final int spread_inside = 2131231748;
  
  public static final int square = 2131231749;
  
  public static final int src_atop = 2131231755;
  
  public static final int src_in = 2131231756;
  
  public static final int src_over = 2131231757;
  
  public static final int standard = 2131231758;
  
  public static final int start = 2131231759;
  
  public static final int startHorizontal = 2131231760;
  
  public static final int startToEnd = 2131231761;
  
  public static final int startVertical = 2131231762;
  
  public static final int staticLayout = 2131231767;
  
  public static final int staticPostLayout = 2131231768;
  
  public static final int status_bar_latest_event_content = 2131231769;
  
  public static final int stop = 2131231770;
  
  public static final int stretch = 2131231771;
  
  public static final int submenuarrow = 2131231778;
  
  public static final int submit_area = 2131231779;
  
  public static final int switchMusic = 2131231793;
  
  public static final int switchSound = 2131231794;
  
  public static final int tabMode = 2131231796;
  
  /**
   * The thirteen tag_ constants run without a break from 2131231797 to 2131231809. They share one
   * numeric space with every other name here, so an integer key taken from this group never equals
   * any other constant in the class.
   */
  public static final int tag_accessibility_actions = 2131231797;
  
  public static final int tag_accessibility_clickable_spans = 2131231798;
  
  public static final int tag_accessibility_heading = 2131231799;
  
  public static final int tag_accessibility_pane_title = 2131231800;
  
  public static final int tag_on_apply_window_listener = 2131231801;
  
  public static final int tag_on_receive_content_listener = 2131231802;
  
  public static final int tag_on_receive_content_mime_types = 2131231803;
  
  public static final int tag_screen_reader_focusable = 2131231804;
  
  public static final int tag_state_description = 2131231805;
  
  public static final int tag_transition_group = 2131231806;
  
  public static final int tag_unhandled_key_event_manager = 2131231807;
  
  public static final int tag_unhandled_key_listeners = 2131231808;
  
  public static final int tag_window_insets_animation_callback = 2131231809;
  
  public static final int targetScoreTipView = 2131231810;
  
  public static final int test_checkbox_android_button_tint = 2131231812;
  
  public static final int test_checkbox_app_button_tint = 2131231813;
  
  public static final int test_radiobutton_android_button_tint = 2131231814;
  
  public static final int test_radiobutton_app_button_tint = 2131231815;
  
  public static final int text = 2131231816;
  
  public static final int text2 = 2131231817;
  
  public static final int textSpacerNoButtons = 2131231819;
  
  public static final int textSpacerNoTitle = 2131231820;
  
  public static final int text_input_end_icon = 2131231824;
  
  public static final int text_input_error_icon = 2131231825;
  
  public static final int text_input_start_icon = 2131231826;
  
  public static final int textinput_counter = 2131231830;
  
  public static final int textinput_error = 2131231831;
  
  public static final int textinput_helper_text = 2131231832;
  
  public static final int textinput_placeholder = 2131231833;
  
  public static final int textinput_prefix_text = 2131231834;
  
  public static final int textinput_suffix_text = 2131231835;
  
  public static final int time = 2131231837;
  
  public static final int title = 2131231838;
  
  public static final int titleBar = 2131231839;
  
  public static final int titleDividerNoCustom = 2131231840;
  
  public static final int title_template = 2131231843;
  
  /**
   * tjCommonContent opens the ten-member tjCommon group at 2131231844, mirroring appCommonContent
   * at 2131230817. The two groups never overlap in value, so a single constant identifies a member
   * of only one group.
   */
  public static final int tjCommonContent = 2131231844;
  
  public static final int tjCommonContinue = 2131231845;
  
  public static final int tjCommonEtIdCard = 2131231846;
  
  public static final int tjCommonEtIdName = 2131231847;
  
  public static final int tjCommonPrivacyContent = 2131231848;
  
  public static final int tjCommonPrivacyContinue = 2131231849;
  
  public static final int tjCommonPrivacyExit = 2131231850;
  
  /**
   * tj_common_iv_back (2131231851) sorts after every tjCommon name for the same
   * underscore-versus-uppercase reason as app_common_iv_back. Its offset to that twin is
   * 2131231851 - 2131230825 = 1026.
   */
  public static final int tj_common_iv_back = 2131231851;
  
  public static final int tj_common_privacy_webView = 2131231852;
  
  public static final int tj_common_terms_webView = 2131231853;
  
  public static final int top = 2131231857;
  
  public static final int topPanel = 2131231858;
  
  public static final int touch_outside = 2131231860;
  
  public static final int transition_current_scene = 2131231863;
  
  public static final int transition_layout_save = 2131231864;
  
  public static final int transition_position = 2131231865;
  
  public static final int transition_scene_layoutid_cache = 2131231866;
  
  public static final int transition_transform = 2131231867;
  
  public static final int triangle = 2131231868;
  
  public static final int trophyImageView = 2131231869;
  
  public static final int tvBegin = 2131231894;
  
  public static final int tvCalendarScore = 2131231905;
  
  public static final int tvCalendarTrophyNumber = 2131231906;
  
  public static final int tvDate = 2131231928;
  
  public static final int tvDesc = 2131231936;
  
  public static final int tvEmpty = 2131231941;
  
  public static final int tvGameScore = 2131231948;
  
  public static final int tvGameTip = 2131231949;
  
  public static final int tvGameTitle = 2131231950;
  
  public static final int tvGiftReward = 2131231951;
  
  public static final int tvIndexTargetScore = 2131231961;
  
  public static final int tvLevel = 2131231965;
  
  /**
   * tvName is 2131231990 and tvPlayerName is 2131232022. They are separate ids, so one cannot
   * stand in for the other in a lookup or comparison.
   */
  public static final int tvName = 2131231990;
  
  public static final int tvPlayerName = 2131232022;
  
  public static final int tvProgress = 2131232033;
  
  public static final int tvRank = 2131232042;
  
  public static final int tvScore = 2131232052;
  
  public static final int tvScoreTitle = 2131232053;
  
  public static final int tvTagMonth = 2131232068;
  
  public static final int tvTagToday = 2131232071;
  
  public static final int tvTagWeek = 2131232072;
  
  public static final int tvTargetDesc = 2131232073;
  
  public static final int tvTargetScore = 2131232074;
  
  public static final int tvTargetScoreMonth = 2131232075;
  
  public static final int tvTargetScoreToday = 2131232076;
  
  public static final int tvTargetScoreWeek = 2131232077;
  
  public static final int tvText = 2131232078;
  
  public static final int tvTime = 2131232082;
  
  public static final int tvTipLevel = 2131232090;
  
  /**
   * tvTitle (2131232091) and tv_title (2131232134) differ by 43. As with progressBar and
   * progress_bar, only the exact spelling selects the intended id.
   */
  public static final int tvTitle = 2131232091;
  
  public static final int tvTutorialContent = 2131232109;
  
  public static final int tvTutorialStep = 2131232110;
  
  public static final int tvTutorialTitle = 2131232111;
  
  /**
   * tv_tab_text and tv_title come after every camel-case tv name, at 2131232133 and 2131232134,
   * because the underscore sorts above uppercase letters.
   */
  public static final int tv_tab_text = 2131232133;
  
  public static final int tv_title = 2131232134;
  
  public static final int unchecked = 2131232138;
  
  public static final int uniform = 2131232139;
  
  public static final int unlabeled = 2131232140;
  
  public static final int up = 2131232141;
  
  public static final int view_offset_helper = 2131232151;
  
  public static final int view_tree_lifecycle_owner = 2131232153;
  
  public static final int view_tree_saved_state_registry_owner = 2131232154;
  
  public static final int view_tree_view_model_store_owner = 2131232155;
  
  public static final int visible = 2131232156;
  
  public static final int visible_removing_fragment_view_tag = 2131232157;
  
  public static final int withinBounds = 2131232160;
  
  public static final int wrap = 2131232161;
  
  public static final int wrap_content = 2131232162;
  
  /**
   * zero_corner_chip holds the largest value, 2131232173, so every constant lies between
   * 2131230721 and 2131232173, a span of 1452. The headroom to Integer.MAX_VALUE is 2147483647 -
   * 2131232173 = 16251474, so adding a larger offset to any id here overflows to a negative int.
   */
  public static final int zero_corner_chip = 2131232173;
  
  /**
   * Private and empty, so no instance can be created from outside; nothing in the class calls it,
   * and all access goes through the static constants.
   */
  private R$id() {}
}
