/*
 * Drives a pointer-driven screen with two states: a hero picker showing three faces per page, and
 * a paged bag for the picked hero, where usable items stack and are spent for experience and gear
 * is swapped with the hero's worn equip and mount slots. perform() loads, fades in, then idles on
 * update()/sync(40) until a release or long horizontal drag sets hasInput, and doKeyEvent acts on
 * the focus id from getFocus. Ids 0 back, 1 store, 2..9 slots, 10/11 page back/forward, 12/13 worn
 * equip/mount, 14..21 heroes, 22 start and 23 open bag tie input and drawing together.
 */
package game.ui;

import com.joymasterrocks.ThreeKTD.Hero;
import com.joymasterrocks.ThreeKTD.LMain;
import com.joymasterrocks.ThreeKTD.SoundManager;

import engine.components.Animatable;
import engine.components.AnimatableObject;
import engine.components.AnimationAlpha;
import engine.components.AnimationEndListener;
import engine.components.AnimationOnDrawListener;
import engine.components.AnimationTranslate;
import engine.components.NumberDictionary;

import framework.ui.Graphics;
import framework.ui.Level;
import framework.ui.ProgressEx;

import game.consts.Const;
import game.consts.ConstAnimation;
import game.data.DataManager;
import game.tool.Trace;
import game.tool.UT;

public class LBag extends Level implements Animatable, Const, ConstAnimation {

	private final static String tag = "KLBag";

	public static final int[][] HERO_GUANYU_DATA = new int[99][7];

	/** int scrollOffset */
	private final int scrollOffset = 80;
	/** int mouseFocus */
	private int mouseFocus = -1;
	/** int tranTime */
	private final int tranTime = 550;
	/** int shakeTime */
	private final int shakeTime = 100;
	/** int frames */
	private int frames = 0;
	/** boolean levelExit */
	protected boolean levelExit = false;
	/** byte level_state */
	private byte level_state = 1;
	/** boolean hasInput */
	private boolean hasInput = false;

	/**
	 * Starts in game_state_fade_in, where getFocus returns -1 and doKeyEvent does nothing;
	 * levelFadeIn then moves it to game_state_choose_hero, and focus 23 and the back button switch
	 * between the picker and game_state_bag_select.
	 */
	private int game_state = game_state_fade_in;
	private final static int game_state_fade_in = 0;
	private final static int game_state_bag_select = 1;
	private final static int game_state_choose_hero = 2;

	/**
	 * First hero page; it shows the fixed heroes 1..3, while later pages read
	 * DataManager.instance.hero_order.
	 */
	private final static int page_index_1 = 0;

	/** int choose_hero_id = -1; // 1-guan yu; 2-xia hou dun; 3-gan ning; */
	private int choose_hero_id = -1;
	/**
	 * Focus under the pointer as last computed by getFocus; drawing uses it only to show pressed
	 * frames for back, store and buttons 22 and 23, and pointerReleased clears it.
	 */
	private int curMouseFocus = -1;

	/**
	 * Hero page on screen, kept in 0..curMaxPage-1 by the page-change guards in doKeyEvent.
	 */
	private int curChooseHero_page = page_index_1;
	/**
	 * Number of hero pages; LoadData raises it from 1 to 2 for 1..3 bought heroes and to 3 for
	 * 4..6 bought heroes, so any other count keeps a single page.
	 */
	private int curMaxPage = 1;

	/**
	 * Bag page on screen, in 0..totalPages-1; slot focus i + 2 on this page means
	 * bagItems[curPageIndex * itemsPerPage + i].
	 */
	private int curPageIndex = page_index_1;
	/**
	 * Focus ids 2..9 stand for the slots of a page, so this value must stay 8.
	 */
	private final int itemsPerPage = 8;
	/**
	 * Pages needed to show every slot of the bag array, rounded up: a 20-slot array gives 20 / 8 =
	 * 2 plus 1 for the remainder, so 3. It depends only on the array length, not on how many slots
	 * are filled; getBagPage counts filled slots.
	 */
	private final int totalPages = (DataManager.instance.bagItems.length / itemsPerPage)
			+ ((DataManager.instance.bagItems.length % itemsPerPage == 0) ? 0
					: 1);
	/**
	 * Focus id picked by a first tap (2..9 bag slot, 12 or 13 worn slot) or -1. A second tap on
	 * the same id acts on it; the highlight, calcAttr and the item description read it between the
	 * two taps.
	 */
	private int curItemFocusIndex = -1;
	private int curDiskFrameIndex = 0;
	private int framesPerDisk = 3;

	/**
	 * Digit fonts created in LoadData and freed in dispose: white for plain values and stack
	 * counts, green for gains and red for losses drawn by drawPlusAttr.
	 */
	private NumberDictionary dictAtrribute_white = null;

	private NumberDictionary dictAttribute_red = null;
	private NumberDictionary dictAttribute_green = null;
	/**
	 * Digit font for the level drawn under each hero face; created in loadRes.
	 */
	private NumberDictionary heroLevel;

	/**
	 * Set in initData; serves as the parent for static drawing and as the target of the fade
	 * animations, so everything drawn through it follows the fade alpha.
	 */
	private LBag self;
	private byte lan;

	/**
	 * Nothing is prepared here; perform() runs LoadData and initData before anything is drawn,
	 * since paint waits for level_state 4.
	 */
	public LBag() {

	}

	/**
	 * Frees the screen animations and the three attribute fonts. It expects LoadData to have
	 * created the fonts, since each is dereferenced without a null check, and nulls them
	 * afterwards.
	 */
	public void dispose() {
		super.dispose();
		disposeRes();
		dictAtrribute_white.dispose();
		dictAtrribute_white = null;
		dictAttribute_red.dispose();
		dictAttribute_red = null;
		dictAttribute_green.dispose();
		dictAttribute_green = null;
	}

	/**
	 * Loads every animation index in the ranges index_bag_empty..index_bag_store_button_frame and
	 * index_bag_bg0..index_bag_w_startgame_back, plus single animations shared with the store,
	 * setting and campaign screens. The ranges rely on those constants being consecutive.
	 */
	public void loadRes() {
		heroLevel = new NumberDictionary("levelNum", "0123456789", 8, 12);
		for (int i = index_bag_empty; i <= index_bag_store_button_frame; ++i) {
			LMain.loadAnimation(i);
		}
		for (int i = index_bag_bg0; i <= index_bag_w_startgame_back; ++i) {
			LMain.loadAnimation(i);
		}

		LMain.loadAnimation(index_store_icons);
		LMain.loadAnimation(index_bag_back_Frame);
		LMain.loadAnimation(index_setting_back);
		LMain.loadAnimation(index_lan_menu_background);
		LMain.loadAnimation(index_campaign_start_game);
		LMain.loadAnimation(index_setting_black_bar);
		LMain.loadAnimation(index_bag_hero_lv);
	}

	/**
	 * Called by perform before leaving for the store or exiting, and by dispose. Frees the bag
	 * animations by name, the range index_bag_bg0..index_bag_openbag_word, the store icons and the
	 * level background.
	 */
	public void disposeRes() {
		Trace.println(tag, "LBag.disposeRes()");

		LMain.disposeAnimation(index_bag_empty);
		LMain.disposeAnimation(index_bag_current_item);
		LMain.disposeAnimation(index_bag_attr_desc);
		LMain.disposeAnimation(index_bag_frame_for_focus_item);
		LMain.disposeAnimation(index_bag_enter_store);
		LMain.disposeAnimation(index_bag_percent_symbol);
		LMain.disposeAnimation(index_bag_plus_symbol);
		LMain.disposeAnimation(index_bag_minus_symbol);
		LMain.disposeAnimation(index_bag_item_desc);
		LMain.disposeAnimation(index_bag_item_usage);
		LMain.disposeAnimation(index_bag_head_up_bg);
		LMain.disposeAnimation(index_bag_head_right_bg);
		LMain.disposeAnimation(index_bag_store_button_frame);

		for (int i = index_bag_bg0; i <= index_bag_openbag_word; ++i) {
			LMain.disposeAnimation(i);
		}

		LMain.disposeAnimation(index_store_icons);

		LMain.disposeAnimation(index_bag_hero_lv);
	}

	/**
	 * First setup step, run by perform before initData; level_state 2 marks it. Hero pages from
	 * buyHeroNum: 0 or more than 6 keeps 1 page, 2 gives 2 pages (heroes 1..3 plus one page of
	 * bought heroes), 5 gives 3 pages.
	 */
	protected void LoadData(framework.ui.ProgressEx prog) {
		level_state = 2;

		if (DataManager.instance.buyHeroNum > 0
				&& DataManager.instance.buyHeroNum <= 3) {
			curMaxPage = 2;
		} else if (DataManager.instance.buyHeroNum > 3
				&& DataManager.instance.buyHeroNum <= 6) {
			curMaxPage = 3;
		}
		Trace.println(tag, "curMaxPage" + curMaxPage);
		loadRes();
		dictAtrribute_white = new NumberDictionary("BackPack_numW",
				"0123456789", 12, 16);
		dictAttribute_red = new NumberDictionary("BackPack_numR",
				"0123456789", 12, 16);
		dictAttribute_green = new NumberDictionary("BackPack_numG",
				"0123456789", 12, 16);
	}

	/**
	 * Stores item id itemIndex in DataManager.instance.bagItems and returns whether a slot took
	 * it; false means no room. Items flagged in LStore.itemUseable stack: the first slot already
	 * holding that id has bagItemCount raised by one, otherwise the first empty slot (negative id)
	 * takes the id and its count goes from 0 to 1, relying on empty slots carrying count 0. Other
	 * items take the first empty slot and leave the count untouched. itemIndex must be a valid
	 * LStore index; a negative id throws ArrayIndexOutOfBoundsException.
	 */
	public static boolean putInBag(int itemIndex) {
		Trace.println();

		if (!LStore.itemUseable[itemIndex]) {
			// 不可叠加
			for (int i = 0; i < DataManager.instance.bagItems.length; ++i) {
				if (DataManager.instance.bagItems[i] < 0) {
					DataManager.instance.bagItems[i] = itemIndex;
					Trace.println(" --put in bag:" + itemIndex, " slot:" + i);
					return true;
				}
			}
		}

		if (LStore.itemUseable[itemIndex]) {
			// 可叠加
			// 优先找叠加的地方放
			for (int i = 0; i < DataManager.instance.bagItems.length; ++i) {
				// A stack has no upper limit here; each call adds exactly one to the matching
				// slot's count.
				if (DataManager.instance.bagItems[i] == itemIndex) {
					++DataManager.instance.bagItemCount[i];
					Trace.println(" --add slot Num in bag:" + itemIndex, " slot:" + i);
					return true;
				}
			}
			// 找空余位置放
			for (int i = 0; i < DataManager.instance.bagItems.length; ++i) {
				if (DataManager.instance.bagItems[i] < 0) {
					DataManager.instance.bagItems[i] = itemIndex;
					++DataManager.instance.bagItemCount[i];
					Trace.println(" --put in bag:" + itemIndex, " slot:" + i);
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Second setup step: resets to the fade-in state with no hero picked and no store request,
	 * runs the Level start(), and sets level_state 4, which lets paint begin drawing.
	 */
	protected void initData(ProgressEx prog) {
		level_state = 3;
		game_state = game_state_fade_in;
		self = this;
		goStore = false;
		choose_hero_id = -1;
		start();
		level_state = 4;
	}

	/**
	 * Polled every frame while perform waits for input. When Level.action is 4 it acts like the
	 * back button: from the bag it returns to the hero picker, and from the picker it exits, first
	 * setting LCampaign.currentCampaign to 4 when the campaign is on page 1 and the current
	 * country's hero has been bought. It does not set hasInput; the exit works because the wait
	 * loop also stops on levelExit.
	 */
	private void doNormalKey() {
		if (Level.action == 4) {
			switch (game_state) {
			case game_state_fade_in:
				break;
			case game_state_bag_select:
				game_state = game_state_choose_hero;
				break;
			case game_state_choose_hero:
				if (LCampaign.cur_page == 1 && DataManager.instance.isBuyHero[DataManager.instance
						.getCountryIndex()]) {
					LCampaign.currentCampaign = 4;
				}
				levelExit = true;
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Draws one bag page, the panel plus up to 8 slot icons, relative to parent, so the same code
	 * serves the static view (self) and both sliding layers of a page change. Slot n of the page,
	 * n = i - page * 8, sits at bag_coord[0] plus the bag_coord[4] start offset plus n times the
	 * steps bag_coord[4][2] and bag_coord[4][3]. Stacked items show their count, and the focused
	 * slot gets a frame and a usage label.
	 */
	private void renderBagModel(Graphics g, Animatable parent, int _curPageIndex) {
		LMain.animations[index_bag_empty].paint(g, parent, 0, bag_coord[0][0],
				bag_coord[0][1]);

		// Walks the 8 bag indices of the page, page 1 covering indices 8..15, and stops early at
		// the end of bagItems; the increment sits at the bottom of the body.
		for (int i = _curPageIndex * itemsPerPage; i < (itemsPerPage + _curPageIndex
				* itemsPerPage);) {
			if (i >= DataManager.instance.bagItems.length) {
				break;
			}

			if (DataManager.instance.bagItems[i] >= 0) {
				LMain.animations[index_store_icons].paint(g, parent,
						DataManager.instance.bagItems[i], bag_coord[0][0]
								+ bag_coord[4][0] + bag_coord[4][2]
								* (i - _curPageIndex * itemsPerPage), bag_coord[0][1]
								+ bag_coord[4][1] + bag_coord[4][3]
								* (i - _curPageIndex * itemsPerPage));

				// Usable items stack, so their bagItemCount is drawn at the icon plus the
				// bag_coord[22] offset.
				if (LStore.itemUseable[DataManager.instance.bagItems[i]]) {
					for (int k = 0; k < 3; ++k) {
						dictAtrribute_white.drawString(g, parent, Integer
								.toString(DataManager.instance.bagItemCount[i]),
								bag_coord[0][0] + bag_coord[4][0]
										+ bag_coord[4][2]
										* (i - _curPageIndex * itemsPerPage)
										+ bag_coord[22][0], bag_coord[0][1]
										+ bag_coord[4][1] + bag_coord[4][3]
										* (i - _curPageIndex * itemsPerPage)
										+ bag_coord[22][1], 2, 2, 40);
					}
				}

				// While the pointer is on a slot or worn item (mouseFocus 2..9, 12 or 13) the
				// highlight follows the pointer; otherwise it marks the slot picked by the last
				// first tap. With mouseFocus 12 or 13 no bag slot matches, since mouseFocus - 2 is
				// then 10 or 11.
				boolean focused = false;

				if ((this.mouseFocus >= 2 && this.mouseFocus <= 9)
						|| (this.mouseFocus >= 12 && this.mouseFocus <= 13)) {
					if (this.mouseFocus - 2 == (i - _curPageIndex * itemsPerPage)) {
						focused = true;
					}
				} else if (this.curItemFocusIndex - 2 == (i - _curPageIndex * itemsPerPage)) {
					focused = true;
				}

				if (focused) {
					LMain.animations[index_bag_frame_for_focus_item].paint(g, parent, 0,
							bag_coord[5][0] + bag_coord[4][2]
									* (i - _curPageIndex * itemsPerPage),
							bag_coord[5][1] + bag_coord[4][3]
									* (i - _curPageIndex * itemsPerPage));

					// Usage label frames: 3 or 2 for usable items and 1 or 0 for gear, the higher
					// frame while the pointer is on that slot.
					if (LStore.itemUseable[DataManager.instance.bagItems[i]]) {
						LMain.animations[index_bag_item_usage].paint(g, parent,
								(this.mouseFocus - 2 == (i - _curPageIndex * itemsPerPage) ? 3
										: 2), bag_coord[0][0]
										+ bag_coord[4][0] + bag_coord[4][2]
										* (i - _curPageIndex * itemsPerPage)
										+ bag_coord[18][0], bag_coord[0][1]
										+ bag_coord[4][1] + bag_coord[4][3]
										* (i - _curPageIndex * itemsPerPage)
										+ bag_coord[18][1]);
					} else if (LStore.itemEquipable[DataManager.instance.bagItems[i]]) {
						// Gear whose id equals what the chosen hero already wears, the mount for
						// mountable items and the equip otherwise, gets no label; a second tap on
						// it in procItemPressed only deselects.
						boolean canEquip = true;

						if (LStore.itemMountable[DataManager.instance.bagItems[i]]) {
							switch (this.choose_hero_id) {
							case 1:
								if (DataManager.instance.GuanYu_CurEquipMount == DataManager.instance.bagItems[i]) {
									canEquip = false;
								}
								break;
							case 2:
								if (DataManager.instance.XiaHouDun_CurEquipMount == DataManager.instance.bagItems[i]) {
									canEquip = false;
								}
								break;
							case 3:
								if (DataManager.instance.GanNing_CurEquipMount == DataManager.instance.bagItems[i]) {
									canEquip = false;
								}
								break;
							case 4:
								if (DataManager.instance.CaoCao_CurEquipMount == DataManager.instance.bagItems[i]) {
									canEquip = false;
								}
								break;
							case 5:
								if (DataManager.instance.SunQuan_CurEquipMount == DataManager.instance.bagItems[i]) {
									canEquip = false;
								}
								break;
							case 6:
								if (DataManager.instance.LiuBei_CurEquipMount == DataManager.instance.bagItems[i]) {
									canEquip = false;
								}
								break;
							case 7:
								if (DataManager.instance.MengHuo_CurEquipMount == DataManager.instance.bagItems[i]) {
									canEquip = false;
								}
								break;
							case 8:
								if (DataManager.instance.ZhangJiao_CurEquipMount == DataManager.instance.bagItems[i]) {
									canEquip = false;
								}
								break;
							}
						} else {
							switch (this.choose_hero_id) {
							case 1:
								if (DataManager.instance.GuanYu_curEquipEquip == DataManager.instance.bagItems[i]) {
									canEquip = false;
								}
								break;
							case 2:
								if (DataManager.instance.XiaHouDun_curEquipEquip == DataManager.instance.bagItems[i]) {
									canEquip = false;
								}
								break;
							case 3:
								if (DataManager.instance.GanNing_curEquipEquip == DataManager.instance.bagItems[i]) {
									canEquip = false;
								}
								break;
							case 4:
								if (DataManager.instance.CaoCao_curEquipEquip == DataManager.instance.bagItems[i]) {
									canEquip = false;
								}
								break;
							case 5:
								if (DataManager.instance.SunQuan_curEquipEquip == DataManager.instance.bagItems[i]) {
									canEquip = false;
								}
								break;
							case 6:
								if (DataManager.instance.LiuBei_curEquipEquip == DataManager.instance.bagItems[i]) {
									canEquip = false;
								}
								break;
							case 7:
								if (DataManager.instance.MengHuo_curEquipEquip == DataManager.instance.bagItems[i]) {
									canEquip = false;
								}
								break;
							case 8:
								if (DataManager.instance.ZhangJiao_curEquipEquip == DataManager.instance.bagItems[i]) {
									canEquip = false;
								}
								break;
							}
						}

						if (canEquip) {
							LMain.animations[index_bag_item_usage]
									.paint(
											g,
											parent,
											(this.mouseFocus - 2 == (i - _curPageIndex * itemsPerPage) ? 1
													: 0), bag_coord[0][0]
													+ bag_coord[4][0]
													+ bag_coord[4][2]
													* (i - _curPageIndex * itemsPerPage)
													+ bag_coord[18][0],
											bag_coord[0][1]
													+ bag_coord[4][1]
													+ bag_coord[4][3]
													* (i - _curPageIndex * itemsPerPage)
													+ bag_coord[18][1]);

						}
					}
				}
			}

			++i;
		}
	}

	/**
	 * Set by focus 1 in either state; perform checks it right after doKeyEvent, saves and hands
	 * over to a new LStore.
	 */
	private boolean goStore = false;

	/**
	 * Sliding layers for a bag page change (Obj) and a hero page change (Hero); support draws the
	 * page being left and lead the page arriving. They are non-null only while doKeyEvent's slide
	 * loop runs, and onDraw draws them instead of the static page while they are set.
	 */
	private AnimatableObject animObjSupport = null;
	private AnimatableObject animObjLead = null;
	private AnimatableObject animHeroSupport = null;
	private AnimatableObject animHeroLead = null;

	/**
	 * Runs once for each input that ended perform's wait and acts on mouseFocus according to
	 * game_state; the fade-in state ignores input. Item use, equip and unequip are saved at once.
	 * A page change builds two sliding layers, moves the page index, then blocks in an
	 * update/sync(40) loop until animController has no animations, so no other input is handled
	 * during a slide.
	 */
	private void doKeyEvent() {
		switch (game_state) {
		case game_state_fade_in:
			break;
		case game_state_bag_select:
			switch (this.mouseFocus) {
			case 1:
				LMain.sound.playSound(SoundManager.instance.sfx_touch, 1);
				break;
			}

			switch (this.mouseFocus) {
			// Leaving the bag drops the pending first-tap selection so it cannot carry over to
			// another hero.
			case 0:// back
				LMain.sound.playSound(SoundManager.instance.sfx_touch, 1);
				curItemFocusIndex = -1;
				game_state = game_state_choose_hero;
				break;
			case 1:
				goStore = true;// enter store
				LMain.sound.playSound(SoundManager.instance.sfx_touch, 1);
				break;
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
				// A first tap picks the slot and a second tap on it uses or equips the item;
				// procItemPressed decides which.
				procItemPressed(this.mouseFocus, this.choose_hero_id);
				DataManager.instance.saveGameConfigData();
				break;
			case 10: // page up
				curItemFocusIndex = -1;
				// Page back is refused on the first page, so the bag never wraps from page 0 to
				// the last page.
				if (curPageIndex != 0) {
					// Removes leftover animations so the wait loop below ends when these four
					// translations finish.
					animController.clear();
					// add anim support model
					animObjSupport = new AnimatableObject(
							new AnimationOnDrawListener() {
								@Override
								public void onDrawEvent(Graphics g) {
									renderBagModel(
											g,
											animObjSupport,
											(curPageIndex + 1) % totalPages);
								}
							});
					// add support model anim 1
					AnimationTranslate supportTran = new AnimationTranslate(
							animObjSupport, (byte) 0, 0, 0, bag_coord[20][0]
									+ 480, 0, 0, tranTime);
					// With the second translation below, the page being left moves right from 0 to
					// bag_coord[20][0] + 480 during 0..tranTime (550 ms), then back to 480 during
					// tranTime..tranTime + shakeTime (550..650 ms), an overshoot that settles off
					// screen.
					supportTran.AdjustAnimationStartParam();
					add(supportTran);
					// add support model anim 2
					AnimationTranslate supportTran1 = new AnimationTranslate(
							animObjSupport, (byte) 0, bag_coord[20][0]
									+ 480, 0,
							480, 0, tranTime, tranTime + shakeTime);
					supportTran1.AdjustAnimationStartParam();
					add(supportTran1);

					// The support listener reads curPageIndex each time it draws, so after this
					// decrement (curPageIndex + 1) % totalPages still names the page being
					// left. The lead object draws the page now shown. Moving the decrement above
					// the support object would make both layers draw the same page.
					curPageIndex--;
					if (curPageIndex < 0) {
						curPageIndex += totalPages;
					}

					// add anim lead model
					animObjLead = new AnimatableObject(
							new AnimationOnDrawListener() {
								@Override
								public void onDrawEvent(Graphics g) {
									renderBagModel(g, animObjLead,
											curPageIndex);
								}
							});
					// add lead model anim 1
					AnimationTranslate leadTran = new AnimationTranslate(
							animObjLead, (byte) 0, -480, 0,
							bag_coord[20][0], 0, 0, tranTime);
					// The arriving page moves from -480 to bag_coord[20][0] in the same 550 ms,
					// then settles at 0 during the 100 ms that follow, so both layers overshoot
					// and settle together.
					leadTran.AdjustAnimationStartParam();
					add(leadTran);
					// add lead model anim 2
					AnimationTranslate leadTran1 = new AnimationTranslate(
							animObjLead, (byte) 0, bag_coord[20][0], 0, 0, 0,
							tranTime, tranTime + shakeTime);
					leadTran1.AdjustAnimationStartParam();
					add(leadTran1);

					// Blocks input handling until every translation has finished; update() steps
					// the animations, sync(40) paces each step, and onDraw draws the two layers
					// while they are set.
					while (animController.haveAnim()) {
						update();
						sync(40l);
					}

					// Clearing the layers sends onDraw back to the static renderBagModel call for
					// curPageIndex.
					animObjSupport = null;
					animObjLead = null;
				}
				break;
			case 11: // page down
				curItemFocusIndex = -1;
				// Page forward needs both a later array page and more filled slots: getBagPage
				// counts filled slots, so with 10 items (2 pages) page 0 may advance but page 1
				// may not, and with 8 items or fewer the bag stays on page 0.
				if (curPageIndex != totalPages - 1
						&& (curPageIndex + 1) != getBagPage()) {
					animObjSupport = new AnimatableObject(
							new AnimationOnDrawListener() {
								@Override
								public void onDrawEvent(Graphics g) {
									renderBagModel(
											g,
											animObjSupport,
											(curPageIndex - 1 + totalPages)
													% totalPages);
								}
							});

					AnimationTranslate supportTran = new AnimationTranslate(
							animObjSupport, (byte) 0, 0, 0, -(bag_coord[20][0]
									+ 480), 0, 0, tranTime);
					// Mirror of page back: the page being left moves left to -(bag_coord[20][0] +
					// 480), then settles at -480 during the shake time.
					supportTran.AdjustAnimationStartParam();
					add(supportTran);

					AnimationTranslate supportTran1 = new AnimationTranslate(
							animObjSupport, (byte) 0, -(bag_coord[20][0]
									+ 480), 0,
							-480, 0, tranTime, tranTime
									+ shakeTime);
					supportTran1.AdjustAnimationStartParam();
					add(supportTran1);

					// As with page up, the support listener is evaluated after this increment, so
					// (curPageIndex - 1 + totalPages) % totalPages is the page being left.
					// Adding totalPages keeps the modulo operand non-negative when
					// curPageIndex is 0.
					curPageIndex++;
					if (curPageIndex >= totalPages) {
						curPageIndex -= totalPages;
					}

					// add anim lead model
					animObjLead = new AnimatableObject(
							new AnimationOnDrawListener() {
								@Override
								public void onDrawEvent(Graphics g) {
									renderBagModel(g, animObjLead,
											curPageIndex);
								}
							});
					// add lead model anim 1
					AnimationTranslate leadTran = new AnimationTranslate(
							animObjLead, (byte) 0, 480, 0,
							-bag_coord[20][0], 0, 0, tranTime);
					// The arriving page moves from 480 to -bag_coord[20][0], then settles at 0.
					leadTran.AdjustAnimationStartParam();
					add(leadTran);
					// add lead model anim 2
					AnimationTranslate leadTran1 = new AnimationTranslate(
							animObjLead, (byte) 0, -bag_coord[20][0], 0, 0, 0,
							tranTime, tranTime + shakeTime);
					leadTran1.AdjustAnimationStartParam();
					add(leadTran1);

					// Same blocking wait as for page back.
					while (animController.haveAnim()) {
						update();
						sync(40l);
					}

					animObjSupport = null;
					animObjLead = null;
				}
				break;
			// zhuang bei
			case 12:
			case 13:
				// A second tap on a worn slot returns that item to the bag;
				// procCurEquipMountPressed handles the two taps.
				procCurEquipMountPressed(this.mouseFocus, this.choose_hero_id);
				DataManager.instance.saveGameConfigData();
				break;
			}

			break;
		case game_state_choose_hero:
			switch (mouseFocus) {
			// Back from the picker leaves the level, with the same LCampaign.currentCampaign
			// adjustment that doNormalKey makes.
			case 0:
				LMain.sound.playSound(SoundManager.instance.sfx_touch, 1);
				if (LCampaign.cur_page == 1
						&& DataManager.instance.isBuyHero[DataManager.instance
								.getCountryIndex()]) {
					LCampaign.currentCampaign = 4;
				}
				levelExit = true;
				break;
			case 1:
				goStore = true;// enter store
				LMain.sound.playSound(SoundManager.instance.sfx_touch, 1);
				break;
			case 10:
				// Any hero page change clears the current pick, which also hides the open-bag and
				// start buttons until a face is tapped again.
				choose_hero_id = -1;
				// Page back is refused on the first hero page; the hero slide uses the same
				// offsets and timings as the bag slide.
				if (this.curChooseHero_page != page_index_1) {
					animController.clear();

					// add support model anim 1
					animHeroSupport = new AnimatableObject(
							new AnimationOnDrawListener() {
								@Override
								public void onDrawEvent(Graphics g) {
									// Evaluated after the decrement below, so (curChooseHero_page
									// + 1) % curMaxPage names the page being left.
									renderHeroFace(g, animHeroSupport,
											(curChooseHero_page + 1)
													% curMaxPage);
								}
							});
					AnimationTranslate supportTran = new AnimationTranslate(
							animHeroSupport, (byte) 0, 0, 0,
							bag_coord[20][0] + 480, 0, 0,
							tranTime);
					supportTran.AdjustAnimationStartParam();
					add(supportTran);
					// add support model anim 2
					AnimationTranslate supportTran1 = new AnimationTranslate(
							animHeroSupport, (byte) 0, bag_coord[20][0]
									+ 480, 0,
							480, 0, tranTime, tranTime + shakeTime);
					supportTran1.AdjustAnimationStartParam();
					add(supportTran1);

					// The wrap keeps the page in 0..curMaxPage-1.
					--curChooseHero_page;
					if (curChooseHero_page < page_index_1) {
						curChooseHero_page += curMaxPage;
					}

					// add lead model anim 1
					animHeroLead = new AnimatableObject(
							new AnimationOnDrawListener() {
								@Override
								public void onDrawEvent(Graphics g) {
									renderHeroFace(g, animHeroLead,
											curChooseHero_page);
								}
							});
					AnimationTranslate leadTran = new AnimationTranslate(
							animHeroLead, (byte) 0, -480, 0,
							bag_coord[20][0], 0, 0, tranTime);
					leadTran.AdjustAnimationStartParam();
					add(leadTran);
					// add lead model anim 2
					AnimationTranslate leadTran1 = new AnimationTranslate(
							animHeroLead, (byte) 0, bag_coord[20][0], 0, 0, 0,
							tranTime, tranTime + shakeTime);
					leadTran1.AdjustAnimationStartParam();
					add(leadTran1);

					while (animController.haveAnim()) {
						update();
						sync(40l);
					}

					animHeroSupport = null;
					animHeroLead = null;
				}
				break;
			case 11:
				choose_hero_id = -1;
				// Page forward is refused on the last hero page, so with curMaxPage 1 neither
				// direction moves.
				if (this.curChooseHero_page != this.curMaxPage - 1) {
					animHeroSupport = new AnimatableObject(
							new AnimationOnDrawListener() {
								@Override
								public void onDrawEvent(Graphics g) {
									// Evaluated after the increment below, so this names the page
									// being left.
									renderHeroFace(
											g,
											animHeroSupport,
											(curChooseHero_page - 1 + curMaxPage)
													% curMaxPage);
								}
							});

					AnimationTranslate supportTran = new AnimationTranslate(
							animHeroSupport, (byte) 0, 0, 0, -(bag_coord[20][0]
									+ 480), 0, 0, tranTime);
					supportTran.AdjustAnimationStartParam();
					add(supportTran);

					AnimationTranslate supportTran1 = new AnimationTranslate(
							animHeroSupport, (byte) 0, -(bag_coord[20][0]
									+ 480), 0,
							-480, 0, tranTime, tranTime
									+ shakeTime);
					supportTran1.AdjustAnimationStartParam();
					add(supportTran1);

					curChooseHero_page++;
					if (curChooseHero_page >= curMaxPage) {
						curChooseHero_page -= curMaxPage;
					}

					// add lead model anim 1
					animHeroLead = new AnimatableObject(
							new AnimationOnDrawListener() {
								@Override
								public void onDrawEvent(Graphics g) {
									renderHeroFace(g, animHeroLead,
											curChooseHero_page);
								}
							});
					AnimationTranslate leadTran = new AnimationTranslate(
							animHeroLead, (byte) 0, 480, 0,
							-bag_coord[20][0], 0, 0, tranTime);
					leadTran.AdjustAnimationStartParam();
					add(leadTran);
					// add lead model anim 2
					AnimationTranslate leadTran1 = new AnimationTranslate(
							animHeroLead, (byte) 0, -bag_coord[20][0], 0, 0, 0,
							tranTime, tranTime + shakeTime);
					leadTran1.AdjustAnimationStartParam();
					add(leadTran1);

					while (animController.haveAnim()) {
						update();
						sync(40l);
					}

					animHeroSupport = null;
					animHeroLead = null;
				}
				break;
			// Faces on the first page map directly to hero ids 1, 2 and 3.
			case 14:
				// one left
				choose_hero_id = 1;
				break;
			case 15:
				// one middle
				choose_hero_id = 2;
				break;
			case 16:
				// one right
				choose_hero_id = 3;
				break;
			case 17:
			case 18:
			case 19:
			case 20:
			case 21:
				// Heroes from hero_order: getFocus encodes hero id h as h + 13, so focus 17..21
				// decode to ids 4..8, e.g. focus 19 gives id 6.
				choose_hero_id = (mouseFocus - 17) + 4;
				Trace.println(tag, "choose_hero_id=" + choose_hero_id);
				break;
			case 22:// start game
				// Starts the game with the picked hero: stores it as the hero type, sets
				// hero_gofight, saves, and raises levelExit on this level, on LCcountry.self when
				// present and on LCampaign.self, with LCampaign.goGame set. getFocus offers focus
				// 22 only with a hero picked and hero_gofight still false.
				levelExit = true;
				DataManager.instance.setHeroType(choose_hero_id);
				DataManager.instance.hero_gofight = true;
				DataManager.instance.saveGameConfigData();
				if (LCcountry.self != null) {
					LCcountry.self.levelExit = true;
				}
				LCampaign.self.levelExit = true;
				LCampaign.goGame = true;
				break;
			case 23:
				// Opens the bag for the picked hero; getFocus returns 23 only when choose_hero_id
				// > 0, so the bag is never shown without a hero.
				game_state = game_state_bag_select;
				break;
			}
			break;
		}
	}

	/**
	 * 装备主动物品
	 * 
	 * @param _index
	 *            在背包中的索引
	 */
	private void useItem(int _index) {
		// use
		if (LStore.itemUseable[DataManager.instance.bagItems[_index]]) {
			if (!Hero.isMaxLevel(choose_hero_id)) {
				if (Hero.BagObtainExp(choose_hero_id,
						LStore.itemEffect[DataManager.instance.bagItems[_index]][1])) {
					//升级了
					LMain.sound.playSound(SoundManager.instance.sfx_gyLvup, 1);
				}
				--DataManager.instance.bagItemCount[_index];
			}
			
			if (DataManager.instance.bagItemCount[_index] == 0) {
				DataManager.instance.bagItems[_index] = -1;
			}
			DataManager.instance.saveGameConfigData();
		}
	}

	/**
	 * Handles taps on the worn slots of hero heroType 1..8: focus 12 is the equip slot and 13 the
	 * mount slot. When putInBag finds no room the item stays worn, while the selection is cleared
	 * either way; a heroType outside 1..8 leaves the selection set.
	 */
	private void procCurEquipMountPressed(int focus, int heroType) {
		Trace.println("--equip pressed:" + focus + "|heroType=" + heroType);
		// The first tap selects the worn slot and the second tap on it unequips. The worn item is
		// returned through putInBag and, once the bag takes it, the hero's slot becomes -1.
		// getFocus gives 12 or 13 only while that slot holds an item.
		if (focus != curItemFocusIndex) {
			curItemFocusIndex = focus;
		} else {
			if (focus == 12) {
				// equip
				switch (heroType) {
				case 1:
					if (putInBag(DataManager.instance.GuanYu_curEquipEquip))
						DataManager.instance.GuanYu_curEquipEquip = -1;
					curItemFocusIndex = -1;
					break;
				case 2:
					if (putInBag(DataManager.instance.XiaHouDun_curEquipEquip))
						DataManager.instance.XiaHouDun_curEquipEquip = -1;
					curItemFocusIndex = -1;
					break;
				case 3:
					if (putInBag(DataManager.instance.GanNing_curEquipEquip))
						DataManager.instance.GanNing_curEquipEquip = -1;
					curItemFocusIndex = -1;
					break;
				case 4:
					if (putInBag(DataManager.instance.CaoCao_curEquipEquip))
						DataManager.instance.CaoCao_curEquipEquip = -1;
					curItemFocusIndex = -1;
					break;
				case 5:
					if (putInBag(DataManager.instance.SunQuan_curEquipEquip))
						DataManager.instance.SunQuan_curEquipEquip = -1;
					curItemFocusIndex = -1;
					break;
				case 6:
					if (putInBag(DataManager.instance.LiuBei_curEquipEquip))
						DataManager.instance.LiuBei_curEquipEquip = -1;
					curItemFocusIndex = -1;
					break;
				case 7:
					if (putInBag(DataManager.instance.MengHuo_curEquipEquip))
						DataManager.instance.MengHuo_curEquipEquip = -1;
					curItemFocusIndex = -1;
					break;
				case 8:
					if (putInBag(DataManager.instance.ZhangJiao_curEquipEquip))
						DataManager.instance.ZhangJiao_curEquipEquip = -1;
					curItemFocusIndex = -1;
					break;
				}
			} else if (focus == 13) {
				// mount
				switch (heroType) {
				case 1:
					if (putInBag(DataManager.instance.GuanYu_CurEquipMount))
						DataManager.instance.GuanYu_CurEquipMount = -1;
					curItemFocusIndex = -1;
					break;
				case 2:
					if (putInBag(DataManager.instance.XiaHouDun_CurEquipMount))
						DataManager.instance.XiaHouDun_CurEquipMount = -1;
					curItemFocusIndex = -1;
					break;
				case 3:
					if (putInBag(DataManager.instance.GanNing_CurEquipMount))
						DataManager.instance.GanNing_CurEquipMount = -1;
					curItemFocusIndex = -1;
					break;
				case 4:
					if (putInBag(DataManager.instance.CaoCao_CurEquipMount))
						DataManager.instance.CaoCao_CurEquipMount = -1;
					curItemFocusIndex = -1;
					break;
				case 5:
					if (putInBag(DataManager.instance.SunQuan_CurEquipMount))
						DataManager.instance.SunQuan_CurEquipMount = -1;
					curItemFocusIndex = -1;
					break;
				case 6:
					if (putInBag(DataManager.instance.LiuBei_CurEquipMount))
						DataManager.instance.LiuBei_CurEquipMount = -1;
					curItemFocusIndex = -1;
					break;
				case 7:
					if (putInBag(DataManager.instance.MengHuo_CurEquipMount))
						DataManager.instance.MengHuo_CurEquipMount = -1;
					curItemFocusIndex = -1;
					break;
				case 8:
					if (putInBag(DataManager.instance.ZhangJiao_CurEquipMount))
						DataManager.instance.ZhangJiao_CurEquipMount = -1;
					curItemFocusIndex = -1;
					break;
				}
			}
		}
		Trace.println(tag, "procCurEquipMountPressed.curItemFocusIndex="
				+ curItemFocusIndex);

	}

	/**
	 * Two-tap handler for bag slot focus 2..9 and hero heroId. The second tap acts on bag index
	 * curPageIndex * 8 + (focus - 2), e.g. page 1 with focus 5 gives 11: a usable item is spent;
	 * gear not already worn is swapped into the mount slot if mountable, else the equip slot, the
	 * old worn item if any taking its bag slot; worn gear only deselects. The bag is compacted
	 * afterwards.
	 */
	private void procItemPressed(int focus, int heroId) {
		Trace.println("--item pressed:" + focus + "|heroID=" + heroId);
		if (focus != curItemFocusIndex) {
			curItemFocusIndex = focus;
		} else {
			// check if can equip
			int bagIndex = curPageIndex * itemsPerPage
					+ (focus - 2);
			// Usable items are spent whatever heroId is; the switch below handles gear only.
			if (LStore.itemUseable[DataManager.instance.bagItems[bagIndex]]) {
				// use
				useItem(bagIndex);
				curItemFocusIndex = -1;
			} else {
				switch (heroId) {
				case 1:
					// The swap goes by item id: the bag slot receives the old worn id, or -1 when
					// nothing was worn, and bagItemCount is left unchanged, since gear takes slots
					// without counting.
					if (LStore.itemEquipable[DataManager.instance.bagItems[bagIndex]]
							&& DataManager.instance.GuanYu_curEquipEquip != DataManager.instance.bagItems[bagIndex]
							&& DataManager.instance.GuanYu_CurEquipMount != DataManager.instance.bagItems[bagIndex]) {
						// mount
						if (LStore.itemMountable[DataManager.instance.bagItems[bagIndex]]) {
							int temp = DataManager.instance.GuanYu_CurEquipMount;
							DataManager.instance.GuanYu_CurEquipMount = DataManager.instance.bagItems[bagIndex];
							if (temp >= 0) {
								DataManager.instance.bagItems[bagIndex] = temp;
							} else {
								DataManager.instance.bagItems[bagIndex] = -1;
							}
						}
						// equip
						else {
							int temp = DataManager.instance.GuanYu_curEquipEquip;
							DataManager.instance.GuanYu_curEquipEquip = DataManager.instance.bagItems[bagIndex];
							if (temp >= 0) {
								DataManager.instance.bagItems[bagIndex] = temp;
							} else {
								DataManager.instance.bagItems[bagIndex] = -1;
							}

						}

						// Only hero 1 records achievement steps: any worn equip sets step [4][0],
						// any worn mount sets [4][1], and
						// LAchievement.updateAchievementAndRegister(0, 1) runs after every swap
						// for this hero.
						if (DataManager.instance.GuanYu_curEquipEquip >= 0) {
							LAchievement.shu_archivement_steps[4][0] = true;
						}
						if (DataManager.instance.GuanYu_CurEquipMount >= 0) {
							LAchievement.shu_archivement_steps[4][1] = true;
						}
						LAchievement.updateAchievementAndRegister(0, 1);
						curItemFocusIndex = -1;
						break;
					} else if (DataManager.instance.GuanYu_curEquipEquip == DataManager.instance.bagItems[bagIndex]
							|| DataManager.instance.GuanYu_CurEquipMount == DataManager.instance.bagItems[bagIndex]) {
						// Tapping an item whose id the hero already wears only clears the
						// selection; an item that is neither usable nor equipable stays selected.
						curItemFocusIndex = -1;
						break;
					}
					break;
				case 2:
					if (LStore.itemEquipable[DataManager.instance.bagItems[bagIndex]]
							&& DataManager.instance.XiaHouDun_curEquipEquip != DataManager.instance.bagItems[bagIndex]
							&& DataManager.instance.XiaHouDun_CurEquipMount != DataManager.instance.bagItems[bagIndex]) {
						// mount
						if (LStore.itemMountable[DataManager.instance.bagItems[bagIndex]]) {
							int temp = DataManager.instance.XiaHouDun_CurEquipMount;
							DataManager.instance.XiaHouDun_CurEquipMount = DataManager.instance.bagItems[bagIndex];
							if (temp >= 0) {
								DataManager.instance.bagItems[bagIndex] = temp;
							} else {
								DataManager.instance.bagItems[bagIndex] = -1;
							}
						}
						// equip
						else {
							int temp = DataManager.instance.XiaHouDun_curEquipEquip;
							DataManager.instance.XiaHouDun_curEquipEquip = DataManager.instance.bagItems[bagIndex];
							if (temp >= 0) {
								DataManager.instance.bagItems[bagIndex] = temp;
							} else {
								DataManager.instance.bagItems[bagIndex] = -1;
							}

						}
						curItemFocusIndex = -1;
						break;
					} else if (DataManager.instance.XiaHouDun_curEquipEquip == DataManager.instance.bagItems[bagIndex]
							|| DataManager.instance.XiaHouDun_CurEquipMount == DataManager.instance.bagItems[bagIndex]) {
						curItemFocusIndex = -1;
						break;
					}
					break;
				case 3:
					if (LStore.itemEquipable[DataManager.instance.bagItems[bagIndex]]
							&& DataManager.instance.GanNing_curEquipEquip != DataManager.instance.bagItems[bagIndex]
							&& DataManager.instance.GanNing_CurEquipMount != DataManager.instance.bagItems[bagIndex]) {
						// mount
						if (LStore.itemMountable[DataManager.instance.bagItems[bagIndex]]) {
							int temp = DataManager.instance.GanNing_CurEquipMount;
							DataManager.instance.GanNing_CurEquipMount = DataManager.instance.bagItems[bagIndex];
							if (temp >= 0) {
								DataManager.instance.bagItems[bagIndex] = temp;
							} else {
								DataManager.instance.bagItems[bagIndex] = -1;
							}
						}
						// equip
						else {
							int temp = DataManager.instance.GanNing_curEquipEquip;
							DataManager.instance.GanNing_curEquipEquip = DataManager.instance.bagItems[bagIndex];
							if (temp >= 0) {
								DataManager.instance.bagItems[bagIndex] = temp;
							} else {
								DataManager.instance.bagItems[bagIndex] = -1;
							}

						}
						curItemFocusIndex = -1;
						break;
					} else if (DataManager.instance.GanNing_curEquipEquip == DataManager.instance.bagItems[bagIndex]
							|| DataManager.instance.GanNing_CurEquipMount == DataManager.instance.bagItems[bagIndex]) {
						curItemFocusIndex = -1;
						break;
					}
					break;
				case 4:
					if (LStore.itemEquipable[DataManager.instance.bagItems[bagIndex]]
							&& DataManager.instance.CaoCao_curEquipEquip != DataManager.instance.bagItems[bagIndex]
							&& DataManager.instance.CaoCao_CurEquipMount != DataManager.instance.bagItems[bagIndex]) {
						// mount
						if (LStore.itemMountable[DataManager.instance.bagItems[bagIndex]]) {
							int temp = DataManager.instance.CaoCao_CurEquipMount;
							DataManager.instance.CaoCao_CurEquipMount = DataManager.instance.bagItems[bagIndex];
							if (temp >= 0) {
								DataManager.instance.bagItems[bagIndex] = temp;
							} else {
								DataManager.instance.bagItems[bagIndex] = -1;
							}
						}
						// equip
						else {
							int temp = DataManager.instance.CaoCao_curEquipEquip;
							DataManager.instance.CaoCao_curEquipEquip = DataManager.instance.bagItems[bagIndex];
							if (temp >= 0) {
								DataManager.instance.bagItems[bagIndex] = temp;
							} else {
								DataManager.instance.bagItems[bagIndex] = -1;
							}

						}
						curItemFocusIndex = -1;
						break;
					} else if (DataManager.instance.CaoCao_curEquipEquip == DataManager.instance.bagItems[bagIndex]
							|| DataManager.instance.CaoCao_CurEquipMount == DataManager.instance.bagItems[bagIndex]) {
						curItemFocusIndex = -1;
						break;
					}
					break;
				case 5:
					if (LStore.itemEquipable[DataManager.instance.bagItems[bagIndex]]
							&& DataManager.instance.SunQuan_curEquipEquip != DataManager.instance.bagItems[bagIndex]
							&& DataManager.instance.SunQuan_CurEquipMount != DataManager.instance.bagItems[bagIndex]) {
						// mount
						if (LStore.itemMountable[DataManager.instance.bagItems[bagIndex]]) {
							int temp = DataManager.instance.SunQuan_CurEquipMount;
							DataManager.instance.SunQuan_CurEquipMount = DataManager.instance.bagItems[bagIndex];
							if (temp >= 0) {
								DataManager.instance.bagItems[bagIndex] = temp;
							} else {
								DataManager.instance.bagItems[bagIndex] = -1;
							}
						}
						// equip
						else {
							int temp = DataManager.instance.SunQuan_curEquipEquip;
							DataManager.instance.SunQuan_curEquipEquip = DataManager.instance.bagItems[bagIndex];
							if (temp >= 0) {
								DataManager.instance.bagItems[bagIndex] = temp;
							} else {
								DataManager.instance.bagItems[bagIndex] = -1;
							}

						}
						curItemFocusIndex = -1;
						break;
					} else if (DataManager.instance.SunQuan_curEquipEquip == DataManager.instance.bagItems[bagIndex]
							|| DataManager.instance.SunQuan_CurEquipMount == DataManager.instance.bagItems[bagIndex]) {
						curItemFocusIndex = -1;
						break;
					}
					break;
				case 6:
					if (LStore.itemEquipable[DataManager.instance.bagItems[bagIndex]]
							&& DataManager.instance.LiuBei_curEquipEquip != DataManager.instance.bagItems[bagIndex]
							&& DataManager.instance.LiuBei_CurEquipMount != DataManager.instance.bagItems[bagIndex]) {
						// mount
						if (LStore.itemMountable[DataManager.instance.bagItems[bagIndex]]) {
							int temp = DataManager.instance.LiuBei_CurEquipMount;
							DataManager.instance.LiuBei_CurEquipMount = DataManager.instance.bagItems[bagIndex];
							if (temp >= 0) {
								DataManager.instance.bagItems[bagIndex] = temp;
							} else {
								DataManager.instance.bagItems[bagIndex] = -1;
							}
						}
						// equip
						else {
							int temp = DataManager.instance.LiuBei_curEquipEquip;
							DataManager.instance.LiuBei_curEquipEquip = DataManager.instance.bagItems[bagIndex];
							if (temp >= 0) {
								DataManager.instance.bagItems[bagIndex] = temp;
							} else {
								DataManager.instance.bagItems[bagIndex] = -1;
							}

						}
						curItemFocusIndex = -1;
						break;
					} else if (DataManager.instance.LiuBei_curEquipEquip == DataManager.instance.bagItems[bagIndex]
							|| DataManager.instance.LiuBei_CurEquipMount == DataManager.instance.bagItems[bagIndex]) {
						curItemFocusIndex = -1;
						break;
					}
					break;
				case 7:
					if (LStore.itemEquipable[DataManager.instance.bagItems[bagIndex]]
							&& DataManager.instance.MengHuo_curEquipEquip != DataManager.instance.bagItems[bagIndex]
							&& DataManager.instance.MengHuo_CurEquipMount != DataManager.instance.bagItems[bagIndex]) {
						// mount
						if (LStore.itemMountable[DataManager.instance.bagItems[bagIndex]]) {
							int temp = DataManager.instance.MengHuo_CurEquipMount;
							DataManager.instance.MengHuo_CurEquipMount = DataManager.instance.bagItems[bagIndex];
							if (temp >= 0) {
								DataManager.instance.bagItems[bagIndex] = temp;
							} else {
								DataManager.instance.bagItems[bagIndex] = -1;
							}
						}
						// equip
						else {
							int temp = DataManager.instance.MengHuo_curEquipEquip;
							DataManager.instance.MengHuo_curEquipEquip = DataManager.instance.bagItems[bagIndex];
							if (temp >= 0) {
								DataManager.instance.bagItems[bagIndex] = temp;
							} else {
								DataManager.instance.bagItems[bagIndex] = -1;
							}

						}
						curItemFocusIndex = -1;
						break;
					} else if (DataManager.instance.MengHuo_curEquipEquip == DataManager.instance.bagItems[bagIndex]
							|| DataManager.instance.MengHuo_CurEquipMount == DataManager.instance.bagItems[bagIndex]) {
						curItemFocusIndex = -1;
						break;
					}
					break;
				case 8:
					if (LStore.itemEquipable[DataManager.instance.bagItems[bagIndex]]
							&& DataManager.instance.ZhangJiao_curEquipEquip != DataManager.instance.bagItems[bagIndex]
							&& DataManager.instance.ZhangJiao_CurEquipMount != DataManager.instance.bagItems[bagIndex]) {
						// mount
						if (LStore.itemMountable[DataManager.instance.bagItems[bagIndex]]) {
							int temp = DataManager.instance.ZhangJiao_CurEquipMount;
							DataManager.instance.ZhangJiao_CurEquipMount = DataManager.instance.bagItems[bagIndex];
							if (temp >= 0) {
								DataManager.instance.bagItems[bagIndex] = temp;
							} else {
								DataManager.instance.bagItems[bagIndex] = -1;
							}
						}
						// equip
						else {
							int temp = DataManager.instance.ZhangJiao_curEquipEquip;
							DataManager.instance.ZhangJiao_curEquipEquip = DataManager.instance.bagItems[bagIndex];
							if (temp >= 0) {
								DataManager.instance.bagItems[bagIndex] = temp;
							} else {
								DataManager.instance.bagItems[bagIndex] = -1;
							}

						}
						curItemFocusIndex = -1;
						break;
					} else if (DataManager.instance.ZhangJiao_curEquipEquip == DataManager.instance.bagItems[bagIndex]
							|| DataManager.instance.ZhangJiao_CurEquipMount == DataManager.instance.bagItems[bagIndex]) {
						curItemFocusIndex = -1;
						break;
					}
					break;
				}
			}

			// close the gaps left by removed items
			for (int i = 0; i < DataManager.instance.bagItems.length; ++i) {
				if (DataManager.instance.bagItems[i] == -1) {
					for (int j = i + 1; j < DataManager.instance.bagItems.length; ++j) {
						if (DataManager.instance.bagItems[j] != -1) {
							DataManager.instance.bagItems[i] = DataManager.instance.bagItems[j];
							DataManager.instance.bagItemCount[i] = DataManager.instance.bagItemCount[j];
							DataManager.instance.bagItems[j] = -1;
							DataManager.instance.bagItemCount[j] = 0;

							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Draws an attribute change next to its value at (left, top): a positive change shows the plus
	 * symbol and green digits, a negative one the minus symbol and red digits of the absolute
	 * value, and zero draws nothing. The digits start after the symbol, offset by bag_coord[13][0]
	 * plus the symbol's first matrix_list value. Example: newAttr 25 against curAttr 20 gives the
	 * plus symbol and 5.
	 */
	private void drawPlusAttr(Graphics g, int plusAttr, int left, int top) {
		if (plusAttr > 0) {
			LMain.animations[index_bag_plus_symbol].paint(g, self, 0, left
					+ bag_coord[13][0], top + bag_coord[13][1]);
			dictAttribute_green.drawString(g, self, Integer
					.toString(plusAttr), bag_coord[13][0] + left
					+ matrix_list[index_bag_plus_symbol][0][0][0], top, 1, 1, 20);
		} else if (plusAttr < 0) {
			LMain.animations[index_bag_minus_symbol].paint(g, self, 0, left
					+ bag_coord[19][0], top + bag_coord[19][1]);
			dictAttribute_red.drawString(g, self, Integer.toString(Math
					.abs(plusAttr)), bag_coord[13][0] + left
					+ matrix_list[index_bag_minus_symbol][0][0][0], top, 1, 1, 20);
		}
	}

	/**
	 * Level body. LoadData, initData and the fade-in run in this order because paint draws only
	 * after initData sets level_state 4 and the fade targets self, which initData assigns. Each
	 * pass waits for one input, handles it, then leaves or clears the focus through focusReset.
	 * goStore is checked before levelExit; both exits fade out, free resources and save, the store
	 * path returning a new LStore and the other null.
	 */
	protected Level perform() throws Exception {
		LoadData(null);
		initData(null);
		levelFadeIn();

		while (true) {
			// Cleared before each wait, so every pass needs a new release with a focus or a new
			// long drag.
			hasInput = false;
			while (!hasInput && !levelExit) {
				update();
				sync(40l);
				doNormalKey();
			}

			// mouseFocus still holds the id of the last pointer event; after an exit raised by
			// doNormalKey it may be -1, which matches no case.
			doKeyEvent();

			if (goStore) {
				levelFadeOut();
				DataManager.instance.saveGameConfigData();
				disposeRes();
				return new LStore();
			}

			if (levelExit) {
				levelFadeOut();
				disposeRes();
				DataManager.instance.saveGameConfigData();
				return null;
			}

			// Resets mouseFocus to -1 and the Level key state, so hover-driven highlights fall
			// back to curItemFocusIndex.
			focusReset();
		}
	}

	/**
	 * Steps the level with updator.update(1.0f) and counts the frame; an exception is printed and
	 * swallowed so the waiting loops keep running.
	 */
	private void update() {
		try {
			update(updator.update(1.0f));
			frames++;
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	private boolean fadingIn = false;
	private boolean fadingOut = false;

	/**
	 * Fades self from alpha 0 to 255 over 350 ms, blocking on update/sync(40) until the end
	 * listener clears fadingIn, then enters the hero picker. Input during the fade does nothing
	 * because getFocus returns -1 in game_state_fade_in.
	 */
	private void levelFadeIn() {
		animController.clear();
		// fade in
		long fadeInTime = 350;
		AnimationAlpha fadeIn = new AnimationAlpha(self, 0, 255, 0,
				(int) fadeInTime);
		add(fadeIn);
		fadeIn.AdjustAnimationStartParam();
		fadeIn.setAnimationEndListener(new AnimationEndListener() {
			@Override
			public void onActionEndEvent() {
				fadingIn = false;
			}
		});

		fadingIn = true;
		while (fadingIn) {
			update();
			sync(40l);
		}

		game_state = game_state_choose_hero;
	}

	/**
	 * Fades self from alpha 255 to 0 over 350 ms and blocks until the end listener clears
	 * fadingOut; perform calls it before disposeRes, so the screen can still draw during the fade.
	 */
	private void levelFadeOut() {
		animController.clear();
		// fade out
		long fadeOutTime = 350;
		AnimationAlpha fadeOut = new AnimationAlpha(self, 255, 0, 0,
				(int) fadeOutTime);
		add(fadeOut);
		fadeOut.setAnimationEndListener(new AnimationEndListener() {
			@Override
			public void onActionEndEvent() {
				fadingOut = false;
			}
		});

		fadingOut = true;
		while (fadingOut) {
			update();
			sync(40l);
		}
	}

	/**
	 * Method for rendering the view of the game.
	 * 
	 * @param g
	 *            The graphics object to draw on.
	 */
	protected void paint(Graphics g) {
		// Draws only once initData has set level_state 4, so nothing is painted while resources
		// load. Clears the canvas with UT.clearCanvas, then calls onDraw; a drawing exception is
		// printed and swallowed.
		if (level_state == 4) {
			UT.clearCanvas(g, 0, 0, 0, 255);

			try {
				onDraw(g);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Filled by calcAttr each frame while the bag is shown: index 0 attack, 1 the value from
	 * Hero.getBasicCD, 2 speed. curAttr is what the hero has now and newAttr what it would have
	 * with the selected bag item.
	 */
	private int[] curAttr = new int[3];
	private int[] newAttr = new int[3];

	/**
	 * curAttr is the hero's base values at its level plus worn gear, where
	 * LStore.itemEffect[id][0] names the stat (0 attack and 1 CD from the equip slot, 2 speed from
	 * the mount) and [1] the amount. newAttr starts at the base values and, only while a bag slot
	 * 2..9 is selected, becomes a preview with that item in place of the worn one of its kind.
	 * choose_hero_id must be 1..8 for worn bonuses; other ids get base values only.
	 */
	private void calcAttr() {
		curAttr[0] = Hero.getBasicAttack(this.choose_hero_id,
				DataManager.instance.getHeroLevel(this.choose_hero_id));
		curAttr[1] = Hero.getBasicCD(this.choose_hero_id,
				DataManager.instance.getHeroLevel(this.choose_hero_id));
		curAttr[2] = Hero.getSpeed(this.choose_hero_id,
				DataManager.instance.getHeroLevel(this.choose_hero_id));

		switch (this.choose_hero_id) {
		case 1:
			if (DataManager.instance.GuanYu_curEquipEquip >= 0
					&& LStore.itemEffect[DataManager.instance.GuanYu_curEquipEquip][0] == 0) {
				curAttr[0] += LStore.itemEffect[DataManager.instance.GuanYu_curEquipEquip][1];
			}
			if (DataManager.instance.GuanYu_curEquipEquip >= 0
					&& LStore.itemEffect[DataManager.instance.GuanYu_curEquipEquip][0] == 1) {
				curAttr[1] += LStore.itemEffect[DataManager.instance.GuanYu_curEquipEquip][1];
			}
			if (DataManager.instance.GuanYu_CurEquipMount >= 0
					&& LStore.itemEffect[DataManager.instance.GuanYu_CurEquipMount][0] == 2) {
				curAttr[2] += LStore.itemEffect[DataManager.instance.GuanYu_CurEquipMount][1];
			}
			break;
		case 2:
			if (DataManager.instance.XiaHouDun_curEquipEquip >= 0
					&& LStore.itemEffect[DataManager.instance.XiaHouDun_curEquipEquip][0] == 0) {
				curAttr[0] += LStore.itemEffect[DataManager.instance.XiaHouDun_curEquipEquip][1];
			}
			if (DataManager.instance.XiaHouDun_curEquipEquip >= 0
					&& LStore.itemEffect[DataManager.instance.XiaHouDun_curEquipEquip][0] == 1) {
				curAttr[1] += LStore.itemEffect[DataManager.instance.XiaHouDun_curEquipEquip][1];
			}
			if (DataManager.instance.XiaHouDun_CurEquipMount >= 0
					&& LStore.itemEffect[DataManager.instance.XiaHouDun_CurEquipMount][0] == 2) {
				curAttr[2] += LStore.itemEffect[DataManager.instance.XiaHouDun_CurEquipMount][1];
			}
			break;
		case 3:
			if (DataManager.instance.GanNing_curEquipEquip >= 0
					&& LStore.itemEffect[DataManager.instance.GanNing_curEquipEquip][0] == 0) {
				curAttr[0] += LStore.itemEffect[DataManager.instance.GanNing_curEquipEquip][1];
			}
			if (DataManager.instance.GanNing_curEquipEquip >= 0
					&& LStore.itemEffect[DataManager.instance.GanNing_curEquipEquip][0] == 1) {
				curAttr[1] += LStore.itemEffect[DataManager.instance.GanNing_curEquipEquip][1];
			}
			if (DataManager.instance.GanNing_CurEquipMount >= 0
					&& LStore.itemEffect[DataManager.instance.GanNing_CurEquipMount][0] == 2) {
				curAttr[2] += LStore.itemEffect[DataManager.instance.GanNing_CurEquipMount][1];
			}
			break;
		case 4:
			if (DataManager.instance.CaoCao_curEquipEquip >= 0
					&& LStore.itemEffect[DataManager.instance.CaoCao_curEquipEquip][0] == 0) {
				curAttr[0] += LStore.itemEffect[DataManager.instance.CaoCao_curEquipEquip][1];
			}
			if (DataManager.instance.CaoCao_curEquipEquip >= 0
					&& LStore.itemEffect[DataManager.instance.CaoCao_curEquipEquip][0] == 1) {
				curAttr[1] += LStore.itemEffect[DataManager.instance.CaoCao_curEquipEquip][1];
			}
			if (DataManager.instance.CaoCao_CurEquipMount >= 0
					&& LStore.itemEffect[DataManager.instance.CaoCao_CurEquipMount][0] == 2) {
				curAttr[2] += LStore.itemEffect[DataManager.instance.CaoCao_CurEquipMount][1];
			}
			break;
		case 5:
			if (DataManager.instance.SunQuan_curEquipEquip >= 0
					&& LStore.itemEffect[DataManager.instance.SunQuan_curEquipEquip][0] == 0) {
				curAttr[0] += LStore.itemEffect[DataManager.instance.SunQuan_curEquipEquip][1];
			}
			if (DataManager.instance.SunQuan_curEquipEquip >= 0
					&& LStore.itemEffect[DataManager.instance.SunQuan_curEquipEquip][0] == 1) {
				curAttr[1] += LStore.itemEffect[DataManager.instance.SunQuan_curEquipEquip][1];
			}
			if (DataManager.instance.SunQuan_CurEquipMount >= 0
					&& LStore.itemEffect[DataManager.instance.SunQuan_CurEquipMount][0] == 2) {
				curAttr[2] += LStore.itemEffect[DataManager.instance.SunQuan_CurEquipMount][1];
			}
			break;
		case 6:
			if (DataManager.instance.LiuBei_curEquipEquip >= 0
					&& LStore.itemEffect[DataManager.instance.LiuBei_curEquipEquip][0] == 0) {
				curAttr[0] += LStore.itemEffect[DataManager.instance.LiuBei_curEquipEquip][1];
			}
			if (DataManager.instance.LiuBei_curEquipEquip >= 0
					&& LStore.itemEffect[DataManager.instance.LiuBei_curEquipEquip][0] == 1) {
				curAttr[1] += LStore.itemEffect[DataManager.instance.LiuBei_curEquipEquip][1];
			}
			if (DataManager.instance.LiuBei_CurEquipMount >= 0
					&& LStore.itemEffect[DataManager.instance.LiuBei_CurEquipMount][0] == 2) {
				curAttr[2] += LStore.itemEffect[DataManager.instance.LiuBei_CurEquipMount][1];
			}
			break;
		case 7:
			if (DataManager.instance.MengHuo_curEquipEquip >= 0
					&& LStore.itemEffect[DataManager.instance.MengHuo_curEquipEquip][0] == 0) {
				curAttr[0] += LStore.itemEffect[DataManager.instance.MengHuo_curEquipEquip][1];
			}
			if (DataManager.instance.MengHuo_curEquipEquip >= 0
					&& LStore.itemEffect[DataManager.instance.MengHuo_curEquipEquip][0] == 1) {
				curAttr[1] += LStore.itemEffect[DataManager.instance.MengHuo_curEquipEquip][1];
			}
			if (DataManager.instance.MengHuo_CurEquipMount >= 0
					&& LStore.itemEffect[DataManager.instance.MengHuo_CurEquipMount][0] == 2) {
				curAttr[2] += LStore.itemEffect[DataManager.instance.MengHuo_CurEquipMount][1];
			}
			break;
		case 8:
			if (DataManager.instance.ZhangJiao_curEquipEquip >= 0
					&& LStore.itemEffect[DataManager.instance.ZhangJiao_curEquipEquip][0] == 0) {
				curAttr[0] += LStore.itemEffect[DataManager.instance.ZhangJiao_curEquipEquip][1];
			}
			if (DataManager.instance.ZhangJiao_curEquipEquip >= 0
					&& LStore.itemEffect[DataManager.instance.ZhangJiao_curEquipEquip][0] == 1) {
				curAttr[1] += LStore.itemEffect[DataManager.instance.ZhangJiao_curEquipEquip][1];
			}
			if (DataManager.instance.ZhangJiao_CurEquipMount >= 0
					&& LStore.itemEffect[DataManager.instance.ZhangJiao_CurEquipMount][0] == 2) {
				curAttr[2] += LStore.itemEffect[DataManager.instance.ZhangJiao_CurEquipMount][1];
			}
			break;
		}

		newAttr[0] = Hero.getBasicAttack(this.choose_hero_id,
				DataManager.instance.getHeroLevel(this.choose_hero_id));
		newAttr[1] = Hero.getBasicCD(this.choose_hero_id,
				DataManager.instance.getHeroLevel(this.choose_hero_id));
		newAttr[2] = Hero.getSpeed(this.choose_hero_id,
				DataManager.instance.getHeroLevel(this.choose_hero_id));

		// Preview: the selected item replaces the worn gear of its own slot, so its bonus goes
		// onto the base and the other slot's worn bonus is added back; a type 0 item keeps the
		// worn mount's speed, a type 2 item keeps the worn equip's attack or CD. The selected slot
		// must hold an item, which getFocus ensures by hit-testing only filled slots.
		if (this.curItemFocusIndex >= 2 && this.curItemFocusIndex <= 9) {
			if (LStore.itemEffect[DataManager.instance.bagItems[curPageIndex
					* itemsPerPage + (this.curItemFocusIndex - 2)]][0] == 0) {
				newAttr[0] = LStore.itemEffect[DataManager.instance.bagItems[curPageIndex
						* itemsPerPage
						+ (this.curItemFocusIndex - 2)]][1]
						+ Hero.getBasicAttack(this.choose_hero_id,
								DataManager.instance
										.getHeroLevel(this.choose_hero_id));
				switch (this.choose_hero_id) {
				case 1:
					if (DataManager.instance.GuanYu_CurEquipMount >= 0
							&& LStore.itemEffect[DataManager.instance.GuanYu_CurEquipMount][0] == 2) {
						newAttr[2] += LStore.itemEffect[DataManager.instance.GuanYu_CurEquipMount][1];
					}
					break;
				case 2:
					if (DataManager.instance.XiaHouDun_CurEquipMount >= 0
							&& LStore.itemEffect[DataManager.instance.XiaHouDun_CurEquipMount][0] == 2) {
						newAttr[2] += LStore.itemEffect[DataManager.instance.XiaHouDun_CurEquipMount][1];
					}
					break;
				case 3:
					if (DataManager.instance.GanNing_CurEquipMount >= 0
							&& LStore.itemEffect[DataManager.instance.GanNing_CurEquipMount][0] == 2) {
						newAttr[2] += LStore.itemEffect[DataManager.instance.GanNing_CurEquipMount][1];
					}
					break;
				case 4:
					if (DataManager.instance.CaoCao_CurEquipMount >= 0
							&& LStore.itemEffect[DataManager.instance.CaoCao_CurEquipMount][0] == 2) {
						newAttr[2] += LStore.itemEffect[DataManager.instance.CaoCao_CurEquipMount][1];
					}
					break;
				case 5:
					if (DataManager.instance.SunQuan_CurEquipMount >= 0
							&& LStore.itemEffect[DataManager.instance.SunQuan_CurEquipMount][0] == 2) {
						newAttr[2] += LStore.itemEffect[DataManager.instance.SunQuan_CurEquipMount][1];
					}
					break;
				case 6:
					if (DataManager.instance.LiuBei_CurEquipMount >= 0
							&& LStore.itemEffect[DataManager.instance.LiuBei_CurEquipMount][0] == 2) {
						newAttr[2] += LStore.itemEffect[DataManager.instance.LiuBei_CurEquipMount][1];
					}
					break;
				case 7:
					if (DataManager.instance.MengHuo_CurEquipMount >= 0
							&& LStore.itemEffect[DataManager.instance.MengHuo_CurEquipMount][0] == 2) {
						newAttr[2] += LStore.itemEffect[DataManager.instance.MengHuo_CurEquipMount][1];
					}
					break;
				case 8:
					if (DataManager.instance.ZhangJiao_CurEquipMount >= 0
							&& LStore.itemEffect[DataManager.instance.ZhangJiao_CurEquipMount][0] == 2) {
						newAttr[2] += LStore.itemEffect[DataManager.instance.ZhangJiao_CurEquipMount][1];
					}
					break;
				}

			} else if (LStore.itemEffect[DataManager.instance.bagItems[curPageIndex
					* itemsPerPage + (this.curItemFocusIndex - 2)]][0] == 1) {
				// A type 1 item scales the base CD by a percentage: a base of 1000 with amount -20
				// gives 1000 * -20 / 100 + 1000 = 800, the integer division truncating toward
				// zero.
				newAttr[1] = Hero.getBasicCD(this.choose_hero_id,
						DataManager.instance.getHeroLevel(this.choose_hero_id))
						* LStore.itemEffect[DataManager.instance.bagItems[curPageIndex
								* itemsPerPage + (this.curItemFocusIndex - 2)]][1]
						/ 100
						+ Hero.getBasicCD(this.choose_hero_id,
								DataManager.instance
										.getHeroLevel(this.choose_hero_id));
				switch (this.choose_hero_id) {
				case 1:
					if (DataManager.instance.GuanYu_CurEquipMount >= 0
							&& LStore.itemEffect[DataManager.instance.GuanYu_CurEquipMount][0] == 2) {
						newAttr[2] += LStore.itemEffect[DataManager.instance.GuanYu_CurEquipMount][1];
					}
					break;
				case 2:
					if (DataManager.instance.XiaHouDun_CurEquipMount >= 0
							&& LStore.itemEffect[DataManager.instance.XiaHouDun_CurEquipMount][0] == 2) {
						newAttr[2] += LStore.itemEffect[DataManager.instance.XiaHouDun_CurEquipMount][1];
					}
					break;
				case 3:
					if (DataManager.instance.GanNing_CurEquipMount >= 0
							&& LStore.itemEffect[DataManager.instance.GanNing_CurEquipMount][0] == 2) {
						newAttr[2] += LStore.itemEffect[DataManager.instance.GanNing_CurEquipMount][1];
					}
					break;
				case 4:
					if (DataManager.instance.CaoCao_CurEquipMount >= 0
							&& LStore.itemEffect[DataManager.instance.CaoCao_CurEquipMount][0] == 2) {
						newAttr[2] += LStore.itemEffect[DataManager.instance.CaoCao_CurEquipMount][1];
					}
					break;
				case 5:
					if (DataManager.instance.SunQuan_CurEquipMount >= 0
							&& LStore.itemEffect[DataManager.instance.SunQuan_CurEquipMount][0] == 2) {
						newAttr[2] += LStore.itemEffect[DataManager.instance.SunQuan_CurEquipMount][1];
					}
					break;
				case 6:
					if (DataManager.instance.LiuBei_CurEquipMount >= 0
							&& LStore.itemEffect[DataManager.instance.LiuBei_CurEquipMount][0] == 2) {
						newAttr[2] += LStore.itemEffect[DataManager.instance.LiuBei_CurEquipMount][1];
					}
					break;
				case 7:
					if (DataManager.instance.MengHuo_CurEquipMount >= 0
							&& LStore.itemEffect[DataManager.instance.MengHuo_CurEquipMount][0] == 2) {
						newAttr[2] += LStore.itemEffect[DataManager.instance.MengHuo_CurEquipMount][1];
					}
					break;
				case 8:
					if (DataManager.instance.ZhangJiao_CurEquipMount >= 0
							&& LStore.itemEffect[DataManager.instance.ZhangJiao_CurEquipMount][0] == 2) {
						newAttr[2] += LStore.itemEffect[DataManager.instance.ZhangJiao_CurEquipMount][1];
					}
					break;
				}
			} else if (LStore.itemEffect[DataManager.instance.bagItems[curPageIndex
					* itemsPerPage + (this.curItemFocusIndex - 2)]][0] == 2) {
				newAttr[2] = LStore.itemEffect[DataManager.instance.bagItems[curPageIndex
						* itemsPerPage
						+ (this.curItemFocusIndex - 2)]][1]
						+ Hero.getSpeed(this.choose_hero_id,
								DataManager.instance
										.getHeroLevel(this.choose_hero_id));
				switch (this.choose_hero_id) {
				case 1:
					if (DataManager.instance.GuanYu_curEquipEquip >= 0) {
						if (LStore.itemEffect[DataManager.instance.GuanYu_curEquipEquip][0] == 0) {
							newAttr[0] += LStore.itemEffect[DataManager.instance.GuanYu_curEquipEquip][1];
						} else if (LStore.itemEffect[DataManager.instance.GuanYu_curEquipEquip][0] == 1) {
							newAttr[1] += LStore.itemEffect[DataManager.instance.GuanYu_curEquipEquip][1];
						}
					}
					break;
				case 2:
					if (DataManager.instance.XiaHouDun_curEquipEquip >= 0) {
						if (LStore.itemEffect[DataManager.instance.XiaHouDun_curEquipEquip][0] == 0) {
							newAttr[0] += LStore.itemEffect[DataManager.instance.XiaHouDun_curEquipEquip][1];
						} else if (LStore.itemEffect[DataManager.instance.XiaHouDun_curEquipEquip][0] == 1) {
							newAttr[1] += LStore.itemEffect[DataManager.instance.XiaHouDun_curEquipEquip][1];
						}
					}
					break;
				case 3:
					if (DataManager.instance.GanNing_curEquipEquip >= 0) {
						if (LStore.itemEffect[DataManager.instance.GanNing_curEquipEquip][0] == 0) {
							newAttr[0] += LStore.itemEffect[DataManager.instance.GanNing_curEquipEquip][1];
						} else if (LStore.itemEffect[DataManager.instance.GanNing_curEquipEquip][0] == 1) {
							newAttr[1] += LStore.itemEffect[DataManager.instance.GanNing_curEquipEquip][1];
						}
					}
					break;
				case 4:
					if (DataManager.instance.CaoCao_curEquipEquip >= 0) {
						if (LStore.itemEffect[DataManager.instance.CaoCao_curEquipEquip][0] == 0) {
							newAttr[0] += LStore.itemEffect[DataManager.instance.CaoCao_curEquipEquip][1];
						} else if (LStore.itemEffect[DataManager.instance.CaoCao_curEquipEquip][0] == 1) {
							newAttr[1] += LStore.itemEffect[DataManager.instance.CaoCao_curEquipEquip][1];
						}
					}
					break;
				case 5:
					if (DataManager.instance.SunQuan_curEquipEquip >= 0) {
						if (LStore.itemEffect[DataManager.instance.SunQuan_curEquipEquip][0] == 0) {
							newAttr[0] += LStore.itemEffect[DataManager.instance.SunQuan_curEquipEquip][1];
						} else if (LStore.itemEffect[DataManager.instance.SunQuan_curEquipEquip][0] == 1) {
							newAttr[1] += LStore.itemEffect[DataManager.instance.SunQuan_curEquipEquip][1];
						}
					}
					break;
				case 6:
					if (DataManager.instance.LiuBei_curEquipEquip >= 0) {
						if (LStore.itemEffect[DataManager.instance.LiuBei_curEquipEquip][0] == 0) {
							newAttr[0] += LStore.itemEffect[DataManager.instance.LiuBei_curEquipEquip][1];
						} else if (LStore.itemEffect[DataManager.instance.LiuBei_curEquipEquip][0] == 1) {
							newAttr[1] += LStore.itemEffect[DataManager.instance.LiuBei_curEquipEquip][1];
						}
					}
					break;
				case 7:
					if (DataManager.instance.MengHuo_curEquipEquip >= 0) {
						if (LStore.itemEffect[DataManager.instance.MengHuo_curEquipEquip][0] == 0) {
							newAttr[0] += LStore.itemEffect[DataManager.instance.MengHuo_curEquipEquip][1];
						} else if (LStore.itemEffect[DataManager.instance.MengHuo_curEquipEquip][0] == 1) {
							newAttr[1] += LStore.itemEffect[DataManager.instance.MengHuo_curEquipEquip][1];
						}
					}

					break;
				case 8:
					if (DataManager.instance.ZhangJiao_curEquipEquip >= 0) {
						if (LStore.itemEffect[DataManager.instance.ZhangJiao_curEquipEquip][0] == 0) {
							newAttr[0] += LStore.itemEffect[DataManager.instance.ZhangJiao_curEquipEquip][1];
						} else if (LStore.itemEffect[DataManager.instance.ZhangJiao_curEquipEquip][0] == 1) {
							newAttr[1] += LStore.itemEffect[DataManager.instance.ZhangJiao_curEquipEquip][1];
						}
					}

					break;
				}
			} else {
				// Any other effect type leaves the preview equal to the current values, so
				// drawPlusAttr draws nothing.
				newAttr[0] = curAttr[0];
				newAttr[1] = curAttr[1];
				newAttr[2] = curAttr[2];
			}
		}
	}

	/** int[][] expCoord */
	private final int[][] expCoord = new int[][] { { -15, -3 }, { -15, -3 },
			{ -15, 0 } };
	/**
	 * Shift for the store label when the language index is 2; onDraw applies it and undoes it
	 * around that label only.
	 */
	private final int[] enterStoreOffset = new int[2];

	/**
	 * The render code for this game.
	 * 
	 * @param g
	 *            The graphics object to draw on.
	 */
	private void onDraw(Graphics g) {

		// Every state draws the shared frame: background, table, two black bars, hero faces (the
		// two sliding layers during a hero page change, otherwise the current page), the store
		// button and the back button. Only game_state_bag_select adds the bag view: worn equip and
		// mount with their focus frames, the bag page, the description of the hovered or selected
		// item, the hero portrait, its level, attack, speed and experience.
		switch (game_state) {
		case game_state_fade_in:
		case game_state_bag_select:
		case game_state_choose_hero:
			// The local lan shadows the field of the same name; it picks the row of expCoord, so
			// getLanIndex is expected to return 0..2.
			int lan = DataManager.instance.getLanIndex();
			// normal bg
			LMain.animations[index_bag_bg0].paint(g, self, 0, 0, 0);

			LMain.animations[index_bag_table].paint(g, self, 0,
					bag_coord[31][0], bag_coord[31][1]);
			LMain.animations[index_setting_black_bar].paint(g, self, 0, 0, 0);
			LMain.animations[index_setting_black_bar].paint(g, self, 0, 0, 320, 1, 36);

			// hero head
			if (animHeroSupport != null) {
				animHeroSupport.render(g, 20);
				animHeroLead.render(g, 20);
			} else {
				// renderHeroFace also draws index_bag_bg1 over the faces while the bag is open,
				// and the open-bag and start buttons otherwise.
				renderHeroFace(g, self, curChooseHero_page);
			}

			Animatable tempAni = self;
			tempAni.getAlpha();
			// enter store
			LMain.animations[index_bag_store_button_frame].paint(g, self, 0,
					bag_coord[24][0] + 480, bag_coord[24][1],
					0, 24);
			
			// The store label is translated by enterStoreOffset only for language 2 and translated
			// back right after, so later drawing is unaffected.
			if (lan == 2) {
				g.translate(this.enterStoreOffset[0], this.enterStoreOffset[1]);
			}
			LMain.animations[index_bag_enter_store].paint(
					g,
					self,
					(this.curMouseFocus == 1 ? 1 : 0),
					bag_coord[24][0] + 480
							- matrix_list[index_bag_store_button_frame][DataManager.instance
									.getLanIndex()][0][0] / 2,
					bag_coord[24][1] + bag_coord[25][1], 0, 17);
			if (lan == 2) {
				g.translate(-this.enterStoreOffset[0], -this.enterStoreOffset[1]);
			}

			// titles of equip and so on
			LMain.animations[index_bag_back_Frame].paint(g, self, 0, bag_coord[23][0],
					bag_coord[23][1]);
			// The back button shows frame 1 while the pointer is pressed on focus 0.
			LMain.animations[index_setting_back].paint(g, self, (this.curMouseFocus == 0 ? 1
					: 0), setting_coord[10][0], setting_coord[10][1]);
			// Only the bag state draws the bag header, the worn-item panel at bag_coord[1], the
			// worn mount at bag_coord[1] + bag_coord[16] and the worn equip at bag_coord[1] +
			// bag_coord[17], each icon only when the hero wears something there.
			if (game_state == game_state_bag_select) {
				LMain.animations[index_bag_head_up_bg].paint(g, self, 0,
						0, 0);
				LMain.animations[index_bag_head_right_bg].paint(g, self, 0,
						480, 320, 0, 40);
				// bg
				LMain.animations[index_bag_current_item].paint(g, self, 0,
						bag_coord[1][0], bag_coord[1][1]);
				// current mount
				switch (choose_hero_id) {
				case 1:
					if (DataManager.instance.GuanYu_CurEquipMount >= 0) {
						LMain.animations[index_store_icons]
								.paint(g, self,
										DataManager.instance.GuanYu_CurEquipMount, bag_coord[1][0]
												+ bag_coord[16][0],
										bag_coord[1][1] + bag_coord[16][1]);
					}

					break;
				case 2:
					if (DataManager.instance.XiaHouDun_CurEquipMount >= 0) {
						LMain.animations[index_store_icons]
								.paint(g, self,
										DataManager.instance.XiaHouDun_CurEquipMount, bag_coord[1][0]
												+ bag_coord[16][0],
										bag_coord[1][1] + bag_coord[16][1]);
					}

					break;
				case 3:
					if (DataManager.instance.GanNing_CurEquipMount >= 0) {
						LMain.animations[index_store_icons]
								.paint(g, self,
										DataManager.instance.GanNing_CurEquipMount, bag_coord[1][0]
												+ bag_coord[16][0],
										bag_coord[1][1] + bag_coord[16][1]);
					}
					break;
				case 4:
					if (DataManager.instance.CaoCao_CurEquipMount >= 0) {
						LMain.animations[index_store_icons]
								.paint(g, self,
										DataManager.instance.CaoCao_CurEquipMount, bag_coord[1][0]
												+ bag_coord[16][0],
										bag_coord[1][1] + bag_coord[16][1]);
					}
					break;
				case 5:
					if (DataManager.instance.SunQuan_CurEquipMount >= 0) {
						LMain.animations[index_store_icons]
								.paint(g, self,
										DataManager.instance.SunQuan_CurEquipMount, bag_coord[1][0]
												+ bag_coord[16][0],
										bag_coord[1][1] + bag_coord[16][1]);
					}
					break;
				case 6:
					if (DataManager.instance.LiuBei_CurEquipMount >= 0) {
						LMain.animations[index_store_icons]
								.paint(g, self,
										DataManager.instance.LiuBei_CurEquipMount, bag_coord[1][0]
												+ bag_coord[16][0],
										bag_coord[1][1] + bag_coord[16][1]);
					}
					break;
				case 7:
					if (DataManager.instance.MengHuo_CurEquipMount >= 0) {
						LMain.animations[index_store_icons]
								.paint(g, self,
										DataManager.instance.MengHuo_CurEquipMount, bag_coord[1][0]
												+ bag_coord[16][0],
										bag_coord[1][1] + bag_coord[16][1]);
					}
					break;
				case 8:
					if (DataManager.instance.ZhangJiao_CurEquipMount >= 0) {
						LMain.animations[index_store_icons]
								.paint(g, self,
										DataManager.instance.ZhangJiao_CurEquipMount, bag_coord[1][0]
												+ bag_coord[16][0],
										bag_coord[1][1] + bag_coord[16][1]);
					}
					break;
				}

				// the focus of accessory
				boolean focused = false;

				// Same rule as in renderBagModel: while the pointer is on a slot or worn item the
				// highlight follows it, otherwise the last selection. Usage frame 5 shows while
				// the pointer is on the mount slot, 4 when it is only selected.
				if ((this.mouseFocus >= 2 && this.mouseFocus <= 9)
						|| (this.mouseFocus >= 12 && this.mouseFocus <= 13)) {
					if (this.mouseFocus == 13) {
						focused = true;
					}
				} else if (this.curItemFocusIndex == 13) {
					focused = true;
				}

				if (focused) {
					LMain.animations[index_bag_frame_for_focus_item].paint(g, self, 0,
							bag_coord[1][0] + bag_coord[16][0]
									+ bag_coord[21][0], bag_coord[1][1]
									+ bag_coord[16][1] + bag_coord[21][1]);

					LMain.animations[index_bag_item_usage].paint(g, self,
							(this.mouseFocus == 13 ? 5 : 4), bag_coord[1][0]
									+ bag_coord[16][0] + bag_coord[18][0],
							bag_coord[1][1] + bag_coord[16][1]
									+ bag_coord[18][1]);
				}

				switch (choose_hero_id) {
				case 1:
					if (DataManager.instance.GuanYu_curEquipEquip >= 0) {
						LMain.animations[index_store_icons]
								.paint(g, self,
										DataManager.instance.GuanYu_curEquipEquip,
										bag_coord[1][0] + bag_coord[17][0],
										bag_coord[1][1] + bag_coord[17][1]);
					}
					break;
				case 2:
					if (DataManager.instance.XiaHouDun_curEquipEquip >= 0) {
						LMain.animations[index_store_icons]
								.paint(g, self,
										DataManager.instance.XiaHouDun_curEquipEquip, bag_coord[1][0]
												+ bag_coord[17][0],
										bag_coord[1][1] + bag_coord[17][1]);
					}
					break;
				case 3:
					if (DataManager.instance.GanNing_curEquipEquip >= 0) {
						LMain.animations[index_store_icons]
								.paint(g, self,
										DataManager.instance.GanNing_curEquipEquip, bag_coord[1][0]
												+ bag_coord[17][0],
										bag_coord[1][1] + bag_coord[17][1]);
					}
					break;
				case 4:
					if (DataManager.instance.CaoCao_curEquipEquip >= 0) {
						LMain.animations[index_store_icons]
								.paint(g, self,
										DataManager.instance.CaoCao_curEquipEquip, bag_coord[1][0]
												+ bag_coord[17][0],
										bag_coord[1][1] + bag_coord[17][1]);
					}
					break;
				case 5:
					if (DataManager.instance.SunQuan_curEquipEquip >= 0) {
						LMain.animations[index_store_icons]
								.paint(g, self,
										DataManager.instance.SunQuan_curEquipEquip, bag_coord[1][0]
												+ bag_coord[17][0],
										bag_coord[1][1] + bag_coord[17][1]);
					}
					break;
				case 6:
					if (DataManager.instance.LiuBei_curEquipEquip >= 0) {
						LMain.animations[index_store_icons]
								.paint(g, self,
										DataManager.instance.LiuBei_curEquipEquip, bag_coord[1][0]
												+ bag_coord[17][0],
										bag_coord[1][1] + bag_coord[17][1]);
					}
					break;
				case 7:
					if (DataManager.instance.MengHuo_curEquipEquip >= 0) {
						LMain.animations[index_store_icons]
								.paint(g, self,
										DataManager.instance.MengHuo_curEquipEquip, bag_coord[1][0]
												+ bag_coord[17][0],
										bag_coord[1][1] + bag_coord[17][1]);
					}

					break;
				case 8:
					if (DataManager.instance.ZhangJiao_curEquipEquip >= 0) {
						LMain.animations[index_store_icons]
								.paint(g, self,
										DataManager.instance.ZhangJiao_curEquipEquip, bag_coord[1][0]
												+ bag_coord[17][0],
										bag_coord[1][1] + bag_coord[17][1]);
					}
					break;
				}

				// The equip slot (focus 12) uses the same rule at its own position bag_coord[17].
				focused = false;

				if ((this.mouseFocus >= 2 && this.mouseFocus <= 9)
						|| (this.mouseFocus >= 12 && this.mouseFocus <= 13)) {
					if (this.mouseFocus == 12) {
						focused = true;
					}
				} else if (this.curItemFocusIndex == 12) {
					focused = true;
				}

				if (focused) {
					LMain.animations[index_bag_frame_for_focus_item].paint(g, self, 0,
							bag_coord[1][0] + bag_coord[17][0]
									+ bag_coord[21][0], bag_coord[1][1]
									+ bag_coord[17][1] + bag_coord[21][1]);

					LMain.animations[index_bag_item_usage].paint(g, self,
							(this.mouseFocus == 12 ? 5 : 4), bag_coord[1][0]
									+ bag_coord[17][0] + bag_coord[18][0],
							bag_coord[1][1] + bag_coord[17][1]
									+ bag_coord[18][1]);
				}

				LMain.animations[index_bag_attr_desc].paint(g, self,
						0,
						bag_coord[2][0], bag_coord[2][1]);

				// doKeyEvent sets and clears both layers together, so checking animObjSupport is
				// enough.
				if (animObjSupport != null) {
					// support model
					animObjSupport.render(g, 20);
					// lead model
					animObjLead.render(g, 20);
				} else {
					renderBagModel(g, self, curPageIndex);
				}

				// The description follows the hovered slot first, then the selected slot when it
				// lies inside the bag, and a selected worn slot (12 or 13) overrides both with the
				// worn item's id. The item id is the description frame; -1 shows none.
				int curShowItemID = -1;
				if (mouseFocus >= 2 && mouseFocus <= 9) {
					curShowItemID = DataManager.instance.bagItems[curPageIndex
							* itemsPerPage + (mouseFocus - 2)];
				} else if (curItemFocusIndex >= 2
						&& curItemFocusIndex <= 9
						&& curPageIndex * itemsPerPage
								+ (curItemFocusIndex - 2) < DataManager.instance.bagItems.length) {
					curShowItemID = DataManager.instance.bagItems[curPageIndex
							* itemsPerPage + (curItemFocusIndex - 2)];
				}
				if (curItemFocusIndex == 13) {
					switch (choose_hero_id) {
					case 1:
						curShowItemID = DataManager.instance.GuanYu_CurEquipMount;
						break;
					case 2:
						curShowItemID = DataManager.instance.XiaHouDun_CurEquipMount;
						break;
					case 3:
						curShowItemID = DataManager.instance.GanNing_CurEquipMount;
						break;
					case 4:
						curShowItemID = DataManager.instance.CaoCao_CurEquipMount;
						break;
					case 5:
						curShowItemID = DataManager.instance.SunQuan_CurEquipMount;
						break;
					case 6:
						curShowItemID = DataManager.instance.LiuBei_CurEquipMount;
						break;
					case 7:
						curShowItemID = DataManager.instance.MengHuo_CurEquipMount;
						break;
					case 8:
						curShowItemID = DataManager.instance.ZhangJiao_CurEquipMount;
						break;
					}
				} else if (curItemFocusIndex == 12) {
					switch (choose_hero_id) {
					case 1:
						curShowItemID = DataManager.instance.GuanYu_curEquipEquip;
						break;
					case 2:
						curShowItemID = DataManager.instance.XiaHouDun_curEquipEquip;
						break;
					case 3:
						curShowItemID = DataManager.instance.GanNing_curEquipEquip;
						break;
					case 4:
						curShowItemID = DataManager.instance.CaoCao_curEquipEquip;
						break;
					case 5:
						curShowItemID = DataManager.instance.SunQuan_curEquipEquip;
						break;
					case 6:
						curShowItemID = DataManager.instance.LiuBei_curEquipEquip;
						break;
					case 7:
						curShowItemID = DataManager.instance.MengHuo_curEquipEquip;
						break;
					case 8:
						curShowItemID = DataManager.instance.ZhangJiao_curEquipEquip;
						break;
					}
				}

				if (curShowItemID >= 0) {
					// item des title
					LMain.animations[index_bag_item_desc].paint(g, self,
							curShowItemID, bag_coord[15][0], bag_coord[15][1]);
				}

				// Portrait of the chosen hero, then its level in white digits at bag_coord[8].
				renderHero(g, choose_hero_id);
				dictAtrribute_white.drawString(g, self, Integer
						.toString(DataManager.instance
								.getHeroLevel(this.choose_hero_id)),
						bag_coord[8][0], bag_coord[8][1], 2, 2, 20);

				// Recomputed every frame, so the figures follow equip changes and the current
				// selection at once.
				calcAttr();

				// Language 2 shifts the attack value by (18, -1); other languages use no shift.
				final int[] enOffset = new int[] { 18, -1 };
				final int[] additionOffset = new int[] { 10, 0 };
				if (DataManager.instance.getLanIndex() != 2) {
					enOffset[0] = 0;
					enOffset[1] = 0;
				}

				// attack show
				dictAtrribute_white.drawString(g, self, Integer
						.toString(curAttr[0]), bag_coord[9][0] + enOffset[0],
						bag_coord[9][1] + enOffset[1], 2, 2, 20);

				// The attack change is shown only while a bag slot is selected, placed
				// additionOffset (10) past the end of the hero's base attack string as measured by
				// getStringWidth.
				if (this.curItemFocusIndex >= 2 && this.curItemFocusIndex <= 9) {
					drawPlusAttr(g, newAttr[0] - curAttr[0],
							additionOffset[0]
									+ bag_coord[9][0]
									+ enOffset[0]
									+ dictAtrribute_white.getStringWidth(
											Integer.toString(Hero
													.getBasicAttack(
															choose_hero_id,
															DataManager.instance
																	.getHeroLevel(choose_hero_id))),
											2, 2), additionOffset[1]
									+ bag_coord[9][1] + enOffset[1]);
				}

				// speed num
				g
						.translate(
								expCoord[lan][0] + bag_coord[11][0]
										- bag_coord[12][0],
								expCoord[lan][1] + bag_coord[11][1]
										- bag_coord[12][1]);
				// The speed and experience figures are drawn inside a translation by expCoord[lan]
				// + bag_coord[11] - bag_coord[12], undone at the end of this block; enOffset1
				// shifts the speed by (5, -5) for language 2 and by nothing otherwise.
				final int[] enOffset1 = new int[2];
				enOffset1[0] = 5;
				enOffset1[1] = -5;
				if (DataManager.instance.getLanIndex() != 2) {
					enOffset1[0] = 0;
					enOffset1[1] = 0;
				}
				dictAtrribute_white.drawString(g, self, Integer
						.toString(curAttr[2]), bag_coord[11][0] + enOffset1[0],
						bag_coord[11][1] + enOffset1[1], 2, 2, 20);

				// The speed change follows the width of the base speed string and appears only
				// while a bag slot is selected.
				if (this.curItemFocusIndex >= 2 && this.curItemFocusIndex <= 9) {
					drawPlusAttr(g, newAttr[2] - curAttr[2], bag_coord[11][0]
							+ enOffset1[0]
							+ dictAtrribute_white
									.getStringWidth(Integer.toString(Hero
											.getSpeed(
													choose_hero_id,
													DataManager.instance
															.getHeroLevel(choose_hero_id))),
											2, 2), bag_coord[11][1]
							+ enOffset1[1]);
				}

				// exp num
				enOffset1[0] = -15;
				enOffset1[1] = -8;
				if (DataManager.instance.getLanIndex() != 2) {
					enOffset1[0] = -17;
					enOffset1[1] = 0;
				}
				// Experience is drawn as the current experience, the symbol, then
				// Hero.getLevelUpExpNeeded for the current level; enOffset1 is reused as (-15, -8)
				// for language 2 and (-17, 0) otherwise.
				dictAtrribute_white.drawString(g, self,
						Integer.toString(DataManager.instance
								.getHeroExp(choose_hero_id)),
						bag_coord[12][0] + enOffset1[0], bag_coord[12][1]
								+ enOffset1[1], 2, 2, 20);
				// The symbol's x is bag_coord[12][0] plus the width of the experience string, and
				// the needed value starts after the symbol's first matrix_list value.
				final int symbolCoord_X = bag_coord[12][0]
						+ dictAtrribute_white.getStringWidth(Integer
								.toString(DataManager.instance
										.getHeroExp(choose_hero_id)), 2, 2);

				LMain.animations[index_bag_percent_symbol].paint(g, self, 0,
						symbolCoord_X + enOffset1[0], bag_coord[12][1]
								+ enOffset1[1]);

				dictAtrribute_white.drawString(g, self, Integer
						.toString(Hero.getLevelUpExpNeeded(choose_hero_id,
								DataManager.instance
										.getHeroLevel(choose_hero_id))),
						enOffset1[0]
								+ symbolCoord_X
								+ matrix_list[index_bag_percent_symbol][0][0][0],
						bag_coord[12][1] + enOffset1[1], 2, 2, 20);

				// Undoes the translation applied before the speed value, so later drawing uses the
				// normal origin.
				g
						.translate(
								-expCoord[lan][0] - bag_coord[11][0]
										+ bag_coord[12][0],
								-expCoord[lan][1] - bag_coord[11][1]
										+ bag_coord[12][1]);
			}
			break;
		}

	}

	/**
	 * Draws two animations for hero id at id - 1 past index_bag_hero_guanyu and past
	 * index_bag_hero_guanyu_, so each set needs consecutive indices for hero ids from 1 upward.
	 */
	private void renderHero(Graphics g, int id) {
		LMain.animations[id - 1 + index_bag_hero_guanyu].paint(g, self, 0,
				bag_coord[32][0], bag_coord[32][1]);
		LMain.animations[id - 1 + index_bag_hero_guanyu_].paint(g, self, 0,
				bag_coord[3][0], bag_coord[3][1]);
	}

	/**
	 * Draws hero page pageIndex relative to parent, so it serves both the static view and the
	 * sliding layers. Three columns 154 apart: page 0 shows heroes 1..3, later pages
	 * hero_order[(pageIndex - 1) * 3 + i], skipping entries of -1. Then it draws the pick frame,
	 * the bag background or the open-bag and start buttons depending on game_state, and each shown
	 * hero's level.
	 */
	private void renderHeroFace(Graphics g, Animatable parent, int pageIndex) {
		parent.getAlpha();
		for (int i = 0; i < 3; ++i) {
			// For pages after the first, index - 3 is the hero_order position, the same value as
			// (pageIndex - 1) * 3 + i used further down.
			int index = pageIndex * 3 + i;
			if (pageIndex == 0) {
				LMain.animations[i + index_bag_hero_guanyu_face].paint(g,
						parent, 0, bag_coord[26][0] + i * 154, bag_coord[26][1]);
				LMain.animations[i + index_bag_hero_guanyu_].paint(g, parent,
						0, bag_coord[28][0] + i * 154, bag_coord[28][1]);
			} else if (index < DataManager.instance.hero_order.length + 3) {
				if (DataManager.instance.hero_order[index - 3] > -1) {
					LMain.animations[DataManager.instance.hero_order[index - 3]
							- 1
							+ index_bag_hero_guanyu_face].paint(g, parent,
							0, bag_coord[26][0] + i * 154, bag_coord[26][1]);
					LMain.animations[DataManager.instance.hero_order[index - 3]
							- 1
							+ index_bag_hero_guanyu_].paint(g, parent, 0,
							bag_coord[28][0] + i * 154, bag_coord[28][1]);
				}
			} else {
				break;
			}
		}

		// select
		if (DataManager.instance.hero_gofight) {
			if (pageIndex != 0) {
				for (int i = 0; i < 3; ++i) {
					int index = (pageIndex - 1) * 3 + i;
					if (index >= DataManager.instance.hero_order.length)
						break;
					if (DataManager.instance.hero_order[index] > -1
							&& DataManager.instance.getHeroType() == DataManager.instance.hero_order[index]) {
						LMain.animations[index_bag_choose_kuang].paint(g, parent, 0,
								bag_coord[30][0]
										+ (DataManager.instance.heroOrderIndex[DataManager.instance
												.getHeroType()
												- 4] - 1)
										% 3
										* 40
										+ (DataManager.instance.heroOrderIndex[DataManager.instance
												.getHeroType()
												- 4] - 1)
										% 3
										* 114, bag_coord[30][1]);
					}
				}

			} else if (DataManager.instance.getHeroType() == 1
					|| DataManager.instance.getHeroType() == 2
					|| DataManager.instance.getHeroType() == 3) {
				LMain.animations[index_bag_choose_kuang].paint(g, parent, 0,
						bag_coord[30][0]
								+ (DataManager.instance.getHeroType() - 1)
								* 40
								+ (DataManager.instance.getHeroType() - 1)
								* 114, bag_coord[30][1]);
			}
		} else {
			// Before a hero is sent out, the frame marks choose_hero_id with the same column rule;
			// ids 1..3 take column id - 1.
			if (this.choose_hero_id > 0) {
				LMain.animations[index_bag_choose_kuang].paint(g, parent, 0,
						bag_coord[30][0]
								+ (this.choose_hero_id <= 3 ? this.choose_hero_id - 1
										: ((DataManager.instance.heroOrderIndex[choose_hero_id
												- 4] - 1) % 3))
								* 40
								+ (this.choose_hero_id <= 3 ? this.choose_hero_id - 1
										: ((DataManager.instance.heroOrderIndex[choose_hero_id
												- 4] - 1) % 3))
								* 114, bag_coord[30][1]);
			}
		}

		// With the bag open, index_bag_bg1 is drawn over the faces; otherwise a picked hero gets
		// the open-bag button under its column (pressed on focus 23) and, when
		// LMenu.isCanStartGame, the start button (pressed on focus 22).
		if (game_state == game_state_bag_select) {
			// background
			LMain.animations[index_bag_bg1].paint(g, parent, 0, 0, 0);
		} else {
			if (this.choose_hero_id > 0) {
				parent.getAlpha();
				// ok btn
				LMain.animations[index_bag_openbag_back].paint(g, parent, (this.curMouseFocus == 23 ? 1 : 0),
						bag_coord[33][0]
								+ (this.choose_hero_id <= 3 ? this.choose_hero_id - 1
										: ((DataManager.instance.heroOrderIndex[choose_hero_id
												- 4] - 1) % 3))
								* 40
								+ (this.choose_hero_id <= 3 ? this.choose_hero_id - 1
										: ((DataManager.instance.heroOrderIndex[choose_hero_id
												- 4] - 1) % 3))
								* 114, bag_coord[33][1]);

				// go fight
				LMain.animations[index_bag_openbag_word].paint(
						g,
						parent,
						DataManager.instance.getLanIndex(),
						bag_coord[34][0]
								+ (this.choose_hero_id <= 3 ? this.choose_hero_id - 1
										: ((DataManager.instance.heroOrderIndex[choose_hero_id
												- 4] - 1) % 3))
								* 40
								+ (this.choose_hero_id <= 3 ? this.choose_hero_id - 1
										: ((DataManager.instance.heroOrderIndex[choose_hero_id
												- 4] - 1) % 3))
								* 114, bag_coord[34][1]);

				if (LMenu.isCanStartGame) {
					LMain.animations[index_bag_s_startgame_back].paint(g, parent,
							(this.curMouseFocus == 22 ? 1 : 0), bag_coord[35][0],
							bag_coord[35][1]);

					LMain.animations[index_campaign_start_game].paint(g, parent,
							DataManager.instance.getLanIndex(), bag_coord[36][0],
							bag_coord[36][1]);
				}
			}
		}

		// level
		parent.getAlpha();
		// Levels: page 0 shows getHeroLevel for ids 1..3; later pages show the level of each
		// hero_order entry, stopping at the end of hero_order.
		for (int i = 0; i < 3; ++i) {
			int index = pageIndex * 3 + i;
			if (pageIndex == 0) {
				// numBG
				LMain.animations[index_bag_hero_lv].paint(g, parent, 0, bag_coord[26][0]
						+ 5 + i * 154, bag_coord[26][1]
						+ 13);

				heroLevel.drawString(g, parent, Integer.toString(DataManager
						.instance.getHeroLevel(index + 1)),
						bag_coord[26][0] + 31 + i * 154, bag_coord[26][1]
								+ 13, 0, 0, 20);
			} else {
				index = (pageIndex - 1) * 3 + i;
				if (index >= DataManager.instance.hero_order.length) {
					break;
				}

				if (DataManager.instance.hero_order[index] > -1) {
					// numBG
					LMain.animations[index_bag_hero_lv].paint(g, parent, 0, bag_coord[26][0]
							+ 5 + i * 154, bag_coord[26][1]
							+ 13);

					heroLevel.drawString(
							g,
							parent,
							Integer.toString(DataManager.instance
									.getHeroLevel(DataManager.instance.hero_order[index])),
							bag_coord[26][0] + 31 + i * 154,
							bag_coord[26][1] + 13, 0, 0, 20);
				}
			}
		}
	}

	/**
	 * Pages needed for the filled slots, at least 1: 0 items give 1, 8 give 1, 9 give 2. Since
	 * procItemPressed compacts the bag, filled slots occupy the first pages, so this bounds how
	 * far page forward may go.
	 */
	private int getBagPage() {
		int bageItemNum = 0;
		for (int i = 0; i < DataManager.instance.bagItems.length; ++i) {
			if (DataManager.instance.bagItems[i] != -1) {
				++bageItemNum;
			}
		}

		int result = (bageItemNum / itemsPerPage)
				+ ((bageItemNum % itemsPerPage == 0) ? 0 : 1);
		return result == 0 ? 1 : result;
	}

	/**
	 * 只做没有x,y的所有按键的重置
	 */
	private void focusReset() {
		// Clears only mouseFocus and the Level key state; curItemFocusIndex and curMouseFocus are
		// kept, so a first-tap selection survives until the next tap.
		mouseFocus = -1;
		keyReset();
	}

	/**
	 * 获得点击焦点id
	 */
	protected int getFocus(int x, int y) {
		// Hit-tests (x, y) against the controls of the current state, returns the focus id and
		// stores it in curMouseFocus for pressed frames; -1 means nothing. Returns -1 while
		// levelExit is set and during the fade-in. In the bag the worn slots answer only when they
		// hold an item; otherwise the search goes on to the bag slots.
		if (levelExit) {
			return curMouseFocus = -1;
		} else {
			curMouseFocus = -1;
			switch (game_state) {
			case game_state_fade_in:
				break;
			case game_state_bag_select:
				// Bag tests in order: the back button at setting_coord[10], the store control at
				// the right edge (x = 480 minus its size value for the current language), the worn
				// mount and equip slots, then the 8 slots of the current page; the first hit wins.
				if (UT.isIn(x, y, setting_coord[10][0], setting_coord[10][1],
						matrix_list[index_setting_back][0][0][0],
						matrix_list[index_setting_back][0][0][1], 50, 20)) {
					// in back rect
					curMouseFocus = 0;
					return curMouseFocus;
				} else if (UT
						.isIn(
								x,
								y,
								480
										- matrix_list[index_store_open_bag][DataManager.instance
												.getLanIndex()][0][0], 0,
								matrix_list[index_store_open_bag][DataManager.instance
										.getLanIndex()][0][0],
								matrix_list[index_store_open_bag][DataManager.instance
										.getLanIndex()][0][1], 50, 20)) {
					// in enter store rect
					curMouseFocus = 1;
					return curMouseFocus;
				} else if (UT.isIn(x, y, bag_coord[1][0] + bag_coord[16][0],
						bag_coord[1][1] + bag_coord[16][1],
						matrix_list[index_store_icons][0][0][0],
						matrix_list[index_store_icons][0][0][1], 0, 40)) {
					// in mount slot
					switch (choose_hero_id) {
					case 1:
						if (DataManager.instance.GuanYu_CurEquipMount >= 0) {
							curMouseFocus = 13;
							return curMouseFocus;
						}
						break;
					case 2:
						if (DataManager.instance.XiaHouDun_CurEquipMount >= 0) {
							curMouseFocus = 13;
							return curMouseFocus;
						}
						break;
					case 3:
						if (DataManager.instance.GanNing_CurEquipMount >= 0) {
							curMouseFocus = 13;
							return curMouseFocus;
						}
						break;
					case 4:
						if (DataManager.instance.CaoCao_CurEquipMount >= 0) {
							curMouseFocus = 13;
							return curMouseFocus;
						}
						break;
					case 5:
						if (DataManager.instance.SunQuan_CurEquipMount >= 0) {
							curMouseFocus = 13;
							return curMouseFocus;
						}
						break;
					case 6:
						if (DataManager.instance.LiuBei_CurEquipMount >= 0) {
							curMouseFocus = 13;
							return curMouseFocus;
						}
						break;
					case 7:
						if (DataManager.instance.MengHuo_CurEquipMount >= 0) {
							curMouseFocus = 13;
							return curMouseFocus;
						}
						break;
					case 8:
						if (DataManager.instance.ZhangJiao_CurEquipMount >= 0) {
							curMouseFocus = 13;
							return curMouseFocus;
						}
						break;
					}

				} else if (UT.isIn(x, y, bag_coord[1][0] + bag_coord[17][0],
						bag_coord[1][1] + bag_coord[17][1],
						matrix_list[index_store_icons][0][0][0],
						matrix_list[index_store_icons][0][0][1], 0, 40)) {
					// in equip slot
					switch (choose_hero_id) {
					case 1:
						if (DataManager.instance.GuanYu_curEquipEquip >= 0) {
							curMouseFocus = 12;
							return curMouseFocus;
						}
						break;
					case 2:
						if (DataManager.instance.XiaHouDun_curEquipEquip >= 0) {
							curMouseFocus = 12;
							return curMouseFocus;
						}
						break;
					case 3:
						if (DataManager.instance.GanNing_curEquipEquip >= 0) {
							curMouseFocus = 12;
							return curMouseFocus;
						}
						break;
					case 4:
						if (DataManager.instance.CaoCao_curEquipEquip >= 0) {
							curMouseFocus = 12;
							return curMouseFocus;
						}
						break;
					case 5:
						if (DataManager.instance.SunQuan_curEquipEquip >= 0) {
							curMouseFocus = 12;
							return curMouseFocus;
						}
						break;
					case 6:
						if (DataManager.instance.LiuBei_curEquipEquip >= 0) {
							curMouseFocus = 12;
							return curMouseFocus;
						}
						break;
					case 7:
						if (DataManager.instance.MengHuo_curEquipEquip >= 0) {
							curMouseFocus = 12;
							return curMouseFocus;
						}
						break;
					case 8:
						if (DataManager.instance.ZhangJiao_curEquipEquip >= 0) {
							curMouseFocus = 12;
							return curMouseFocus;
						}
						break;
					}

				}

				// Only filled slots of the current page are hit-tested, so a second tap always
				// finds an item; slot i gives focus i + 2, and reaching the end of bagItems ends
				// the search with -1.
				for (int i = 0; i < itemsPerPage; ++i) {
					int itemIndex = curPageIndex * itemsPerPage + i;
					if (itemIndex >= DataManager.instance.bagItems.length) {
						return curMouseFocus;
					}

					if ((DataManager.instance.bagItems[itemIndex] >= 0)
							&& UT
									.isIn(
											x,
											y,
											bag_coord[4][0] + bag_coord[4][2]
													* i,
											bag_coord[4][1] + bag_coord[4][3]
													* i,
											matrix_list[index_store_icons][0][0][0],
											matrix_list[index_store_icons][0][0][1],
											0, 50)) {
						// in item rect
						curMouseFocus = i + 2;
						return curMouseFocus;
					}
				}
				break;
			case game_state_choose_hero:
				// Hero faces are 114 by 148 boxes starting 20 below bag_coord[26][1], one per
				// 154-wide column; page 0 gives focus 14..16.
				switch (curChooseHero_page) {
				case 0:
					if (UT.isIn(x, y, bag_coord[26][0], bag_coord[26][1]
							+ 20, 114, 148, 0, 0)) {
						// in left hero rect
						curMouseFocus = 14;
						return curMouseFocus;
					} else if (UT.isIn(x, y, bag_coord[26][0] + 154,
							bag_coord[26][1] + 20, 114,
							148, 0, 0)) {
						// in middle hero rect
						curMouseFocus = 15;
						return curMouseFocus;
					} else if (UT.isIn(x, y, bag_coord[26][0] + 308,
							bag_coord[26][1] + 20, 114,
							148, 0, 0)) {
						// in right hero rect
						curMouseFocus = 16;
						return curMouseFocus;
					}
					break;
				case 1:
				case 2:
					for (int i = 0; i < 3; ++i) {

						// Page 1 covers hero_order positions 0..2 and page 2 positions 3..5; a hit
						// returns hero id + 13, which doKeyEvent decodes back to the id.
						int heroIndex = i + (curChooseHero_page - 1) * 3;
						if (heroIndex >= DataManager.instance.hero_order.length) {
							break;
						}

						if (DataManager.instance.hero_order[heroIndex] > -1) {
							if (UT.isIn(x, y, bag_coord[26][0] + i * 154,
									bag_coord[26][1] + 20,
									114, 148, 0, 0)) {
								// in hero rect
								curMouseFocus = DataManager.instance.hero_order[heroIndex]
										+ 17 - 4;
								return curMouseFocus;
							}
						}

					}

					break;
				}

				// After the faces come back, store, the open-bag button under the picked hero's
				// column and the start button; both buttons need a hero picked.
				if (UT.isIn(x, y, setting_coord[10][0], setting_coord[10][1],
						matrix_list[index_setting_back][0][0][0],
						matrix_list[index_setting_back][0][0][1], 50, 20)) {
					// in back rect
					curMouseFocus = 0;
					return curMouseFocus;
				} else if (UT
						.isIn(
								x,
								y,
								480
										- matrix_list[index_store_open_bag][DataManager.instance
												.getLanIndex()][0][0], 0,
								matrix_list[index_store_open_bag][DataManager.instance
										.getLanIndex()][0][0],
								matrix_list[index_store_open_bag][DataManager.instance
										.getLanIndex()][0][1], 50, 20)) {
					// in enter store rect
					curMouseFocus = 1;
					return curMouseFocus;
				} else if (choose_hero_id > 0 && UT.isIn(x, y, bag_coord[33][0]
						+ ((choose_hero_id <= 3 ? choose_hero_id - 1
								: ((DataManager.instance.heroOrderIndex[choose_hero_id
										- 4] - 1) % 3))
								* 40 + (choose_hero_id <= 3 ? choose_hero_id - 1
								: ((DataManager.instance.heroOrderIndex[choose_hero_id
										- 4] - 1) % 3))
								* 114), bag_coord[33][1],
						bag_coord[33][2], bag_coord[33][3], 30, 0)) {
					curMouseFocus = 23;
					return curMouseFocus;
				} else if (choose_hero_id > 0 && UT.isIn(x, y, bag_coord[35][0], bag_coord[35][1],
						bag_coord[35][2], bag_coord[35][3], 30, 0)) {
					// Start is offered only for a chosen hero, when no hero has been sent out
					// yet and LMenu.isCanStartGame allows it.
					if (!DataManager.instance.hero_gofight
							&& LMenu.isCanStartGame) {
						curMouseFocus = 22;
						return curMouseFocus;
					}
				}
				break;
			}
		}
		return curMouseFocus;
	}

	private int pressedFocus = -1;
	private int[] pressedPos = new int[2];

	/**
	 * Records the focus under the press for the pressed look and the press position that
	 * pointerDragged measures from. It never sets hasInput, so a press alone triggers nothing.
	 */
	protected boolean pointerPressed(int x, int y) {
		mouseFocus = getFocus(x, y);
		pressedFocus = mouseFocus;
		pressedPos[0] = x;
		pressedPos[1] = y;

		return true;
	}

	/**
	 * A horizontal move of at least scrollOffset (80) from the anchor becomes a page change: right
	 * gives focus 10 (previous page), left 11 (next page), and hasInput lets perform handle it.
	 * Example: press at x 300, drag to 215, a move of -85, so focus 11. The anchor then moves to
	 * the current point, so each further 80 gives another change.
	 */
	protected boolean pointerDragged(int x, int y) {
		mouseFocus = getFocus(x, y);

		if (Math.abs(x - pressedPos[0]) >= scrollOffset) {
			hasInput = true;
			boolean rightDrag = x - pressedPos[0] > 0;
			if (rightDrag) {
				mouseFocus = 10;
			} else {
				mouseFocus = 11;
			}

			pressedPos[0] = x;
			pressedPos[1] = y;
		}

		// Pauses the calling thread 80 ms per drag event; an interrupt is printed and ignored.
		try {
			Thread.sleep(80l);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		return true;
	}

	private int arrowState = 0;

	/**
	 * Ends a tap: a release over a control sets hasInput so perform handles mouseFocus, while a
	 * release over nothing clears the first-tap selection and returns false. The pressed look is
	 * cleared in both cases.
	 */
	protected boolean pointerReleased(int x, int y) {
		mouseFocus = getFocus(x, y);

		curMouseFocus = -1;

		boolean result = true;
		if (mouseFocus >= 0) {
			hasInput = true;
		} else {
			result = false;
			curItemFocusIndex = -1;
		}
		arrowState = 0;
		return result;
	}

	/**
	 * Opacity of this level as an Animatable; the fade animations change it through setAlpha.
	 * Position stays at 0,0 and scale at 1, since their setters do nothing.
	 */
	private int alpha = 255;
	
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
		return 1f;
	}

	public float getScaleY() {
		return 1f;
	}

	public void setScaleX(float scaleX) {
		
	}

	public void setScaleY(float scaleY) {
		
	}
}
