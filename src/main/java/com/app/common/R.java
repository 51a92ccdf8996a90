package com.app.common;

public final class R {
    public static final class color {
        public static final int app_common_bt_color = 0x7f05002d;
        public static final int app_common_bt_color_gray = 0x7f05002e;
        public static final int app_common_bt_color_gray_on = 0x7f05002f;
        public static final int app_common_bt_color_on = 0x7f050030;
        public static final int app_common_game_choose_bg = 0x7f050031;
        public static final int app_common_ripple_bg = 0x7f050032;
        public static final int app_common_text_color = 0x7f050033;
        public static final int app_common_text_sub_color = 0x7f050034;

        private color() {
        }
    }

    public static final class dimen {
        public static final int app_common_bt_height = 0x7f060063;
        public static final int app_common_bt_radius = 0x7f060064;
        public static final int app_common_bt_width = 0x7f060065;
        public static final int app_common_bt_width_s = 0x7f060066;
        public static final int app_common_bt_width_ss = 0x7f060067;
        public static final int app_common_dialog_width = 0x7f060068;
        public static final int app_common_dialog_width_s = 0x7f060069;
        public static final int app_common_margin = 0x7f06006a;
        public static final int app_common_margin_s = 0x7f06006b;
        public static final int app_common_margin_ss = 0x7f06006c;
        public static final int app_common_margin_xx = 0x7f06006d;
        public static final int app_common_text_size = 0x7f06006e;
        public static final int app_common_text_size_l = 0x7f06006f;
        public static final int app_common_text_size_m = 0x7f060070;
        public static final int app_common_text_size_s = 0x7f060071;
        public static final int app_common_text_size_ss = 0x7f060072;
        public static final int app_common_text_size_title = 0x7f060073;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int app_common_age_info = 0x7f07006a;
        public static final int app_common_bt_bg = 0x7f07006b;
        public static final int app_common_bt_bg_gray = 0x7f07006c;
        public static final int app_common_bt_bg_gray_left = 0x7f07006d;
        public static final int app_common_bt_bg_white = 0x7f07006e;
        public static final int app_common_close = 0x7f07006f;
        public static final int app_common_et_bg = 0x7f070070;
        public static final int app_common_ic_back = 0x7f070071;
        public static final int app_common_ic_ranking_head = 0x7f070072;
        public static final int app_common_img_empty = 0x7f070073;
        public static final int app_common_privacy_dialog_bg = 0x7f070074;
        public static final int app_common_privacy_img = 0x7f070075;
        public static final int app_common_ranking_edit_bg = 0x7f070076;
        public static final int app_common_ranking_tag_bg = 0x7f070077;
        public static final int app_common_rate_hand = 0x7f070078;
        public static final int app_common_rate_img = 0x7f070079;
        public static final int app_common_rate_rate_off = 0x7f07007a;
        public static final int app_common_rate_rate_on = 0x7f07007b;
        public static final int app_common_rate_ratingbar_bg = 0x7f07007c;
        public static final int app_common_ripple_gray = 0x7f07007d;

        private drawable() {
        }
    }

    public static final class id {
        public static final int appCommonCancel = 0x7f080069;
        public static final int appCommonContent = 0x7f08006a;
        public static final int appCommonContinue = 0x7f08006b;
        public static final int appCommonDate = 0x7f08006c;
        public static final int appCommonEtIdCard = 0x7f08006d;
        public static final int appCommonEtIdName = 0x7f08006e;
        public static final int appCommonPrivacyContent = 0x7f08006f;
        public static final int appCommonPrivacyContentSub = 0x7f080070;
        public static final int appCommonPrivacyContinue = 0x7f080071;
        public static final int appCommonPrivacyExit = 0x7f080072;
        public static final int appCommonVer = 0x7f080073;
        public static final int app_common_iv_back = 0x7f080074;
        public static final int app_common_privacy_webView = 0x7f080075;
        public static final int app_common_terms_webView = 0x7f080076;
        public static final int btCancel = 0x7f080096;
        public static final int btContinue = 0x7f080099;
        public static final int btFeedback = 0x7f08009a;
        public static final int btRate = 0x7f0800a5;
        public static final int cardView = 0x7f0800be;
        public static final int dialogBg = 0x7f08010c;
        public static final int etContent = 0x7f08013a;
        public static final int etEmail = 0x7f08013d;
        public static final int etName = 0x7f08013f;
        public static final int ivClose = 0x7f0801a9;
        public static final int ivHand = 0x7f0801cc;
        public static final int llBg = 0x7f08025e;
        public static final int progressBar = 0x7f08035a;
        public static final int ratingBar = 0x7f080364;
        public static final int recyclerView = 0x7f08036b;
        public static final int tvEmpty = 0x7f080496;
        public static final int tvName = 0x7f0804ca;
        public static final int tvPlayerName = 0x7f0804ea;
        public static final int tvRank = 0x7f0804fe;
        public static final int tvScore = 0x7f080508;
        public static final int tvTagMonth = 0x7f08051f;
        public static final int tvTagToday = 0x7f080522;
        public static final int tvTagWeek = 0x7f080523;
        public static final int tvTip = 0x7f080531;
        public static final int tvTitle = 0x7f080536;

        private id() {
        }
    }

    public static final class layout {
        public static final int app_common_age_tip_dialog = 0x7f0b0025;
        public static final int app_common_dialog_feedback_layout = 0x7f0b0026;
        public static final int app_common_dialog_ranking_edit_layout = 0x7f0b0027;
        public static final int app_common_dialog_ranking_item_layout = 0x7f0b0028;
        public static final int app_common_dialog_ranking_layout = 0x7f0b0029;
        public static final int app_common_dialog_rate_layout = 0x7f0b002a;
        public static final int app_common_exit_dialog_layout = 0x7f0b002b;
        public static final int app_common_indulge_dialog = 0x7f0b002c;
        public static final int app_common_privacy_activity_layout = 0x7f0b002d;
        public static final int app_common_privacy_dialog_layout = 0x7f0b002e;
        public static final int app_common_realname_dialog = 0x7f0b002f;
        public static final int app_common_terms_activity_layout = 0x7f0b0030;
        public static final int app_common_update_dialog_layout = 0x7f0b0031;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_common_age_tip = 0x7f100034;
        public static final int app_common_app_black = 0x7f100035;
        public static final int app_common_dialog_ranking_list_empty = 0x7f100036;
        public static final int app_common_dialog_ranking_list_head_name = 0x7f100037;
        public static final int app_common_dialog_ranking_list_head_no = 0x7f100038;
        public static final int app_common_dialog_ranking_list_head_score = 0x7f100039;
        public static final int app_common_privacy_dialog_content = 0x7f10003a;
        public static final int app_common_privacy_dialog_content_sub = 0x7f10003b;
        public static final int app_common_privacy_dialog_continue = 0x7f10003c;
        public static final int app_common_privacy_dialog_exit = 0x7f10003d;
        public static final int app_common_privacy_dialog_title = 0x7f10003e;
        public static final int app_common_privacy_title = 0x7f10003f;
        public static final int app_common_ranking_calendar = 0x7f100040;
        public static final int app_common_ranking_edit_name_hint = 0x7f100041;
        public static final int app_common_ranking_main = 0x7f100042;
        public static final int app_common_ranking_name_def = 0x7f100043;
        public static final int app_common_ranking_name_edit_tip = 0x7f100044;
        public static final int app_common_ranking_name_save = 0x7f100045;
        public static final int app_common_ranking_rename = 0x7f100046;
        public static final int app_common_ranking_tag_month = 0x7f100047;
        public static final int app_common_ranking_tag_today = 0x7f100048;
        public static final int app_common_ranking_tag_week = 0x7f100049;
        public static final int app_common_terms_title = 0x7f10004a;
        public static final int tj_hello_privacy_dialog_content = 0x7f100288;
        public static final int tj_hello_privacy_dialog_content_sub = 0x7f100289;
        public static final int tj_hello_privacy_dialog_continue = 0x7f10028a;
        public static final int tj_hello_privacy_dialog_exit = 0x7f10028b;

        private string() {
        }
    }

    public static final class style {
        public static final int AppCommonRateRatingBar = 0x7f11000c;
        public static final int CommonDialog = 0x7f1100f1;

        private style() {
        }
    }

    public static final class xml {
        public static final int app_common_file_path = 0x7f130001;

        private xml() {
        }
    }
}
