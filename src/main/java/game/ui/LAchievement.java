/*
 * Runs the achievement screen as a self-driven level that shows one of three pages of achievement
 * icons and reacts to touches. perform() loads the animations, then polls every 40 ms: update()
 * advances animations and doNormalKey() opens or closes a sliding description panel for the
 * touched item. When a touch sets hasInput, doKeyEvent() either leaves through the back button or
 * flips the page with a two-stage slide. Icons are drawn from static flag arrays that other code
 * fills; updateAchievement() and updateAchievementAndRegister() derive the first page's flags from
 * per-step flags, and DataManager saves them. The touch callbacks write mouseFocus, priviousFocus
 * and hasInput, which the loop reads on its next pass.
 */
package game.ui;

import android.widget.Toast;

import com.joymasterrocks.ThreeKTD.LMain;
import com.joymasterrocks.ThreeKTD.SoundManager;
import com.openfeint.api.resource.Achievement;

import engine.components.Animatable;
import engine.components.AnimatableObject;
import engine.components.AnimationEndListener;
import engine.components.AnimationOnDrawListener;
import engine.components.AnimationTranslate;

import framework.ui.Graphics;
import framework.ui.Level;
import framework.ui.ProgressEx;

import game.consts.Const;
import game.consts.ConstAnimation;
import game.data.DataManager;
import game.tool.Trace;
import game.tool.UT;

/**
 * 成就インターフェース
 */
public class LAchievement extends Level implements Animatable, Const ,ConstAnimation {

	/**
	 * Log tag passed to Trace in disposeRes.
	 */
	private static final String tag = "KLAchievement";

	/** ゲーム初期化状態 */
	private static final int game_state_fade_in = 0;
	/** ゲーム対話状態 */
	private static final int game_state_interactive = 1;

	/** 成就インデックス */
	public static final int achievement_index_rigid = 0;
	public static final int achievement_index_survival = 1;
	public static final int achievement_index_7 = 2;
	public static final int achievement_index_crazy = 3;
	public static final int achievement_index_god = 4;
	public static final int achievement_index_ready = 5;
	public static final int achievement_index_first = 6;
	public static final int achievement_index_master = 7;
	public static final int achievement_index_hundred = 8;
	/**
	 * Item indices fall into pages. 0–8 index shu_achievements directly, 9–15 map to
	 * wei_archivements[index − 9], and 16–21 map to wu_archivements[index − 16]. The same offsets
	 * pick the description animation in onDraw.
	 */
	public static final int achievement_index_xiapi = 9;

	public static final int achievement_index_chibi  = 10;
	public static final int achievement_index_cigar  = 11;
	public static final int achievement_index_maiba =  12;
	public static final int achievement_index_qianli = 13;
	public static final int achievement_index_doukou  = 14;
	public static final int achievement_index_hongyan  = 15;
	public static final int achievement_index_jinyi  = 16;
	public static final int achievement_index_chulian  = 17;
	public static final int achievement_index_beicui  = 18;
	public static final int achievement_index_laoda  = 19;
	public static final int achievement_index_nianshao  = 20;
	public static final int achievement_index_daqi  = 21;

	/** フォーカス */
	public static final int focus_rigid = 0;
	/**
	 * Focus codes 0–21 equal the achievement indices, so getFocus can return an
	 * achievement_index_* value as the focus. doNormalKey treats exactly the range 0..21 as "an
	 * item is touched".
	 */
	public static final int focus_survival = 1;
	public static final int focus_7 = 2;
	public static final int focus_crazy = 3;
	public static final int focus_god = 4;
	public static final int focus_ready = 5;
	public static final int focus_first = 6;
	public static final int focus_master = 7;
	public static final int focus_hundred = 8;
	public static final int focus_xiapi = 9;
	public static final int focus_chibi = 10;
	public static final int focus_cigar = 11;
	public static final int focus_maiba = 12;
	public static final int focus_qianli = 13;
	public static final int focus_doukou = 14;
	public static final int focus_hongyan = 15;
	public static final int focus_jinyi = 16;
	public static final int focus_chulian = 17;
	public static final int focus_beicui = 18;
	public static final int focus_laoda = 19;
	public static final int focus_nianshao = 20;
	public static final int focus_daqi = 21;
	/**
	 * Codes 22–24 are controls. getFocus yields only focus_back; the two page codes are set only
	 * by pointerDragged and handled in doKeyEvent.
	 */
	public static final int focus_back = 22;
	public static final int focus_page_previous = 23;
	public static final int focus_page_next = 24;

	/** 蜀国成就の各段階 */
	public static boolean[][]  shu_archivement_steps = {new boolean[4], new boolean[4], new boolean[4],
		new boolean[4], new boolean[2], new boolean[1], new boolean[1]};
	/* 魏国の成就*/
	public static boolean[]  wei_archivements = new boolean[7];
	/*　呉国の成就 */
	public static boolean[] wu_archivements = new boolean[6];


	/* 蜀国成就の達成状態*/
	public static boolean[]   shu_achievements = {
		 shu_archivement_steps[0][0] && shu_archivement_steps[0][1] && shu_archivement_steps[0][2]
		                                                                                    && shu_archivement_steps[0][3],
        shu_archivement_steps[1][0] && shu_archivement_steps[1][1] && shu_archivement_steps[1][2]
		                                                                                    && shu_archivement_steps[1][3],
        false,
        shu_archivement_steps[3][0] && shu_archivement_steps[3][1] && shu_archivement_steps[3][2]
		                                                                                    && shu_archivement_steps[3][3],
        shu_archivement_steps[2][0] && shu_archivement_steps[2][1] && shu_archivement_steps[2][2]
		                                                                                    && shu_archivement_steps[2][3],
        shu_archivement_steps[4][0] &&  shu_archivement_steps[4][1] ,
        false,
        false,
        false};

	/**
	 * Nine slots, one per shu_achievements entry. updateAchievementAndRegister copies the current
	 * flags here before recomputing them, so old and new values can be compared. updateAchievement
	 * copies after recomputing, so both arrays match afterwards.
	 */
	private static boolean[] preAchivements = new boolean[9];
	/**成就页面   */
	public static final int achievement_page_guanyu = 0;
	public static final int achievement_page_xiahoudun  = 1;
	public static final int achievement_page_ganning  = 2;
	/**
	 * Page numbers double as offsets. Background animation = index_achievement_guanyu_background +
	 * page, and the page switches in the render and hit-test methods use 0..2.
	 */
	public static final int page_count = 3;

	/* 画面下部からの距離 */
	private final int bottomOffset = 100;
	/* 小人アニメーション時間 */
	private final int manTime = 500;
	/**パンツ座標*/
	private final int[] underwearCoord = {300 - 152, 0};
	/**パンツアニメーション間隔　最初通常時間、後明滅間隔時間*/
	private final int[] underWearInterval = {300, 2000};
	/**空間にパンツアニメーションとんでいる時間 */
	private final int[] underWearFlyTime = {0, 500};
	/**パンツアニメーションがくっついた時間*/
	private final int[] underWearDuration = {300, 800};

	/**説明アニメーションスライド時間*/
	private final int descSlideTime = 300;
	/**説明アニメーションスライド始め速度*/
	private final float[] slideInStartSpeed = new float[]{0,1};
	/**説明アニメーションスライド座標*/
	private final int[] descCoord_X = {50,50};
	/**
	 * The description panel slides between y = −100 and y = 0 at x = 50. onDraw draws some panels
	 * at 320 − y, so they rise from 420 to 320. It draws others at y itself, so they come down
	 * from −100 to 0.
	 */
	private final int[] descCoord_Y = {-100,0};

	//現在のページ
	public  int pageIndex = achievement_page_guanyu;
	//めくるページ動画
	private AnimatableObject animObjSupport = null, animObjLead = null;
	//ページがめくるときの時間
	private int tranTime = 400;
	private final int shakeTime = 100;
	//小人座標
	private final int[][] manCoord = 
		{{480 - 163, 320 - 44},{480 - 81, 320 - 71}};

	//蜀国成就座標
	private final int[][] s_itemCoord = {{116,128},{311,119},{332, 0},{0, 320},
			{480 - 229, 0},{73,64},{142,96},{480,320},{480 - 163, 320 - 44},{148,320 - 116},{480,320}};
	//蜀国背景frame座標
	private final int[][] s_frameCoord = {{123,131},{317,121},{480 - 124, 320 -  309},{0, 320},
			{480 - 222, 7},{74,66},{144,98},{480 - 200,320 - 124},{480 - 170, 320  - 83},{154, 320 - 112},{480 - 86, 320 - 80}};
	//魏国成就座標
	private final int[][] w_itemCoord = {{186,120},{480 - 241, 0},{416, 171},{480 - 436, 0},
			{2,80},{0, 200},{167,198}};
	//魏国背景frame座標
	private final int[][] w_frameCoord = {{189,126},{480 - 209, 0},{436, 179},{480 - 316, 0},
			{21,86},{1,226},{196,223}};
	//呉国成就座標
	private final int[][] wg_itemCoord = {{0,5},{254,120},{374,42},{172, 178},
			{0,320 - 146},{304,174}};
	//呉国背景frame座標
	private final int[][] wg_frameCoord = {{18,12},{262,123},{418,47},{480 - 282, 320 - 137},{2,211},{317,207}};

	//レベル状態
	private byte level_state = 1;
	//レベル終了
	protected boolean levelExit = false;
	//行動の有無
	private boolean hasInput = false;
	//ゲーム状態
	private int game_state = game_state_fade_in;
	//コマ数
	private int frames = 0;
	//マウスフォーカス
	public int mouseFocus = -1;
	/**
	 * Result of the latest hit test. onDraw uses it to light the back button, and pointerReleased
	 * resets it to −1 once the touch ends.
	 */
	private int curMouseFocus = -1;
	public int preFocus = -1;
	//説明
	private int descRenderIndex = -1;
	/**
	 * Item whose description is open or sliding in, or −1 when none is open. descRenderIndex can
	 * still hold the old item while it slides out.
	 */
	private int descStoreIndex = -1;
	/**
	 * True while a description slide runs. Both branches in doNormalKey wait for it to clear, so
	 * opening and closing never overlap.
	 */
	private boolean descScrolling = false;
	private boolean underwearEnd = false;
	/**
	 * Set in initData to this level. onDraw passes it as the parent when painting the arrows and
	 * the back button.
	 */
	private LAchievement self;
	//説明アニメーション
	private AnimatableObject AnimDesc;
	private byte lan;
	//グリッドオフセット
	private int[] gridOffset = {0, 5};
	//グリッドセルオフセット
	private int[][] gridCellOfset = {{1,0},{1,0},{2,0},{3,0}};
	//パンツアニメーション
	private int underwear_frame = 0;
	//前フォーカス位置
	private int priviousFocus = -1;
	//フォーカス状態変化
	private boolean focusChanged = false;
	//始め点
	private int[] pressedPos = new int[2];

	//スクロール幅
	private int scrollOffset = 48;

	//透明ー度
	private int alpha = 255; 
	//座標
	int x = 0, y = 0;

	/**
	 * Acts only for country 0 with heroType 1. It snapshots the nine first-page flags, then
	 * recomputes slots 0, 1, 3, 4 and 5 from the step arrays. Slots 2, 6, 7 and 8 keep whatever
	 * value they had. The configuration is saved for every argument pair, including ones that
	 * change nothing.
	 */
	public static void updateAchievementAndRegister(int country,int heroType) {
		if (country == 0) {
			if (heroType == 1) {
				System.arraycopy(shu_achievements, 0, preAchivements, 0, shu_achievements.length);
				// A slot turns true only when all four steps in its row are set. For example, row
				// 0 = {true, true, false, true} leaves slot 0 false.
				shu_achievements[0] = shu_archivement_steps[0][0] && shu_archivement_steps[0][1]
				                                                                             && shu_archivement_steps[0][2] && shu_archivement_steps[0][3];
				shu_achievements[1] = shu_archivement_steps[1][0] && shu_archivement_steps[1][1]
				                                                                             && shu_archivement_steps[1][2] && shu_archivement_steps[1][3];
				shu_achievements[3] = shu_archivement_steps[3][0] && shu_archivement_steps[3][1]
				                                                                             && shu_archivement_steps[3][2] && shu_archivement_steps[3][3];
				// Slot 4 comes from step row 2 and slot 3 comes from row 3. This crossing matches
				// onDraw, where the god description shows row 2's grid and the crazy description
				// shows row 3's.
				shu_achievements[4] = shu_archivement_steps[2][0] && shu_archivement_steps[2][1]
				                                                                             && shu_archivement_steps[2][2] && shu_archivement_steps[2][3];
				// Slot 5 needs both entries of row 4, the only two-step row used here.
				shu_achievements[5] = shu_archivement_steps[4][0] && shu_archivement_steps[4][1];


				if (shu_achievements[3] != preAchivements[3] && shu_achievements[3]) {
				}
				if (shu_achievements[5] != preAchivements[5] && shu_achievements[5]) {
				}
			}
		}
		
		DataManager.instance.saveGameConfigData();
	}
	/**
	 * Buy Xiahoudun.
	 */
	public static void buyXiaHouDun() {
		// The unlock request goes out only while wei_archivements[3] is false. The flag is set
		// right after the request is issued, not in the callback. Later calls therefore skip the
		// request even if this one reports failure.
		if(wei_archivements[3] == false) {
			final String achievementId = "839842";
	    	// OpenFeint Achievement resource built from a fixed id string. unlock() reports back
	    	// through the callback object.
	    	Achievement achievementResource = new Achievement(achievementId);
	    	// update achievement completion
	    	achievementResource.unlock(new Achievement.UnlockCB() {
	    		@Override
	    		public void onFailure(String exception) {
	    			// On failure, shows a short Android toast containing the exception text.
	    			Toast.makeText(application, "Error (" + exception + ") unlocking achievement.", Toast.LENGTH_SHORT).show();
	    		}
	    		@Override
	    		public void onSuccess(boolean newAchievement) {
	    		}
	    	});
	    	wei_archivements[3] = true;
		}
		// Saves the configuration whether or not the flag changed.
		DataManager.instance.saveGameConfigData();
	}

	/**
	 * Derives the combined first-page flags from the step arrays using the same row mapping as
	 * updateAchievementAndRegister, but with no country or hero check.
	 */
	public static void updateAchievement() {
		shu_achievements[0] = shu_archivement_steps[0][0] && shu_archivement_steps[0][1]
		     && shu_archivement_steps[0][2] && shu_archivement_steps[0][3];
		shu_achievements[1] = shu_archivement_steps[1][0] && shu_archivement_steps[1][1]
		     && shu_archivement_steps[1][2] && shu_archivement_steps[1][3];
		shu_achievements[3] = shu_archivement_steps[3][0] && shu_archivement_steps[3][1]
		     && shu_archivement_steps[3][2] && shu_archivement_steps[3][3];
		shu_achievements[4] = shu_archivement_steps[2][0] && shu_archivement_steps[2][1]
		     && shu_archivement_steps[2][2] && shu_archivement_steps[2][3];
		shu_achievements[5] = shu_archivement_steps[4][0] && shu_archivement_steps[4][1];
		 // The copy comes after the recompute, so preAchivements starts equal to the current
		 // flags. A later updateAchievementAndRegister then compares against this baseline.
		 System.arraycopy(shu_achievements, 0, preAchivements, 0, shu_achievements.length);            
	}




	/**
	 * index becomes the first page shown. It is added to the background animation index and
	 * switched on as a page, so it is expected in 0..page_count − 1.
	 */
	public LAchievement(int index) {
		pageIndex = index;
	}

	/**
	 * dispose.
	 */
	public void dispose() {
		// On the exit path, the back handling has already called disposeRes before perform()
		// reaches this method, so disposeRes runs again here.
		super.dispose();
		disposeRes();
	}
	/* リソースを装填する*/
	public void loadRes() {
		// Each loop loads every animation id in an inclusive range of the index constants. Any id
		// that falls between two bounds is loaded with it. disposeRes releases the same ranges, so
		// the two lists must change together.
		for (int i = index_achievement_guanyu_background;i <= index_achievement_desc_hundred;i ++) {
			LMain.loadAnimation(i);
		}
		for (int i = index_achievement_xiapi;i <= index_achievement_desc_hongyan;i ++) {
			LMain.loadAnimation(i);
		}
		for (int i = index_achievement_jinyi;i <= index_achievement_desc_daqi;i ++) {
			LMain.loadAnimation(i);
		}
		// Grid frame and grid color are drawn by renderGrid; the arrow and back animations are
		// drawn by onDraw.
		LMain.loadAnimation(index_ahievement_grid_frame);	
		LMain.loadAnimation(index_ahievement_grid_color);	
		LMain.loadAnimation(index_desc_page_dot);
		LMain.loadAnimation(index_achievement_arrow);//ページ表示
		LMain.loadAnimation(index_achievement_back);//戻るボタン
	}

	/*　リソースを解放する */
	public void disposeRes() {
		Trace.println(tag,"LAchievement.disposeRes()");
		System.out.println("LAchievement.disposeRes()");
		// Releases exactly the ranges and single ids that loadRes loaded, in the same order.
		for (int i = index_achievement_guanyu_background;i <= index_achievement_desc_hundred;i ++) {
			LMain.disposeAnimation(i);
		}
		for (int i = index_achievement_xiapi;i <= index_achievement_desc_hongyan;i ++) {
			LMain.disposeAnimation(i);
		}
		for (int i = index_achievement_jinyi;i <= index_achievement_desc_daqi;i ++) {
			LMain.disposeAnimation(i);
		}
		LMain.disposeAnimation(index_ahievement_grid_frame);	
		LMain.disposeAnimation(index_ahievement_grid_color);	
		LMain.disposeAnimation(index_desc_page_dot);
		LMain.disposeAnimation(index_achievement_arrow);//ページ表示
		LMain.disposeAnimation(index_achievement_back);//戻るボタン
	}

	/**
	 * load data.
	 * @param prog prog.
	 */
	protected void LoadData(ProgressEx prog) {
		// level_state goes 2 while loading, 3 during initData, and 4 when ready. paint draws only
		// at 4, so nothing is drawn before initData finishes.
		level_state = 2;
		loadRes();
	}

	protected void initData(ProgressEx prog) {
		level_state = 3;
		game_state = game_state_fade_in;
		// self must be set before any paint call reaches onDraw, which uses it as a parent.
		self = this;
		start();
		level_state = 4;
	}



	/**
	 * 通常のキー・タッチ処理。
	 */
	private void	doNormalKey () {
		//戻るキー
		if (action == 4) {
			// When action is 4, this takes the same exit path as the back button. It stores the
			// page in DataManager.cur_achievement_page, saves, releases animations and sets
			// levelExit, which ends perform's inner loop.
			Trace.println("action b return");
			DataManager.instance.cur_achievement_page = pageIndex;
			DataManager.instance.saveGameConfigData();
			disposeRes();

			levelExit = true;
		}


		// Opens a description when none is open, the focus is an item (0..21) and no slide is
		// running. This runs on every 40 ms pass, so a press that pointerPressed turns into an
		// item focus opens the panel before the finger is lifted.
		if (descStoreIndex == -1 && mouseFocus >= 0 &&
				mouseFocus <= 21 && descScrolling == false) {
			// render index drives drawing; store index remembers which item is open so the close
			// branch can tell when the focus has moved.
			descRenderIndex = mouseFocus;
			descStoreIndex = mouseFocus;
			descScrolling = true;
			// Slides AnimDesc from (50, −100) to (50, 0) using the overload that takes start-speed
			// values.
			AnimationTranslate slideInTran = new AnimationTranslate(AnimDesc, (byte)0,
					descCoord_X[0], descCoord_Y[0],
					descCoord_X[1], descCoord_Y[1], slideInStartSpeed[0], slideInStartSpeed[1], 0);
			slideInTran.AdjustAnimationStartParam();
			add(slideInTran);
			slideInTran.setAnimationEndListener(new  AnimationEndListener() {
				// Clearing descScrolling here is what lets the close branch run later.
				public void onActionEndEvent() {							
					descScrolling = false;					
				}
			});
		}
		// Closes the open description when the focus differs from it, the focus is an item or
		// priviousFocus is −1, and no slide runs. Example: item 3 is open and item 5 is tapped.
		// mouseFocus and priviousFocus both become 5, this branch slides item 3 out, and the end
		// listener restores mouseFocus to 5, so the next pass opens item 5. A tap on empty space
		// gives −1 for both and only closes.
		if (descStoreIndex != -1 && descStoreIndex != mouseFocus
				&& (mouseFocus >= 0 || priviousFocus == -1)
				&& descScrolling == false) {
			// Keeps the closing item in descRenderIndex so it stays visible while it slides out;
			// only the store index is cleared.
			descRenderIndex = descStoreIndex;
			descStoreIndex = -1;
			descScrolling = true;
			// Reverse slide from y 0 back to −100, timed from 0 to descSlideTime (300).
			AnimationTranslate slideInTran = new AnimationTranslate(AnimDesc, (byte)0,
					descCoord_X[0], descCoord_Y[1],
					descCoord_X[1], descCoord_Y[0], 0, descSlideTime);
			slideInTran.AdjustAnimationStartParam();
			add(slideInTran);
			slideInTran.setAnimationEndListener(new  AnimationEndListener() {
				public void onActionEndEvent() {							
					descScrolling = false;
					descRenderIndex = -1;
					// Restores the focus that caused the close, so the open branch can pick up a
					// newly tapped item.
					mouseFocus = priviousFocus;                   
				}
			});
		}

	}


	/* 入力イベント処理 */
	private void doKeyEvent() {
		// Runs once per input, after perform's inner loop ends. Only the interactive state reacts.
		switch (game_state) {		
		case game_state_interactive:
					
			switch (mouseFocus) {
			
			// Plays the touch sound, records the page, saves and releases animations. It then sets
			// levelExit, which perform checks right after this call.
			case focus_back://戻る.
				LMain.sound.playSound(SoundManager.instance.sfx_touch, 1);
				DataManager.instance.cur_achievement_page = pageIndex;
				DataManager.instance.saveGameConfigData();
				disposeRes();
				levelExit = true;

				break;
			// Page 0 has no previous page. Pending animations are cleared before the two page
			// objects are built.
			case focus_page_previous://前のページ
				if (pageIndex != 0) {
					//add animation and update index 
					animController.clear();

					//add support animation
					animObjSupport = new AnimatableObject(new AnimationOnDrawListener() {
						@Override
						public void onDrawEvent(Graphics g) {
							// The listener reads pageIndex when it draws, which happens after the
							// decrement, so (pageIndex + 1) % page_count recovers the page being
							// left. Example: page 1 → pageIndex 0 → draws page 1.
							renderAchievementFrames(g,animObjSupport, (pageIndex + 1) % page_count);
							renderAchievements(g,animObjSupport, (pageIndex + 1) % page_count);
						}
					});	

					AnimationTranslate supportTran;
					// The old page moves right in two stages. First it goes from x 0 to
					// bag_coord[20][0] + 480 over 0..tranTime (400). Then it goes to 480 over
					// 400..500.
					supportTran = new AnimationTranslate(animObjSupport, (byte)0,
							0, 0, bag_coord[20][0] + 480, 0, 0, tranTime);
					supportTran.AdjustAnimationStartParam();
					add(supportTran);
					supportTran = new AnimationTranslate(animObjSupport, (byte)0,
							bag_coord[20][0] + 480, 0, 480, 0, tranTime, tranTime + 100);
					supportTran.AdjustAnimationStartParam();
					add(supportTran);

					// The wrap cannot trigger while the guard above excludes page 0, but it keeps
					// the index in 0..2.
					pageIndex--;
					if (pageIndex < 0) {
						pageIndex += page_count;
					}
					
					// Drops any open or sliding description so no panel from the old page is drawn
					// over the new one.
					descRenderIndex = -1;
					descStoreIndex = -1;
					descScrolling = false;										

					//add main page animation
					animObjLead = new AnimatableObject(new AnimationOnDrawListener() {
						@Override
						public void onDrawEvent(Graphics g) {
							renderAchievementFrames(g,animObjLead, pageIndex);
							renderAchievements(g,animObjLead, pageIndex);
						}
					});
					
					AnimationTranslate leadTran;
					// The new page enters from x −480, reaches bag_coord[20][0] by tranTime, then
					// settles at 0 by tranTime + 100.
					leadTran = new AnimationTranslate(animObjLead, (byte)0,
							-480, 0, bag_coord[20][0], 0, 0, tranTime);
					leadTran.AdjustAnimationStartParam();
					add(leadTran);
					leadTran = new AnimationTranslate(animObjLead, (byte)0,
							bag_coord[20][0], 0, 0, 0, tranTime, tranTime + 100);
					leadTran.AdjustAnimationStartParam();
					add(leadTran);

					//wait here until the page animations have finished.
					while (animController.haveAnim()) {
						update();
						sync(40L);        
					}
					// Nulling both objects switches onDraw back to drawing the current page
					// directly.
					animObjSupport = null;
					animObjLead = null;
				}
				break;
			case focus_page_next://後ページ
				// Mirror of the previous-page case; the last page has no next page.
				if (pageIndex != page_count - 1) {
					//add animation and update index
					//add support animation
					animObjSupport = new AnimatableObject(new AnimationOnDrawListener() {
						@Override
						public void onDrawEvent(Graphics g) {
							// Reads pageIndex after the increment, so (pageIndex − 1 + page_count)
							// % page_count is the page being left. Example: page 1 → 2 → draws
							// page 1. Adding page_count keeps the operand non-negative.
							renderAchievementFrames(g,animObjSupport, (pageIndex - 1 + page_count) % page_count);
							renderAchievements(g,animObjSupport, (pageIndex - 1 + page_count) % page_count);
						}
					});	
					AnimationTranslate supportTran;
					// The old page leaves to the left, through −(bag_coord[20][0] + 480) to −480,
					// with the same timings as the previous-page case.
					supportTran = new AnimationTranslate(animObjSupport, (byte)0,
							0, 0, -(bag_coord[20][0] + 480), 0, 0, tranTime);
					supportTran.AdjustAnimationStartParam();
					add(supportTran);
					supportTran = new AnimationTranslate(animObjSupport, (byte)0,
							-(bag_coord[20][0] + 480), 0, -480, 0, tranTime, tranTime + 100);
					supportTran.AdjustAnimationStartParam();
					add(supportTran);

					pageIndex++;
					if (pageIndex >= page_count) {
						pageIndex -= page_count;
					}
					descRenderIndex = -1;
					descStoreIndex = -1;
					descScrolling = false;

					//add main page animation
					animObjLead = new AnimatableObject(new AnimationOnDrawListener() {
						@Override
						public void onDrawEvent(Graphics g) {
							renderAchievementFrames(g,animObjLead, pageIndex);
							renderAchievements(g,animObjLead, pageIndex);
						}
					});

					AnimationTranslate leadTran;
					// The new page enters from x 480, passes −bag_coord[20][0], and settles at 0.
					leadTran = new AnimationTranslate(animObjLead, (byte)0,
							480, 0, -bag_coord[20][0], 0, 0, tranTime);
					leadTran.AdjustAnimationStartParam();
					add(leadTran);
					leadTran = new AnimationTranslate(animObjLead, (byte)0,
							-bag_coord[20][0], 0, 0, 0, tranTime, tranTime + 100);
					leadTran.AdjustAnimationStartParam();
					add(leadTran);

					//wait here until the page animations have finished.
					while (animController.haveAnim()) {
						update();
						sync(40L);        
					}
					animObjSupport = null;
					animObjLead = null;
				}
				break;
			default:
				break;
			}			
			break;
		}
	}

	/** アニメーションコントローラ初期化. */
	private void initAnimation() {
		// Must run before the loop starts, because doNormalKey animates AnimDesc on its first
		// pass.
		game_state = game_state_interactive;

		AnimDesc = new AnimatableObject();
	}     

	/** 対話スレッド. */
	protected Level perform() throws Exception {
		// Load, init and animation setup run in this order before any input is processed.
		this.LoadData(null);
		this.initData(null);
		this.initAnimation();

		while (true) {
			hasInput = false;
			// Polls about every 40 ms until a touch callback sets hasInput or an exit is
			// requested. Description sliding is handled here, not in doKeyEvent.
			while (! hasInput && ! levelExit) {
				sync(40L);
				update();
				doNormalKey();
			}

			// Handles the input that ended the inner loop. A page flip blocks inside this call
			// until its animation ends.
			doKeyEvent();

			if (levelExit) {
				dispose();
				return null;
			}

			// Clears the focus so the same input is not handled twice on the next round.
			focusReset();
		}
	}


	/** アニメーションの更新. */
	private void update() {
		// Advances all animations by one step and counts frames. renderAchievements uses the frame
		// count for blinking and cycling. Exceptions are printed so the loop keeps running.
		try {
			switch (game_state) {
			case game_state_fade_in: 
			case game_state_interactive: 
				update(updator.update(1.0F));
				frames ++;
				break;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**　成就フレーム描画*/
	private void renderAchievementFrames(Graphics g,Animatable parent,int pageIndex) {
		// Draws the page background, then a highlight frame for the item last pressed
		// (priviousFocus). Item indices are unique across pages, so only the matching page shows a
		// highlight.
		LMain.animations[pageIndex + index_achievement_guanyu_background].paint(g,parent, 0,
				0,0,0, 20);
		switch (pageIndex) {
		case achievement_page_guanyu:
			if (priviousFocus == achievement_index_rigid) {
				LMain.animations[index_achievement_rigid_frame].paint(g,parent, 0,
						s_frameCoord[0][0],s_frameCoord[0][1],0, 20);
			}
			if (priviousFocus == achievement_index_survival) {
				LMain.animations[index_achievement_survival_frame].paint(g,parent, 0,
						s_frameCoord[1][0],s_frameCoord[1][1],0, 20);
			}
			if (priviousFocus == achievement_index_7) {
				LMain.animations[index_achievement_7_frame].paint(g,parent, 0,
						s_frameCoord[2][0],s_frameCoord[2][1],0, 20);
			}
			if (priviousFocus ==achievement_index_crazy) {
				LMain.animations[index_achievement_crazy_frame].paint(g,parent, 0,
						s_frameCoord[3][0],s_frameCoord[3][1],0, 36);
			}
			if (priviousFocus == achievement_index_god) {
				LMain.animations[index_achivement_god_frame].paint(g,parent, 0,
						s_frameCoord[4][0],s_frameCoord[4][1],0, 20);
			}
			// This item has two frames, matching getFocus, which maps both hit areas to
			// achievement_index_ready.
			if (priviousFocus == achievement_index_ready) {
				LMain.animations[index_achivement_ready_frame].paint(g,parent, 0,
						s_frameCoord[5][0],s_frameCoord[5][1],0, 20);
				LMain.animations[index_achievement_horse_frame].paint(g,parent, 0,
						s_frameCoord[6][0],s_frameCoord[6][1],0, 20);
			}
			if (priviousFocus == achievement_index_first) {
				LMain.animations[index_achievement_first_frame].paint(g,parent, 0,
						s_frameCoord[7][0],s_frameCoord[7][1],0, 20);
			}
			if (priviousFocus == achievement_index_master) {
				LMain.animations[index_achievement_master_frame].paint(g,parent, 0,
						s_frameCoord[8][0],s_frameCoord[8][1],0, 20);
			}
			// This item also highlights two frames, matching the two hit areas getFocus maps to
			// achievement_index_hundred.
			if (priviousFocus == achievement_index_hundred) {
				LMain.animations[index_achievement_hundred_tiger_frame].paint(g,parent, 0,
						s_frameCoord[9][0],s_frameCoord[9][1],0, 20);
				LMain.animations[index_achievement_hundred_man_frame].paint(g,parent, 0,
						s_frameCoord[10][0],s_frameCoord[10][1],0, 20);
			}
			break;
		case achievement_page_xiahoudun:			
			if (priviousFocus == achievement_index_xiapi) {
				LMain.animations[index_achievement_xiapi_frame].paint(g,parent,0, w_frameCoord[0][0],w_frameCoord[0][1], 0, 20);
			}
			if (priviousFocus == achievement_index_chibi) {
				LMain.animations[index_achievement_chibi_frame].paint(g,parent,0, w_frameCoord[1][0],w_frameCoord[1][1], 0, 20);
			}
			if (priviousFocus == achievement_index_cigar) {
				LMain.animations[index_achievement_cigar_frame].paint(g,parent,0, w_frameCoord[2][0],w_frameCoord[2][1], 0, 20);
			}

			if (priviousFocus == achievement_index_maiba) {
				LMain.animations[index_achievement_maiba_frame].paint(g,parent,0, w_frameCoord[3][0],w_frameCoord[3][1], 0, 20);
			}

			if (priviousFocus == achievement_index_qianli) {
				LMain.animations[index_achievement_qianli_frame].paint(g,parent,0, w_frameCoord[4][0],w_frameCoord[4][1], 0, 20);
			}
			if (priviousFocus == achievement_index_doukou) {
				LMain.animations[index_achievement_doukou_frame].paint(g,parent,0, w_frameCoord[5][0],w_frameCoord[5][1], 0, 20);
			}
			if (priviousFocus == achievement_index_hongyan) {
				LMain.animations[index_achievement_hongyan_frame].paint(g,parent,0, w_frameCoord[6][0],w_frameCoord[6][1], 0, 20);
			}
			break;
		case achievement_page_ganning:
			if (priviousFocus == achievement_index_jinyi) {
				LMain.animations[index_achievement_jinyi_frame].paint(g,parent,0, wg_frameCoord[0][0],wg_frameCoord[0][1],0, 20);
			}
			if (priviousFocus == achievement_index_chulian) {
				LMain.animations[index_achievement_chulian_frame].paint(g,parent,0, wg_frameCoord[1][0],wg_frameCoord[1][1],0, 20);
			}
			if (priviousFocus == achievement_index_beicui) {
				LMain.animations[index_achievement_beicui_frame].paint(g,parent,0, wg_frameCoord[2][0],wg_frameCoord[2][1],0, 20);
			}
			if (priviousFocus == achievement_index_laoda) {
				LMain.animations[index_achievement_laoda_frame].paint(g,parent,0, wg_frameCoord[3][0],wg_frameCoord[3][1],0, 20);
			}
			if (priviousFocus == achievement_index_nianshao) {
				LMain.animations[index_achievement_nianshao_frame].paint(g,parent,0, wg_frameCoord[4][0],wg_frameCoord[4][1],0, 20);
			}
			if (priviousFocus == achievement_index_daqi) {
				LMain.animations[index_achievement_daqi_frame].paint(g,parent,0, wg_frameCoord[5][0],wg_frameCoord[5][1],0, 20);
			}

			break;
		}


	}
	/**　成就描き画*/
	private void renderAchievements(Graphics g,Animatable parent,int pageIndex) {
		// Draws the icon of each earned item on the given page. Drawing order decides overlap:
		// later icons cover earlier ones.
		switch(pageIndex) {
		case achievement_page_guanyu:
			if (shu_achievements[achievement_index_rigid]) {
				LMain.animations[index_achievement_rigid].paint(g,parent, 0,
						s_itemCoord[0][0],s_itemCoord[0][1],0, 20);
			}
			if (shu_achievements[achievement_index_survival]) {
				LMain.animations[index_achievement_survival].paint(g,parent,0, s_itemCoord[1][0],s_itemCoord[1][1], 0, 20);
			}
			if (shu_achievements[achievement_index_7]) {
				LMain.animations[index_achievement_7].paint(g,parent,0, s_itemCoord[2][0],s_itemCoord[2][1], 0, 20);
			}
			if (shu_achievements[achievement_index_crazy]) {
				LMain.animations[index_achievement_crazy].paint(g,parent,0,s_itemCoord[3][0],s_itemCoord[3][1],0, 36);
			}
			if (shu_achievements[achievement_index_god]) {
				LMain.animations[index_achievement_god].paint(g,parent,0, s_itemCoord[4][0],s_itemCoord[4][1], 0, 20);
			}
			if (shu_achievements[achievement_index_ready]) {
				LMain.animations[index_achievement_ready].paint(g,parent,0, s_itemCoord[5][0],s_itemCoord[5][1], 0, 20);
				LMain.animations[index_achievement_ready_horse].paint(g,parent,0, s_itemCoord[6][0],s_itemCoord[6][1], 0, 20);
			}
			if (shu_achievements[achievement_index_hundred]) {
				LMain.animations[index_achievement_hundred_tiger].paint(g,parent, 0, s_itemCoord[9][0],s_itemCoord[9][1], 0, 20);
			}
			// The highlight frames for hundred and master are drawn again after this icon so the
			// icon does not cover them.
			if (shu_achievements[achievement_index_first]) {
				LMain.animations[index_achievement_first].paint(g,parent,0, s_itemCoord[7][0],s_itemCoord[7][1], 0, 40);

				if (priviousFocus == achievement_index_hundred) {
					LMain.animations[index_achievement_hundred_man_frame].paint(g,parent,0, s_frameCoord[10][0],s_frameCoord[10][1], 0, 20);
				}
				if (priviousFocus == achievement_index_master) {
					LMain.animations[index_achievement_master_frame].paint(g,parent,0, s_frameCoord[8][0],s_frameCoord[8][1], 0, 20);
				}
			}
			// The master sprite is drawn only when frames is a multiple of 4, so it shows on one
			// update in four (frames 0, 4, 8, …).
			if (shu_achievements[achievement_index_master]) {
				LMain.animations[index_achievement_man_1].paint(g,parent,0, s_itemCoord[7][0],s_itemCoord[7][1], 0, 40);
				if (frames % 4 == 0) {
					LMain.animations[index_achievement_master].paint(g,parent,0, manCoord[0][0],manCoord[0][1],0, 20);
				}
			}
			if (shu_achievements[achievement_index_hundred]) {
				LMain.animations[index_achievement_hundred_man].paint(g,parent,0, s_itemCoord[10][0],s_itemCoord[10][1], 0, 40);
				if (frames % 4 == 0) {
					LMain.animations[index_achievement_man_2].paint(g,parent,0, manCoord[1][0],manCoord[1][1],0, 20);
				}
			}
			// underwear_frame advances every fifth update, and % 3 cycles through three animation
			// frames. Example: frame index 0 at frames 0–4, 1 at frames 5–9, 2 at frames 10–14,
			// then back to 0.
			if (frames % 5 == 0) {
				underwear_frame ++;
			}
			//パンツアニメーション
			LMain.animations[index_achievement_underwear].paint(g,parent,underwear_frame % 3, underwearCoord[0],underwearCoord[1], 0, 20);

			break;

		case achievement_page_xiahoudun:
			//魏国成就アイコン描画
			if (wei_archivements[0]) {
				LMain.animations[index_achievement_xiapi].paint(g,parent,0, w_itemCoord[0][0],w_itemCoord[0][1], 0, 20);
			}

			if (wei_archivements[1]) {
				LMain.animations[index_achievement_chibi].paint(g,parent,0, w_itemCoord[1][0],w_itemCoord[1][1], 0, 20);
			}

			if (wei_archivements[2]) {
				LMain.animations[index_achievement_cigar].paint(g,parent,0, w_itemCoord[2][0],w_itemCoord[2][1], 0, 20);
			}

			if (wei_archivements[3]) {
				LMain.animations[index_achievement_maiba].paint(g,parent,0, w_itemCoord[3][0],w_itemCoord[3][1], 0, 20);
			}

			if (wei_archivements[4]) {
				LMain.animations[index_achievement_qianli].paint(g,parent,0, w_itemCoord[4][0],w_itemCoord[4][1], 0, 20);
			}
			if (wei_archivements[5]) {
				LMain.animations[index_achievement_doukou].paint(g,parent,0, w_itemCoord[5][0],w_itemCoord[5][1], 0, 20);
			}
			if (wei_archivements[6]) {
				LMain.animations[index_achievement_hongyan].paint(g,parent,0, w_itemCoord[6][0],w_itemCoord[6][1], 0, 20);
			}

			break;


		case achievement_page_ganning:
			//呉国成就アイコン描画
			if (wu_archivements[0]) {
				LMain.animations[index_achievement_jinyi].paint(g,parent,0, wg_itemCoord[0][0],wg_itemCoord[0][1], 0, 20);
			}
			if (wu_archivements[1]) {
				LMain.animations[index_achievement_chulian].paint(g,parent,0, wg_itemCoord[1][0],wg_itemCoord[1][1], 0, 20);
			}
			if (wu_archivements[2]) {
				LMain.animations[index_achievement_beicui].paint(g,parent,0, wg_itemCoord[2][0],wg_itemCoord[2][1], 0, 20);
			}

			if (wu_archivements[3]) {
				LMain.animations[index_achievement_laoda].paint(g,parent,0, wg_itemCoord[3][0],wg_itemCoord[3][1], 0, 20);
			}

			if (wu_archivements[4]) {
				LMain.animations[index_achievement_nianshao].paint(g,parent,0, wg_itemCoord[4][0],wg_itemCoord[4][1], 0, 20);
			}
			if (wu_archivements[5]) {
				LMain.animations[index_achievement_daqi].paint(g,parent,0, wg_itemCoord[5][0],wg_itemCoord[5][1], 0, 20);
			}
			break;
		}


	}


	/**
	 *　android描き画.
	 * @param  Graphics g
	 */
	protected void paint(Graphics g) {
		// Nothing is drawn until initData has set level_state to 4. Draw exceptions are printed so
		// the painter keeps going.
		if (level_state == 4)
			try {
				onDraw(g);
			} catch (Exception e) {
				e.printStackTrace();
			}			
	}

	//グリッド描き画
	private void renderGrid(Graphics g,int frameLeft,int frameTop,int width,int height,
			boolean cell0,boolean cell1,boolean cell2,boolean cell3) {
		//枠
		LMain.animations[index_ahievement_grid_frame].paint(g,this, 0,
				gridOffset[0] + frameLeft + width - matrix_list[index_ahievement_grid_frame][0][0][0],
				gridOffset[1] + frameTop,
				0, 20);
		// The frame's x is gridOffset[0] + frameLeft + width − frame width, read from matrix_list,
		// so the grid sits against the panel's right edge. Each set cell n is drawn with color
		// frame 1 at the frame x plus gridCellOfset[n][0] plus n cell widths. Example: cell 2 sits
		// 2 + 2·w to the right of the frame x when the cell width is w.
		if (cell0) {
			LMain.animations[index_ahievement_grid_color].paint(g,this, 1,
					gridCellOfset[0][0] + gridOffset[0] + matrix_list[index_ahievement_grid_color][0][1][0] * 0 + frameLeft + width - matrix_list[index_ahievement_grid_frame][0][0][0],
					gridCellOfset[0][1] + gridOffset[1] + frameTop,
					0, 20);
		}
		if (cell1) {
			LMain.animations[index_ahievement_grid_color].paint(g,this, 1,
					gridCellOfset[1][0] + gridOffset[0] + matrix_list[index_ahievement_grid_color][0][1][0] * 1 + frameLeft + width - matrix_list[index_ahievement_grid_frame][0][0][0],
					gridCellOfset[1][1] + gridOffset[1] + frameTop,
					0, 20);
		}
		if (cell2) {
			LMain.animations[index_ahievement_grid_color].paint(g,this, 1,
					gridCellOfset[2][0] + gridOffset[0] + matrix_list[index_ahievement_grid_color][0][1][0] * 2 + frameLeft + width - matrix_list[index_ahievement_grid_frame][0][0][0],
					gridCellOfset[2][1] + gridOffset[1] + frameTop,
					0, 20);
		}
		if (cell3) {
			LMain.animations[index_ahievement_grid_color].paint(g,this, 1,
					gridCellOfset[3][0] + gridOffset[0] + matrix_list[index_ahievement_grid_color][0][1][0] * 3 + frameLeft + width - matrix_list[index_ahievement_grid_frame][0][0][0],
					gridCellOfset[3][1] + gridOffset[1] + frameTop,
					0, 20);
		}
	}



	/**
	 *　画面描画.
	 * @param  Graphics g
	 */
	private void onDraw(Graphics g) {
		switch (game_state) {
		case game_state_fade_in: 
		case game_state_interactive: 
			
			// During a page flip, only the two moving page objects are drawn. Otherwise the
			// current page is drawn in place.
			if (animObjSupport != null) {
				animObjSupport.render(g,20);
				animObjLead.render(g,20);
			} else {
				renderAchievementFrames(g,this, pageIndex);
				renderAchievements(g,this, pageIndex);
			}

			// The panel animation id is the item index plus the base of its page's description
			// block, so description animations must keep the item order. An index of −1 matches no
			// case and draws nothing.
			switch (descRenderIndex) {
			case achievement_index_rigid:
			case achievement_index_survival:
			case achievement_index_7:
			case achievement_index_god:
			case achievement_index_ready:
				// These panels are drawn at 320 − AnimDesc.getY(), so as y goes from −100 to 0
				// they rise from 420 to 320.
				LMain.animations[descRenderIndex + index_achievement_desc_rigid].paint(g,this, 0,
						AnimDesc.getX(),
						320 - AnimDesc.getY(), 0, 36);
				switch (descRenderIndex) {
				case achievement_index_rigid:
					// The grid top is the panel's y minus the panel height, which lines the grid
					// up with the panel's top. Only rigid, survival, god and crazy show step
					// grids, using rows 0, 1, 2 and 3.
					renderGrid(g,AnimDesc.getX(),
							320 - AnimDesc.getY() - matrix_list[descRenderIndex + index_achievement_desc_rigid][0][0][1],
							matrix_list[descRenderIndex + index_achievement_desc_rigid][0][0][0],
							matrix_list[descRenderIndex + index_achievement_desc_rigid][0][0][1],
							shu_archivement_steps[0][0], shu_archivement_steps[0][1], shu_archivement_steps[0][2], shu_archivement_steps[0][3]);
					break;
				case achievement_index_survival:
					renderGrid(g,AnimDesc.getX(),
							320 - AnimDesc.getY() - matrix_list[descRenderIndex + index_achievement_desc_rigid][0][0][1],
							matrix_list[descRenderIndex + index_achievement_desc_rigid][0][0][0],
							matrix_list[descRenderIndex + index_achievement_desc_rigid][0][0][1],
							shu_archivement_steps[1][0], shu_archivement_steps[1][1], shu_archivement_steps[1][2], shu_archivement_steps[1][3]);
					break;
				case achievement_index_god:
					renderGrid(g,AnimDesc.getX(),
							320 - AnimDesc.getY() - matrix_list[descRenderIndex + index_achievement_desc_rigid][0][0][1],
							matrix_list[descRenderIndex + index_achievement_desc_rigid][0][0][0],
							matrix_list[descRenderIndex + index_achievement_desc_rigid][0][0][1],
							shu_archivement_steps[2][0], shu_archivement_steps[2][1], shu_archivement_steps[2][2], shu_archivement_steps[2][3]);
					break;
				}
				break;
			case achievement_index_crazy:
			case achievement_index_first:
			case achievement_index_master:
			case achievement_index_hundred:
				// These panels are drawn at AnimDesc.getY() itself, so they come down from −100 to
				// 0.
				LMain.animations[descRenderIndex + index_achievement_desc_rigid].paint(g,this, 0, AnimDesc.getX(),
						AnimDesc.getY(), 0, 20);
				switch (descRenderIndex) {
				case achievement_index_crazy:
					renderGrid(g,AnimDesc.getX(),
							AnimDesc.getY(),
							matrix_list[descRenderIndex + index_achievement_desc_rigid][0][0][0],
							matrix_list[descRenderIndex + index_achievement_desc_rigid][0][0][1],
							shu_archivement_steps[3][0], shu_archivement_steps[3][1], shu_archivement_steps[3][2], shu_archivement_steps[3][3]);
					break;
				}
				break;
			case achievement_index_xiapi:
			case achievement_index_chibi:
			case achievement_index_cigar:
			case achievement_index_maiba:
				// Offset into the second page's description block: item 9 maps to
				// index_achievement_desc_xiapi, item 10 to the next id, and so on.
				LMain.animations[descRenderIndex - achievement_index_xiapi + index_achievement_desc_xiapi].paint(g,this, 0, AnimDesc.getX(),
						320 - AnimDesc.getY(), 0, 36);
				break;
			case achievement_index_qianli:
			case achievement_index_doukou:
			case achievement_index_hongyan:
				LMain.animations[descRenderIndex - achievement_index_xiapi + index_achievement_desc_xiapi].paint(g,this, 0, AnimDesc.getX(),
						AnimDesc.getY() , 0, 20);
				break;
			case achievement_index_jinyi:
			case achievement_index_chulian:
			case achievement_index_beicui:
				// Offset into the third page's description block, starting at item 16.
				LMain.animations[descRenderIndex - achievement_index_jinyi + index_achievement_desc_jinyi].paint(g,this, 0, AnimDesc.getX(),
						320 - AnimDesc.getY(), 0, 36);
				break;
			case achievement_index_laoda:
			case achievement_index_nianshao:
			case achievement_index_daqi:
				LMain.animations[descRenderIndex - achievement_index_jinyi + index_achievement_desc_jinyi].paint(g,this, 0, AnimDesc.getX(),
						AnimDesc.getY() , 0, 20);
				break;
			}
			// Both arrows are drawn on every page. On the first page, a translucent black 30×30
			// circle (alpha 153) is laid over arrow frame 0 at achievement_coord[0]. On the last
			// page, the circle covers achievement_coord[1].
			if (pageIndex == achievement_page_guanyu) {
				LMain.animations[index_achievement_arrow].paint(g,self,0, achievement_coord[0][0],achievement_coord[0][1]);
				UT.updateParamParent(g,self);
				g.setColor(0,0,0);
				g.setAlpha(153);
				g.fillArc(achievement_coord[0][0],achievement_coord[0][1],30,30, 0, 360);
				UT.restoreParamParent(g,self);
				LMain.animations[index_achievement_arrow].paint(g,self,1, achievement_coord[1][0],achievement_coord[1][1]);
			} else if (pageIndex == achievement_page_xiahoudun) {
				LMain.animations[index_achievement_arrow].paint(g,self,1, achievement_coord[1][0],achievement_coord[1][1]);
				LMain.animations[index_achievement_arrow].paint(g,self,0, achievement_coord[0][0],achievement_coord[0][1]);
			} else if (pageIndex == achievement_page_ganning) {
				LMain.animations[index_achievement_arrow].paint(g,self,1, achievement_coord[1][0],achievement_coord[1][1]);
				UT.updateParamParent(g,self);
				g.setColor(0,0,0);
				g.setAlpha(153);
				g.fillArc(achievement_coord[1][0],achievement_coord[1][1],30,30, 0, 360);
				UT.restoreParamParent(g,self);
				LMain.animations[index_achievement_arrow].paint(g,self,0, achievement_coord[0][0],achievement_coord[0][1]);
			}
			// The back button shows frame 1 while the latest hit test is on it.
			LMain.animations[index_achievement_back].paint(g,self, curMouseFocus == focus_back ? 1 : 0, bag_coord[23][0],bag_coord[23][1]);
			break;
		}
	}

	private void renderButtons(Graphics g) {
	}
	/**
	 *（フォーカス状態に戻る）をリセットします。フォーカス状態だけ.
	 */  
	private void focusReset() {
		// Only mouseFocus is cleared. priviousFocus keeps the tapped item, so an open description
		// stays open: the close branch needs a focus ≥ 0 or priviousFocus == −1.
		mouseFocus = -1;
		keyReset();
	}
	//フォーカス取得
	protected int getFocus(int x, int y) {
		// Tests the hit boxes of the current page in order and returns the first hit, storing it
		// in curMouseFocus. Each page case ends in a return. During exit, −1 is returned so no
		// focus is taken.
		if(levelExit)
			return curMouseFocus = -1;
		switch (pageIndex) {
		case achievement_page_guanyu:
			if  (UT.isIn(x,y,s_frameCoord[0][0],s_frameCoord[0][1],
					matrix_list[index_achievement_rigid_frame][0][0][0], matrix_list[index_achievement_rigid_frame][0][0][1],30,30)) {
				return curMouseFocus = achievement_index_rigid;
			} else if (UT.isIn(x,y,s_frameCoord[1][0],s_frameCoord[1][1],
					matrix_list[index_achievement_survival_frame][0][0][0], matrix_list[index_achievement_survival_frame][0][0][1],30,30)) {
				return curMouseFocus = achievement_index_survival;
			} else if (UT.isIn(x,y,s_frameCoord[2][0],s_frameCoord[2][1],
					matrix_list[index_achievement_7_frame][0][0][0], matrix_list[index_achievement_7_frame][0][0][1],30,30)) {
				return curMouseFocus = achievement_index_7;
			} else if (UT.isIn(x,y,s_frameCoord[3][0],s_frameCoord[3][1] - matrix_list[index_achievement_crazy][0][0][1],
					matrix_list[index_achievement_crazy_frame][0][0][0], matrix_list[index_achievement_crazy_frame][0][0][1],30,30)) {
				return curMouseFocus = achievement_index_crazy;
			} else if (UT.isIn(x,y,s_frameCoord[4][0],s_frameCoord[4][1],
					matrix_list[index_achivement_god_frame][0][0][0], matrix_list[index_achivement_god_frame][0][0][1],30,30)) {
				return curMouseFocus = achievement_index_god;

			} else if (UT.isIn(x,y,s_frameCoord[5][0],s_frameCoord[5][1],
					matrix_list[index_achivement_ready_frame][0][0][0], matrix_list[index_achivement_ready_frame][0][0][1],30,30)) {
				return curMouseFocus = achievement_index_ready;

			} else if (UT.isIn(x,y,s_frameCoord[6][0],s_frameCoord[6][1],
					matrix_list[index_achievement_horse_frame][0][0][0], matrix_list[index_achievement_horse_frame][0][0][1],30,30)) {
				return curMouseFocus = achievement_index_ready;

			} else if (UT.isIn(x,y,s_frameCoord[8][0],s_frameCoord[8][1],
					matrix_list[index_achievement_master_frame][0][0][0], matrix_list[index_achievement_master_frame][0][0][1],0,0)) {
				return curMouseFocus = achievement_index_master;

			} else if (UT.isIn(x,y,s_frameCoord[9][0],s_frameCoord[9][1],
					matrix_list[index_achievement_hundred_tiger_frame][0][0][0], matrix_list[index_achievement_hundred_tiger_frame][0][0][1],0,30)) {
				return curMouseFocus = achievement_index_hundred;

			} else if (UT.isIn(x,y,s_frameCoord[10][0],s_frameCoord[10][1],
					matrix_list[index_achievement_hundred_man_frame][0][0][0], matrix_list[index_achievement_hundred_man_frame][0][0][1],0,0)) {
				return curMouseFocus = achievement_index_hundred;
			} else if (UT.isIn(x,y,s_frameCoord[7][0],s_frameCoord[7][1],
					matrix_list[index_achievement_first_frame][0][0][0], matrix_list[index_achievement_first_frame][0][0][1],0,30)) {
				return curMouseFocus = achievement_index_first;
			}
			//戻るボタンの判定
			else if (UT.isIn(x,y,setting_coord[10][0], setting_coord[10][1], 
					matrix_list[index_achievement_back][0][0][0], matrix_list[index_achievement_back][0][0][1], 50, 20)) {//座標、選択範囲
				return curMouseFocus = focus_back;
			} else {
				return curMouseFocus = -1;
			}
		case achievement_page_xiahoudun:
			if  (UT.isIn(x,y,w_frameCoord[0][0],w_frameCoord[0][1],
					matrix_list[index_achievement_xiapi_frame][0][0][0], matrix_list[index_achievement_xiapi_frame][0][0][1],50,20)) {
				return curMouseFocus = achievement_index_xiapi;
			} else if (UT.isIn(x,y,w_frameCoord[1][0],w_frameCoord[1][1],
					matrix_list[index_achievement_chibi_frame][0][0][0], matrix_list[index_achievement_chibi_frame][0][0][1],50,20)) {
				return curMouseFocus = achievement_index_chibi;
			} else if (UT.isIn(x,y,w_frameCoord[2][0],w_frameCoord[2][1],
					matrix_list[index_achievement_cigar_frame][0][0][0], matrix_list[index_achievement_cigar_frame][0][0][1],50,20)) {
				return curMouseFocus = achievement_index_cigar;
			} else if (UT.isIn(x,y,w_frameCoord[3][0],w_frameCoord[3][1],
					matrix_list[index_achievement_maiba_frame][0][0][0], matrix_list[index_achievement_maiba_frame][0][0][1],50,20)) {
				return curMouseFocus = achievement_index_maiba;
			} else if (UT.isIn(x,y,w_frameCoord[4][0],w_frameCoord[4][1],
					matrix_list[index_achievement_qianli_frame][0][0][0], matrix_list[index_achievement_qianli_frame][0][0][1],50,20)) {
				return curMouseFocus = achievement_index_qianli;
			} else if (UT.isIn(x,y,w_frameCoord[5][0],w_frameCoord[5][1],
					matrix_list[index_achievement_doukou_frame][0][0][0], matrix_list[index_achievement_doukou_frame][0][0][1],50,20)) {
				return curMouseFocus = achievement_index_doukou;
			} else if (UT.isIn(x,y,w_frameCoord[6][0],w_frameCoord[6][1],
					matrix_list[index_achievement_hongyan_frame][0][0][0], matrix_list[index_achievement_hongyan_frame][0][0][1],50,20)) {
				return curMouseFocus = achievement_index_hongyan;
			}
			else if (UT.isIn(x,y,setting_coord[10][0], setting_coord[10][1], 
					matrix_list[index_achievement_back][0][0][0], matrix_list[index_achievement_back][0][0][1], 50, 20)) {
				return curMouseFocus = focus_back;
			} else {
				return curMouseFocus = -1;
			}
			case achievement_page_ganning:
			   // The first box on this page has its y moved down 30 before the test.
			   if  (UT.isIn(x,y,wg_frameCoord[0][0],wg_frameCoord[0][1] + 30,
					matrix_list[index_achievement_jinyi_frame][0][0][0], matrix_list[index_achievement_jinyi_frame][0][0][1],50,0)) {
				return curMouseFocus = achievement_index_jinyi;
			} else if (UT.isIn(x,y,wg_frameCoord[1][0],wg_frameCoord[1][1],
					matrix_list[index_achievement_chulian_frame][0][0][0], matrix_list[index_achievement_chulian_frame][0][0][1],50,20)) {
				return curMouseFocus = achievement_index_chulian;
			} else if (UT.isIn(x,y,wg_frameCoord[2][0],wg_frameCoord[2][1],
					matrix_list[index_achievement_beicui_frame][0][0][0], matrix_list[index_achievement_beicui_frame][0][0][1],50,20)) {
				return curMouseFocus = achievement_index_beicui;
			} else if (UT.isIn(x,y,wg_frameCoord[3][0],wg_frameCoord[3][1],
					matrix_list[index_achievement_laoda_frame][0][0][0], matrix_list[index_achievement_laoda_frame][0][0][1],50,20)) {
				return curMouseFocus = achievement_index_laoda;
			} else if (UT.isIn(x,y,wg_frameCoord[4][0],wg_frameCoord[4][1],
					matrix_list[index_achievement_nianshao_frame][0][0][0], matrix_list[index_achievement_nianshao_frame][0][0][1],50,20)) {
				return curMouseFocus = achievement_index_nianshao;
			} else if (UT.isIn(x,y,wg_frameCoord[5][0],wg_frameCoord[5][1],
					matrix_list[index_achievement_daqi_frame][0][0][0], matrix_list[index_achievement_daqi_frame][0][0][1],50,20)) {
				return curMouseFocus = achievement_index_daqi;
			}			
			else if (UT.isIn(x,y,setting_coord[10][0], setting_coord[10][1], 
					matrix_list[index_achievement_back][0][0][0], matrix_list[index_achievement_back][0][0][1], 50, 20)) {
				return curMouseFocus = focus_back;
			} else {
				return curMouseFocus = -1;
			}
			
		// A pageIndex outside 0..2 leaves curMouseFocus unchanged and returns it.
		default:
			break;
		}
		return curMouseFocus;		
	}
	/** TouchScreenにSTYLUSが触れると実行. */
	protected boolean pointerPressed(int x, int y) {
		// Records the hit as both current and previous focus; previous drives the highlight
		// frames. Also stores the start point for drag measurement. hasInput is not set here, so
		// only doNormalKey reacts to the press.
		mouseFocus = getFocus(x, y);
		priviousFocus = mouseFocus;
		pressedPos[0] = x;
		pressedPos[1] = y;
		return true;
	}						
	/**TouchScreen上でSTYLUSがドラッグされる時
	 * @param x,y 座標.
	 * @return　成功ならtrueを返す.
	 */
	protected boolean pointerDragged(int x, int y) {
		// A horizontal move of at least scrollOffset (48) pixels since the last reference point
		// triggers a flip. Example: press at x 100, drag to 148 → +48 → previous page. A drag to
		// 60 gives −40 and does nothing.
		if (Math.abs(x - pressedPos[0]) >= scrollOffset) {
			hasInput = true;
			boolean increase;
			if (x - pressedPos[0] > 0 ) {
				increase = true;
			} else {
				increase = false;
			}
			if (increase) {
				mouseFocus = focus_page_previous;
			} else {
				mouseFocus = focus_page_next;
			}
			// Resets the reference point, so each further 48 pixels of drag can request another
			// flip.
			pressedPos[0] = x;
			pressedPos[1] = y;
		}
		try {
			// Sleeps 80 ms on the thread that delivers drag events, which throttles how often they
			// are handled.
			Thread.sleep(80);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return true;
	}
	/**STYLUSからTouchScreenが離れる時 
	 * @param x x coordnate.
	 * @param y y coordinate.
	 * @return　成功ならtrueを返す.
	 */
	protected boolean pointerReleased(int x, int y) {
		// Hit-tests again at the release point. Input is reported only when the release lands on
		// an item or the back button. An item release ends the inner loop but matches no case in
		// doKeyEvent; its description was already opened at press time.
		mouseFocus = getFocus(x, y);
		// Clearing this drops the back button highlight once the touch ends.
		curMouseFocus = -1;
		boolean succ = false;
		if (mouseFocus >= 0) {
			hasInput = true;
			succ = true;
		}
		return succ;
	}                                         

	/**
	 * 透明ー度を得る.
	 * @return alpha.
	 */
	public int getAlpha() {
		// Animatable accessors. The alpha and the x/y offset are stored in fields, the scale
		// setters ignore their argument, and the scale getters return 0.
		return alpha;
	}

	/**
	 * 座標X軸を得る.
	 * @return x.
	 */
	public int getX() {
		// x and y are the offset that onBackgroundLevelPaintBegin applies to the whole level.
		return x;
	}


	/**
	 * 座標Y軸を返す
	 * @return y.
	 */
	public int getY() {
		return y;
	}



	/** スケールXを得る. */
	public float getScaleX() {
		return 0;
	}


	/** スケールYを得る. */
	public float getScaleY() {
		return 0;
	}


	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	public void setScaleX(float scaleX) {
		;
	}


	public void setScaleY(float scaleY) {
		;
	}


	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	@Override
	protected void onBackgroundLevelPaintBegin(Graphics g) {
		// Shifts drawing by (x, y) before the level paints. The end hook shifts back by (−x, −y),
		// so the two hooks must run in pairs. Example: x = 30 moves everything 30 pixels right,
		// then −30 restores the origin.
		g.translate(getX(), getY());
	}

	@Override
	protected void onBackgroundLevelPaintEnd(Graphics g) {
		g.translate(-getX(), -getY());
	}
}
