/*
 * Shows two full-screen tutorial pages in turn and then leaves. perform fades the level in and
 * then waits for a pointer release; because getFocus reports focus_skip for any touch, every
 * release wakes the loop. The first wake cross-fades page one into page two inside doKeyEvent. The
 * second requests exit, after which the level fades out, releases both page animations and returns
 * null.
 */
package game.ui;

import com.joymasterrocks.ThreeKTD.LMain;

import engine.components.Animatable;
import engine.components.AnimatableObject;
import engine.components.AnimationAlpha;
import engine.components.AnimationEndListener;

import game.consts.Const;
import game.consts.ConstAnimation;
import game.tool.Trace;

public class LLesson extends framework.ui.Level implements Animatable,
		Const, ConstAnimation {
	private static final int focus_skip = 0;
	private static final int game_state_fade_in = 0, game_state_desc_select = 1;
	private static final int lesson_1 = 0, lesson_2 = 1;
	/**
	 * Set in initData and cleared in dispose; levelFadeIn and levelFadeOut use it as the alpha
	 * target, so it must be set before they run.
	 */
	public static LLesson instance;
	private byte lan;
	/**
	 * Length of every fade here, the level fades and the page cross-fade alike.
	 */
	private int logoFadeTime = 700;
	protected boolean levelExit = false;
	private int mouseFocus = -1;
	private byte level_state = 1; // 1 - wait, 2 - loading, 3 - initing, 4 - init ok
	private boolean hasInput = false;
	private int game_state = game_state_fade_in;
	private long frames = 0;
	private int curMouseFocus = -1;
	private int lessonIndex = lesson_1;
	private boolean fadingIn = false;
	private boolean fadingOut = false;
	private int pressedFocus = -1;
	/**
	 * anim0 renders page one until the cross-fade ends and is then nulled; anim1 exists only from
	 * the cross-fade on.
	 */
	private AnimatableObject anim0, anim1;
	private int alpha = 0xFF;

	public LLesson() {
		Trace.println("------KLAboutUs.construct");
		lessonIndex = lesson_1;
	}

	public void dispose() {
		super.dispose();
		disposeRes();
		instance = null;
	}

	public void disposeRes() {
		// The inclusive range assumes the lesson animation indices are contiguous, from
		// index_lesson_lesson_1 to index_lesson_lesson_2.
		for (int i = index_lesson_lesson_1; i <= index_lesson_lesson_2; i++) {
			LMain.disposeAnimation(i);
		}
	}

	public static void loadRes() {
		for (int i = index_lesson_lesson_1; i <= index_lesson_lesson_2; i++) {
			LMain.loadAnimation(i);
		}
	}

	protected void LoadData(framework.ui.ProgressEx prog) {
		Trace.println("---KLAboutUs.loadData");
		level_state = 2;
		loadRes();
	}

	protected void initData(framework.ui.ProgressEx prog) {

		Trace.println("---KLAboutUs.initData");
		level_state = 3;
		game_state = game_state_fade_in;
		instance = this;
		// Only page one is built here; page two is created when the first touch starts the
		// cross-fade.
		anim0 = new AnimatableObject(index_lesson_lesson_1, 0, 0);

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
			case focus_skip:
				Trace.println("---now back to menu.");
				switch (lessonIndex) {
				case lesson_1:
					// cross-fade from the first lesson page to the second
					animController.clear();
					// Both fades are queued together so they run in parallel; only the fade-in's
					// listener ends the wait below, and both last logoFadeTime.
					AnimationAlpha fadeOut = new AnimationAlpha(anim0, 255, 0,
							0, logoFadeTime);
					add(fadeOut);
					fadeOut.AdjustAnimationStartParam();
					fadeOut.setAnimationEndListener(new AnimationEndListener() {
						public void onActionEndEvent() {
							Trace.println("--now fadingIn finish");
						}
					});

					anim1 = new AnimatableObject(index_lesson_lesson_2, 0, 0);
					AnimationAlpha fadeIn = new AnimationAlpha(anim1, 0, 255,
							0, logoFadeTime);
					add(fadeIn);
					fadeIn.AdjustAnimationStartParam();
					fadeIn.setAnimationEndListener(new AnimationEndListener() {
						public void onActionEndEvent() {
							Trace.println("--now fadingIn finish");
							fadingIn = false;
						}
					});
					fadingIn = true;
					// Blocks input handling while the pages cross-fade.
					while (fadingIn) {
						sync(40);
						update();
					}
					game_state = game_state_desc_select;
					// Dropping anim0 stops onDraw from rendering the faded page; the next touch
					// takes the lesson_2 branch and exits.
					anim0 = null;
					lessonIndex = lesson_2;
					break;
				case lesson_2:
					levelExit = true;
					break;
				}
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
			// hasInput is cleared at the top of every pass, so a release made during the fade-in
			// or the cross-fade does not count.
			hasInput = false;
			while (!hasInput && !levelExit) {
				sync(40);
				update();
				doNormalKey();
			}
			doKeyEvent();
			if (levelExit) {
				levelFadeOut();
				dispose();
				return null;
			} else {
				focusReset();
			}
		}
	}

	private void levelFadeIn() {
		animController.clear();
		AnimationAlpha fadeIn = new AnimationAlpha(instance, 0, 255, 0,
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
		game_state = game_state_desc_select;
	}

	private void levelFadeOut() {
		animController.clear();
		AnimationAlpha fadeOut = new AnimationAlpha(instance, 255, 0, 0,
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
			update(updator.update(1));
			frames++;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	protected void paint(framework.ui.Graphics g) {
		if (level_state == 4) {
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
			// Page two is drawn after page one, so during the cross-fade it lies on top.
			if (anim0 != null) {
				anim0.render(g);
			}
			if (anim1 != null) {
				anim1.render(g);
			}
			break;
		default:
			break;
		}

	}

	private void focusReset() {
		mouseFocus = -1;
		keyReset();
	}

	protected int getFocus(int x, int y) {
		// Only an exit in progress turns touches off; game_state is not checked.
		if (levelExit) {
			return curMouseFocus = -1;
		}
		// any touch advances the lesson
		curMouseFocus = focus_skip;
		return curMouseFocus;
	}

	protected boolean pointerPressed(int x, int y) {

		mouseFocus = getFocus(x, y);
		pressedFocus = mouseFocus;

		return true;
	}

	protected boolean pointerDragged(int x, int y) {

		mouseFocus = getFocus(x, y);

		try {
			// Each drag event holds its calling thread for 80 ms.
			Thread.sleep(80);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		return true;
	}

	protected boolean pointerReleased(int x, int y) {
		mouseFocus = getFocus(x, y);
		curMouseFocus = -1;

		// Reached only while exiting, when getFocus returns -1.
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
