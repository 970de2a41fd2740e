/*
 * Shows the end-of-game result screen: a short animated banner plays first, then a tally of money,
 * score and either base blood or free level times, with a subtotal, a grand total and an OK
 * button. Each paint call moves the banner on by one frame through bgscale_frame, blood_frame and
 * result_frame. Once the banner has held for 31 more frames, paint swaps in the result transitions
 * and draws the tally instead. perform loads the animations and loops until a release inside the
 * OK button sets isOk. It then switches the music back to the title tune, disposes everything and
 * returns null. Pointer input is ignored while the banner is still playing.
 */
package game.ui;

import com.joymasterrocks.ThreeKTD.LMain;
import com.joymasterrocks.ThreeKTD.SoundManager;

import engine.components.AnimatableObject;

import framework.ui.Graphics;
import framework.ui.Level;

import game.consts.ConstAnimation;
import game.data.DataManager;
import game.tool.UT;

public class LGameResult extends Level implements ConstAnimation {
	private final static String tag = "LGameResult";
	/**
	 * Banner heights per frame; divided by GAMERESULT_BG_H they give a vertical scale from 0 to 1
	 * in sixths, so frame 3 scales by 21 / 42 = 0.5. LEFT_X and RIGHT_X are indexed by the same
	 * frame counter and must keep the same length.
	 */
	private final float[] GAMERESULT_BG_SCALE = { 0, 7.0f, 14.0f, 21.0f, 28.0f,
			35.0f, 42.0f };
	/**
	 * Indexed by blood_frame: the first frame draws the blood at half size and alpha 125, the next
	 * at full size and fully opaque.
	 */
	private final int[] GAMERESULT_BLOOD_ALPHA = { 125, 255 };
	private final float[] GAMERESULT_BLOOD_SCALE = { 0.5f, 1 };
	private final int[] LEFT_X = { 0, 40, 80, 120, 150, 180, 210 };
	private final int[] RIGHT_X = { 480, 440, 400, 360, 330, 300, 270 };
	private final int GAMERESULT_BG_H = 42;
	private final int GAMERESULT_BG_W = 480;
	private final int FREE_STYLE = 1;
	private final int BATTLE_STYLE = 0;
	private final int NORMAL_SLEEP_TIME = 50;
	/**
	 * Top-left corner of the OK button; the pointer handlers hit-test a 107 by 25 box from here
	 * with strict bounds on every side.
	 */
	private int[] coord_ok = { 185, 230 };
	private boolean isOk;
	private boolean isShowRedBar = false;
	private int gamestate = index_gamestate_in;
	private final static int index_gamestate_in = 0;
	private final static int index_gamestate_select = 1;
	private final static int index_gamestate_out = 2;
	private int cur_money;
	private int game_style;
	public boolean isRunning;
	private int cur_score;
	private int cur_free_level_times;
	private int cur_base_blood;
	private AnimatableObject moneyScore;
	private AnimatableObject timesBlood;
	private AnimatableObject total;
	public int bgscale_frame;
	public int blood_frame;
	private boolean isShowFlash;
	public int result_frame;
	private static final int index_focus_ok = 0;

	/**
	 * The three transitions made here are placeholders; paint reads them only after it has
	 * replaced them when the banner ends. type is expected to be BATTLE_STYLE or FREE_STYLE.
	 */
	public LGameResult(int type, int money, int score, int free_level_times,
			int base_blood) {
		cur_money = money;
		game_style = type;
		cur_score = score;
		cur_free_level_times = free_level_times;
		cur_base_blood = base_blood;
		isShowFlash = true;
		isRunning = true;
		start();
		moneyScore = UT.getTran(this, 0, 0, 0, 0, 0, 100);
		timesBlood = UT.getTran(this, 0, 0, 0, 0, 0, 100);
		total = UT.getTran(this, 0, 0, 0, 0, 0, 100);
	}

	@Override
	protected void paint(Graphics g) {
		try {
			if (isShowFlash) {
				// sx stays 1, so only the height grows, scaled about the screen point 240, 160.
				float sx = 1, sy = GAMERESULT_BG_SCALE[bgscale_frame]
						/ GAMERESULT_BG_H;
				g.save();
				g.scale(sx, sy, 240.0f, 160.0f);
				LMain.animations[index_gameresult_bg].paint(g, 0, 240, 160, 0, 3);
				g.restore();
				// The blood splash starts once the banner reaches frame 4 (length 7 minus 3), then
				// moves on one frame per paint and stays on its last entry.
				if (bgscale_frame >= GAMERESULT_BG_SCALE.length - 3) {
					g.setAlpha(GAMERESULT_BLOOD_ALPHA[blood_frame]);
					g.save();
					g.scale(GAMERESULT_BLOOD_SCALE[blood_frame],
							GAMERESULT_BLOOD_SCALE[blood_frame], 240.0f, 160.0f);
					LMain.animations[index_gameresult_blood].paint(g, 0, 240, 160, 0, 3);
					g.restore();
					g.setAlpha(255);
					if (blood_frame < GAMERESULT_BLOOD_SCALE.length - 1)
						blood_frame++;
				}
				// The two side images slide in from the left and right edges, using the banner
				// frame as the index into LEFT_X and RIGHT_X.
				LMain.animations[index_gameresult_battle].paint(g, 0, LEFT_X[bgscale_frame],
						80 * 2, 0, 3);
				LMain.animations[index_gameresult_battle_lose].paint(g, 0, RIGHT_X[bgscale_frame],
						80 * 2, 0, 3);
				// Once the banner reaches frame 6 it stays there, and result_frame counts paints
				// instead.
				if (bgscale_frame < GAMERESULT_BG_SCALE.length - 1)
					bgscale_frame++;
				else {
					// hold the last flash frame for a while before counting up the results
					if (result_frame >= 30) {
						isShowFlash = false;
						// moneyScore carries money in X and score in Y; timesBlood carries free
						// level times in X and base blood in Y. paint reads them back through getX
						// and getY.
						moneyScore = UT.getTran(this, 0, 0, cur_money,
								cur_score, 0, 1500);
						timesBlood = UT.getTran(this, 0, 0, cur_free_level_times,
								cur_base_blood, 0, 2000);
						// Example for battle: base blood 5, money 120 and score 300 give 50 + 120
						// + 300 = 470, and the total transition targets 470 plus the stored honor
						// points. Free style weights free level times by 10 instead.
						int score_value = 0;
						switch (game_style) {
						case BATTLE_STYLE:
							score_value = cur_base_blood * 10 + cur_money
									+ cur_score;
							total = UT.getTran(this, 0, 0,
									score_value
											+ DataManager.instance.game_honor_point,
									0, 0, 2500);
							break;
						case FREE_STYLE:
							score_value = cur_free_level_times * 10 + cur_money
									+ cur_score;
							total = UT.getTran(this, 0, 0,
									score_value
											+ DataManager.instance.game_honor_point,
									0, 0, 2500);
							break;
						}

						// Plays once, at the switch, because this branch runs only while
						// isShowFlash is still set.
						LMain.sound.playSound(SoundManager.instance.sfx_AccountHP,
								1);
					} else
						result_frame++;
				}
			}
			// Not an else: the tally is drawn in the same paint call that ends the banner.
			if (!isShowFlash) {
				if (game_style == BATTLE_STYLE)
					LMain.animations[index_gameresult_jiesuan_bg].paint(g, 0, 120, 30 * 2);
				else
					LMain.animations[index_gameresult_jiesuan_free_bg].paint(g, 0, 120, 30 * 2);
				// money
				int[] money = intToArray(moneyScore.getX());
				for (int i = 0; i < money.length; i++) {
					LMain.animations[index_gameresult_jiesuan_1num].paint(g, money[i], 225 + i * 8, 78);
				}
				// second item: base blood or free level times
				int[] second_item = null;
				int[] num_item = null;
				int score_value = 0;
				switch (game_style) {
				case BATTLE_STYLE:
					second_item = intToArray(timesBlood.getY());
					num_item = new int[] { 1, 0 };
					// The subtotal is recomputed each frame from the transitions' current values,
					// with the same weights used when total was created.
					score_value = timesBlood.getY() * 10 + moneyScore.getX()
							+ moneyScore.getY();
					break;
				case FREE_STYLE:
					second_item = intToArray(timesBlood.getX());
					num_item = new int[] { 1, 0 };
					score_value = timesBlood.getX() * 10 + moneyScore.getX()
							+ moneyScore.getY();
					break;
				}
				for (int i = 0; i < second_item.length; i++) {
					LMain.animations[index_gameresult_jiesuan_1num].paint(g, second_item[i], 225 + i * 8, 108);
				}
				// Draws the constant weights 1 and 10 at x 288, beside the money row (j = 0, y 78)
				// and the second row (j = 1, y 78 + 12 + 18 = 108), matching the factors in the
				// subtotal.
				int[] num_1 = { 1 };
				for (int j = 0; j < 2; j++) {
					switch (j) {
					case 0:
						for (int i = 0; i < num_1.length; i++) {
							LMain.animations[index_gameresult_jiesuan_1num].paint(g, num_1[i], 288 + i * 8, 78
									+ j * 12 + j * 18);
						}
						break;
					case 1:
						for (int i = 0; i < num_item.length; i++) {
							LMain.animations[index_gameresult_jiesuan_1num].paint(g, num_item[i], 288 + i * 8, 78
									+ j * 12 + j * 18);
						}
						break;
					default:
						break;
					}
				}
				int[] score = intToArray(moneyScore.getY());
				for (int i = 0; i < score.length; i++) {
					LMain.animations[index_gameresult_jiesuan_1num].paint(g, score[i], 225 + i * 8, 136);
				}
				// total score
				int[] total_score = intToArray(score_value);
				for (int i = 0; i < total_score.length; i++) {
					LMain.animations[index_gameresult_jiesuan_2num].paint(g, total_score[i], 225 + i * 8, 175);
				}
				// The grand total, which includes honor points, is drawn apart from the subtotal,
				// at 290, 210.
				int[] all_score = intToArray(total.getX());
				for (int i = 0; i < all_score.length; i++) {
					LMain.animations[index_gameresult_jiesuan_2num].paint(g, all_score[i], 290 + i * 8,
							105 * 2, 0, 3);
				}

				LMain.animations[index_gameresult_gamestrike_word].paint(g, 0, 104 * 2, 105 * 2, 0,
						3);
				// isShowRedBar is set by press and drag inside the OK box, so the button shows
				// pressed while the pointer is over it.
				if (isShowRedBar)
					LMain.animations[index_gameresult_strike_red_button].paint(g, 0, 188, 230);
				else
					LMain.animations[index_gameresult_strike_button].paint(g, 0, 188, 230);
			}
		} catch (Exception e) {
			// An exception in a frame is printed and the rest of that frame's drawing is skipped;
			// the next paint starts over.
			e.printStackTrace();
		}
	}

	@Override
	protected boolean pointerPressed(int x, int y) {
		// Press and drag only move the highlight; the choice itself is made in pointerReleased.
		if (!isShowFlash) {
			if (x > coord_ok[0] && x < coord_ok[0] + 107 && y > coord_ok[1]
					&& y < coord_ok[1] + 25)
				isShowRedBar = true;
			else
				isShowRedBar = false;
		}
		return true;
	}

	@Override
	protected boolean pointerReleased(int x, int y) {
		if (!isShowFlash) {
			if (x > coord_ok[0] && x < coord_ok[0] + 107 && y > coord_ok[1]
					&& y < coord_ok[1] + 25) {
				// Only a release inside the box confirms; perform sees isOk on its next pass.
				isOk = true;
			}
		}
		return true;
	}

	@Override
	protected boolean pointerDragged(int x, int y) {
		if (!isShowFlash) {
			if (x > coord_ok[0] && x < coord_ok[0] + 107 && y > coord_ok[1]
					&& y < coord_ok[1] + 25)
				isShowRedBar = true;
			else
				isShowRedBar = false;
		}
		return true;
	}

	@Override
	public void dispose() {
		LMain.disposeAnimation(index_gameresult_bg);
		LMain.disposeAnimation(index_gameresult_blood);
		LMain.disposeAnimation(index_gameresult_battle);
		LMain.disposeAnimation(index_gameresult_battle_lose);
		LMain.disposeAnimation(index_gameresult_jiesuan_bg);
		LMain.disposeAnimation(index_gameresult_jiesuan_free_bg);
		LMain.disposeAnimation(index_gameresult_jiesuan_1num);
		LMain.disposeAnimation(index_gameresult_jiesuan_2num);
		LMain.disposeAnimation(index_gameresult_gamestrike_word);
		LMain.disposeAnimation(index_gameresult_strike_button);
		LMain.disposeAnimation(index_gameresult_strike_red_button);
		// Releases the same set that loadData loads, then clears the level's animation controller.
		animController.clear();
	}

	public void loadData() {
		LMain.loadAnimation(index_gameresult_bg);
		LMain.loadAnimation(index_gameresult_blood);
		LMain.loadAnimation(index_gameresult_battle);
		LMain.loadAnimation(index_gameresult_battle_lose);
		LMain.loadAnimation(index_gameresult_jiesuan_bg);
		LMain.loadAnimation(index_gameresult_jiesuan_free_bg);
		LMain.loadAnimation(index_gameresult_jiesuan_1num);
		LMain.loadAnimation(index_gameresult_jiesuan_2num);
		LMain.loadAnimation(index_gameresult_gamestrike_word);
		LMain.loadAnimation(index_gameresult_strike_button);
		LMain.loadAnimation(index_gameresult_strike_red_button);
		gamestate = index_gamestate_select;
	}

	// splits a positive number into its decimal digits, most significant first
	public static final int[] intToArray(int num) {
		int[] n;
		// Digits are filled from the last slot backwards, so 305 gives {3, 0, 5}; zero and
		// negative numbers give the single digit {0}, because a new int array starts zeroed.
		if (num > 0) {
			String s = String.valueOf(num);
			n = new int[s.length()];
			for (int i = 0; i < n.length; i++) {
				n[n.length - 1 - i] = num % 10;
				num = num / 10;
			}
		} else {
			n = new int[1];
		}
		return n;
	}

	@Override
	public Level perform() {
		loadData();
		while (isRunning) {
			// isOk is checked before update, so the confirming pass still runs one more update and
			// sync before the loop ends.
			if (isOk) {
				isRunning = false;
				LMain.sound.disposeBGM();
				LMain.sound.SOUND_bgm = LMain.sound.getcreateBGM("BGM_Title.mid");
				LMain.sound.playBGM(0);
			}
			update(updator.update(1));

			sync(40L);
		}
		// Resources are released only here, after the loop, and null is returned as the next
		// level.
		dispose();
		return null;
	}
}
