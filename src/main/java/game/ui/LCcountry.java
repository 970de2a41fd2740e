/*
 * Runs a screen where the player picks one of three countries or goes back. perform() loads the
 * animations, fades in by animating this object's alpha, then polls at sync(40) until a pointer
 * release sets hasInput or something sets levelExit. doKeyEvent then acts on mouseFocus. A country
 * pick stores the hero type and country index in DataManager, saves, resets LCampaign's statics
 * and performs a new LCampaign. The pointer handlers turn coordinates into focus values through
 * getFocus, and paint draws nothing until level_state reaches 4.
 */
package game.ui;

import com.joymasterrocks.ThreeKTD.LMain;
import com.joymasterrocks.ThreeKTD.SoundManager;

import engine.components.Animatable;
import engine.components.AnimationAlpha;
import engine.components.AnimationEndListener;

import framework.ui.Graphics;
import framework.ui.Level;
import framework.ui.ProgressEx;

import game.consts.Const;
import game.consts.ConstAnimation;
import game.data.DataManager;
import game.tool.UT;

public class LCcountry extends Level implements Animatable,Const,ConstAnimation{
	
	private byte lan;
	public static LCcountry self;
	private final String tag = "LCcountry";
	
	/**
	 * Passed as the duration argument to the AnimationAlpha of both the fade-in and the fade-out.
	 */
	private int logoFadeTime = 350;
	/**
	 * Ends perform's outer loop; it is set by the back target, by any country pick, or by action
	 * 4.
	 */
	protected boolean levelExit = false;
	/**
	 * Target that doKeyEvent acts on, with -1 meaning none; focusReset clears it after each input
	 * that does not exit.
	 */
	private int mouseFocus = -1;
	
	// 1 = created, 2 = resources loaded, 3 = initialising, 4 = running
	private byte level_state = 1;
	private boolean hasInput = false;
	
	private static final int game_state_fade_in = 0;
	private static final int game_state_desc_select = 1;
	
	/**
	 * getFocus returns targets only in game_state_desc_select, so taps during the fade-in select
	 * nothing.
	 */
	private int game_state = game_state_fade_in;
	private long frames = 0;
	/**
	 * Drives the highlight frames in onDraw; pointerReleased clears it so the highlight drops
	 * after a tap.
	 */
	private int curMouseFocus = -1;
	
	/**
	 * These values match what getFocus returns and the country loop's i + 1 in onDraw.
	 */
	private static final int focus_back = 0;
	public static final int focus_shu = 1;
	public static final int focus_wei = 2;
	private static final int focus_wu = 3;
	
	public LCcountry() {
		// Animations paint with self as their Animatable, so self must point at the current
		// instance.
		self = this;
	}
	
	public void dispose(){
		super.dispose();
	}
	
	public static void loadRes() {
		LMain.loadAnimation(index_country_bg);
		LMain.loadAnimation(index_country_title_word);
		LMain.loadAnimation(index_country_word);
		LMain.loadAnimation(index_gamesetting_word_background);
		LMain.loadAnimation(index_bag_back_Frame);
		LMain.loadAnimation(index_setting_back);
	}
	
	public static void disposeRes() {
		LMain.disposeAnimation(index_country_bg);
		LMain.disposeAnimation(index_country_title_word);
		LMain.disposeAnimation(index_country_word);
		LMain.disposeAnimation(index_gamesetting_word_background);
		LMain.disposeAnimation(index_bag_back_Frame);
		LMain.disposeAnimation(index_setting_back);
	}

	/**
	 * prog is unused here; perform passes null.
	 */
	protected void LoadData(ProgressEx prog) {
		level_state = 2;
		LCcountry.loadRes();
		
	}
	
	/**
	 * start() runs before level_state becomes 4, so paint draws nothing until setup is done.
	 */
	protected void initData(ProgressEx prog) {
		level_state = 3;
		game_state = game_state_fade_in;
		self = this;
		start();
		level_state = 4;
	}

	private void doNormalKey() {
		// action comes from Level; 4 exits without a tap.
		if (action == 4) {
			levelExit = true;
		}
	}

	private void doKeyEvent() {
		switch (game_state) {
		case game_state_desc_select: {
			switch (mouseFocus) {
			case focus_back: {
				LMain.sound.playSound(SoundManager.instance.sfx_touch, 1);
				levelExit = true;
				break;
			}
			// isResSame is true only when the stored country index already equals this pick (0
			// here); for example, stored 0 with shu chosen gives true. The hero type is the index
			// plus one.
			case focus_shu:
				if(DataManager.instance.getCountryIndex() != 0)
					LCampaign.isResSame = false;	
				else
					LCampaign.isResSame = true;
				DataManager.instance.setHeroType(1);
				DataManager.instance.joincountry = true;
				DataManager.instance.setCountryIndex(0);
				DataManager.instance.saveGameConfigData();
				levelExit = true;
				// The LCampaign statics are reset so the campaign opens at page 0, scrolled to the
				// top. levelExit is already set, so this screen still exits if perform throws.
				try {
					LMenu.instance.campaignLevel = -1;
					LCampaign.cur_page = 0;
					LCampaign.move_y = 0;
					LCampaign.currentCampaign = 0;
					perform(new LCampaign());
				} catch (Exception e) {
					e.printStackTrace();
				}
				System.out.println("LCcountry.----shu-----");	
				break;
			case focus_wei:
				if(DataManager.instance.getCountryIndex() != 1)
					LCampaign.isResSame = false;	
				else
					LCampaign.isResSame = true;
				DataManager.instance.setHeroType(2);
				DataManager.instance.joincountry = true;
				DataManager.instance.setCountryIndex(1);
				DataManager.instance.saveGameConfigData();
				levelExit = true;
				try {
					LMenu.instance.campaignLevel = -1;
					LCampaign.cur_page = 0;
					LCampaign.move_y = 0;
					LCampaign.currentCampaign = 0;
					perform(new LCampaign());
				} catch (Exception e) {
					e.printStackTrace();
				}
				System.out.println("LCcountry.----wei-----");	
				break;
			case focus_wu:
				if(DataManager.instance.getCountryIndex() != 2)
					LCampaign.isResSame = false;	
				else
					LCampaign.isResSame = true;
				DataManager.instance.setHeroType(3);
				DataManager.instance.joincountry = true;
				DataManager.instance.setCountryIndex(2);
				DataManager.instance.saveGameConfigData();
				levelExit = true;
				try {
					LMenu.instance.campaignLevel = -1;
					LCampaign.cur_page = 0;
					LCampaign.move_y = 0;
					LCampaign.currentCampaign = 0;
					perform(new LCampaign());
				} catch (Exception e) {
					e.printStackTrace();
				}
				System.out.println("LCcountry.----wu-----");
				break;
			default:
				break;
			}
			break;
		}
		}
	}

	/**
	 * Each pass waits for a tap or an exit, handles it, then either fades out and disposes or
	 * clears focus and waits again. It always returns null.
	 */
	protected Level perform() throws Exception {
		LoadData(null);
		initData(null);
		levelFadeIn();
		while (true) {
			hasInput = false;
			// hasInput is set only by pointerReleased on a hit, and levelExit by doNormalKey or
			// doKeyEvent.
			while (!hasInput && !levelExit) {
				sync(40);
				update();
				doNormalKey();
			}
			doKeyEvent();
			if (levelExit) {
				levelFadeOut();
				dispose();
				break;
			}
			focusReset();
		}
		return null;
	}
	
	private boolean fadingIn = false;
	private boolean fadingOut = false;

	private void levelFadeIn() {
		// Clearing the controller drops any earlier animation. The frame loop then spins until the
		// end listener clears fadingIn, and only then is selection enabled.
		animController.clear();
		AnimationAlpha fadeIn = new AnimationAlpha(self, 0, 255, 0, logoFadeTime);
		add(fadeIn);
		fadeIn.AdjustAnimationStartParam();
		fadeIn.setAnimationEndListener(new AnimationEndListener() {
			public void onActionEndEvent() {
				fadingIn = false;
			}
		});
		fadingIn = true;
		while (fadingIn) {
			sync(40);
			update();
		}
		game_state = game_state_desc_select;
	}

	private void levelFadeOut() {
		// Same as the fade-in with alpha running 255 to 0; the loop blocks until the listener
		// clears fadingOut.
		animController.clear();
		AnimationAlpha fadeOut = new AnimationAlpha(self, 255, 0, 0, logoFadeTime);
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
			// Advances the animations by one updator step of 1.0F. Exceptions are printed so the
			// wait loops keep running.
			update(updator.update(1.0F));
			frames++;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	protected void paint(Graphics g) {
		// Guards against painting before initData has finished.
		if (level_state == 4) {
			UT.clearCanvas(g, 0, 0, 0);
			try{
				onDraw(g);
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private void onDraw(Graphics g) {
		switch (game_state) {
		case game_state_fade_in:
		case game_state_desc_select:
			// Both states draw the same scene. country_coord rows: 0 back, 1 frame, 2–4 country
			// words, 5 title, 6–8 country backgrounds.
			LMain.animations[index_country_bg].paint(g, self, 0,
					0, 0);
			int language = DataManager.instance.getLanIndex();
			LMain.animations[index_country_title_word].paint(g, self, language,
					country_coord[5][0], country_coord[5][1]);
			LMain.animations[index_bag_back_Frame].paint(g, self, 0,
					country_coord[1][0], country_coord[1][1]);
			LMain.animations[index_setting_back].paint(g, self,
					curMouseFocus == focus_back ? 1 : 0, country_coord[0][0],
					country_coord[0][1]);
			for(int i = 0; i < COUNTRY_NUM; i++) {
				int focus_index;
				if(curMouseFocus == (i + 1))
					focus_index = 1;
				else
					focus_index = 0;
				// Countries after the first are drawn at 40% of the current alpha until the game
				// is bought; for example, 255 becomes 102. The alpha is restored after the two
				// paints so later items use the full value.
				int alpha = self.getAlpha();
				// countries other than the first are dimmed until the game is bought
				if(i >= 1 && !DataManager.instance.isBuyGames) {
					self.setAlpha(alpha * 40 / 100);
				}
				LMain.animations[index_gamesetting_word_background].paint(g, self, focus_index,
						country_coord[i + 6][0],
						country_coord[i + 6][1]);
				LMain.animations[index_country_word].paint(g, self, i, country_coord[i + 2][0],
						country_coord[i + 2][1]);
				if(i >= 1 && !DataManager.instance.isBuyGames) {
					self.setAlpha(alpha);
				}
			}
			break;
		
		}
}

	private void focusReset() {
		mouseFocus = -1;
		keyReset();
	}
	
	/**
	 * Checks back first, then the three country boxes, and the first match wins. Countries 2 and 3
	 * only match when isBuyGames is set, so locked countries cannot be picked. It returns -1 while
	 * exiting and in other states.
	 */
	protected int getFocus(int x, int y) {
		if (levelExit) {
			curMouseFocus = -1;
			return -1;
		}
		curMouseFocus = -1;
		switch (game_state) {
		case game_state_desc_select:
			if (UT.isIn(x, y, country_coord[0][0], country_coord[0][1], matrix_list[index_setting_back][0][0][0], matrix_list[index_setting_back][0][0][1], 50, 20)) {
				curMouseFocus = 0;
			} else if (UT.isIn(x, y, country_coord[6][0], country_coord[6][1], matrix_list[index_gamesetting_word_background][0][0][0], matrix_list[index_gamesetting_word_background][0][0][1], 50, 20)) {
				curMouseFocus = 1;
			} else if (UT.isIn(x, y, country_coord[7][0], country_coord[7][1], matrix_list[index_gamesetting_word_background][0][0][0], matrix_list[index_gamesetting_word_background][0][0][1], 50, 20) && DataManager.instance.isBuyGames) {
				curMouseFocus = 2;
			} else if (UT.isIn(x, y, country_coord[8][0], country_coord[8][1], matrix_list[index_gamesetting_word_background][0][0][0], matrix_list[index_gamesetting_word_background][0][0][1], 50, 20) && DataManager.instance.isBuyGames) {
				curMouseFocus = 3;
			}
			return curMouseFocus;
		default:
			return curMouseFocus;
		}
	}
	
	private int pressedFocus = -1;
	
	/**
	 * Runs only when the base class did not consume the press, and always reports it handled.
	 */
	protected boolean pointerPressed(int x, int y) {
		if (!super.pointerPressed(x, y)) {
			mouseFocus = getFocus(x, y);
			pressedFocus = mouseFocus;
		}

		return true;
	}

	/**
	 * Keeps the focus, and so the highlight, following the finger; the 80 ms sleep throttles drag
	 * handling on the calling thread.
	 */
	protected boolean pointerDragged(int x, int y) {
		if (!super.pointerDragged(x, y)) {
			mouseFocus = getFocus(x, y);
			try {
				Thread.sleep(80);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		return true;
	}

	/**
	 * A release on a target wakes perform's wait loop through hasInput. A miss returns false and
	 * leaves the loop waiting.
	 */
	protected boolean pointerReleased(int x, int y) {
		if (super.pointerReleased(x, y))
			return true;
		mouseFocus = getFocus(x, y);
		curMouseFocus = -1;
		if (mouseFocus >= 0) {
			hasInput = true;
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Starts opaque. The fade animations write it through setAlpha, and onDraw lowers it briefly
	 * for locked countries.
	 */
	private int alpha = 255;
	@Override
	public int getAlpha() {
		return alpha;
	}

	@Override
	public int getX() {
		// Position stays at 0,0 and scale at 1, and the setters ignore their values, so only alpha
		// can be animated.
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

	public static int hero_id = -1;
	
	/**
	 * Matches country_coord rows 2–4 and 6–8 and focus values 1–3.
	 */
	private final int COUNTRY_NUM = 3;
}
