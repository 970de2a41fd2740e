/*
 * Shows one full-screen image as a blocking level. perform loads it, fades it in, waits for a
 * pointer release or key B, fades out and releases the animation before returning null. Every
 * release maps to the skip focus, but perform clears hasInput only after the fade-in, so taps made
 * during the fade are discarded. The level is its own Animatable and only its alpha changes, which
 * fades everything painted with self.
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
import game.tool.UT;

public class LToBeContinued extends Level implements Animatable, Const, ConstAnimation {
	private static final int game_state_fade_in = 0;
	private static final int game_state_desc_select = 1;
///////////////////////////////////////////
	
	private byte lan;
	private LToBeContinued self;
	/**
	 * Duration handed to AnimationAlpha for both the fade-in and the fade-out.
	 */
	private int logoFadeTime = 2000;
	
	protected boolean levelExit = false;
	
	private int mouseFocus = -1;
	private byte level_state = 1; // 1:LoadData 2:LoadRes 3:initData 4:doPerform
	private boolean hasInput = false;

	private int game_state = 0;
	private long frames = 0;
	
	private int curMouseFocus = -1;
	
	private boolean fadingIn = false;
	private boolean fadingOut = false;
	private int pressedFocus = -1;
	
	
///////////////////////////////////////////
	private static final int focus_skip = 0;
	
///////////////////////////////////////////
	
	public LToBeContinued() {
	}

	/**
	 * Releases the single animation index that loadRes loads, then defers to Level.dispose.
	 */
	public void dispose(){
		for (int i = index_ToBeContinued; i <= index_ToBeContinued; i++) {
			LMain.disposeAnimation(i);
		}
		
		super.dispose();
	}

	public static void loadRes() {
		for (int i = index_ToBeContinued; i <= index_ToBeContinued; i++) {
			LMain.loadAnimation(i);
		}
		
	}
	
	protected void LoadData(ProgressEx prog){
		level_state = 2;
		loadRes();
	}

	protected void initData(ProgressEx prog){
		level_state = 3;
		game_state =game_state_fade_in;
		self = this;
		start();
		level_state = 4;
	}

	private void doNormalKey(){
		if (Level.action == 4){ // key B
			levelExit = true;
		}
	}

	/**
	 * A skip focus in the select state plays the touch sound and ends the level; the fade-in state
	 * ignores input.
	 */
	private void doKeyEvent() {
			switch (game_state) {
			case game_state_fade_in:
				break;
			case game_state_desc_select:
				switch (mouseFocus) {
				case focus_skip:
					LMain.sound.playSound(SoundManager.instance.sfx_touch, 1);
					levelExit = true;
					break;
				default:
					break;
				}
				break;
			}
		}


	/**
	 * No focus reset happens between passes; since skip is the only focus, any dispatched release
	 * in the select state exits.
	 */
	protected Level perform() throws Exception {
		LoadData(null);
		initData(null);

		levelFadeIn();

		while (true) {
			hasInput = false;

			while (!hasInput && !levelExit) {
				sync(40);
				update();
				doNormalKey();
			}
			doKeyEvent();
			if (levelExit)
				break;
		}
		levelFadeOut();
		dispose();
		return null;
	}

	/**
	 * Blocks until the end listener clears fadingIn, and only then enables the select state that
	 * doKeyEvent acts on.
	 */
	private void levelFadeIn(){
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
		
		while (fadingIn){
			sync(40);
			update();
		}
		game_state = game_state_desc_select;
	}
	
	private void levelFadeOut(){
		animController.clear();
		AnimationAlpha fadeOut = new AnimationAlpha(self, 255, 0, 0, logoFadeTime);
		add(fadeOut);
		fadeOut.setAnimationEndListener(new AnimationEndListener() {
			public void onActionEndEvent() {
				fadingOut = false;
			}
		});
		fadingOut = true;
		
		while (fadingOut){
			update();
			sync(40);
		}
	}

	private void update(){
		try {
			update(updator.update(1f));
			frames++;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	protected void paint(Graphics g) {
		if(level_state == 4){
			UT.clearCanvas(g, 0, 0, 0);
			try {
				onDraw(g);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private void onDraw(Graphics g){
		switch (game_state) {
		case game_state_fade_in:
		case game_state_desc_select:
			 LMain.animations[index_ToBeContinued].paint(g, self, 0, 0, 0);
			break;
		}
	}
	
	protected boolean pointerPressed(int x, int y) {
		return false;
	}
	
	/**
	 * Drags do nothing except sleep 80 ms, which throttles the event source.
	 */
	protected boolean pointerDragged(int x, int y) {
		try {
			Thread.sleep(80);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Every position yields focus_skip unless the level is already exiting.
	 */
	protected int getFocus(int x, int y) {
		if (levelExit) {
			curMouseFocus = -1;
			return -1;
		}
		
		curMouseFocus = focus_skip;

		return curMouseFocus;
	}
	
	
	
	/**
	 * Any release outside exit sets hasInput, which ends perform's wait loop.
	 */
	protected boolean pointerReleased(int x, int y) {
		mouseFocus = getFocus(x, y);
		
		curMouseFocus = -1;
		if (mouseFocus >= 0) {
			hasInput = true;
			return true;
		}
		return false;
	}

	/**
	 * Only alpha is stored; position and scale are constants and their setters ignore input.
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

	private int alpha = 255;

	public float getScaleX() {
		return 1.0f;
	}

	public float getScaleY() {
		return 1.0f;
	}

	public void setScaleX(float scaleX) {
	}

	public void setScaleY(float scaleY) {
	}
	
}
