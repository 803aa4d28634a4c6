package veltelix.FreeTest;

public final class R {

    public static final class anim {
        public static final int fade = 2130968576;
        public static final int fade_in = 2130968577;
        public static final int left_in = 2130968578;
        public static final int left_out = 2130968579;
        public static final int right_in = 2130968580;
        public static final int right_out = 2130968581;
    }

    public static final class attr {
        public static final int GH_APPKEY = 2130771968;
    }

    public static final class color {
        public static final int bg_color = 2131034132;
        public static final int black = 2131034114;
        public static final int blue = 2131034119;
        public static final int brown = 2131034124;
        public static final int dark_gray = 2131034115;
        public static final int dark_orange = 2131034121;
        public static final int font_color = 2131034133;
        public static final int font_color_press = 2131034134;
        public static final int gray = 2131034117;
        public static final int light_blue = 2131034120;
        public static final int light_gray = 2131034125;
        public static final int light_gray1 = 2131034126;
        public static final int light_gray2 = 2131034116;
        public static final int lighter_gray = 2131034118;
        public static final int list_arrive = 2131034129;
        public static final int list_cancel = 2131034131;
        public static final int list_dark = 2131034127;
        public static final int list_late = 2131034130;
        public static final int list_light = 2131034128;
        public static final int orange = 2131034122;
        public static final int red = 2131034123;
        public static final int transparent = 2131034135;
        public static final int white = 2131034113;
        public static final int yellow = 2131034112;
    }

    public static final class drawable {
        public static final int baby_test = 2130837504;
        public static final int baby_test_selector = 2130837505;
        public static final int baby_test_t = 2130837506;
        public static final int back = 2130837507;
        public static final int bg_name = 2130837508;
        public static final int but = 2130837509;
        public static final int button_password = 2130837510;
        public static final int button_password_selector = 2130837511;
        public static final int button_password_t = 2130837512;
        public static final int change = 2130837513;
        public static final int change_selector = 2130837514;
        public static final int change_t = 2130837515;
        public static final int delet = 2130837516;
        public static final int delet_t = 2130837517;
        public static final int dialog = 2130837518;
        public static final int ent = 2130837519;
        public static final int ent_selector = 2130837520;
        public static final int ent_t = 2130837521;
        public static final int face = 2130837522;
        public static final int face_text_selector = 2130837523;
        public static final int face_txt = 2130837524;
        public static final int face_txt_t = 2130837525;
        public static final int finish = 2130837526;
        public static final int finish_t = 2130837527;
        public static final int font_selector = 2130837528;
        public static final int foot_bg_1 = 2130837529;
        public static final int forget_selector = 2130837530;
        public static final int forgetbut = 2130837531;
        public static final int forgetbut_t = 2130837532;
        public static final int heart1 = 2130837533;
        public static final int heart1_t = 2130837534;
        public static final int heart2 = 2130837535;
        public static final int heart3 = 2130837536;
        public static final int heart4 = 2130837537;
        public static final int heart_1 = 2130837538;
        public static final int heart_2 = 2130837539;
        public static final int heart_2_t = 2130837540;
        public static final int heart_3 = 2130837541;
        public static final int heart_3_t = 2130837542;
        public static final int heart_4 = 2130837543;
        public static final int heart_4_t = 2130837544;
        public static final int history = 2130837545;
        public static final int history1 = 2130837546;
        public static final int hom_bg = 2130837547;
        public static final int home_txt_bg = 2130837548;
        public static final int home_txt_bg2 = 2130837549;
        public static final int icon = 2130837550;
        public static final int index = 2130837551;
        public static final int index1 = 2130837552;
        public static final int loading_iphone = 2130837553;
        public static final int login_selector = 2130837554;
        public static final int loginbut = 2130837555;
        public static final int loginbut_t = 2130837556;
        public static final int logout_selector = 2130837557;
        public static final int logoutbut = 2130837558;
        public static final int logoutbut_t = 2130837559;
        public static final int month = 2130837560;
        public static final int more = 2130837561;
        public static final int more1 = 2130837562;
        public static final int name_bg = 2130837563;
        public static final int paret_test = 2130837564;
        public static final int paret_test_selector = 2130837565;
        public static final int paret_test_t = 2130837566;
        public static final int password1 = 2130837567;
        public static final int return_o = 2130837568;
        public static final int return_selector = 2130837569;
        public static final int return_t = 2130837570;
        public static final int share = 2130837571;
        public static final int share_o = 2130837572;
        public static final int share_t = 2130837573;
        public static final int top_bg = 2130837574;
        public static final int txt = 2130837575;
        public static final int username = 2130837576;
        public static final int year = 2130837577;
    }

    public static final class id {
        public static final int a1 = 2131230745;
        public static final int a2 = 2131230746;
        public static final int a3 = 2131230747;
        public static final int a4 = 2131230748;
        public static final int b1 = 2131230728;
        public static final int b2 = 2131230729;
        public static final int baby = 2131230742;
        public static final int back = 2131230721;
        public static final int birthday = 2131230751;
        public static final int bot = 2131230730;
        public static final int choose = 2131230754;
        public static final int dd = 2131230740;
        public static final int email = 2131230755;
        public static final int face = 2131230750;
        public static final int forget = 2131230735;
        public static final int history = 2131230724;
        public static final int index = 2131230723;
        public static final int info = 2131230727;
        public static final int l0 = 2131230736;
        public static final int l1 = 2131230737;
        public static final int l2 = 2131230741;
        public static final int l3 = 2131230744;
        public static final int layout_root = 2131230726;
        public static final int login = 2131230734;
        public static final int logout = 2131230752;
        public static final int mm = 2131230739;
        public static final int mom = 2131230743;
        public static final int more = 2131230725;
        public static final int password = 2131230733;
        public static final int phone = 2131230756;
        public static final int regbut = 2131230731;
        public static final int share = 2131230749;
        public static final int submit = 2131230757;
        public static final int title = 2131230753;
        public static final int top = 2131230720;
        public static final int username = 2131230732;
        public static final int webView = 2131230722;
        public static final int yyyy = 2131230738;
    }

    public static final class layout {
        public static final int about = 2130903040;
        public static final int custom_dialog = 2130903041;
        public static final int history = 2130903042;
        public static final int load = 2130903043;
        public static final int login = 2130903044;
        public static final int logined = 2130903045;
        public static final int register = 2130903046;
        public static final int test = 2130903047;
    }

    public static final class string {
        public static final int apk_file = 2131099650;
        public static final int app_name = 2131099649;
        public static final int hello = 2131099648;
    }

    public static final class style {
        public static final int Transparent = 2131165184;
        public static final int btn_text_10_black_sdw = 2131165286;
        public static final int btn_text_12_g3_sdw = 2131165285;
        public static final int btn_text_14_black_sdw = 2131165291;
        public static final int btn_text_14_g3_sdw = 2131165288;
        public static final int btn_text_14_g7e_sdw = 2131165289;
        public static final int btn_text_14_g7f_sdw = 2131165287;
        public static final int btn_text_14_gb1_sdw = 2131165290;
        public static final int btn_text_14_white_sub = 2131165292;
        public static final int btn_text_20_black_sdw_b = 2131165293;
        public static final int btn_text_22_black_sdw_b = 2131165294;
        public static final int btn_text_22_g9_sdw_b = 2131165295;
        public static final int text_10_black = 2131165198;
        public static final int text_10_blue = 2131165199;
        public static final int text_10_g6 = 2131165196;
        public static final int text_10_g8 = 2131165197;
        public static final int text_10_orange = 2131165200;
        public static final int text_10_white_sdg1 = 2131165201;
        public static final int text_12_black = 2131165211;
        public static final int text_12_black_b = 2131165210;
        public static final int text_12_blue = 2131165205;
        public static final int text_12_blue_sdw = 2131165206;
        public static final int text_12_g3 = 2131165208;
        public static final int text_12_g6 = 2131165212;
        public static final int text_12_g8 = 2131165204;
        public static final int text_12_g9 = 2131165209;
        public static final int text_12_light = 2131165188;
        public static final int text_12_orange = 2131165207;
        public static final int text_12_white = 2131165203;
        public static final int text_12_white_sdg1 = 2131165213;
        public static final int text_12_yellow = 2131165202;
        public static final int text_13_black = 2131165214;
        public static final int text_13_black_b = 2131165215;
        public static final int text_13_blue = 2131165218;
        public static final int text_13_deep_blue_b = 2131165219;
        public static final int text_13_g3 = 2131165222;
        public static final int text_13_g3_b = 2131165223;
        public static final int text_13_g6 = 2131165217;
        public static final int text_13_g9 = 2131165224;
        public static final int text_13_orange_b = 2131165220;
        public static final int text_13_white = 2131165216;
        public static final int text_13_white_sdg1 = 2131165225;
        public static final int text_13_yellow = 2131165221;
        public static final int text_14_black = 2131165228;
        public static final int text_14_black_b = 2131165231;
        public static final int text_14_blue = 2131165232;
        public static final int text_14_deep_blue_b = 2131165233;
        public static final int text_14_g3 = 2131165237;
        public static final int text_14_g47 = 2131165229;
        public static final int text_14_g6 = 2131165234;
        public static final int text_14_g6_b = 2131165235;
        public static final int text_14_g8 = 2131165236;
        public static final int text_14_g9 = 2131165230;
        public static final int text_14_gray = 2131165241;
        public static final int text_14_orange = 2131165238;
        public static final int text_14_orange_b = 2131165240;
        public static final int text_14_white = 2131165227;
        public static final int text_14_white_sdg1 = 2131165239;
        public static final int text_14_yellow = 2131165226;
        public static final int text_15_black = 2131165243;
        public static final int text_15_black_b = 2131165282;
        public static final int text_15_g6 = 2131165244;
        public static final int text_15_g9 = 2131165245;
        public static final int text_15_light = 2131165190;
        public static final int text_15_light_b = 2131165189;
        public static final int text_15_orange = 2131165247;
        public static final int text_15_red = 2131165187;
        public static final int text_15_white = 2131165242;
        public static final int text_15_white_b = 2131165246;
        public static final int text_16_black = 2131165250;
        public static final int text_16_black_sdw = 2131165261;
        public static final int text_16_black_sdw_b = 2131165262;
        public static final int text_16_blue = 2131165251;
        public static final int text_16_blue2 = 2131165252;
        public static final int text_16_g3 = 2131165255;
        public static final int text_16_g3_sdg1 = 2131165259;
        public static final int text_16_g6 = 2131165256;
        public static final int text_16_g6_sdg1 = 2131165260;
        public static final int text_16_g8 = 2131165257;
        public static final int text_16_g9 = 2131165258;
        public static final int text_16_light_b = 2131165192;
        public static final int text_16_orange = 2131165253;
        public static final int text_16_orange_bold = 2131165254;
        public static final int text_16_white = 2131165248;
        public static final int text_16_white_b = 2131165249;
        public static final int text_18_black = 2131165265;
        public static final int text_18_black2 = 2131165266;
        public static final int text_18_black_b = 2131165267;
        public static final int text_18_blue_sug1 = 2131165263;
        public static final int text_18_g6_b = 2131165270;
        public static final int text_18_green = 2131165264;
        public static final int text_18_light_b = 2131165191;
        public static final int text_18_orange_b = 2131165268;
        public static final int text_18_red_b = 2131165195;
        public static final int text_18_red_sdw_b = 2131165272;
        public static final int text_18_white_b = 2131165269;
        public static final int text_18_white_sdg5 = 2131165271;
        public static final int text_19_orange = 2131165273;
        public static final int text_20_black = 2131165274;
        public static final int text_20_g3 = 2131165275;
        public static final int text_20_orange_b = 2131165276;
        public static final int text_20_press = 2131165186;
        public static final int text_20_red = 2131165185;
        public static final int text_20_red_b = 2131165194;
        public static final int text_21_orange_b = 2131165278;
        public static final int text_22_black_b = 2131165277;
        public static final int text_24_black = 2131165284;
        public static final int text_24_black_b = 2131165281;
        public static final int text_24_g6 = 2131165283;
        public static final int text_24_g6_b = 2131165279;
        public static final int text_24_red_b = 2131165193;
        public static final int text_24_white_b = 2131165280;
    }

    public static final class styleable {
        public static final int GuoheAdLayout_GH_APPKEY = 0;
        public static final int[] GuoheAdLayout = {R.attr.GH_APPKEY};
    }
}
