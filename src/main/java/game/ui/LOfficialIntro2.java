/*
 * Shows the second intro screen: a background, a buy button centred at (240, 300) that opens
 * buy_url through UT.execUrl, and a close button at the origin that ends the sequence. perform()
 * runs the same fixed order as the first screen: load, set up, fade in, then wait on sync(40) and
 * update() until a pointer release on a button or Level.action 4. The pointer callbacks write
 * mouseFocus via getFocus(). onDraw() uses it to pick each button's highlighted frame, and
 * doKeyEvent() acts on it. Opening the link leaves the screen waiting for more input; closing
 * fades out, frees the animations and returns null.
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

public class LOfficialIntro2 extends Level implements Animatable, Const, ConstAnimation {
	private static final String tag = "KLOfficialIntro2";

	private LOfficialIntro2 self;
	protected boolean levelExit = false;
	public int mouseFocus = -1;
	/**
	 * paint() draws only once this reaches 4 at the end of initData.
	 */
	private byte level_state = 1;
	private boolean hasInput = false;
	private static final int game_state_fade_in = 0;
	private static final int game_state_interactive = 1;
	/**
	 * doKeyEvent() acts only after initAnimation() moves this to interactive.
	 */
	private int game_state = game_state_fade_in;
	private long frames = 0L;
	private static final String buy_url = "http://game.10086.cn/a";
	public static final int focus_close = 0;
	public static final int focus_buy = 1;
	private int curMouseFocus = -1;
	/**
	 * Both entries default to 0, so the close button is drawn and hit-tested from (0, 0).
	 */
	private final int[] focus_left_coord = new int[2];
	private byte lan ;
	private int caricaturePage = 1;
	private int caricatureSupportPage = 1;
	private int tranTime = 400;
	private boolean fadingIn = false;
	private boolean fadingOut = false;
	private int[] wordCoord = new int[]{240, 300};
	private int priviousFocus = -1;
	private boolean focusChanged = false;

	public LOfficialIntro2() {
		Trace.println(tag + ".construct", " ");
	}
	
	/**
	 * Must free the same four indices that loadRes() loads.
	 */
	public void disposeRes() {
		LMain.disposeAnimation(index_offical_2);
		LMain.disposeAnimation(index_official_word);
		LMain.disposeAnimation(index_official_frame);
		LMain.disposeAnimation(index_official_close);
	}

	@Override
	public void dispose() {
		super.dispose();
		disposeRes();
	}

	public static void loadRes() {
		LMain.loadAnimation(index_offical_2);
		LMain.loadAnimation(index_official_word);
		LMain.loadAnimation(index_official_frame);
		LMain.loadAnimation(index_official_close);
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
		// The fades animate self, so it is assigned before levelFadeIn().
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
		// Checked every frame; a value of 4 requests exit without a touch.
		if (Level.action == 4
				) {
			Trace.println("action b return");
			levelExit = true;
		}
	}

	// 触屏处理
	private void doKeyEvent() {
		Trace.println(tag + "doKeyEvent", "game_state:" + game_state);
		switch (game_state) {
		case game_state_interactive:
			Trace.println(tag + "doKeyEvent", "mouseFocus:" + mouseFocus);
			// focus_close requests exit. focus_buy opens the link and leaves levelExit false, so
			// perform() resets focus and waits again.
			switch (mouseFocus) {
			case focus_close:
				levelExit = true;
				break;
			case focus_buy:
				UT.execUrl(buy_url);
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
		LoadData(null);
		initData(null);
		levelFadeIn();
		initAnimation();
		while (true) {
			hasInput = false;
			// Frame loop that runs until a valid release or an exit request.
			while (!hasInput && !levelExit) {
				sync(40);
				update();
				doNormalKey();
			}
			doKeyEvent();
			if (levelExit) {
				levelFadeOut();
				dispose();
				// Returning null hands back no next level after this screen.
				return null;
			} else {
				// Clears the button highlight after a buy press.
				focusReset();
				continue;
			}
		}
	}

	private void update() {
		try {
			int ct = game_state;
			// Drives the fade animations; exceptions are printed so frames continue.
			update(updator.update(1f));
			frames++;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void levelFadeIn() {
		animController.clear();
		long fadeTime = 350;
		// Alpha goes from 0 to 255 on this object, with 350 as the duration argument.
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
		// Waits until the end listener clears fadingIn.
		while (fadingIn) {
			sync(40);
			update();
		}
	}

	private void levelFadeOut() {
		// Drops leftover animations before the fade-out starts.
		animController.clear();
		long fadeTime = 350;
		AnimationAlpha fadeOut = new AnimationAlpha(self, 255, 0, 0, (int) fadeTime);
		add(fadeOut);
		fadeOut.setAnimationEndListener(new AnimationEndListener() {
			public void onActionEndEvent() {
				fadingOut = false;
			}
		});
		fadingOut = true;
		// Runs until the listener clears fadingOut; here update() comes before sync.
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
			// 绘制bg
			LMain.animations[index_offical_2].paint(g, this, 0, 0, 0, 0, 20);
			
			// 绘制购买按钮
			LMain.animations[index_official_frame].paint(g, this, 
					mouseFocus == focus_buy ? 1 : 0,
					wordCoord[0], wordCoord[1], 0, 3);
			LMain.animations[index_official_word].paint(g, this, 0,
					wordCoord[0], wordCoord[1], 0, 3);
			
			// Close button, highlighted (frame 1) while focused.
			LMain.animations[index_official_close].paint(g, this,
					mouseFocus == focus_close ? 1 : 0,
					focus_left_coord[0], 
					focus_left_coord[1], 
					0, 20);
				break;
		default:
		}
	}

	private void focusReset() {
		mouseFocus = -1;
		keyReset();
	}

	/**
	 * Returns -1 during exit. Otherwise the close box starts at (0, 0) and uses the left red
	 * arrow's size from matrix_list. The buy box is centred on (240, 300); for example, a frame
	 * 100 wide spans x 190 to 290.
	 */
	protected int getFocus(int x, int y) {
		if (levelExit) {
			curMouseFocus = -1;
		} else {
			curMouseFocus = -1;
			if (UT.isIn(x, y,
					focus_left_coord[0], 
					focus_left_coord[1], 
					ConstAnimation.matrix_list[index_caricature_arrow_left_red][0][0][0], 
					ConstAnimation.matrix_list[index_caricature_arrow_left_red][0][0][1],
					50,
					50)) {
				curMouseFocus = focus_close;
			} else if (UT.isIn(x, y,
					wordCoord[0] - (ConstAnimation.matrix_list[index_official_frame][0][0][0] / 2),
					wordCoord[1] - (ConstAnimation.matrix_list[index_official_frame][0][0][1] / 2),
					ConstAnimation.matrix_list[index_official_frame][0][0][0], 
					ConstAnimation.matrix_list[index_official_frame][0][0][1],
					50,
					50)) {
				curMouseFocus = focus_buy;
			} 
		}
		return curMouseFocus;
	}

	protected boolean pointerPressed(int x, int y) {
		mouseFocus = getFocus(x, y);
		// Saved for comparison in pointerDragged().
		priviousFocus = mouseFocus;
		return true;
	}

	protected boolean pointerDragged(int x, int y) {
		// Keeps the highlight following the finger; each drag event sleeps 80 ms.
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
		// A release off both buttons returns false and leaves the wait loop running.
		if (mouseFocus >= 0) {
			hasInput = true;
			return true;	
		}
		return false;
	}

	/**
	 * Set by AnimationAlpha through setAlpha() during the fades.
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
	 * Scale members only satisfy Animatable: the getters return 0 and the setters do nothing.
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
	 * Shifts background drawing by (x, y), undone in onBackgroundLevelPaintEnd.
	 */
	protected void onBackgroundLevelPaintBegin(Graphics g) {
		g.translate(getX(), getY());
	}

	protected void onBackgroundLevelPaintEnd(Graphics g) {
		g.translate(-getX(), -getY());
	}
}
