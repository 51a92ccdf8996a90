package com.app.game;

/**
 * 资源ID类
 */
public final class R {

    /**
     * 尺寸ID类
     */
    public final static class dimen {
        private dimen() {
        }

        public final static int app_sp_8 = 2131099847;
        public final static int app_sp_9 = 2131099848;
        public final static int app_sp_10 = 2131099816;
        public final static int app_sp_11 = 2131099817;
        public final static int app_sp_12 = 2131099818;
        public final static int app_sp_13 = 2131099819;
        public final static int app_sp_14 = 2131099820;
        public final static int app_sp_15 = 2131099821;
        public final static int app_sp_16 = 2131099822;
        public final static int app_sp_17 = 2131099823;
        public final static int app_sp_18 = 2131099824;
        public final static int app_sp_19 = 2131099825;
        public final static int app_sp_20 = 2131099826;
        public final static int app_sp_21 = 2131099827;
        public final static int app_sp_22 = 2131099828;
        public final static int app_sp_23 = 2131099829;
        public final static int app_sp_24 = 2131099830;
        public final static int app_sp_25 = 2131099831;
        public final static int app_sp_26 = 2131099832;
        public final static int app_sp_27 = 2131099833;
        public final static int app_sp_28 = 2131099834;
        public final static int app_sp_29 = 2131099835;
        public final static int app_sp_30 = 2131099836;
        public final static int app_sp_31 = 2131099837;
        public final static int app_sp_32 = 2131099838;
        public final static int app_sp_33 = 2131099839;
        public final static int app_sp_34 = 2131099840;
        public final static int app_sp_35 = 2131099841;
        public final static int app_sp_36 = 2131099842;
        public final static int app_sp_37 = 2131099843;
        public final static int app_sp_38 = 2131099844;
        public final static int app_sp_39 = 2131099845;
        public final static int app_sp_40 = 2131099846;

        public final static int app_dp_8 = 2131099797;
        public final static int app_dp_9 = 2131099798;
        public final static int app_dp_10 = 2131099766;
        public final static int app_dp_11 = 2131099767;
        public final static int app_dp_12 = 2131099768;
        public final static int app_dp_13 = 2131099769;
        public final static int app_dp_14 = 2131099770;
        public final static int app_dp_15 = 2131099771;
        public final static int app_dp_16 = 2131099772;
        public final static int app_dp_17 = 2131099773;
        public final static int app_dp_18 = 2131099774;
        public final static int app_dp_19 = 2131099775;
        public final static int app_dp_20 = 2131099776;
        public final static int app_dp_21 = 2131099777;
        public final static int app_dp_22 = 2131099778;
        public final static int app_dp_23 = 2131099779;
        public final static int app_dp_24 = 2131099780;
        public final static int app_dp_25 = 2131099781;
        public final static int app_dp_26 = 2131099782;
        public final static int app_dp_27 = 2131099783;
        public final static int app_dp_28 = 2131099784;
        public final static int app_dp_29 = 2131099785;
        public final static int app_dp_30 = 2131099786;
        public final static int app_dp_31 = 2131099787;
        public final static int app_dp_32 = 2131099788;
        public final static int app_dp_33 = 2131099789;
        public final static int app_dp_34 = 2131099790;
        public final static int app_dp_35 = 2131099791;
        public final static int app_dp_36 = 2131099792;
        public final static int app_dp_37 = 2131099793;
        public final static int app_dp_38 = 2131099794;
        public final static int app_dp_39 = 2131099795;
        public final static int app_dp_40 = 2131099796;

        public final static int app_margin = 2131099800;
        public final static int app_margin_l = 2131099801;
        public final static int app_margin_m = 2131099802;
        public final static int app_margin_s = 2131099803;
        public final static int app_margin_x = 2131099805;
        public final static int app_margin_xx = 2131099806;
        public final static int app_margin_xxx = 2131099807;

        public final static int app_text_size = 2131099849; // 普通字体大小
        public final static int app_text_size_m = 2131099851; // 中大字体大小
        public final static int app_text_size_s = 2131099852; // 中小字体大小
        public final static int app_text_size_ss = 2131099853; // 小字体大小
        public final static int app_text_size_sss = 2131099854; // 最小字体大小
        public final static int app_text_size_x = 2131099855; // 大字体大小
        public final static int app_text_size_xx = 2131099856; // 大字体大小
        public final static int app_text_size_xxx = 2131099857; // 大字体大小

        public final static int app_radius = 2131099810; // 方圆大小
        public final static int app_radius_round = 2131099812; // 圆形大小
        public final static int app_radius_ss = 2131099814; // 方圆小大小

        public final static int app_radius_s = 2131099813; // 方圆中大小
        public final static int app_button_width = 2131099742; // 普通按钮宽度
        public final static int app_button_width_s = 2131099744; // 中小按钮宽度
        public final static int app_button_width_ss = 2131099745; // 小按钮宽度
        public final static int app_button_height = 2131099740; // 普通按钮高度
        public final static int app_button_height_s = 2131099741; // 中小按钮高度
    }

    /**
     * 样式ID类
     */
    public final static class style {
        private style() {
        }

        public final static int AppGameDialog = 2131820557;
    }
}
