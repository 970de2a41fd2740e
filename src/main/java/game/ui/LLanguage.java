/*
 * Runs a full-screen language picker with three buttons and persists the choice. perform loads
 * four menu animations, fades the level's own alpha in, then waits until pointerReleased sets
 * hasInput for a button hit, so that doKeyEvent can record the pick and request exit. On exit it
 * fades out and, only if the pick differs from the stored language, writes it to DataManager,
 * saves the config and reloads resources. Focus ids double as language numbers: a language focus
 * id minus one is DataManager's language index.
 */
package game.ui;

import com.joymasterrocks.ThreeKTD.LMain;
import com.joymasterrocks.ThreeKTD.SoundManager;

import engine.components.Animatable;
import engine.components.AnimationAlpha;
import engine.components.AnimationEndListener;

import game.consts.Const;
import game.consts.ConstAnimation;
import game.data.DataManager;
import game.tool.Trace;
import game.tool.UT;

public class LLanguage extends framework.ui.Level implements Animatable,
		Const, ConstAnimation {
	private static final int focus_back = 0;
	private static final int focus_lan_traditional = 1;
	private static final int focus_lan_simplify = 2;
	private static final int focus_lan_english = 3;
	private static final int game_state_fade_in = 0, game_state_desc_select = 1;
	public static boolean goGame = false;
	private byte lan;
	private LLanguage self;
	protected boolean levelExit = false;
	private int mouseFocus = -1;
	private byte level_state = 1; // 1 - wait, 2 - loading, 3 - initing, 4 - init ok
	/**
	 * Set by pointerReleased on a button hit and cleared at the top of each perform pass; besides
	 * levelExit it is the only thing that ends the inner wait loop.
	 */
	private boolean hasInput = false;

	private int game_state = game_state_fade_in;
	private long frames = 0;
	private int curMouseFocus = -1;
	/**
	 * Pending choice as a focus id; it starts from the stored language so that language is
	 * highlighted, and perform compares it with the stored index plus one to decide whether
	 * anything changed.
	 */
	private int newSelectedFocus = 0;
	private boolean fadingIn = false;
	private boolean fadingOut = false;
	private int pressedFocus = -1;
	private int alpha = 0xFF;

	public LLanguage() {
		Trace.println("------KLLanguage.construct.");
		// Example: a stored index of 2 gives focus 3, focus_lan_english.
		newSelectedFocus = DataManager.instance.getLanIndex() + 1;
	}

	public void dispose() {
		super.dispose();

		// Releases only the word animation; the other three animations loaded by loadRes are not
		// released here.
		LMain.disposeAnimation(index_lan_menu_word);
	}

	public static void loadRes() {
		LMain.loadAnimation(index_lan_menu_background);
		LMain.loadAnimation(index_lan_menu_word);
		LMain.loadAnimation(index_setting_background);
		LMain.loadAnimation(index_setting_black_bar);
	}

	protected void LoadData(framework.ui.ProgressEx prog) {
		Trace.println("---KLLanguage.loadData");
		level_state = 2;
		loadRes();
	}

	protected void initData(framework.ui.ProgressEx prog) {
		level_state = 3;
		game_state = game_state_fade_in;
		// self must be set before levelFadeIn and onDraw run, because both pass it as the
		// animation target.
		self = this;
		goGame = false;

		start();

		level_state = 4;
	}

	private void doNormalKey() {
		if (action == 4) {
			Trace.println("action b return");
			levelExit = true;
		}
	}

	private void doKeyEvent() {
		switch (game_state) {
		case game_state_desc_select:
			switch (mouseFocus) {
			case focus_back:
				Trace.println("---now start game.");
				levelExit = true;
				break;
			case focus_lan_traditional:
			case focus_lan_simplify:
			case focus_lan_english:
				// Logs the choice being replaced, since newSelectedFocus is overwritten only
				// afterwards.
				Trace.println("nweFocus:" + newSelectedFocus);
				newSelectedFocus = mouseFocus;
				// Picking a language ends the level at once; perform then decides whether to
				// persist it.
				levelExit = true;
				LMain.sound.playSound(SoundManager.instance.sfx_touch, 1);
				break;
			}
			break;
		}
	}

	protected framework.ui.Level perform() throws Exception {

		LoadData(null);
		initData(null);

		levelFadeIn();
		while (true) {
			hasInput = false;
			// Each pass syncs, advances animations and checks the exit action, until a button
			// release or an exit request arrives.
			while (!hasInput && !levelExit) {
				sync(40);
				update();
				doNormalKey();
			}
			doKeyEvent();
			if (levelExit) {
				levelFadeOut();
				// Example: stored index 0 (traditional) and a pick of focus 3 gives 3 != 1, so
				// index 2 is saved and resources reload; re-picking the current language skips
				// both the save and the reload.
				if(newSelectedFocus != (DataManager.instance.getLanIndex()+1)){
					DataManager.instance.setLanIdx((byte)(newSelectedFocus-1));
					Trace.println("------------------------------set lan to:"+DataManager.instance.getLanIndex());				
					DataManager.instance.saveGameConfigData();
					LMain.reloadRes();
				}
				dispose();
				return null;
			} else {
				// Input that did not end the level clears the focus and the inherited key state
				// before waiting again.
				focusReset();
			}
		}
	}

	private void levelFadeIn() {
		animController.clear();
		// Alpha runs from 0 to 255 on this level over 350 time units; the listener below clears
		// fadingIn, which ends the wait loop.
		AnimationAlpha fadeIn = new AnimationAlpha(self, 0, 255, 0, 350);
		add(fadeIn);
		fadeIn.AdjustAnimationStartParam();
		fadeIn.setAnimationEndListener(new AnimationEndListener() {
			public void onActionEndEvent() {
				Trace.println("--now fadingIn finish");
				fadingIn = false;
			}
		});
		fadingIn = true;
		while (fadingIn) {
			sync(40);
			update();
		}
		// Buttons respond only from here on, because getFocus returns -1 outside the select state.
		game_state = game_state_desc_select;
	}

	private void levelFadeOut() {
		animController.clear();
		// Mirror of the fade-in, from 255 to 0; perform blocks here before saving and disposing.
		AnimationAlpha fadeOut = new AnimationAlpha(self, 255, 0, 0, 350);
		add(fadeOut);
		fadeOut.setAnimationEndListener(new AnimationEndListener() {
			public void onActionEndEvent() {
				fadingOut = false;
			}
		});
		fadingOut = true;
		while (fadingOut) {
			update();
			sync(40);
		}
	}

	private void update() {
		try {
			// Advances animations by one step; an exception is printed and swallowed so a bad
			// frame does not break the blocking loops, and frames then counts only successful
			// steps.
			update(updator.update(1));
			frames++;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	protected void paint(framework.ui.Graphics g) {
		// Clears to black and draws only once initData has finished.
		if (level_state == 4) {
			UT.clearCanvas(g, 0, 0, 0);
			try {
				onDraw(g);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	private void onDraw(framework.ui.Graphics g) {

		int backIndex;
		switch (game_state) {
		case game_state_fade_in:
		case game_state_desc_select:
			LMain.animations[index_setting_background].paint(g, self, 0, 0, 0);

			// Highlight rule, repeated for each slot: while a language button is under the
			// pointer, only that button gets background frame 1; otherwise the pending choice
			// does. Example: hovering simplify with english pending draws english and traditional
			// with frame 0 and simplify with frame 1.
			if(mouseFocus >=focus_lan_traditional && mouseFocus <=focus_lan_english){
				if(mouseFocus == focus_lan_english){
					backIndex = 1;
				}else {
					backIndex = 0;
				}
			} else if(newSelectedFocus == focus_lan_english ) {
						backIndex = 1;
				}else{
					backIndex = 0;
				}
			LMain.animations[index_lan_menu_background].paint(g, self,
				backIndex, levelLanguage_coord[0][0],
				levelLanguage_coord[0][1]);

			// Word frame 2 goes into slot 0, the English slot in getFocus; the label sits at the
			// slot origin plus the offset in levelLanguage_coord[3], which all three slots share.
			LMain.animations[index_lan_menu_word].paint(g, self, 2,
					levelLanguage_coord[0][0]
							+ levelLanguage_coord[3][0],
					levelLanguage_coord[0][1]
							+ levelLanguage_coord[3][1], 0,
					17);

			if (mouseFocus >= focus_lan_traditional
					&& mouseFocus <= focus_lan_english) {
				if (mouseFocus == focus_lan_traditional) {
					backIndex = 1;
				} else {
					backIndex = 0;
				}
			} else if (newSelectedFocus == focus_lan_traditional) {
				backIndex = 1;
			} else {
				backIndex = 0;
			}
			LMain.animations[index_lan_menu_background].paint(g, self,
					backIndex, levelLanguage_coord[1][0],
					levelLanguage_coord[1][1]);

			// Slot 1 pairs word frame 0 with traditional.
			LMain.animations[index_lan_menu_word].paint(g, self, 0,
					levelLanguage_coord[1][0]
							+ levelLanguage_coord[3][0],
					levelLanguage_coord[1][1]
							+ levelLanguage_coord[3][1], 0,
					17);

			if (mouseFocus >= focus_lan_traditional
					&& mouseFocus <= focus_lan_english) {
				if (mouseFocus == focus_lan_simplify) {
					backIndex = 1;
				} else {
					backIndex = 0;
				}
			} else if (newSelectedFocus == focus_lan_simplify) {
				backIndex = 1;
			} else {
				backIndex = 0;
			}
			LMain.animations[index_lan_menu_background].paint(g, self,
					backIndex, levelLanguage_coord[2][0],
					levelLanguage_coord[2][1]);

			// Slot 2 pairs word frame 1 with simplify.
			LMain.animations[index_lan_menu_word].paint(g, self, 1,
					levelLanguage_coord[2][0]
							+ levelLanguage_coord[3][0],
					levelLanguage_coord[2][1]
							+ levelLanguage_coord[3][1], 0,
					17);

			 LMain.animations[index_setting_black_bar].paint(g, self, 0, 0, 0);
			LMain.animations[index_setting_black_bar].paint(g, self, 0, 0, 320,
					1, 36);
			break;
		default:
			break;
		}

	}

	private void focusReset() {
		mouseFocus = -1;
		keyReset();
	}

	/**
	 * Tests the slots in draw order, using the same box from matrix_list[index_lan_menu_background]
	 * at each slot's coordinates. Returns -1 while exiting, outside the select state, or off every
	 * button.
	 */
	protected int getFocus(int x, int y) {
		if (levelExit) {
			// Assigns and returns -1 in one step, so no button reacts during the exit fade.
			return curMouseFocus = -1;
		}
		curMouseFocus = -1;
		switch (game_state) {
		case game_state_desc_select:
			if (UT.isIn(x, y, levelLanguage_coord[0][0],
					levelLanguage_coord[0][1],
					matrix_list[index_lan_menu_background][0][0][0],
					matrix_list[index_lan_menu_background][0][0][1],
					50, 30)) {
				curMouseFocus = focus_lan_english;
			} else if (UT.isIn(x, y, levelLanguage_coord[1][0],
					levelLanguage_coord[1][1],
					matrix_list[index_lan_menu_background][0][0][0],
					matrix_list[index_lan_menu_background][0][0][1],
					50, 30)) {
				curMouseFocus = focus_lan_traditional;
			} else if (UT.isIn(x, y, levelLanguage_coord[2][0],
					levelLanguage_coord[2][1],
					matrix_list[index_lan_menu_background][0][0][0],
					matrix_list[index_lan_menu_background][0][0][1],
					50, 30)) {
				curMouseFocus = focus_lan_simplify;
			}

			break;
		}
		return curMouseFocus;
	}

	protected boolean pointerPressed(int x, int y) {

		mouseFocus = getFocus(x, y);
		pressedFocus = mouseFocus;

		return true;
	}

	protected boolean pointerDragged(int x, int y) {

		// Each drag event holds its calling thread for 80 ms after updating the hovered button.
		mouseFocus = getFocus(x, y);

		try {
			Thread.sleep(80);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		return true;
	}

	protected boolean pointerReleased(int x, int y) {
		mouseFocus = getFocus(x, y);
		// Clears the hover record, while mouseFocus keeps the released button for doKeyEvent.
		curMouseFocus = -1;

		// A release off every button returns false and leaves hasInput unset, so perform keeps
		// waiting.
		if (mouseFocus < 0) {
			return false;
		}

		hasInput = true;
		return true;
	}

	/**
	 * Only alpha is stored; position and scale are fixed, and their setters ignore their input.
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


}
