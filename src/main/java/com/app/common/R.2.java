package com.app.common;

public final class R {
    public static final class color {
        public static final int app_common_bt_color = 0x7f050027;
        public static final int app_common_bt_color_gray = 0x7f050028;
        public static final int app_common_bt_color_gray_on = 0x7f050029;
        public static final int app_common_bt_color_on = 0x7f05002a;
        public static final int app_common_ripple_bg = 0x7f05002b;
        public static final int app_common_text_color = 0x7f05002c;
        public static final int app_common_text_sub_color = 0x7f05002d;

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
        public static final int app_common_margin = 0x7f060069;
        public static final int app_common_margin_s = 0x7f06006a;
        public static final int app_common_margin_ss = 0x7f06006b;
        public static final int app_common_margin_xx = 0x7f06006c;
        public static final int app_common_text_size = 0x7f06006d;
        public static final int app_common_text_size_l = 0x7f06006e;
        public static final int app_common_text_size_m = 0x7f06006f;
        public static final int app_common_text_size_s = 0x7f060070;
        public static final int app_common_text_size_ss = 0x7f060071;
        public static final int app_common_text_size_title = 0x7f060072;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int app_common_age_info = 0x7f07006a;
        public static final int app_common_bt_bg = 0x7f07006b;
        public static final int app_common_bt_bg_gray = 0x7f07006c;
        public static final int app_common_bt_bg_gray_left = 0x7f07006d;
        public static final int app_common_et_bg = 0x7f07006e;
        public static final int app_common_ic_back = 0x7f07006f;
        public static final int app_common_privacy_dialog_bg = 0x7f070070;
        public static final int app_common_privacy_img = 0x7f070071;
        public static final int app_common_ripple_gray = 0x7f070072;

        private drawable() {
        }
    }

    public static final class id {
        public static final int appCommonCancel = 0x7f080060;
        public static final int appCommonContent = 0x7f080061;
        public static final int appCommonContinue = 0x7f080062;
        public static final int appCommonDate = 0x7f080063;
        public static final int appCommonEtIdCard = 0x7f080064;
        public static final int appCommonEtIdName = 0x7f080065;
        public static final int appCommonPrivacyContent = 0x7f080066;
        public static final int appCommonPrivacyContentSub = 0x7f080067;
        public static final int appCommonPrivacyContinue = 0x7f080068;
        public static final int appCommonPrivacyExit = 0x7f080069;
        public static final int appCommonVer = 0x7f08006a;
        public static final int app_common_iv_back = 0x7f08006b;
        public static final int app_common_privacy_webView = 0x7f08006c;
        public static final int app_common_terms_webView = 0x7f08006d;
        public static final int progressBar = 0x7f08030f;

        private id() {
        }
    }

    public static final class layout {
        public static final int app_common_age_tip_dialog = 0x7f0b0029;
        public static final int app_common_exit_dialog_layout = 0x7f0b002a;
        public static final int app_common_indulge_dialog = 0x7f0b002b;
        public static final int app_common_privacy_activity_layout = 0x7f0b002c;
        public static final int app_common_privacy_dialog_layout = 0x7f0b002d;
        public static final int app_common_realname_dialog = 0x7f0b002e;
        public static final int app_common_terms_activity_layout = 0x7f0b002f;
        public static final int app_common_update_dialog_layout = 0x7f0b0030;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_common_age_tip = 0x7f100026;
        public static final int app_common_privacy_dialog_title = 0x7f100027;
        public static final int app_common_privacy_title = 0x7f100028;
        public static final int app_common_terms_title = 0x7f100029;
        public static final int tj_hello_privacy_dialog_content = 0x7f100288;
        public static final int tj_hello_privacy_dialog_content_sub = 0x7f100289;
        public static final int tj_hello_privacy_dialog_continue = 0x7f10028a;
        public static final int tj_hello_privacy_dialog_exit = 0x7f10028b;

        private string() {
        }
    }

    public static final class style {
        public static final int CommonDialog = 0x7f1100f0;

        private style() {
        }
    }

    public static final class xml {
        public static final int app_common_file_path = 0x7f130001;

        private xml() {
        }
    }
}
