/*
 * Runs the campaign-selection screen as a blocking Level. perform() loads resources, builds the
 * number font and honor overlay, and fades the screen in. If a campaign's passed difficulty
 * changed, it plays one difficulty-icon animation with fireworks. It then loops, advancing
 * animations and the page scroll every 40 ms, until a pointer release lands on a live target;
 * doKeyEvent then acts on that target. getFocus, the pointer callbacks, doKeyEvent and the
 * renderers share state through mouseFocus, curMouseFocus, cur_page, move_y, currentCampaign and
 * currentCampaignMode. Painting stays blank until initData has finished.
 */
package game.ui;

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
import game.consts.ConstGame;
import game.data.DataManager;
import game.tool.Trace;
import game.tool.UT;

public class LCampaign extends Level implements Animatable, Const,ConstAnimation{
	/**
	 * Values of currentCampaignMode: mode_campaign for story play, mode_free for the free mode
	 * whose best wave is shown by the honor overlay.
	 */
	public static final int mode_campaign = 0;
	public static final int mode_free = 1;
	
	
	private static final String tag = "KLCampaign";
	public static final int LEVEL_MENU = 1;
	public static final int LEVEL_GAME = 2;
	
	/**
	 * Page of the campaign list: 0 shows campaigns 0 to 3 and 1 shows campaigns 4 to 6. It is
	 * static, so a new instance starts on whatever page the last one left, and only movePage
	 * changes it.
	 */
	public static int cur_page = 0;
	/**
	 * When false, LoadData disposes the campaign animation slots before loadRes loads them again.
	 */
	public static boolean isResSame = true;
		
	/**
	 * Set by a back action, by the campaign-mode start path or by another level. It stops the wait
	 * loop in perform, which then fades out and returns.
	 */
	protected boolean levelExit = false;
	
	private int mouseFocus = -1;	
	/**
	 * paint draws nothing until this reaches LEVEL_MENU + 3, which only happens at the end of
	 * initData.
	 */
	private byte level_state = LEVEL_MENU;
	/**
	 * Set only by pointerReleased when the release lands on a live target; the wait loop in
	 * perform spins until it is true.
	 */
	private boolean hasInput = false;
	
	public static LCampaign self;
	
	/**
	 * game_state moves from fade_in to desc_select when levelFadeIn finishes, to mutating while
	 * the difficulty animation plays, and back to desc_select when the scale animation ends.
	 * getFocus only returns targets in desc_select, so input is ignored in the other two states.
	 */
	private static final int game_state_fade_in = 0;
	private static final int game_state_desc_select = 1;
	private static final int game_state_mutating = 2;
	//game state
	private int game_state = game_state_fade_in;
	private long frames =0;
	/**
	 * Highlight target under the pointer, used by onDraw to draw the start and back buttons in
	 * their pressed frame. pointerReleased clears it.
	 */
	private int curMouseFocus = -1;
	
	/**
	 * Seven campaigns in all: indices 0 to 3 on page 0 and 4 to 6 on page 1. This sizes
	 * campaignOpen, campaignfreeOpen and the render loops.
	 */
	private final int MAX_LEVEL = 7;
	private final int SHOW_NUM = 4;
	
	/**
	 * Focus codes returned by getFocus and dispatched by doKeyEvent. The campaign codes are
	 * contiguous (2 to 8), so subtracting focus_campaign_0 gives the campaign index, and
	 * focus_free_mode - focus_campaign_mode is 1.
	 */
	private static final int focus_back = 0;
	private static final int focus_start_game = 1;
	private static final int focus_campaign_0 = 2;
	private static final int focus_campaign_1 = 3;
	private static final int focus_campaign_2 = 4;
	private static final int focus_campaign_3 = 5;
	private static final int focus_campaign_4 = 6;
	private static final int focus_campaign_5 = 7;
	private static final int focus_campaign_6 = 8;
	private static final int focus_campaign_mode = 9;
	private static final int focus_free_mode = 10;
	private static final int foucs_buy_guanyuzhuan = 11;
		
	/**
	 * Selected campaign index, 0 to 6. It picks the background art
	 * campaign_animations[currentCampaign + 3], the row of campaign_init_param and the best wave
	 * shown by the honor overlay.
	 */
	public static int currentCampaign =0;
	private static final boolean[] campaign_open = {true,true,true,true};
	private static final boolean[][] campaign_mode_open = {
		{true,true},
		{true,false},{false,true},{false,true},
	};
	
	/**
	 * Static selected mode. The constructor resets it to mode_campaign, and move_Page resets it
	 * whenever a page scroll finishes.
	 */
	private static int currentCampaignMode=mode_campaign;
	
	/**
	 * Vertical offset of the campaign list, added to every row position. It is 0 on page 0 and
	 * -200 on page 1, and move_Page moves it 12 pixels per frame between the two.
	 */
	public static int move_y;

	// bobbing offsets for the page arrows
	private int[] coord={
		0,1,2,3,2,1,0,
	};
	/**
	 * Incremented once per frame in perform. renderCampaigns takes it modulo 6 to pick a bob
	 * offset from coord for the page arrows.
	 */
	private int coord_index;
	
	/**
	 * isCrossPage_Up and isCrossPage_Down mark a scroll in progress. movePage refuses to start one
	 * direction while the other is still running, and move_Page clears each flag on arrival.
	 */
	private boolean isCrossPage = false;
	private boolean isCrossPage_Up = false;
	private boolean isCrossPage_Down = false;

	private byte lan;
	
	/**
	 * Press position saved by pointerPressed and zeroed on release. movePage measures drag
	 * distance from it, and the zero x also disables movePage after release.
	 */
	private int[] cur_point = new int[2];
	private boolean isReleased = true;

	/**
	 * Set alongside levelExit when DataManager reports joincountry. perform checks it first, so
	 * that exit returns a new LCcountry instead of null.
	 */
	private boolean goCountry = false;
	/**
	 * Set only when a campaign-mode start is accepted; initData clears it on each entry.
	 */
	public static boolean goGame = false;
	
	/**
	 * Top-left screen position of each campaign's difficulty icon. move_y is added to the y value
	 * when it is drawn, so icons 4 to 6 scroll into view with page 1.
	 */
	private final int[][] rabbitCoord = {
		{171,119},{171,159},{171,199},{171,239},{171,319},{171,359},{171,399},
	};
	/**
	 * animRotate's X value holds the current swing angle. rotateAccount segments share rotateTime,
	 * so each lasts 400 / 3 = 133 ms (integer division) and swings between -30 and +30.
	 */
	private AnimatableObject animRotate;
	private int rotateAccount = 3;
	private int rotateTime = 400;
	private int rotateAngle = 30;
	
	/**
	 * animScale's X value runs from scale[0] to scale[1] and back, as a percentage.
	 * renderMutatingRabbit divides it by 100, so 150 gives a 1.5x scale.
	 */
	private AnimatableObject animScale;
	private int[] scale = {100,150};
	
	private AnimatableObject animTopHonor;
	private AnimatableObject fireworks;
	private AnimatableObject fireworkIndex;
	/**
	 * Bitmap number font built in LoadData. The '@' and '#' glyphs let free mode draw "@#" instead
	 * of a number in the second parameter slot.
	 */
	private NumberDictionary dictAtrribute_white = null;
	
	private final int honorAnimTime = 350;
	
	/**
	 * Filled by initCampaign. campaignOpen means the campaign can be played in campaign mode and
	 * campaignfreeOpen that it can be played in free mode. A campaign counts as open if either is
	 * true.
	 */
	public boolean[] campaignOpen = new boolean[MAX_LEVEL];
	public boolean[] campaignfreeOpen = new boolean[MAX_LEVEL];
	
	/**
	 * Difficulty animation state set in perform. mutatingIndex stays -1 when no campaign changed.
	 * renderDifficulty starts at preDifficulty and switches to newDifficulty when the last swing
	 * segment ends.
	 */
	private int preDifficulty = 0;
	private int newDifficulty = 0;
	private int mutatingIndex = -1;
	private int renderDifficulty = 0;
	
	/**
	 * Polled by the busy loops in levelFadeIn and levelFadeOut and cleared by the fade animations'
	 * end listeners.
	 */
	private boolean fadingIn = false;
	private boolean fadingOut = false;
	
	private int pressedFocus = -1;
	/**
	 * Screen-wide alpha, changed through setAlpha by the fade animations that target self. The
	 * honor overlay multiplies its own alpha by it.
	 */
	private int alpha = 0xff;
	
	/**
	 * Builds the open tables from saved progress before perform runs. currentCampaign and cur_page
	 * are static and are not reset here.
	 */
	public LCampaign() {
		super();
		currentCampaignMode = mode_campaign;
		initCampaign();
	}
	
	public void dispose() {
		super.dispose();
	}
	
	/**
	 * Releases the shared animation slots that loadRes loads.
	 */
	public void disposeRes(){
		Trace.println(tag,"disposeRes()");

		LMain.disposeAnimation(index_campaign_start_game);
		LMain.disposeAnimation(index_campaign_campaign_background);
		LMain.disposeAnimation(index_campaign_hign_honor_point);
		LMain.disposeAnimation(index_campaign_honor_point_unit);
		LMain.disposeAnimation(index_campaign_campaign_select);
		LMain.disposeAnimation(index_campaign_campaign_mode_background);
		LMain.disposeAnimation(index_campaign_campaign_mode);
		LMain.disposeAnimation(index_setting_black_bar);
		LMain.disposeAnimation(index_setting_back);
		LMain.disposeAnimation(index_campaign_join_store);
		LMain.disposeAnimation(index_campaign_choose_hero_word);
		LMain.disposeAnimation(index_bag_back_Frame);
		LMain.disposeAnimation(index_victory_firework);
	
	}
	
	public void loadRes(){
		loadCampaignRes();
		LMain.loadAnimation(index_campaign_start_game);
		LMain.loadAnimation(index_campaign_campaign_background);
		LMain.loadAnimation(index_campaign_hign_honor_point);
		LMain.loadAnimation(index_campaign_honor_point_unit);
		LMain.loadAnimation(index_campaign_campaign_select);
		LMain.loadAnimation(index_campaign_campaign_mode_background);
		LMain.loadAnimation(index_campaign_campaign_mode); 
		LMain.loadAnimation(index_setting_black_bar);
		LMain.loadAnimation(index_setting_back);
		LMain.loadAnimation(index_campaign_join_store);
		LMain.loadAnimation(index_difficulty_rabbit);
		LMain.loadAnimation(index_campaign_choose_hero_word);
		LMain.loadAnimation(index_bag_back_Frame);
		LMain.loadAnimation(index_victory_firework);
	}
	
	
	/**
	 * Loads campaign animation slots 0 to 15: first 0 to 10, then 15, then 11 to 14.
	 * disposeCampaignRes releases the same set.
	 */
	public void loadCampaignRes(){
		for (int i = 0; i <= 10; i++) {
			LMain.loadAnimation_campaign(i);
		}
		LMain.loadAnimation_campaign(15);
		
		LMain.loadAnimation_campaign(11);
		LMain.loadAnimation_campaign(12);
		LMain.loadAnimation_campaign(13);
		LMain.loadAnimation_campaign(14);
		
	}
	
	public void disposeCampaignRes(){
		for (int i = 0; i <= 10; i++) {
			LMain.disposeCampaign_Animations(i);
		}
		LMain.disposeCampaign_Animations(15);
		
		LMain.disposeCampaign_Animations(11);
		LMain.disposeCampaign_Animations(12);
		LMain.disposeCampaign_Animations(13);
		LMain.disposeCampaign_Animations(14);
	}
	
	/**
	 * Must run before initData, because the honor overlay's draw listener uses
	 * dictAtrribute_white. The progress argument is not used, and perform passes null.
	 */
	protected void LoadData(ProgressEx prog) {
		level_state = LEVEL_GAME;
		// When resources may differ from the last load, the campaign slots are released first so
		// loadRes replaces them.
		if(!isResSame)
		disposeCampaignRes();
		loadRes();
		// Glyph cells are 12 by 16, and the 12 characters follow the order of the string.
		dictAtrribute_white = new NumberDictionary("BackPack_numW", "0123456789@#", 12, 16);
		
	}

	/**
	 * Raises level_state to LEVEL_MENU + 2 and then LEVEL_MENU + 3 around start(), so paint only
	 * starts drawing once the honor overlay exists.
	 */
	protected void initData(ProgressEx prog) {
		level_state = LEVEL_MENU + 2;
		
		game_state = game_state_fade_in;
		
		// self must be set before any drawing, because paint calls and the honor listener read
		// self's alpha.
		self = this;

		goGame = false;
		
		animTopHonor = new AnimatableObject(index_campaign_hign_honor_point,DataManager.instance.getLanIndex());
		animTopHonor.setX(campaign_coord[10][0]);
		animTopHonor.setY(campaign_coord[10][1]);
		// The best-wave overlay belongs to free mode, so it starts invisible when campaign mode is
		// selected.
		if(isCampaignMode())
		animTopHonor.setAlpha(0);
		animTopHonor.setOnDrawListener(new AnimationOnDrawListener() {
			
			@Override
			public void onDrawEvent(Graphics g) {
				// X/Y offsets of the best-wave number, one row per language index. Subtracting
				// campaign_coord[10] makes them relative to animTopHonor. For language 2, x
				// becomes 134 - campaign_coord[10][0].
				int[][] honorCoord = {
						{90,303},
						{90,303},
						{134,303},
				};
				// Scales the overlay alpha by the screen alpha so the number fades with the level.
				// For example, overlay 255 and screen 128 gives 255 * 128 / 255 = 128.
				int tempAlpha = animTopHonor.getAlpha();
				animTopHonor.setAlpha(animTopHonor.getAlpha() * self.getAlpha()/255);
				dictAtrribute_white.drawString(g, animTopHonor, "" + getMax_wave(DataManager.instance.getCountryIndex(), currentCampaign), 
						honorCoord[DataManager.instance.getLanIndex()][0] - campaign_coord[10][0], 
						honorCoord[DataManager.instance.getLanIndex()][1] - campaign_coord[10][1], 2, 2);
				// Restores the unscaled alpha so the fade animations and the 0/255 checks in
				// showTopHonor and hideTopHonor see their own value.
				animTopHonor.setAlpha(tempAlpha);
			}
		});
			
		start();
		
		level_state = LEVEL_MENU + 3;		
	}
	
	/**
	 * Clears the animation controller, then fades the overlay in over 350 ms. The fade is added
	 * only when the overlay is fully hidden, so a call mid-fade just stops the running fade.
	 */
	private void showTopHonor(){
		animController.clear();
		AnimationAlpha honorFadeIn;
		if(animTopHonor.getAlpha() == 0){
			honorFadeIn = new AnimationAlpha(animTopHonor, 0, 255, 0, honorAnimTime);
			add(honorFadeIn);
		}
	}
	
	/**
	 * Mirror of showTopHonor. It clears the controller and fades out only from full opacity.
	 */
	private void hideTopHonor(){
		animController.clear();
		AnimationAlpha honorFadeOut;
		if(animTopHonor.getAlpha() == 255){
			honorFadeOut = new AnimationAlpha(animTopHonor, 255, 0, 0, honorAnimTime);
			add(honorFadeOut);
		}
	}
	
	
	/**
	 * Runs every frame inside the wait loop. Action 4 sets levelExit, which ends the loop without
	 * going through doKeyEvent.
	 */
	private void doNormalKey() {
		// 4: back action
		if (action == 4) {
			if(DataManager.instance.joincountry){
				goCountry = true;
			}
			
			levelExit = true;
		}
		
	}
	

	/**
	 * For the newest level index N of the current country, campaigns below N are open in both
	 * modes, N is open in campaign mode only, and those above N are closed. With N = 2: campaigns
	 * 0 and 1 are open in both, 2 in campaign mode only, and 3 is closed.
	 */
	public void initCampaign()
	{
		int campaignIndex = DataManager.instance.getNewestLevel(DataManager.instance.getCountryIndex());
		Trace.println(tag+"campaignIndex:"+campaignIndex);
		int guanyuIndex = DataManager.instance.getG_X_Level(DataManager.instance.getCountryIndex()); 
		Trace.println(tag+".initCampaign", "guanyuIndex:" + guanyuIndex);
		for (int i = 0; i < 4; i++) {
			if (i < campaignIndex) {
				campaignOpen[i] = true;
				campaignfreeOpen[i] = true;
			}else if(i == campaignIndex){
				campaignOpen[i] = true;
				campaignfreeOpen[i] = false;
			}else {
				campaignfreeOpen[i] = false;
				campaignOpen[i] = false;
			}
		}
		
		// Campaigns 4 to 6 use the second progress value, compared against the absolute index. A
		// value of 5 opens 4 in both modes and 5 in campaign mode, and leaves 6 closed.
		for (int k = 4; k < MAX_LEVEL; k++) {
			if (k < guanyuIndex) {
				campaignOpen[k] = true;
				campaignfreeOpen[k] = true;
			}else if(k == guanyuIndex){
				campaignOpen[k] = true;
				campaignfreeOpen[k] = false;
			}else {
				campaignOpen[k] = false;
				campaignfreeOpen[k] = false;
			}
		}
	}
	
	/**
	 * Static so other levels can ask which mode was chosen.
	 */
	public static boolean isCampaignMode(){
		return currentCampaignMode == mode_campaign;
	}
	

	public boolean isCampaignModeOpen(int campaignIndex){
		return campaignOpen[campaignIndex];
	}
	
	public boolean isFreeModeOpen(int campaignIndex){
		return campaignfreeOpen[campaignIndex];
	}
	
	/**
	 * Any campaign open in at least one mode can be selected.
	 */
	private boolean isCampaignOpen(int campaignIndex){
		return isCampaignModeOpen(campaignIndex) || isFreeModeOpen(campaignIndex); 
	}
	
	/**
	 * Runs once for each release that getFocus accepted, and acts only in the desc_select state.
	 */
	private void doKeyEvent() {
		Trace.println("keyevent:" + game_state + "," + mouseFocus);
		switch (game_state) {
		case game_state_desc_select:
			// The start button's sound is played here because its case in the second switch plays
			// none.
			switch (mouseFocus) {
			case focus_start_game:
				LMain.sound.playSound(SoundManager.instance.sfx_touch, 1);
				break;
			default:

			}
			switch (mouseFocus) {
			
	

			case focus_back:
				LMain.sound.playSound(SoundManager.instance.sfx_touch, 1);
				if(DataManager.instance.joincountry){
					goCountry = true;
				}
				levelExit = true;
				break;
			case focus_start_game:
				if(isCampaignMode()){
					int difficultyFocus = LMenu.showDifficultyChoice(this);
					// A negative result or focus_back ends the case without starting a game and
					// before the config save below.
					if(difficultyFocus < 0 || difficultyFocus == LDifficultyChoose.focus_back)
						break;
					// Also ends the country level, so both levels unwind when the game starts.
					if(LCcountry.self != null)
					LCcountry.self.levelExit = true;
					levelExit = true;
					goGame = true;
				}else{
					// Free mode hands off to an LBag level; any exception it throws is printed and
					// the screen carries on.
					try {
						LMenu.isCanStartGame=true;
						perform(new LBag());
						
						} catch (Exception e) {
							e.printStackTrace();
						}
						
					// After the bag level returns, free mode always uses normal difficulty.
					LDifficultyChoose.game_difficulty = LDifficultyChoose.difficulty_normal;
					
				}
				// Reached after either start path unless the difficulty choice was cancelled.
				DataManager.instance.saveGameConfigData();
				break;
			case focus_campaign_0:
			case focus_campaign_1:
			case focus_campaign_2:
			case focus_campaign_3:
			case focus_campaign_4:
			case focus_campaign_5:
			case focus_campaign_6:
				// focus_campaign_0..6 are 2..8, so mouseFocus - focus_campaign_0 gives the campaign
				// index 0..6.
				if(mouseFocus-focus_campaign_0<=6 && mouseFocus-focus_campaign_0>=0)	
						if(isCampaignOpen(mouseFocus-focus_campaign_0)){
							LMain.sound.playSound(SoundManager.instance.sfx_touch, 1);
								
							currentCampaign = mouseFocus-focus_campaign_0;
								
							Trace.println("currentCampaign|mouseFocus|focus_campaign_0=" + currentCampaign + "|" + mouseFocus + "|" + focus_campaign_0);
							// pick the first open mode of the selected campaign
							for ( int i = 0; i < 2; i++	) {
								
								// Campaign mode is tried first, then free mode. isCampaignOpen
								// guarantees one of them is open, so the loop always sets a mode.
								if(i == 0){
									if(isCampaignModeOpen(currentCampaign)){
										currentCampaignMode = i;
										break;
									}
								}else if(i == 1){
									if(isFreeModeOpen(currentCampaign)){
										currentCampaignMode = i;
										break;
									}
								}
							}
							// Choosing campaign mode hides the best-wave overlay. When the chosen
							// campaign only has free mode open, the overlay keeps its current
							// state.
							if(currentCampaignMode == mode_campaign){
								hideTopHonor();
							}
						}
				break;
			// Both mode cases compute mouseFocus - focus_campaign_mode: 0 for the campaign button
			// and 1 for the free button. Each case therefore takes one branch, and the chosen mode
			// must be open before it is applied.
			case focus_campaign_mode:
			{
				if(isCampaignOpen(currentCampaign)) {
					LMain.sound.playSound(SoundManager.instance.sfx_touch, 1);
					if((mouseFocus - focus_campaign_mode) == 0){
						if(isCampaignModeOpen(currentCampaign))
						{
							currentCampaignMode = mode_campaign;
							hideTopHonor();
						}
					}else if ((mouseFocus - focus_campaign_mode) == 1) {
						if(isFreeModeOpen(currentCampaign))
						{
							currentCampaignMode = mode_free;
							showTopHonor();
						}
					}
				}
			}
				break;	
			case focus_free_mode:
			{
				if(isCampaignOpen(currentCampaign)) {
					LMain.sound.playSound(SoundManager.instance.sfx_touch, 1);
					if((mouseFocus - focus_campaign_mode) == 0){
						if(isCampaignModeOpen(currentCampaign))
						{
							currentCampaignMode = mode_campaign;
							hideTopHonor();
						}
					}else if ((mouseFocus - focus_campaign_mode)  == 1) {
						if(isFreeModeOpen(currentCampaign))
						{
							currentCampaignMode = mode_free;
							showTopHonor();
						}
					}
				}
			}
				break;	
			
			// Shown in place of the free-mode button while the hero page is locked; it opens the
			// store level with argument 0.
			case foucs_buy_guanyuzhuan:
			{
				try {
					perform(new LStore(0));
					
					} catch (Exception e) {
						e.printStackTrace();
					}
			}
				break;
			default:
				break;
			}
			break;
		}
	}
    /**
     * Only the campaign being animated gets the rotate and scale transform. Its pivot is the
     * icon's x plus half its width and its y plus its height, both from matrix_list. save and
     * restore keep the transform from leaking into later drawing. Every other icon draws its
     * current passed difficulty unchanged.
     */
    private void renderMutatingRabbit(Graphics g,int index){
    	if(mutatingIndex == index){
			Trace.println(tag + ".renderMutatingRabbit:" + mutatingIndex, "renderDifficulty:" + renderDifficulty);

			g.save();
			g.rotate(animRotate.getX(), rabbitCoord[index][0] + ConstAnimation.matrix_list[index_difficulty_rabbit][0][0][0] / 2,rabbitCoord[index][1] + ConstAnimation.matrix_list[index_difficulty_rabbit][0][0][1] + move_y);
			g.scale(animScale.getX() / 100.0f,animScale.getX() / 100.0f,rabbitCoord[index][0] + ConstAnimation.matrix_list[index_difficulty_rabbit][0][0][0] / 2,rabbitCoord[index][1] + ConstAnimation.matrix_list[index_difficulty_rabbit][0][0][1] + move_y);

			LMain.animations[index_difficulty_rabbit].paint(g, self, renderDifficulty,
					rabbitCoord[index][0] + ConstAnimation.matrix_list[index_difficulty_rabbit][0][0][0] / 2,
					rabbitCoord[index][1] + ConstAnimation.matrix_list[index_difficulty_rabbit][0][0][1] + move_y,0,33);
			g.restore();
		}else{
			// Non-animated icons are drawn at their plain top-left position, without the centring
			// offsets used above.
			LMain.animations[index_difficulty_rabbit].paint(g, self, 
					getPassed_difficulties(DataManager.instance.getCountryIndex(),index),
					rabbitCoord[index][0], 
					rabbitCoord[index][1] + move_y);
		}
    }
    
    /**
     * Blocks input while it plays by switching game_state to mutating. The swing uses three
     * segments: 0 to 133 ms from -30 to +30, 133 to 266 ms from +30 to -30, and 266 to 399 ms from
     * -30 back to 0. At the same time the scale goes 100 to 150 over 0 to 400 ms and back over 400
     * to 800 ms.
     */
    private void initMutating(){
		Trace.println(tag + ".initMutating","");

    	game_state = game_state_mutating;
    	AnimationTranslate slideInTran;
    	animRotate = new AnimatableObject();
    	// swing the rabbit back and forth, then fire fireworks at the end
		for (int i = 0; i < rotateAccount; i++) {
			slideInTran = null;
			// Even segments swing from -angle and odd ones from +angle. The last segment ends at 0
			// so the icon settles upright.
			if(i % 2 == 0){
				slideInTran = new AnimationTranslate(animRotate, (byte) 0, 
						-rotateAngle,0, i == rotateAccount - 1 ? 0: rotateAngle,0, (rotateTime / rotateAccount) * i ,
						(rotateTime / rotateAccount) * i + rotateTime / rotateAccount);
				if(i == 0)
				slideInTran.AdjustAnimationStartParam();
				add(slideInTran);
			}else if(i % 2 == 1){
				slideInTran = new AnimationTranslate(animRotate, (byte) 0, 
						rotateAngle,0, i == rotateAccount - 1 ? 0: -rotateAngle,0, (rotateTime / rotateAccount) * i ,
						(rotateTime / rotateAccount) * i + rotateTime / rotateAccount);
				add(slideInTran);
			}
			
			// When the final swing ends, fireworks burst from the icon's centre and the icon
			// switches to the new difficulty frame.
			if(i == rotateAccount - 1){
				slideInTran.setAnimationEndListener(new AnimationEndListener() {
				
					@Override
					public void onActionEndEvent() {
						fireFireworks(rabbitCoord[mutatingIndex][0] + ConstAnimation.matrix_list[index_difficulty_rabbit][0][0][0] / 2,
								rabbitCoord[mutatingIndex][1] + ConstAnimation.matrix_list[index_difficulty_rabbit][0][0][1] / 2 + move_y);
						renderDifficulty = newDifficulty;
					}
				});
			}
		}
		// The scale runs independently of the swing. Its second half ends at 800 ms, after the
		// fireworks start, so the state returns to desc_select only then.
		animScale = new AnimatableObject();
		slideInTran = new AnimationTranslate(animScale, (byte) 0, 
				scale[0],0, scale[1],0, 0 ,
				rotateTime);
		slideInTran.AdjustAnimationStartParam();
		add(slideInTran);
		
		slideInTran = new AnimationTranslate(animScale, (byte) 0, 
				scale[1],0, scale[0],0, rotateTime ,
				rotateTime + rotateTime);
		add(slideInTran);
		slideInTran.setAnimationEndListener(new AnimationEndListener() {
			
			@Override
			public void onActionEndEvent() {
				game_state = game_state_desc_select;
			}
		});
    }
    
	/**
	 * The order is required. LoadData builds the font before initData uses it, and the fade-in
	 * must finish, setting desc_select, before the difficulty check can switch to mutating. Each
	 * country index 0, 1 or 2 has its own arrays. Only the first changed campaign animates. Its
	 * flag is cleared and saved at once, so the animation plays only one time.
	 */
	protected Level perform() throws Exception {
		LoadData(null);
		initData(null);

		levelFadeIn();
		switch (DataManager.instance.getCountryIndex()) {
		case 0:
			for (int i = 0; i < DataManager.instance.shu_difficulty_changes.length; i++) {
				if(DataManager.instance.shu_difficulty_changes[i]){
					
					mutatingIndex = i;
					preDifficulty = DataManager.instance.shu_passed_difficulties_pre[i];
					renderDifficulty = preDifficulty;
					newDifficulty = DataManager.instance.shu_passed_difficulties[i];
					DataManager.instance.shu_difficulty_changes[i] = false;
					DataManager.instance.saveGameConfigData();
					initMutating();
					break;
				}
			}
			break;
		case 1:
			for (int i = 0; i < DataManager.instance.wei_difficulty_changes.length; i++) {
				if(DataManager.instance.wei_difficulty_changes[i]){
					
					mutatingIndex = i;
					preDifficulty = DataManager.instance.wei_passed_difficulties_pre[i];
					renderDifficulty = preDifficulty;
					newDifficulty = DataManager.instance.wei_passed_difficulties[i];
					DataManager.instance.wei_difficulty_changes[i] = false;
					DataManager.instance.saveGameConfigData();
					initMutating();
					break;
				}
			}
			break;
		case 2:
			for (int i = 0; i < DataManager.instance.wu_difficulty_changes.length; i++) {
				if(DataManager.instance.wu_difficulty_changes[i]){
					
					mutatingIndex = i;
					preDifficulty = DataManager.instance.wu_passed_difficulties_pre[i];
					renderDifficulty = preDifficulty;
					newDifficulty = DataManager.instance.wu_passed_difficulties[i];
					DataManager.instance.wu_difficulty_changes[i] = false;
					DataManager.instance.saveGameConfigData();
					initMutating();
					break;
				}
			}
			break;
		}
		
		// Each pass waits at 40 ms per frame for an accepted release or an exit, handles the
		// input, and then either returns a level or resets focus and waits again.
		for (; true;) {
			hasInput = false;
			while (!hasInput && !levelExit) {
				update();
				move_Page();
				coord_index++;
				sync(40L);
				doNormalKey();
			}
			// Runs even when the wait ended through levelExit; doKeyEvent only acts on a focus
			// code, so no action is taken unless a target was hit.
			doKeyEvent();
			
			// Checked before levelExit because the back paths set both flags.
			if (goCountry) {
				levelFadeOut();
				return new LCcountry();
			}
			else if (levelExit) {
				levelFadeOut();
				dispose();
				return null;
			}
			// Clears the handled focus and the key state so the next wait does not react to the
			// same input again.
			focusReset();
		}
	}
	/**
	 * Called every frame. Scrolling from 0 to -200 at 12 pixels per frame takes 17 frames: 16
	 * steps reach -192 and the 17th overshoots to -204, which is clamped. On arrival the mode
	 * drops back to campaign and the honor overlay is hidden instantly.
	 */
	public void move_Page(){
		if(isCrossPage_Up && move_y > -200){
			move_y -= 12;
			if (move_y <= -200) {
				move_y = -200;
				isCrossPage_Up = false;
				// Only the campaign switch depends on the hero purchase; the mode reset and the
				// hidden overlay below apply either way.
				if(DataManager.instance.isBuyHero[DataManager.instance.getCountryIndex()])
				currentCampaign = 4;
				currentCampaignMode = mode_campaign;
				animTopHonor.setAlpha(0);
			}
		}else if(isCrossPage_Down && move_y < 0){
			move_y += 12;
			if (move_y >= 0) {
				move_y = 0;
				currentCampaign = 0;
				isCrossPage_Down = false;
				currentCampaignMode = mode_campaign;
				animTopHonor.setAlpha(0);
			}
		}
	}
	
	
	/**
	 * Blocks perform until the 350 ms fade of self from 0 to 255 calls its end listener. It then
	 * enables input by entering desc_select.
	 */
	private void levelFadeIn(){
		AnimationAlpha fadeIn;
		animController.clear();
		fadeIn = new AnimationAlpha(self, 0, 0xff, 0, 350);
		add(fadeIn);
		
		fadeIn.AdjustAnimationStartParam();
		fadeIn.setAnimationEndListener(new AnimationEndListener() {
			
			@Override
			public void onActionEndEvent() {
				fadingIn = false;
			}
		});
		
		// The flag is set after the listener is attached. The listener can only run inside update,
		// which the loop below calls, so the loop always sees it.
		fadingIn = true;
		while(fadingIn){
			update();
			sync(40L);
		}
		
		game_state = game_state_desc_select;
		
	}
	
	/**
	 * Same blocking pattern as levelFadeIn, fading self from 255 to 0. It runs before perform
	 * returns, so the next level starts after the screen is dark.
	 */
	private void levelFadeOut(){
		AnimationAlpha fadeOut;
		animController.clear();
		fadeOut = new AnimationAlpha(self, 0xff, 0, 0, 350);
		add(fadeOut);
		
		fadeOut.setAnimationEndListener(new AnimationEndListener() {
			
			@Override
			public void onActionEndEvent() {
				fadingOut = false;
			}
		});
		
		fadingOut = true;
		while(fadingOut){
			update();
			sync(40L);
		}
		
		
	}
	/**
	 * Advances the level's animations by one step. Exceptions are printed so a failing animation
	 * does not stop the frame loop.
	 */
	private void update(){
		try {
			update(updator.update(1));
			frames++;		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * Clears to black and draws only once initData has finished. Drawing errors are printed rather
	 * than propagated.
	 */
	protected void paint(Graphics g) {
		if (level_state < LEVEL_MENU + 3) {
			return;
		}
		else {
			UT.clearCanvas(g, 0, 0, 0);
			try{
			onDraw(g);
			}catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	}
	
	/**
	 * The two branches draw the same layers in the same order: background art, frame, parameters,
	 * bars, start button, list, title, mode or buy buttons, honor overlay, frame and back button.
	 * The mutating branch uses the animated list, always shows the start-game label and draws
	 * fireworks on top.
	 */
	private void onDraw(Graphics g) {
		switch (game_state) {
		case game_state_fade_in:
		case game_state_desc_select:
			LMain.campaign_animations[currentCampaign + 3].paint(g, self,0, campaign_coord[17][0], campaign_coord[17][1]);
			{
				LMain.campaign_animations[0].paint(g, self,0, 0, 0);
				
				// The row count comes from campaign 0's parameter row. In free mode the second
				// value is replaced by "@#".
				for (int i = 0; i < ConstGame.campaign_init_param[DataManager.instance.getCountryIndex()][0].length; i++) {
					if(currentCampaignMode == mode_free && i == 1){
						dictAtrribute_white.drawString(g, self, "@" + "#", campaign_coord[18+i][0], campaign_coord[18+i][1], 2, 2);
						continue;
					}
					dictAtrribute_white.drawString(g, self, "" + ConstGame.campaign_init_param[DataManager.instance.getCountryIndex()][currentCampaign][i], campaign_coord[18+i][0], campaign_coord[18+i][1], 2, 2);
				}

				LMain.animations[index_setting_black_bar].paint(g, self, 0, 0, 0);
				// The second copy of the black bar is drawn at y 320 with extra paint arguments.
				LMain.animations[index_setting_black_bar].paint(g, self, 0, 0, 320,1,36);
				LMain.campaign_animations[1].paint(g, self,curMouseFocus == focus_start_game?1:0, campaign_coord[0][0], campaign_coord[0][1]);
				// Free mode labels the start button with the hero-choice word, because starting
				// there opens the bag level.
				if(currentCampaignMode == mode_free)
				LMain.animations[index_campaign_choose_hero_word].paint(g, self, DataManager.instance.getLanIndex(), campaign_coord[0][0] + campaign_coord[1][0], campaign_coord[0][1] + campaign_coord[1][1]);
				else
				LMain.animations[index_campaign_start_game].paint(g, self, DataManager.instance.getLanIndex(), campaign_coord[0][0] + campaign_coord[1][0], campaign_coord[0][1] + campaign_coord[1][1]);

				// Extra overlay drawn over the background while page 1 is showing and the hero is
				// not bought.
				if (!DataManager.instance.isBuyHero[DataManager.instance.getCountryIndex()] && cur_page == 1) {
					 LMain.campaign_animations[10].paint(g, self,0,campaign_coord[17][0], campaign_coord[17][1]);
				}
				renderCampaigns(g);
				LMain.animations[index_campaign_campaign_select].paint(g, self,DataManager.instance.getLanIndex(), campaign_coord[13][0], campaign_coord[13][1]);
				
				if(!DataManager.instance.isBuyHero[DataManager.instance.getCountryIndex()] 
				                                   && cur_page == 1)
				{
					renderBuy(g);
				}else{	
					renderModes(g);
				}
				animTopHonor.render(g, self);
				LMain.animations[index_bag_back_Frame].paint(g, self, 0, bag_coord[23][0], bag_coord[23][1]);
				
				LMain.animations[index_setting_back].paint(g, self,curMouseFocus == focus_back?1:0,setting_coord[10][0],setting_coord[10][1]);
			}
			
			break;
		case game_state_mutating:{
			LMain.campaign_animations[currentCampaign + 3].paint(g, self,0, campaign_coord[17][0], campaign_coord[17][1]);
			{
				LMain.campaign_animations[0].paint(g, self,0, 0, 0);

				for (int i = 0; i < ConstGame.campaign_init_param[DataManager.instance.getCountryIndex()][0].length; i++) {
					if(currentCampaignMode == mode_free && i == 1){
						dictAtrribute_white.drawString(g, self, "@" + "#", campaign_coord[18+i][0], campaign_coord[18+i][1], 2, 2);
						continue;
					}
					
					dictAtrribute_white.drawString(g, self, "" + ConstGame.campaign_init_param[DataManager.instance.getCountryIndex()][currentCampaign][i], campaign_coord[18+i][0], campaign_coord[18+i][1], 2, 2);
				}
				LMain.animations[index_setting_black_bar].paint(g, self, 0, 0, 0);
				LMain.animations[index_setting_black_bar].paint(g, self, 0, 0, 320,1,36);
				LMain.campaign_animations[1].paint(g, self,curMouseFocus == focus_start_game?1:0, campaign_coord[0][0], campaign_coord[0][1]);
				// During the animation the start label is always the campaign one, whatever the
				// mode.
				LMain.animations[index_campaign_start_game].paint(g, self, DataManager.instance.getLanIndex(), campaign_coord[0][0] + campaign_coord[1][0], campaign_coord[0][1] + campaign_coord[1][1]);

				if (!DataManager.instance.isBuyHero[DataManager.instance.getCountryIndex()] && cur_page == 1) {
					 LMain.campaign_animations[10].paint(g, self,0,campaign_coord[17][0], campaign_coord[17][1]);
				}
				renderMutatingCampaigns(g);
				LMain.animations[index_campaign_campaign_select].paint(g, self,DataManager.instance.getLanIndex()
						, campaign_coord[13][0], campaign_coord[13][1]);
				
				
				if(!DataManager.instance.isBuyHero[DataManager.instance.getCountryIndex()] 
				                                   && cur_page == 1)
				{
					renderBuy(g);
				}else
					renderModes(g);
				
				animTopHonor.render(g, self);
				LMain.animations[index_bag_back_Frame].paint(g, self, 0, bag_coord[23][0], bag_coord[23][1]);
				LMain.animations[index_setting_back].paint(g, self,curMouseFocus == focus_back?1:0,setting_coord[10][0],setting_coord[10][1]);
				// Drawn last so the fireworks sit above every other layer.
				renderFireworks(g);
			}
			break;}
		}
	}
	/**
	 * Launches one firework. The start delay is 0 to 500 ms and vx is -0.025 to 0.025. vy is the
	 * launch speed sqrt(2 * g * h) for the gravity g passed below and a height h of 50 to 150,
	 * scaled by 0.4 and negated to point up. For h = 100, sqrt(0.0217778) is about 0.1476, so vy
	 * is about -0.059.
	 */
	private void fireFireworks(int x,int y){
		fireworks = new AnimatableObject();
		fireworkIndex = new AnimatableObject();
		int beginTime = UT.randomInt(0, 500);
		float vx = UT.randomInt(-25, 25)/1000f;
		float vy = (float) -Math.sqrt(UT.randomInt(50, 150) * 2 * 0.0001088889F);
		vy *= 0.4F;
		// The flight time is LAccount.fireworkTime plus up to 400 ms.
		int fireTime = UT.randomInt(LAccount.fireworkTime, LAccount.fireworkTime + 400);
		AnimationTranslate blinkTran = new AnimationTranslate(fireworks, x, y, 
				vx, vy,0,0.0001088889F,
				beginTime, beginTime + fireTime);
		blinkTran.AdjustAnimationStartParam();
		add(blinkTran);
		
		// fireworkIndex's X value runs from 0 to 8 over the same time span and serves as the frame
		// index in renderFireworks.
		blinkTran = new AnimationTranslate(fireworkIndex, (byte) 0, 
				0,0,8,0,beginTime, beginTime + fireTime);
		blinkTran.AdjustAnimationStartParam();
		add(blinkTran);

	}
	/**
	 * fireworkIndex stays null until the first fireFireworks call, so nothing is drawn before the
	 * burst.
	 */
	private void renderFireworks(Graphics g){
		if (fireworkIndex == null) {
			return;
		}
		LMain.animations[index_victory_firework].paint(g, fireworkIndex.getX(),
				 fireworks.getX(),move_y + fireworks.getY(),0,3);

	}
		
	/**
	 * Clears the handled focus and the base class key state between inputs.
	 */
	private void focusReset() {
		mouseFocus = -1;
		keyReset();
	}
	
	/**
	 * Hit-tests the regions in order, and the first region containing the point decides the
	 * result, even when that region's own test yields -1. Campaign rows move with move_y.
	 * Campaigns 0 to 3 respond only on page 0, and 4 to 6 only on page 1 with the hero bought.
	 * Outside desc_select the result is always -1.
	 */
	protected int getFocus(int x, int y) {
		
		Trace.println("isCampaignOpen(4)|cur_page|DataManager.instance.isBuyHero[DataManager.instance.getCountryIndex()]"+isCampaignOpen(4) + "|" + cur_page + "|" + DataManager.instance.isBuyHero[DataManager.instance.getCountryIndex()] + "1");
		// Also clears the highlight, so nothing is pressed once the level is closing.
		if (levelExit) {
			return curMouseFocus = -1;
		}
		curMouseFocus = -1;
		switch (game_state) {
		case game_state_desc_select:
			
			if(UT.isIn(x, y, setting_coord[10][0], setting_coord[10][1], ConstAnimation.matrix_list[index_setting_back][0][0][0], ConstAnimation.matrix_list[index_setting_back][0][0][1], 50, 50))
			{
				curMouseFocus = focus_back;
				break;
			}
			else if (UT.isIn(x, y, campaign_coord[0][0], campaign_coord[0][1], ConstAnimation.campaign_matrix_list[1][0][0][0], ConstAnimation.campaign_matrix_list[1][0][0][1], 50,10)) {
				// On the locked hero page the start button is dead.
				if (!DataManager.instance.isBuyHero[DataManager.instance.getCountryIndex()]) {
					if (cur_page == 0) {
						curMouseFocus = focus_start_game;
					}else {
						curMouseFocus = -1;
						break;
					}
				}else {
					curMouseFocus = focus_start_game;
					break;
				}
			}else if (UT.isIn(x, y, campaign_coord[2][0], campaign_coord[2][1]+move_y, ConstAnimation.matrix_list[index_campaign_campaign_background][0][0][0], ConstAnimation.matrix_list[index_campaign_campaign_background][0][0][1], 50,50)) {
				if (isCampaignOpen(0) && cur_page == 0) {
					curMouseFocus = focus_campaign_0;
				}
				break;
			}else if (UT.isIn(x, y, campaign_coord[3][0], campaign_coord[3][1]+move_y, ConstAnimation.matrix_list[index_campaign_campaign_background][0][0][0], ConstAnimation.matrix_list[index_campaign_campaign_background][0][0][1], 50,10)) {
				if (isCampaignOpen(1) && cur_page == 0) {
					curMouseFocus = focus_campaign_1;
				}
				break;	
			}else if (UT.isIn(x, y, campaign_coord[4][0], campaign_coord[4][1]+move_y, ConstAnimation.matrix_list[index_campaign_campaign_background][0][0][0], ConstAnimation.matrix_list[index_campaign_campaign_background][0][0][1], 50,10)) {
				if (isCampaignOpen(2) && cur_page == 0) {
					curMouseFocus = focus_campaign_2;
				}
				break;	
			}else if (UT.isIn(x, y, campaign_coord[5][0], campaign_coord[5][1]+move_y, ConstAnimation.matrix_list[index_campaign_campaign_background][0][0][0], ConstAnimation.matrix_list[index_campaign_campaign_background][0][0][1], 50,10)) {
				if (isCampaignOpen(3)&& cur_page == 0) {
					curMouseFocus = focus_campaign_3;
				}
				break;	
			}else if (UT.isIn(x, y, campaign_coord[6][0], campaign_coord[6][1]+move_y, ConstAnimation.matrix_list[index_campaign_campaign_background][0][0][0], ConstAnimation.matrix_list[index_campaign_campaign_background][0][0][1], 50,10)) {
				if (isCampaignOpen(4) && cur_page == 1 && DataManager.instance.isBuyHero[DataManager.instance.getCountryIndex()]) {
					curMouseFocus = focus_campaign_4;
				}
				break;	
			}else if (UT.isIn(x, y, campaign_coord[7][0], campaign_coord[7][1]+move_y, ConstAnimation.matrix_list[index_campaign_campaign_background][0][0][0], ConstAnimation.matrix_list[index_campaign_campaign_background][0][0][1], 50,10)) {
				if (isCampaignOpen(5)&& cur_page == 1 && DataManager.instance.isBuyHero[DataManager.instance.getCountryIndex()]) {
					curMouseFocus = focus_campaign_5;
				}
				break;	
			}else if (UT.isIn(x, y, campaign_coord[8][0], campaign_coord[8][1]+move_y, ConstAnimation.matrix_list[index_campaign_campaign_background][0][0][0], ConstAnimation.matrix_list[index_campaign_campaign_background][0][0][1], 50,10)) {
				if (isCampaignOpen(6) && cur_page == 1 && DataManager.instance.isBuyHero[DataManager.instance.getCountryIndex()]) {
					curMouseFocus = focus_campaign_6;
				}
				break;	
			} 
			else if (UT.isIn(x, y, campaign_coord[14][0], campaign_coord[14][1], ConstAnimation.matrix_list[index_campaign_campaign_mode_background][0][0][0], ConstAnimation.matrix_list[index_campaign_campaign_mode_background][0][0][1], 50,10)) {
				// The campaign-mode button is live only on an unlocked page and when that mode is
				// open for the selected campaign.
				if (isCampaignModeOpen(currentCampaign)&&(DataManager.instance.isBuyHero[DataManager.instance.getCountryIndex()] || cur_page != 1)){
					curMouseFocus = focus_campaign_mode;
				}
				break;	
			}
			else if (UT.isIn(x, y, campaign_coord[15][0], campaign_coord[15][1], ConstAnimation.matrix_list[index_campaign_campaign_mode_background][0][0][0], ConstAnimation.matrix_list[index_campaign_campaign_mode_background][0][0][1], 50,50)) {
				
				// the free mode button becomes the buy button while the hero page is locked
				if (!DataManager.instance.isBuyHero[DataManager.instance.getCountryIndex()] && cur_page == 1) {
					curMouseFocus = foucs_buy_guanyuzhuan;
					break;
				}
				// Reached only on an unlocked page.
				if (isFreeModeOpen(currentCampaign)) {
					curMouseFocus = focus_free_mode;
				}
					
				break;	
			}
			break;
		case game_state_fade_in:
		{
			
			break;
		}
		}
		return curMouseFocus;
	}

	
	/**
	 * Records where the press started for movePage and highlights the target under it. The action
	 * itself waits for the release.
	 */
	protected boolean pointerPressed(int x, int y) {
		isReleased = false;
		cur_point[0] = x;
		cur_point[1] = y;
		mouseFocus = getFocus(x,y);
		pressedFocus = mouseFocus;
		return true;
	}
	/**
	 * Same layout as renderCampaigns, except each difficulty icon goes through
	 * renderMutatingRabbit so one of them can swing and scale.
	 */
	private void renderMutatingCampaigns(Graphics g){
		LMain.campaign_animations[13].paint(g, self,0 + DataManager.instance.getLanIndex(), campaign_coord[21][0], campaign_coord[21][1] + move_y);
		LMain.campaign_animations[13].paint(g, self,3+ DataManager.instance.getLanIndex(), campaign_coord[22][0], campaign_coord[22][1] + move_y);
		
		int campaignIndex = 0;
		int backIndex = 0;
		for (int i = 0; i < MAX_LEVEL; i++) {
			campaignIndex = i;
			backIndex = 0;
			// Background frame: 0 closed, 1 open, 2 highlighted. While a campaign row is pressed,
			// the highlight follows that row; otherwise it marks currentCampaign. Campaigns 4 to 6
			// on a locked hero page draw as closed.
			if(mouseFocus >= focus_campaign_0 && mouseFocus <= focus_campaign_6){
				if (isCampaignOpen(campaignIndex)) {
					if((i >3 && !DataManager.instance.isBuyHero[DataManager.instance.getCountryIndex()]))
						backIndex = 0;
					else
					backIndex = (mouseFocus - focus_campaign_0 == i?2:1);
				}else {
					backIndex = 0;
				}
			}else if (isCampaignOpen(campaignIndex)) {
					backIndex = ( currentCampaign == i?2:1);
			}
			LMain.campaign_animations[14].paint(g, self,backIndex, campaign_coord[2 + i][0], campaign_coord[2 + i][1] + move_y);
			
			
			renderMutatingRabbit(g, i);			
			
			// Campaign labels use frame campaignIndex when open, and half the frame count plus
			// campaignIndex when closed; with 14 frames, closed campaign 3 uses frame 10. Campaign
			// 4 additionally needs the hero bought to show as open.
			if(i == 4)
			LMain.campaign_animations[2].paint(g, self,isCampaignOpen(campaignIndex) 
			&& DataManager.instance.isBuyHero[DataManager.instance.getCountryIndex()]?campaignIndex: ConstAnimation.campaign_matrix_list[2][DataManager.instance.getLanIndex()].length / 2 + campaignIndex, campaign_coord[2 + campaignIndex][0] + ConstAnimation.matrix_list[index_campaign_campaign_background][0][0][0] / 2, campaign_coord[2 + campaignIndex][1] + campaign_coord[9][1] + move_y,0,17);
			else
			LMain.campaign_animations[2].paint(g, self,isCampaignOpen(campaignIndex)?campaignIndex: ConstAnimation.campaign_matrix_list[2][DataManager.instance.getLanIndex()].length / 2 + campaignIndex, campaign_coord[2 + campaignIndex][0] + ConstAnimation.matrix_list[index_campaign_campaign_background][0][0][0] / 2, campaign_coord[2 + campaignIndex][1] + campaign_coord[9][1] + move_y,0,17);
		}
	
		// Up and down page arrows. Only the arrow for the current page bobs: page 0 lifts arrow 0
		// and page 1 lowers arrow 1 by the coord offset.
		LMain.campaign_animations[11].paint(g, self,0, 0, 0);
		LMain.campaign_animations[12].paint(g, self,0, campaign_coord[23][0], campaign_coord[23][1] - ((cur_page == 0)?coord[coord_index % 6]:0));
		LMain.campaign_animations[12].paint(g, self,1, campaign_coord[24][0], campaign_coord[24][1] + ((cur_page == 1)?coord[coord_index % 6]:0));
		
		if (!DataManager.instance.isBuyHero[DataManager.instance.getCountryIndex()]  && cur_page == 1) {
		LMain.campaign_animations[15].paint(g, self,DataManager.instance.getLanIndex(), campaign_coord[26][0], campaign_coord[26][1]);
		}
	}
    
	/**
	 * Draws the campaign list for the fade-in and selection states. Row backgrounds, difficulty
	 * icons and labels follow the same highlight and closed rules as renderMutatingCampaigns.
	 */
	private void renderCampaigns(Graphics g){
		LMain.campaign_animations[13].paint(g, self,0 + DataManager.instance.getLanIndex(), campaign_coord[21][0], campaign_coord[21][1] + move_y);
		LMain.campaign_animations[13].paint(g, self,3+ DataManager.instance.getLanIndex(), campaign_coord[22][0], campaign_coord[22][1] + move_y);
		
		int campaignIndex = 0;
		int backIndex = 0;
		for (int i = 0; i < MAX_LEVEL; i++) {
			campaignIndex = i;
			backIndex = 0;
			if(mouseFocus >= focus_campaign_0 && mouseFocus <= focus_campaign_6){
				if (isCampaignOpen(campaignIndex)) {
					if((i >3) && !DataManager.instance.isBuyHero[DataManager.instance.getCountryIndex()])
						backIndex = 0;
					else
					backIndex = (mouseFocus - focus_campaign_0 == i?2:1);
				}else {
					backIndex = 0;
				}
			}else if (isCampaignOpen(campaignIndex)) {
					backIndex = (currentCampaign == i?2:1);
			}
			
			LMain.campaign_animations[14].paint(g, self,backIndex, campaign_coord[2 + i][0], campaign_coord[2 + i][1] + move_y);
			switch (game_state) {
			case game_state_fade_in:
				// While fading in, the campaign about to animate shows its previous difficulty, so
				// the change is not visible before the animation.
				if(mutatingIndex == i) {
					LMain.animations[index_difficulty_rabbit].paint(g, self, 
							getPassed_difficulties_pre(DataManager.instance.getCountryIndex(),i),
							rabbitCoord[i][0], 
							rabbitCoord[i][1] + move_y);
				}else{
					LMain.animations[index_difficulty_rabbit].paint(g, self, 
							getPassed_difficulties(DataManager.instance.getCountryIndex(),i),
							rabbitCoord[i][0], 
							rabbitCoord[i][1] + move_y);
				}
				break;

			default:
				LMain.animations[index_difficulty_rabbit].paint(g, self, 
						getPassed_difficulties(DataManager.instance.getCountryIndex(),i),
						rabbitCoord[i][0], 
						rabbitCoord[i][1] + move_y);
				break;
			}			
			
			if(i == 4)
			LMain.campaign_animations[2].paint(g, self,isCampaignOpen(campaignIndex) 
			&& DataManager.instance.isBuyHero[DataManager.instance.getCountryIndex()]?campaignIndex: ConstAnimation.campaign_matrix_list[2][DataManager.instance.getLanIndex()].length / 2 + campaignIndex, campaign_coord[2 + campaignIndex][0] + ConstAnimation.matrix_list[index_campaign_campaign_background][0][0][0] / 2, campaign_coord[2 + campaignIndex][1] + campaign_coord[9][1] + move_y,0,17);
			else
			LMain.campaign_animations[2].paint(g, self,isCampaignOpen(campaignIndex)?campaignIndex: ConstAnimation.campaign_matrix_list[2][DataManager.instance.getLanIndex()].length / 2 + campaignIndex, campaign_coord[2 + campaignIndex][0] + ConstAnimation.matrix_list[index_campaign_campaign_background][0][0][0] / 2, campaign_coord[2 + campaignIndex][1] + campaign_coord[9][1] + move_y,0,17);
		}
	
		LMain.campaign_animations[11].paint(g, self,0, 0, 0);
		LMain.campaign_animations[12].paint(g, self,0, campaign_coord[23][0], campaign_coord[23][1] - ((cur_page == 0)?coord[coord_index % 6]:0));
		LMain.campaign_animations[12].paint(g, self,1, campaign_coord[24][0], campaign_coord[24][1] + ((cur_page == 1)?coord[coord_index % 6]:0));
	
		if (!DataManager.instance.isBuyHero[DataManager.instance.getCountryIndex()]  && cur_page == 1) {
		LMain.campaign_animations[15].paint(g, self,DataManager.instance.getLanIndex(), campaign_coord[26][0], campaign_coord[26][1]);
		}
	}
	
	/**
	 * Replaces the free-mode button with the store button: background frame 2 and a
	 * language-specific label shifted 7 pixels left.
	 */
	public void renderBuy(Graphics g){
		
		LMain.animations[index_campaign_campaign_mode_background].paint(g, self,2, campaign_coord[15][0], campaign_coord[15][1]);
		LMain.animations[index_campaign_join_store].paint(g, self,DataManager.instance.getLanIndex(), campaign_coord[15][0] + campaign_coord[16][0] - 7, campaign_coord[15][1] + campaign_coord[16][1]);
		
	}
	
	/**
	 * Each mode button uses background frame 0 when its mode is closed, 2 when it is pressed or
	 * selected, and 1 otherwise. Its label frame is language * 2, plus 0 for campaign or 1 for
	 * free, plus half the frame count when closed. With language 1, campaign mode closed and 12
	 * frames, that is 2 + 6 = 8.
	 */
	private void renderModes(Graphics g){
		int backIndex = 0;
		if(mouseFocus >= focus_campaign_mode && mouseFocus <= focus_free_mode){
			if(isCampaignModeOpen(currentCampaign) )
			backIndex = mouseFocus - focus_campaign_mode == 0?2:1;
			else
			backIndex = 0;
		}else if(isCampaignModeOpen(currentCampaign) )
			backIndex = currentCampaignMode == mode_campaign?2:1;
			
		LMain.animations[index_campaign_campaign_mode_background].paint(g, self,backIndex, campaign_coord[14][0], campaign_coord[14][1]);
		LMain.animations[index_campaign_campaign_mode].paint(g, self,isCampaignModeOpen(currentCampaign)?DataManager.instance.getLanIndex() * 2 + 0:
			DataManager.instance.getLanIndex() * 2 + 0 + ConstAnimation.matrix_list[index_campaign_campaign_mode][0].length / 2, 
			campaign_coord[14][0] + campaign_coord[16][0], campaign_coord[14][1] + campaign_coord[16][1]);
		
		// Reset before computing the free button's frame, so a closed free mode draws frame 0.
		backIndex = 0;
		if(mouseFocus >= focus_campaign_mode && mouseFocus <= focus_free_mode){
			if(isFreeModeOpen(currentCampaign) )
			backIndex = mouseFocus - focus_campaign_mode  == 1? 2: 1;
			else
			backIndex = 0;
		}else if(isFreeModeOpen(currentCampaign) )
			backIndex = currentCampaignMode == mode_free? 2: 1;				

		LMain.animations[index_campaign_campaign_mode_background].paint(g, self,backIndex, campaign_coord[15][0], campaign_coord[15][1]);
		LMain.animations[index_campaign_campaign_mode].paint(g, self,isFreeModeOpen(currentCampaign)?DataManager.instance.getLanIndex() * 2 + 1:
			DataManager.instance.getLanIndex() * 2 + 1 + ConstAnimation.matrix_list[index_campaign_campaign_mode][0].length / 2, 
			campaign_coord[15][0] + campaign_coord[16][0], campaign_coord[15][1] + campaign_coord[16][1]);
	}
	/**
	 * Sleeps 80 ms on the calling thread after each drag event, which limits how often movePage
	 * runs.
	 */
	protected boolean pointerDragged(int x, int y) {
		isReleased = false;
		movePage(x, y);
		try {
			Thread.sleep(80);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return true;
	}	
	
	/**
	 * Only drags that started in the list area (x 1 to 190, y 50 to 320) while still pressed
	 * switch pages. The distance is measured from the press point, not from the last event. A
	 * press at y 200 dragged to y 170 gives 30 > 20 and moves to page 1; further drag does
	 * nothing, because cur_page is capped.
	 */
	public void movePage(int x, int y){
		// vertical drag inside the campaign list switches between the two pages
		if(cur_point[0] > 0 && cur_point[0] <= 190 && cur_point[1] >= 50 && cur_point[1] <= 320  && !isReleased){
			if(cur_point[1] - y > 20 && !isCrossPage_Down){
				// Advances cur_page immediately and leaves the scroll animation to move_Page.
				if (cur_page < 1) {
					cur_page ++;
					isCrossPage_Up = true;
				} 
			}else if (cur_point[1] - y < -20 && !isCrossPage_Up) {
				if (cur_page > 0) {
					cur_page --;
					isCrossPage_Down = true;
				}
			}
		}
	}
	
	/**
	 * The action depends on where the pointer is released, not where it was pressed. Only a
	 * release on a live target wakes the wait loop in perform.
	 */
	protected boolean pointerReleased(int x, int y) {
		isReleased = true;
		cur_point[0] = 0;
		cur_point[1] = 0;
		mouseFocus = getFocus(x, y);
		
		// Drops the pressed highlight now that the press is over.
		curMouseFocus = -1;
		if (mouseFocus >= 0) {
			hasInput = true;
			return true;
		}
		return false;
	}

	
	/**
	 * Country 0, 1 and 2 select their own array; any other value falls back to country 0's array.
	 * getPassed_difficulties and getMax_wave use the same mapping.
	 */
	private int getPassed_difficulties_pre(int countryIndex,int index){
		int passed = 0;
		switch (countryIndex) {
		case 0:
			passed = DataManager.instance.shu_passed_difficulties_pre[index];
			break;
		case 1:
			passed = DataManager.instance.wei_passed_difficulties_pre[index];
			break;
		case 2:
			passed = DataManager.instance.wu_passed_difficulties_pre[index];
			break;

		default:
			passed = DataManager.instance.shu_passed_difficulties_pre[index];
			break;
		}
		return passed;
	}
	private int getPassed_difficulties(int countryIndex,int index){
		int passed = 0;
		switch (countryIndex) {
		case 0:
			passed = DataManager.instance.shu_passed_difficulties[index];
			break;
		case 1:
			passed = DataManager.instance.wei_passed_difficulties[index];
			break;
		case 2:
			passed = DataManager.instance.wu_passed_difficulties[index];
			break;

		default:
			passed = DataManager.instance.shu_passed_difficulties[index];
			break;
		}
		return passed;
	}
	/**
	 * Best free-mode wave for a campaign, shown by the honor overlay.
	 */
	private int getMax_wave(int countryIndex,int index){
		int maxWave = 0;
		switch (countryIndex) {
		case 0:
			maxWave = DataManager.instance.shu_game_free_top_waves[index];
			break;
		case 1:
			maxWave = DataManager.instance.wei_game_free_top_waves[index];
			break;
		case 2:
			maxWave = DataManager.instance.wu_game_free_top_waves[index];
			break;

		default:
			maxWave = DataManager.instance.shu_game_free_top_waves[index];
			break;
		}
		return maxWave;
	}

	/**
	 * Only alpha is stored. Position reads 0, scale reads 1 and their setters do nothing, so
	 * animations aimed at self can only fade the screen.
	 */
	@Override
	public int getAlpha() {
		return alpha;
	}

	@Override
	public int getX() {
		return 0;
	}

	@Override
	public int getY() {
		return 0;
	}

	@Override
	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	@Override
	public void setX(int x) {
		
	}

	@Override
	public void setY(int y) {
		
	}

	@Override
	public float getScaleX() {
		return 1;
	}

	@Override
	public float getScaleY() {
		return 1;
	}

	@Override
	public void setScaleX(float scaleX) {
		
	}

	@Override
	public void setScaleY(float scaleY) {
		
	}

}
