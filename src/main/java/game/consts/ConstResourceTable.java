/*
 * Two tables indexed the same way: res_list gives each resource one image name, or one per
 * variant, and matrix_list gives each row's frames as {w, h, x, y} within that image, one array
 * per variant. matrix_list is not written out; buildMatrixList builds it when the interface
 * initializes, from a compact runs table whose row i must describe res_list row i. Adding,
 * removing or moving a resource therefore means changing both tables at the same index. As long as
 * res_list is at least as long as runs, a mismatch gives resources the wrong frames without any
 * error.
 */
package game.consts;

/* Resource Table Constant */

/**
 * The image names and frames of every animation or image resource, by its ConstAnimation index.
 * ConstAnimation extends this, so the tables are read as ConstAnimation.res_list and matrix_list.
 */
public interface ConstResourceTable {
	/**
	 * Each row's position in this outer array is its resource index, so inserting, deleting or
	 * reordering a row shifts every later index. That holds even for rows whose name already
	 * appears earlier. "ren0" has three rows, and "jiesuan_box", "jiesuan_box_free",
	 * "jiesuan_OK_1", "Select-Language_box", "hua_xunquan" and "ren8" each have two. Removing one
	 * of these as a duplicate still moves everything after it.
	 */
	public static final String res_list[][] = {{"line"},{"bg"},{"asksound"},{"cplogo"},{"logo"},/*5*/{"logoM0"},{"logoM1"},{"logoM"},{"splogo"},{"star1"}/*9*/
		,{"str"},{"gameLogo"},{"exitGame"},{"exitYN"},{"moreGame"},/*10-14*/
		{"exitConfirm"},{"sina_icon"},{"renren_icon"},{"facebook_icon"},{"achievement_back"},/*part2 15-19*/
		{"shop_EnterCn1","shop_EnterCn2","shop_EnterEn"},/*20*/
		{"country_Bg"},	{"country_Title_word"},	{"country_word_Cn1","country_word_Cn2","country_word_En"},/*23*/
		{"bag_bg0"},{"bag_bg1"},{"bag_guanyu_face"},/*26*/
		{"bag_xiahoudun_face"},{"bag_ganning_face"},{"bag_caocao_face"},/*29*/
		{"bag_sunquan_face"},{"bag_liubei_face"},{"bag_menghuo_face"},/*32*/
		{"bag_zhangjiao_face"},/*33*/
		{"bag_guanyu_nameCn1","bag_guanyu_nameCn2","bag_guanyu_nameEn"},/*36*/
		{"bag_xiahoudun_nameCn1","bag_xiahoudun_nameCn2","bag_xiahoudun_nameEn"},/*39*/
		{"bag_ganning_nameCn1","bag_ganning_nameCn2","bag_ganning_nameEn"},/*42*/
		{"bag_caocao_nameCn1","bag_caocao_nameCn2","bag_caocao_nameEn"},/*45*/
		{"bag_sunquan_nameCn1","bag_sunquan_nameCn2","bag_sunquan_nameEn"},/*48*/
		{"bag_liubei_nameCn1","bag_liubei_nameCn2","bag_liubei_nameEn"},/*51*/
		{"bag_menghuo_nameCn1","bag_menghuo_nameCn2","bag_menghuo_nameEn"},/*54*/
		{"bag_zhangjiao_nameCn1","bag_zhangjiao_nameCn2","bag_zhangjiao_nameEn"},/*57*/
		{"bag_guanyu"},/*58*/{"bag_xiahoudun"},/*59*/{"bag_ganning"},/*60*/{"bag_caocao"},/*61*/{"hua_xunquan"},/*62*/
		{"hua_liubei"},/*63*/{"ren0"},/*64*/{"ren8"},/*65*/
		{"bag_kuang"},/*66*/
		{"bag_table"},/*67*/{"bag_information"},/*68*/
		{"hero_guanyu_word_Cn1","hero_guanyu_word_Cn2","hero_guanyu_word_En"},/*71*/////////////////////////////////////////////part3
		{"hero_xiahoudun_word_Cn1","hero_xiahoudun_word_Cn2","hero_xiahoudun_word_En"},/*74*/
		{"hero_ganning_word_Cn1","hero_ganning_word_Cn2","hero_ganning_word_En"},/*77*/
		{"bag_openbag_back"},/*78*/
		{"bag_openbag_word"},/*79*/
		{"s_Select-campaign_Bbox"},//新英雄特效/*80*/
		{"w_Select-campaign_Bbox"},//背景/*81*/
		{"Word_CHero"},/*82*/
		{"achievement_xiapi"},//鱼,绿,剑/*83*/
		{"achievement_chibi"},//鸟,绿,剑/*84*/
		{"achievement_cigar"},//动物,绿,蛇矛/*85*/
		{"achievement_maiba"},//商人,绿,蛇矛/*86*/
		{"achievement_qianli"},//千里马,绿,青龙/*87*/
		{"achievement_doukou"},//头巾人,绿,青龙/*88*/
		{"achievement_hongyan"},//船,绿,戟/*89*/
		{"achievement_xiapi_frame"},//红色框,绿,剑/*90*/
		{"achievement_chibi_frame"},/*91*/
		{"achievement_cigar_frame"},/*92*/
		{"achievement_maiba_frame"},/*93*/
		{"achievement_qianli_frame"},/*94*/
		{"achievement_doukou_frame"},/*95*/
		{"achievement_hongyan_frame"},/*96*/
		{"achievement_desc_w_xiapi_Cn1","achievement_desc_w_xiapi_Cn2","achievement_desc_w_xiapi_En"},/*99*/
		{"achievement_desc_w_chibi_Cn1","achievement_desc_w_chibi_Cn2","achievement_desc_w_chibi_En"},/*102*/
		{"achievement_desc_w_cigar_Cn1","achievement_desc_w_cigar_Cn2","achievement_desc_w_cigar_En"},/*105*/
		{"achievement_desc_w_maiba_Cn1","achievement_desc_w_maiba_Cn2","achievement_desc_w_maiba_En"},/*108*/
		{"achievement_desc_w_qianli_Cn1","achievement_desc_w_qianli_Cn2","achievement_desc_w_qianli_En"},/*111*/
		{"achievement_desc_w_doukou_Cn1","achievement_desc_w_doukou_Cn2","achievement_desc_w_doukou_En"},/*114*/
		{"achievement_desc_w_hongyan_Cn1","achievement_desc_w_hongyan_Cn2","achievement_desc_w_hongyan_En"},/*117*/
		{"achievement_jinyi"},//金衣,蓝,青龙/*118*/
		{"achievement_chulian"},//初恋,蓝,龙雀/*119*/
		{"achievement_beicui"},//碧翠,蓝,方天戟/*120*/
		{"achievement_laoda"},//老大,蓝,铁矛/*121*/
		{"achievement_nianshao"},//年少,蓝,龙胆/*122*/
		{"achievement_daqi"},//大器,蓝,孔雀羽/*123*/
		{"achievement_jinyi_frame"},/*124*/
		{"achievement_chulian_frame"},/*125*/
		{"achievement_beicui_frame"},/*126*/
		{"achievement_laoda_frame"},/*127*/
		{"achievement_nianshao_frame"},/*128*/
		{"achievement_daqi_frame"},/*129*/
		{"achievement_desc_w_jinyi_Cn1","achievement_desc_w_jinyi_Cn2","achievement_desc_w_jinyi_En"},/*132*/
		{"achievement_desc_w_chulian_Cn1","achievement_desc_w_chulian_Cn2","achievement_desc_w_chulian_En"},/*135*/
		{"achievement_desc_w_beicui_Cn1","achievement_desc_w_beicui_Cn2","achievement_desc_w_beicui_En"},/*138*/
		{"achievement_desc_w_laoda_Cn1","achievement_desc_w_laoda_Cn2","achievement_desc_w_laoda_En"},/*141*/
		{"achievement_desc_w_nianshao_Cn1","achievement_desc_w_nianshao_Cn2","achievement_desc_w_nianshao_En"},/*144*/
		{"achievement_desc_w_daqi_Cn1","achievement_desc_w_daqi_Cn2","achievement_desc_w_daqi_En"},/*147*/
		{"hero_Lv"},/*148*/
		{"achievement_arrow"},/*149*/
		{"kaidan"},/*150*/
		{"di"},/*151*/
		{"niudan_cn1","niudan_cn2","niudan_en"},/*154*/
		{"boli1"},/*155*/
		{"boli2"},/*156*/
		{"anniu"},/*157*/
		{"diaoluo1"},/*158*/
		{"diaoluo2"},/*159*/
		{"jiantou"},/*160*/
		{"tiaodong"},/*161*/
		{"maidanok_Cn1","maidanok_Cn2","maidanok_En"},/*164*/
		{"duci_2"},/*165*/
		{"baonu"},/*166*/
		{"toushi2J"},/*167*/
		{"toushi3J"},/*168*/
		{"GameResult_bg"},//************************************************part4
		{"GameResult_blood"},//***********************************************
		{"battle_cn1","battle_cn2","lose_en1"},	//失败或过关字样
		{"lose_cn1","lose_cn2","lose_en2"},
		{"jiesuan_box"},//宝箱样式
		{"jiesuan_box_free"},//另外一种宝箱样式
		{"jiesuan_xNum"},//x12345
		{"jiesuan_xNum2"},//x67890
		{"jiesuan_wordCn1","jiesuan_wordCn2","jiesuan_wordEn"},//wordcn
		{"jiesuan_OK_1"},//确定未触控
		{"jiesuan_OK_2"},//确定已触控
		{"mainmenu_back"},//*********************************************part5 主菜单背景1
		{"mainmenu_back2"},//背景2
		{"TaptoStart"},//tap to start 按钮
		{"mainmenu_Ward_Cn1","mainmenu_Ward_Cn2","mainmenu_Ward_En"},//cn collection
		{"mainmenu_select_bar"},//cn collection 选择
		{"back_Hiphop"},//背景图片保留刘备走路动画*************************game set
		{"black_tiao"},//背景图片黑条
		{"Set-music_Bbox"},//game set word 最外框
		{"Gameset_Word_Cn1","Gameset_Word_Cn2","Gameset_Word_En"},//gameset word
		{"Set-music_Mbox"},//背景音乐框
		{"Set-music_Sbox"},//音效框
		{"Gameset_fanhui"},//返回
		{"soundfx_DJyou"},//音效dj左右
		{"soundfx_DJzuo"},//音效dj左右
		{"Set-music_Disc"},//音效 光碟
		{"Set-music_redbars"},//音效红条
		{"Set-music_jiantou"},//音效jt
		{"aboutInfo"},/////////////////////////////////////////////// about us
		{"about-us"},
		{"Game-Desc_nei2_Cn1","Game-Desc_nei2_Cn2","Game-Desc_nei2_En"},/////////////////////game description 第四页index47-6
		{"Game-Desc_nei2Hero_Cn1","Game-Desc_nei2Hero_Cn2","Game-Desc_nei2Hero_En"},//英雄
		{"Game-Desc_nei1_Cn1","Game-Desc_nei1_Cn2","Game-Desc_nei1_En"},//武将成长
		{"Game-Desc_nei3_Cn1","Game-Desc_nei3_Cn2","Game-Desc_nei3_En"},//武将系统
		{"Game-Desc_skill_2_Cn1","Game-Desc_skill_2_Cn2","Game-Desc_skill_2_En"},//system
		{"Game-Desc_skill_3_Cn1","Game-Desc_skill_3_Cn2","Game-Desc_skill_3_En"},//game system 
		{"Game-Desc_nei4_Cn1","Game-Desc_nei4_Cn2","Game-Desc_nei4_En"},//游戏目标
		{"Game-Desc_Title_Cn1","Game-Desc_Title_Cn2","Game-Desc_Title_En"},//游戏介绍
		{"Game Description__jiantou"},//箭头
		{"Game Description__yuandian"},//圆点
		{"Game-Desc_nei33_Cn1","Game-Desc_nei33_Cn2","Game-Desc_nei33_En"},//hero
		{"Game-Desc_nei44_Cn1","Game-Desc_nei44_Cn2","Game-Desc_nei44_En"},//英雄系统,武将系统
		{"TOcontinue_Cn1","TOcontinue_Cn2","TOcontinue_En"},//to continue
		{"VolumeDes_Cn1","VolumeDes_Cn2","VolumeDes_En"},//Language 
		{"shop_Bbox"},///////////////////////////////////////////shop
		{"iconName_Cn1","iconName_Cn2","iconName_En"},//Hp shop 
		{"shop_icon"},
		{"shop_Hpicon"},
		{"shop_wordCn1","shop_wordCn2","shop_wordEn"},
		{"shop_1_Cn1","shop_1_Cn2","shop_1_En"},
		{"shop_2_Cn1","shop_2_Cn2","shop_2_En"},
		{"shop_3_Cn1","shop_3_Cn2","shop_3_En"},
		{"shop_4_Cn1","shop_4_Cn2","shop_4_En"},
		{"shop_duihuanCn1","shop_duihuanCn2","shop_duihuanEn"},
		{"shop_HpzhiCn1","shop_HpzhiCn2","shop_HpzhiEn"},
		{"shop_num_k"},
		{"shop_openbagCn1","shop_openbagCn2","shop_openbagEn"},
		{"shop_buyHpCn1","shop_buyHpCn2","shop_buyHpEn"},
		{"shop_buyHp_ation"},
		{"shop_Mbox","shop_Mbox","shop_Mbox2"},
		{"shop_askCn1","shop_askCn2","shop_askEn"},
		{"shop_YesnoCn1","shop_YesnoCn2","shop_YesnoEn"},
		{"shop_BuyokCn1","shop_BuyokCn2","shop_BuyokEn"},
		{"shop_sorryCn1","shop_sorryCn2","shop_sorryEn"},
		{"ma_Cn1","ma_Cn2","shop_Hpicon"},//马 数字重用
		{"set_new_style_word","Set-music_Musiche_Cn2","Set-music_Musiche_En"},//二级菜单上部英文
		{"BackPack_empty"},/////////////////////////////////backpack
		{"BackPack_Sbox2_Cn1","BackPack_Sbox2_Cn2","BackPack_Sbox2_En"},
		{"BackPack_Word_Cn1","BackPack_Word_Cn2","BackPack_Word_En"},
		{"bag_select_kuang"},
		{"back_frame"},
		{"Gameset_storeCn1","Gameset_storeCn2","Gameset_storeEn"},
		{"BackPack_numW_-"},
		{"BackPack_numG_+"},
		{"BackPack_numR_-"},
		{"BackPack_iconwordCn1","BackPack_iconwordCn2","BackPack_iconwordEn"},
		{"BackPack_Use_Cn1","BackPack_Use_Cn2","BackPack_Use_En"},
		{"BackPack_Bbox_1"},
		{"BackPack_Bbox_2"},
		{"back_background_3_Cn1","back_background_3_Cn1","back_background_3_en"},/////////////////////////////关卡地图地图9-12
		{"Select-campaign_Word_Start"},//红色字
		{"Select-campaign_Mbox"},//成功后描述框
		{"Select-campaign_Word_Points"},
		{"Select-campaign_numK"},//假num
		{"Select-campaign_Word_Select"},//按十下一关
		{"Select-campaign_Sbox"},//具体关卡和难度描述框
		{"Select-campaign_Word_Mode"},
		{"Loading_Word_hulaoCn1","Loading_Word_hulaoCn2","Loading_Word_hulaoEn"},//孟获分几关12-14
		{"Loading_Word_changbanCn1","Loading_Word_changbanCn2","Loading_Word_changbanEn"},//孟获分几关
		{"Loading_Word_dingjunCn1","Loading_Word_dingjunCn2","Loading_Word_dingjunEn"},//孟获分几关
		{"Loading_Word_nanzhongCn1","Loading_Word_nanzhongCn2","Loading_Word_nanzhongEn"},//孟获分几关
		{"juqing_back"},//剧情框
		{"skip"},//skip
		{"Loading_Word_TitleCn1","Loading_Word_TitleCn2","Loading_Word_TitleEn"},//剧情框title
		{"Select-Language_box"},///////////////////////////////// language
		{"Select-Language_Word"},
		{"BuyHp_0"},///////////////////////////////////预加载图片词语
		{"BuyHp_1"},
		{"BuyHp_2"},
		{"Word_BuyHp_Cn1","Word_BuyHp","Word_BuyHp_En"},///////////////////////-----------------------buyhp
		{"mainmenu_Word_newgameCn1","mainmenu_Word_newgameCn2","mainmenu_Word_newgameEn"},///////newgame
		{"mainmenu_sbox"},
		{"Teach1_Cn1","Teach1_Cn2","Teach1_En"},///////teach
		{"Teach2_Cn1","Teach2_Cn2","Teach2_En"},///////teach
		{"ren0"},///////漂浮提示-------------------------------
		{"menghuoword_Cn1","menghuoword_Cn2","menghuoword_En"},
		{"victory_slide_in_bar"},//////////////////////////失败成功界面
		{"victory_slide_in_word_cn1","victory_slide_in_word_cn2","victory_slide_in_word_en"},/////C,L,W
		{"victory_blood"},////////////////////////////////hp条
		{"jiesuan_box"},////boxtype1
		{"jiesuan_box_free"},//boxtype2
		{"victory_firework"},//烟火
		{"victory_slide_in_word_perfect"},//烟火词语
		{"jiesuan_wordCn1","jiesuan_wordCn2","jiesuan_wordEn"},//文字
		{"jiesuan_OK_1"},
		{"jiesuan_OK_2"},
		{"difficulty_frame"},////////////////////////////难度选择界面
		{"difficulty_rabbit"},
		{"difficulty_easy"},
		{"difficulty_normal"},
		{"difficulty_hell"},
		{"achievement_guanyu_background"},///////////////////////////////成就，三英雄背景
		{"achievement_xiahoudun_background"},
		{"achievement_ganning_background"},
		{"underwear"},
		{"achivement_rigid"},
		{"achievement_survival"},
		{"achievement_7"},
		{"achievement_crazy"},
		{"achievement_god"},
		{"achievement_ready"},
		{"achievement_first"},
		{"achievement_master"},
		{"achievement_hundred_tiger"},
		{"achievement_hundred_man"},
		{"achievement_ready_horse"},
		{"achivement_rigid_frame"},
		{"achievement_survival_frame"},
		{"achievement_7_frame"},
		{"achievement_crazy_frame"},
		{"achievement_god_frame"},
		{"achievement_ready_frame"},
		{"achievement_ready_horse_frame"},
		{"achievement_first_frame"},
		{"achievement_master_frame"},
		{"achievement_hundred_tiger_frame"},
		{"achievement_hundred_man_frame"},
		{"achievement_man_1"},
		{"achievement_man_2"},
		{"achievement_desc_rigid_Cn1","achievement_desc_rigid_Cn2","achievement_desc_rigid_En"},
		{"achievement_desc_survival_Cn1","achievement_desc_survival_Cn2","achievement_desc_survival_En"},
		{"achievement_desc_7_Cn1","achievement_desc_7_Cn2","achievement_desc_7_En"},
		{"achievement_desc_crazy_Cn1","achievement_desc_crazy_Cn2","achievement_desc_crazy_En"},
		{"achievement_desc_god_Cn1","achievement_desc_god_Cn2","achievement_desc_god_En"},
		{"achievement_desc_ready_Cn1","achievement_desc_ready__Cn2","achievement_desc_ready_En"},
		{"achievement_desc_first_Cn1","achievement_desc_first_Cn2","achievement_desc_first_En"},
		{"achievement_desc_master_Cn1","achievement_desc_master_Cn2","index_achievement_desc_master_En"},
		{"achievement_desc_hundred_Cn1","achievement_desc_hundred_Cn2","achievement_desc_hundred_En"},
		{"chengjiuLV_1"},////////L,V文字
		{"chengjiuLV_2"},
		{"openfeintICON"},
		{"caricature_1_cn1","caricature_1_cn2","caricature_1_en"},///////////////////////故事漫画
		{"caricature_2_cn1","caricature_2_cn2","caricature_2_en"},
		{"caricature_3_cn1","caricature_3_cn2","caricature_3_en"},
		{"caricature_4_cn1","caricature_4_cn2","caricature_4_en"},
		{"caricature_5_cn1","caricature_5_cn2","caricature_5_en"},
		{"caricature_6_cn1","caricature_6_cn2","caricature_6_en"},
		{"caricature_7_cn1","caricature_7_cn2","caricature_7_en"},
		{"caricature_arrow_right_green"},
		{"caricature_arrow_right_red"},
		{"caricature_arrow_left_red"},
		{"caricature_arrow_left_green"},
		{"ToBeContinued"},/////////to be continued
		{"kllogo"},/////////抗虏
		{"offical_1_cn1","offical_1_cn2","offical_1_en"},//////web
		{"offical_2_cn1","offical_2_cn2","offical_2_en"},//////web
		{"official_word","official_word","official_word"},//////web
		{"official_frame"},//////web
		{"official_close"},//////web
		{"openfeintICON_mask"},//////web
		{"menu_buy_official","menu_buy_official","menu_buy_official"},//////web
		{"gamesetting_frame_free"},//////web
		{"free_campaign_cn1","free_campaign_cn2","free_campaign_en"},//////web
		{"enter_store"},//////web
		{"shop_Lengend_of_guanyuCn1","shop_Lengend_of_guanyuCn2","shop_Lengend_of_guanyuEn"},///////shop
		{"shop_duihuanCn1an","shop_duihuanCn2an","shop_duihuanEnan"},///////shop
		{"quit_wordCn1","quit_wordCn2","quit_wordEn"},///////shop
		{"Select-Language_box"},
		{"blood"},
		{"bagua03"},
		{"towerIconArrow"},
		{"towerIconVenom"},
		{"towerIconDemolisher"},
		{"towerIconCrossbow"},
		{"towerIconDrummer"},
		{"towerIconFrame"},
		{"towerIconLock"},
		{"skillIcons"},
		{"skillIconReadyFrame"},
		{"wrathIcon"},
		{"wrathIndicator"},
		{"skillBluePrint"},
		{"skillBluePrintIcon"},
		{"venomTrajectory"},
		{"venomEffectAura"},
		{"demolisherTrajectory"},
		{"demolisherShadeTrajectory"},
		{"crossbowTrajectory_0"},
		{"crossbowTrajectory_1"},
		{"crossbowTrajectory_2"},//15
		{"arrow_1_0"},
		{"arrow_1_1"},
		{"arrow_2_0"},
		{"arrow_2_1"},
		{"arrow_3_0"},
		{"arrow_3_1"},
		{"poison_1_0"},
		{"poison_1_1"},
		{"poison_2_0"},
		{"poison_2_1"},
		{"poison_3_0"},
		{"poison_3_1"},
		{"demolisher_1_0"},
		{"demolisher_1_1"},
		{"demolisher_2_0"},
		{"demolisher_2_1"},
		{"demolisher_3_0"},
		{"demolisher_3_1"},
		{"crossbow_1_0"},//34
		{"crossbow_1_1"},
		{"crossbow_2_0"},
		{"crossbow_2_1"},
		{"crossbow_3_0"},
		{"crossbow_3_1"},
		{"drummer_1"},
		{"drummer_2"},
		{"drummer_3"},
		{"label_title_0"},
		{"label_title_1"},
		{"label_title_2"},
		{"arrow_base"},//46
		{"crossbow_base"},
		{"demolisher_base"},
		{"tower_blueprint_shade"},//49
		{"menuGTNormal"},
		{"menuGTNFocus"},
		{"tower_operation_enable"},
		{"tower_operation_disable"},
		{"tower_level"},
		{"hero_aura"},//55
		{"effectCoin_anim"},//56
		{"effectCoinPlus"},//57
		{"wave_indicator"},//58
		{"wei_map_level_2_fire"},//59
		{"wei_caricature_1_cn1","wei_caricature_1_cn2","wei_caricature_1_en"},//故事漫画
		{"wei_caricature_4_cn1","wei_caricature_4_cn2","wei_caricature_4_en"},//故事漫画
		{"wei_caricature_5_cn1","wei_caricature_5_cn2","wei_caricature_5_en"},//故事漫画
		{"wei_caricature_7_cn1","wei_caricature_7_cn2","wei_caricature_7_en"},//故事漫画
		{"wu_caricature_1_cn1","wu_caricature_1_cn2","wu_caricature_1_en"},//故事漫画
		{"wu_caricature_4_cn1","wu_caricature_4_cn2","wu_caricature_4_en"},//故事漫画
		{"wu_caricature_5_cn1","wu_caricature_5_cn2","wu_caricature_5_en"},//故事漫画
		{"wu_caricature_7_cn1","wu_caricature_7_cn2","wu_caricature_7_en"},//故事漫画
		{"skillIcons_XiaHouDun"},//68
		{"XiaHou_SkillBluePrint"},
		{"ren0"},	      				//++++++++++++++++++++面具
		{"ren0_Cn1","ren0_Cn2","ren0_En"},
		{"ren1"},
		{"ren1_Cn1","ren1_Cn2","ren1_En"},
		{"ren2"},
		{"ren2_Cn1","ren2_Cn2","ren2_En"},
		{"ren3"},
		{"ren3_Cn1","ren3_Cn2","ren3_En"},
		{"ren4"},
		{"ren4_Cn1","ren4_Cn2","ren4_En"},
		{"ren5"},
		{"ren5_Cn1","ren5_Cn2","ren5_En"},
		{"ren6"},
		{"ren6_Cn1","ren6_Cn2","ren6_En"},
		{"ren7"},
		{"ren7_Cn1","ren7_Cn2","ren7_En"},
		{"ren8"},
		{"BackPack_SQword_Cn1","BackPack_SQword_Cn2","BackPack_SQword_En"},/////////////////备用webpage
		{"hua_xunquan"},
		{"ren8_Cn1","ren8_Cn2","ren8_En"},
		{"slide_light"},
		{"slide_aura"},
		{"featherEffect"},		//歌羽子特效
		{"skill_GanNing_shade_icon"},
		{"skill_CaoCao_shade_icon"},
		{"skill_SunQuan_shade_icon"},
		{"skill_LiuBei_shade_icon"},
		{"skill_MengHuo_shade_icon"},
		{"skill_ZhangJiao_shade_icon"},
		{"skill_fire_blade_icon"},
		{"skill_earth_quake_icon"},
		{"skill_LiuBei_Jump_icon"}
	};
	
	/**
	 * This is assigned once, when ConstResourceTable is initialized, which happens on the first read
	 * of res_list or matrix_list. It is not a compile-time constant, so reading it always triggers
	 * that initialization.
	 */
	public static final short matrix_list[][][][] = buildMatrixList();

	/**
	 * The frames of every res_list row, built from runs: each line of runs lists a row's runs as
	 * {w, h, count, ...}. A run adds count frames of w x h, stacked top to bottom in the row's
	 * image (x 0, y just below the frames before it); a negative count lays its frames left to
	 * right on one line instead. A row that starts with -1 lists its frames whole, {w, h, x, y}
	 * each. Every variant of a row has the same frames.
	 */
	static short[][][][] buildMatrixList() {
		final short[][] runs = {
			/*0*/{480,2,1},{320,200,1},{300,60,1,98,27,1,32,27,1},{80,60,1},{80,60,1},{80,60,1},{80,60,1},{80,60,1},
			/*8*/{80,60,1},{300,20,1},{80,40,1},{300,60,1},{240,40,1},{98,44,2},{240,40,1},{98,44,2},
			/*16*/{30,30,1},{30,30,1},{30,30,1},{56,32,2},{80,28,2},{480,320,1},{200,36,3},{140,28,3},
			/*24*/{480,320,1},{480,320,1},{114,168,1},{114,168,1},{114,168,1},{114,168,1},{114,168,1},{114,168,1},
			/*32*/{114,168,1},{114,168,1},{100,22,1},{100,22,1},{100,22,1},{100,22,1},{100,22,1},{100,22,1},
			/*40*/{100,22,1},{100,22,1},{100,130,1},{100,130,1},{100,130,1},{100,130,1},{100,130,1},{100,130,1},
			/*48*/{100,130,1},{100,130,1},{114,168,1},{460,240,1},{100,50,1},{200,30,1},{200,30,1},{200,30,1},
			/*56*/{114,30,2},{100,22,3},{262,32,2},{262,32,2},{200,24,3},{66,60,1},{94,52,1},{64,62,1},
			/*64*/{184,52,1},{84,60,1},{66,80,1},{94,80,1},{60,50,1},{60,50,1},{40,50,1},{60,50,1},
			/*72*/{60,50,1},{60,50,1},{60,50,1},{380,70,1},{380,70,1},{380,70,1},{380,70,1},{380,70,1},
			/*80*/{380,70,1},{380,70,1},{80,100,1},{74,56,1},{106,64,1},{90,60,1},{70,90,1},{80,90,1},
			/*88*/{60,60,1},{60,50,1},{60,50,1},{60,50,1},{60,50,1},{60,50,1},{380,70,1},{380,70,1},
			/*96*/{380,70,1},{380,70,1},{380,70,1},{380,70,1},{24,16,1},{30,30,2},{120,100,4},{320,480,1},
			/*104*/{320,480,1},{240,220,1},{240,220,1},{80,60,5},{40,40,9},{40,40,1},{40,24,1},{24,24,5},
			/*112*/{300,40,1},{48,48,1},{48,48,1},{48,48,1},{48,48,1},{480,42,1},{200,100,1},{200,50,1},
			/*120*/{200,50,1},{240,200,1},{240,200,1},{8,12,-10},{-1,8,12,3,3,8,12,17,3,8,12,31,3,8,12,45,3,8,12,59,3,8,12,73,3,8,12,87,3,8,12,101,3,8,12,115,3,8,12,129,3},{80,24,1},{107,25,1},{107,25,1},
			/*128*/{480,320,1},{200,320,1},{104,24,1},{140,30,16},{180,34,1},{480,320,1},{480,30,1},{200,36,1},
			/*136*/{160,28,7},{180,40,2},{180,40,1},{56,32,2},{160,120,1},{160,120,1},{80,80,2},{-1,40,6,0,54,40,6,0,48,40,6,0,42,40,6,0,36,40,6,0,30,40,6,0,24,40,6,0,18,40,6,0,12,40,6,0,6,40,6,0,0,40,6,0,114,40,6,0,108,40,6,0,102,40,6,0,96,40,6,0,90,40,6,0,84,40,6,0,78,40,6,0,72,40,6,0,66,40,6,0,60},
			/*144*/{20,20,1},{440,240,1},{440,240,1},{440,240,1},{440,240,1},{440,240,1},{440,240,1},{440,240,1},
			/*152*/{440,240,1},{440,240,1},{160,24,9},{30,30,2},{12,12,2},{150,24,1},{150,24,1},{150,24,1},
			/*160*/{200,60,1},{88,150,1},{100,20,20},{40,40,17},{180,24,1},{100,20,1},{88,150,6},{88,150,6},
			/*168*/{88,150,6},{88,150,3},{80,28,2},{100,24,1},{60,16,1},{92,36,2},{90,36,1},{90,36,4},
			/*176*/{260,150,1},{220,40,1},{80,32,4},{220,40,2},{220,40,1},{180,24,3},{150,24,2},{480,320,1},
			/*184*/{160,70,1},{106,130,1},{44,44,1},{64,36,1},{92,36,2},{10,16,1},{10,16,1},{10,16,1},
			/*192*/{180,60,17},{40,12,6},{228,200,1},{250,276,1},{100,44,1},{200,24,3},{184,28,1},{84,24,3},
			/*200*/{60,16,1},{200,28,3},{120,32,3},{100,20,12},{200,30,1},{200,30,1},{200,30,1},{200,30,1},
			/*208*/{480,120,1},{60,30,1},{200,30,1},{160,40,2},{140,24,3},{132,180,1},{132,180,1},{132,180,1},
			/*216*/{200,30,1},{240,40,1},{300,160,1},{480,320,1},{480,320,1},{100,130,1},{100,22,1},{240,40,1},
			/*224*/{120,40,11},{300,40,1},{240,200,1},{240,200,1},{40,40,9},{120,40,11},{80,24,1},{107,25,1},
			/*232*/{107,25,1},{480,120,1},{24,24,4},{120,90,1},{120,90,1},{120,90,1},{480,320,1},{480,320,1},
			/*240*/{480,320,1},{60,40,3},{74,56,1},{72,54,1},{96,72,1},{80,70,1},{74,64,1},{52,44,1},
			/*248*/{200,124,1},{40,40,1},{72,48,1},{86,80,1},{54,34,1},{60,50,1},{60,50,1},{60,50,1},
			/*256*/{80,70,1},{60,50,1},{50,40,1},{50,30,1},{60,36,1},{60,40,1},{60,40,1},{60,40,1},
			/*264*/{170,83,1},{40,30,1},{380,70,1},{380,70,1},{380,70,1},{380,70,1},{380,70,1},{380,70,1},
			/*272*/{380,70,1},{380,70,1},{380,70,1},{100,20,1},{24,20,2},{30,30,1},{480,320,2},{480,320,1},
			/*280*/{480,320,1},{480,320,2},{480,320,1},{480,320,1},{480,320,1},{50,40,1},{50,40,1},{50,40,1},
			/*288*/{50,40,1},{480,320,1},{480,320,1},{480,320,1},{480,320,1},{100,24,1},{120,32,2},{50,40,2},
			/*296*/{30,30,1},{120,40,1},{160,40,1},{120,32,1},{100,20,3},{88,150,1},{80,28,1},{140,24,7},
			/*304*/{160,40,2},{30,4,1},{80,80,1},{44,44,1},{44,44,1},{44,44,1},{44,44,1},{44,44,1},
			/*312*/{36,14,1},{44,44,1},{40,40,16},{40,40,2},{40,40,1},{80,80,2},{40,80,2},{40,40,32},
			/*320*/{16,16,1},{16,16,1},{16,16,1},{16,16,1},{16,16,1},{16,16,1},{16,16,1},{48,56,1},
			/*328*/{48,56,1},{48,56,1},{48,56,1},{48,56,1},{48,56,1},{48,56,1},{48,56,1},{48,56,1},
			/*336*/{48,56,1},{48,56,1},{48,56,1},{48,56,1},{48,56,1},{48,56,1},{48,56,1},{48,56,1},
			/*344*/{48,56,1},{48,56,1},{48,56,1},{48,56,1},{48,56,1},{48,56,1},{48,56,1},{48,56,1},
			/*352*/{48,56,1},{48,56,1},{120,24,1},{120,24,1},{120,24,1},{48,24,1},{48,24,1},{48,24,1},
			/*360*/{60,120,2},{40,40,3},{40,40,3},{40,40,1},{40,40,1},{16,16,1},{60,30,1},{20,20,1},
			/*368*/{30,16,1},{40,40,1},{40,40,1},{480,320,2},{480,320,1},{480,320,1},{480,320,1},{480,320,3},
			/*376*/{480,320,1},{480,320,3},{480,320,1},{40,40,1},{40,40,6},{100,130,1},{100,22,1},{100,130,1},
			/*384*/{100,22,1},{100,130,1},{100,22,1},{100,130,1},{100,22,1},{100,130,1},{100,22,1},{100,130,1},
			/*392*/{100,22,1},{100,130,1},{100,22,1},{100,130,1},{100,22,1},{100,130,1},{100,22,1},{100,130,1},
			/*400*/{100,22,1},{480,40,1},{60,60,1},{40,40,1},{40,40,6},{40,40,8},{40,40,6},{40,40,6},
			/*408*/{40,40,4},{40,40,8},{80,80,2},{80,80,2},{80,80,2},
		};
		// One entry per runs row, so matrix_list has exactly runs.length rows and any res_list row
		// past that gets none.
		short[][][][] matrix = new short[runs.length][][][];
		for (int i = 0; i < runs.length; i++) {
			short[] row = runs[i];
			short[][] frames;
			// Every run row in the table starts with a positive width, so the -1 marker cannot be
			// mistaken for a run.
			if (row[0] == -1) {
				// The marker takes one slot, so (1 + 4n) / 4 is n by integer division: row 124 has
				// 41 values and 10 frames. Trailing values that do not make a full quadruple are
				// dropped.
				frames = new short[row.length / 4][];
				// Frame f is values 1 + 4f to 4 + 4f, kept in the order listed and not sorted by
				// position. In row 143, frame 0 is at y 54, frame 9 at y 0 and frame 10 at y 114,
				// so a frame index maps to whatever cell the row lists at that place.
				for (int f = 0; f < frames.length; f++)
					frames[f] = java.util.Arrays.copyOfRange(row, 1 + f * 4, 5 + f * 4);
			} else {
				// The frame count is needed before the loop to size the array.
				int count = 0;
				// Sums each triple's count, ignoring its sign: row 2 gives 1 + 1 + 1 = 3, and row
				// 123 ({8,12,-10}) gives 10.
				for (int r = 2; r < row.length; r += 3) count += Math.abs(row[r]);
				frames = new short[count][];
				// y is the top of the free space below the runs already laid out, carried across
				// all runs of the row; f is the next empty frame slot.
				for (int r = 0, f = 0, y = 0; r < row.length; r += 3) {
					short w = row[r], h = row[r + 1];
					// n keeps its sign: a positive n stacks the run downward and a negative n lays
					// it out across.
					int n = row[r + 2];
					// A positive run puts frame k at (0, y + k*h): {98,44,2} at row 13 gives (0,
					// 0) and (0, 44), and {140,30,16} at row 131 ends at y 450. A negative run
					// puts frame k at (k*w, y): row 123's ten 8x12 frames sit at x 0, 8, ..., 72,
					// all at y 0. Positions are cast to short, so k*w and y + k*h must stay below
					// 32768; row 319's 32 frames of 40 px end at y 1240.
					for (int k = 0; k < Math.abs(n); k++)
						frames[f++] = new short[] {w, h, (short) (n < 0 ? k * w : 0), (short) (n < 0 ? y : y + k * h)};
					// A stacked run uses n rows of height h, a side-by-side run only one. Row 2
					// traced: 300x60 at y 0, then y is 60; 98x27 at y 60, then 87; 32x27 at y 87,
					// then 114.
					y += n < 0 ? h : n * h;
				}
			}
			// Sized by the number of names in res_list row i. res_list must have at least
			// runs.length rows, since row i is read here for every i.
			matrix[i] = new short[res_list[i].length][][];
			// Every variant gets the very same frames array, not a copy, so writing into one
			// variant's frame changes it for all variants of that row.
			for (int v = 0; v < matrix[i].length; v++) matrix[i][v] = frames;
		}
		// matrix_list[i][v][f] is then {w, h, x, y}, with the same frame f for every variant v.
		return matrix;
	}
}
