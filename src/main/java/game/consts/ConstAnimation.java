/*
 * Supplies fixed int keys for image and animation resources, grouped by screen, plus two
 * campaign-screen tables that other classes index: a String table of resource names and a short
 * table of four-number entries. No method runs here. Callers use a key or a table position
 * directly, so each resource's identity lives only in the number assigned to it. Declaration order
 * does not always follow numeric order. In several families a key differs from a related key by a
 * fixed step, for instance 8 between a hero's face, its second key and its third key, and that
 * step holds only while each run stays contiguous and in the same order. The two tables have
 * sixteen rows each, and the inner lengths of each row in one line up with the matching row in the
 * other.
 */
package game.consts;

/**
 * Holds int constants, one per animation or image resource, and the campaign screen's tables.
 * Fields in an interface are implicitly public, static and final. Each int here is a compile-time
 * constant: the compiler copies the value into every class that uses it, so after changing a
 * number, recompile all users or they keep the old value. Values 0 through 412 are all assigned,
 * and 412 is the highest.
 */
public interface ConstAnimation extends ConstResourceTable {
	/**
	 * The opening run fills 0 through 15 with no gaps. Each key is a position, not a count, so 0
	 * is a real key here, and code that read 0 as meaning no resource would collide with this one.
	 */
	public final static int index_zyd_line = 0;
	public final static int index_zyd_bg = 1;
	public final static int index_zyd_asksound = 2;
	public final static int index_zyd_cplogo = 3;
	public final static int index_zyd_logo = 4;
	public final static int index_zyd_logoM0 = 5;
	public final static int index_zyd_logoM1 = 6;
	public final static int index_zyd_logoM = 7;
	public final static int index_zyd_splogo = 8;
	public final static int index_zyd_star1 = 9;
	public final static int index_zyd_str = 10;
	public final static int index_zyd_gameLogo = 11;
	public final static int index_zyd_exitGame = 12;
	public final static int index_zyd_exitYN = 13;
	public final static int index_zyd_moreGame = 14;
	public final static int index_zyd_exitConfirm = 15;

	public final static int index_sina_icon = 16;
	public final static int index_renren_icon = 17;
	public final static int index_facebook_icon = 18;
	public final static int index_achievement_back = 19;
	public final static int index_store_enter = 20;// 商店入口按钮
	public final static int index_country_bg = 21;
	public final static int index_country_title_word = 22;// 三国志
	public final static int index_country_word = 23;// 点击进入

	/**
	 * The two background keys sit side by side, so bg n is 24 + n for n of 0 or 1.
	 */
	public final static int index_bag_bg0 = 24;// ---活动一
	public final static int index_bag_bg1 = 25;

	// 挂机生存的头像.下面的是Frame部分
	public final static int index_bag_hero_guanyu_face = 26;
	/**
	 * The eight face keys run from 26 to 33 in a fixed hero order, and the runs from 34 to 41 and
	 * from 42 to 49 repeat that same order. Each hero's three keys are therefore 8 apart, for
	 * example guanyu 26, 34, 42 and zhangjiao 33, 41, 49. Inserting or reordering a key in one run
	 * alone would break that step.
	 */
	public final static int index_bag_hero_xiahoudun_face = 27;
	public final static int index_bag_hero_ganning_face = 28;
	public final static int index_bag_hero_caocao_face = 29;
	public final static int index_bag_hero_sunquan_face = 30;
	public final static int index_bag_hero_liubei_face = 31;
	public final static int index_bag_hero_menghuo_face = 32;
	public final static int index_bag_hero_zhangjiao_face = 33;

	/**
	 * This is the second of the three eight-hero runs: each key is its hero's face key plus 8, so
	 * xiahoudun's face key 27 becomes 35 here.
	 */
	public final static int index_bag_hero_guanyu_ = 34;
	public final static int index_bag_hero_xiahoudun_ = 35;
	public final static int index_bag_hero_ganning_ = 36;
	public final static int index_bag_hero_caocao_ = 37;
	public final static int index_bag_hero_sunquan_ = 38;
	public final static int index_bag_hero_liubei_ = 39;
	public final static int index_bag_hero_menghuo_ = 40;
	public final static int index_bag_hero_zhangjiao_ = 41;

	/**
	 * This is the third run: each key is the face key plus 16, so zhangjiao's 33 becomes 49. The
	 * run ends at 49, and the next key takes 50.
	 */
	public final static int index_bag_hero_guanyu = 42;
	public final static int index_bag_hero_xiahoudun = 43;
	public final static int index_bag_hero_ganning = 44;
	public final static int index_bag_hero_caocao = 45;
	public final static int index_bag_hero_sunquan = 46;
	public final static int index_bag_hero_liubei = 47;
	public final static int index_bag_hero_menghuo = 48;
	public final static int index_bag_hero_zhangjiao = 49;

	// 选中举强的frame
	public final static int index_bag_choose_kuang = 50;
	public final static int index_bag_table = 51;
	public final static int index_bag_informaiton = 52;
	/**
	 * Name keys exist only for the first three heroes of the face order. For these three, the name
	 * key is the face key plus 27 (guanyu 26 → 53, ganning 28 → 55), and no name key follows for
	 * the other five heroes.
	 */
	public final static int index_bag_hero_guanyu_name = 53;
	public final static int index_bag_hero_xiahoudun_name = 54;
	public final static int index_bag_hero_ganning_name = 55;
	public final static int index_bag_openbag_back = 56;// 开包界面的返回按钮
	public final static int index_bag_openbag_word = 57;// 开包界面的文字,开包吧勇士
	public final static int index_bag_s_startgame_back = 58;// 开始游戏返回按钮
	public final static int index_bag_w_startgame_back = 59;// 开始游戏返回按钮
	public final static int index_campaign_choose_hero_word = 60;// 选择俺的勇士

	// ----活动二
	public final static int index_achievement_xiapi = 61;
	/**
	 * The seven achievements here take 61 to 67, their frames take 68 to 74 and their descriptions
	 * take 75 to 81, all in the same order. An achievement's frame key is therefore its key plus 7
	 * and its description key its key plus 14, for example xiapi 61, 68, 75 and hongyan 67, 74,
	 * 81.
	 */
	public final static int index_achievement_chibi = 62;
	public final static int index_achievement_cigar = 63;
	public final static int index_achievement_maiba = 64;
	public final static int index_achievement_qianli = 65;
	public final static int index_achievement_doukou = 66;
	public final static int index_achievement_hongyan = 67;

	// 成就Frame
	public final static int index_achievement_xiapi_frame = 68;
	public final static int index_achievement_chibi_frame = 69;
	public final static int index_achievement_cigar_frame = 70;
	public final static int index_achievement_maiba_frame = 71;
	public final static int index_achievement_qianli_frame = 72;
	public final static int index_achievement_doukou_frame = 73;
	public final static int index_achievement_hongyan_frame = 74;

	// 成就描述
	public final static int index_achievement_desc_xiapi = 75;
	public final static int index_achievement_desc_chibi = 76;
	public final static int index_achievement_desc_cigar = 77;
	public final static int index_achievement_desc_maiba = 78;
	public final static int index_achievement_desc_qianli = 79;
	public final static int index_achievement_desc_doukou = 80;
	public final static int index_achievement_desc_hongyan = 81;// 7个成就的字符描述

	/**
	 * The second set has six achievements, keyed 82 to 87. Their frames are 88 to 93 and their
	 * descriptions 94 to 99, so the steps here are 6 and 12, not the 7 and 14 of the first set.
	 * For example, jinyi is 82, 88, 94 and daqi is 87, 93, 99.
	 */
	public final static int index_achievement_jinyi = 82;
	public final static int index_achievement_chulian = 83;
	public final static int index_achievement_beicui = 84;
	public final static int index_achievement_laoda = 85;
	public final static int index_achievement_nianshao = 86;
	public final static int index_achievement_daqi = 87;
	/**
	 * This key is declared ahead of the frame keys but numbered after them. Only the assigned
	 * value matters, not where the line sits.
	 */
	public final static int index_achievement_desc_jinyi = 94;

	public final static int index_achievement_jinyi_frame = 88;
	public final static int index_achievement_chulian_frame = 89;
	public final static int index_achievement_beicui_frame = 90;
	public final static int index_achievement_laoda_frame = 91;
	public final static int index_achievement_nianshao_frame = 92;
	public final static int index_achievement_daqi_frame = 93;

	/**
	 * The descriptions resume at 95 and run to 99, so for this set the description key is the
	 * achievement key plus 12 (chulian 83 → 95).
	 */
	public final static int index_achievement_desc_chulian = 95;// 成就描述
	public final static int index_achievement_desc_beicui = 96;// 成就描述
	public final static int index_achievement_desc_laoda = 97;
	public final static int index_achievement_desc_nianshao = 98;
	public final static int index_achievement_desc_daqi = 99;

	/**
	 * 100 follows directly on 99, so the second achievement set ends exactly where the bag and
	 * secret keys begin, with no spare number between them.
	 */
	public final static int index_bag_hero_lv = 100;// 每个勇士左上角的等级
	public final static int index_achievement_arrow = 101;// 成就列表上的箭头提示
	public final static int index_secret_box = 102;
	public final static int index_secret_bg = 103;
	public final static int index_secret_hero_bg = 104;// ---秘密副本，背景的资源
	public final static int index_secret_boli1 = 105;
	public final static int index_secret_boli2 = 106;
	public final static int index_secret_anniu = 107;
	public final static int index_secret_diaoluo1 = 108;
	public final static int index_secret_diaoluo2 = 109;
	public final static int index_secret_jiantou = 110;// 查看属性的箭头
	public final static int index_secret_tiaodong = 111;// 进入界面的挑动按钮
	public final static int index_clew = 112;

	// ----游戏主界面
	public final static int index_tower_venom = 113;
	public final static int index_skill_baonu = 114;
	/**
	 * Only levels 2 and 3 have keys in this pair, so for these two alone level n maps to 113 + n
	 * (2 → 115, 3 → 116).
	 */
	public final static int index_toushi_level2 = 115;// 投石车图2
	public final static int index_toushi_level3 = 116;// 投石车图3

	public final static int index_gameresult_bg = 117;
	public final static int index_gameresult_blood = 118;
	public final static int index_gameresult_battle = 119;
	public final static int index_gameresult_battle_lose = 120;// ----游戏结算界面
	public final static int index_gameresult_jiesuan_bg = 121;
	public final static int index_gameresult_jiesuan_free_bg = 122;
	public final static int index_gameresult_jiesuan_1num = 123;
	public final static int index_gameresult_jiesuan_2num = 124;// ----游戏结算
	public final static int index_gameresult_gamestrike_word = 125;// ----游戏继续按钮文字
	public final static int index_gameresult_strike_button = 126;// 冲！主城结算
	public final static int index_gameresult_strike_red_button = 127;// 冲！主城结算

	public final static int index_mainMenu_background = 128;
	public final static int index_mainMenu_background_part2 = 129;
	public final static int index_mainMenu_tap_to_start = 130;// 主菜单的第2个文字
	public final static int index_mainMenu_word_tw = 131;// 主菜单的第一个文字
	public final static int index_mainMenu_select_bar = 132;// --- 主菜单2个选择菜单

	public final static int index_setting_background = 133;
	public final static int index_setting_black_bar = 134;
	public final static int index_setting_title_background = 135;
	public final static int index_setting_word = 136;
	public final static int index_setting_item_big_bars = 137;
	public final static int index_setting_item_small_bars = 138;
	public final static int index_setting_back = 139;

	public final static int index_setting_machine_right = 140;
	public final static int index_setting_machine_left = 141;
	public final static int index_setting_machine_disks = 142;
	public final static int index_setting_machine_volumn = 143;// 设置主界面的录音机及唱片+1
	public final static int index_setting_arrow = 144;

	public final static int index_desc_aboutInfo = 145;
	public final static int index_desc_aboutUs = 146;
	public final static int index_desc_enemy = 147;
	public final static int index_desc_hero = 148;
	
	public final static int index_desc_tower = 149;

	/**
	 * The three skill description keys give skill n as 149 + n for n from 1 to 3, starting right
	 * after index_desc_tower at 149.
	 */
	public final static int index_desc_skill_1 = 150;
	public final static int index_desc_skill_2 = 151;
	public final static int index_desc_skill_3 = 152;
	public final static int index_desc_param = 153;
	public final static int index_desc_page_desc_tw = 154;
	public final static int index_desc_page_arrow = 155;
	public final static int index_desc_page_dot = 156;
	public final static int index_desc_word_tips_skill = 157;
	public final static int index_desc_word_tips_param = 158;// 描述界面下面的4个按钮

	public final static int index_setting_word_tip = 159;
	public final static int index_setting_image_tip = 160;// 设置，描述，关于，区域Top的装饰

	public final static int index_store_black_shade = 161;
	public final static int index_store_item_name = 162;
	public final static int index_store_icons = 163;
	public final static int index_store_hp_icon = 164;
	public final static int index_store_word_tip = 165;
	/**
	 * The four page keys follow one another, so page n is 165 + n for n from 1 to 4 (page 4 →
	 * 169).
	 */
	public final static int index_store_page1 = 166;// ----商店界面
	public final static int index_store_page2 = 167;
	public final static int index_store_page3 = 168;
	public final static int index_store_page4 = 169;// ----商店主界面，下面翻页的按钮
	public final static int index_store_exchange = 170;
	public final static int index_store_hp_tips_word = 171;// ----界面中间兑换，荣誉值字样
	public final static int index_store_honor_point_unit_k = 172;// ----界面中间
																	// 1K的荣誉值单位
	public final static int index_store_open_bag = 173;

	public final static int index_stoer_by_honor_point = 174;
	public final static int index_store_by_effect = 175;
	public final static int index_store_msg_background = 176;
	public final static int index_store_confirm_by = 177;
	public final static int index_store_yes_no = 178;
	public final static int index_store_by_success = 179;
	public final static int index_store_cash_exchage = 180;
	public final static int index_store_item_name_bracket = 181;
	public final static int index_setting_new_style_word = 182;// ----设置界面的新风霜
	public final static int index_bag_empty = 183;// ----剩余背包空位

	public final static int index_bag_current_item = 184;// ----当前的道具
	public final static int index_bag_attr_desc = 185;// ----卸下一个，换上一个武器
	public final static int index_bag_frame_for_focus_item = 186;
	public final static int index_bag_back_Frame = 187;
	public final static int index_bag_enter_store = 188;// ----活动界面
	public final static int index_bag_percent_symbol = 189;
	public final static int index_bag_plus_symbol = 190;
	public final static int index_bag_minus_symbol = 191;// 3个符号

	public final static int index_bag_item_desc = 192;
	public final static int index_bag_item_usage = 193;// 道具的说明
	public final static int index_bag_head_up_bg = 194;
	public final static int index_bag_head_right_bg = 195;// 活动二的背景
	public final static int index_bag_store_button_frame = 196;

	public final static int index_campaign_start_game = 197;// ----选择活动界面
	public final static int index_campaign_campaign_background = 198;
	public final static int index_campaign_hign_honor_point = 199;
	public final static int index_campaign_honor_point_unit = 200;// ----活动界面，显示无双荣誉
	public final static int index_campaign_campaign_select = 201;// 无双离区
	public final static int index_campaign_campaign_mode_background = 202;
	public final static int index_campaign_campaign_mode = 203;// ----世界五中的活动国家

	/**
	 * The four level words take 204 to 207, so word n is 204 + n for n from 0 to 3.
	 */
	public final static int index_level_word_00 = 204;// 与卷轴相关，山东，京城，渔阳，洛阳
	public final static int index_level_word_01 = 205;
	public final static int index_level_word_02 = 206;
	public final static int index_level_word_03 = 207;
	public final static int index_level_background = 208;
	public final static int index_level_skip = 209;
	public final static int index_level_campaign_name = 210;// 与开场剧情相关地图

	public final static int index_lan_menu_background = 211;
	public final static int index_lan_menu_word = 212;// ----兰登菜单
	/**
	 * cashTrade_n is 213 + n for n from 0 to 2. The word key then takes 216.
	 */
	public final static int index_cashTrade_0 = 213;
	public final static int index_cashTrade_1 = 214;
	public final static int index_cashTrade_2 = 215;
	public final static int index_cashTrade_by_word = 216;// 现金交易相关
	public final static int index_mainmenu_confirm_new_game = 217;// ----主菜单选新游戏
																	// 是,否
	public final static int index_mainmenu_box_shade = 218;
	/**
	 * The two lesson keys give lesson n as 218 + n for n of 1 or 2.
	 */
	public final static int index_lesson_lesson_1 = 219;
	public final static int index_lesson_lesson_2 = 220;// ----教程场景的文字
	public final static int index_boss_MengHuo_anim = 221;
	public final static int index_boss_MengHuo_name = 222;
	public final static int index_victory_slide_in_bar = 223;
	public final static int index_victory_slide_in_word = 224;
	public final static int index_victory_blood = 225;

	/**
	 * Values skip from index_victory_blood at 225 to 229 here. The three numbers between them are
	 * declared further down, so the run is complete but out of declaration order.
	 */
	public final static int index_victory_perfect = 229;// perfect
	public final static int index_victory_score_tag = 230;
	public final static int index_victory_ok = 231;
	public final static int index_victory_ok_selected = 232;// 活动结束界面相关

	/**
	 * These three fill 226, 227 and 228, the numbers left between 225 and 229 above. With them,
	 * every value from 223 through 232 is taken.
	 */
	public final static int index_account_campaign = 226;
	public final static int index_account_free = 227;
	public final static int index_victory_firework = 228;// 活动结束界面相关

	/**
	 * This key shares the value 14 with index_zyd_moreGame. Fourteen is also the position of the
	 * row in campaign_res_list whose three names end in difficulty_bar, and of the 0e row in
	 * campaign_matrix_list.
	 */
	public final static int index_difficulty_bar = 14;
	/**
	 * The other difficulty keys resume the main numbering at 233, one past
	 * index_victory_ok_selected at 232, and run without gaps to 237.
	 */
	public final static int index_difficulty_frame = 233;
	public final static int index_difficulty_rabbit = 234;
	public final static int index_difficulty_easy = 235;
	public final static int index_difficulty_normal = 236;
	public final static int index_difficulty_hell = 237;// ----游戏难度相关

	/**
	 * These three background keys follow the hero order guanyu, xiahoudun, ganning. The name keys
	 * at 53 to 55 and the three entries of the last row of campaign_res_list use that same order.
	 */
	public final static int index_achievement_guanyu_background = 238;
	public final static int index_achievement_xiahoudun_background = 239;
	public final static int index_achievement_ganning_background = 240;
	public final static int index_achievement_underwear = 241;// ----勇士属性
																// 底图
	public final static int index_achievement_rigid = 242;
	/**
	 * The eleven achievement keys in this group run from rigid at 242 to ready_horse at 252, in an
	 * order that the frame keys further down follow only in part.
	 */
	public final static int index_achievement_survival = 243;
	public final static int index_achievement_7 = 244;
	public final static int index_achievement_crazy = 245;
	public final static int index_achievement_god = 246;
	public final static int index_achievement_ready = 247;
	public final static int index_achievement_first = 248;
	public final static int index_achievement_master = 249;
	public final static int index_achievement_hundred_tiger = 250;
	public final static int index_achievement_hundred_man = 251;
	public final static int index_achievement_ready_horse = 252;
	/**
	 * The frame keys run from 253 to 263, but horse_frame sits at 259 between ready and first. For
	 * the first six achievements the frame key is the achievement key plus 11 (rigid 242 → 253,
	 * ready 247 → 258). First, master and the two hundred keys step by 12 (first 248 → 260,
	 * hundred_man 251 → 263), and ready_horse at 252 maps to 259, a step of 7.
	 */
	public final static int index_achievement_rigid_frame = 253;
	public final static int index_achievement_survival_frame = 254;
	public final static int index_achievement_7_frame = 255;
	public final static int index_achievement_crazy_frame = 256;
	public final static int index_achivement_god_frame = 257;
	public final static int index_achivement_ready_frame = 258;
	public final static int index_achievement_horse_frame = 259;
	public final static int index_achievement_first_frame = 260;
	public final static int index_achievement_master_frame = 261;
	public final static int index_achievement_hundred_tiger_frame = 262;
	public final static int index_achievement_hundred_man_frame = 263;// ----活动勇士
																		// 属性
																		// 内容
	public final static int index_achievement_man_1 = 264;
	public final static int index_achievement_man_2 = 265;// ----活动勇士
															// 属性
															// 内容
	public final static int index_achievement_desc_rigid = 266;
	/**
	 * There are nine description keys for the eleven achievements. For the eight from rigid to
	 * master, the description key is the achievement key plus 24 (rigid 242 → 266, master 249 →
	 * 273). A single hundred description at 274 ends the run, and ready_horse has none.
	 */
	public final static int index_achievement_desc_survival = 267;
	public final static int index_achievement_desc_7 = 268;
	public final static int index_achievement_desc_crazy = 269;
	public final static int index_achievement_desc_god = 270;
	public final static int index_achievement_desc_ready = 271;
	public final static int index_achievement_desc_first = 272;
	public final static int index_achievement_desc_master = 273;
	public final static int index_achievement_desc_hundred = 274;// ----活动勇士
																	// 属性
																	// 内容

	public final static int index_ahievement_grid_frame = 275;
	public final static int index_ahievement_grid_color = 276;// ----属性界面
																// 属性提升
																// 的框
	public final static int index_menu_openFeintIcon = 277;

	// ----漫画（7幅）,相关资源
	public final static int index_caricature_1 = 278;
	/**
	 * With caricature_1 at 278, picture n is 277 + n, ending at 284 for n = 7.
	 */
	public final static int index_caricature_2 = 279;
	public final static int index_caricature_3 = 280;
	public final static int index_caricature_4 = 281;
	public final static int index_caricature_5 = 282;
	public final static int index_caricature_6 = 283;
	public final static int index_caricature_7 = 284;
	/**
	 * The four arrows pair their colours in mirrored order: right green 285, right red 286, left
	 * red 287, left green 288. The left and right keys of one colour are therefore 3 apart for
	 * green and 1 apart for red, not a fixed distance.
	 */
	public final static int index_caricature_arrow_right_green = 285;
	public final static int index_caricature_arrow_right_red = 286;// ----无双完毕
																	// 界面
																	// 前进
																	// 后退
																	// 重播
																	// 的框
	public final static int index_caricature_arrow_left_red = 287;
	public final static int index_caricature_arrow_left_green = 288;// ----无双完毕
																	// 界面
																	// 前进
																	// 后退
																	// 重播
																	// 的框

	public final static int index_ToBeContinued = 289;// ----To be
														// Continued字符
	public final static int index_KLLogo = 290;
	public final static int index_offical_1 = 291;
	public final static int index_offical_2 = 292;
	public final static int index_official_word = 293;
	public final static int index_official_frame = 294;
	public final static int index_official_close = 295;
	public final static int index_menu_openFeintIcon_mask = 296;
	/**
	 * 298 and 299 are declared ahead of 297, which appears just below as index_menu_buy_offical.
	 * Counting that line and 300 after it, every value from 290 through 300 is taken.
	 */
	public final static int index_gamesetting_free = 298;
	public final static int index_campaign_free_mask = 299;

	public final static int index_menu_buy_offical = 297;
	public final static int index_campaign_join_store = 300;// ----加入商店
															// shop_join商店

	public final static int index_shop_lengend_of_guanyu = 301;// ----商店兌換
																// shop_asale
	public final static int index_shop_duihuan = 302;// ----商店兌換

	public final static int index_game_pause_word = 303;// ----游戏暂停界面
														// paused_脚注
	public final static int index_gamesetting_word_background = 304;// ----
																	// paused_用設設定
	public final static int index_game_enemy_blood = 305;
	public final static int index_game_eighttrigrams = 306;

	/**
	 * The five tower icons 307 to 311 follow the order arrow, venom, demolisher, crossbow,
	 * drummer. The tower sprite runs further down use the same order, starting at 327, 333, 339,
	 * 345 and 351.
	 */
	public final static int index_tower_icon_arrow = 307;// ----游戏UI
															// TOWERS
	public final static int index_tower_icon_venom = 308;
	public final static int index_tower_icon_demolisher = 309;
	public final static int index_tower_icon_crossbow = 310;
	public final static int index_tower_icon_drummer = 311;
	public final static int index_tower_icon_frame = 312;
	public final static int index_tower_icon_lock = 313;

	public final static int index_skill_icons = 314;
	public final static int index_skill_ready_frame = 315;
	public final static int index_wrath_icon = 316;
	public final static int index_wrath_indicator = 317;// ----游戏UI SKILLS
														// SPARKLES FROM
														// BEHIND WRATH

	public final static int index_skill_blueprint = 318;
	public final static int index_skill_blueprint_icon = 319;
	public final static int index_venom_trajectory = 320;
	public final static int index_venom_effect_aura = 321;// ----游戏UI
															// SKILLS
	public final static int index_demolisher_trajectory = 322;
	public final static int index_demolisher_shade_trajectory = 323;
	/**
	 * Trajectory levels count from 0 here, so the key is 324 + level (level 2 → 326). The sprite
	 * runs below count levels from 1.
	 */
	public final static int index_crossbow_trajectory_level_0 = 324;
	public final static int index_crossbow_trajectory_level_1 = 325;
	public final static int index_crossbow_trajectory_level_2 = 326;
	/**
	 * Each tower in this layout has two keys per level, so arrow level L, frame f (0 or 1) is 327
	 * + 2(L − 1) + f. For example, level 3 frame 1 is 327 + 4 + 1 = 332. Each such tower therefore
	 * spans six keys.
	 */
	public final static int index_arrow_level_1_0 = 327;
	public final static int index_arrow_level_1_1 = 328;
	public final static int index_arrow_level_2_0 = 329;
	public final static int index_arrow_level_2_1 = 330;
	public final static int index_arrow_level_3_0 = 331;
	public final static int index_arrow_level_3_1 = 332;// ----游戏UI
														// TOWER
														// SPRITES
	public final static int index_venom_level_1_0 = 333;
	/**
	 * Venom uses the same two-per-level layout from 333: level L, frame f is 333 + 2(L − 1) + f,
	 * so level 2 frame 0 is 335.
	 */
	public final static int index_venom_level_1_1 = 334;
	public final static int index_venom_level_2_0 = 335;
	public final static int index_venom_level_2_1 = 336;
	public final static int index_venom_level_3_0 = 337;
	public final static int index_venom_level_3_1 = 338;

	/**
	 * Demolisher starts at 339 with the same layout: level 3 frame 1 is 339 + 4 + 1 = 344.
	 */
	public final static int index_demolisher_level_1_0 = 339;
	public final static int index_demolisher_level_1_1 = 340;
	public final static int index_demolisher_level_2_0 = 341;
	public final static int index_demolisher_level_2_1 = 342;
	public final static int index_demolisher_level_3_0 = 343;
	public final static int index_demolisher_level_3_1 = 344;// ----游戏UI
																// TOWER
																// SPRITES
	public final static int index_crossbow_level_1_0 = 345;
	/**
	 * Crossbow starts at 345: level L, frame f is 345 + 2(L − 1) + f, ending at 350 for level 3
	 * frame 1.
	 */
	public final static int index_crossbow_level_1_1 = 346;
	public final static int index_crossbow_level_2_0 = 347;
	public final static int index_crossbow_level_2_1 = 348;
	public final static int index_crossbow_level_3_0 = 349;
	public final static int index_crossbow_level_3_1 = 350;

	/**
	 * Unlike the four towers above, the drummer has one key per level, so level L is 350 + L
	 * (level 3 → 353).
	 */
	public final static int index_drummer_level_1 = 351;
	public final static int index_drummer_level_2 = 352;
	public final static int index_drummer_level_3 = 353;// ----游戏UI TOWER
														// SPRITES

	public final static int index_label_title_0 = 354;
	/**
	 * The three label titles give title n as 354 + n for n from 0 to 2.
	 */
	public final static int index_label_title_1 = 355;
	public final static int index_label_title_2 = 356;// ----游戏UI LABELS

	/**
	 * Only three base keys exist, and their order (arrow, crossbow, demolisher) differs from the
	 * icon order above. A base key cannot be found from an icon key by one fixed step.
	 */
	public final static int index_arrow_base = 357;
	public final static int index_crossbow_base = 358;
	public final static int index_demolisher_base = 359;// ----游戏UI TOWER
														// BASES

	public final static int index_blueprint_shade = 360;// ----游戏UI TOWER
														// BASES
	public final static int index_menuGT_normal = 361;
	public final static int index_menuGT_focus = 362;// ----游戏UI阴影、蓝底
													// ET
	// bg,-----MENU BACKGROUND
	// TOPS

	public final static int index_tower_operation_enable = 363;
	public final static int index_tower_operation_disable = 364;
	public final static int index_tower_level = 365;

	public final static int index_hero_aura = 366;

	public final static int index_effect_coin_anim = 367;// ----黄金图标
	public final static int index_effect_coin_plus = 368;// ----黄金图标

	public final static int index_wave_indicator = 369;// ----波数指示
	public final static int index_game_ground_fire = 370;// ----游戏地图

	public final static int index_wei_caricature_1 = 371;// ----魏国——漫画相关
	/**
	 * Separate wei and wu keys exist only for pictures 1, 4, 5 and 7. These eight keys do not line
	 * up with caricature_n by any offset: wei picture 4 is 372, while caricature_4 is 281.
	 */
	public final static int index_wei_caricature_4 = 372;// ----魏国——漫画相关
	public final static int index_wei_caricature_5 = 373;// ----魏国——漫画相关
	public final static int index_wei_caricature_7 = 374;// ----魏国——漫画相关
	public final static int index_wu_caricature_1 = 375;// ----吴国——漫画相关
	public final static int index_wu_caricature_4 = 376;// ----吴国——漫画相关
	public final static int index_wu_caricature_5 = 377;// ----吴国——漫画相关
	public final static int index_wu_caricature_7 = 378;// ----吴国——漫画相关

	public final static int index_skill_XiaHouDun_icon = 379;// ----随机技能ICON
	public final static int index_skill_XiaHou_BluePrint = 380;// ----随机技能ICON

	/**
	 * Loading character n, for n from 0 to 8, has its image key at 381 + 2n and its name key one
	 * higher. For n = 8 that gives 397 and 398, and the image key for that character is spelled
	 * with _img.
	 */
	public final static int index_loading_char_0_image = 381;// ----loading动画
	public final static int index_loading_char_0_name = 382;// ----loading动画
	public final static int index_loading_char_1_image = 383;// ----loading动画
	public final static int index_loading_char_1_name = 384;// ----loading动画
	public final static int index_loading_char_2_image = 385;// ----loading动画
	public final static int index_loading_char_2_name = 386;// ----loading动画
	public final static int index_loading_char_3_image = 387;// ----loading动画
	public final static int index_loading_char_3_name = 388;// ----loading动画
	public final static int index_loading_char_4_image = 389;// ----loading动画
	public final static int index_loading_char_4_name = 390;// ----loading动画
	public final static int index_loading_char_5_image = 391;// ----loading动画
	public final static int index_loading_char_5_name = 392;// ----loading动画
	public final static int index_loading_char_6_image = 393;// ----loading动画
	public final static int index_loading_char_6_name = 394;// ----loading动画
	public final static int index_loading_char_7_image = 395;// ----loading动画
	public final static int index_loading_char_7_name = 396;// ----loading动画
	public final static int index_loading_char_8_img = 397;// ----loading动画
	public final static int index_loading_char_8_name = 398;// ----loading动画

	/**
	 * Like the MengHuo pair at 221 and 222, this boss has an image key followed by a name key one
	 * higher.
	 */
	public final static int index_boss_SunQuan_image = 399;// ----boss动画img
	public final static int index_boss_SunQuan_name = 400;// ----boss动画字符

	// 技能动画
	public final static int index_slide_light = 401;// ----滑动时的光
	public final static int index_slide_aura = 402;// ----滑动时的旋转光

	public final static int index_feather_effect = 403;

	/**
	 * The six shade icons follow the face order from ganning through zhangjiao, so each shade key
	 * is that hero's face key plus 376 (ganning 28 → 404, zhangjiao 33 → 409). The two heroes
	 * before ganning in that order have no shade key here, and xiahoudun's skill icon sits apart
	 * at 379.
	 */
	public final static int index_skill_GanNing_shade_icon = 404;
	public final static int index_skill_CaoCao_shade_icon = 405;
	public final static int index_skill_SunQuan_shade_icon = 406;
	public final static int index_skill_LiuBei_shade_icon = 407;
	public final static int index_skill_MengHuo_shade_icon = 408;
	public final static int index_skill_ZhangJiao_shade_icon = 409;

	public final static int index_skill_fire_blade_icon = 410;
	public final static int index_skill_earth_quake = 411;
	public final static int index_skill_LiuBei_Jump_Indicator = 412;

    /**
     * The table has three levels: row, variant, then resource names. It holds sixteen rows,
     * labelled 0 to f in hex in the comments. In rows 0 to 14, the three variants differ only by
     * the prefix s_, w_ or wg_. Row 15 holds three legend words instead. Row 2 is the only row
     * with three names per variant, and every other variant holds one. Unlike the int keys, this
     * field is not a compile-time constant and is not copied into callers. Final fixes only the
     * reference, so assigning an element at run time would change the one shared array every
     * reader sees.
     */
    public static final String campaign_res_list[][][] = {
//0
        {
            {"s_Select-campaign_back"},
            {"w_Select-campaign_back"},
            {"wg_Select-campaign_back"}
        },
//1
        {
            {"s_Select-campaign_Bbox"},
            {"w_Select-campaign_Bbox"},
            {"wg_Select-campaign_Bbox"}
        },
//2
        {
            {"s_Select-campaign_Word_camCn1", "s_Select-campaign_Word_camCn2", "s_Select-campaign_Word_camEn"},
            {"w_Select-campaign_Word_camCn1", "w_Select-campaign_Word_camCn2", "w_Select-campaign_Word_camEn"},
            {"wg_Select-campaign_Word_camCn1", "wg_Select-campaign_Word_camCn2", "wg_Select-campaign_Word_camEn"}
        },
//3
        {
            {"s_thumbnail_01"},
            {"w_thumbnail_01"},
            {"wg_thumbnail_01"}
        },
//4
        {
            {"s_thumbnail_02"},
            {"w_thumbnail_02"},
            {"wg_thumbnail_02"}
        },
//5
        {
            {"s_thumbnail_03"},
            {"w_thumbnail_03"},
            {"wg_thumbnail_03"}
        },
//6
        {
            {"s_thumbnail_04"},
            {"w_thumbnail_04"},
            {"wg_thumbnail_04"}
        },
//7
        {
            {"s_thumbnail_05"},
            {"w_thumbnail_05"},
            {"wg_thumbnail_05"}
        },
//8
        {
            {"s_thumbnail_06"},
            {"w_thumbnail_06"},
            {"wg_thumbnail_06"}
        },
//9
        {
            {"s_thumbnail_07"},
            {"w_thumbnail_07"},
            {"wg_thumbnail_07"}
        },
//a
        {
            {"s_thumbnail_08"},
            {"w_thumbnail_08"},
            {"wg_thumbnail_08"}
        },
//b
        {
            {"s_Select-campaign_back_jia"},
            {"w_Select-campaign_back_jia"},
            {"wg_Select-campaign_back_jia"}
        },
//c
        {
            {"s_Select-campaign_clew"},
            {"w_Select-campaign_clew"},
            {"wg_Select-campaign_clew"}
        },
//d
        {
            {"s_guanyuzhuan"},
            {"w_guanyuzhuan"},
            {"wg_guanyuzhuan"}
        },
//e
        {
            {"s_difficulty_bar"},
            {"w_difficulty_bar"},
            {"wg_difficulty_bar"}
        },
//f
        {
            {"Lengend_of_guanyu_word"},
            {"Lengend_of_xiahoudun_word"},
            {"Lengend_of_ganning_word"}
        },
    };

    /**
     * The table has sixteen rows, matching campaign_res_list row for row. The second level holds
     * one list per name within a variant: three lists in row 2 (for the Cn1, Cn2 and En names) and
     * one elsewhere. One set of quadruples is therefore shared by all three variants of a row.
     * Within a list, the first two values repeat while the fourth steps by the second: 0 to 182 by
     * 14 in row 2, and by 32 in row 1 and 28 in row 14. In row 12 the third value steps by 23.
     * Rows 13 and 15 use multiples of 18 and 36 in a non-sequential order. The largest value, 480,
     * fits easily in a short.
     */
    public static final short campaign_matrix_list[][][][]
                                                   = {
                    /*00*/{{{480, 320, 0, 0}}},
                    /*01*/{{{262, 32, 0, 0}, {262, 32, 0, 32}}},
                    /*02*/{
                            {{66, 14, 0, 0}, {66, 14, 0, 14}, {66, 14, 0, 28}, {66, 14, 0, 42}, {66, 14, 0, 56}, {66, 14, 0, 70}, {66, 14, 0, 84}, {66, 14, 0, 98}, {66, 14, 0, 112}, {66, 14, 0, 126}, {66, 14, 0, 140}, {66, 14, 0, 154}, {66, 14, 0, 168}, {66, 14, 0, 182}},
                            {{66, 14, 0, 0}, {66, 14, 0, 14}, {66, 14, 0, 28}, {66, 14, 0, 42}, {66, 14, 0, 56}, {66, 14, 0, 70}, {66, 14, 0, 84}, {66, 14, 0, 98}, {66, 14, 0, 112}, {66, 14, 0, 126}, {66, 14, 0, 140}, {66, 14, 0, 154}, {66, 14, 0, 168}, {66, 14, 0, 182}},
                            {{148, 14, 0, 0}, {148, 14, 0, 14}, {148, 14, 0, 28}, {148, 14, 0, 42}, {148, 14, 0, 56}, {148, 14, 0, 70}, {148, 14, 0, 84}, {148, 14, 0, 98}, {148, 14, 0, 112}, {148, 14, 0, 126}, {148, 14, 0, 140}, {148, 14, 0, 154}, {148, 14, 0, 168}, {148, 14, 0, 182}}
                        },
                    /*03*/{{{259, 173, 0, 0}}},
                    /*04*/{{{259, 173, 0, 0}}},
                    /*05*/{{{259, 173, 0, 0}}},
                    /*06*/{{{259, 173, 0, 0}}},
                    /*07*/{{{259, 173, 0, 0}}},
                    /*08*/{{{259, 173, 0, 0}}},
                    /*09*/{{{259, 173, 0, 0}}},
                    /*0a*/{{{259, 173, 0, 0}}},
                    /*0b*/{{{198, 320, 0, 0}}},
                    /*0c*/{{{23, 34, 0, 0}, {23, 34, 23, 0}}},
                    /*0d*/{{{165, 18, 0, 36}, {165, 18, 0, 72}, {165, 18, 0, 0}, {165, 18, 0, 54}, {165, 18, 0, 90}, {165, 18, 0, 18}}},
                    /*0e*/{{{184, 28, 0, 0}, {184, 28, 0, 28}, {184, 28, 0, 56}}},
                    /*0f*/{{{260, 36, 0, 36}, {260, 36, 0, 72}, {260, 36, 0, 0}}},
    };

}
