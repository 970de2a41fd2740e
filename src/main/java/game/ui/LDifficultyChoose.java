/*
 * Shows the difficulty selection screen: a shaded backdrop with a bar that widens in from the
 * left, and three difficulty icons that pop in one after another, then waits for a touch. perform
 * drives everything on one thread. It loads the frame and icon animations and runs the slide-in.
 * It then loops every 40 ms, advancing the animation updater and growing or shrinking icons as the
 * pointer drags across them. Pointer callbacks only record focus and flags (mouseFocus,
 * priviousFocus, focusChanged, hasInput) for that loop to read. Once the screen is interactive, a
 * release on an icon or the back button stores the choice in loggedMouseFocus, plays the slide-out
 * to its end and frees the animations.
 */
package game.ui;

import com.joymasterrocks.ThreeKTD.LMain;

import engine.components.Animatable;
import engine.components.AnimatableObject;
import engine.components.AnimationAlpha;
import engine.components.AnimationEndListener;
import engine.components.AnimationTranslate;

import framework.ui.Graphics;
import framework.ui.Level;
import framework.ui.ProgressEx;

import game.consts.Const;
import game.consts.ConstAnimation;
import game.tool.Trace;
import game.tool.UT;

/**
 * The level is also the Animatable target of its own fade: AnimationAlpha writes alpha here, and x
 * and y offset the painting of the background level.
 */
public class LDifficultyChoose extends Level implements Animatable, Const, ConstAnimation
{

	private static final String tag = "KLDifficultyChoose";

	private LDifficultyChoose self;
	/**
	 * Focus codes held in mouseFocus and priviousFocus; -1 means no button is under the pointer.
	 */
	public static final int focus_easy = 1;
	public static final int focus_normal = 2;
	public static final int focus_hell = 3;
	public static final int focus_back = 4;

	protected boolean levelExit = false;
	public int mouseFocus = -1;
	public int loggedMouseFocus = -1; // 最后一次鼠标焦点记录

	private final static int game_state_fade_in = 0;
	private final static int game_state_slide_in = 1;
	private final static int game_state_interactive = 2;
	private final static int game_state_slide_out = 3;
	/**
	 * Loading stage: 1 at construction, 2 after LoadData, 3 while initData runs and 4 once it has
	 * finished; paint draws nothing until the stage is 4.
	 */
	private byte level_state = 1;
	private boolean hasInput = false; // 如果有输入设备函数被调用，设这个标志为true

	/**
	 * Moves from fade_in to slide_in (barSlideIn), then to interactive (end of the last icon
	 * tween), then to slide_out (barSlideOut); doKeyEvent ignores selections until the state is
	 * interactive.
	 */
	private int game_state = game_state_fade_in;
	private long frames = 0;

	private int curMouseFocus = -1;

	/**
	 * Milliseconds: the bar takes 400 to slide in or out, the first icon starts popping 150 after
	 * the slide-in begins, and each later icon starts 100 after the one before.
	 */
	private int slide_in_time = 400;
	private int slide_in_icon_show_time = 150;
	private int slide_in_icon_interval = 100;

	/**
	 * Only its X value is used, as the bar's width and shade in percent, 0 to 100.
	 */
	private AnimatableObject slide_in_bar_animation;
	/**
	 * The X of each holds its icon's scale in percent; renderButtons reads it, and the slide and
	 * focus tweens change it.
	 */
	private AnimatableObject animEasy;
	private AnimatableObject animNormal;
	private AnimatableObject animHell;

	/**
	 * Tween lengths in ms: index 0 for the pop between 0 and 110, index 1 for the settle between
	 * 110 and 100 and for the focus grow or shrink.
	 */
	private final static int[] buttonScaleTime = new int[] { 250, 100 };
	/**
	 * Index 0 is hidden at 0%, so an icon pops from nothing to 110% and settles at 100%; a focused
	 * icon is held at 110%.
	 */
	private final static int[] buttonScaleParam = new int[] { 0, 100, 110 };// 放大缩小的比例，
																				// 正常比例
																				// 放大比例
	private final int[][] iconCoord = new int[][] { { 82, 160 }, { 235, 160 }, { 400, 160 } };
	/**
	 * Maximum backdrop darkness: at full bar width the shade alpha is 100*255/100*0.4 = 102.
	 */
	private final float shadePercent = 0.4f;

	private byte lan;// 语言标识
	private boolean slidingOut = false;
	public static int game_difficulty = 0;

	public static final int difficulty_none = 0x00;
	public static final int difficulty_easy = 0x01;
	public static final int difficulty_normal = 0x02;
	public static final int difficulty_hell = 0x03;

	/**
	 * Focus whose icon is currently enlarged; compared with mouseFocus to pick which icon to
	 * shrink and which to grow.
	 */
	private int priviousFocus = -1;
	/**
	 * Set by the pointer callbacks, then read and cleared by doNormalKey on the update loop.
	 */
	private boolean focusChanged = false;

	public LDifficultyChoose()
	{
		Trace.println(tag + ".construct", " ");
	}

	private int alpha = 255;
	int x = 0;
	int y = 0;

	@Override
	public void dispose()
	{
		super.dispose();
		disposeRes();
	}

	/**
	 * Loads every animation index from the frame through the hell icon inclusive, while disposeRes
	 * frees the frame and the three icons by name.
	 */
	public static void loadRes()
	{
		for (int i = index_difficulty_frame; i <= index_difficulty_hell; i++)
		{
			LMain.loadAnimation(i);
		}
	}

	public static void disposeRes()
	{
		LMain.disposeAnimation(index_difficulty_frame);
		LMain.disposeAnimation(index_difficulty_easy);
		LMain.disposeAnimation(index_difficulty_normal);
		LMain.disposeAnimation(index_difficulty_hell);
	}

	/**
	 * prog is not read; perform passes null.
	 */
	protected void LoadData(final ProgressEx prog)
	{
		Trace.println(tag + ".loadData");
		level_state = 2;

		loadRes();
	}

	/**
	 * Must run after LoadData, because setting level_state to 4 lets paint start drawing.
	 */
	protected void initData(final ProgressEx prog)
	{
		Trace.println(tag + ".initData");
		level_state = 3;

		game_state = game_state_fade_in;
		self = this;

		start();

		level_state = 4;
	}

	/**
	 * Runs on each 40 ms tick while perform waits for input.
	 */
	private void doNormalKey()
	{
		// An inherited action value of 4 ends the level without recording a difficulty.
		if (action == 4)
		{
			Trace.println("action b return");
			levelExit = true;
		}
		// When a drag or release moves focus, the icon that was enlarged shrinks from 110% to 100%
		// over 100 ms, and the newly focused icon grows to 110%. Focus moving to back or to
		// nothing only shrinks.
		if (focusChanged)
		{
			if (priviousFocus != mouseFocus)
			{
				// restore original size
				switch (priviousFocus)
				{
				case focus_easy:
				{
					AnimationTranslate shrinkTran = new AnimationTranslate(
						animEasy,
						(byte) 0,
						buttonScaleParam[2],
						0,
						buttonScaleParam[1],
						0,
						0,
						buttonScaleTime[1]);
					shrinkTran.AdjustAnimationStartParam();
					this.add(shrinkTran);
				}

					break;
				case focus_normal:
				{
					AnimationTranslate shrinkTran = new AnimationTranslate(
						animNormal,
						(byte) 0,
						buttonScaleParam[2],
						0,
						buttonScaleParam[1],
						0,
						0,
						buttonScaleTime[1]);
					shrinkTran.AdjustAnimationStartParam();
					this.add(shrinkTran);

				}
					break;

				case focus_hell:
				{
					AnimationTranslate shrinkTran = new AnimationTranslate(
						animHell,
						(byte) 0,
						buttonScaleParam[2],
						0,
						buttonScaleParam[1],
						0,
						0,
						buttonScaleTime[1]);
					shrinkTran.AdjustAnimationStartParam();
					this.add(shrinkTran);

				}
					break;
				default:
					break;
				}
			}

			// The new focus is recorded before growing, so the next change shrinks this icon.
			priviousFocus = mouseFocus;
			switch (mouseFocus)
			{
			case focus_easy:
			{
				AnimationTranslate growTran = new AnimationTranslate(
					animEasy,
					(byte) 0,
					buttonScaleParam[1],
					0,
					buttonScaleParam[2],
					0,
					0,
					buttonScaleTime[1]);
				growTran.AdjustAnimationStartParam();
				this.add(growTran);
			}

				break;
			case focus_normal:
			{
				AnimationTranslate growTran = new AnimationTranslate(
					animNormal,
					(byte) 0,
					buttonScaleParam[1],
					0,
					buttonScaleParam[2],
					0,
					0,
					buttonScaleTime[1]);
				growTran.AdjustAnimationStartParam();
				this.add(growTran);

			}
				break;

			case focus_hell:
			{
				AnimationTranslate growTran = new AnimationTranslate(
					animHell,
					(byte) 0,
					buttonScaleParam[1],
					0,
					buttonScaleParam[2],
					0,
					0,
					buttonScaleTime[1]);
				growTran.AdjustAnimationStartParam();
				this.add(growTran);

			}
				break;
			default:
				break;
			}

			focusChanged = false;
		}
	}

	/**
	 * Called once per input event. A release on back or an icon exits only once the slide-in has
	 * finished; otherwise perform resets focus and waits again.
	 */
	private void doKeyEvent()
	{
		switch (game_state)
		{
		case game_state_interactive:

			switch (mouseFocus)
			{
			case focus_back:
				break;
			case focus_easy:
			case focus_normal:
			case focus_hell:
				Trace.println(tag + ".doKeyEvent", "loggedMouseFocus:" + mouseFocus);
				// The chosen code (1 easy, 2 normal, 3 hell) stays readable after the level
				// returns.
				loggedMouseFocus = mouseFocus;
				break;
			default:
				return;
			}

			levelExit = true;

			break;
		default:
			break;
		}
	}

	/**
	 * Schedules every slide-in tween at once, with start and end times in ms staggering the icons:
	 * easy pops over 150–400 and settles over 400–500, normal over 250–500 and 500–600, hell over
	 * 350–600 and 600–700.
	 */
	private void barSlideIn()
	{
		game_state = game_state_slide_in;

		int slideInTime = slide_in_time;

		// bar slide in
		{
			// The bar widens from 0 to 100%, and the whole level fades from alpha 0 to 255, both
			// over 400 ms.
			slide_in_bar_animation = new AnimatableObject();

			AnimationTranslate slideInTran = new AnimationTranslate(
				slide_in_bar_animation,
				(byte) 0,
				0,
				0,
				100,
				0,
				0,
				slideInTime);
			slideInTran.AdjustAnimationStartParam();
			this.add(slideInTran);

			AnimationAlpha slideInAlpha = new AnimationAlpha(
				this,
				0,
				255,
				0,
				slideInTime);
			slideInAlpha.AdjustAnimationStartParam();
			this.add(slideInAlpha);
		}

		// easy slide in
		{
			animEasy = new AnimatableObject();

			AnimationTranslate slideInTran1 = new AnimationTranslate(
				animEasy,
				(byte) 0,
				buttonScaleParam[0],
				0,
				buttonScaleParam[2],
				0,
				slide_in_icon_show_time + slide_in_icon_interval * 0,
				slide_in_icon_show_time + slide_in_icon_interval * 0
					+ buttonScaleTime[0]);
			slideInTran1.AdjustAnimationStartParam();
			this.add(slideInTran1);

			AnimationTranslate slideInTran2 = new AnimationTranslate(
				animEasy,
				(byte) 0,
				buttonScaleParam[2],
				0,
				buttonScaleParam[1],
				0,
				slide_in_icon_show_time + slide_in_icon_interval * 0
					+ buttonScaleTime[0],
				slide_in_icon_show_time + slide_in_icon_interval * 0
					+ buttonScaleTime[0] + buttonScaleTime[1]);
			this.add(slideInTran2);
		}

		// normal slide in
		{

			animNormal = new AnimatableObject();

			AnimationTranslate slideInTran1 = new AnimationTranslate(
				animNormal,
				(byte) 0,
				buttonScaleParam[0],
				0,
				buttonScaleParam[2],
				0,
				slide_in_icon_show_time + slide_in_icon_interval * 1,
				slide_in_icon_show_time + slide_in_icon_interval * 1
					+ buttonScaleTime[0]);
			slideInTran1.AdjustAnimationStartParam();
			this.add(slideInTran1);

			AnimationTranslate slideInTran2 = new AnimationTranslate(
				animNormal,
				(byte) 0,
				buttonScaleParam[2],
				0,
				buttonScaleParam[1],
				0,
				slide_in_icon_show_time + slide_in_icon_interval * 1
					+ buttonScaleTime[0],
				slide_in_icon_show_time + slide_in_icon_interval * 1
					+ buttonScaleTime[0] + buttonScaleTime[1]);
			this.add(slideInTran2);
		}

		// hell slide in
		{
			animHell = new AnimatableObject();

			AnimationTranslate slideInTran1 = new AnimationTranslate(
				animHell,
				(byte) 0,
				buttonScaleParam[0],
				0,
				buttonScaleParam[2],
				0,
				slide_in_icon_show_time + slide_in_icon_interval * 2,
				slide_in_icon_show_time + slide_in_icon_interval * 2
					+ buttonScaleTime[0]);
			slideInTran1.AdjustAnimationStartParam();
			this.add(slideInTran1);

			AnimationTranslate slideInTran2 = new AnimationTranslate(
				animHell,
				(byte) 0,
				buttonScaleParam[2],
				0,
				buttonScaleParam[1],
				0,
				slide_in_icon_show_time + slide_in_icon_interval * 2
					+ buttonScaleTime[0],
				slide_in_icon_show_time + slide_in_icon_interval * 2
					+ buttonScaleTime[0] + buttonScaleTime[1]);
			this.add(slideInTran2);

			// Hell settles last, ending at 700 ms after the bar's 400, so the end of its tween
			// marks the point from which a selection is accepted.
			slideInTran2.setAnimationEndListener(new AnimationEndListener()
			{
				@Override
				public void onActionEndEvent()
				{
					game_state = game_state_interactive;
				}
			});
		}

	}

	/**
	 * Reverses the intro: each icon grows to 110% and then shrinks to 0, staggered by 100 ms (easy
	 * 0–350, normal 100–450, hell 200–550), while the bar narrows to 0 and the level fades out
	 * over 400 ms. barSlideIn must already have created the icon objects.
	 */
	private void barSlideOut()
	{
		game_state = game_state_slide_out;

		int slideInTime = slide_in_time;

		// bar slide out
		{
			slide_in_bar_animation = new AnimatableObject();

			AnimationTranslate slideOutTran = new AnimationTranslate(
				slide_in_bar_animation,
				(byte) 0,
				100,
				0,
				0,
				0,
				0,
				slideInTime);
			slideOutTran.AdjustAnimationStartParam();
			this.add(slideOutTran);

			AnimationAlpha slideOutAlpha = new AnimationAlpha(
				this,
				255,
				0,
				0,
				slideInTime);
			slideOutAlpha.AdjustAnimationStartParam();
			this.add(slideOutAlpha);
		}

		// easy slide out
		{
			AnimationTranslate slideOutTran1 = new AnimationTranslate(
				animEasy,
				(byte) 0,
				buttonScaleParam[1],
				0,
				buttonScaleParam[2],
				0,
				slide_in_icon_interval * 0,
				slide_in_icon_interval * 0 + buttonScaleTime[1]);
			slideOutTran1.AdjustAnimationStartParam();
			this.add(slideOutTran1);

			AnimationTranslate slideOutTran2 = new AnimationTranslate(
				animEasy,
				(byte) 0,
				buttonScaleParam[2],
				0,
				buttonScaleParam[0],
				0,
				slide_in_icon_interval * 0 + buttonScaleTime[1],
				slide_in_icon_interval * 0 + buttonScaleTime[1]
					+ buttonScaleTime[0]);
			this.add(slideOutTran2);
		}

		// normal slide out
		{
			AnimationTranslate slideOutTran1 = new AnimationTranslate(
				animNormal,
				(byte) 0,
				buttonScaleParam[1],
				0,
				buttonScaleParam[2],
				0,
				slide_in_icon_interval * 1,
				slide_in_icon_interval * 1 + buttonScaleTime[1]);
			slideOutTran1.AdjustAnimationStartParam();
			this.add(slideOutTran1);

			AnimationTranslate slideOutTran2 = new AnimationTranslate(
				animNormal,
				(byte) 0,
				buttonScaleParam[2],
				0,
				buttonScaleParam[0],
				0,
				slide_in_icon_interval * 1 + buttonScaleTime[1],
				slide_in_icon_interval * 1 + buttonScaleTime[1]
					+ buttonScaleTime[0]);
			this.add(slideOutTran2);
		}

		// hell slide out
		{
			AnimationTranslate slideOutTran1 = new AnimationTranslate(
				animHell,
				(byte) 0,
				buttonScaleParam[1],
				0,
				buttonScaleParam[2],
				0,
				slide_in_icon_interval * 2,
				slide_in_icon_interval * 2 + buttonScaleTime[1]);
			slideOutTran1.AdjustAnimationStartParam();
			this.add(slideOutTran1);

			AnimationTranslate slideOutTran2 = new AnimationTranslate(
				animHell,
				(byte) 0,
				buttonScaleParam[2],
				0,
				buttonScaleParam[0],
				0,
				slide_in_icon_interval * 2 + buttonScaleTime[1],
				slide_in_icon_interval * 2 + buttonScaleTime[1]
					+ buttonScaleTime[0]);
			this.add(slideOutTran2);

			// Hell's shrink ends last, at 550 ms, so when slidingOut is cleared here every
			// slide-out tween has finished.
			slideOutTran2.setAnimationEndListener(new AnimationEndListener()
			{
				@Override
				public void onActionEndEvent()
				{
					slidingOut = false;
				}
			});
		}

		slidingOut = true;

		// Blocks perform until the hell listener clears slidingOut, advancing the animations
		// itself with update every 40 ms because the main loop is not running.
		while (slidingOut)
		{
			update();
			sync(40);
		}
	}

	/**
	 * Returns null after the slide-out, so this method names no next level.
	 */
	@Override
	protected Level perform() throws Exception
	{
		LoadData(null);

		initData(null);

		barSlideIn();

		// Run 正常运行
		while (true)
		{
			hasInput = false; // hasInput赋值为false

			// The pointer callbacks end this wait by setting hasInput on a release over a button;
			// doNormalKey sets levelExit on action 4.
			while (!hasInput && !levelExit) // 没有输入事件时，每40毫秒更新一次
			{
				sync(40);
				update();
				doNormalKey();
			}

			doKeyEvent();

			if (levelExit)
			{
				barSlideOut();

				dispose();

				return null;
			}
			// mouseFocus is cleared before waiting again so that an old focus is not acted on,
			// while priviousFocus still marks the enlarged icon.
			focusReset();
		}
	}

	/**
	 * Advances the shared animation updater by one step and counts frames; exceptions are printed
	 * so that one failed frame does not stop the loop.
	 */
	private void update()
	{
		try
		{
			switch (game_state)
			{
			case game_state_fade_in:
				break;
			case game_state_slide_in:
				break;
			case game_state_interactive:
				break;
			case game_state_slide_out:
				break;
			default:
				break;
			}

			update(updator.update(1.0f));

			frames++;
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	protected void paint(final Graphics g)
	{
		if (level_state != 4) return;
		try
		{
			onDraw(g);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Darkens the 480x320 screen in step with the bar width; for example, width 50 gives alpha
	 * 50*255/100*0.4 = 51. It then draws the frame scaled horizontally by width/100 about (0,160),
	 * so the frame grows from the left edge, and draws the icons on top.
	 */
	private void onDraw(Graphics g)
	{
		switch (game_state)
		{
		case game_state_fade_in:
		case game_state_slide_in:
		case game_state_interactive:
			
			g.setColor(0);
			g.setAlpha((int) (slide_in_bar_animation.getX() * 255 / 100f * shadePercent));
			g.fillRect(0, 0, 480, 320);
			g.setAlpha(255);
			g.save();
			g.scale(slide_in_bar_animation.getX() / 100f,
				1f,
				0f,
				160);
			LMain.animations[index_difficulty_frame].paint(g, this, 0, 0, 160, 0, 6);
			g.restore();
			renderButtons(g);
			break;
		// Same drawing, but the frame is placed at x 480 and scaled about (480,160), so it narrows
		// toward the right edge.
		case game_state_slide_out:
			g.setColor(0);
			g.setAlpha((int) (slide_in_bar_animation.getX() * 255 / 100f * shadePercent));
			g.fillRect(0, 0, 480, 320);
			g.setAlpha(255);
			g.save();
			g.scale(slide_in_bar_animation.getX() / 100f,
				1f,
				480f,
				160);
			LMain.animations[index_difficulty_frame].paint(g, this, 0, 480, 160, 0, 10);
			g.restore();
			renderButtons(g);
			break;
		}

	}

	/**
	 * Scales each icon uniformly about its centre in iconCoord by its X/100; for example, X 110
	 * draws it at 1.1 times its size.
	 */
	private void renderButtons(Graphics g)
	{
		g.save();
		g.scale(animEasy.getX() / 100f, animEasy.getX() / 100f, iconCoord[0][0], iconCoord[0][1]);
		LMain.animations[index_difficulty_easy].paint(g, this, 0, iconCoord[0][0], iconCoord[0][1], 0, 3);
		g.restore();

		g.save();
		g.scale(animNormal.getX() / 100f, animNormal.getX() / 100f, iconCoord[1][0], iconCoord[1][1]);
		LMain.animations[index_difficulty_normal].paint(g, this, 0, iconCoord[1][0], iconCoord[1][1], 0, 3);
		g.restore();

		g.save();
		g.scale(animHell.getX() / 100f, animHell.getX() / 100f, iconCoord[2][0], iconCoord[2][1]);
		LMain.animations[index_difficulty_hell].paint(g, this, 0, iconCoord[2][0], iconCoord[2][1], 0, 3);
		g.restore();
	}

	private void focusReset()
	{
		mouseFocus = -1;
		keyReset();
	}

	/**
	 * Hit-tests the three icons and then the back button, and the first match wins. Returns -1
	 * when nothing is hit or when the level is exiting.
	 */
	protected int getFocus(final int x, final int y)
	{
		int focus;
		if (levelExit)
		{
			curMouseFocus = -1;
			focus = -1;
		} else
		{
			/* 用来判断触摸板 鼠标压下的图片是哪一个 */
			curMouseFocus = -1;

			// Each icon box is centred on its iconCoord point and sized from the easy icon's entry
			// in matrix_list, which all three boxes share.
			if (UT.isIn(
				x,
				y,
				iconCoord[0][0] - matrix_list[index_difficulty_easy][0][0][0] / 2,
				iconCoord[0][1] - matrix_list[index_difficulty_easy][0][0][1] / 2,
				matrix_list[index_difficulty_easy][0][0][0],
				matrix_list[index_difficulty_easy][0][0][1],
				30,
				30))
			{
				curMouseFocus = focus_easy;
			} else if (UT.isIn(
				x,
				y,
				iconCoord[1][0] - matrix_list[index_difficulty_easy][0][0][0] / 2,
				iconCoord[1][1] - matrix_list[index_difficulty_easy][0][0][1] / 2,
				matrix_list[index_difficulty_easy][0][0][0],
				matrix_list[index_difficulty_easy][0][0][1],
				30,
				30))
			{
				curMouseFocus = focus_normal;
			} else if (UT.isIn(
				x,
				y,
				iconCoord[2][0] - matrix_list[index_difficulty_easy][0][0][0] / 2,
				iconCoord[2][1] - matrix_list[index_difficulty_easy][0][0][1] / 2,
				matrix_list[index_difficulty_easy][0][0][0],
				matrix_list[index_difficulty_easy][0][0][1],
				30,
				30))
			{
				curMouseFocus = focus_hell;
			} else if (UT.isIn(
				x,
				y,
				setting_coord[10][0],
				setting_coord[10][1],
				matrix_list[index_setting_back][0][0][0],
				matrix_list[index_setting_back][0][0][1],
				50,
				20))
			{
				curMouseFocus = focus_back;
			} else
				curMouseFocus = -1;
			focus = curMouseFocus;
		}
		return focus;
	}

	@Override
	protected boolean pointerPressed(int x, int y)
	{
		// A press sets priviousFocus equal to the new focus, so a press on its own never sets
		// focusChanged or starts a grow or shrink.
		mouseFocus = getFocus(x, y);
		priviousFocus = mouseFocus;

		return true;
	}

	@Override
	protected boolean pointerDragged(int x, int y)
	{

		// Dragging onto a different button raises focusChanged, and doNormalKey animates the
		// change on its next tick.
		mouseFocus = getFocus(x, y);

		if (priviousFocus != mouseFocus)
		{
			focusChanged = true;
		}

		try
		{
			// The 80 ms sleep limits how often drag events are handled.
			Thread.sleep(80);
		} catch (InterruptedException e)
		{
			e.printStackTrace();
		}

		return true;
	}

	@Override
	protected boolean pointerReleased(int x, int y)
	{
		mouseFocus = getFocus(x, y);

		// A release off the enlarged icon shrinks it, as a drag off it does.
		if (priviousFocus != mouseFocus)
		{
			focusChanged = true;
		}

		curMouseFocus = -1;

		// Only a release on an icon or on back wakes the perform loop; a release anywhere else
		// returns false.
		if (mouseFocus >= 0)
		{
			hasInput = true;
			return true;
		} else
		{
			return false;
		}

	}

	@Override
	public int getAlpha()
	{
		return alpha;
	}

	/**
	 * x and y are the offsets that the two background paint hooks below apply and then undo.
	 */
	@Override
	public int getX()
	{
		return x;
	}

	@Override
	public int getY()
	{
		return y;
	}

	/**
	 * Scale is not tracked: these getters return 0 and the setters ignore their argument.
	 */
	@Override
	public float getScaleX()
	{
		return 0;
	}

	@Override
	public float getScaleY()
	{
		return 0;
	}

	@Override
	public void setAlpha(int alpha)
	{
		this.alpha = alpha;
	}

	@Override
	public void setX(int x)
	{
		this.x = x;
	}

	@Override
	public void setY(int y)
	{
		this.y = y;
	}

	@Override
	public void setScaleX(float scaleX)
	{
	}

	@Override
	public void setScaleY(float scaleY)
	{
	}

	@Override
	protected void onBackgroundLevelPaintBegin(Graphics g)
	{
		g.translate(getX(), getY());
	}

	@Override
	protected void onBackgroundLevelPaintEnd(Graphics g)
	{
		g.translate(-getX(), -getY());
	}
}
