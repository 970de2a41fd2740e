/*
 * Shows the first intro screen: a full background plus a "next" arrow drawn at the right edge, and
 * moves on to LOfficialIntro2 when the arrow is released on or when Level.action reads 4.
 * perform() drives the fixed order: load animations, set up state, fade in, switch to interactive,
 * then loop on sync(40) and update() until a pointer release sets hasInput or levelExit is set.
 * The pointer callbacks write mouseFocus through getFocus(). onDraw() reads mouseFocus to pick the
 * arrow colour, and doKeyEvent() reads it after each release. On exit the screen fades out, frees
 * its animations and returns the next level.
 */
package game.ui;

import com.joymasterrocks.ThreeKTD.LMain;

import engine.components.Animatable;
import engine.components.AnimationAlpha;
import engine.components.AnimationEndListener;

import framework.ui.Graphics;
import framework.ui.Level;
import framework.ui.ProgressEx;

import game.consts.Const;
import game.consts.ConstAnimation;
import game.tool.Trace;
import game.tool.UT;

public class LOfficialIntro1 extends Level implements Animatable, Const, ConstAnimation {
	private static final String tag = "KLOfficialIntro1";

	private LOfficialIntro1 self;
	protected boolean levelExit = false;
	public int mouseFocus = -1;
	/**
	 * Progress marker: LoadData sets it to 2, and initData sets it to 3 and then 4. paint() draws
	 * only at 4, so nothing is drawn before the animations are loaded.
	 */
	private byte level_state = 1;
	private boolean hasInput = false;
	private static final int game_state_fade_in = 0;
	private static final int game_state_interactive = 1;
	/**
	 * Starts as fade_in and becomes interactive only in initAnimation(), after the fade-in
	 * finishes. doKeyEvent() ignores input until then.
	 */
	private int game_state = game_state_fade_in;
	private long frames = 0L;
	private static final String buy_url = "http://android.vendor.example";
	public static final int focus_next = 0;
	public static final int focus_buy = 1;
	private int curMouseFocus = -1;
	/**
	 * The arrow is drawn at x = 480 - 30 = 450, y = 240. getFocus() builds its hit box from the
	 * same values.
	 */
	private final int[] focus_left_coord = new int[] { 30, 240 };
	private byte lan;
	private int caricaturePage = 1;
	private int caricatureSupportPage = 1;
	private int tranTime = 400;
	private boolean fadingIn = false;
	private boolean fadingOut = false;
	private int[] wordCoord = new int[] { 240, 300 };
	private int priviousFocus = -1;
	private boolean focusChanged = false;

	public LOfficialIntro1() {
		Trace.println(tag + ".construct", " ");
	}

	/**
	 * Frees exactly the indices that loadRes() loads, so a change to one must be mirrored in the
	 * other.
	 */
	public void disposeRes() {
		LMain.disposeAnimation(index_offical_1);
		LMain.disposeAnimation(index_official_word);
		LMain.disposeAnimation(index_official_frame);
		// Inclusive range of arrow animation indices, the same loop as in loadRes().
		for (int i = index_caricature_arrow_right_green; i <= index_caricature_arrow_left_green; i++) {
			LMain.disposeAnimation(i);
		}
	}

	@Override
	public void dispose() {
		// The base level is disposed first, then this screen's animations.
		super.dispose();
		disposeRes();
	}

	/**
	 * Static, so the resources can be loaded without an instance; LoadData calls it from
	 * perform().
	 */
	public static void loadRes() {
		LMain.loadAnimation(index_offical_1);
		LMain.loadAnimation(index_official_word);
		LMain.loadAnimation(index_official_frame);
		for (int i = index_caricature_arrow_right_green; i <= index_caricature_arrow_left_green; i++) {
			LMain.loadAnimation(i);
		}
	}

	protected void LoadData(ProgressEx prog) {
		Trace.println(tag + ".loadData");
		this.level_state = 2;

		// load img , animation etc. data
		loadRes();
	}

	protected void initData(ProgressEx prog) {
		Trace.println(tag + ".initData");
		this.level_state = 3;// 初始化
		game_state = game_state_fade_in;
		// self is the target of both alpha fades, so it must be set before levelFadeIn() runs.
		self = this;
		start();
		level_state = 4;// ini数据完成，满值
	}

	// 各种animation初始化
	private void initAnimation() {
		game_state = game_state_interactive;
	}

	// ===============================算法处理===============================
	// 按键事件
	private void doNormalKey() {
		// Polled once per frame in the wait loop. When Level.action equals 4, the screen exits
		// with no pointer release needed.
		if (Level.action == 4) {
			Trace.println("action b return");
			levelExit = true;
		}
	}

	// 触屏处理
	private void doKeyEvent() {
		Trace.println(tag + "doKeyEvent", "game_state:" + game_state);
		// Only the interactive state reacts. focus_next sets the exit flag; any other focus,
		// including focus_buy from getFocus(), falls through, and perform() then resets focus.
		switch (game_state) {
		case game_state_interactive:
			Trace.println(tag + "doKeyEvent", "mouseFocus:" + mouseFocus);
			switch (mouseFocus) {
			case focus_next:
				levelExit = true;
				break;
			default:
			}
			break;
		}
	}

	/*****************************************************
	 * 主循环 每次循环更新动画并等待输入，之后处理触屏事件
	 */
	protected Level perform() throws Exception {
		// Setup order matters: resources, then state (level_state 4 enables painting), then
		// fade-in, then interactive input.
		LoadData(null);
		initData(null);
		levelFadeIn();
		initAnimation();
		while (true) {
			hasInput = false;
			// Spins one frame at a time until a valid pointer release or an exit request breaks
			// it.
			while (!hasInput && !levelExit) {
				sync(40);
				update();
				doNormalKey();
			}
			doKeyEvent();
			if (levelExit) {
				levelFadeOut();
				dispose();
				// The returned level is the one the framework runs next.
				return new LOfficialIntro2();
			} else {
				// Clearing mouseFocus returns the arrow to red before waiting for the next touch.
				focusReset();
				continue;
			}
		}
	}

	private void update() {
		try {
			int ct = game_state;
			// Advances every registered animation, including the alpha fades. Exceptions are
			// printed so the frame loop keeps running.
			update(updator.update(1f));
			frames++;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void levelFadeIn() {
		// Clears any earlier animations so only this fade drives alpha.
		animController.clear();
		long fadeTime = 350;
		// Animates this object's alpha from 0 to 255, with 350 as the duration argument.
		AnimationAlpha fadeIn = new AnimationAlpha(self, 0, 255, 0, (int) fadeTime);
		add(fadeIn);
		fadeIn.AdjustAnimationStartParam();
		fadeIn.setAnimationEndListener(new AnimationEndListener() {
			public void onActionEndEvent() {
				Trace.println("--now fadingIn finish");
				fadingIn = false;
			}
		});
		fadingIn = true;
		// Blocks perform() until the listener above clears fadingIn at the end of the fade.
		while (fadingIn) {
			sync(40);
			update();
		}
	}

	private void levelFadeOut() {
		animController.clear();
		long fadeTime = 350;
		// Reverse fade, 255 to 0. Unlike the fade-in, this loop updates before each sync.
		AnimationAlpha fadeOut = new AnimationAlpha(self, 255, 0, 0, (int) fadeTime);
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

	protected void paint(Graphics g) {
		if (level_state == 4) {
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
		case game_state_interactive:
			
			int keyAnimId = -1;
			// 绘制bg
			LMain.animations[index_offical_1].paint(g, this, 0, 0, 0, 0, 20);

			// 绘制 focus next
			keyAnimId = mouseFocus == focus_next ? index_caricature_arrow_right_green : index_caricature_arrow_right_red;
			LMain.animations[keyAnimId].paint(g, this, 0,
					480 - focus_left_coord[0], focus_left_coord[1], 0,
					24);
			break;
		default:
		}
	}

	private void focusReset() {
		mouseFocus = -1;
		keyReset();
	}

	/**
	 * Hit-tests a touch. With levelExit set, the result is always -1, so touches during the
	 * fade-out do nothing. Otherwise the first box ends at x = 450 and spans the width and height
	 * taken from matrix_list for the left red arrow, starting at y = 240.
	 */
	protected int getFocus(int x, int y) {
		if (levelExit) {
			curMouseFocus = -1;
		} else {
			curMouseFocus = -1;
			if (UT.isIn(x, y, 480 - focus_left_coord[0]
					- ConstAnimation.matrix_list[index_caricature_arrow_left_red][0][0][0],
					focus_left_coord[1],
					ConstAnimation.matrix_list[index_caricature_arrow_left_red][0][0][0],
					ConstAnimation.matrix_list[index_caricature_arrow_left_red][0][0][1], 50,
					50)) {
				curMouseFocus = focus_next;
			} else if (UT.isIn(x, y, wordCoord[0]
					- (ConstAnimation.matrix_list[index_official_frame][0][0][0] / 2),
					wordCoord[1]
							- (ConstAnimation.matrix_list[index_official_frame][0][0][1] / 2),
					ConstAnimation.matrix_list[index_official_frame][0][0][0],
					ConstAnimation.matrix_list[index_official_frame][0][0][1], 50,
					50)) {
				curMouseFocus = focus_buy;
			}
		}
		return curMouseFocus;
	}

	protected boolean pointerPressed(int x, int y) {
		mouseFocus = getFocus(x, y);
		// Remembered so that pointerDragged() can detect when the finger leaves the target.
		priviousFocus = mouseFocus;
		return true;
	}

	protected boolean pointerDragged(int x, int y) {
		// Updates focus during a drag so the arrow highlight follows the finger. Each drag event
		// sleeps 80 ms.
		mouseFocus = getFocus(x, y);
		if (priviousFocus != mouseFocus) {
			focusChanged = true;
		}
		try {
			Thread.sleep(80);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return true;
	}

	protected boolean pointerReleased(int x, int y) {
		mouseFocus = getFocus(x, y);
		Trace.println("PointerReleased:" + mouseFocus);

		curMouseFocus = -1;
		// Only a release over a target sets hasInput and ends the wait loop; a release elsewhere
		// returns false.
		if (mouseFocus >= 0) {
			hasInput = true;
			return true;
		}
		return false;
	}

	/**
	 * Written by AnimationAlpha through setAlpha() during the fades.
	 */
	private int alpha = 255;
	int x = 0;
	int y = 0;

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

	/**
	 * The scale members satisfy Animatable but are unused: the getters return 0 and the setters
	 * ignore their input.
	 */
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

	/**
	 * Offsets the background by (x, y); onBackgroundLevelPaintEnd undoes it so the offset does not
	 * carry into later drawing.
	 */
	protected void onBackgroundLevelPaintBegin(Graphics g) {
		g.translate(getX(), getY());
	}

	protected void onBackgroundLevelPaintEnd(Graphics g) {
		g.translate(-getX(), -getY());
	}
}
