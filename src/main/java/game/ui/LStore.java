/*
 * Runs the in-game store screen as a self-driven level. perform loads animations, fades in, then
 * loops: it updates animations until a pointer release or drag sets hasInput, lets doKeyEvent act
 * on the chosen focus code, and clears the focus again. Purchases spend
 * DataManager.instance.game_honor_point and write itemBought, isBuyHero or hero_order, then save
 * the config. Page 0 holds three heroes and the entry to a turntable hero draw, whose
 * frame-by-frame animation is advanced inside onDraw. The nested LDialog level shows confirm,
 * success and cash prompts and hands the answer back through the shared static dialogFocus.
 */
package game.ui;

import android.content.Intent;
import android.os.Bundle;

import com.joymasterrocks.ThreeKTD.BillingDemo;
import com.joymasterrocks.ThreeKTD.LMain;
import com.joymasterrocks.ThreeKTD.SoundManager;

import engine.components.Animatable;
import engine.components.AnimatableObject;
import engine.components.AnimationAlpha;
import engine.components.AnimationEndListener;
import engine.components.AnimationOnDrawListener;
import engine.components.AnimationTranslate;
import engine.components.NumberDictionary;
import engine.decoder.AnimationExPlayer;

import framework.ui.Graphics;
import framework.ui.Level;
import framework.ui.ProgressEx;

import game.consts.Const;
import game.consts.ConstAnimation;
import game.data.DataManager;
import game.data.ExcelReader;
import game.tool.Trace;
import game.tool.UT;

import java.io.IOException;

/**
 * Implements Animatable with its own alpha, x and y, so the level's fade animations can drive this
 * object and renderModule can dim buttons through getAlpha and setAlpha.
 */
public class LStore extends Level implements Animatable,Const,ConstAnimation {
	/**
	 * Column positions inside each itemTable row as read by loadTable; for example, row i's price
	 * is itemTable[i][PRICE], column 5.
	 */
	public static final int ATTACK = 0;
	public static final int ATTACK_PERCENT = 1;
	public static final int ATTACKSPEED_PERCENT = 2;
	public static final int EXPERIENCE = 3;
	public static final int SPEED_PERCENT = 4;
	public static final int PRICE = 5;
	private static final String tag = "KLStore";
	/**
	 * Set by each constructor, so it refers to the most recently created store.
	 */
	public static LStore instance;
	private byte lan;
	/**
	 * Type codes stored in column 0 of itemEffect; getCDPlus compares against type_attack_speed
	 * (1) to decide whether an equipped item adds to cooldown.
	 */
	public static final byte type_attack 		 = 0;
	public static final byte type_attack_speed 	 = 1;
	public static final byte type_move_speed     = 2;
	public static final byte type_exp			 = 3; //add lvl by this item
	public static final byte type_defense		 = 4;
	/**
	 * Duration in milliseconds of the main page slide; the short settle phase then runs from
	 * tranTime to tranTime + shakeTime (550 to 650 ms).
	 */
	private final int tranTime					 = 550;
	private final int shakeTime					 = 100;
	protected boolean levelExit = false;
	private int mouseFocus = -1;
	/**
	 * Progresses 1 → 2 in LoadData, 3 at the start of initData and 4 once start() has run; paint
	 * draws nothing until it reaches 4.
	 */
	private byte level_state = 1;
	private boolean hasInput = false;
	private int game_state = game_state_fade_in;
	private long frames = 0;
	private int selectIndex = -1;
	private int curMouseFocus = -1;
	/**
	 * Honor-point cost of each of the three hero offers on page 0; doKeyEvent compares against it
	 * and deducts it on confirmation.
	 */
	private final int HERO_PRICE = 5000;
	public final static boolean paypalOpen = true;		//paypal购买功能的开关
	
	/**
	 * Raw integer rows from the spreadsheet, filled by loadTable; stays null until loadTable has
	 * run.
	 */
	public static int[][] itemTable;
	/**
	 * One {type, value} pair per item index 0..16. The values written here are defaults that
	 * loadTable overwrites with spreadsheet numbers. Rows 2..4 are type 1 and rows 5..7 are type
	 * 0, the reverse of the spreadsheet's order for those rows.
	 */
	public static int[][] itemEffect = new int[][] {
		{2,1},{2,2},
		{1,50}, {1,200},{1,1000},
		{0,100},{0,200},{0,400},
		{3,128000},{3,640000},{3,1280000},
		{2,1280000},{2,1280000},{0,1280000},
		{0,1280000},{1,1280000},{1,1280000}
	};
	/**
	 * Sized from itemEffect, so 17 prices, all zero until loadTable copies the PRICE column in.
	 */
	public static int[] itemPrice = new int[itemEffect.length]; 
	/**
	 * itemEquipable, itemMountable and itemUseable run parallel to itemEffect by item index; only
	 * items 8..10, the type-3 experience entries, are marked useable.
	 */
	public static final boolean[] itemEquipable = new boolean[] {
		true,true,
		true,true,true,
		true,true,true,
		false,false,false,
		true,true,true,
		true,true,true
	};
	public static final boolean[] itemMountable = new boolean[] {
		true,true,
		false,false,false,
		false,false,false,
		false,false,false,
		true,true,false,
		false,false,false
	};
	public static boolean[] itemUseable = new boolean[] {
		false,false,
		false,false,false,
		false,false,false,
		true,true,true,
		false,false,false,
		false,false,false
	};
	
	//是否能够重复购买
	private final boolean[] itemRepeatBy = new boolean[] {
		false,false,
		false,false,false,
		false,false,false,
		true,true,true,
		false,false,false,
		false,false,false
	};
	
	/**
	 * Holds 20 names: items 0..16 followed by the three hero offers at 17, 18 and 19. LDialog uses
	 * only each name's length minus 3 to pick a bracket frame and a row of store_lan_coord; a
	 * 3-character name gives 0 and a 5-character name gives 2.
	 */
	private final String[] itemName = new String[] {
		 "朋克战马", 	"摇滚赤兔马",
		 "尖刺火炬",	"鱼骨刀",	"电光剑", "半月戟",	"机械重锤",	"链锯双刃斧",
		 "初级经验卡", 	"中级经验卡",	"高级经验卡",
		 "重装大宛", 	"哥特斑马",		"催命三刃锯",
		 "嗜血偃月刀", "娥眉弯刀",	"刃角滑板刀", 
		"关羽传", "夏侯惇传", "甘宁传"
		};
	 
	 
	/**
	 * One page-indicator dot per page; frame 0 marks the current page and frame 1 the others,
	 * swapped during page turns.
	 */
	private AnimatableObject[] animObjDots = null;
	
	/**
	 * Maps a linear slot number, (pageIndex - 1) * 5 + slot on pages 1..4, to an item index. The
	 * table has 17 entries. Page 1 slot 4 maps to item 5, and page 2 slot 0 (linear 5) maps to
	 * item 6. Any value outside 0..16, such as the negative numbers page 0 produces, is logged and
	 * yields item 0.
	 */
	public static int getItemIndex(int index) {
		int[] itemIndex = new int[] {
			0,1,
			11,12,5,6,13,7,
			14,
			2,3,
			15,16,4,
			8,9,10	
		};	
		if(index > itemIndex.length-1 || index < 0) {
			Trace.println(tag + "getItemIndex.error");
			return 0;
		}
		return itemIndex[index];
	}
	
	private boolean isDebug = false;
	private float[] probability = new float[]{
		35,28,20,10,7
	};
	
	private int heroPointer = -1;
	
	public LStore() {
		this(0);
	}
	/**
	 * Besides choosing the starting page, clears the settings screen's shared mouse focus and
	 * publishes this object as LStore.instance.
	 */
	public LStore(int index) {
		pageIndex = index;
		LGameSetting.mouseFocus = -1;
		instance = this; 
	}
	
	/**
	 * 商店共5页
	 */ 
	private static final int page_count = 5;
	
	private static final int page_index_0 = 0;
	private static final int page_index_1 = 1;
	private static final int page_index_2 = 2;
	private static final int page_index_3 = 3;
	private static final int page_index_4 = 4;
	
	private int curRandomHeroIndex = -1;
	
	/**
	 * 从表格载入物品的价格和效果值
	 */
	public static void loadTable() {
		
		try {
			itemTable = UT.toInt(ExcelReader.getData(3, 2, null));
		} catch (IOException e) {
			e.printStackTrace();
			Trace.ePrintln("KLStore","loadData error");
		}
		
		// Spreadsheet row order differs from itemEffect order for rows 2..7. For example, row 2's
		// ATTACK lands in itemEffect[5][1], and row 5's ATTACKSPEED_PERCENT lands in
		// itemEffect[2][1]. All other rows map to the same index and differ only in which column
		// they take.
		for(int i = 0 ; i < itemTable.length ; i++) {
			itemPrice[i] = itemTable[i][PRICE];
			if(i >= 0 && i <= 1)  {
				itemEffect[i][1] = itemTable[i][SPEED_PERCENT];
			}else
			if(i >= 2 && i <= 4) {
				itemEffect[i + 3][1] = itemTable[i][ATTACK];
			}else
			if(i >= 5 && i <= 7) {
				itemEffect[i - 3][1] = itemTable[i][ATTACKSPEED_PERCENT];
			}else
			if(i >= 8 && i <= 10) {
				itemEffect[i][1] = itemTable[i][EXPERIENCE];
			}else
			if(i >= 11 && i <= 12) {
				itemEffect[i][1] = itemTable[i][SPEED_PERCENT];
			}else
			if(i >= 13 && i <= 14) {
				itemEffect[i][1] = itemTable[i][ATTACK];
			}else
			if(i >= 15 && i <= 16) {
				itemEffect[i][1] = itemTable[i][ATTACKSPEED_PERCENT];
			}
		}
	}
	
	/**
	 * Returns the attack-speed bonus of the item equipped by hero 1..8, read from that hero's own
	 * *_curEquipEquip field. A negative field means nothing is equipped; any non attack-speed item
	 * and any other heroId return 0. With item 3 equipped, the default table gives itemEffect[3] =
	 * {1,200}, so the result is 200.
	 */
	public static int getCDPlus(int heroId) {
		switch (heroId) {
		case 1:
			if (DataManager.instance.GuanYu_curEquipEquip >= 0 && itemEffect[DataManager.instance.GuanYu_curEquipEquip][0] == type_attack_speed)
				return itemEffect[DataManager.instance.GuanYu_curEquipEquip][1];
			break;
		case 2:
			if (DataManager.instance.XiaHouDun_curEquipEquip >= 0 && itemEffect[DataManager.instance.XiaHouDun_curEquipEquip][0] == type_attack_speed)
				return itemEffect[DataManager.instance.XiaHouDun_curEquipEquip][1];
			break;
		case 3:
			if (DataManager.instance.GanNing_curEquipEquip >= 0 && itemEffect[DataManager.instance.GanNing_curEquipEquip][0] == type_attack_speed)
				return itemEffect[DataManager.instance.GanNing_curEquipEquip][1];
			break;
		case 4:
			if (DataManager.instance.CaoCao_curEquipEquip >= 0 && itemEffect[DataManager.instance.CaoCao_curEquipEquip][0] == type_attack_speed)
				return itemEffect[DataManager.instance.CaoCao_curEquipEquip][1];
			break;
		case 5:
			if (DataManager.instance.SunQuan_curEquipEquip >= 0 && itemEffect[DataManager.instance.SunQuan_curEquipEquip][0] == type_attack_speed)
				return itemEffect[DataManager.instance.SunQuan_curEquipEquip][1];
			break;
		case 6:
			if (DataManager.instance.LiuBei_curEquipEquip >= 0 && itemEffect[DataManager.instance.LiuBei_curEquipEquip][0] == type_attack_speed)
				return itemEffect[DataManager.instance.LiuBei_curEquipEquip][1];
			break;
		case 7:
			if (DataManager.instance.MengHuo_curEquipEquip >= 0 && itemEffect[DataManager.instance.MengHuo_curEquipEquip][0] == type_attack_speed)
				return itemEffect[DataManager.instance.MengHuo_curEquipEquip][1];
			break;
		case 8:
			if (DataManager.instance.ZhangJiao_curEquipEquip >= 0 && itemEffect[DataManager.instance.ZhangJiao_curEquipEquip][0] == type_attack_speed)
				return itemEffect[DataManager.instance.ZhangJiao_curEquipEquip][1];
			break;
		default:
			break;
		}
		
		return 0;
	}
	
	/**
	 * Releases the level, the store animations and the digit dictionary; after this, onDraw cannot
	 * draw the honor-point count.
	 */
	public void dispose() {
		super.dispose();
		disposeRes();
		dictPrice.dispose();
		dictPrice = null;
	}
	
	/**
	 * Loads contiguous index ranges from LMain's animation table, plus extended animation source
	 * 62, which payHero feeds to the turntable flash player. disposeRes releases most of the same
	 * ranges.
	 */
	public void loadRes() {
		for(int i = index_store_black_shade;i <= index_bag_item_usage;i++) {
			LMain.loadAnimation(i);
		}
		
		LMain.loadAnimation(index_desc_page_dot);
		LMain.loadAnimation(index_setting_background); 
		LMain.loadAnimation(index_setting_black_bar);
		LMain.loadAnimation(index_desc_page_arrow);
		
		LMain.loadAnimation(index_bag_back_Frame);
		LMain.loadAnimation(index_setting_back);
		LMain.loadAnimation(index_bag_store_button_frame);//背包
		LMain.loadAnimation(index_caricature_arrow_right_green);
		LMain.loadAnimation(index_caricature_arrow_right_red);
		//秘密宝库的资源
		for (int i = index_secret_box; i <= index_clew; i++) {
			LMain.loadAnimation(i);
		}
		LMain.loadAnimationEx(62);
		
		for(int i = index_bag_hero_guanyu_face;i<=index_bag_hero_zhangjiao_;i++) {
			LMain.loadAnimation(i);
		}
		LMain.loadAnimation(index_store_enter);
	}
	
	/**
	 * Releases the store animations in three ranges that skip the indices between
	 * index_store_confirm_by and index_store_by_success, and between
	 * index_bag_frame_for_focus_item and index_bag_enter_store. It also releases the page-dot,
	 * arrow, hero-face and turntable resources.
	 */
	public void disposeRes() {
		Trace.println("KLStore","LStroe.disposeRes()");
		for(int i = index_store_black_shade;i <= index_store_confirm_by;i++) {
			LMain.disposeAnimation(i);
		}
		for(int i = index_store_by_success;i <= index_bag_frame_for_focus_item;i++) {
			LMain.disposeAnimation(i);
		}
		for(int i = index_bag_enter_store;i <= index_bag_item_usage;i++) {
			LMain.disposeAnimation(i);
		}
		
		LMain.disposeAnimation(index_desc_page_dot);
		LMain.disposeAnimation(index_desc_page_arrow);
		LMain.disposeAnimation(index_shop_lengend_of_guanyu);
		LMain.disposeAnimation(index_shop_duihuan);
		LMain.disposeAnimation(index_bag_store_button_frame);//背包
		LMain.disposeAnimation(index_caricature_arrow_right_green);
		LMain.disposeAnimation(index_caricature_arrow_right_red);
		//秘密宝库的资源
		for (int i = index_secret_box; i <= index_clew; i++) {
			LMain.disposeAnimation(i);
		}
		LMain.dispoeAnimationEx(62);
		for(int i = index_bag_hero_guanyu_face;i<=index_bag_hero_zhangjiao_;i++) {
			LMain.disposeAnimation(i);
		}
		LMain.disposeAnimation(index_store_enter);
	} 
	
	
	/**
	 * Also creates the digit font for prices and honor points (characters 0..9, 8 by 12 per glyph)
	 * and loads the dialog artwork range that LDialog draws.
	 */
	protected void LoadData(ProgressEx prog) {
		level_state = 2;
		loadRes();
		dictPrice = new NumberDictionary("shop_num", "0123456789", 8, 12);
		for(int i = index_store_msg_background; i <= index_store_item_name_bracket; i++) {
			LMain.loadAnimation(i);
		}
		LMain.loadAnimation(index_shop_lengend_of_guanyu);
		LMain.loadAnimation(index_shop_duihuan);
	}
	
	/**
	 * secret_state is static and survives between store instances, so it is reset here along with
	 * goBag. Dots are placed store_coord[9][2] apart, starting store_coord[9][0] to the right of
	 * the left arrow at store_coord[8][0].
	 */
	protected void initData(ProgressEx prog) {
		level_state = 3;
		game_state = game_state_fade_in;
		goBag = false;
		secret_state = 0;
		animObjDots = new AnimatableObject[page_count];
		for(int i = 0; i < page_count; i++) {
			animObjDots[i] = new AnimatableObject(index_desc_page_dot, i == pageIndex ? 0 : 1);
			animObjDots[i].setX(store_coord[8][0] + store_coord[9][0] + store_coord[9][2] * i);
			animObjDots[i].setY(store_coord[9][1]);
		}
		
		start();
		level_state = 4;
	}
	
	/**
	 * Top-level screen states: fading in, browsing pages, or inside the rotated turntable view.
	 */
	private static final int game_state_fade_in = 0;
	private static final int game_state_item_select = 1;
	private static final int game_state_turntable = 2;
	
	/**
	 * Focus codes returned by getFocus. Codes 3..7 are the five item slots, so slot = focus -
	 * focus_by_0. Codes 10..12 are the hero offers in the same order as isBuyHero[0..2].
	 */
	private static final int focus_back = 0;
	private static final int focus_page_previous = 1;
	private static final int focus_page_next = 2;
	private static final int focus_by_0 = 3;
	private static final int focus_by_1 = 4;
	private static final int focus_by_2 = 5;
	private static final int focus_by_3 = 6;
	private static final int focus_by_4 = 7;
	private static final int focus_open_bag = 8;
	private static final int focus_by_hp = 9;
	private static final int focus_by_guanyu = 10;
	private static final int focus_by_xiahoudun = 11;
	private static final int focus_by_ganning = 12;
	private static final int focus_turntalbe = 13;
	
	/**
	 * Turntable sub-state: 0 shows the intro, 1 waits for a purchase, 2 runs the draw animation.
	 * It is static, so it is shared with other code through the class.
	 */
	private static int secret_state = 0;
	private static final int index_secret_show = 0;
	private static final int index_secret_buy = 1;
	private static final int index_secret_run = 2;
	
	private static final int focus_secret_buy = 14;
	private static final int focus_secret_buyall = 15;
	private static final int focus_secret_next = 16;
	private static final int focus_secret_succesful = 17;
	
	private int pageIndex = 0;
	
	/**
	 * Gap in frames between two plays of the buy-button shimmer, drawn with UT.randomInt(20, 40).
	 */
	private int[] byAnimTimeZone = new int[]{
		20,40
	};
	private int nextByFrame = UT.randomInt(byAnimTimeZone[0],byAnimTimeZone[1]);
	/**
	 * Minimum horizontal drag, in pixels, that pointerDragged turns into a page change.
	 */
	private final int scrollOffset = 48;
	
	private NumberDictionary dictPrice = null;
	
	/**
	 * The shimmer shows animation frames one per update, starting at byEffectStartFrame;
	 * byEffectTotalFrame is the length of that animation's first frame list.
	 */
	private boolean showByEffect = false;
	private long byEffectStartFrame = 0;
	private final int byEffectEachFrame = 1;
	private final int byEffectTotalFrame = ConstAnimation.matrix_list[index_store_by_effect][0].length;
	private final int byEffectTime = 300;
	
	public static final byte type_other	 		 = 5;
	
	/**
	 * Chooses the payHero start point. When true, the animation starts at frame 93 and skips the
	 * button press, and after each reveal onDraw keeps drawing again while heroes remain.
	 */
	public static boolean isBuyAll = false;
	
	private boolean goBag = false;
	
	/**
	 * Written by LDialog's input handlers and read by LStore after perform(dialog) returns;
	 * LDialog's doNormalKey sets it to the "no" or "yes" answer when back is pressed.
	 */
	private static int dialogFocus = -1;
	
	/**
	 * Non-null only while a page slide runs; onDraw then renders these two sliding objects instead
	 * of calling renderModule directly.
	 */
	private AnimatableObject animObjSupport;
	private AnimatableObject animObjLead;
	private int module_num = 5;
	private boolean fadingIn = false;
	private boolean fadingOut = false;
	
	/**
	 * frame advances once per updateInner; the other turntable counters advance inside onDraw, so
	 * they move once per paint.
	 */
	int frame = 0;
	int anniuFrame = 0;
	int ballFrame = 0;
	int tiaodongFrame = 0;
	int curTiaodongIndex = 0;
	int eagFrame = 0;
	int heroFrame = 0;
	int clewFrame = 0;
	/**
	 * Position of the bouncing marker for each paint while frame is 113..133; X and Y are read
	 * with the same index.
	 */
	int[] tiaodongCoordX = new int[] {
			181,181,181,181,181,181,181,181,
			181,181,181,181,181,181,181,181,
			181,181,163,163,150,150
	};
	int[] tiaodongCoordY = new int[] {
			402,402,402,402,402,402,402,402,
			 402,402,373,373,354,354,380,380,
			 402,402,336,336,286,286
	};
	
	//缩放变化
	float[] scale = new float[] {0.4f,0.4f, 0.5f,0.5f, 0.6f,0.7f, 0.8f,1};
		
	/**
	 * Shrink-and-fade steps for the revealed hero, indexed by heroFrame 0..6; alpha 0 at the last
	 * step hides the hero.
	 */
	float[] heroScale = new float[] {1,1,1.1f,1.1f,1.2f,1.2f,1.2f};
	int[] heroAlpha = new int[] {255,255,200,200,100,100,0};
	
	/**
	 * Maps anniuFrame 0..44 to a button action index, and onDraw draws action % 5. For example,
	 * anniuFrame 15 gives 7, which is frame 2. The repeated values hold a pose for several steps.
	 */
	private int[] curAnNiuAtcion = new int[] {
			0,1,2,3,4,//0~4
			5,6,6,6,6,///5~9
			6,6,6,6,6,///10~14
			7,8,9,10,11,//15~19
			12,13,13,13,13,//20~24
			13,13,13,13,13,//25~29
			14,15,16,17,18,//30~34
			19,20,20,20,20,//35~39
			20,20,20,20,20 //40~44
	}; 
	
	/**
	 * Read as coord[frame % 6], so the arrow sways 0,1,2,3,2,1 pixels.
	 */
	private int[] coord = new int[] {
			0,1,2,3,2,1,0
	};
	
	/**
	 * Ball animation start frame for 0..4 heroes already bought; each draw moves the ball two
	 * frames on, from curBallFrame[n] toward curBallFrame[n] + 2.
	 */
	private int[] curBallFrame = new int[] {
			0,2,4,6,8
	};
	
	/**
	 * Set when the player taps the revealed hero; the hero then shrinks and fades until frame 230,
	 * after which the turntable returns to the buy state.
	 */
	private boolean isVanish = false;
	
	int[] icon_right_down_offset ={
		-3, -3
	};
	
	/**
	 * Bottom-right anchor of the honor-point buy button: 480 - 3 and 320 - 3, giving (477, 317).
	 */
	private int[] by_button_coord = new int[] {
			icon_right_down_offset[0] + 480,
			icon_right_down_offset[1] + 320
	};
	
	/**
	 * A release is acted on only when it lands on the same focus as this press.
	 */
	private int pressedFocus = -1;//用来记录第一次点中的触屏区域
	private int[] pressedPos = new int[]{0,0};//用来记录第一次点中的坐标
	private int arrowState = 0;
	private int alpha = 255;
	private int x = 0;
	private int y = 0;
	
	/**
	 * 抽取随机英雄并开始转盘动画
	 */
	public void payHero() {
		if(isBuyAll){
				isVanish = false;
				
				// Starting at 93 puts the animation straight into the ball-drop phase.
				frame = 93;
				anniuFrame = 0;
				ballFrame = curBallFrame[DataManager.instance.buyHeroNum];
				tiaodongFrame = 0;
				curTiaodongIndex = 0;
				eagFrame = 0;
				heroFrame = 0;
				clewFrame = 0;
				
				player.setAnimSource(62, 0);
				
				curRandomHeroIndex = getHeroIndex(getRandomHeroIndex());
				DataManager.instance.hero_order[DataManager.instance.buyHeroNum] = curRandomHeroIndex;
				DataManager.instance.heroOrderIndex[curRandomHeroIndex - 4] = DataManager.instance.buyHeroNum + 4;
				DataManager.instance.buyHeroNum++; 
				DataManager.instance.saveGameConfigData();
				secret_state = index_secret_run; 

			} else { 
				isVanish = false;
				
				frame = 0;
				anniuFrame = 0;
				ballFrame = curBallFrame[DataManager.instance.buyHeroNum];
				tiaodongFrame = 0;
				curTiaodongIndex = 0;
				eagFrame = 0;
				heroFrame = 0;
				clewFrame = 0;
				
				player.setAnimSource(62, 0);
				
				curRandomHeroIndex = getHeroIndex(getRandomHeroIndex());
				DataManager.instance.hero_order[DataManager.instance.buyHeroNum] = curRandomHeroIndex;
				DataManager.instance.heroOrderIndex[curRandomHeroIndex - 4] = DataManager.instance.buyHeroNum + 4;
				DataManager.instance.buyHeroNum++; 
				Trace.println("DataManager.instance.buyHeroNum=" + DataManager.instance.buyHeroNum);
				DataManager.instance.saveGameConfigData();
				secret_state = index_secret_run;
			}
	}
	
	AnimationExPlayer player = new AnimationExPlayer();
	
	/**
	 * After the inner loop ends, doKeyEvent acts on the focus left by the pointer callbacks.
	 * focusReset then clears it, so each input is handled once. Opening the bag returns a new LBag
	 * as the next level; any other exit returns null.
	 */
	protected Level perform() throws Exception {
		LoadData(null);
		initData(null);
		levelFadeIn();
		while (true) {
			hasInput = false;
			while(!hasInput && !levelExit) {
				updateInner();
				sync(40);
				doNormalKey();
			}
			doKeyEvent();
			if(goBag) {
				levelFadeOut();
				DataManager.instance.saveGameConfigData();
				disposeRes();
				return new LBag();
			}
			if(levelExit) {
				break;
			}
			focusReset();
		}
		
		levelFadeOut();
		disposeRes();
		DataManager.instance.saveGameConfigData();
		return null;
	}
	
	/**
	 * Animates this level's alpha from 0 to 255 over 350 ms and blocks, still updating, until the
	 * end listener clears fadingIn. It always leaves the screen in the item-select state,
	 * including after returning from LCashTrade.
	 */
	private void levelFadeIn() {
		animController.clear();
		long fadeTime = 350;
		//最开始的逐渐显示出来
		AnimationAlpha fadeIn = new AnimationAlpha(this,
				0,
				255,
				0,
				(int) fadeTime);
		add(fadeIn);
		fadeIn.AdjustAnimationStartParam();
		fadeIn.setAnimationEndListener(new AnimationEndListener() {
			public void onActionEndEvent() {
				fadingIn = false;
			}
		});
		fadingIn = true;
		while(fadingIn) {
			updateInner();
			sync(40);
		}
		game_state = game_state_item_select;
	}
	
	/**
	 * Mirror of levelFadeIn from 255 to 0. It leaves game_state unchanged, so callers that fade
	 * back in reset it through levelFadeIn.
	 */
	private void levelFadeOut() {
		animController.clear();
		long fadeTime = 350;
		//逐渐消失
		AnimationAlpha fadeOut = new AnimationAlpha(this,
				255,
				0,
				0,
				(int) fadeTime);
		add(fadeOut);
		fadeOut.setAnimationEndListener(new AnimationEndListener() {
			public void onActionEndEvent() {
				fadingOut = false;
			}
		});
		fadingOut = true;
		while(fadingOut) {
			updateInner();
			sync(40);
		}
	}
	
	/**
	 * Advances the animation controller and both frame counters together; frames drives the
	 * shimmer timing and frame drives the turntable. Any exception is only printed, so the loop
	 * keeps running.
	 */
	private void updateInner() {
		try {
			update(updator.update(1.0f));
			frames++;
			frame++;
			updateByAnimation();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * nextByFrame is an absolute frame count and grows by a fresh random gap each time. For
	 * example, with nextByFrame 30, the shimmer starts at frames 31, and the next one is due at 30
	 * plus 20..40. The shimmer switches off once frames passes start + byEffectTotalFrame.
	 */
	private void updateByAnimation() {
		//没有达到指定帧数不需要显示帧动画
		if(!showByEffect && frames > nextByFrame) {
			//设置下一个播放的时间
			nextByFrame += UT.randomInt(byAnimTimeZone[0],byAnimTimeZone[1]);
			//开启按钮效果
			startByEffect();
		}
		
		if(showByEffect && frames > byEffectStartFrame + byEffectTotalFrame * byEffectEachFrame) {
			showByEffect = false;
		}
	} 
	
	private void startByEffect() {
		showByEffect = true;
		byEffectStartFrame = frames;
	}
	
	/**
	 * Level.action 4 is the back key. It is ignored only while the turntable is in its run state,
	 * so the draw animation cannot be left midway. It sets LCampaign.currentCampaign the same way
	 * the on-screen back button does.
	 */
	private void doNormalKey() {
		if(Level.action == 4) {
			Trace.println("action b return");
			//转盘动画进行中不能退出
			if(game_state != game_state_turntable || secret_state != index_secret_run) {
				if(LCampaign.cur_page == 1 && DataManager.instance.isBuyHero[DataManager.instance.getCountryIndex()]) {
					LCampaign.currentCampaign = 4;
				}
				levelExit = true;
			}
		}
	}
	
	/**
	 * Clears to black each paint and draws only after initData has finished.
	 */
	protected void paint(Graphics g) {
		if (level_state == 4) {
			UT.clearCanvas(g, 0, 0, 0);
			try {
				onDraw(g);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Layers are drawn back to front: background, bars, page content or turntable, arrows, dots,
	 * buy button, honor points, bag button and back button. The turntable view is drawn rotated
	 * 270 degrees about (240, 160), the centre of a 480 by 320 screen, and its break skips the
	 * store layers.
	 */
	private void onDraw(Graphics g) {
		switch (game_state) {
		case game_state_fade_in:
		case game_state_item_select:
		case game_state_turntable:
			LMain.animations[index_setting_background].paint(g, this, 0, 0, 0);
			LMain.animations[index_setting_black_bar].paint(g, this, 0, 0, 0);
			LMain.animations[index_setting_black_bar].paint(g, this, 0, 0, 320, 1, 36);
			
			if(game_state == game_state_turntable) {
				g.save();
				g.rotate(270, 240,160);
				switch (secret_state) {
				case index_secret_show:
					//转盘背景
					LMain.animations[index_secret_hero_bg].paint(g, this, 0, 
							secret_coord[0][0] + secret_coord[1][0],
							secret_coord[0][1] + secret_coord[1][1], 
							0, 16 | 4);
					LMain.animations[mouseFocus != focus_secret_next ? index_caricature_arrow_right_red : index_caricature_arrow_right_green].paint(g, this, 0, 
							secret_coord[0][0] + secret_coord[8][0],
							secret_coord[0][1] + secret_coord[8][1]);
					break;
				case index_secret_buy:
					//转盘背景
					LMain.animations[index_secret_bg].paint(g, this, 0, 
							secret_coord[0][0] + secret_coord[1][0],
							secret_coord[0][1] + secret_coord[1][1], 
							0, 16 | 4);
					// curBallFrame has five entries, so once five heroes are bought the ball is no
					// longer drawn.
					if(DataManager.instance.buyHeroNum < 5)
					LMain.animations[index_secret_diaoluo1].paint(g, this, curBallFrame[DataManager.instance.buyHeroNum], 
							secret_coord[0][0] + secret_coord[7][0],
							secret_coord[0][1] + secret_coord[7][1], 
							0, 16 | 4);
					LMain.animations[index_secret_boli1].paint(g, this, 0, 
							secret_coord[0][0] + secret_coord[2][0],
							secret_coord[0][1] + secret_coord[2][1], 
							0, 16 | 4);
					LMain.animations[index_secret_boli2].paint(g, this, 0, 
							secret_coord[0][0] + secret_coord[3][0],
							secret_coord[0][1] + secret_coord[3][1], 
							0, 16 | 4);
					LMain.animations[index_secret_jiantou].paint(g, this, 0, 
							secret_coord[0][0] + secret_coord[5][0] + coord[frame % 6],
							secret_coord[0][1] + secret_coord[5][1], 
							0, 16 | 4);
					//玻璃罩
					LMain.animations[index_secret_anniu].paint(g, this, 0, 
							secret_coord[0][0] + secret_coord[4][0],
							secret_coord[0][1] + secret_coord[4][1], 
							0, 16 | 4);
					break; 
					
				case index_secret_run:
					LMain.animations[index_secret_bg].paint(g, this, 0, 
							secret_coord[0][0] + secret_coord[1][0],
							secret_coord[0][1] + secret_coord[1][1], 
							0, 16 | 4);
					//星星移动
					LMain.animations[index_secret_jiantou].paint(g, this, 0, 
							secret_coord[0][0] + secret_coord[5][0] + coord[frame % 6],
							secret_coord[0][1] + secret_coord[5][1], 
							0, 16 | 4);
					// Ball frames 0..8 come from the first drop animation, 9 uses the second, and
					// higher values draw nothing.
					if(ballFrame <= 8) {
						LMain.animations[index_secret_diaoluo1].paint(g, this, ballFrame, 
								secret_coord[0][0] + secret_coord[7][0],
								secret_coord[0][1] + secret_coord[7][1], 
								0, 16 | 4);
					} else if(ballFrame == 9) {
						LMain.animations[index_secret_diaoluo2].paint(g, this, 0, 
								secret_coord[0][0] + secret_coord[7][0],
								secret_coord[0][1] + secret_coord[7][1], 
								0, 16 | 4);
					}
					LMain.animations[index_secret_boli1].paint(g, this, 0, 
							secret_coord[0][0] + secret_coord[2][0],
							secret_coord[0][1] + secret_coord[2][1], 
							0, 16 | 4);
					
					//玻璃罩
					LMain.animations[index_secret_anniu].paint(g, this, curAnNiuAtcion[anniuFrame] % 5, 
							secret_coord[0][0] + secret_coord[4][0],
							secret_coord[0][1] + secret_coord[4][1], 
							0, 16 | 4);
					
					// The run timeline by frame: 0..92 button press, with anniuFrame advancing on
					// even frames; 93..112 ball drop, every third frame; 113..133 bouncing marker;
					// 134..218 box growth and opening; above 218, the result and its follow-up.
					if(frame <= 92) {
						if(frame % 2 == 0) {
							if(anniuFrame <= 43) {
								anniuFrame++;
							}
						}
					} else if(frame > 92 && frame <= 112) {
						if(frame % 3 == 0) {
							// buyHeroNum was already incremented by payHero, so index buyHeroNum -
							// 1 is the stage just bought; the ball stops two frames past that
							// stage's start.
							if(ballFrame < curBallFrame[DataManager.instance.buyHeroNum-1] + 2)
							ballFrame++;
						}
					} else if(frame > 112 && frame <= 133) {
						if(curTiaodongIndex <= 43) {
							//跳动的按钮
							LMain.animations[index_secret_tiaodong].paint(g, this, tiaodongFrame >= 4 ? 4 : tiaodongFrame, 
									secret_coord[0][0] + tiaodongCoordX[curTiaodongIndex], 
									secret_coord[0][1] + tiaodongCoordY[curTiaodongIndex], 
									0, 16 | 4);
						}
						curTiaodongIndex++;
						//跳帧
						if(frame % 3 == 0) {
							tiaodongFrame++;
						}
					} else if(frame > 133 && frame <= 218) {
						// eagFrame advances every second frame. Steps 0..7 scale the box about its
						// top centre; steps 8..11 play the open frames eagFrame - 8; from 10 the
						// hero face and banner appear; through 13 the flash player runs.
						if(eagFrame <= 7) {
							g.save();
							g.scale(scale[eagFrame], scale[eagFrame], 
									secret_coord[0][0] + secret_coord[9][0] + matrix_list[index_secret_box][0][0][0] / 2, 
									secret_coord[0][1] + secret_coord[9][1]);
							LMain.animations[index_secret_box].paint(g, this, 0, 
									secret_coord[0][0] + secret_coord[9][0], 
									secret_coord[0][1] + secret_coord[9][1], 
									0, 16 | 4);
							
							g.restore();
						} else {
							if(eagFrame <= 11) {
								LMain.animations[index_secret_box].paint(g, this, eagFrame - 8, 
										secret_coord[0][0] + secret_coord[9][0], 
										secret_coord[0][1] + secret_coord[9][1], 
										0, 16 | 4);
							}
							if(eagFrame >= 10) {
								// Hero numbers 4..8 become offsets 3..7 from the first hero face.
								// For example, hero 7 draws index_bag_hero_guanyu_face + 6.
								LMain.animations[curRandomHeroIndex - 1 + index_bag_hero_guanyu_face].paint(g, this, 0, 
										secret_coord[0][0] + secret_coord[10][0], 
										secret_coord[0][1] + secret_coord[10][1], 
										0, 16 | 4);
								//头像
								LMain.animations[curRandomHeroIndex - 1 + index_bag_hero_guanyu_].paint(g, this, 0, 
										secret_coord[0][0] + secret_coord[15][0], 
										secret_coord[0][1] + secret_coord[15][1], 
										0, 16 | 4);
								// The banner moves down 4 px per tick until its offset reaches
								// matrix_list[index_clew][lan][0][1], then stays there.
								clewFrame = clewFrame + 4 > ConstAnimation.matrix_list[index_clew][DataManager.instance.getLanIndex()][0][1] ?
										ConstAnimation.matrix_list[index_clew][DataManager.instance.getLanIndex()][0][1] : 
											clewFrame + 4;
								// The y position puts the banner a full height above the anchor
								// and moves it down by clewFrame.
								LMain.animations[index_clew].paint(g, this, 0, 
										secret_coord[0][0] + 160, 
										secret_coord[0][1] - ConstAnimation.matrix_list[index_clew][DataManager.instance.getLanIndex()][0][1] + clewFrame, 
										0, 16 | 1);
							}
							if(eagFrame <= 13) {
								//闪光
								if (player != null) {
									player.play(g,
											secret_coord[0][0]
													+ secret_coord[9][0]
													+ matrix_list[index_secret_box][0][0][0]
													/ 2,
											secret_coord[0][1]
													+ secret_coord[9][1]
													+ secret_coord[9][2]);
									// Advances the flash by 40 ms per paint, the same step the
									// loops pass to sync.
									player.update(40);
								}
							} 
						}
						if(frame % 2 == 0) {
							eagFrame++;
						}
					} else if(frame > 218) {
						// In buy-all mode with empty hero slots left, the hero shrinks and fades
						// over frames 219..230, and payHero then starts the next draw at frame 93.
						// This chains the draws until no -1 slot remains.
						if(isBuyAll && getRemainHeroNum() > 0) {
							if(frame <= 230) {
								if(heroFrame <= 6) {
									g.save();
									g.scale(heroScale[heroFrame], heroScale[heroFrame], 
											secret_coord[0][0] + secret_coord[10][0] + matrix_list[index_bag_hero_guanyu_face][0][0][0] / 2, 
											secret_coord[0][1] + secret_coord[10][1]);
									// The level alpha is saved and restored so the fade applies
									// only to the hero images, not to the layers drawn afterwards.
									int alpha = getAlpha();
									setAlpha(heroAlpha[heroFrame]);
									LMain.animations[curRandomHeroIndex - 1 + index_bag_hero_guanyu_face].paint(g, this, 0, 
											secret_coord[0][0] + secret_coord[10][0], 
											secret_coord[0][1] + secret_coord[10][1], 
											0, 16 | 4);
									LMain.animations[curRandomHeroIndex - 1 + index_bag_hero_guanyu_].paint(g, this, 0, 
											secret_coord[0][0] + secret_coord[15][0], 
											secret_coord[0][1] + secret_coord[15][1], 
											0, 16 | 4);
									setAlpha(alpha);
									g.restore();
									LMain.animations[index_clew].paint(g, this, 0, 
											secret_coord[0][0] + 160, 
											secret_coord[0][1] - ConstAnimation.matrix_list[index_clew][DataManager.instance.getLanIndex()][0][1] + clewFrame, 
											0, 16 | 1);
									// Moves the banner back up by 4 pixels per paint, stopping at
									// 0 so it never goes past its hidden position.
									clewFrame = clewFrame - 4 < 0 ? 0 :clewFrame - 4;
									
									if(frame % 2 == 0) {
										heroFrame++;
									}
								}
							} else {
								payHero();
							}
						} else {
							// isVanish is set by a tap, which also jumps frame to 219, so the same
							// 12-frame shrink plays before the state returns to buying.
							if(isVanish) {
								if(frame <= 230) {
									if(heroFrame <= 6) {
										g.save();
										g.scale(heroScale[heroFrame], heroScale[heroFrame], 
												secret_coord[0][0] + secret_coord[10][0] + matrix_list[index_bag_hero_guanyu_face][0][0][0] / 2, 
												secret_coord[0][1] + secret_coord[10][1]);
										int alpha = getAlpha();
										setAlpha(heroAlpha[heroFrame]);
										LMain.animations[curRandomHeroIndex - 1 + index_bag_hero_guanyu_face].paint(g, this, 0, 
												secret_coord[0][0] + secret_coord[10][0], 
												secret_coord[0][1] + secret_coord[10][1], 
												0, 16 | 4);
										//头像
										LMain.animations[curRandomHeroIndex - 1 + index_bag_hero_guanyu_].paint(g, this, 0, 
												secret_coord[0][0] + secret_coord[15][0], 
												secret_coord[0][1] + secret_coord[15][1], 
												0, 16 | 4);
										setAlpha(alpha);
										g.restore();
										LMain.animations[index_clew].paint(g, this, 0, 
												secret_coord[0][0] + 160, 
												secret_coord[0][1] - ConstAnimation.matrix_list[index_clew][DataManager.instance.getLanIndex()][0][1] + clewFrame, 
												0, 16 | 1);
										clewFrame = clewFrame - 4 < 0 ? 0 :clewFrame - 4;
										
										if(frame % 2 == 0) {
											heroFrame++;
										}
									}
								} else {
									isVanish = false;
									secret_state = index_secret_buy;
								}
							} else {
								//正常显示
								LMain.animations[curRandomHeroIndex - 1 + index_bag_hero_guanyu_face].paint(g, this, 0, 
										secret_coord[0][0] + secret_coord[10][0], 
										secret_coord[0][1] + secret_coord[10][1], 
										0, 16 | 4);
								//头像
								LMain.animations[curRandomHeroIndex - 1 + index_bag_hero_guanyu_].paint(g, this, 0, 
										secret_coord[0][0] + secret_coord[15][0], 
										secret_coord[0][1] + secret_coord[15][1], 
										0, 16 | 4);
								clewFrame = clewFrame + 4 > ConstAnimation.matrix_list[index_clew][DataManager.instance.getLanIndex()][0][1] ?
										ConstAnimation.matrix_list[index_clew][DataManager.instance.getLanIndex()][0][1] : 
											clewFrame + 4;
								LMain.animations[index_clew].paint(g, this, 0, 
										secret_coord[0][0] + 160, 
										secret_coord[0][1] - ConstAnimation.matrix_list[index_clew][DataManager.instance.getLanIndex()][0][1] + clewFrame, 
										0, 16 | 1);
							}
						}
					}
					// The front glass is drawn last in the run state so it covers the ball, box
					// and hero.
					LMain.animations[index_secret_boli2].paint(g, this, 0, 
							secret_coord[0][0] + secret_coord[3][0],
							secret_coord[0][1] + secret_coord[3][1], 
							0, 16 | 4);
					break;
				default:
					break;
				}
				
				//门挡住
				LMain.animations[index_bag_back_Frame].paint(g, this, 0, 
						secret_coord[0][0] + secret_coord[13][0],
						secret_coord[0][1] + secret_coord[13][1]);
				//返回按钮
				LMain.animations[index_setting_back].paint(g, this, curMouseFocus == focus_back ? 1 : 0, 
						secret_coord[0][0] + secret_coord[14][0],
						secret_coord[0][1] + secret_coord[14][1]);
				g.restore();
				break;
			} 
				// Outside the turntable, the page content is either the sliding pair from a page
				// turn or the current page drawn in place.
				if(animObjSupport != null) {
					animObjSupport.render(g, 20);
					animObjLead.render(g, 20);
				} else {
					renderModule(g, this, pageIndex);
				}
			// The left arrow sits at store_coord[8]; the right one is two dot margins and four dot
			// steps further right, just past the fifth dot.
			LMain.animations[index_desc_page_arrow].paint(g, this, 0, store_coord[8][0], store_coord[8][1] - ConstAnimation.matrix_list[index_desc_page_arrow][0][0][1]);
			LMain.animations[index_desc_page_arrow].paint(g, this, 1, store_coord[8][0] + store_coord[9][0] * 2 + store_coord[9][2] * 4, store_coord[8][1] - ConstAnimation.matrix_list[index_desc_page_arrow][0][0][1]);
			for(int i = 0; i < page_count;i++) {
				animObjDots[i].render(g, this);
			}
			//购买按钮
			LMain.animations[index_stoer_by_honor_point].paint(
					g, this,
					0,
					by_button_coord[0],
					by_button_coord[1],
					0,
					40);
			// Each update shows one shimmer frame; the index is clamped to the last frame in case
			// the paint runs before updateByAnimation switches the shimmer off.
			if(showByEffect) {
				int frameIndex = (int) ((frames - byEffectStartFrame) / byEffectEachFrame);
				LMain.animations[index_store_by_effect].paint(g, this, frameIndex >= byEffectTotalFrame ? byEffectTotalFrame - 1 : frameIndex, 
						by_button_coord[0], 
						by_button_coord[1], 
						0, 
						40);
			}
			
			//荣誉点数
			int[] wordTipOffset = new int[]{
				0,
				-1
			};
			LMain.animations[index_store_hp_tips_word].paint( g,this, 0, wordTipOffset[0], wordTipOffset[1] + 320, 0, 36);
			
			// The honor-point digits start right after the label, offset by the label width for
			// the current language.
			dictPrice.drawString(g,this, Integer.toString(DataManager.instance.game_honor_point),
					ConstAnimation.matrix_list[index_store_hp_tips_word][DataManager.instance.getLanIndex()][0][0] + wordTipOffset[0],
					320, 36);
			//背包
			LMain.animations[index_bag_store_button_frame].paint(g, this, 0,
					bag_coord[24][0] + 480, 
					bag_coord[24][1], 
					0, 
					24);	//bag
			
			//背包字体
			LMain.animations[index_store_open_bag].paint( g,this, curMouseFocus == focus_open_bag ? 1 : 0/*0~1*/,
					bag_coord[24][0] + 480 - ConstAnimation.matrix_list[index_bag_store_button_frame][DataManager.instance.getLanIndex()][0][0] / 2, 
					bag_coord[24][1] + bag_coord[25][1], 0, 17);
			//门挡住
			LMain.animations[index_bag_back_Frame].paint( g,this, 0, bag_coord[23][0], bag_coord[23][1]);
			//返回键
			LMain.animations[index_setting_back].paint( g,this, curMouseFocus == focus_back ? 1 : 0, setting_coord[10][0], setting_coord[10][1]);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Draws one page's card artwork and its buy or owned marks. parent lets the same drawing run
	 * against the sliding page-turn objects. Slot i sits at store_coord[0] + i * store_coord[1],
	 * and buttons are offset by store_coord[7] below the card shade. Page 0 pairs turntable and
	 * hero slots; pages 1..4 show up to five items through getItemIndex.
	 */
	private void renderModule(Graphics g, Animatable parent, int pageIndex) {
		switch (pageIndex) {
		case page_index_0: {
			int[] moduleCoord_ = new int[]{
				store_coord[0][0] + store_coord[1][0] * 0,	//左上角起始x坐标		 
				store_coord[0][1] + store_coord[1][1] * 0		//左上角起始y坐标	

			};	
				LMain.animations[index_store_page4].paint(g, parent, 2, moduleCoord_[0], moduleCoord_[1]);
				int[] moduleCoord__guanyu = new int[2];
				moduleCoord__guanyu[0] = store_coord[0][0] + store_coord[1][0] * (1 + 0);
				moduleCoord__guanyu[1] = store_coord[0][1] + store_coord[1][1] * (1 + 0);				
				 
				LMain.animations[index_store_page3].paint(g, parent, 5, moduleCoord__guanyu[0], moduleCoord__guanyu[1]);
				for(int i = 0;i < 2;i++) {
						int[] moduleCoord__ = new int[]{
							store_coord[0][0] + store_coord[1][0] * (i + 2),	//左上角起始x坐标		 
							store_coord[0][1] + store_coord[1][1] * (i + 2)		//左上角起始y坐标	

						};
						LMain.animations[index_store_page4].paint(g, parent, i, moduleCoord__[0], moduleCoord__[1]);
				}
				
			break;
		}
		case page_index_1:
			for(int i = 0;i < 5;i++) {
				int[] moduleCoord = new int[]{
					store_coord[0][0] + store_coord[1][0] * i,
					store_coord[0][1] + store_coord[1][1] * i
				};
				LMain.animations[index_store_page1].paint(g, parent, i, moduleCoord[0], moduleCoord[1]);
			}
			break;
		case page_index_2: {
			int[] moduleCoord = new int[]{
				store_coord[0][0] + store_coord[1][0] * (0),
				store_coord[0][1] + store_coord[1][1] * (0)
			};
			LMain.animations[index_store_page1].paint(g, parent, 5, moduleCoord[0], moduleCoord[1]);
				for(int i = 0;i < 4;i++) {
					int[] moduleCoord_ = new int[]{
						store_coord[0][0] + store_coord[1][0] * (i + 1),
						store_coord[0][1] + store_coord[1][1] * (i + 1)
					};
					 
					LMain.animations[index_store_page2].paint(g, parent, i, moduleCoord_[0], moduleCoord_[1]);
				}
			break;
		}
		case page_index_3: 
			for(int i = 0;i < 2;i++) {
				int[] moduleCoord__ = new int[]{
					store_coord[0][0] + store_coord[1][0] * (i),
					store_coord[0][1] + store_coord[1][1] * (i)
				};
					LMain.animations[index_store_page2].paint(g, parent, i + 4, moduleCoord__[0], moduleCoord__[1]);
			}
			for(int i = 0;i < 3;i++) {
				int[] moduleCoord__ = new int[]{
						store_coord[0][0] + store_coord[1][0] * (i + 2),
						store_coord[0][1] + store_coord[1][1] * (i + 2)
				};
				LMain.animations[index_store_page3].paint(g, parent, i, moduleCoord__[0], moduleCoord__[1]);
			}
			break;
		case page_index_4:
			for(int i = 0;i < 2;i++) {
					int[] moduleCoord__ = new int[]{
							store_coord[0][0] + store_coord[1][0] * (i),
							store_coord[0][1] + store_coord[1][1] * (i)
					};
					LMain.animations[index_store_page3].paint(g, parent, i + 3, moduleCoord__[0], moduleCoord__[1]);
			}
			break;
		default:
			break;
		}
		
		//generate every module of single store car 
		if(pageIndex == 0) {
			int[] moduleCoord_niu = new int[]{
					store_coord[0][0] + store_coord[1][0] * (0), 		//单个模块x值
					store_coord[0][1] + store_coord[1][1] * (0)		//单个模块y值
			};
			
			// Once every hero_order slot has been filled by draws, the turntable slot shows the
			// owned mark instead of its entry button.
			if(DataManager.instance.buyHeroNum >= DataManager.instance.hero_order.length) {
				LMain.animations[index_shop_duihuan].paint(g, parent, 0, 
						moduleCoord_niu[0] + store_coord[7][0], 
						moduleCoord_niu[1] + matrix_list[index_store_black_shade][0][0][1] + store_coord[7][1]);
			} else {
				LMain.animations[index_store_enter].paint(g, parent, mouseFocus == focus_turntalbe ? 1 : 0, 
					moduleCoord_niu[0] + store_coord[7][0], 
					moduleCoord_niu[1] + matrix_list[index_store_black_shade][0][0][1] + store_coord[7][1]);
			}
			
			int[] moduleCoord_xia = new int[]{
					store_coord[0][0] + store_coord[1][0] * (2), 		//单个模块x值
					store_coord[0][1] + store_coord[1][1] * (2)		//单个模块y值
			};
			
			if(DataManager.instance.isBuyHero[1]) {
				LMain.animations[index_shop_duihuan].paint(g, parent, 0, 
						moduleCoord_xia[0] + store_coord[7][0], 
						moduleCoord_xia[1] + matrix_list[index_store_black_shade][0][0][1] + store_coord[7][1]);
			} else {
				// Without isBuyGames, the hero buy button is drawn at 40% of the current alpha
				// (255 * 40 / 100 = 102) and the alpha is then restored. getFocus also refuses
				// hero buttons in that case.
				int alpha = parent.getAlpha();
				if(!DataManager.instance.isBuyGames) {
					parent.setAlpha((alpha * 40/100));
				}
				
				LMain.animations[index_store_exchange].paint(g, parent, mouseFocus == focus_by_xiahoudun ? 1 : 0, 
						moduleCoord_xia[0] + store_coord[7][0], 
						moduleCoord_xia[1] + matrix_list[index_store_black_shade][0][0][1] + store_coord[7][1]);
				if(!DataManager.instance.isBuyGames) {
					parent.setAlpha(alpha);
				}
			}
			
			int[] moduleCoord_guan = new int[]{
					store_coord[0][0] + store_coord[1][0] * (1), 		//单个模块x值
					store_coord[0][1] + store_coord[1][1] * (1)		//单个模块y值
			};
			
			if(DataManager.instance.isBuyHero[0]) {
				LMain.animations[index_shop_duihuan].paint(g, parent,0, 
						moduleCoord_guan[0] + store_coord[7][0], 
						moduleCoord_guan[1] + matrix_list[index_store_black_shade][0][0][1] + store_coord[7][1]);
			} else {
				int alpha = parent.getAlpha();
				if(!DataManager.instance.isBuyGames) {
					parent.setAlpha((alpha * 40/100));
				}
				
				LMain.animations[index_store_exchange].paint(g, parent, mouseFocus == focus_by_guanyu ? 1 : 0, 
						moduleCoord_guan[0] + store_coord[7][0], 
						moduleCoord_guan[1] + matrix_list[index_store_black_shade][0][0][1] + store_coord[7][1]);
				if(!DataManager.instance.isBuyGames) {
					parent.setAlpha(alpha);
				}
			}
			
			int[] moduleCoord_gan = new int[]{
					store_coord[0][0] + store_coord[1][0] * (3), 		//单个模块x值
					store_coord[0][1] + store_coord[1][1] * (3)		//单个模块y值
			};
			
			if(DataManager.instance.isBuyHero[2]) {
				LMain.animations[index_shop_duihuan].paint(g, parent,0, 
						moduleCoord_gan[0] + store_coord[7][0], 
						moduleCoord_gan[1] + matrix_list[index_store_black_shade][0][0][1] + store_coord[7][1]);
			} else {
				int alpha = parent.getAlpha();
				if(!DataManager.instance.isBuyGames) {
					parent.setAlpha((alpha * 40/100));
				}
				
				LMain.animations[index_store_exchange].paint(g, parent, mouseFocus == focus_by_ganning ? 1 : 0, 
						moduleCoord_gan[0] + store_coord[7][0], 
						moduleCoord_gan[1] + matrix_list[index_store_black_shade][0][0][1] + store_coord[7][1]);
				if(!DataManager.instance.isBuyGames) {
					parent.setAlpha(alpha);
				}
			}
		} else {
			for(int i = 0; i < module_num; i++) {
				// Slots whose linear index reaches itemBought's length are left without a button,
				// which is how the last page shows only two items.
				if((pageIndex - 1) * 5 + i >= DataManager.instance.itemBought.length) {
					continue;
				}
				
				int[] moduleCoord = new int[]{
					store_coord[0][0] + store_coord[1][0] * i, 			//单个模块x值
					store_coord[0][1] + store_coord[1][1] * i			//单个模块y值
				};
				
				// The bought check goes through getItemIndex, because itemBought is indexed by
				// item, not by slot.
				if(DataManager.instance.itemBought[getItemIndex((pageIndex - 1) * 5 + i)]) {
					LMain.animations[index_shop_duihuan].paint(g, parent, 0, 
							moduleCoord[0] + store_coord[7][0], 
							moduleCoord[1] + matrix_list[index_store_black_shade][0][0][1] + store_coord[7][1]);
				} else {
					LMain.animations[index_store_exchange].paint(g, parent, mouseFocus == i + 3 ? 1 : 0, 
						moduleCoord[0] + store_coord[7][0], 
						moduleCoord[1] + matrix_list[index_store_black_shade][0][0][1] + store_coord[7][1]);
				}
			}
		}
	}
	
	/**
	 * 重置输入焦点
	 */
	private void focusReset() {
		mouseFocus = -1;
		keyReset();
	}
	
	/**
	 * Tests hit areas in priority order and returns the first match, also storing it in
	 * curMouseFocus for highlighting; the result is -1 when nothing matches or the level is
	 * exiting. Hero and turntable buttons count only on page 0. Item slots require pageIndex > 0.
	 * On page 0 the linear index is negative, so getItemIndex logs and returns 0, and the
	 * pageIndex test then rejects the slot.
	 */
	protected int getFocus(int x, int y) {
		if (levelExit) {
			return curMouseFocus = -1;
		}
		curMouseFocus = -1;
		switch (game_state) {
		case game_state_item_select:
			if (UT.isIn(x, y, setting_coord[10][0], setting_coord[10][1],
					ConstAnimation.matrix_list[index_setting_back][0][0][0], ConstAnimation.matrix_list[index_setting_back][0][0][1], 50, 50)) {
				return curMouseFocus = focus_back;
			}
			if (UT.isIn(x, y,
					by_button_coord[0] - ConstAnimation.matrix_list[index_stoer_by_honor_point][DataManager.instance.getLanIndex()][0][0],
					by_button_coord[1] - ConstAnimation.matrix_list[index_stoer_by_honor_point][DataManager.instance.getLanIndex()][0][1],
					ConstAnimation.matrix_list[index_stoer_by_honor_point][DataManager.instance.getLanIndex()][0][0],
					ConstAnimation.matrix_list[index_stoer_by_honor_point][DataManager.instance.getLanIndex()][0][1], 50, 50)) {
				return curMouseFocus = focus_by_hp;
			}
			if (UT.isIn(x, y, 480 - ConstAnimation.matrix_list[index_store_open_bag][DataManager.instance.getLanIndex()][0][0], 0,
					ConstAnimation.matrix_list[index_store_open_bag][DataManager.instance.getLanIndex()][0][0],
					ConstAnimation.matrix_list[index_store_open_bag][DataManager.instance.getLanIndex()][0][1], 50, 50)) {
				return curMouseFocus = focus_open_bag;
			}
			if (UT.isIn(x, y, store_coord[0][0] + store_coord[1][0] * 1 + store_coord[7][0],
					store_coord[0][1] + store_coord[1][1] * 1 + ConstAnimation.matrix_list[index_store_black_shade][0][0][1] + store_coord[7][1],
					ConstAnimation.matrix_list[index_store_exchange][DataManager.instance.getLanIndex()][0][0],
					ConstAnimation.matrix_list[index_store_exchange][DataManager.instance.getLanIndex()][0][1], 20, 40)
					&& !DataManager.instance.isBuyHero[0] && pageIndex == 0 && DataManager.instance.isBuyGames) {
				return curMouseFocus = focus_by_guanyu;
			}
			if (UT.isIn(x, y, store_coord[0][0] + store_coord[1][0] * 2 + store_coord[7][0],
					store_coord[0][1] + store_coord[1][1] * 2 + ConstAnimation.matrix_list[index_store_black_shade][0][0][1] + store_coord[7][1],
					ConstAnimation.matrix_list[index_store_exchange][DataManager.instance.getLanIndex()][0][0],
					ConstAnimation.matrix_list[index_store_exchange][DataManager.instance.getLanIndex()][0][1], 20, 40)
					&& !DataManager.instance.isBuyHero[1] && pageIndex == 0 && DataManager.instance.isBuyGames) {
				return curMouseFocus = focus_by_xiahoudun;
			}
			if (UT.isIn(x, y, store_coord[0][0] + store_coord[1][0] * 3 + store_coord[7][0],
					store_coord[0][1] + store_coord[1][1] * 3 + ConstAnimation.matrix_list[index_store_black_shade][0][0][1] + store_coord[7][1],
					ConstAnimation.matrix_list[index_store_exchange][DataManager.instance.getLanIndex()][0][0],
					ConstAnimation.matrix_list[index_store_exchange][DataManager.instance.getLanIndex()][0][1], 20, 40)
					&& !DataManager.instance.isBuyHero[2] && pageIndex == 0 && DataManager.instance.isBuyGames) {
				return curMouseFocus = focus_by_ganning;
			}
			if (UT.isIn(x, y, store_coord[0][0] + store_coord[1][0] * 0 + store_coord[7][0],
					store_coord[0][1] + store_coord[1][1] * 0 + ConstAnimation.matrix_list[index_store_black_shade][0][0][1] + store_coord[7][1],
					ConstAnimation.matrix_list[index_store_exchange][DataManager.instance.getLanIndex()][0][0],
					ConstAnimation.matrix_list[index_store_exchange][DataManager.instance.getLanIndex()][0][1], 20, 40)
					&& DataManager.instance.buyHeroNum < DataManager.instance.hero_order.length
					&& pageIndex == 0) {
				return curMouseFocus = focus_turntalbe;
			}
			for(int i = 0; i < module_num; i++) {
				if((pageIndex - 1) * 5 + i < itemEffect.length) {
					int[] moduleCoord = new int[]{
						store_coord[0][0] + store_coord[1][0] * i, 			//单个模块x值
						store_coord[0][1] + store_coord[1][1] * i			//单个模块y值
					};
					if (UT.isIn(x, y, moduleCoord[0] + store_coord[7][0],
							moduleCoord[1] + ConstAnimation.matrix_list[index_store_black_shade][0][0][1] + store_coord[7][1],
							ConstAnimation.matrix_list[index_store_exchange][DataManager.instance.getLanIndex()][0][0],
							ConstAnimation.matrix_list[index_store_exchange][DataManager.instance.getLanIndex()][0][1], 20, 40)
							&& !DataManager.instance.itemBought[getItemIndex((pageIndex - 1) * 5 + i)]
							&& pageIndex > 0) {
						Trace.println("--now find focus:" + (i + 3));
						return curMouseFocus = i + 3;
					}
				}
			}
			break;
		case game_state_turntable:
			// In the rotated turntable view, back is tested at a fixed screen rectangle and only
			// in the intro and buy states, never during the run.
			if (UT.isIn(x, y, 450, 280, ConstAnimation.matrix_list[index_setting_back][0][0][0],
					ConstAnimation.matrix_list[index_setting_back][0][0][1], 50, 50)
					&& (secret_state == index_secret_show || secret_state == index_secret_buy)) {
				return curMouseFocus = focus_back;
			}
			if (UT.isIn(x, y, secret_coord[11][0], secret_coord[11][1] - 30, 30, 100, 20, 20)
					&& secret_state == index_secret_buy && DataManager.instance.buyHeroNum < 5) {
				return curMouseFocus = focus_secret_buy;
			}
			// Taps in this second area return -1 so they do nothing while buying is possible.
			if (UT.isIn(x, y, secret_coord[12][0], secret_coord[12][1] - 50, 30, 100, 20, 20)
					&& secret_state == index_secret_buy && DataManager.instance.buyHeroNum < 5) {
				return curMouseFocus = -1;
			}
			if (UT.isIn(x, y, secret_coord[8][2], secret_coord[8][3], 50, 100, 50, 50)
					&& secret_state == index_secret_show) {
				return curMouseFocus = focus_secret_next;
			}
			// After the reveal (frame above 218), a tap anywhere on the 480 by 320 screen
			// dismisses the hero, unless it is already vanishing.
			if (UT.isIn(x, y, 0, 0, 480, 320, 50, 50) && frame > 218 && !isVanish
					&& secret_state == index_secret_run) {
				return curMouseFocus = focus_secret_succesful;
			}
			break;
		default:
			break;
		}
		return curMouseFocus;
	}
	
	/**
	 * 已拥有该英雄时改为未拥有英雄中编号最大的一个
	 */
	private int getHeroIndex(int index) {
		int[] heroData = new int[] {4, 5, 6, 7, 8};
		Trace.println("getHeroIndex", index);
		int drawnHero = -1;
		for(int i = 0; i < DataManager.instance.hero_order.length; i++) {
			if(index == DataManager.instance.hero_order[i]) {
				drawnHero = DataManager.instance.hero_order[i];
			}
		}
		int result;
		if(drawnHero != -1) {
			for(int i = 0; i < DataManager.instance.hero_order.length; i++) {
				// The extra loop condition skips unfilled -1 entries of hero_order.
				for(int j = 0; j < heroData.length && DataManager.instance.hero_order[i] != -1; j++) {
					if(DataManager.instance.hero_order[i] == heroData[j]) {
						heroData[j] = -2;
					}
				}
			}
			for(int i = 0; i < heroData.length; i++) {
				Trace.println("tempData[" + i + "]=" + heroData[i]);
			}
			int maxData = heroData[0];
			for(int k = 1; k < heroData.length; k++) {
				if(maxData < heroData[k]) {
					maxData = heroData[k];
				}
			}
			result = maxData;
		} else {
			result = index;
		}
		Trace.println("result=" + result);
		return result;
	}
	
	/**
	 * Maps UT.randomInt(0, 100) onto heroes with bands 35, 28, 20, 10 and 7 wide: 0..34 gives 7,
	 * 35..62 gives 8, 63..82 gives 6 and 83..92 gives 4; any other value falls to 5.
	 */
	private int getRandomHeroIndex() {
		int roll = UT.randomInt(0, 100);
		int result;
		if(roll >= 0 && roll <= 34) {
			result = 7;
		} else if(roll >= 35 && roll <= 62) {
			result = 8;
		} else if(roll >= 63 && roll <= 82) {
			result = 6;
		} else if(roll >= 83 && roll <= 92) {
			result = 4;
		} else {
			result = 5;
		}
		return result;
	}
	
	/**
	 * Counts hero_order slots still at -1, meaning heroes that have not been drawn yet.
	 */
	private int getRemainHeroNum() {
		int result = 0;
		for(int i = 0; i < DataManager.instance.hero_order.length; i++) {
			if(DataManager.instance.hero_order[i] == -1) {
				result++;
			}
		}
		return result;
	}
	
	private boolean isAlreadyBuyHero() {
		boolean result = false;
		if(DataManager.instance.buyHeroNum > 0) {
			result = true;
		}
		return result;
	}
	
	/**
	 * Records the focus and position of the press; pointerReleased compares against the focus, and
	 * pointerDragged measures horizontal travel from the position.
	 */
	protected boolean pointerPressed(int x, int y) {
		Trace.println("pointerPressed=" + x + "|" + y);
		mouseFocus = getFocus(x,y);
		pressedFocus = mouseFocus;
		pressedPos[0] = x;
		pressedPos[1] = y;
		return true;
	}
	
	/**
	 * A horizontal drag of at least 48 pixels from the last anchor turns the page: a rightward
	 * drag goes to the previous page and a leftward one to the next. Each turn resets the anchor,
	 * so one long drag can trigger several turns. The 80 ms sleep slows the rate of drag events
	 * processed.
	 */
	protected boolean pointerDragged(int x, int y) {
		getFocus(x,y);
		//横向拖动超过一定距离时翻页
		if(Math.abs(x - pressedPos[0]) >= scrollOffset) {
			hasInput = true;
			boolean increase = x - pressedPos[0] > 0;
			if(increase) {
				mouseFocus = focus_page_previous;
			} else {
				mouseFocus = focus_page_next;
			}
			pressedPos[0] = x;
			pressedPos[1] = y;
		}
		try {
			Thread.sleep(80);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return true;
	}
	
	/**
	 * Cancels the action when the finger lifts on a different target than it pressed. Only a
	 * non-negative focus wakes the main loop through hasInput.
	 */
	protected boolean pointerReleased(int x, int y) {
		mouseFocus = getFocus(x,y);
		if(pressedFocus != mouseFocus) {
			mouseFocus = -1;
		}
		curMouseFocus = -1;
		arrowState = 0;
		if (mouseFocus >= 0) {
			hasInput = true;
			return true;
		}
		return false;
	}
	
	/**
	 * Acts on mouseFocus for the current screen state. The first switch only plays the touch sound
	 * for the bag button; the second carries out the action.
	 */
	private void doKeyEvent() {
		switch (game_state) {
		case game_state_item_select:
			switch (mouseFocus) {
			case focus_open_bag:
				LMain.sound.playSound(SoundManager.instance.sfx_touch, 1);
				break;
			} 
			switch (mouseFocus) {
			case focus_back:
				//back
				LMain.sound.playSound(SoundManager.instance.sfx_touch, 1);
				if(LCampaign.cur_page == 1 && DataManager.instance.isBuyHero[DataManager.instance.getCountryIndex()]) {
					LCampaign.currentCampaign = 4;
				}
				//退出
				levelExit = true;
				break;
			// Page 0 is guarded, so this never wraps. The old page slides right past the screen
			// edge to bag_coord[20][0] + 480, then settles at 480. The new page slides in from
			// -480, overshoots to bag_coord[20][0] and settles at 0. Dots fade out in the first
			// half and in during the second half, swapping frames at the midpoint.
			case focus_page_previous:
				//page previous
				if(pageIndex != 0) {
					
					animController.clear();
					animObjSupport = new AnimatableObject(new AnimationOnDrawListener() {
						
						public void onDrawEvent(Graphics g) {
							// pageIndex is decremented before any drawing happens, so (pageIndex +
							// 1) % page_count names the page being left.
							renderModule(g, animObjSupport, (pageIndex + 1)%page_count);
						}
					});
					AnimationTranslate supportTran = new AnimationTranslate(animObjSupport, (byte) 0, 0, 0, bag_coord[20][0] + 480, 0, 0, tranTime);
					supportTran.AdjustAnimationStartParam();
					add(supportTran);
					supportTran = new AnimationTranslate(animObjSupport, (byte) 0, 
							bag_coord[20][0] + 480, 0, 480, 0, tranTime, tranTime + shakeTime);
					supportTran.AdjustAnimationStartParam();
					add(supportTran);
					AnimationAlpha dotAlpha = new AnimationAlpha(animObjDots[pageIndex],
							255,
							0,
							0,
							tranTime / 2);
					dotAlpha.AdjustAnimationStartParam();
					add(dotAlpha);
					dotAlpha.setAnimationEndListener(new AnimationEndListener() {
						public void onActionEndEvent() {
							// This listener fires after pageIndex has changed, so the +1 again
							// addresses the old page's dot and marks it inactive.
							animObjDots[(pageIndex + 1)%page_count].bindAnimation(index_desc_page_dot, 1);
						}
					});
					dotAlpha = new AnimationAlpha(animObjDots[pageIndex],
							0,
							255,
							tranTime / 2,
							tranTime);
					add(dotAlpha);
					pageIndex--;
					if(pageIndex < 0)
						pageIndex += page_count;
					
					animObjLead = new AnimatableObject(new AnimationOnDrawListener() {
						
						public void onDrawEvent(Graphics g) {
							renderModule(g, animObjLead, pageIndex);
						}
					});
					//进入动画
					AnimationTranslate leadTran = new AnimationTranslate(animObjLead,(byte) 0, 
							-480,
							0, 
							bag_coord[20][0], 
							0, 
							0, 
							tranTime);
					leadTran.AdjustAnimationStartParam();
					add(leadTran);
					leadTran = new AnimationTranslate(animObjLead,(byte) 0, 
							bag_coord[20][0],
							0, 
							0, 
							0, 
							tranTime, 
							tranTime + shakeTime);
					leadTran.AdjustAnimationStartParam();
					add(leadTran);
					
					dotAlpha = new AnimationAlpha(animObjDots[pageIndex],
							255,
							0,
							0,
							tranTime / 2);
					dotAlpha.AdjustAnimationStartParam();
					add(dotAlpha);
					dotAlpha.setAnimationEndListener(new AnimationEndListener() {
						public void onActionEndEvent() {
							animObjDots[pageIndex].bindAnimation(index_desc_page_dot, 0);
						}
					});
					
					dotAlpha = new AnimationAlpha(animObjDots[pageIndex],
							0,
							255,
							tranTime / 2,
							tranTime);
					add(dotAlpha);
					//等待翻页动画结束
					while(animController.haveAnim()) {
						updateInner();
						sync(40);
					}
					animObjSupport = null;
					animObjLead = null;
				}
				break;
			// Mirror of the previous-page turn for pages 0..3: the old page leaves to the left and
			// the new one enters from the right. (pageIndex - 1 + page_count) % page_count names
			// the old page after the increment.
			case focus_page_next:
				//page next
				if(pageIndex != page_count - 1) {
					animObjSupport = new AnimatableObject(new AnimationOnDrawListener() {
						
						public void onDrawEvent(Graphics g) {
							renderModule(g, animObjSupport, (pageIndex - 1 + page_count)%page_count);
						}
					});
					AnimationTranslate supportTran = new AnimationTranslate(animObjSupport, (byte) 0, 0, 0, -(bag_coord[20][0] + 480) , 0, 0, tranTime);
					supportTran.AdjustAnimationStartParam();
					add(supportTran);
					supportTran = new AnimationTranslate(animObjSupport, (byte) 0, 
							-(bag_coord[20][0] + 480), 0, -480, 0, tranTime, tranTime + shakeTime);
					supportTran.AdjustAnimationStartParam();
					add(supportTran);
					
					AnimationAlpha dotAlpha = new AnimationAlpha(animObjDots[pageIndex],
							255,
							0,
							0,
							tranTime / 2);
					dotAlpha.AdjustAnimationStartParam();
					add(dotAlpha);
					dotAlpha.setAnimationEndListener(new AnimationEndListener() {
						public void onActionEndEvent() {
							animObjDots[(pageIndex - 1 + page_count)%page_count].bindAnimation(index_desc_page_dot, 1);
						}
					});
					dotAlpha = new AnimationAlpha(animObjDots[pageIndex],
							0,
							255,
							tranTime / 2,
							tranTime);
					add(dotAlpha);
					pageIndex++;
					if(pageIndex >= page_count)
						pageIndex -= page_count;
					animObjLead = new AnimatableObject(new AnimationOnDrawListener() {
						
						public void onDrawEvent(Graphics g) {
							renderModule(g, animObjLead, pageIndex);
						}
					});
					AnimationTranslate leadTran = new AnimationTranslate(animObjLead,(byte) 0, 
							480,
							0, 
							-bag_coord[20][0], 
							0, 
							0, 
							tranTime);
					leadTran.AdjustAnimationStartParam();
					add(leadTran);
					leadTran = new AnimationTranslate(animObjLead,(byte) 0, 
							-bag_coord[20][0],
							0, 
							0, 
							0, 
							tranTime, 
							tranTime + shakeTime);
					leadTran.AdjustAnimationStartParam();
					add(leadTran);
					

					dotAlpha = new AnimationAlpha(animObjDots[pageIndex],
							255,
							0,
							0,
							tranTime / 2);
					dotAlpha.AdjustAnimationStartParam();
					add(dotAlpha);
					dotAlpha.setAnimationEndListener(new AnimationEndListener() {
						public void onActionEndEvent() {
							animObjDots[pageIndex].bindAnimation(index_desc_page_dot, 0);
						}
					});
					
					dotAlpha = new AnimationAlpha(animObjDots[pageIndex],
							0,
							255,
							tranTime / 2,
							tranTime);
					add(dotAlpha);
					//等待翻页动画结束
					while(animController.haveAnim()) {
						updateInner();
						sync(40);
					}
					animObjSupport = null;
					animObjLead = null;
				}
				break; 
				
			// mouseFocus - focus_by_guanyu gives isBuyHero index 0..2, and + 17 gives the dialog's
			// name index 17..19. Without 5000 points, a cash dialog can lead to LCashTrade between
			// a fade out and a fade back in. Otherwise a confirmed purchase deducts the price,
			// marks the hero owned, reports the focus_by_xiahoudun purchase to LAchievement and
			// shows the success dialog. The config is saved in every outcome.
			case focus_by_guanyu:
			case focus_by_ganning:
			case focus_by_xiahoudun:
					//positive 0 false 1
					if(DataManager.instance.game_honor_point < HERO_PRICE) {
						//cash not enough
						try {
							LDialog dialog = new LDialog(LDialog.index_type_cash_trade, 0);
							dialog.setBackground(this);
							perform(dialog);
							dialog.setBackground(null);
							if(dialogFocus == LDialog.focus_yes){
								try {
									levelFadeOut();
									perform(new LCashTrade());
									levelFadeIn();
									
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							
						} catch (Exception cashEx) {
							cashEx.printStackTrace();
						}
					} else {
						try {
							LDialog dialog = new LDialog(LDialog.index_type_confirm_by, mouseFocus - focus_by_guanyu + 17);
							
							dialog.setBackground(this);
							perform(dialog);
							dialog.setBackground(null);
							
							
							if(dialogFocus == LDialog.focus_yes) {
								DataManager.instance.game_honor_point -= HERO_PRICE;
								DataManager.instance.isBuyHero[mouseFocus - focus_by_guanyu] = true;
								
								if(mouseFocus == focus_by_xiahoudun) {
									LAchievement.buyXiaHouDun();
								}
								
								Trace.println("--now tips to by success");
								dialog = new LDialog(LDialog.index_type_by_success, mouseFocus - focus_by_guanyu + 17);
								dialog.setBackground(this);
								perform(dialog);
								dialog.setBackground(null);
							}
						} catch (Exception buyEx) {
							buyEx.printStackTrace();
						}
					}
				DataManager.instance.saveGameConfigData();
				break;
			// Enters the rotated turntable view at its intro state; back from the turntable only
			// changes game_state, so the intro is set again on each entry.
			case focus_turntalbe:
				//转盘
				game_state = game_state_turntable;
				secret_state = index_secret_show;
				break;
				
			// Exits the loop with goBag set, and perform then returns a new LBag after saving.
			case focus_open_bag:
				goBag = true;	
				levelExit = true;
				break;
			case focus_by_hp:
				try {
					levelFadeOut();
					perform(new LCashTrade());
					levelFadeIn();
				} catch (Exception e) {
					e.printStackTrace();
				}
				DataManager.instance.saveGameConfigData();
				break; 
				
			// The linear slot is (pageIndex - 1) * 5 + (mouseFocus - focus_by_0). For example,
			// page 3 slot 1 gives 11, which maps to item 15. getItemIndex is reapplied at each
			// use, so the same item index drives price, dialog, itemBought and the bag entry.
			case focus_by_0:
			case focus_by_1:
			case focus_by_2:
			case focus_by_3:
			case focus_by_4:
				if(DataManager.instance.game_honor_point < itemPrice[getItemIndex((pageIndex - 1) * 5 + (mouseFocus - focus_by_0))]) {
					//cash not enough
					try {
						LDialog dialog = new LDialog(LDialog.index_type_cash_trade, 0);
						dialog.setBackground(this);
						perform(dialog);
						dialog.setBackground(null);
						if(dialogFocus == LDialog.focus_yes) {
							try {
								levelFadeOut();
								perform(new LCashTrade());
								levelFadeIn();
								
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} catch (Exception cashEx) {
						cashEx.printStackTrace();
					}
				} else {
					try {
						LDialog dialog = new LDialog(LDialog.index_type_confirm_by,
								getItemIndex((pageIndex - 1) * 5 + (mouseFocus - focus_by_0)));
						dialog.setBackground(this);
						perform(dialog);
						dialog.setBackground(null);
						
						if(dialogFocus == LDialog.focus_yes) {
							DataManager.instance.game_honor_point -= itemPrice[getItemIndex((pageIndex - 1) * 5 + (mouseFocus - focus_by_0))]; 
							// Repeatable items are not recorded as bought, so their slot keeps its
							// buy button.
							if(!itemRepeatBy[getItemIndex((pageIndex - 1) * 5 + (mouseFocus - focus_by_0))]) {
								DataManager.instance.itemBought[getItemIndex((pageIndex - 1) * 5 + (mouseFocus - focus_by_0))] = true;
							}
							LBag.putInBag(getItemIndex((pageIndex - 1) * 5 + (mouseFocus - focus_by_0)));
							
							dialog = new LDialog(LDialog.index_type_by_success, 0);
							dialog.setBackground(this);
							perform(dialog);
							dialog.setBackground(null);
						}
					} catch (Exception buyEx) {
						buyEx.printStackTrace();
					}
				}
				DataManager.instance.saveGameConfigData();
				break;
			}
			
			break;
		case game_state_turntable:
			switch (mouseFocus) {
			case focus_back:
				game_state = game_state_item_select;
				break;
				
			// Starts the billing activity with extra "id" = 1 and request code 1; isBuyAll is
			// cleared first so a later payHero starts at frame 0 with the button animation.
			case focus_secret_buy:
				//启动计费界面
					isBuyAll = false;
					Intent i = new Intent();
					Bundle b = new Bundle();
					b.putInt("id", 1);
					i.putExtras(b);
					i.setClass(Level.application, BillingDemo.class);
					Level.application.startActivityForResult(i, 1);
				break;
				
			case focus_secret_next:
				secret_state = index_secret_buy;
				break;
				
			// Jumping frame to 219 restarts the post-reveal phase at the start of the 12-frame
			// shrink that isVanish selects.
			case focus_secret_succesful:
				//success flag
				isVanish = true;
				frame = 219;
				break;
			
			}
			break;
		}
	}
	
	/**
	 * A modal level painted over the store via setBackground, behind a white mask that fades to
	 * alpha 70. The dialog types are confirm purchase (0), purchase success (1) and cash trade
	 * offer (2). The result reaches the caller through the enclosing class's static dialogFocus.
	 */
	private class LDialog extends Level implements Animatable,Const,ConstAnimation {
		private static final int game_state_fade_in = 0;
		private static final int game_state_dialog_select = 1;
		private byte lan;
		/**
		 * Passed to the paint and fade calls as the Animatable, so the dialog's own alpha controls
		 * how opaque it is.
		 */
		private LDialog self = this;
		private long fadeTime = 200;
		private int backgroundAlpha = 70;
		protected boolean levelExit = false;
		private byte level_state = 1;
		private boolean hasInput = false;
		private int game_state = game_state_fade_in;
		private int dialog_type = index_type_confirm_by;
		public static final int index_type_confirm_by = 0;
		public static final int index_type_by_success = 1;
		public static final int index_type_cash_trade = 2;
		
		private int item_index = 0;
		
		private static final int focus_back = 0;
		private static final int focus_yes = 1;
		private static final int focus_no = 2;
		private int curMouseFocus = -1;
		private boolean fadingIn = false;
		private boolean fadingOut = false;
		private AnimatableObject animObjBackground = null;
		
		
		public LDialog (int type, int item_index) {
			Trace.println("item_index=" + item_index);
			dialog_type = type;
			this.item_index = item_index;
		}
		
		public void dispose() {
			super.dispose();
		}
		
		protected void LoadData(ProgressEx prog) {
			level_state = 2;
		}
		
		protected void initData(ProgressEx prog) {
			level_state = 3;
			game_state = game_state_fade_in;
			self = this;
			animObjBackground = new AnimatableObject();
			start();
			level_state = 4;
		}
		
		/**
		 * Back counts as "no" for confirm and cash prompts and as "yes" for the success notice, so
		 * pressing back never completes a purchase.
		 */
		private void doNormalKey() {
			if(Level.action == 4) {
				levelExit = true;
				switch (dialog_type) {
				case index_type_confirm_by:
				case index_type_cash_trade:
					dialogFocus = focus_no;
					break;
					
				case index_type_by_success:
					dialogFocus = focus_yes;
					break;
				}
			}
		}
		
		/**
		 * Any recognized focus closes the dialog. perform breaks before focusReset, so dialogFocus
		 * keeps its value for the caller to read.
		 */
		private void doKeyEvent() {
			switch (game_state) {
			case game_state_dialog_select:
				switch (dialogFocus) {
				case focus_back:
					//退出
					levelExit = true;
					break;
					
				case focus_yes:
					levelExit = true;
					break;
					
				case focus_no:
					levelExit = true;
					break;
				}
				
				break;
			}
		}
		
		/**
		 * 0为确认购买，1为购买成功,2为现金交易
		 */
		protected Level perform() throws Exception {
			LoadData(null);
			initData (null);	
			levelFadeIn();	
			while (true) {
				hasInput = false;
				while(!hasInput && !levelExit) {
					update(updator.update(1.0f));
					sync(40);
					doNormalKey();
				}
				doKeyEvent();
				if(levelExit) {
					break;
				}
				focusReset();
			}
			levelFadeOut();
			dispose();
			
			return null;
		}
		
		/**
		 * Fades the dialog from 0 to 255 and the mask from 0 to backgroundAlpha over 200 ms;
		 * either end listener clears fadingIn and lets the wait loop finish.
		 */
		private void levelFadeIn() {
			animController.clear();
			//最开始的逐渐显示出来
			AnimationAlpha fadeIn = new AnimationAlpha(self,
					0,
					255,
					0,
					(int) fadeTime);
			add(fadeIn);
			fadeIn.AdjustAnimationStartParam();
			fadeIn.setAnimationEndListener(new AnimationEndListener() {
				public void onActionEndEvent() {
					fadingIn = false;
				}
			});
			//遮罩动画
			fadeIn = new AnimationAlpha(animObjBackground,
					0,
					backgroundAlpha,
					0,
					(int) fadeTime);
			add(fadeIn);
			fadeIn.AdjustAnimationStartParam();
			fadeIn.setAnimationEndListener(new AnimationEndListener() {
				public void onActionEndEvent() {
					fadingIn = false;
				}
			});
			fadingIn = true;
			while(fadingIn) {
				update(updator.update(1.0f));
				sync(40);
			}
			
			game_state = game_state_dialog_select;
		}
		
		/**
		 * Fades both the dialog and the mask out; the wait loop ends when the dialog's own fade
		 * reports its end.
		 */
		private void levelFadeOut() {
			animController.clear();
			//逐渐消失
			AnimationAlpha fadeOut = new AnimationAlpha(self,
					255,
					0,
					0,
					(int) fadeTime);
			add(fadeOut);
			fadeOut.setAnimationEndListener(new AnimationEndListener() {
				public void onActionEndEvent() {
					fadingOut = false;
				}
			});
			//遮罩动画
			fadeOut = new AnimationAlpha(animObjBackground,
					backgroundAlpha,
					0,
					0,
					(int) fadeTime);
			add(fadeOut);
			fadeOut.setAnimationEndListener(new AnimationEndListener() {
				public void onActionEndEvent() {
					fadingIn = false;
				}
			});
			fadingOut = true;
			while(fadingOut) {
				update(updator.update(1.0f));
				sync(40);
			}
		}
		
		/**
		 * Fills with white at the mask object's alpha (up to 70) before drawing the dialog.
		 */
		protected void paint(Graphics g) {
			if (level_state == 4) {
				UT.clearCanvas(g, 255, 255, 255, animObjBackground.getAlpha());
				try {
					onDraw(g);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		private void onDraw(Graphics g) {
			switch (game_state) {
			case game_state_fade_in:
			case game_state_dialog_select:
				//dialog background
				LMain.animations[index_store_msg_background].paint( g, self, 0, store_coord[10][0], store_coord[10][1], 0, 3);
				switch (dialog_type) {
				case index_type_confirm_by:
					LMain.animations[index_store_confirm_by].paint( g, self, 0, store_coord[10][0],
							store_coord[10][1] - ConstAnimation.matrix_list[index_store_msg_background][DataManager.instance.getLanIndex()][0][1] / 2 + store_coord[12][1],
							0, 17);
					
					// The bracketed item name is skipped for language index 2.
					if(DataManager.instance.getLanIndex() != 2) {
						// Bracket frame = name length - 3, so a 3-character name uses frame 0. The
						// same value selects the row of store_lan_coord that offsets the name
						// inside the bracket.
						LMain.animations[index_store_item_name_bracket].paint( g, self, LStore.this.itemName[this.item_index].length() - 3, store_coord[10][0],
							store_coord[10][1] - ConstAnimation.matrix_list[index_store_msg_background][DataManager.instance.getLanIndex()][0][1] / 2 + store_coord[12][1] + store_coord[13][1] + ConstAnimation.matrix_list[index_store_confirm_by][DataManager.instance.getLanIndex()][0][1],
							0, 17);
						
						LMain.animations[index_store_item_name].paint( g, self, item_index, 
								store_coord[10][0] + store_lan_coord[DataManager.instance.getLanIndex()][LStore.this.itemName[this.item_index].length() - 3][0], 
								store_coord[10][1] - ConstAnimation.matrix_list[index_store_msg_background][DataManager.instance.getLanIndex()][0][1] / 2 + store_coord[12][1] + store_coord[13][1] + ConstAnimation.matrix_list[index_store_confirm_by][DataManager.instance.getLanIndex()][0][1] +
								store_lan_coord[DataManager.instance.getLanIndex()][LStore.this.itemName[this.item_index].length() - 3][1],
							0, 20);
							
					}
					
					//yes or no
					LMain.animations[index_store_yes_no].paint( g, self, 0, 
							store_coord[10][0] - ConstAnimation.matrix_list[index_store_msg_background][DataManager.instance.getLanIndex()][0][0] / 2 + store_coord[11][0], 
							store_coord[10][1] + ConstAnimation.matrix_list[index_store_msg_background][DataManager.instance.getLanIndex()][0][1] / 2 + store_coord[11][1],
							0, 20);
					LMain.animations[index_store_yes_no].paint( g, self, 2, 
							store_coord[10][0] + ConstAnimation.matrix_list[index_store_msg_background][DataManager.instance.getLanIndex()][0][0] / 2 - store_coord[11][0], 
							store_coord[10][1] + ConstAnimation.matrix_list[index_store_msg_background][DataManager.instance.getLanIndex()][0][1] / 2 + store_coord[11][1],
							0, 24);
					break;
					
				case index_type_by_success:
					// Hero purchases (name indices 17..19) use success frame 1; all other
					// purchases use frame 0.
					LMain.animations[index_store_by_success].paint( g, self, item_index == 17 | item_index == 18 | item_index == 19 ? 1 : 0, store_coord[10][0], 
							store_coord[10][1] - ConstAnimation.matrix_list[index_store_msg_background][DataManager.instance.getLanIndex()][0][1] / 2 + store_coord[12][1], 
							0, 17);
					//success
					LMain.animations[index_store_yes_no].paint( g, self, 0, store_coord[10][0],
							store_coord[10][1] + ConstAnimation.matrix_list[index_store_msg_background][DataManager.instance.getLanIndex()][0][1] / 2 + store_coord[11][1], 
							0, 17);
					break;
					
				case index_type_cash_trade:
					LMain.animations[index_store_cash_exchage].paint( g, self, 0, store_coord[10][0], 
							store_coord[10][1] - ConstAnimation.matrix_list[index_store_msg_background][DataManager.instance.getLanIndex()][0][1] / 2 + store_coord[12][1],
							0, 17);
					
					//yes or no
					LMain.animations[index_store_yes_no].paint( g, self, 0, 
							store_coord[10][0] - ConstAnimation.matrix_list[index_store_msg_background][DataManager.instance.getLanIndex()][0][0] / 2 + store_coord[11][0], 
							store_coord[10][1] + ConstAnimation.matrix_list[index_store_msg_background][DataManager.instance.getLanIndex()][0][1] / 2 + store_coord[11][1],
							0, 20);
					LMain.animations[index_store_yes_no].paint( g, self, 2, 
							store_coord[10][0] + ConstAnimation.matrix_list[index_store_msg_background][DataManager.instance.getLanIndex()][0][0] / 2 - store_coord[11][0], 
							store_coord[10][1] + ConstAnimation.matrix_list[index_store_msg_background][DataManager.instance.getLanIndex()][0][1] / 2 + store_coord[11][1],
							0, 24);
					break;
				}
				break;
			}
		}
		/**
		 * 重置输入焦点
		 */
		private void focusReset() {
			dialogFocus = -1;
			keyReset();
		}
		
		
		/**
		 * The yes button is tested at the left edge of the dialog. The no button is tested at the
		 * mirrored right position minus its width, because it is drawn with anchor 24 at that
		 * right-hand x instead of anchor 20. The success notice has a single centred button.
		 */
		protected int getFocus(int x, int y) {
			if (levelExit) {
				return curMouseFocus = -1;
			}
			curMouseFocus = -1;
			switch (game_state) {
			case game_state_dialog_select:
				switch (dialog_type) {
				case index_type_confirm_by:
				case index_type_cash_trade:
					if (game.tool.UT.isIn(x, y, 
							(store_coord[10][0] - ConstAnimation.matrix_list[index_store_msg_background][DataManager.instance.getLanIndex()][0][0] / 2 + store_coord[11][0]), 
							(store_coord[10][1] + ConstAnimation.matrix_list[index_store_msg_background][DataManager.instance.getLanIndex()][0][1] / 2 + store_coord[11][1]), 
							ConstAnimation.matrix_list[index_store_yes_no][DataManager.instance.getLanIndex()][0][0], ConstAnimation.matrix_list[index_store_yes_no][DataManager.instance.getLanIndex()][0][1],40,50)){
						curMouseFocus = focus_yes; 
					} else {
						if (game.tool.UT.isIn(x, y, 
								(store_coord[10][0] + ConstAnimation.matrix_list[index_store_msg_background][DataManager.instance.getLanIndex()][0][0] / 2 - store_coord[11][0] - ConstAnimation.matrix_list[index_store_yes_no][DataManager.instance.getLanIndex()][0][0]), 
								(store_coord[10][1] + ConstAnimation.matrix_list[index_store_msg_background][DataManager.instance.getLanIndex()][0][1] / 2 + store_coord[11][1]), 
								ConstAnimation.matrix_list[index_store_yes_no][DataManager.instance.getLanIndex()][0][0], ConstAnimation.matrix_list[index_store_yes_no][DataManager.instance.getLanIndex()][0][1],40,50)){
							curMouseFocus = focus_no;
						}
					}

					break;
					
				case index_type_by_success:
					if (game.tool.UT.isIn(x,y, store_coord[10][0],
							(store_coord[10][1] + ConstAnimation.matrix_list[index_store_msg_background][DataManager.instance.getLanIndex()][0][1] / 2 + store_coord[11][1]), 
							ConstAnimation.matrix_list[index_store_yes_no][DataManager.instance.getLanIndex()][0][0], ConstAnimation.matrix_list[index_store_yes_no][DataManager.instance.getLanIndex()][0][1], 60, 80)){
							curMouseFocus = focus_yes;
					}
					break;
				}
				break;
				
			}
			return curMouseFocus;
		}
		
		private int pressedFocus = -1;
		/**
		 * Writes dialogFocus directly, so a press already changes the shared value the store
		 * reads.
		 */
		protected boolean pointerPressed(int x, int y) {
			dialogFocus = getFocus(x,y);
			pressedFocus = dialogFocus;
			return true;
		}
		
		private int arrowState = 0;
		protected boolean pointerDragged(int x, int y) {
			getFocus(x,y);
			try {
				Thread.sleep(80);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return true;
		}
		
		protected boolean pointerReleased(int x, int y) {
			dialogFocus = getFocus(x,y);
			if(pressedFocus != dialogFocus) {
				dialogFocus = -1;
			}
			curMouseFocus = -1;
			arrowState = 0;
			if (dialogFocus >= 0) {
				hasInput = true;
				return true;
			}
			return false;
		}

		/**
		 * Only alpha is stored for the dialog; position is fixed at 0 and scale at 1, and the
		 * setters for them ignore their input.
		 */
		public int getAlpha() {
			return alpha;
		}

		public int getX() {
			return 0;
		}

		public int getY() {
			return 0;
		}

		public void setAlpha(int alpha) {
			this.alpha = alpha;
		}

		public void setX(int x) {
			
		}

		public void setY(int y) {
			
		}

		public float getScaleX() {
			return 1;
		}

		public float getScaleY() {
			return 1;
		}

		public void setScaleX(float scaleX) {
			
		}

		public void setScaleY(float scaleY) {
			
		}

		private int alpha = 255;
	}

	/**
	 * alpha, x and y are stored so the store's fade animations and renderModule's dimming can read
	 * and change them.
	 */
	public int getAlpha() {
		return alpha;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	public float getScaleX() {
		return 0;
	}

	public float getScaleY() {
		return 0;
	}

	public void setScaleX(float scaleX) {
		
	}

	public void setScaleY(float scaleY) {
		
	}
	
}
