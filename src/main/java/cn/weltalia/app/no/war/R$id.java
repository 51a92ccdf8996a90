/*
 * Holds a fixed table of named int constants that other code reads by field name, with no
 * behaviour of its own. The names are sorted by their character codes, so upper-case names come
 * before lower-case ones and digits and underscores sort as characters rather than by number. The
 * values rise in that same order but leave gaps, so two values being close says nothing about
 * their names. Every field is a compile-time constant, so code that refers to one gets the number
 * built into it.
 */
package cn.weltalia.app.no.war;

/**
 * The class is final and its only constructor is private, so it can be neither created nor
 * extended; callers reach the fields statically. Each field is public static final with a literal
 * value, which makes it a Java constant expression: compilers copy the number into every class
 * that uses it, so changing a value here only takes effect in classes recompiled against the new
 * version. Constant expressions can also serve as switch case labels.
 */
public final class R$id {
  /**
   * Upper-case names lead the table because capital letters sort before lower-case ones. Values
   * rise with the names but skip numbers: BOTTOM_START is 0x7f080002 and the next field, NO_DEBUG,
   * is 0x7f08000f. A new field should keep both orders so that neither a name search nor a value
   * search breaks.
   */
  public static final int BOTTOM_END = 0x7f080001;

  public static final int BOTTOM_START = 0x7f080002;

  public static final int NO_DEBUG = 0x7f08000f;

  public static final int SHOW_ALL = 0x7f080013;

  public static final int SHOW_PATH = 0x7f080014;

  public static final int SHOW_PROGRESS = 0x7f080015;

  public static final int TOP_END = 0x7f08001d;

  public static final int TOP_START = 0x7f08001e;

  /**
   * The first lower-case name, placed after TOP_START because 'a' sorts after every capital
   * letter. Every value in the table lies between 0x7f080001 and 0x7f0805ad, below
   * Integer.MAX_VALUE, so all of them are positive ints.
   */
  public static final int accelerate = 0x7f080020;

  public static final int accessibility_action_clickable_span = 0x7f080021;

  /**
   * The numbered names sort as text, not as numbers. Traced through the fields: _1 is 0x7f080023,
   * _10 is 0x7f080024, _19 is 0x7f08002d and only then comes _2 at 0x7f08002e. Code that turns an
   * action number n into an id cannot use a base plus n; it needs an explicit lookup from number
   * to field.
   */
  public static final int accessibility_custom_action_0 = 0x7f080022;

  public static final int accessibility_custom_action_1 = 0x7f080023;

  public static final int accessibility_custom_action_10 = 0x7f080024;

  public static final int accessibility_custom_action_11 = 0x7f080025;

  public static final int accessibility_custom_action_12 = 0x7f080026;

  public static final int accessibility_custom_action_13 = 0x7f080027;

  public static final int accessibility_custom_action_14 = 0x7f080028;

  public static final int accessibility_custom_action_15 = 0x7f080029;

  public static final int accessibility_custom_action_16 = 0x7f08002a;

  public static final int accessibility_custom_action_17 = 0x7f08002b;

  public static final int accessibility_custom_action_18 = 0x7f08002c;

  public static final int accessibility_custom_action_19 = 0x7f08002d;

  public static final int accessibility_custom_action_2 = 0x7f08002e;

  public static final int accessibility_custom_action_20 = 0x7f08002f;

  public static final int accessibility_custom_action_21 = 0x7f080030;

  public static final int accessibility_custom_action_22 = 0x7f080031;

  public static final int accessibility_custom_action_23 = 0x7f080032;

  public static final int accessibility_custom_action_24 = 0x7f080033;

  public static final int accessibility_custom_action_25 = 0x7f080034;

  public static final int accessibility_custom_action_26 = 0x7f080035;

  public static final int accessibility_custom_action_27 = 0x7f080036;

  public static final int accessibility_custom_action_28 = 0x7f080037;

  public static final int accessibility_custom_action_29 = 0x7f080038;

  public static final int accessibility_custom_action_3 = 0x7f080039;

  public static final int accessibility_custom_action_30 = 0x7f08003a;

  public static final int accessibility_custom_action_31 = 0x7f08003b;

  public static final int accessibility_custom_action_4 = 0x7f08003c;

  public static final int accessibility_custom_action_5 = 0x7f08003d;

  public static final int accessibility_custom_action_6 = 0x7f08003e;

  public static final int accessibility_custom_action_7 = 0x7f08003f;

  public static final int accessibility_custom_action_8 = 0x7f080040;

  public static final int accessibility_custom_action_9 = 0x7f080041;

  /**
   * action0 sorts before action_bar because the digit '0' has a lower character code than '_', and
   * its value is one lower too, 0x7f080042 against 0x7f080043.
   */
  public static final int action0 = 0x7f080042;

  public static final int action_bar = 0x7f080043;

  public static final int action_bar_activity_content = 0x7f080044;

  public static final int action_bar_container = 0x7f080045;

  public static final int action_bar_root = 0x7f080046;

  public static final int action_bar_spinner = 0x7f080047;

  public static final int action_bar_subtitle = 0x7f080048;

  public static final int action_bar_title = 0x7f080049;

  public static final int action_container = 0x7f08004a;

  public static final int action_context_bar = 0x7f08004b;

  public static final int action_divider = 0x7f08004c;

  public static final int action_image = 0x7f08004d;

  public static final int action_menu_divider = 0x7f08004e;

  public static final int action_menu_presenter = 0x7f08004f;

  public static final int action_mode_bar = 0x7f080050;

  public static final int action_mode_bar_stub = 0x7f080051;

  public static final int action_mode_close_button = 0x7f080052;

  public static final int action_text = 0x7f080053;

  public static final int actions = 0x7f080054;

  public static final int activity_chooser_view_content = 0x7f080055;

  /**
   * add is 0x7f080057 while the field before it is 0x7f080055, so 0x7f080056 belongs to no field
   * here. Arithmetic between neighbouring values, such as adding one to reach the next field, is
   * not reliable anywhere in this table.
   */
  public static final int add = 0x7f080057;

  public static final int alertTitle = 0x7f080058;

  public static final int aligned = 0x7f080059;

  public static final int all = 0x7f08005a;

  public static final int animateToEnd = 0x7f08005c;

  public static final int animateToStart = 0x7f08005d;

  /**
   * The camel-case appCommon names all sort ahead of the app_common_ names because 'C' has a lower
   * character code than '_'. The two groups hold different values, 0x7f080061 to 0x7f080068
   * against 0x7f080069 to 0x7f08006b, so one group cannot stand in for the other.
   */
  public static final int appCommonContent = 0x7f080061;

  public static final int appCommonContinue = 0x7f080062;

  public static final int appCommonEtIdCard = 0x7f080063;

  public static final int appCommonEtIdName = 0x7f080064;

  public static final int appCommonPrivacyContent = 0x7f080065;

  public static final int appCommonPrivacyContentSub = 0x7f080066;

  public static final int appCommonPrivacyContinue = 0x7f080067;

  public static final int appCommonPrivacyExit = 0x7f080068;

  public static final int app_common_iv_back = 0x7f080069;

  public static final int app_common_privacy_webView = 0x7f08006a;

  public static final int app_common_terms_webView = 0x7f08006b;

  public static final int arc = 0x7f08006c;

  public static final int asConfigured = 0x7f08006d;

  public static final int async = 0x7f08006e;

  public static final int auto = 0x7f08006f;

  public static final int autoComplete = 0x7f080070;

  public static final int autoCompleteToEnd = 0x7f080071;

  public static final int autoCompleteToStart = 0x7f080072;

  public static final int automatic = 0x7f080073;

  public static final int bannerLayout = 0x7f080074;

  public static final int barrier = 0x7f080075;

  public static final int baseline = 0x7f080076;

  public static final int bgView = 0x7f08007c;

  public static final int blocking = 0x7f08007d;

  public static final int bottom = 0x7f08007e;

  public static final int bounce = 0x7f08007f;

  public static final int btTutorialsNext = 0x7f08008e;

  public static final int bt_cancel = 0x7f080090;

  public static final int bt_continue = 0x7f080091;

  public static final int buttonPanel = 0x7f080095;

  public static final int cancel_action = 0x7f08009b;

  public static final int cancel_button = 0x7f08009c;

  public static final int center = 0x7f0800a0;

  public static final int center_horizontal = 0x7f0800a1;

  public static final int center_vertical = 0x7f0800a2;

  public static final int chain = 0x7f0800a3;

  public static final int checkbox = 0x7f0800a5;

  public static final int checked = 0x7f0800a6;

  public static final int chip = 0x7f0800a7;

  /**
   * A name that is a prefix of another sorts first, so chip at 0x7f0800a7 comes before chip1,
   * chip2 and chip3 at 0x7f0800a8 to 0x7f0800aa, and chip_group follows at 0x7f0800ab.
   */
  public static final int chip1 = 0x7f0800a8;

  public static final int chip2 = 0x7f0800a9;

  public static final int chip3 = 0x7f0800aa;

  public static final int chip_group = 0x7f0800ab;

  public static final int chronometer = 0x7f0800ac;

  public static final int circle_center = 0x7f0800ad;

  public static final int clamp = 0x7f0800ae;

  public static final int clear_text = 0x7f0800af;

  public static final int clip_horizontal = 0x7f0800b0;

  public static final int clip_vertical = 0x7f0800b1;

  public static final int clockwise = 0x7f0800b2;

  public static final int coinAddAnimView = 0x7f0800b3;

  public static final int conBuyTopCoin = 0x7f0800b5;

  public static final int conLayout = 0x7f0800b6;

  public static final int conTalents = 0x7f0800bb;

  public static final int conTopLayout = 0x7f0800be;

  public static final int conTutorialsTipLayout = 0x7f0800bf;

  public static final int confirm_button = 0x7f0800c2;

  public static final int container = 0x7f0800c4;

  public static final int content = 0x7f0800c5;

  public static final int contentPanel = 0x7f0800c6;

  public static final int contiguous = 0x7f0800ca;

  public static final int coordinator = 0x7f0800ce;

  public static final int cos = 0x7f0800cf;

  public static final int counterclockwise = 0x7f0800d0;

  public static final int courseLayer = 0x7f0800d1;

  public static final int custom = 0x7f0800d2;

  public static final int customPanel = 0x7f0800d3;

  public static final int cut = 0x7f0800d4;

  public static final int date_picker_actions = 0x7f0800d7;

  public static final int decelerate = 0x7f0800db;

  public static final int decelerateAndComplete = 0x7f0800dc;

  public static final int decor_content_parent = 0x7f0800dd;

  public static final int default_activity_button = 0x7f0800de;

  public static final int deltaRelative = 0x7f0800df;

  public static final int design_bottom_sheet = 0x7f0800e1;

  public static final int design_menu_item_action_area = 0x7f0800e2;

  public static final int design_menu_item_action_area_stub = 0x7f0800e3;

  public static final int design_menu_item_text = 0x7f0800e4;

  public static final int design_navigation_view = 0x7f0800e5;

  public static final int dialog_button = 0x7f0800e9;

  public static final int disjoint = 0x7f0800ef;

  public static final int dragDown = 0x7f0800f0;

  public static final int dragEnd = 0x7f0800f1;

  public static final int dragLeft = 0x7f0800f2;

  public static final int dragRight = 0x7f0800f3;

  public static final int dragStart = 0x7f0800f4;

  public static final int dragUp = 0x7f0800f5;

  public static final int dropdown_menu = 0x7f0800f7;

  public static final int easeIn = 0x7f0800f9;

  public static final int easeInOut = 0x7f0800fa;

  public static final int easeOut = 0x7f0800fb;

  public static final int edit_query = 0x7f0800fc;

  public static final int elastic = 0x7f0800fd;

  /**
   * end, endToStart and end_padder share a prefix and take 0x7f0800fe, 0x7f0800ff and 0x7f080100;
   * 'T' sorts before '_', which puts endToStart between the other two.
   */
  public static final int end = 0x7f0800fe;

  public static final int endToStart = 0x7f0800ff;

  public static final int end_padder = 0x7f080100;

  public static final int expand_activities_button = 0x7f08010a;

  public static final int expanded_menu = 0x7f08010b;

  public static final int fade = 0x7f08010d;

  public static final int fill = 0x7f08010e;

  public static final int fill_horizontal = 0x7f08010f;

  public static final int fill_vertical = 0x7f080110;

  public static final int filled = 0x7f080111;

  public static final int fixed = 0x7f080113;

  public static final int flip = 0x7f080114;

  public static final int floating = 0x7f080115;

  public static final int forever = 0x7f080116;

  public static final int fragment_container_view_tag = 0x7f080117;

  public static final int frameLayout = 0x7f080118;

  public static final int fw_dialog_win_bg = 0x7f080119;

  public static final int fw_dialog_win_box = 0x7f08011a;

  public static final int fw_dialog_win_bt_cancel = 0x7f08011b;

  public static final int fw_dialog_win_bt_close = 0x7f08011c;

  public static final int fw_dialog_win_bt_continue = 0x7f08011d;

  public static final int fw_dialog_win_title = 0x7f08011f;

  public static final int gameCoinLayout = 0x7f080120;

  public static final int gameLayout = 0x7f080121;

  public static final int gameView = 0x7f080123;

  public static final int ghost_view = 0x7f080125;

  public static final int ghost_view_holder = 0x7f080126;

  public static final int glide_custom_view_target_tag = 0x7f080127;

  public static final int gone = 0x7f080128;

  public static final int group_divider = 0x7f08012b;

  public static final int guideline = 0x7f08012e;

  public static final int header_title = 0x7f080130;

  public static final int home = 0x7f080132;

  public static final int honorRequest = 0x7f080135;

  public static final int hpProgressView = 0x7f080138;

  public static final int icon = 0x7f08013c;

  public static final int icon_group = 0x7f08013d;

  public static final int ignore = 0x7f08013f;

  public static final int ignoreRequest = 0x7f080140;

  public static final int image = 0x7f080141;

  public static final int indexLayout = 0x7f080149;

  public static final int info = 0x7f08014d;

  public static final int invisible = 0x7f08014e;

  public static final int inward = 0x7f08014f;

  public static final int italic = 0x7f080150;

  public static final int item_touch_helper_previous_elevation = 0x7f080152;

  public static final int ivBack = 0x7f080155;

  public static final int ivBomb = 0x7f080157;

  public static final int ivClose = 0x7f08015c;

  public static final int ivCloudBottom = 0x7f08015d;

  public static final int ivCloudFloat1 = 0x7f08015e;

  public static final int ivCloudFloat2 = 0x7f08015f;

  public static final int ivCoin = 0x7f080160;

  public static final int ivCoin1 = 0x7f080161;

  public static final int ivCoin2 = 0x7f080162;

  public static final int ivCoin3 = 0x7f080163;

  public static final int ivCoin4 = 0x7f080164;

  public static final int ivContinue = 0x7f080168;

  public static final int ivHand = 0x7f080179;

  public static final int ivHome = 0x7f08017e;

  public static final int ivHp = 0x7f08017f;

  /**
   * The same text ordering as the accessibility actions applies here: ivHp1 is 0x7f080180, ivHp10
   * is 0x7f080181 and ivHp2 is 0x7f080182. A loop over ten numbered items must map each number to
   * its field explicitly rather than add the number to ivHp1.
   */
  public static final int ivHp1 = 0x7f080180;

  public static final int ivHp10 = 0x7f080181;

  public static final int ivHp2 = 0x7f080182;

  public static final int ivHp3 = 0x7f080183;

  public static final int ivHp4 = 0x7f080184;

  public static final int ivHp5 = 0x7f080185;

  public static final int ivHp6 = 0x7f080186;

  public static final int ivHp7 = 0x7f080187;

  public static final int ivHp8 = 0x7f080188;

  public static final int ivHp9 = 0x7f080189;

  public static final int ivIcon = 0x7f08018a;

  public static final int ivImage = 0x7f08018b;

  public static final int ivIndexGame = 0x7f08018e;

  public static final int ivIndexSetting = 0x7f080190;

  public static final int ivLevelType1 = 0x7f080195;

  public static final int ivLevelType2 = 0x7f080196;

  public static final int ivLevelType3 = 0x7f080197;

  public static final int ivMenuAbout = 0x7f08019d;

  public static final int ivMenuMusic = 0x7f08019e;

  public static final int ivMenuOppo = 0x7f08019f;

  public static final int ivMenuPrivacy = 0x7f0801a0;

  public static final int ivMenuRate = 0x7f0801a1;

  public static final int ivMenuTerms = 0x7f0801a2;

  public static final int ivMenuTutorial = 0x7f0801a3;

  public static final int ivMusic = 0x7f0801a4;

  public static final int ivOffLineIcon = 0x7f0801a9;

  public static final int ivPaint1 = 0x7f0801aa;

  public static final int ivPaint2 = 0x7f0801ab;

  public static final int ivPaintSelect1 = 0x7f0801ac;

  public static final int ivPaintSelect2 = 0x7f0801ad;

  public static final int ivPause = 0x7f0801ae;

  public static final int ivPrompt = 0x7f0801b1;

  public static final int ivRedDot = 0x7f0801b4;

  public static final int ivReplay = 0x7f0801b6;

  public static final int ivSettingBack = 0x7f0801bb;

  public static final int ivSkip = 0x7f0801c0;

  public static final int ivSound = 0x7f0801c1;

  public static final int ivTalents = 0x7f0801c4;

  public static final int ivTalentsTip = 0x7f0801c5;

  public static final int ivVibration = 0x7f0801ce;

  /**
   * iv_tab_img sits after every ivX name, including ivVibration at 0x7f0801ce, because '_' sorts
   * after all capital letters. It takes 0x7f0801d3, the next value above ivVibration.
   */
  public static final int iv_tab_img = 0x7f0801d3;

  public static final int jumpToEnd = 0x7f0801d4;

  public static final int jumpToStart = 0x7f0801d5;

  public static final int labeled = 0x7f0801d6;

  public static final int layout = 0x7f0801d8;

  public static final int left = 0x7f0801dc;

  public static final int leftToRight = 0x7f0801dd;

  public static final int levelPositionLayout = 0x7f0801df;

  public static final int line1 = 0x7f0801e2;

  public static final int line3 = 0x7f0801e3;

  public static final int lineArrowView = 0x7f0801e4;

  public static final int linear = 0x7f0801e5;

  public static final int listMode = 0x7f0801e7;

  public static final int list_item = 0x7f0801e8;

  public static final int llBegin = 0x7f0801ee;

  public static final int llBomb = 0x7f0801f1;

  public static final int llBottom = 0x7f0801f2;

  public static final int llBox = 0x7f0801f3;

  public static final int llCoin = 0x7f0801fd;

  public static final int llIcon = 0x7f080213;

  public static final int llLauncher = 0x7f080219;

  public static final int llLauncherTitle = 0x7f08021a;

  public static final int llLevelType = 0x7f080220;

  public static final int llMenuAbout = 0x7f080223;

  public static final int llMenuMusic = 0x7f080226;

  public static final int llMenuPrivacy = 0x7f080227;

  public static final int llMenuRate = 0x7f080228;

  public static final int llMenuTerms = 0x7f080229;

  public static final int llMenuTutorial = 0x7f08022a;

  public static final int llModelClassic = 0x7f08022b;

  public static final int llModelPop = 0x7f08022c;

  public static final int llNext = 0x7f080230;

  public static final int llOppo = 0x7f080233;

  public static final int llPaint = 0x7f080234;

  public static final int llPaintSelect = 0x7f080235;

  public static final int llPassLevel = 0x7f080236;

  public static final int llPosition1 = 0x7f080238;

  public static final int llPosition2 = 0x7f080239;

  public static final int llPrompt = 0x7f08023c;

  public static final int llReward = 0x7f080241;

  public static final int llRoot = 0x7f080242;

  public static final int llSettingLayout = 0x7f080246;

  public static final int llTitle = 0x7f08024e;

  public static final int llTop = 0x7f080250;

  public static final int llUpdate = 0x7f080252;

  /**
   * ll_index follows llUpdate for the same reason, '_' sorting after 'U'. Further on, lllBox at
   * 0x7f08025a comes after ll_windows_index at 0x7f080259, because a lower-case 'l' sorts after
   * '_'.
   */
  public static final int ll_index = 0x7f080257;

  public static final int ll_tabbar_box = 0x7f080258;

  public static final int ll_windows_index = 0x7f080259;

  public static final int lllBox = 0x7f08025a;

  public static final int masked = 0x7f08025f;

  public static final int material_clock_display = 0x7f080260;

  public static final int material_clock_face = 0x7f080261;

  public static final int material_clock_hand = 0x7f080262;

  public static final int material_clock_period_am_button = 0x7f080263;

  public static final int material_clock_period_pm_button = 0x7f080264;

  public static final int material_clock_period_toggle = 0x7f080265;

  public static final int material_hour_text_input = 0x7f080266;

  public static final int material_hour_tv = 0x7f080267;

  public static final int material_label = 0x7f080268;

  public static final int material_minute_text_input = 0x7f080269;

  public static final int material_minute_tv = 0x7f08026a;

  public static final int material_textinput_timepicker = 0x7f08026b;

  public static final int material_timepicker_cancel_button = 0x7f08026c;

  public static final int material_timepicker_container = 0x7f08026d;

  public static final int material_timepicker_edit_text = 0x7f08026e;

  public static final int material_timepicker_mode_button = 0x7f08026f;

  public static final int material_timepicker_ok_button = 0x7f080270;

  public static final int material_timepicker_view = 0x7f080271;

  public static final int material_value_index = 0x7f080272;

  /**
   * Neighbouring names can have values far apart: media_actions is 0x7f080319 while
   * material_value_index just before it is 0x7f080272. Distance between values carries no meaning
   * for the names.
   */
  public static final int media_actions = 0x7f080319;

  public static final int message = 0x7f08031c;

  public static final int middle = 0x7f08031e;

  public static final int mini = 0x7f08031f;

  public static final int mirror = 0x7f080321;

  public static final int month_grid = 0x7f080325;

  public static final int month_navigation_bar = 0x7f080326;

  public static final int month_navigation_fragment_toggle = 0x7f080327;

  public static final int month_navigation_next = 0x7f080328;

  public static final int month_navigation_previous = 0x7f080329;

  public static final int month_title = 0x7f08032a;

  public static final int motion_base = 0x7f08032b;

  public static final int mtrl_anchor_parent = 0x7f08032c;

  public static final int mtrl_calendar_day_selector_frame = 0x7f08032d;

  public static final int mtrl_calendar_days_of_week = 0x7f08032e;

  public static final int mtrl_calendar_frame = 0x7f08032f;

  public static final int mtrl_calendar_main_pane = 0x7f080330;

  public static final int mtrl_calendar_months = 0x7f080331;

  public static final int mtrl_calendar_selection_frame = 0x7f080332;

  public static final int mtrl_calendar_text_input_frame = 0x7f080333;

  public static final int mtrl_calendar_year_selector_frame = 0x7f080334;

  public static final int mtrl_card_checked_layer_id = 0x7f080335;

  public static final int mtrl_child_content_container = 0x7f080336;

  public static final int mtrl_internal_children_alpha_tag = 0x7f080337;

  public static final int mtrl_motion_snapshot_view = 0x7f080338;

  public static final int mtrl_picker_fullscreen = 0x7f080339;

  public static final int mtrl_picker_header = 0x7f08033a;

  public static final int mtrl_picker_header_selection_text = 0x7f08033b;

  public static final int mtrl_picker_header_title_and_selection = 0x7f08033c;

  public static final int mtrl_picker_header_toggle = 0x7f08033d;

  public static final int mtrl_picker_text_input_date = 0x7f08033e;

  public static final int mtrl_picker_text_input_range_end = 0x7f08033f;

  public static final int mtrl_picker_text_input_range_start = 0x7f080340;

  public static final int mtrl_picker_title_text = 0x7f080341;

  public static final int mtrl_view_tag_bottom_padding = 0x7f080342;

  public static final int multiply = 0x7f080343;

  public static final int navigation_bar_item_icon_view = 0x7f080345;

  public static final int navigation_bar_item_labels_group = 0x7f080346;

  public static final int navigation_bar_item_large_label_view = 0x7f080347;

  public static final int navigation_bar_item_small_label_view = 0x7f080348;

  public static final int navigation_header_container = 0x7f080349;

  public static final int none = 0x7f08034c;

  public static final int normal = 0x7f08034d;

  public static final int notification_background = 0x7f08034e;

  public static final int notification_main_column = 0x7f080350;

  public static final int notification_main_column_container = 0x7f080351;

  public static final int off = 0x7f080354;

  public static final int offLineCoinView = 0x7f080355;

  public static final int on = 0x7f080356;

  public static final int outline = 0x7f080357;

  public static final int outward = 0x7f080358;

  public static final int packed = 0x7f080359;

  public static final int parallax = 0x7f08035a;

  public static final int parent = 0x7f08035b;

  public static final int parentPanel = 0x7f08035c;

  public static final int parentRelative = 0x7f08035d;

  public static final int parent_matrix = 0x7f08035e;

  public static final int particleAnimView = 0x7f08035f;

  public static final int password_toggle = 0x7f080360;

  public static final int path = 0x7f080361;

  public static final int pathRelative = 0x7f080362;

  public static final int percent = 0x7f080364;

  public static final int pin = 0x7f080366;

  public static final int position = 0x7f08036d;

  public static final int postLayout = 0x7f08036e;

  /**
   * progressBar at 0x7f080371 and progress_bar at 0x7f080377 differ only by case and an underscore
   * but are separate constants with different values. Using one where the other is expected yields
   * a different number, and nothing in this class catches the mix-up.
   */
  public static final int progressBar = 0x7f080371;

  public static final int progress_bar = 0x7f080377;

  public static final int progress_circular = 0x7f080378;

  public static final int progress_horizontal = 0x7f080379;

  public static final int radio = 0x7f08037a;

  public static final int rectangles = 0x7f080382;

  public static final int recyclerView = 0x7f080383;

  public static final int repeat = 0x7f080385;

  public static final int reverseSawtooth = 0x7f080388;

  public static final int right = 0x7f080389;

  public static final int rightToLeft = 0x7f08038b;

  public static final int right_icon = 0x7f08038c;

  public static final int right_side = 0x7f08038d;

  public static final int rlMenuAbout = 0x7f080399;

  public static final int rlMenuMusic = 0x7f08039a;

  public static final int rlMenuOppo = 0x7f08039b;

  public static final int rlMenuPrivacy = 0x7f08039c;

  public static final int rlMenuRate = 0x7f08039d;

  public static final int rlMenuReset = 0x7f08039e;

  public static final int rlMenuTerms = 0x7f08039f;

  public static final int rlMenuTutorial = 0x7f0803a0;

  public static final int rounded = 0x7f0803ac;

  public static final int row_index_key = 0x7f0803ad;

  public static final int save_non_transition_alpha = 0x7f0803ae;

  public static final int save_overlay_view = 0x7f0803af;

  public static final int sawtooth = 0x7f0803b0;

  public static final int scale = 0x7f0803b1;

  public static final int screen = 0x7f0803b4;

  public static final int scrollIndicatorDown = 0x7f0803b6;

  public static final int scrollIndicatorUp = 0x7f0803b7;

  public static final int scrollView = 0x7f0803b8;

  public static final int scrollable = 0x7f0803ba;

  public static final int search_badge = 0x7f0803bb;

  public static final int search_bar = 0x7f0803bc;

  public static final int search_button = 0x7f0803bd;

  public static final int search_close_btn = 0x7f0803be;

  public static final int search_edit_frame = 0x7f0803bf;

  public static final int search_go_btn = 0x7f0803c0;

  public static final int search_mag_icon = 0x7f0803c1;

  public static final int search_plate = 0x7f0803c2;

  public static final int search_src_text = 0x7f0803c3;

  public static final int search_voice_btn = 0x7f0803c4;

  public static final int select_dialog_listview = 0x7f0803c8;

  public static final int selected = 0x7f0803c9;

  public static final int selection_type = 0x7f0803ca;

  public static final int settingBgView = 0x7f0803cb;

  public static final int settingLayout = 0x7f0803cc;

  public static final int shortcut = 0x7f0803cd;

  public static final int sin = 0x7f0803f6;

  public static final int slide = 0x7f0803f8;

  public static final int snackbar_action = 0x7f0803f9;

  public static final int snackbar_text = 0x7f0803fa;

  public static final int spacer = 0x7f0803fe;

  public static final int special_effects_controller_view_tag = 0x7f0803ff;

  public static final int splashLayout = 0x7f080400;

  public static final int spline = 0x7f080401;

  public static final int split_action_bar = 0x7f080402;

  public static final int spread = 0x7f080403;

  public static final int spread_inside = 0x7f080404;

  public static final int square = 0x7f080405;

  public static final int src_atop = 0x7f08040b;

  public static final int src_in = 0x7f08040c;

  public static final int src_over = 0x7f08040d;

  public static final int standard = 0x7f08040e;

  public static final int start = 0x7f08040f;

  public static final int startHorizontal = 0x7f080410;

  public static final int startToEnd = 0x7f080411;

  public static final int startVertical = 0x7f080412;

  public static final int staticLayout = 0x7f080417;

  public static final int staticPostLayout = 0x7f080418;

  public static final int status_bar_latest_event_content = 0x7f080419;

  public static final int stop = 0x7f08041a;

  public static final int stretch = 0x7f08041b;

  public static final int submenuarrow = 0x7f080422;

  public static final int submit_area = 0x7f080423;

  public static final int tabMode = 0x7f080434;

  public static final int tag_accessibility_actions = 0x7f080435;

  public static final int tag_accessibility_clickable_spans = 0x7f080436;

  public static final int tag_accessibility_heading = 0x7f080437;

  public static final int tag_accessibility_pane_title = 0x7f080438;

  public static final int tag_on_apply_window_listener = 0x7f080439;

  public static final int tag_on_receive_content_listener = 0x7f08043a;

  public static final int tag_on_receive_content_mime_types = 0x7f08043b;

  public static final int tag_screen_reader_focusable = 0x7f08043c;

  public static final int tag_state_description = 0x7f08043d;

  public static final int tag_transition_group = 0x7f08043e;

  public static final int tag_unhandled_key_event_manager = 0x7f08043f;

  public static final int tag_unhandled_key_listeners = 0x7f080440;

  public static final int tag_window_insets_animation_callback = 0x7f080441;

  public static final int test_checkbox_android_button_tint = 0x7f080444;

  public static final int test_checkbox_app_button_tint = 0x7f080445;

  public static final int test_radiobutton_android_button_tint = 0x7f080446;

  public static final int test_radiobutton_app_button_tint = 0x7f080447;

  /**
   * text is 0x7f080448 and text2 is 0x7f080449; the bare name sorts before its numbered form
   * because a shorter prefix comes first.
   */
  public static final int text = 0x7f080448;

  public static final int text2 = 0x7f080449;

  public static final int textSpacerNoButtons = 0x7f08044b;

  public static final int textSpacerNoTitle = 0x7f08044c;

  public static final int text_input_end_icon = 0x7f080450;

  public static final int text_input_error_icon = 0x7f080451;

  public static final int text_input_start_icon = 0x7f080452;

  public static final int textinput_counter = 0x7f080456;

  public static final int textinput_error = 0x7f080457;

  public static final int textinput_helper_text = 0x7f080458;

  public static final int textinput_placeholder = 0x7f080459;

  public static final int textinput_prefix_text = 0x7f08045a;

  public static final int textinput_suffix_text = 0x7f08045b;

  public static final int textureViewLayout = 0x7f08045c;

  public static final int time = 0x7f08045d;

  public static final int title = 0x7f08045e;

  public static final int titleBar = 0x7f08045f;

  public static final int titleDividerNoCustom = 0x7f080460;

  public static final int title_template = 0x7f080463;

  /**
   * The tjCommon names run in parallel with the appCommon names but have their own values, from
   * 0x7f080464 upward. The tj group has seven camel-case names and the app group has eight, the
   * extra one being appCommonPrivacyContentSub, so a mapping between the groups cannot assume a
   * one-to-one match.
   */
  public static final int tjCommonContent = 0x7f080464;

  public static final int tjCommonContinue = 0x7f080465;

  public static final int tjCommonEtIdCard = 0x7f080466;

  public static final int tjCommonEtIdName = 0x7f080467;

  public static final int tjCommonPrivacyContent = 0x7f080468;

  public static final int tjCommonPrivacyContinue = 0x7f080469;

  public static final int tjCommonPrivacyExit = 0x7f08046a;

  public static final int tj_common_iv_back = 0x7f08046b;

  public static final int tj_common_privacy_webView = 0x7f08046c;

  public static final int tj_common_terms_webView = 0x7f08046d;

  public static final int top = 0x7f080471;

  public static final int topPanel = 0x7f080472;

  public static final int touch_outside = 0x7f080474;

  public static final int transition_current_scene = 0x7f080477;

  public static final int transition_layout_save = 0x7f080478;

  public static final int transition_position = 0x7f080479;

  public static final int transition_scene_layoutid_cache = 0x7f08047a;

  public static final int transition_transform = 0x7f08047b;

  public static final int triangle = 0x7f08047c;

  public static final int tutorialsLayout = 0x7f080490;

  public static final int tvAppVersion = 0x7f080494;

  public static final int tvBegin = 0x7f080496;

  public static final int tvBombNum = 0x7f080497;

  public static final int tvBuy1 = 0x7f08049a;

  public static final int tvBuy2 = 0x7f08049b;

  public static final int tvBuy3 = 0x7f08049c;

  public static final int tvBuy4 = 0x7f08049d;

  public static final int tvBuyBomb = 0x7f08049e;

  public static final int tvBuyOnce = 0x7f08049f;

  public static final int tvCoin = 0x7f0804a5;

  public static final int tvContent = 0x7f0804b0;

  public static final int tvEmail = 0x7f0804c4;

  public static final int tvGameLevel = 0x7f0804cb;

  public static final int tvGameTip = 0x7f0804cd;

  public static final int tvGo = 0x7f0804d2;

  public static final int tvHp = 0x7f0804d6;

  public static final int tvIDontNeed = 0x7f0804d7;

  /**
   * The three position names take consecutive values, 0x7f0804e2 to 0x7f0804e4; with single
   * digits, text order and number order agree.
   */
  public static final int tvLevelPosition1 = 0x7f0804e2;

  public static final int tvLevelPosition2 = 0x7f0804e3;

  public static final int tvLevelPosition3 = 0x7f0804e4;

  public static final int tvLevelTypeTip = 0x7f0804e5;

  public static final int tvMax = 0x7f0804f1;

  public static final int tvNewTip = 0x7f0804fa;

  public static final int tvOffLineCoin = 0x7f08050a;

  public static final int tvProgress = 0x7f080521;

  public static final int tvPromptNum = 0x7f080527;

  public static final int tvReward = 0x7f080531;

  public static final int tvRuanzhu = 0x7f080532;

  public static final int tvSkip = 0x7f080538;

  public static final int tvSubTitle = 0x7f08053c;

  public static final int tvTipFinish1 = 0x7f080558;

  public static final int tvTipFinish2 = 0x7f080559;

  public static final int tvTitle = 0x7f08055b;

  public static final int tvTopCoin = 0x7f08056b;

  public static final int tvTutorialsTip = 0x7f080570;

  public static final int tvUpdate = 0x7f080571;

  public static final int tv_tab_text = 0x7f080585;

  public static final int tv_title = 0x7f080586;

  public static final int unchecked = 0x7f08058a;

  public static final int uniform = 0x7f08058b;

  public static final int unlabeled = 0x7f08058c;

  public static final int up = 0x7f08058d;

  public static final int viewPager = 0x7f080596;

  public static final int view_offset_helper = 0x7f080597;

  public static final int view_tree_lifecycle_owner = 0x7f080599;

  public static final int view_tree_saved_state_registry_owner = 0x7f08059a;

  public static final int view_tree_view_model_store_owner = 0x7f08059b;

  public static final int visible = 0x7f08059c;

  public static final int visible_removing_fragment_view_tag = 0x7f08059d;

  public static final int webView = 0x7f08059e;

  public static final int withinBounds = 0x7f0805a0;

  public static final int wrap = 0x7f0805a1;

  /**
   * wrap at 0x7f0805a1 and wrap_content at 0x7f0805a2 are distinct constants even though one name
   * begins with the other.
   */
  public static final int wrap_content = 0x7f0805a2;

  /**
   * The last name in sort order holds the highest value, 0x7f0805ad. A new field whose name sorts
   * after it would take a higher value to keep values rising with names.
   */
  public static final int zero_corner_chip = 0x7f0805ad;

  /**
   * The private, empty constructor blocks instances, including through subclassing since the class
   * is also final. Only this class's own code could call it, and no such call appears.
   */
  private R$id() {}
}
