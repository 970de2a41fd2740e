/*
 * Shows a single logo image for a fixed time and then leaves without accepting input. perform
 * fades the level's alpha in, starts a translate whose end listener sets levelExit, waits for that
 * flag, fades out, releases the logo animation and returns null. With the default fields the
 * sequence lasts 1000 + 2000 + 1000 = 4000 time units of the animation classes.
 */
package game.ui;

import com.joymasterrocks.ThreeKTD.LMain;

import engine.components.Animatable;
import engine.components.AnimatableObject;
import engine.components.AnimationAlpha;
import engine.components.AnimationEndListener;
import engine.components.AnimationTranslate;

import game.consts.Const;
import game.consts.ConstAnimation;
import game.tool.Trace;
import game.tool.UT;

public class LLogo extends framework.ui.Level implements Animatable, Const,
		ConstAnimation {
	private static final int focus_skip = 0;

	private static final int game_state_fade_in = 0, game_state_desc_select = 1;
	private static final String tag = "KLLogo";

	private byte lan;
	private LLogo self;
	/**
	 * How long the logo holds at full alpha, measured by the translate timer in perform.
	 */
	private int logoTime = 2000;
	private int logoFadeTime = 1000;
	protected boolean levelExit = false;
	private int mouseFocus = -1;
	private byte level_state = 1; // 1 - wait, 2 - loading, 3 - initing, 4 - init ok
	private boolean hasInput = false;

	private int game_state = game_state_fade_in;
	private long frames = 0;
	private int curMouseFocus = -1;
	private boolean fadingIn = false;
	private boolean fadingOut = false;
	private int pressedFocus = -1;
	private int alpha = 0xFF;

	public void dispose() {
		super.dispose();

		// The loop runs once, for index_KLLogo only.
		for (int i = index_KLLogo; i <= index_KLLogo; i++) {
			LMain.disposeAnimation(i);
		}
	}

	public static void loadRes() {
		for (int i = index_KLLogo; i <= index_KLLogo; i++) {
			LMain.loadAnimation(i);
		}
	}

	protected void LoadData(framework.ui.ProgressEx prog) {
		Trace.println("KLLogo.LoadData");
		level_state = 2;
		loadRes();
	}

	protected void initData(framework.ui.ProgressEx prog) {
		Trace.println("KLLogo.initData");
		level_state = 3;
		game_state = game_state_fade_in;
		// self is the alpha target for both fades and for the paint call, so it must be set before
		// levelFadeIn.
		self = this;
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
			break;
		}
	}

	protected framework.ui.Level perform() throws Exception {
		LoadData(null);
		initData(null);
		levelFadeIn();

		// a static translate used as a timer for how long the logo stays
		AnimatableObject anim = new AnimatableObject();
		AnimationTranslate tran = new AnimationTranslate(anim,
				(byte) 0, 0, 0, 0, 0, 0, logoTime);
		tran.AdjustAnimationStartParam();
		add(tran);
		// The timer is added only after levelFadeIn returns, so the hold starts once the logo is
		// fully shown.
		tran.setAnimationEndListener(new AnimationEndListener() {

			public void onActionEndEvent() {
				levelExit = true;
			}
		});
		// No pointer handler sets hasInput or levelExit, so this loop ends only through the timer
		// listener.
		do {
			hasInput = false;
			while (!hasInput && !levelExit) {
				sync(40);
				update();
			}
			doKeyEvent();
		} while (!levelExit);
		levelFadeOut();
		dispose();
		return null;
	}

	private void levelFadeIn() {
		animController.clear();
		AnimationAlpha fadeIn = new AnimationAlpha(self, 0, 255, 0,
				logoFadeTime);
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
		// onDraw draws the same image in both states, so this change only marks the end of the
		// fade.
		game_state = game_state_desc_select;
	}

	private void levelFadeOut() {
		animController.clear();
		AnimationAlpha fadeOut = new AnimationAlpha(self, 255, 0, 0,
				logoFadeTime);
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
			// One step per pass; exceptions are printed and swallowed so the timer and the fades
			// keep running.
			update(updator.update(1));
			frames++;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	protected void paint(framework.ui.Graphics g) {
		if (level_state == 4) {
			// Clears to black, and draws only after initData has finished.
			UT.clearCanvas(g, 0, 0, 0);
			try {
				onDraw(g);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	private void onDraw(framework.ui.Graphics g) {
		switch (game_state) {
		case game_state_fade_in:
		case game_state_desc_select:
			LMain.animations[index_KLLogo].paint(g, self, 0, 0, 0);
			break;
		default:
			break;
		}

	}

	protected boolean pointerPressed(int x, int y) {
		// All three pointer handlers return false, so a touch cannot skip the logo.
		return false;
	}

	protected boolean pointerDragged(int x, int y) {
		// A drag still holds its calling thread for 80 ms.
		try {
			Thread.sleep(80);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		return false;
	}

	protected boolean pointerReleased(int x, int y) {
		return false;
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
