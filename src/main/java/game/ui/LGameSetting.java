/*
 * Runs the in-game pause menu, whose seven buttons continue, restart, open the store, bag, help or
 * options screens, or quit. perform first frees the hero, the map and a fixed list of animations
 * and loads the three menu animations. It then waits, calling sync(40L) each pass, until a pointer
 * release lands on a button or Level.action equals 4. doKeyEvent acts on the chosen button: the
 * four sub-screens run nested inside this level and the menu is shown again afterwards, while
 * continue, restart and quit end the level. On leaving, loadDisposed restores the hero, the map
 * and the animations the current hero type uses, and the static restart and quitGame flags carry
 * the choice out.
 */
package game.ui;

import com.joymasterrocks.ThreeKTD.Hero;
import com.joymasterrocks.ThreeKTD.LGame;
import com.joymasterrocks.ThreeKTD.LMain;
import com.joymasterrocks.ThreeKTD.SoundManager;

import engine.components.Animatable;

import framework.ui.Graphics;
import framework.ui.Level;
import framework.ui.ProgressEx;

import game.consts.ConstAnimation;
import game.consts.ConstGame;
import game.tool.UT;

public class LGameSetting extends Level implements Animatable, ConstAnimation {
	private final static String tag = "LGameSetting";

	/**
	 * Static, like mouseFocus and gamestate, so this state is shared by every instance; the
	 * constructor resets all of it each time a menu is created.
	 */
	private static int cur_Focus = -1;
	private boolean hasInput;
	private boolean levelExit;
	public static int mouseFocus = -1;
	public static int gamestate = 0;
	public static final int game_state_fade_in = 0;
	public static final int game_state_select = 1;
	public static final int game_state_fade_out = 2;
	
	public static final int foucs_gamesetting_continue = 0;
	public static final int foucs_gamesetting_restart = 1;
	public static final int foucs_gamesetting_store = 2;
	public static final int foucs_gamesetting_bag = 3;
	public static final int foucs_gamesetting_help = 4;
	public static final int foucs_gamesetting_option = 5;
	public static final int foucs_gamesetting_exit = 6;
	
	/**
	 * Outcome flags raised by doKeyEvent and still readable after perform returns; the constructor
	 * clears them.
	 */
	public static boolean restart = false;
	public static boolean quitGame = false;
	
	// Init
	public LGameSetting() {
		gamestate = game_state_fade_in;
		levelExit = false;
		cur_Focus = mouseFocus = -1;
		restart = false;
		quitGame = false;
	}
	
	private void LoadData(ProgressEx prog) {
		loadRes();
	}
		
		
	private void loadRes(){
		LMain.loadAnimation(index_setting_background);
		LMain.loadAnimation(index_game_pause_word);
		LMain.loadAnimation(index_gamesetting_word_background);
		// paint draws nothing until this switch to the select state, so the menu appears only
		// after its animations are loaded.
		gamestate = game_state_select;
	}

	@Override
	public void dispose() {
		disposeRes();
	}
	
	
	public void disposeRes(){
		LMain.disposeAnimation(index_setting_background);
		LMain.disposeAnimation(index_game_pause_word);
		LMain.disposeAnimation(index_gamesetting_word_background);
	}

	@Override
	protected Level perform() throws Exception {
		// Game resources are freed before the menu's own animations are loaded, and loadDisposed
		// runs only on the exit path.
		disposeForSpace();
		LoadData(null);
		while(true){
			hasInput = false;

			// hasInput is cleared at the top of each pass and set only by a release on a button,
			// so each pass handles one chosen button.
			while (!levelExit && !hasInput) {

				sync(40L);
				doNormalKey();
			}

			doKeyEvent();

			if (levelExit) {
				loadDisposed();
				return null;
			} else {
				// After a sub-screen returns, the focus is cleared so the same button is neither
				// still highlighted nor handled again on the next pass.
				focusReset();
			}
		}
	}
	
	/**
	 * Releases game resources to make room for the settings screens.
	 */
	protected void disposeForSpace() {
		// hero
		Hero.disposeRes();
		
		// map
		LGame.instance.map.disposeResForSpace();
		
		// animation
		LMain.dispoeAnimationEx(22);
		// Each number released here is listed again in at least one hero-type case of
		// loadDisposed; 30, 36 and 37 are reloaded for every type.
		LMain.dispoeAnimationEx(23);
		LMain.dispoeAnimationEx(64);
		LMain.dispoeAnimationEx(24);
		LMain.dispoeAnimationEx(25);
		LMain.dispoeAnimationEx(39);
		LMain.dispoeAnimationEx(45);
		LMain.dispoeAnimationEx(40);
		LMain.dispoeAnimationEx(46);
		LMain.dispoeAnimationEx(47);
		LMain.dispoeAnimationEx(55);
		LMain.dispoeAnimationEx(54);
		LMain.dispoeAnimationEx(56);
		LMain.dispoeAnimationEx(48);
		LMain.dispoeAnimationEx(49);
		LMain.dispoeAnimationEx(61);
		LMain.dispoeAnimationEx(51);
		LMain.dispoeAnimationEx(52);
		LMain.dispoeAnimationEx(63);
		LMain.dispoeAnimationEx(53);
		LMain.dispoeAnimationEx(50);
		LMain.dispoeAnimationEx(27);
		LMain.dispoeAnimationEx(30);
		LMain.dispoeAnimationEx(36);
		LMain.dispoeAnimationEx(37);
	}
	
	/**
	 * Reloads the resources released by disposeForSpace.
	 */
	protected void loadDisposed() { 
		// hero
		Hero.loadRes();
		
		// map
		LGame.instance.map.loadResDisposed();
		
		// animations needed by the current hero type
		switch (LGame.instance.map.hero.getType()) {
		// Each case reloads a subset of the numbers freed in disposeForSpace; hero types outside 1
		// to 8 reload only the three shared animations after the switch.
		case 1:
			LMain.loadAnimationEx(22);
			LMain.loadAnimationEx(23);
			LMain.loadAnimationEx(64);
			LMain.loadAnimationEx(24);
			LMain.loadAnimationEx(25);
			LMain.loadAnimationEx(27);
			break;
		case 2:
			LMain.loadAnimationEx(23);
			LMain.loadAnimationEx(64);
			LMain.loadAnimationEx(39);
			LMain.loadAnimationEx(45);
			LMain.loadAnimationEx(40);
			LMain.loadAnimationEx(46);
			break;
		case 3:
			LMain.loadAnimationEx(23);
			LMain.loadAnimationEx(64);
			LMain.loadAnimationEx(47);
			LMain.loadAnimationEx(55);
			break;
		case 4:
			LMain.loadAnimationEx(22);
			LMain.loadAnimationEx(23);
			LMain.loadAnimationEx(64);
			LMain.loadAnimationEx(27);
			LMain.loadAnimationEx(54);
			break;
		case 5:
			LMain.loadAnimationEx(23);
			LMain.loadAnimationEx(64);
			LMain.loadAnimationEx(56);
			LMain.loadAnimationEx(24);
			LMain.loadAnimationEx(25);
			break;
		case 6:
			LMain.loadAnimationEx(48);
			LMain.loadAnimationEx(49);
			LMain.loadAnimationEx(61);
			LMain.loadAnimationEx(54);
			break;
		case 7:
			LMain.loadAnimationEx(51);
			LMain.loadAnimationEx(52);
			LMain.loadAnimationEx(63);
			LMain.loadAnimationEx(53);
			break;
		case 8:
			LMain.loadAnimationEx(23);
			LMain.loadAnimationEx(64);
			LMain.loadAnimationEx(50);
			LMain.loadAnimationEx(54);
			break;
		}
		
		// Loaded for every hero type, after the switch.
		LMain.loadAnimationEx(30);
		LMain.loadAnimationEx(36);
		LMain.loadAnimationEx(37);
	}
	
	private void focusReset() {
		mouseFocus = -1;
		// Also resets the inherited key state.
		keyReset();
	}

	private void doKeyEvent() throws Exception{
		// This first switch only plays the touch sound, for any of the seven buttons in the select
		// state; a focus of -1 gives neither sound nor action.
		switch(gamestate){
		case game_state_select:
			switch(mouseFocus){
			case foucs_gamesetting_continue:
			case foucs_gamesetting_restart:
			case foucs_gamesetting_store:
			case foucs_gamesetting_bag:
			case foucs_gamesetting_help:
			case foucs_gamesetting_option:
			case foucs_gamesetting_exit:
				LMain.sound.playSound(SoundManager.instance.sfx_touch, 1);
			break;
			}
			break;
		}
		
		switch(gamestate){
		case game_state_select:
			switch(mouseFocus){
			// Continue, restart and exit all end the level through levelExit, so perform reloads
			// the freed game resources before returning; restart and exit also raise their flag.
			case foucs_gamesetting_continue:
				levelExit = true;
				break;
			case foucs_gamesetting_restart:
				levelExit = true;
				restart = true;
				break;
			// Store and bag clear LMenu.isCanStartGame first. Each sub-screen is run by the nested
			// perform call, disposed when it returns and followed by UT.releaseResources; an
			// exception from it is printed and the menu carries on.
			case foucs_gamesetting_store:
				LMenu.isCanStartGame = false;
				try {
					LStore store = new LStore();
					perform(store);
					store.dispose();
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					UT.releaseResources();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case foucs_gamesetting_bag:
				LMenu.isCanStartGame = false;
				try {
					LBag bag = new LBag();
					perform(bag);
					bag.dispose();
				} catch (Exception e) {
					e.printStackTrace();
				}
				UT.releaseResources();
				break;
			case foucs_gamesetting_help:
				try {
					LDescription desc = new LDescription();
					perform(desc);
					desc.dispose();
				} catch (Exception e) {
					e.printStackTrace();
				}
				UT.releaseResources();
				break;
			case foucs_gamesetting_option:
				try {
					LSetting setting = new LSetting();
					perform(setting);
					setting.dispose();
				} catch (Exception e) {
					e.printStackTrace();
				}
				UT.releaseResources();
				break;
				
			case foucs_gamesetting_exit:
				levelExit = true;
				quitGame = true;
				break;
			}
		}
	}

	private void doNormalKey() {
		// Polled once per pass of the waiting loop; a value of 4 ends the menu as continue does,
		// with neither flag raised.
		if(Level.action == 4) {
			levelExit = true;
		}
	}

	@Override
	protected boolean pointerDragged(int x, int y) {
		// Drag events move the highlight but never set hasInput, and each one sleeps 40 ms before
		// returning.
		mouseFocus = getFocus(x, y);
		try {
			Thread.sleep(40L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		return true;
	}

	@Override
	protected boolean pointerPressed(int x, int y) {
		mouseFocus = getFocus(x, y);
		// A press only moves the highlight and returns false; the button is chosen on release.
		return false;
	}

	@Override
	protected boolean pointerReleased(int x, int y) {
		mouseFocus = getFocus(x, y);
		// A release off every button returns false and leaves the waiting loop running.
		if (mouseFocus >= 0) {
			hasInput = true;
			return true;
		}
		return false;
	}

	private int getFocus(int x, int y) {
		// Once the level is exiting, every hit reports -1, so no further button can be chosen.
		if (levelExit) {
			return cur_Focus = -1;
		}
		switch(gamestate){
		case game_state_select:
			// Button i is hit-tested at gamesetting_background_coord[i], the same position paint
			// draws it at, with its size taken from matrix_list[index_gamesetting_word_background].
			// The first match wins, and outside the select state the last focus is returned
			// unchanged.
			if (UT.isIn(x, y, ConstGame.gamesetting_background_coord[0][0], ConstGame.gamesetting_background_coord[0][1], ConstAnimation.matrix_list[index_gamesetting_word_background][0][0][0], ConstAnimation.matrix_list[index_gamesetting_word_background][0][0][1], 50, 20)) {
				return cur_Focus = foucs_gamesetting_continue;
			}else if(UT.isIn(x, y, ConstGame.gamesetting_background_coord[1][0], ConstGame.gamesetting_background_coord[1][1], ConstAnimation.matrix_list[index_gamesetting_word_background][0][0][0], ConstAnimation.matrix_list[index_gamesetting_word_background][0][0][1], 50, 20)){
				return cur_Focus = foucs_gamesetting_restart;
			}else if(UT.isIn(x, y, ConstGame.gamesetting_background_coord[2][0], ConstGame.gamesetting_background_coord[2][1], ConstAnimation.matrix_list[index_gamesetting_word_background][0][0][0], ConstAnimation.matrix_list[index_gamesetting_word_background][0][0][1], 50, 20)){
				return cur_Focus = foucs_gamesetting_store;
			}else if(UT.isIn(x, y, ConstGame.gamesetting_background_coord[3][0], ConstGame.gamesetting_background_coord[3][1], ConstAnimation.matrix_list[index_gamesetting_word_background][0][0][0], ConstAnimation.matrix_list[index_gamesetting_word_background][0][0][1], 50, 20)){
				return cur_Focus = foucs_gamesetting_bag;
			}else if(UT.isIn(x, y, ConstGame.gamesetting_background_coord[4][0], ConstGame.gamesetting_background_coord[4][1], ConstAnimation.matrix_list[index_gamesetting_word_background][0][0][0], ConstAnimation.matrix_list[index_gamesetting_word_background][0][0][1], 50, 20)){
				return cur_Focus = foucs_gamesetting_help;
			}else if(UT.isIn(x, y, ConstGame.gamesetting_background_coord[5][0], ConstGame.gamesetting_background_coord[5][1], ConstAnimation.matrix_list[index_gamesetting_word_background][0][0][0], ConstAnimation.matrix_list[index_gamesetting_word_background][0][0][1], 50, 20)){
				return cur_Focus = foucs_gamesetting_option;
			}else if(UT.isIn(x, y, ConstGame.gamesetting_background_coord[6][0], ConstGame.gamesetting_background_coord[6][1], ConstAnimation.matrix_list[index_gamesetting_word_background][0][0][0], ConstAnimation.matrix_list[index_gamesetting_word_background][0][0][1], 50, 20)){
				return cur_Focus = foucs_gamesetting_exit;
			}else{
				return cur_Focus = -1;
			}
		default:
			return cur_Focus;
		}
	}

	@Override
	public void paint(Graphics g) {
		switch(gamestate){
		case game_state_select:
			LMain.animations[index_setting_background].paint(g, 0, 0, 0);
			// Seven buttons, one per focus constant 0 to 6. The focused one uses frame 1 of the
			// background animation and the rest frame 0, and each label is frame i of the pause
			// word animation.
			for(int i = 0 ; i < 7; i++){
				int backIndex;
				if(mouseFocus == i +foucs_gamesetting_continue){
					backIndex = 1;
				}else
					backIndex = 0;
				LMain.animations[index_gamesetting_word_background].paint(g, backIndex, ConstGame.gamesetting_background_coord[i][0], ConstGame.gamesetting_background_coord[i][1]);
				LMain.animations[index_game_pause_word].paint(g, i, ConstGame.gamesetting_word_coord[i][0], ConstGame.gamesetting_word_coord[i][1]);
			}
			break;
		}
	}
}
