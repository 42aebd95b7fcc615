package com.common.core;

public final class R {

    public static final class anim {
        public final static int slide_in_bottom = 2131034143;
        public final static int slide_out_bottom = 2131034144;
        public static final int spinner = 2131034145;
        public static final int xlistview_header_progress = 2131034146;
        public static final int xlistview_progress = 2131034147;
    }

    public static final class attr {
        public static final int actualImageScaleType = 2130772202;
        public static final int animAlphaStart = 2130772178;
        public static final int animDuration = 2130772177;
        public static final int backgroundImage = 2130772203;
        public static final int borderWidth = 2130772156;
        public static final int border_inside_color = 2130772329;
        public static final int border_outside_color = 2130772328;
        public static final int border_thickness = 2130772327;
        public static final int cardBackgroundColor = 2130772127;
        public static final int cardCornerRadius = 2130772128;
        public static final int cardElevation = 2130772129;
        public static final int cardMaxElevation = 2130772130;
        public static final int cardPreventCornerOverlap = 2130772132;
        public static final int cardUseCompatPadding = 2130772131;
        public static final int civ_border_color = 2130772148;
        public static final int civ_border_overlay = 2130772149;
        public static final int civ_border_width = 2130772147;
        public static final int civ_fill_color = 2130772150;
        public static final int collapseDrawable = 2130772180;
        public static final int com_facebook_auxiliary_view_position = 2130772318;
        public static final int com_facebook_confirm_logout = 2130772320;
        public static final int com_facebook_foreground_color = 2130772314;
        public static final int com_facebook_horizontal_alignment = 2130772319;
        public static final int com_facebook_is_cropped = 2130772325;
        public static final int com_facebook_login_text = 2130772321;
        public static final int com_facebook_logout_text = 2130772322;
        public static final int com_facebook_object_id = 2130772315;
        public static final int com_facebook_object_type = 2130772316;
        public static final int com_facebook_preset_size = 2130772324;
        public static final int com_facebook_style = 2130772317;
        public static final int com_facebook_tooltip_mode = 2130772323;
        public static final int commondefault_title = 2130772163;
        public static final int commontype = 2130772165;
        public static final int contentPadding = 2130772133;
        public static final int contentPaddingBottom = 2130772137;
        public static final int contentPaddingLeft = 2130772134;
        public static final int contentPaddingRight = 2130772135;
        public static final int contentPaddingTop = 2130772136;
        public static final int debugDraw = 2130772186;
        public static final int dividerColor = 2130772337;
        public static final int expandDrawable = 2130772179;
        public static final int fadeDuration = 2130772191;
        public static final int failureImage = 2130772197;
        public static final int failureImageScaleType = 2130772198;
        public static final int gravity = 2130772333;
        public static final int is_commonshow_back = 2130772164;
        public static final int layoutDirection = 2130772185;
        public static final int layout_newLine = 2130772188;
        public static final int layout_weight = 2130772189;
        public static final int maxCollapsedLines = 2130772176;
        public static final int maxNumStar = 2130772330;
        public static final int overlayImage = 2130772204;
        public static final int placeholderImage = 2130772193;
        public static final int placeholderImageScaleType = 2130772194;
        public static final int pressedStateOverlayImage = 2130772205;
        public static final int progressBarAutoRotateInterval = 2130772201;
        public static final int progressBarImage = 2130772199;
        public static final int progressBarImageScaleType = 2130772200;
        public static final int retryImage = 2130772195;
        public static final int retryImageScaleType = 2130772196;
        public static final int riv_border_color = 2130772259;
        public static final int riv_border_width = 2130772258;
        public static final int riv_corner_radius = 2130772253;
        public static final int riv_corner_radius_bottom_left = 2130772256;
        public static final int riv_corner_radius_bottom_right = 2130772257;
        public static final int riv_corner_radius_top_left = 2130772254;
        public static final int riv_corner_radius_top_right = 2130772255;
        public static final int riv_mutate_background = 2130772260;
        public static final int riv_oval = 2130772261;
        public static final int riv_tile_mode = 2130772262;
        public static final int riv_tile_mode_x = 2130772263;
        public static final int riv_tile_mode_y = 2130772264;
        public static final int roundAsCircle = 2130772206;
        public static final int roundBottomLeft = 2130772211;
        public static final int roundBottomRight = 2130772210;
        public static final int roundTopLeft = 2130772208;
        public static final int roundTopRight = 2130772209;
        public static final int roundWithOverlayColor = 2130772212;
        public static final int roundedCornerRadius = 2130772207;
        public static final int roundingBorderColor = 2130772214;
        public static final int roundingBorderPadding = 2130772215;
        public static final int roundingBorderWidth = 2130772213;
        public static final int selectNumStar = 2130772331;
        public static final int textColorCenter = 2130772336;
        public static final int textColorOut = 2130772335;
        public static final int textSize = 2130772334;
        public static final int viewAspectRatio = 2130772192;
        public static final int weightDefault = 2130772187;
    }

    public static final class bool {
        public static final int pickerview_customTextSize = 2131361797;
    }

    public static final class color {
        public static final int black = 2131492883;
        public static final int black_00_percent = 2131492884;
        public static final int black_20_percent = 2131492885;
        public static final int black_40_percent = 2131492886;
        public static final int black_50_percent = 2131492887;
        public static final int black_70_percent = 2131492888;
        public static final int black_title = 2131492892;
        public static final int white = 2131493130;
        public static final int white_10_percent = 2131493131;
        public static final int white_18_percent = 2131493132;
        public static final int white_40_percent = 2131493133;
        public static final int white_60_percent = 2131493134;
        public static final int bg_title_gray = 2131492881;
        public static final int color_5b5b5b = 2131492923;
        public static final int color_595959 = 2131492922;
        public static final int color_805500 = 2131492930;
        public static final int color_a37a00 = 2131492941;
        public static final int color_bababa = 2131492946;
        public static final int color_bg_pop_for_mask = 2131492948;
        public static final int color_e8596d = 2131492957;
        public static final int color_ffe2e2e2 = 2131492978;
        public static final int color_ffe300 = 2131492979;
        public static final int color_fff6f6f6 = 2131492980;
        public static final int color_ffff99 = 2131492981;
        public static final int color_gray = 2131492984;
        public static final int cardview_dark_background = 2131492904;
        public static final int cardview_light_background = 2131492905;
        public static final int cardview_shadow_end_color = 2131492906;
        public static final int cardview_shadow_start_color = 2131492907;
        public static final int bgColor_overlay = 2131492875;
        public static final int com_facebook_blue = 2131492991;
        public static final int com_facebook_button_background_color = 2131492992;
        public static final int com_facebook_button_background_color_disabled = 2131492993;
        public static final int com_facebook_button_background_color_focused = 2131492994;
        public static final int com_facebook_button_background_color_focused_disabled = 2131492995;
        public static final int com_facebook_button_background_color_pressed = 2131492996;
        public static final int com_facebook_button_background_color_selected = 2131492997;
        public static final int com_facebook_button_border_color_focused = 2131492998;
        public static final int com_facebook_button_login_silver_background_color = 2131492999;
        public static final int com_facebook_button_login_silver_background_color_pressed = 2131493000;
        public static final int com_facebook_button_send_background_color = 2131493001;
        public static final int com_facebook_button_send_background_color_pressed = 2131493002;
        public static final int com_facebook_button_text_color = 2131493159;
        public static final int com_facebook_device_auth_text = 2131493003;
        public static final int com_facebook_likeboxcountview_border_color = 2131493004;
        public static final int com_facebook_likeboxcountview_text_color = 2131493005;
        public static final int com_facebook_likeview_text_color = 2131493006;
        public static final int com_facebook_messenger_blue = 2131493007;
        public static final int com_facebook_send_button_text_color = 2131493160;
        public static final int com_facebook_share_button_text_color = 2131493008;
        public static final int gray_line = 2131493045;
        public static final int pickerview_bg_topbar = 2131493077;
        public static final int pickerview_timebtn_nor = 2131493078;
        public static final int pickerview_timebtn_pre = 2131493079;
        public static final int pickerview_topbar_title = 2131493080;
        public static final int pickerview_wheelview_textcolor_center = 2131493081;
        public static final int pickerview_wheelview_textcolor_divider = 2131493082;
        public static final int pickerview_wheelview_textcolor_out = 2131493083;
        public static final int titile_bar = 2131493118;
        public static final int transparent_bg = 2131493121;
        public static final int txt_refresh = 2131493125;
    }

    public static final class dimen {
        public static final int dimen_100_dip = 2131165184;
        public static final int dimen_101_dip = 2131165185;
        public static final int dimen_102_dip = 2131165186;
        public static final int dimen_103_dip = 2131165187;
        public static final int dimen_104_dip = 2131165188;
        public static final int dimen_105_dip = 2131165189;
        public static final int dimen_106_dip = 2131165190;
        public static final int dimen_107_dip = 2131165191;
        public static final int dimen_108_dip = 2131165192;
        public static final int dimen_109_dip = 2131165193;
        public static final int dimen_10_dip = 2131165194;
        public static final int dimen_110_dip = 2131165195;
        public static final int dimen_111_dip = 2131165196;
        public static final int dimen_112_dip = 2131165197;
        public static final int dimen_113_dip = 2131165198;
        public static final int dimen_114_dip = 2131165199;
        public static final int dimen_115_dip = 2131165200;
        public static final int dimen_116_dip = 2131165201;
        public static final int dimen_117_dip = 2131165202;
        public static final int dimen_118_dip = 2131165203;
        public static final int dimen_119_dip = 2131165204;
        public static final int dimen_11_dip = 2131165205;
        public static final int dimen_120_dip = 2131165206;
        public static final int dimen_121_dip = 2131165207;
        public static final int dimen_122_dip = 2131165208;
        public static final int dimen_123_dip = 2131165209;
        public static final int dimen_124_dip = 2131165210;
        public static final int dimen_125_dip = 2131165211;
        public static final int dimen_126_dip = 2131165212;
        public static final int dimen_127_dip = 2131165213;
        public static final int dimen_128_dip = 2131165214;
        public static final int dimen_129_dip = 2131165215;
        public static final int dimen_12_dip = 2131165216;
        public static final int dimen_130_dip = 2131165217;
        public static final int dimen_131_dip = 2131165218;
        public static final int dimen_132_dip = 2131165219;
        public static final int dimen_133_dip = 2131165220;
        public static final int dimen_134_dip = 2131165221;
        public static final int dimen_135_dip = 2131165222;
        public static final int dimen_136_dip = 2131165223;
        public static final int dimen_137_dip = 2131165224;
        public static final int dimen_138_dip = 2131165225;
        public static final int dimen_139_dip = 2131165226;
        public static final int dimen_13_dip = 2131165227;
        public static final int dimen_140_dip = 2131165228;
        public static final int dimen_141_dip = 2131165229;
        public static final int dimen_142_dip = 2131165230;
        public static final int dimen_143_dip = 2131165231;
        public static final int dimen_144_dip = 2131165232;
        public static final int dimen_145_dip = 2131165233;
        public static final int dimen_146_dip = 2131165234;
        public static final int dimen_147_dip = 2131165235;
        public static final int dimen_148_dip = 2131165236;
        public static final int dimen_149_dip = 2131165237;
        public static final int dimen_14_dip = 2131165238;
        public static final int dimen_150_dip = 2131165239;
        public static final int dimen_151_dip = 2131165240;
        public static final int dimen_152_dip = 2131165241;
        public static final int dimen_153_dip = 2131165242;
        public static final int dimen_154_dip = 2131165243;
        public static final int dimen_155_dip = 2131165244;
        public static final int dimen_156_dip = 2131165245;
        public static final int dimen_157_dip = 2131165246;
        public static final int dimen_158_dip = 2131165247;
        public static final int dimen_159_dip = 2131165248;
        public static final int dimen_15_dip = 2131165249;
        public static final int dimen_160_dip = 2131165250;
        public static final int dimen_161_dip = 2131165251;
        public static final int dimen_162_dip = 2131165252;
        public static final int dimen_163_dip = 2131165253;
        public static final int dimen_164_dip = 2131165254;
        public static final int dimen_165_dip = 2131165255;
        public static final int dimen_166_dip = 2131165256;
        public static final int dimen_167_dip = 2131165257;
        public static final int dimen_168_dip = 2131165258;
        public static final int dimen_169_dip = 2131165259;
        public static final int dimen_16_dip = 2131165260;
        public static final int dimen_170_dip = 2131165261;
        public static final int dimen_171_dip = 2131165262;
        public static final int dimen_172_dip = 2131165263;
        public static final int dimen_173_dip = 2131165264;
        public static final int dimen_174_dip = 2131165265;
        public static final int dimen_175_dip = 2131165266;
        public static final int dimen_176_dip = 2131165267;
        public static final int dimen_177_dip = 2131165268;
        public static final int dimen_178_dip = 2131165269;
        public static final int dimen_179_dip = 2131165270;
        public static final int dimen_17_dip = 2131165271;
        public static final int dimen_180_dip = 2131165272;
        public static final int dimen_181_dip = 2131165273;
        public static final int dimen_182_dip = 2131165274;
        public static final int dimen_183_dip = 2131165275;
        public static final int dimen_184_dip = 2131165276;
        public static final int dimen_185_dip = 2131165277;
        public static final int dimen_186_dip = 2131165278;
        public static final int dimen_187_dip = 2131165279;
        public static final int dimen_188_dip = 2131165280;
        public static final int dimen_189_dip = 2131165281;
        public static final int dimen_18_dip = 2131165282;
        public static final int dimen_190_dip = 2131165283;
        public static final int dimen_191_dip = 2131165284;
        public static final int dimen_192_dip = 2131165285;
        public static final int dimen_193_dip = 2131165286;
        public static final int dimen_194_dip = 2131165287;
        public static final int dimen_195_dip = 2131165288;
        public static final int dimen_196_dip = 2131165289;
        public static final int dimen_197_dip = 2131165290;
        public static final int dimen_198_dip = 2131165291;
        public static final int dimen_199_dip = 2131165292;
        public static final int dimen_19_dip = 2131165293;
        public static final int dimen_1_dip = 2131165294;
        public static final int dimen_200_dip = 2131165295;
        public static final int dimen_201_dip = 2131165296;
        public static final int dimen_202_dip = 2131165297;
        public static final int dimen_203_dip = 2131165298;
        public static final int dimen_204_dip = 2131165299;
        public static final int dimen_205_dip = 2131165300;
        public static final int dimen_206_dip = 2131165301;
        public static final int dimen_207_dip = 2131165302;
        public static final int dimen_208_dip = 2131165303;
        public static final int dimen_209_dip = 2131165304;
        public static final int dimen_20_dip = 2131165305;
        public static final int dimen_210_dip = 2131165306;
        public static final int dimen_211_dip = 2131165307;
        public static final int dimen_212_dip = 2131165308;
        public static final int dimen_213_dip = 2131165309;
        public static final int dimen_214_dip = 2131165310;
        public static final int dimen_215_dip = 2131165311;
        public static final int dimen_216_dip = 2131165312;
        public static final int dimen_217_dip = 2131165313;
        public static final int dimen_218_dip = 2131165314;
        public static final int dimen_219_dip = 2131165315;
        public static final int dimen_21_dip = 2131165316;
        public static final int dimen_220_dip = 2131165317;
        public static final int dimen_221_dip = 2131165318;
        public static final int dimen_222_dip = 2131165319;
        public static final int dimen_223_dip = 2131165320;
        public static final int dimen_224_dip = 2131165321;
        public static final int dimen_225_dip = 2131165322;
        public static final int dimen_226_dip = 2131165323;
        public static final int dimen_227_dip = 2131165324;
        public static final int dimen_228_dip = 2131165325;
        public static final int dimen_229_dip = 2131165326;
        public static final int dimen_22_dip = 2131165327;
        public static final int dimen_230_dip = 2131165328;
        public static final int dimen_231_dip = 2131165329;
        public static final int dimen_232_dip = 2131165330;
        public static final int dimen_233_dip = 2131165331;
        public static final int dimen_234_dip = 2131165332;
        public static final int dimen_235_dip = 2131165333;
        public static final int dimen_236_dip = 2131165334;
        public static final int dimen_237_dip = 2131165335;
        public static final int dimen_238_dip = 2131165336;
        public static final int dimen_239_dip = 2131165337;
        public static final int dimen_23_dip = 2131165338;
        public static final int dimen_240_dip = 2131165339;
        public static final int dimen_241_dip = 2131165340;
        public static final int dimen_242_dip = 2131165341;
        public static final int dimen_243_dip = 2131165342;
        public static final int dimen_244_dip = 2131165343;
        public static final int dimen_245_dip = 2131165344;
        public static final int dimen_246_dip = 2131165345;
        public static final int dimen_247_dip = 2131165346;
        public static final int dimen_248_dip = 2131165347;
        public static final int dimen_249_dip = 2131165348;
        public static final int dimen_24_dip = 2131165349;
        public static final int dimen_250_dip = 2131165350;
        public static final int dimen_251_dip = 2131165351;
        public static final int dimen_252_dip = 2131165352;
        public static final int dimen_253_dip = 2131165353;
        public static final int dimen_254_dip = 2131165354;
        public static final int dimen_255_dip = 2131165355;
        public static final int dimen_256_dip = 2131165356;
        public static final int dimen_257_dip = 2131165357;
        public static final int dimen_258_dip = 2131165358;
        public static final int dimen_259_dip = 2131165359;
        public static final int dimen_25_dip = 2131165360;
        public static final int dimen_260_dip = 2131165361;
        public static final int dimen_261_dip = 2131165362;
        public static final int dimen_262_dip = 2131165363;
        public static final int dimen_263_dip = 2131165364;
        public static final int dimen_264_dip = 2131165365;
        public static final int dimen_265_dip = 2131165366;
        public static final int dimen_266_dip = 2131165367;
        public static final int dimen_267_dip = 2131165368;
        public static final int dimen_268_dip = 2131165369;
        public static final int dimen_269_dip = 2131165370;
        public static final int dimen_26_dip = 2131165371;
        public static final int dimen_270_dip = 2131165372;
        public static final int dimen_271_dip = 2131165373;
        public static final int dimen_272_dip = 2131165374;
        public static final int dimen_273_dip = 2131165375;
        public static final int dimen_274_dip = 2131165376;
        public static final int dimen_275_dip = 2131165377;
        public static final int dimen_276_dip = 2131165378;
        public static final int dimen_277_dip = 2131165379;
        public static final int dimen_278_dip = 2131165380;
        public static final int dimen_279_dip = 2131165381;
        public static final int dimen_27_dip = 2131165382;
        public static final int dimen_280_dip = 2131165383;
        public static final int dimen_281_dip = 2131165384;
        public static final int dimen_282_dip = 2131165385;
        public static final int dimen_283_dip = 2131165386;
        public static final int dimen_284_dip = 2131165387;
        public static final int dimen_285_dip = 2131165388;
        public static final int dimen_286_dip = 2131165389;
        public static final int dimen_287_dip = 2131165390;
        public static final int dimen_288_dip = 2131165391;
        public static final int dimen_289_dip = 2131165392;
        public static final int dimen_28_dip = 2131165393;
        public static final int dimen_290_dip = 2131165394;
        public static final int dimen_291_dip = 2131165395;
        public static final int dimen_292_dip = 2131165396;
        public static final int dimen_293_dip = 2131165397;
        public static final int dimen_294_dip = 2131165398;
        public static final int dimen_295_dip = 2131165399;
        public static final int dimen_296_dip = 2131165400;
        public static final int dimen_297_dip = 2131165401;
        public static final int dimen_298_dip = 2131165402;
        public static final int dimen_299_dip = 2131165403;
        public static final int dimen_29_dip = 2131165404;
        public static final int dimen_2_dip = 2131165405;
        public static final int dimen_300_dip = 2131165406;
        public static final int dimen_301_dip = 2131165407;
        public static final int dimen_302_dip = 2131165408;
        public static final int dimen_303_dip = 2131165409;
        public static final int dimen_304_dip = 2131165410;
        public static final int dimen_305_dip = 2131165411;
        public static final int dimen_306_dip = 2131165412;
        public static final int dimen_307_dip = 2131165413;
        public static final int dimen_308_dip = 2131165414;
        public static final int dimen_309_dip = 2131165415;
        public static final int dimen_30_dip = 2131165416;
        public static final int dimen_310_dip = 2131165417;
        public static final int dimen_311_dip = 2131165418;
        public static final int dimen_312_dip = 2131165419;
        public static final int dimen_313_dip = 2131165420;
        public static final int dimen_314_dip = 2131165421;
        public static final int dimen_315_dip = 2131165422;
        public static final int dimen_316_dip = 2131165423;
        public static final int dimen_317_dip = 2131165424;
        public static final int dimen_318_dip = 2131165425;
        public static final int dimen_319_dip = 2131165426;
        public static final int dimen_31_dip = 2131165427;
        public static final int dimen_320_dip = 2131165428;
        public static final int dimen_321_dip = 2131165429;
        public static final int dimen_322_dip = 2131165430;
        public static final int dimen_323_dip = 2131165431;
        public static final int dimen_324_dip = 2131165432;
        public static final int dimen_325_dip = 2131165433;
        public static final int dimen_326_dip = 2131165434;
        public static final int dimen_327_dip = 2131165435;
        public static final int dimen_328_dip = 2131165436;
        public static final int dimen_329_dip = 2131165437;
        public static final int dimen_32_dip = 2131165438;
        public static final int dimen_330_dip = 2131165439;
        public static final int dimen_331_dip = 2131165440;
        public static final int dimen_332_dip = 2131165441;
        public static final int dimen_333_dip = 2131165442;
        public static final int dimen_334_dip = 2131165443;
        public static final int dimen_335_dip = 2131165444;
        public static final int dimen_336_dip = 2131165445;
        public static final int dimen_337_dip = 2131165446;
        public static final int dimen_338_dip = 2131165447;
        public static final int dimen_339_dip = 2131165448;
        public static final int dimen_33_dip = 2131165449;
        public static final int dimen_340_dip = 2131165450;
        public static final int dimen_341_dip = 2131165451;
        public static final int dimen_342_dip = 2131165452;
        public static final int dimen_343_dip = 2131165453;
        public static final int dimen_344_dip = 2131165454;
        public static final int dimen_345_dip = 2131165455;
        public static final int dimen_346_dip = 2131165456;
        public static final int dimen_347_dip = 2131165457;
        public static final int dimen_348_dip = 2131165458;
        public static final int dimen_349_dip = 2131165459;
        public static final int dimen_34_dip = 2131165460;
        public static final int dimen_350_dip = 2131165461;
        public static final int dimen_351_dip = 2131165462;
        public static final int dimen_352_dip = 2131165463;
        public static final int dimen_353_dip = 2131165464;
        public static final int dimen_354_dip = 2131165465;
        public static final int dimen_355_dip = 2131165466;
        public static final int dimen_356_dip = 2131165467;
        public static final int dimen_357_dip = 2131165468;
        public static final int dimen_358_dip = 2131165469;
        public static final int dimen_359_dip = 2131165470;
        public static final int dimen_35_dip = 2131165471;
        public static final int dimen_360_dip = 2131165472;
        public static final int dimen_361_dip = 2131165473;
        public static final int dimen_362_dip = 2131165474;
        public static final int dimen_363_dip = 2131165475;
        public static final int dimen_364_dip = 2131165476;
        public static final int dimen_365_dip = 2131165477;
        public static final int dimen_366_dip = 2131165478;
        public static final int dimen_367_dip = 2131165479;
        public static final int dimen_368_dip = 2131165480;
        public static final int dimen_369_dip = 2131165481;
        public static final int dimen_36_dip = 2131165482;
        public static final int dimen_370_dip = 2131165483;
        public static final int dimen_371_dip = 2131165484;
        public static final int dimen_372_dip = 2131165485;
        public static final int dimen_373_dip = 2131165486;
        public static final int dimen_374_dip = 2131165487;
        public static final int dimen_375_dip = 2131165488;
        public static final int dimen_376_dip = 2131165489;
        public static final int dimen_377_dip = 2131165490;
        public static final int dimen_378_dip = 2131165491;
        public static final int dimen_379_dip = 2131165492;
        public static final int dimen_37_dip = 2131165493;
        public static final int dimen_380_dip = 2131165494;
        public static final int dimen_381_dip = 2131165495;
        public static final int dimen_382_dip = 2131165496;
        public static final int dimen_383_dip = 2131165497;
        public static final int dimen_384_dip = 2131165498;
        public static final int dimen_385_dip = 2131165499;
        public static final int dimen_386_dip = 2131165500;
        public static final int dimen_387_dip = 2131165501;
        public static final int dimen_388_dip = 2131165502;
        public static final int dimen_389_dip = 2131165503;
        public static final int dimen_38_dip = 2131165504;
        public static final int dimen_390_dip = 2131165505;
        public static final int dimen_391_dip = 2131165506;
        public static final int dimen_392_dip = 2131165507;
        public static final int dimen_393_dip = 2131165508;
        public static final int dimen_394_dip = 2131165509;
        public static final int dimen_395_dip = 2131165510;
        public static final int dimen_396_dip = 2131165511;
        public static final int dimen_397_dip = 2131165512;
        public static final int dimen_398_dip = 2131165513;
        public static final int dimen_399_dip = 2131165514;
        public static final int dimen_39_dip = 2131165515;
        public static final int dimen_3_dip = 2131165516;
        public static final int dimen_400_dip = 2131165517;
        public static final int dimen_401_dip = 2131165518;
        public static final int dimen_402_dip = 2131165519;
        public static final int dimen_403_dip = 2131165520;
        public static final int dimen_404_dip = 2131165521;
        public static final int dimen_405_dip = 2131165522;
        public static final int dimen_406_dip = 2131165523;
        public static final int dimen_407_dip = 2131165524;
        public static final int dimen_408_dip = 2131165525;
        public static final int dimen_409_dip = 2131165526;
        public static final int dimen_40_dip = 2131165527;
        public static final int dimen_410_dip = 2131165528;
        public static final int dimen_411_dip = 2131165529;
        public static final int dimen_412_dip = 2131165530;
        public static final int dimen_413_dip = 2131165531;
        public static final int dimen_414_dip = 2131165532;
        public static final int dimen_415_dip = 2131165533;
        public static final int dimen_416_dip = 2131165534;
        public static final int dimen_417_dip = 2131165535;
        public static final int dimen_418_dip = 2131165536;
        public static final int dimen_419_dip = 2131165537;
        public static final int dimen_41_dip = 2131165538;
        public static final int dimen_420_dip = 2131165539;
        public static final int dimen_421_dip = 2131165540;
        public static final int dimen_422_dip = 2131165541;
        public static final int dimen_423_dip = 2131165542;
        public static final int dimen_424_dip = 2131165543;
        public static final int dimen_425_dip = 2131165544;
        public static final int dimen_426_dip = 2131165545;
        public static final int dimen_427_dip = 2131165546;
        public static final int dimen_428_dip = 2131165547;
        public static final int dimen_429_dip = 2131165548;
        public static final int dimen_42_dip = 2131165549;
        public static final int dimen_430_dip = 2131165550;
        public static final int dimen_431_dip = 2131165551;
        public static final int dimen_432_dip = 2131165552;
        public static final int dimen_433_dip = 2131165553;
        public static final int dimen_434_dip = 2131165554;
        public static final int dimen_435_dip = 2131165555;
        public static final int dimen_436_dip = 2131165556;
        public static final int dimen_437_dip = 2131165557;
        public static final int dimen_438_dip = 2131165558;
        public static final int dimen_439_dip = 2131165559;
        public static final int dimen_43_dip = 2131165560;
        public static final int dimen_440_dip = 2131165561;
        public static final int dimen_441_dip = 2131165562;
        public static final int dimen_442_dip = 2131165563;
        public static final int dimen_443_dip = 2131165564;
        public static final int dimen_444_dip = 2131165565;
        public static final int dimen_445_dip = 2131165566;
        public static final int dimen_446_dip = 2131165567;
        public static final int dimen_447_dip = 2131165568;
        public static final int dimen_448_dip = 2131165569;
        public static final int dimen_449_dip = 2131165570;
        public static final int dimen_44_dip = 2131165571;
        public static final int dimen_450_dip = 2131165572;
        public static final int dimen_451_dip = 2131165573;
        public static final int dimen_452_dip = 2131165574;
        public static final int dimen_453_dip = 2131165575;
        public static final int dimen_454_dip = 2131165576;
        public static final int dimen_455_dip = 2131165577;
        public static final int dimen_456_dip = 2131165578;
        public static final int dimen_457_dip = 2131165579;
        public static final int dimen_458_dip = 2131165580;
        public static final int dimen_459_dip = 2131165581;
        public static final int dimen_45_dip = 2131165582;
        public static final int dimen_460_dip = 2131165583;
        public static final int dimen_461_dip = 2131165584;
        public static final int dimen_462_dip = 2131165585;
        public static final int dimen_463_dip = 2131165586;
        public static final int dimen_464_dip = 2131165587;
        public static final int dimen_465_dip = 2131165588;
        public static final int dimen_466_dip = 2131165589;
        public static final int dimen_467_dip = 2131165590;
        public static final int dimen_468_dip = 2131165591;
        public static final int dimen_469_dip = 2131165592;
        public static final int dimen_46_dip = 2131165593;
        public static final int dimen_470_dip = 2131165594;
        public static final int dimen_471_dip = 2131165595;
        public static final int dimen_472_dip = 2131165596;
        public static final int dimen_473_dip = 2131165597;
        public static final int dimen_474_dip = 2131165598;
        public static final int dimen_475_dip = 2131165599;
        public static final int dimen_476_dip = 2131165600;
        public static final int dimen_477_dip = 2131165601;
        public static final int dimen_478_dip = 2131165602;
        public static final int dimen_479_dip = 2131165603;
        public static final int dimen_47_dip = 2131165604;
        public static final int dimen_480_dip = 2131165605;
        public static final int dimen_481_dip = 2131165606;
        public static final int dimen_482_dip = 2131165607;
        public static final int dimen_483_dip = 2131165608;
        public static final int dimen_484_dip = 2131165609;
        public static final int dimen_485_dip = 2131165610;
        public static final int dimen_486_dip = 2131165611;
        public static final int dimen_487_dip = 2131165612;
        public static final int dimen_488_dip = 2131165613;
        public static final int dimen_489_dip = 2131165614;
        public static final int dimen_48_dip = 2131165615;
        public static final int dimen_490_dip = 2131165616;
        public static final int dimen_491_dip = 2131165617;
        public static final int dimen_492_dip = 2131165618;
        public static final int dimen_493_dip = 2131165619;
        public static final int dimen_494_dip = 2131165620;
        public static final int dimen_495_dip = 2131165621;
        public static final int dimen_496_dip = 2131165622;
        public static final int dimen_497_dip = 2131165623;
        public static final int dimen_498_dip = 2131165624;
        public static final int dimen_499_dip = 2131165625;
        public static final int dimen_49_dip = 2131165626;
        public static final int dimen_4_dip = 2131165627;
        public static final int dimen_500_dip = 2131165628;
        public static final int dimen_501_dip = 2131165629;
        public static final int dimen_502_dip = 2131165630;
        public static final int dimen_503_dip = 2131165631;
        public static final int dimen_504_dip = 2131165632;
        public static final int dimen_505_dip = 2131165633;
        public static final int dimen_506_dip = 2131165634;
        public static final int dimen_507_dip = 2131165635;
        public static final int dimen_508_dip = 2131165636;
        public static final int dimen_509_dip = 2131165637;
        public static final int dimen_50_dip = 2131165638;
        public static final int dimen_510_dip = 2131165639;
        public static final int dimen_511_dip = 2131165640;
        public static final int dimen_512_dip = 2131165641;
        public static final int dimen_513_dip = 2131165642;
        public static final int dimen_514_dip = 2131165643;
        public static final int dimen_515_dip = 2131165644;
        public static final int dimen_516_dip = 2131165645;
        public static final int dimen_517_dip = 2131165646;
        public static final int dimen_518_dip = 2131165647;
        public static final int dimen_519_dip = 2131165648;
        public static final int dimen_51_dip = 2131165649;
        public static final int dimen_520_dip = 2131165650;
        public static final int dimen_521_dip = 2131165651;
        public static final int dimen_522_dip = 2131165652;
        public static final int dimen_523_dip = 2131165653;
        public static final int dimen_524_dip = 2131165654;
        public static final int dimen_525_dip = 2131165655;
        public static final int dimen_526_dip = 2131165656;
        public static final int dimen_527_dip = 2131165657;
        public static final int dimen_528_dip = 2131165658;
        public static final int dimen_529_dip = 2131165659;
        public static final int dimen_52_dip = 2131165660;
        public static final int dimen_530_dip = 2131165661;
        public static final int dimen_531_dip = 2131165662;
        public static final int dimen_532_dip = 2131165663;
        public static final int dimen_533_dip = 2131165664;
        public static final int dimen_534_dip = 2131165665;
        public static final int dimen_535_dip = 2131165666;
        public static final int dimen_536_dip = 2131165667;
        public static final int dimen_537_dip = 2131165668;
        public static final int dimen_538_dip = 2131165669;
        public static final int dimen_539_dip = 2131165670;
        public static final int dimen_53_dip = 2131165671;
        public static final int dimen_540_dip = 2131165672;
        public static final int dimen_541_dip = 2131165673;
        public static final int dimen_542_dip = 2131165674;
        public static final int dimen_543_dip = 2131165675;
        public static final int dimen_544_dip = 2131165676;
        public static final int dimen_545_dip = 2131165677;
        public static final int dimen_546_dip = 2131165678;
        public static final int dimen_547_dip = 2131165679;
        public static final int dimen_548_dip = 2131165680;
        public static final int dimen_549_dip = 2131165681;
        public static final int dimen_54_dip = 2131165682;
        public static final int dimen_550_dip = 2131165683;
        public static final int dimen_551_dip = 2131165684;
        public static final int dimen_552_dip = 2131165685;
        public static final int dimen_553_dip = 2131165686;
        public static final int dimen_554_dip = 2131165687;
        public static final int dimen_555_dip = 2131165688;
        public static final int dimen_556_dip = 2131165689;
        public static final int dimen_557_dip = 2131165690;
        public static final int dimen_558_dip = 2131165691;
        public static final int dimen_559_dip = 2131165692;
        public static final int dimen_55_dip = 2131165693;
        public static final int dimen_560_dip = 2131165694;
        public static final int dimen_561_dip = 2131165695;
        public static final int dimen_562_dip = 2131165696;
        public static final int dimen_563_dip = 2131165697;
        public static final int dimen_564_dip = 2131165698;
        public static final int dimen_565_dip = 2131165699;
        public static final int dimen_566_dip = 2131165700;
        public static final int dimen_567_dip = 2131165701;
        public static final int dimen_568_dip = 2131165702;
        public static final int dimen_569_dip = 2131165703;
        public static final int dimen_56_dip = 2131165704;
        public static final int dimen_570_dip = 2131165705;
        public static final int dimen_571_dip = 2131165706;
        public static final int dimen_572_dip = 2131165707;
        public static final int dimen_573_dip = 2131165708;
        public static final int dimen_574_dip = 2131165709;
        public static final int dimen_575_dip = 2131165710;
        public static final int dimen_576_dip = 2131165711;
        public static final int dimen_577_dip = 2131165712;
        public static final int dimen_578_dip = 2131165713;
        public static final int dimen_579_dip = 2131165714;
        public static final int dimen_57_dip = 2131165715;
        public static final int dimen_580_dip = 2131165716;
        public static final int dimen_581_dip = 2131165717;
        public static final int dimen_582_dip = 2131165718;
        public static final int dimen_583_dip = 2131165719;
        public static final int dimen_584_dip = 2131165720;
        public static final int dimen_585_dip = 2131165721;
        public static final int dimen_586_dip = 2131165722;
        public static final int dimen_587_dip = 2131165723;
        public static final int dimen_588_dip = 2131165724;
        public static final int dimen_589_dip = 2131165725;
        public static final int dimen_58_dip = 2131165726;
        public static final int dimen_590_dip = 2131165727;
        public static final int dimen_591_dip = 2131165728;
        public static final int dimen_592_dip = 2131165729;
        public static final int dimen_593_dip = 2131165730;
        public static final int dimen_594_dip = 2131165731;
        public static final int dimen_595_dip = 2131165732;
        public static final int dimen_596_dip = 2131165733;
        public static final int dimen_597_dip = 2131165734;
        public static final int dimen_598_dip = 2131165735;
        public static final int dimen_599_dip = 2131165736;
        public static final int dimen_59_dip = 2131165737;
        public static final int dimen_5_dip = 2131165738;
        public static final int dimen_600_dip = 2131165739;
        public static final int dimen_60_dip = 2131165749;
        public static final int dimen_61_dip = 2131165760;
        public static final int dimen_62_dip = 2131165771;
        public static final int dimen_63_dip = 2131165782;
        public static final int dimen_64_dip = 2131165793;
        public static final int dimen_65_dip = 2131165804;
        public static final int dimen_66_dip = 2131165815;
        public static final int dimen_67_dip = 2131165826;
        public static final int dimen_688_dip = 2131165835;
        public static final int dimen_68_dip = 2131165837;
        public static final int dimen_69_dip = 2131165848;
        public static final int dimen_6_dip = 2131165849;
        public static final int dimen_70_dip = 2131165860;
        public static final int dimen_71_dip = 2131165871;
        public static final int dimen_72_dip = 2131165882;
        public static final int dimen_73_dip = 2131165893;
        public static final int dimen_74_dip = 2131165904;
        public static final int dimen_75_dip = 2131165915;
        public static final int dimen_76_dip = 2131165926;
        public static final int dimen_77_dip = 2131165937;
        public static final int dimen_78_dip = 2131165948;
        public static final int dimen_79_dip = 2131165959;
        public static final int dimen_7_dip = 2131165960;
        public static final int dimen_80_dip = 2131165962;
        public static final int dimen_81_dip = 2131165963;
        public static final int dimen_82_dip = 2131165964;
        public static final int dimen_83_dip = 2131165965;
        public static final int dimen_84_dip = 2131165966;
        public static final int dimen_85_dip = 2131165967;
        public static final int dimen_86_dip = 2131165968;
        public static final int dimen_87_dip = 2131165969;
        public static final int dimen_88_dip = 2131165970;
        public static final int dimen_89_dip = 2131165971;
        public static final int dimen_8_dip = 2131165972;
        public static final int dimen_90_dip = 2131165973;
        public static final int dimen_91_dip = 2131165974;
        public static final int dimen_92_dip = 2131165975;
        public static final int dimen_93_dip = 2131165976;
        public static final int dimen_94_dip = 2131165977;
        public static final int dimen_95_dip = 2131165978;
        public static final int dimen_96_dip = 2131165979;
        public static final int dimen_97_dip = 2131165980;
        public static final int dimen_98_dip = 2131165981;
        public static final int dimen_99_dip = 2131165982;
        public static final int dimen_9_dip = 2131165983;
        public static final int cardview_compat_inset_shadow = 2131166057;
        public static final int cardview_default_elevation = 2131166058;
        public static final int cardview_default_radius = 2131166059;
        public static final int com_facebook_auth_dialog_corner_radius = 2131166060;
        public static final int com_facebook_auth_dialog_corner_radius_oversized = 2131166061;
        public static final int com_facebook_button_corner_radius = 2131166062;
        public static final int com_facebook_likeboxcountview_border_radius = 2131166063;
        public static final int com_facebook_likeboxcountview_border_width = 2131166064;
        public static final int com_facebook_likeboxcountview_caret_height = 2131166065;
        public static final int com_facebook_likeboxcountview_caret_width = 2131166066;
        public static final int com_facebook_likeboxcountview_text_padding = 2131166067;
        public static final int com_facebook_likeboxcountview_text_size = 2131166068;
        public static final int com_facebook_likeview_edge_padding = 2131166069;
        public static final int com_facebook_likeview_internal_padding = 2131166070;
        public static final int com_facebook_likeview_text_size = 2131166071;
        public static final int com_facebook_profilepictureview_preset_size_large = 2131166072;
        public static final int com_facebook_profilepictureview_preset_size_normal = 2131166073;
        public static final int com_facebook_profilepictureview_preset_size_small = 2131166074;
        public static final int com_facebook_share_button_compound_drawable_padding = 2131166075;
        public static final int com_facebook_share_button_padding_bottom = 2131166076;
        public static final int com_facebook_share_button_padding_left = 2131166077;
        public static final int com_facebook_share_button_padding_right = 2131166078;
        public static final int com_facebook_share_button_padding_top = 2131166079;
        public static final int com_facebook_share_button_text_size = 2131166080;
        public static final int com_facebook_tooltip_horizontal_padding = 2131166081;
        public static final int dimen_0_5_dip = 2131166085;
        public static final int dimen_12 = 2131166086;
        public static final int dimen_32 = 2131166087;
        public static final int dip_10 = 2131166089;
        public static final int dip_5 = 2131166122;
        public static final int fans_following_height = 2131166143;
        public static final int fans_following_tag_height = 2131166144;
        public static final int fans_following_tag_width = 2131166145;
        public static final int fans_following_width = 2131166146;
        public static final int image_size = 2131166162;
        public static final int pickerview_textsize = 2131166175;
        public static final int pickerview_topbar_btn_textsize = 2131166176;
        public static final int pickerview_topbar_height = 2131166177;
        public static final int pickerview_topbar_paddingleft = 2131166178;
        public static final int pickerview_topbar_paddingright = 2131166179;
        public static final int pickerview_topbar_title_textsize = 2131166180;
        public static final int space_size = 2131166198;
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
        public static final int title_bar_height = 2131166219;
    }

    public static final class drawable {
        public static final int alert_bg = 2130837592;
        public static final int bg_toast_shape = 2130837608;
        public static final int com_facebook_auth_dialog_background = 2130837616;
        public static final int com_facebook_auth_dialog_cancel_background = 2130837617;
        public static final int com_facebook_auth_dialog_header_background = 2130837618;
        public static final int com_facebook_button_background = 2130837619;
        public static final int com_facebook_button_icon = 2130837620;
        public static final int com_facebook_button_icon_blue = 2130837621;
        public static final int com_facebook_button_icon_white = 2130837622;
        public static final int com_facebook_button_like_background = 2130837623;
        public static final int com_facebook_button_like_icon_selected = 2130837624;
        public static final int com_facebook_button_login_silver_background = 2130837625;
        public static final int com_facebook_button_send_background = 2130837626;
        public static final int com_facebook_button_send_icon_blue = 2130837627;
        public static final int com_facebook_button_send_icon_white = 2130837628;
        public static final int com_facebook_close = 2130837629;
        public static final int com_facebook_favicon_white = 2130837630;
        public static final int com_facebook_profile_picture_blank_portrait = 2130837631;
        public static final int com_facebook_profile_picture_blank_square = 2130837632;
        public static final int com_facebook_send_button_icon = 2130837633;
        public static final int com_facebook_tooltip_black_background = 2130837634;
        public static final int com_facebook_tooltip_black_bottomnub = 2130837635;
        public static final int com_facebook_tooltip_black_topnub = 2130837636;
        public static final int com_facebook_tooltip_black_xout = 2130837637;
        public static final int com_facebook_tooltip_blue_background = 2130837638;
        public static final int com_facebook_tooltip_blue_bottomnub = 2130837639;
        public static final int com_facebook_tooltip_blue_topnub = 2130837640;
        public static final int com_facebook_tooltip_blue_xout = 2130837641;
        public static final int common_title = 2130837658;
        public static final int group_input_bg = 2130837677;
        public static final int image_loading_in_text_24 = 2130837700;
        public static final int loading_more = 2130837725;
        public static final int login_loading = 2130837726;
        public static final int messenger_bubble_large_blue = 2130837729;
        public static final int messenger_bubble_large_white = 2130837730;
        public static final int messenger_bubble_small_blue = 2130837731;
        public static final int messenger_bubble_small_white = 2130837732;
        public static final int messenger_button_blue_bg_round = 2130837733;
        public static final int messenger_button_blue_bg_selector = 2130837734;
        public static final int messenger_button_send_round_shadow = 2130837735;
        public static final int messenger_button_white_bg_round = 2130837736;
        public static final int messenger_button_white_bg_selector = 2130837737;
        public static final int progress_hud_bg = 2130837772;
        public static final int round_bg_pop = 2130837785;
        public static final int selector_pickerview_btn = 2130837792;
        public static final int spinner_0 = 2130837814;
        public static final int spinner_1 = 2130837815;
        public static final int spinner_10 = 2130837816;
        public static final int spinner_11 = 2130837817;
        public static final int spinner_2 = 2130837818;
        public static final int spinner_3 = 2130837819;
        public static final int spinner_4 = 2130837820;
        public static final int spinner_5 = 2130837821;
        public static final int spinner_6 = 2130837822;
        public static final int spinner_7 = 2130837823;
        public static final int spinner_8 = 2130837824;
        public static final int spinner_9 = 2130837825;
        public static final int trans_bg = 2130837864;
        public static final int alertdialog_left_selector = 2130837596;
        public static final int alertdialog_right_selector = 2130837597;
        public static final int alertdialog_single_selector = 2130837598;
        public static final int alert_btn_left_pressed = 2130837593;
        public static final int alert_btn_right_pressed = 2130837594;
        public static final int alert_btn_single_pressed = 2130837595;
    }

    public static final class id {

        public static final int none = 2131558417;

        public static final int large = 2131558474;
        public static final int normal = 2131558413;
        public static final int small = 2131558475;
        public static final int standard = 2131558467;

        public static final int common_default_type = 2131558431;
        public static final int common_photo_picker_type = 2131558432;
        public static final int common_photo_preview_type = 2131558433;

        //LocaleLayout Values
        public static final int ltr = 2131558434;
        public static final int rtl = 2131558435;

        //ImageView Scale Values
        public static final int center = 2131558436;
        public static final int centerCrop = 2131558437;
        public static final int centerInside = 2131558438;
        public static final int fitCenter = 2131558439;
        public static final int fitEnd = 2131558440;
        public static final int fitStart = 2131558441;
        public static final int fitXY = 2131558442;
        public static final int focusCrop = 2131558443;

        public static final int clamp = 2131558454;
        public static final int mirror = 2131558455;
        public static final int repeat = 2131558456;

        public static final int bottom = 2131558460;
        public static final int top = 2131558461;
        public static final int inline = 2131558468;
        public static final int left = 2131558469;
        public static final int right = 2131558470;

        public static final int open_graph = 2131558462;
        public static final int page = 2131558463;
        public static final int unknown = 2131558464;

        //Share Dialog Mode Options
        public static final int automatic = 2131558471;

        public static final int box_count = 2131558465;
        public static final int button = 2131558466;

        //Login Button Options
        public static final int display_always = 2131558472;
        public static final int never_display = 2131558473;

        public static final int com_facebook_body_frame = 2131558646;
        public static final int com_facebook_button_xout = 2131558648;
        public static final int com_facebook_device_auth_instructions = 2131558641;
        public static final int com_facebook_device_dialog_title = 2131558640;
        public static final int com_facebook_fragment_container = 2131558639;
        public static final int com_facebook_login_activity_progress_bar = 2131558645;
        public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131558650;
        public static final int com_facebook_tooltip_bubble_view_text_body = 2131558649;
        public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131558647;
        public static final int confirmation_code = 2131558642;
        public static final int progress_bar = 2131558643;
        public static final int cancel_button = 2131558644;
        public static final int message = 2131558663;
        public static final int view_titlebar_default_back = 2131558731;
        public static final int view_titlebar_default_title = 2131558732;
        public static final int view_titlebar_photo_picker_back = 2131558733;
        public static final int view_titlebar_photo_picker_ok = 2131558735;
        public static final int view_titlebar_photo_picker_title = 2131558734;
        public static final int view_titlebar_photo_preview_back = 2131558736;
        public static final int view_titlebar_photo_preview_delete = 2131558738;
        public static final int view_titlebar_photo_preview_title = 2131558737;
        public static final int view_titlebar_right_text = 2131559022;
        public static final int tvTitle = 2131558970;
        public static final int btnCancel = 2131558969;
        public static final int btnSubmit = 2131558971;
        public static final int txt_title = 2131559635;
        public static final int txt_msg = 2131559640;
        public static final int btn_neg = 2131559641;
        public static final int btn_pos = 2131559643;
        public static final int img_line = 2131559642;
        public static final int lLayout_bg = 2131559639;
        public static final int outmost_container = 2131559023;
        public static final int content_container = 2131559024;
        public static final int load_more_view = 2131559025;
        public static final int load_pro = 2131559026;
        public static final int load_txt = 2131559027;
        public static final int img_pop_id = 2131559028;
        public static final int infoContainer = 2131559551;
        public static final int viewPager = 2131559550;
        public static final int dotLayout = 2131559552;

        public static final int day = 2131559383;
        public static final int hour = 2131559384;
        public static final int min = 2131559385;
        public static final int month = 2131559382;
        public static final int options1 = 2131559377;
        public static final int options2 = 2131559378;
        public static final int options3 = 2131559379;
        public static final int optionspicker = 2131559376;
        public static final int timepicker = 2131559380;
        public static final int year = 2131559381;

        public static final int spinnerImageView = 2131559110;
        public static final int view_empty_tip_icon = 2131559657;
        public static final int view_empty_tip_progress = 2131559658;
        public static final int view_empty_tip_title = 2131559659;
        public static final int view_empty_tip_content = 2131559660;

        public static final int messenger_send_button = 2131559143;

        public static final int xlistview_header_text = 2131559711;
        public static final int xlistview_header_content = 2131559710;
        public static final int xlistview_header_arrow = 2131559714;
        public static final int xlistview_header_hint_textview = 2131559712;
        public static final int xlistview_header_progressbar = 2131559715;

        public static final int xlistview_footer_hint_textview = 2131559709;
        public static final int xlistview_footer_progressbar = 2131559708;
        public static final int xlistview_footer_content = 2131559707;

        public static final int xlistview_header_time = 2131559713;
    }

    public static final class integer {
        public static final int animation_default_duration = 2131427332;
    }

    public static final class layout {
        public static final int include_pickerview_topbar = 2130968687;
        public static final int com_facebook_activity_layout = 2130968625;
        public static final int com_facebook_device_auth_dialog_fragment = 2130968626;
        public static final int com_facebook_login_fragment = 2130968627;
        public static final int com_facebook_tooltip_bubble = 2130968628;

        public static final int layout_basepickerview = 2130968706;
        public static final int elrevex_common_top_title_view = 2130968705;
        public static final int common_view_titlebar_default = 2130968645;
        public static final int common_view_titlebar_photo_picker = 2130968646;
        public static final int common_view_titlebar_photo_preview = 2130968647;
        public static final int view_alertdialog = 2130968857;
        public static final int view_toast = 2130968880;
        public static final int pickerview_options = 2130968784;// 选择框
        public static final int pickerview_time = 2130968785;// 时间选择
        public static final int layout_default_load_more = 2130968707;
        public static final int top_page_repic_view_layout = 2130968840;
        public static final int view_empty = 2130968864;
        public static final int progress_hud = 2130968787;
        public static final int layout_pop = 2130968710;
        public static final int layout_pop_2 = 2130968711;
        public static final int layout_pop_img_wraning = 2130968712;

        public static final int xlistview_header = 2130968884;
        public static final int xlistview_header_new = 2130968885;
        public static final int xlistview_footer = 2130968883;

        public static final int messenger_button_send_blue_large = 2130968743;
        public static final int messenger_button_send_blue_round = 2130968744;
        public static final int messenger_button_send_blue_small = 2130968745;
        public static final int messenger_button_send_white_large = 2130968746;
        public static final int messenger_button_send_white_round = 2130968747;
        public static final int messenger_button_send_white_small = 2130968748;
    }

    public static final class string {
        public static final int photo_picker_default_title = 2131231178;

        public static final int common_net_not_availabe = 2131230850;
        public static final int pickerview_cancel = 2131231180;
        public static final int pickerview_day = 2131231181;
        public static final int pickerview_hours = 2131231182;
        public static final int pickerview_minutes = 2131231183;
        public static final int pickerview_month = 2131231184;
        public static final int pickerview_seconds = 2131231185;
        public static final int pickerview_submit = 2131231186;
        public static final int pickerview_year = 2131231188;
        public static final int pic_photo_app_name = 2131231179;
        public static final int dialog_progress_waiting = 2131230863;
        public static final int loading = 2131231097;
        public static final int com_facebook_image_download_unknown_error = 2131230740;
        public static final int com_facebook_internet_permission_error_message = 2131230741;
        public static final int com_facebook_internet_permission_error_title = 2131230742;
        public static final int com_facebook_like_button_liked = 2131230743;
        public static final int com_facebook_like_button_not_liked = 2131230744;
        public static final int com_facebook_loading = 2131230745;
        public static final int com_facebook_loginview_cancel_action = 2131230746;
        public static final int com_facebook_loginview_log_in_button = 2131230747;
        public static final int com_facebook_loginview_log_in_button_long = 2131230748;
        public static final int com_facebook_loginview_log_out_action = 2131230749;
        public static final int com_facebook_loginview_log_out_button = 2131230750;
        public static final int com_facebook_loginview_logged_in_as = 2131230751;
        public static final int com_facebook_loginview_logged_in_using_facebook = 2131230752;
        public static final int com_facebook_send_button_text = 2131230753;
        public static final int com_facebook_share_button_text = 2131230754;
        public static final int com_facebook_tooltip_default = 2131230755;
        public static final int com_facebook_device_auth_instructions = 2131230739;
        public static final int messenger_send_button_text = 2131230786;

        public static final int activity_activity_picker_title = 2131230801;

        public static final int list_nodata = 2131231020;

        public static final int xlistview_footer_hint_loading = 2131231495;
        public static final int xlistview_footer_hint_normal = 2131231496;
        public static final int xlistview_footer_hint_ready = 2131231497;
        public static final int xlistview_footer_pull_up_to_refresh = 2131231498;

        public static final int xlistview_header_hint_loading = 2131231499;
        public static final int xlistview_header_hint_normal = 2131231500;
        public static final int xlistview_header_hint_ready = 2131231501;
        public static final int xlistview_header_last_time = 2131231502;
        public static final int xlistview_header_no_time = 2131231503;

        public static final int xlistview_toast_10_sec = 2131231504;
        public static final int xlistview_toast_fail = 2131231505;
        public static final int xlistview_toast_succ = 2131231506;

        public static final int str_img_in_of_size = 2131231398;


        public static final int ok = 2131231149;
        public static final int str_prompt = 2131231436;
        public static final int str_content = 2131231380;
        public static final int none_tip_exception_message = 2131231147;
        public static final int token_invalid_exception_message = 2131231460;
        public static final int load_more_error = 2131231095;
    }

    public static final class style {
        public static final int AlertDialogStyle = 2131296399;
        public static final int CardView = 2131296394;
        public static final int CardView_Dark = 2131296454;
        public static final int CardView_Light = 2131296455;
        public static final int GridPasswordView_TextView = 2131296458;
        public static final int ProgressHUD = 2131296475;

        public static final int CustomProgressStyle_31dip = 2131296456;
        public static final int Base_CardView = 2131296409;

        public static final int com_facebook_auth_dialog = 2131296627;
        public static final int com_facebook_button = 2131296628;
        public static final int com_facebook_button_like = 2131296629;
        public static final int com_facebook_button_send = 2131296630;
        public static final int com_facebook_button_share = 2131296631;
        public static final int com_facebook_loginview_default_style = 2131296632;
        public static final int com_facebook_loginview_silver_style = 2131296633;
        public static final int MessengerButton = 2131296460;
        public static final int MessengerButton_Blue = 2131296461;
        public static final int MessengerButton_Blue_Large = 2131296462;
        public static final int MessengerButton_Blue_Small = 2131296463;
        public static final int MessengerButton_White = 2131296464;
        public static final int MessengerButton_White_Large = 2131296465;
        public static final int MessengerButton_White_Small = 2131296466;
        public static final int MessengerButtonText = 2131296467;
        public static final int MessengerButtonText_Blue = 2131296468;
        public static final int MessengerButtonText_Blue_Large = 2131296469;
        public static final int MessengerButtonText_Blue_Small = 2131296470;
        public static final int MessengerButtonText_White = 2131296471;
        public static final int MessengerButtonText_White_Large = 2131296472;
        public static final int MessengerButtonText_White_Small = 2131296473;


        public static final int shadow_text_style = 2131296707;
        public static final int title = 2131296717;
        public static final int title_style = 2131296718;
        public static final int tooltip_bubble_text = 2131296719;

    }

    public static final class mipmap {
        public static final int back_arrow = 2130903049;
        public static final int ic_pop_for_mask = 2130903188;
        public static final int ic_pop_toast = 2130903189;
        public static final int loading_01 = 2130903336;
        public static final int loading_02 = 2130903337;
        public static final int loading_03 = 2130903338;
        public static final int loading_04 = 2130903339;
        public static final int loading_05 = 2130903340;
        public static final int loading_06 = 2130903341;
        public static final int loading_07 = 2130903342;
        public static final int loading_08 = 2130903343;
        public static final int loading_09 = 2130903344;
        public static final int loading_10 = 2130903345;
        public static final int loading_11 = 2130903346;
        public static final int loading_12 = 2130903347;
        public static final int photo_gallery_down_arrow = 2130903382;
        public static final int release_video_play_delete = 2130903423;
    }

    public static final class styleable {
        public static final int[] CardView = {
                16843071,
                16843072,
                2130772127,
                2130772128,
                2130772129,
                2130772130,
                2130772131,
                2130772132,
                2130772133,
                2130772134,
                2130772135,
                2130772136,
                2130772137,
        };
        public static final int[] CircleImageView = {
                2130772147,
                2130772148,
                2130772149,
                2130772150,
                2130772151,
                2130772152,
                2130772153,
        };
        public static final int[] CircularProgress = {
                2130772156
        };
        public static final int CircularProgress_borderWidth = 0;
        public static final int[] CommonTitleBar = {
                2130772163,
                2130772164,
                2130772165,
        };
        public static final int CommonTitleBar_commondefault_title = 0;
        public static final int CommonTitleBar_commontype = 2;
        public static final int CommonTitleBar_is_commonshow_back = 1;
        public static final int CardView_android_minHeight = 1;
        public static final int CardView_android_minWidth = 0;
        public static final int CardView_cardBackgroundColor = 2;
        public static final int CardView_cardCornerRadius = 3;
        public static final int CardView_cardElevation = 4;
        public static final int CardView_cardMaxElevation = 5;
        public static final int CardView_cardPreventCornerOverlap = 7;
        public static final int CardView_cardUseCompatPadding = 6;
        public static final int CardView_contentPadding = 8;
        public static final int CardView_contentPaddingBottom = 12;
        public static final int CardView_contentPaddingLeft = 9;
        public static final int CardView_contentPaddingRight = 10;
        public static final int CardView_contentPaddingTop = 11;
        public static final int CircleImageView_civ_border_color = 1;
        public static final int CircleImageView_civ_border_overlay = 2;
        public static final int CircleImageView_civ_border_width = 0;
        public static final int CircleImageView_civ_fill_color = 3;
        public static final int[] ExpandableTextView = {
                2130772176,
                2130772177,
                2130772178,
                2130772179,
                2130772180,
        };
        public static final int ExpandableTextView_animAlphaStart = 2;
        public static final int ExpandableTextView_animDuration = 1;
        public static final int ExpandableTextView_collapseDrawable = 4;
        public static final int ExpandableTextView_expandDrawable = 3;
        public static final int ExpandableTextView_maxCollapsedLines = 0;
        public static final int[] FlowLayout = {
                16842927, 16842948, 2130772185, 2130772186, 2130772187};
        public static final int FlowLayout_android_gravity = 0;
        public static final int FlowLayout_android_orientation = 1;
        public static final int[] FlowLayout_LayoutParams = {
                16842931,
                2130772188,
                2130772189
        };
        public static final int FlowLayout_layoutDirection = 2;
        public static final int FlowLayout_debugDraw = 3;
        public static final int FlowLayout_weightDefault = 4;
        public static final int FlowLayout_LayoutParams_android_layout_gravity = 0;
        public static final int FlowLayout_LayoutParams_layout_newLine = 1;
        public static final int FlowLayout_LayoutParams_layout_weight = 2;

        public static final int[] GenericDraweeView = {
                2130772191,
                2130772192,
                2130772193,
                2130772194,
                2130772195,
                2130772196,
                2130772197,
                2130772198,
                2130772199,
                2130772200,
                2130772201,
                2130772202,
                2130772203,
                2130772204,
                2130772205,
                2130772206,
                2130772207,
                2130772208,
                2130772209,
                2130772210,
                2130772211,
                2130772212,
                2130772213,
                2130772214,
                2130772215
        };
        public static final int GenericDraweeView_actualImageScaleType = 11;
        public static final int GenericDraweeView_backgroundImage = 12;
        public static final int GenericDraweeView_fadeDuration = 0;
        public static final int GenericDraweeView_failureImage = 6;
        public static final int GenericDraweeView_failureImageScaleType = 7;
        public static final int GenericDraweeView_overlayImage = 13;
        public static final int GenericDraweeView_placeholderImage = 2;
        public static final int GenericDraweeView_placeholderImageScaleType = 3;
        public static final int GenericDraweeView_pressedStateOverlayImage = 14;
        public static final int GenericDraweeView_progressBarAutoRotateInterval = 10;
        public static final int GenericDraweeView_progressBarImage = 8;
        public static final int GenericDraweeView_progressBarImageScaleType = 9;
        public static final int GenericDraweeView_retryImage = 4;
        public static final int GenericDraweeView_retryImageScaleType = 5;
        public static final int GenericDraweeView_roundAsCircle = 15;
        public static final int GenericDraweeView_roundBottomLeft = 20;
        public static final int GenericDraweeView_roundBottomRight = 19;
        public static final int GenericDraweeView_roundTopLeft = 17;
        public static final int GenericDraweeView_roundTopRight = 18;
        public static final int GenericDraweeView_roundWithOverlayColor = 21;
        public static final int GenericDraweeView_roundedCornerRadius = 16;
        public static final int GenericDraweeView_roundingBorderColor = 23;
        public static final int GenericDraweeView_roundingBorderPadding = 24;
        public static final int GenericDraweeView_roundingBorderWidth = 22;
        public static final int GenericDraweeView_viewAspectRatio = 1;
        public static final int[] RoundedImageView = {
                16843037,
                2130772253,
                2130772254,
                2130772255,
                2130772256,
                2130772257,
                2130772258,
                2130772259,
                2130772260,
                2130772261,
                2130772262,
                2130772263,
                2130772264
        };
        public static final int RoundedImageView_android_scaleType = 0;
        public static final int RoundedImageView_riv_border_color = 7;
        public static final int RoundedImageView_riv_border_width = 6;
        public static final int RoundedImageView_riv_corner_radius = 1;
        public static final int RoundedImageView_riv_corner_radius_bottom_left = 4;
        public static final int RoundedImageView_riv_corner_radius_bottom_right = 5;
        public static final int RoundedImageView_riv_corner_radius_top_left = 2;
        public static final int RoundedImageView_riv_corner_radius_top_right = 3;
        public static final int RoundedImageView_riv_mutate_background = 8;
        public static final int RoundedImageView_riv_oval = 9;
        public static final int RoundedImageView_riv_tile_mode = 10;
        public static final int RoundedImageView_riv_tile_mode_x = 11;
        public static final int RoundedImageView_riv_tile_mode_y = 12;

        public static final int[] com_facebook_like_view = {
                2130772314,
                2130772315,
                2130772316,
                2130772317,
                2130772318,
                2130772319
        };
        public static final int com_facebook_like_view_com_facebook_auxiliary_view_position = 4;
        public static final int com_facebook_like_view_com_facebook_foreground_color = 0;
        public static final int com_facebook_like_view_com_facebook_horizontal_alignment = 5;
        public static final int com_facebook_like_view_com_facebook_object_id = 1;
        public static final int com_facebook_like_view_com_facebook_object_type = 2;
        public static final int com_facebook_like_view_com_facebook_style = 3;
        public static final int[] com_facebook_login_view = {
                2130772320,
                2130772321,
                2130772322,
                2130772323
        };
        public static final int com_facebook_login_view_com_facebook_confirm_logout = 0;
        public static final int com_facebook_login_view_com_facebook_login_text = 1;
        public static final int com_facebook_login_view_com_facebook_logout_text = 2;
        public static final int com_facebook_login_view_com_facebook_tooltip_mode = 3;
        public static final int[] com_facebook_profile_picture_view = {
                2130772324,
                2130772325
        };
        public static final int com_facebook_profile_picture_view_com_facebook_is_cropped = 1;


        public static final int com_facebook_profile_picture_view_com_facebook_preset_size = 0;
        public static final int[] roundedimageview = {
                16843037,
                2130772327,
                2130772328,
                2130772329
        };
        public static final int roundedimageview_android_scaleType = 0;
        public static final int roundedimageview_border_inside_color = 3;
        public static final int roundedimageview_border_outside_color = 2;
        public static final int roundedimageview_border_thickness = 1;
        public static final int[] subjective_question = {
                2130772330,
                2130772331
        };
        public static final int subjective_question_maxNumStar = 0;
        public static final int subjective_question_selectNumStar = 1;

        public static final int[] wheelview = {
                2130772333,
                2130772334,
                2130772335,
                2130772336,
                2130772337
        };
        public static final int wheelview_dividerColor = 4;
        public static final int wheelview_gravity = 0;
        public static final int wheelview_textColorCenter = 3;
        public static final int wheelview_textColorOut = 2;
        public static final int wheelview_textSize = 1;
    }
}
