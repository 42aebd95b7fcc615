package com.elrevex.recyclerviewlibrary;

public final class R {
    public static final class attr {
        public static final int layoutManager = 2130772249;
        public static final int spanCount = 2130772250;
        public static final int reverseLayout = 2130772251;
        public static final int stackFromEnd = 2130772252;
    }
    public static final class color {
        public static final int colorAccent = 2131492909;
        public static final int colorPrimary = 2131492910;
        public static final int colorPrimaryDark = 2131492911;
        public static final int color_00 = 2131492912;
        public static final int color_262626 = 2131492914;
        public static final int color_2e2e2e = 2131492916;
        public static final int color_33000000 = 2131492917;
        public static final int color_4a4a4a = 2131492920;
        public static final int color_5b5b5b = 2131492923;
        public static final int color_6c6c6c = 2131492925;
        public static final int color_80000000 = 2131492929;
        public static final int color_8b572a = 2131492932;
        public static final int color_F2F3F8 = 2131492940;
        public static final int color_bababa = 2131492946;
        public static final int color_e0e0e0 = 2131492954;
        public static final int color_ededed = 2131492958;
        public static final int color_f2f3f8 = 2131492961;
        public static final int color_fafafa = 2131492964;
        public static final int color_ff = 2131492965;
        public static final int color_ffffff = 2131492983;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 2131166001;
        public static final int activity_vertical_margin = 2131166056;
        public static final int dip_1 = 2131166088;
        public static final int dip_10 = 2131166089;
        public static final int dip_100 = 2131166090;
        public static final int dip_11 = 2131166091;
        public static final int dip_110 = 2131166092;
        public static final int dip_12 = 2131166093;
        public static final int dip_120 = 2131166094;
        public static final int dip_13 = 2131166095;
        public static final int dip_14 = 2131166096;
        public static final int dip_15 = 2131166097;
        public static final int dip_16 = 2131166098;
        public static final int dip_17 = 2131166099;
        public static final int dip_18 = 2131166100;
        public static final int dip_19 = 2131166101;
        public static final int dip_2 = 2131166102;
        public static final int dip_20 = 2131166103;
        public static final int dip_21 = 2131166104;
        public static final int dip_22 = 2131166105;
        public static final int dip_23 = 2131166106;
        public static final int dip_24 = 2131166107;
        public static final int dip_25 = 2131166108;
        public static final int dip_26 = 2131166109;
        public static final int dip_27 = 2131166110;
        public static final int dip_28 = 2131166111;
        public static final int dip_29 = 2131166112;
        public static final int dip_3 = 2131166113;
        public static final int dip_30 = 2131166114;
        public static final int dip_31 = 2131166115;
        public static final int dip_34 = 2131166116;
        public static final int dip_4 = 2131166117;
        public static final int dip_40 = 2131166118;
        public static final int dip_44 = 2131166119;
        public static final int dip_45 = 2131166120;
        public static final int dip_49 = 2131166121;
        public static final int dip_5 = 2131166122;
        public static final int dip_50 = 2131166123;
        public static final int dip_51 = 2131166124;
        public static final int dip_54 = 2131166125;
        public static final int dip_55 = 2131166126;
        public static final int dip_6 = 2131166127;
        public static final int dip_60 = 2131166128;
        public static final int dip_7 = 2131166129;
        public static final int dip_72 = 2131166130;
        public static final int dip_73 = 2131166131;
        public static final int dip_78 = 2131166133;
        public static final int dip_8 = 2131166134;
        public static final int dip_80 = 2131166135;
        public static final int dip_84 = 2131166136;
        public static final int dip_9 = 2131166137;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131166163;
        public static final int text_size_10sp = 2131166200;
        public static final int text_size_20sp = 2131166201;
        public static final int text_size_22 = 2131166202;
        public static final int text_size_24 = 2131166203;
        public static final int text_size_28 = 2131166204;
        public static final int text_size_28sp = 2131166205;
        public static final int text_size_2xl = 2131166206;
        public static final int text_size_30sp = 2131166207;
        public static final int text_size_3xl = 2131166208;
        public static final int text_size_9sp = 2131166209;
        public static final int text_size_l = 2131166212;
        public static final int text_size_m = 2131166214;
        public static final int text_size_s = 2131166215;
        public static final int text_size_xl = 2131166216;
        public static final int text_size_xs = 2131166217;
        public static final int text_size_xxs = 2131166218;
    }
    public static final class drawable {
        public static final int sample_footer_error = 2130837787;
        public static final int sample_footer_loading = 2130837788;
        public static final int sample_footer_loading_progress = 2130837789;
    }
    public static final class id {
        public static final int block = 2131559386;
        public static final int end_viewstub = 2131559449;
        public static final int item_touch_helper_previous_elevation = 2131558405;
        public static final int loading_progress = 2131559451;
        public static final int loading_text = 2131558661;
        public static final int loading_viewstub = 2131559448;
        public static final int loading_view = 2131559447;
        public static final int network_error_viewstub = 2131559450;
        public static final int person_video_list_honey_count = 2131559452;
    }
    public static final class layout {
        public static final int sample_common_list_footer = 2130968802;
        public static final int sample_common_list_footer_end = 2130968803;
        public static final int sample_common_list_footer_loading = 2130968804;
        public static final int sample_common_list_footer_network_error = 2130968805;
        public static final int sample_footer = 2130968806;
        public static final int sample_header = 2130968807;
    }
    public static final class string {
        public static final int app_name = 2131230807;
        public static final int footer_text = 2131230943;
        public static final int header_text = 2131230961;
        public static final int list_footer_end = 2131231017;
        public static final int list_footer_loading = 2131231018;
        public static final int list_footer_network_error = 2131231019;
    }
    public static final class styleable {
        public static final int[] RecyclerView = {
            16842948, 2130772249, 2130772250, 2130772251,
            2130772252
        };
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 1;
        public static final int RecyclerView_reverseLayout = 3;
        public static final int RecyclerView_spanCount = 2;
        public static final int RecyclerView_stackFromEnd = 4;
    };
}
