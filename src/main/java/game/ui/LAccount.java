/*
 * Shows the end-of-battle tally screen. Metal bars and a victory word slide in, then the board
 * zooms in and counts money, blood, score, subtotal and total up from zero, and a release on the
 * OK button leaves the level. perform drives it: it loads art and digit fonts, starts the first
 * timeline, then loops at sync(40), advancing every tween queued with add(), until a release lands
 * on the button. Each stage is chained from the previous one through AnimationEndListener
 * callbacks, and ui_state selects what onDraw renders. The perfect word and its rotating shrink
 * run only when blood reaches game_blood_critical_point. The static game_mode is written by the
 * constructor and read by the static loadRes, so construction must come before loading.
 */
package game.ui;

import android.content.Intent;
import android.os.Bundle;

import com.joymasterrocks.ThreeKTD.BillingDemo;
import com.joymasterrocks.ThreeKTD.LGame;
import com.joymasterrocks.ThreeKTD.LMain;
import com.joymasterrocks.ThreeKTD.SoundManager;

import engine.components.Animatable;
import engine.components.AnimatableObject;
import engine.components.AnimationEndListener;
import engine.components.AnimationTranslate;
import engine.components.KShake;
import engine.components.NumberDictionary;

import framework.ui.Graphics;
import framework.ui.Level;
import framework.ui.ProgressEx;

import game.consts.Const;
import game.consts.ConstAnimation;
import game.data.DataManager;
import game.tool.UT;

/**
 * Implements Animatable itself so KShake can take the whole level as its target. x and y feed the
 * background translate, alpha is switched around the blood drawing, and the scale accessors are
 * inert.
 */
public class LAccount extends Level implements Animatable ,Const, ConstAnimation{

	private static final String tag = "KLAccount";
	protected boolean levelExit = false;
	private static final int focus_ok = 0;
	/**
	 * Button under the pointer from the latest touch, focus_ok or -1; renderBoard picks the
	 * highlighted OK frame from it and doKeyEvent acts on it.
	 */
	private int mouseFocus = -1;
	/**
	 * Load progress marker: 2 during LoadData, 3 then 4 in initData; paint draws only at 4.
	 */
	private byte level_state = 1;
	/**
	 * Set by pointerReleased on a button hit; it breaks perform's inner frame loop so doKeyEvent
	 * runs.
	 */
	private boolean hasInput = false;
	private int game_state = game_state_fade_in;

	private static final int game_state_fade_in = 0;
	private static final int game_state_slide_in = 1;
	private long frames = 0L;

	private static final int slideIn_state_0_victory_slide = 0;
	private static final int slideIn_state_1_board_animation = 1;
	private static final int slideIn_state_2_slide_in_perfect = 2;
	private static final int slideIn_state_2_perfect_metal_rotate = 3;

	private int curMouseFocus = -1;
	/**
	 * Blood at or above this value starts the perfect sequence once the total has finished
	 * counting, and that sequence raises the blood weight from 10 to 50.
	 */
	public static final int game_blood_critical_point = 10;
	

	private int game_money = 0;
	private int game_blood = 0;
	private int game_score = 0;
	private int game_subtotal = 0; 
	/**
	 * Placeholder only; the constructor always overwrites it with honor points plus subtotal.
	 */
	private int game_total = 999999;
	private int current_honor_point = 0;
	/**
	 * Durations in the same units as the tween start and end arguments; the stage methods add them
	 * into absolute offsets on one timeline.
	 */
	private int accountBoard_slide_in_time = 100;
	private int accountBoard_slide_in_scale_time = 100;
	private int accountBoard_slide_in_blink_time = 280 ;
	private int accountBoard_blood_time = 200;
	
	/**
	 * Final scale of the perfect word is this plus its remaining share of 2Y/480; with Y ending at
	 * 36 that is 0.5 + 0.15 × 0.5 = 0.575.
	 */
	private float accountBoard_perfect_scale_ammount = 0.5f;
	private int accountBoard_perfect_scale_time = 150;
	private int accountBoard_stop_time = 1250;
	private int accountBoard_perfect_time = 50;
	
	private int accountBoard_score_time = 1000;
	private int accountBoard_score_offset_time = 0;
	private int accountBoard_total_number_time = 1250;
	private float accountBoard_perfect_degree = 30f;
	private int accountBoard_shake_time = 250;
	/**
	 * Blend factor for centerY in renderBars: at 0 centerY follows the tween as Y·h/480, at 1 it
	 * stays at half the board height.
	 */
	private float accountBoard_perfect_offset = 0f;
	/**
	 * End Y of slide_in_perfect_animation, which starts at 240; renderBars maps that Y to
	 * position, angle and scale.
	 */
	private int accountBoard_perfect_offset_dis = 36;
	
	/**
	 * Bitmap digit fonts built in LoadData: white for plain counts, yellow large for subtotal and
	 * total, red large once a perfect firework has started.
	 */
	private NumberDictionary dictAtrribute_white = null;
	private NumberDictionary dictAtrribute_yellow = null;
	private NumberDictionary dictAtrribute_yellow_large = null;
	private NumberDictionary dictAtrribute_red_large = null;
	private int ui_state = slideIn_state_0_victory_slide;
	private int pressedFocus = -1;
	public static int game_mode;
	private int alpha = 255;
	private LAccount self;
	private AnimatableObject slide_in_bar_animation;
	private byte lan;
	private AnimatableObject slide_in_word_animation;
	private AnimatableObject slide_in_blood;
	private AnimatableObject slide_in_word_blink;
	private AnimatableObject board_money_animation;
	private AnimatableObject board_blood_animation;
	private AnimatableObject board_score_animation;
	private AnimatableObject board_subtotal_animation;
	private AnimatableObject board_total_animation;
	private AnimatableObject board_zoom_in_animation;
	private AnimatableObject slide_in_perfect_animation;
	/**
	 * Parallel arrays of equal length made in fireFireworks: fireworks[i] carries the burst
	 * position and fireworkIndex[i] carries the animation frame in its X; onDraw pairs them by
	 * index.
	 */
	private AnimatableObject[] fireworks;
	private AnimatableObject[] fireworkIndex;
	/**
	 * A non-null value marks that the matching board row has entered its perfect highlight;
	 * renderBoard switches to a firework plus red digits, and nothing in this class sets these
	 * back to null.
	 */
	private AnimatableObject perfect_subtotal_firework;
	private AnimatableObject perfect_weight_firework;
	/**
	 * Base lifetime shared by every firework tween; fireFireworks adds up to 400 more per burst.
	 */
	public static int fireworkTime = 750;
	private AnimatableObject perfect_blood_firework;
	public LAccount(int game_mode, int money, int blood, int score, int currentHonorPoint) {
		
		this.game_mode = game_mode;
		this.game_money = money;
		this.game_blood = blood;
		this.game_score = score;
		// Weights are 1 per money, 10 per blood and 1 per score; e.g. money 200, blood 12, score
		// 300 gives 200 + 120 + 300 = 620.
		this.game_subtotal = game_money * 1 + game_blood * 10 + game_score;

		this.current_honor_point = currentHonorPoint;
		// With 1500 honor points that total is 2120; the perfect stage later recomputes both
		// values.
		this.game_total = current_honor_point + game_subtotal;
	}
	
	/**
	 * Mirror of loadRes; it releases the same index range and whichever board art game_mode
	 * selected.
	 */
	public void disposeRes(){
		for (int i = index_victory_slide_in_bar; i <=index_victory_blood; i++) {
			LMain.disposeAnimation(i);
		}
		if (game_mode == LCampaign.mode_campaign )
			LMain.disposeAnimation(index_account_campaign);
		else 
			LMain.disposeAnimation(index_account_free);
		LMain.disposeAnimation(index_victory_firework);
		LMain.disposeAnimation(index_victory_perfect);
		LMain.disposeAnimation(index_victory_score_tag);
		LMain.disposeAnimation(index_victory_ok);
		LMain.disposeAnimation(index_victory_ok_selected);
		
		LMain.disposeAnimation(index_bag_store_button_frame);
	}
	/**
	 * Base level teardown first, then this screen's animations; perform calls it once, on exit.
	 */
	public void dispose() {
		super.dispose();
		disposeRes();
	}
	
	/**
	 * Static, so it reads the static game_mode that the latest constructor wrote. It loads every
	 * index from index_victory_slide_in_bar through index_victory_blood inclusive.
	 */
	public static void loadRes(){
		for (int i = index_victory_slide_in_bar; i <=index_victory_blood; i++) {
			LMain.loadAnimation(i);
		}
		if (game_mode == LCampaign.mode_campaign )
			LMain.loadAnimation(index_account_campaign);
		else 
			LMain.loadAnimation(index_account_free);
		LMain.loadAnimation(index_victory_firework);
		LMain.loadAnimation(index_victory_perfect);
		LMain.loadAnimation(index_victory_score_tag);
		LMain.loadAnimation(index_victory_ok);
		LMain.loadAnimation(index_victory_ok_selected);
		
		LMain.loadAnimation(index_bag_store_button_frame);
	}
	/**
	 * perform calls this with null progress; it loads the art and builds the four digit fonts over
	 * the charset "0123456789".
	 */
	protected void LoadData(ProgressEx prog) {
		level_state = 2;
		loadRes();
		dictAtrribute_white = new NumberDictionary("jiesuan_xNum","0123456789",8,12);
		dictAtrribute_red_large = new NumberDictionary("victory_big_red","0123456789",26,26);
		dictAtrribute_yellow = new NumberDictionary("num_ops_enable_small","0123456789",12,12);
		dictAtrribute_yellow_large = new NumberDictionary("jiesuan_xNum2","0123456789",14,18);
	}

	/**
	 * Sets self for the drawing calls and calls start(), then sets level_state to 4, which enables
	 * painting.
	 */
	protected void initData(ProgressEx prog) {
		level_state = 3;
		game_state = game_state_fade_in;
		self = this;
		start();
		level_state = 4;
	}

	
	// 普通的按键
	private void doNormalKey() {
		// Level.action 4 ends the screen at once; perform checks it every frame inside its inner
		// loop.
		if (Level.action == 4) {
			levelExit = true;
		}

	}

	// 菜单的按键
	private void doKeyEvent() {
		// Acts only once the slide-in stage has begun and only on focus_ok; other releases fall
		// through, and perform then resets focus.
		switch (game_state) {
		case game_state_slide_in:

			switch (mouseFocus) {
			case focus_ok:
				// When the game isn't bought and LGame.instance.level is 0, the billing activity
				// opens with id 0 and request code 1 before leaving. Both branches then swap the
				// background music to the title track.
				if (!DataManager.instance.isBuyGames && LGame.instance.level == 0) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putInt("id", 0);
					intent.putExtras(bundle);
					intent.setClass(Level.application, BillingDemo.class);
					Level.application.startActivityForResult(intent, 1);
					levelExit = true;
					// The current BGM is disposed before the title track is created and played,
					// keeping the order release, create, play.
					LMain.sound.disposeBGM();
					LMain.sound.SOUND_bgm = LMain.sound.getcreateBGM("BGM_Title.mid");
					LMain.sound.playBGM(0);
				}
				else {
					levelExit = true;
					LMain.sound.disposeBGM();
					LMain.sound.SOUND_bgm = LMain.sound.getcreateBGM("BGM_Title.mid");
					LMain.sound.playBGM(0);
				}
				break;
			}

			break;
		}
	}
	
	
	
	/**
	 * First timeline, with all offsets from one start. Bars 0–100, word 100–200, blood fade-in
	 * 200–400 (fireworks at its end), blink 400–680. After the 1250 hold the blood fades
	 * 1930–1980, the word retracts 1930–2030 and the bars retract 2030–2130; that last end starts
	 * accountBoard_zoom_in.
	 */
	private void victory_slide_in() {
		game_state = game_state_slide_in;
		ui_state = slideIn_state_0_victory_slide;
		
		//slidein left & right the metal bar, show word slide up , then fade in blood
		int slideInTime = accountBoard_slide_in_time;
		// This object's X, read by renderBars as a horizontal percentage, goes from 0 to 50.
		slide_in_bar_animation = new AnimatableObject();
		AnimationTranslate slideInTran = new AnimationTranslate(slide_in_bar_animation, 
				0, 0 , 50, 0, 0, slideInTime);
		slideInTran.AdjustAnimationStartParam();
		add(slideInTran);
		
		int scaleTime = accountBoard_slide_in_scale_time;
		// X 10→100 is the vertical percentage for the bars, and Y 0→240 places the two word
		// halves, drawn at Y and 480−Y so they meet at the centre.
		slide_in_word_animation = new AnimatableObject();
		AnimationTranslate wordTran = new AnimationTranslate(slide_in_word_animation, 
				(byte)0, 10 ,0, 100, 240, slideInTime,slideInTime + scaleTime);
		wordTran.AdjustAnimationStartParam();
		add(wordTran);

		int bloodTime = accountBoard_blood_time;
		slide_in_blood = new AnimatableObject();
		AnimationTranslate blinkTran = new AnimationTranslate(slide_in_blood, 
				(byte)0, 0 ,0, 0, 255, slideInTime + scaleTime,slideInTime + scaleTime + bloodTime);
		// Fireworks start only after the blood image has fully faded in.
		blinkTran.setAnimationEndListener(new AnimationEndListener() {
			public void onActionEndEvent() {
				
				fireFireworks();
			}
		});
		blinkTran.AdjustAnimationStartParam();
		add(blinkTran);
		
		int blinkTime = accountBoard_slide_in_blink_time;
		slide_in_word_blink = new AnimatableObject();
		// X 0→5 selects the word frames in renderBars.
		AnimationTranslate blinkTran1 = new AnimationTranslate(slide_in_word_blink, 
				(byte)0, 0 ,0, 5, 0, slideInTime + scaleTime + bloodTime,slideInTime + scaleTime + bloodTime + blinkTime);
		blinkTran1.AdjustAnimationStartParam();
		add(blinkTran1);
		int stopTime = accountBoard_stop_time;
		// Reuses the same objects with reversed endpoints so blood, word and bars run back out
		// after the hold; the start times fall after every in-tween has ended.
		AnimationTranslate blinkTran2 = new AnimationTranslate(slide_in_blood, 
				(byte)0, 0 ,255, 0, 0, slideInTime + scaleTime + bloodTime + blinkTime + stopTime, slideInTime + scaleTime + bloodTime + blinkTime + stopTime + scaleTime/2);
		add(blinkTran2);
		
		
		AnimationTranslate wordTran1 = new AnimationTranslate(slide_in_word_animation, 
				(byte)0, 100 ,240, 10, 0, slideInTime + scaleTime + bloodTime + blinkTime + stopTime, slideInTime + scaleTime + bloodTime + blinkTime + stopTime + scaleTime);
		add(wordTran1);
		
		AnimationTranslate slideInTran1 = new AnimationTranslate(slide_in_bar_animation, 
				(byte)0, 50 , 0, 0, 0, slideInTime + scaleTime + bloodTime + blinkTime + stopTime + scaleTime, slideInTime + scaleTime + bloodTime + blinkTime + stopTime + scaleTime + slideInTime);
		add(slideInTran1);
		// The board stage starts only after the bars have fully retracted.
		slideInTran1.setAnimationEndListener(new AnimationEndListener() {
			public void onActionEndEvent() {
				accountBoard_zoom_in();
			}
		});;
		

	}
	
	/**
	 * Spawns a count of bursts from UT.randomInt(6, 9). The first three sit in fixed regions
	 * around the top centre, left and right, and the rest go anywhere in a wide band. Each has a
	 * random start delay from randomInt(0, 500) and a life of fireworkTime plus up to 400.
	 */
	private void fireFireworks(){
		 fireworks= new AnimatableObject[UT.randomInt(6, 9)];
		fireworkIndex=new AnimatableObject[fireworks.length];
		 for (int i = 0; i <fireworks.length; i++) {
			fireworks[i]= new AnimatableObject();
			fireworkIndex[i]= new AnimatableObject();
			int beginTime=UT.randomInt(0, 500);
			int x;
			int y;
			if (i==0) {
				x=UT.randomInt(192, 288);
				y=UT.randomInt(64, 128);
			}else if (i==1) {
				x=UT.randomInt(96, 192);
				y=UT.randomInt(96, 160);
			} else if (i==2) {
				x=UT.randomInt(288, 384);
				y=UT.randomInt(96, 160);
			} else {
				x=UT.randomInt(50, 430);
				y=UT.randomInt(64, 256);
			}
			
			// Small random horizontal drift, randomInt(-25, 25) / 1000 per time unit.
			float vx=UT.randomInt(-25, 25)/(float)1000;
			// Start speed is −0.4·sqrt(2·a·h), with h = randomInt(50, 150) and a the same factor
			// handed to the tween below; e.g. h = 100 gives about −0.059.
			float vy=(float) -Math.sqrt(UT.randomInt(50, 150)*2*0.0001088889f)*0.4f;
			int fireTime=UT.randomInt(fireworkTime, fireworkTime+400);
			AnimationTranslate blinkTran = new AnimationTranslate(fireworks[i], 
					x , y,vx , vy, 0f, 0.0001088889f, beginTime,beginTime + fireTime);
			blinkTran.AdjustAnimationStartParam();
			add(blinkTran);
			// X of fireworkIndex[i] runs 0→8 over the same span and is the frame onDraw draws.
			AnimationTranslate blinkTran1 = new AnimationTranslate(fireworkIndex[i], 
					(byte)0, 0, 0, 8, 0, beginTime,beginTime + fireTime);
			blinkTran1.AdjustAnimationStartParam();
			add(blinkTran1);
		 }
		
		
		
	}
	
	/**
	 * Board stage: zoom 1→100 percent over 0–100, with the hit-point sound at its end. Because
	 * accountBoard_score_offset_time is 0, every row counts from 0 to its value over 100–1100, and
	 * the total until 1350.
	 */
	private void accountBoard_zoom_in() {
		ui_state = slideIn_state_1_board_animation;
		
		int scaleTime = accountBoard_slide_in_scale_time;
		board_zoom_in_animation = new AnimatableObject();
		AnimationTranslate wordTran = new AnimationTranslate(board_zoom_in_animation, 
				(byte)0, 1 ,0, 100, 0, 0,0 + scaleTime);
		wordTran.setAnimationEndListener(new AnimationEndListener() {
			public void onActionEndEvent() {
				 LMain.sound.playSound(SoundManager.instance.sfx_AccountHP,1);
			}
		});;
		
		wordTran.AdjustAnimationStartParam();
		add(wordTran);

		int animTime = accountBoard_score_time;
		board_money_animation = new AnimatableObject();
		AnimationTranslate wordTran1 = new AnimationTranslate(board_money_animation, 
				(byte)0, 0 ,0, this.game_money, 0, 0 + scaleTime, 0 + scaleTime + animTime);
		wordTran1.AdjustAnimationStartParam();
		add(wordTran1);
		
		animTime = accountBoard_score_time;
		int animOffset = accountBoard_score_offset_time;
		board_blood_animation = new AnimatableObject();
		AnimationTranslate wordTran2 = new AnimationTranslate(board_blood_animation, 
				(byte)0, 0 ,0, this.game_blood, 0, 0 + scaleTime + animOffset, 0 + scaleTime + animOffset + animTime);
		wordTran2.AdjustAnimationStartParam();
		add(wordTran2);
		
		animTime = accountBoard_score_time;
		animOffset = accountBoard_score_offset_time * 2;
		board_score_animation = new AnimatableObject();
		AnimationTranslate wordTran3 = new AnimationTranslate(board_score_animation, 
				(byte)0, 0 ,0, this.game_score, 0, 0 + scaleTime + animOffset, 0 + scaleTime + animOffset + animTime);
		wordTran3.AdjustAnimationStartParam();
		add(wordTran3);
		
		animTime = accountBoard_score_time;
		animOffset = accountBoard_score_offset_time * 3;
		board_subtotal_animation = new AnimatableObject();
		AnimationTranslate wordTran4 = new AnimationTranslate(board_subtotal_animation, 
				(byte)0, 0 ,0, this.game_subtotal, 0, 0 + scaleTime + animOffset, 0 + scaleTime + animOffset + animTime);
		wordTran4.AdjustAnimationStartParam();
		add(wordTran4);
		
		animTime = accountBoard_score_time;
		animOffset = accountBoard_score_offset_time * 4;
		board_total_animation = new AnimatableObject();
		AnimationTranslate wordTran5 = new AnimationTranslate(board_total_animation, 
				(byte)0, 0 ,0, this.game_total, 0, 0 + scaleTime + animOffset, 0 + scaleTime + animOffset + accountBoard_total_number_time);
		wordTran5.AdjustAnimationStartParam();
		add(wordTran5);
		// When the total finishes, blood of 10 or more starts the blood firework and, after
		// fireworkTime, the perfect word. Below 10 the chain stops here and only the OK button
		// remains.
		wordTran5.setAnimationEndListener(new AnimationEndListener() {
			
			public void onActionEndEvent() {
				if(game_blood >= game_blood_critical_point){
					// Setting this field also switches the blood row to red digits in renderBoard.
					perfect_blood_firework=new AnimatableObject();
					AnimationTranslate wordTran = new AnimationTranslate(
							perfect_blood_firework, (byte) 0, 0, 0, 8, 0, 0,
							fireworkTime);
					wordTran.AdjustAnimationStartParam();
					
					add(wordTran);
					wordTran.setAnimationEndListener(new AnimationEndListener() {
						public void onActionEndEvent() {
					accountBoard_slide_in_perfect();
							
						}
					});
				}
			}
		});
	}
	
	/**
	 * Waits slideIn + scale + blink + perfect_time = 100 + 100 + 280 + 50 = 530, then starts the
	 * weight and subtotal highlights. Over the same span the word retracts 530–630, the perfect
	 * word flies into the board 530–680, the bars retract 630–730 and the level shakes 680–930.
	 */
	private void accountBoard_perfect_metal_rotate(){
		ui_state = slideIn_state_2_perfect_metal_rotate;
		int stopTime = accountBoard_perfect_time;
		int slideInTime = accountBoard_slide_in_time;
		int scaleTime = accountBoard_slide_in_scale_time;
		int blinkTime = accountBoard_slide_in_blink_time;
		int perfectTime = this.accountBoard_perfect_scale_time;
		
		AnimatableObject stopAnimation = new AnimatableObject();
		AnimationTranslate wordTran = new AnimationTranslate(stopAnimation, 
				(byte)0, 0, 0, 0, 0, 0, slideInTime + scaleTime + blinkTime+stopTime);
		wordTran.setAnimationEndListener(new AnimationEndListener() {
			
			public void onActionEndEvent() {
				// Weight firework first; the subtotal firework follows after a 200 delay.
				perfect_weight_firework=new AnimatableObject();
				AnimationTranslate wordTran = new AnimationTranslate(
						perfect_weight_firework, (byte) 0, 0, 0, 8, 0, 0,
						fireworkTime);
				wordTran.AdjustAnimationStartParam();
				add(wordTran);
				int fireFoxDelay=200; 
				AnimatableObject delayFire= new AnimatableObject();
				AnimationTranslate wordTran2 = new AnimationTranslate(
						delayFire, (byte) 0, 0, 0, 0, 0, 0,
						fireFoxDelay);
				wordTran2.AdjustAnimationStartParam();
				add(wordTran2);
				wordTran2.setAnimationEndListener(new AnimationEndListener() {
					
					public void onActionEndEvent() {
						perfect_subtotal_firework=new AnimatableObject();
						AnimationTranslate wordTran = new AnimationTranslate(
								perfect_subtotal_firework, (byte) 0, 0, 0, 8, 0, 0, fireworkTime);
						wordTran.AdjustAnimationStartParam();
						add(wordTran);
						// Recomputes with blood weighted 50 and recounts from the old value; e.g.
						// money 200, blood 12, score 300 goes from 620 to 200 + 600 + 300 = 1100,
						// and the total rises by the same 480.
						int originScore = game_subtotal;
						game_subtotal = game_money * 1 + game_blood * 50 + game_score;
						AnimationTranslate wordTran1 = new AnimationTranslate(
								board_subtotal_animation, (byte) 0, originScore, 0, game_subtotal, 0, 0, 0 + accountBoard_score_time);
						wordTran1.AdjustAnimationStartParam();
						add(wordTran1);
						originScore = game_total;
						game_total = current_honor_point + game_subtotal;
						AnimationTranslate wordTran2 = new AnimationTranslate(
								board_total_animation, (byte) 0, originScore, 0, game_total, 0, 0, 0 + accountBoard_total_number_time);
						wordTran2.AdjustAnimationStartParam();
						add(wordTran2);
					}
				});
				
			}
		});;
		wordTran.AdjustAnimationStartParam();
		add(wordTran);
		
		AnimationTranslate wordTran1 = new AnimationTranslate(slide_in_word_animation, 
				(byte)0, 100 ,240, 10, 0, slideInTime + scaleTime + blinkTime+stopTime, slideInTime + scaleTime + blinkTime+stopTime+ scaleTime);
		wordTran1.AdjustAnimationStartParam();
		add(wordTran1);
		
		slide_in_perfect_animation = new AnimatableObject();
		// Y runs 240→36 over 150; renderBars turns that Y into position, angle and scale.
		AnimationTranslate perfectTran = new AnimationTranslate(slide_in_perfect_animation, 
				(byte)0, 0 , 240, 0, this.accountBoard_perfect_offset_dis, slideInTime + scaleTime + blinkTime+stopTime, slideInTime + scaleTime + blinkTime+stopTime+ perfectTime);
		perfectTran.AdjustAnimationStartParam();
		add(perfectTran);
		
		AnimationTranslate slideInTran1 = new AnimationTranslate(slide_in_bar_animation, 
				(byte)0, 50 , 0, 0, 0, slideInTime + scaleTime + blinkTime+stopTime+ scaleTime, slideInTime + scaleTime + blinkTime+stopTime+ scaleTime + slideInTime);
		add(slideInTran1);
		
		int shakeTime = this.accountBoard_shake_time;
		// KShake gets this level as its target; getX and getY feed the background translate
		// applied in onBackgroundLevelPaintBegin and reversed in End.
		KShake backShake=new KShake(this, 0, 0, slideInTime + scaleTime + blinkTime+stopTime+ perfectTime, slideInTime + scaleTime + blinkTime+stopTime+ perfectTime + shakeTime);
		
		backShake.AdjustAnimationStartParam();
		add(backShake);
		
	}
	
	/**
	 * Replays the slide-in with the perfect word art on fresh objects, so renderBars reads these
	 * tweens from now on. The timeline is bars 0–100, word 100–200, blood 200–400 and blink
	 * 400–680; the blink's end starts the metal rotate stage, which schedules the retract.
	 */
	private void accountBoard_slide_in_perfect(){
		ui_state = slideIn_state_2_slide_in_perfect;
		  LMain.sound.playSound(SoundManager.instance.sfx_perfect,1);
		int slideInTime = accountBoard_slide_in_time;
		slide_in_bar_animation = new AnimatableObject();
		AnimationTranslate slideInTran = new AnimationTranslate(slide_in_bar_animation, 
				(byte)0, 0, 0, 50, 0, 0, slideInTime);
		slideInTran.AdjustAnimationStartParam();
		add(slideInTran);
		
		int scaleTime = accountBoard_slide_in_scale_time;
		slide_in_word_animation = new AnimatableObject();
		AnimationTranslate wordTran = new AnimationTranslate(slide_in_word_animation, 
				(byte)0, 10 ,0, 100, 240, slideInTime,slideInTime + scaleTime);
		wordTran.AdjustAnimationStartParam();
		add(wordTran);

		int bloodTime = accountBoard_blood_time;
		slide_in_blood = new AnimatableObject();
		AnimationTranslate blinkTran = new AnimationTranslate(slide_in_blood, 
				(byte)0, 0 ,0, 0, 255, slideInTime + scaleTime,slideInTime + scaleTime + bloodTime);
		blinkTran.AdjustAnimationStartParam();
		add(blinkTran);
		
		int blinkTime = accountBoard_slide_in_blink_time;
		slide_in_word_blink = new AnimatableObject();
		AnimationTranslate blinkTran1 = new AnimationTranslate(slide_in_word_blink, 
				(byte)0, 0 ,0, 5, 0, slideInTime + scaleTime + bloodTime,slideInTime + scaleTime + bloodTime + blinkTime);
		blinkTran1.AdjustAnimationStartParam();
		blinkTran1.setAnimationEndListener(new AnimationEndListener() {
			public void onActionEndEvent() {
				
				accountBoard_perfect_metal_rotate();
				
			}
		});
		add(blinkTran1);
		

	}
	
	
	/**
	 * The outer loop handles one button release per pass; the inner loop advances one frame per
	 * sync(40) until input arrives or exit is requested.
	 */
	protected Level perform() throws Exception {

		LoadData(null);
		initData(null);
		victory_slide_in();
		// 主动画循环期间
		while (true) {
			// 直到有触屏事件或gesture事件，停止
			hasInput = false;
			while (true) {
				if (hasInput || levelExit) {
					break;
				}
				// 延迟cpu，与FPS有关
				sync(40);
				// update
				update();
				doNormalKey();
			}

			// Reached only after hasInput was set by a release on the button, or on exit.
			doKeyEvent();
			if (levelExit) {
				break;
			}
			// input System Managers reset
			focusReset();
			
		}
		// Runs on every exit path before returning null.
		dispose();

		return null;
	}

	// -----------------------------------Update----------------------------------

	private void update() {
		try {

			switch (game_state) {
			case game_state_fade_in:
			case game_state_slide_in:
				switch (ui_state) {
				case slideIn_state_1_board_animation:
					break;
				}
			}

			// Every tween queued by add() advances here with a step of 1f; exceptions are printed
			// so one bad frame doesn't end the loop.
			update(updator.update(1f));

			frames++;
		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// -----------------------------------Paint----------------------------------
	protected void paint(Graphics g) {

		// Before initData reaches state 4 nothing is drawn; draw errors are printed and the frame
		// skipped.
		if (level_state == 4) {
			try {
				onDraw(g);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	private void onDraw(Graphics g) {
		// Fireworks draw beneath every stage once fireFireworks has run.
		if (fireworks!=null) {
			for (int i = 0; i < fireworks.length; i++) {
					LMain.animations[index_victory_firework].paint(g, fireworkIndex[i].getX(), fireworks[i].getX(), fireworks[i].getY(), 0, 3);
			}
		}
		switch (game_state) {
		case game_state_fade_in:
		case game_state_slide_in:
			switch (ui_state) {
			case slideIn_state_0_victory_slide:
				renderBars(g);
				break;
			case slideIn_state_1_board_animation:
			
				g.save();
				// Scales the whole board about the screen point (240,160) by the zoom X as a
				// percentage; e.g. X 50 draws it at half size.
				g.scale((float) board_zoom_in_animation.getX()/100f, (float) board_zoom_in_animation.getX()/100f, 240, 160);
				renderBoard(g);
				g.restore();
				break;
			case slideIn_state_2_slide_in_perfect:
				renderBoard(g);
				renderBars(g);
				break;
			case slideIn_state_2_perfect_metal_rotate:	
				renderBoard(g);
				renderBars(g);
				break;
			}
			
			break;
		}
	}

	/**
	 * Draws the two bars scaled from the left and right screen edges at y 160, then the blood or
	 * perfect image and the word halves according to ui_state.
	 */
	private void renderBars(Graphics g) {
		g.save();
		g.scale((float)slide_in_bar_animation.getX()/100f, (float)slide_in_word_animation.getX()/100f, 0, 160);
		LMain.animations[index_victory_slide_in_bar].paint(g, this, 0, 0, 160,  0, 6);
		g.restore();
		g.save();
		g.scale((float)slide_in_bar_animation.getX()/100f, (float)slide_in_word_animation.getX()/100f, 480, 160);
		LMain.animations[index_victory_slide_in_bar].paint(g, this, 0, 479, 160, 0, 10);
		g.restore();
		switch (ui_state) {
		case slideIn_state_0_victory_slide:
		case slideIn_state_2_slide_in_perfect:
			// Blood alpha comes from the tween's Y (0→255 in, 255→0 out) and is reset to 255 so
			// later draws stay opaque.
			setAlpha(slide_in_blood.getY());
			LMain.animations[index_victory_blood].paint(g, this, 0, 240, 150, 0,  3);
			
			setAlpha(255);
			break;
		case slideIn_state_2_perfect_metal_rotate:
			// In the rotate stage drawing happens in board space, offset so the campaign board's
			// frame is centred in 480×320; the offset is undone at the end of the case.
			g.translate((480-matrix_list[index_account_campaign][0][0][0])/2, (320-matrix_list[index_account_campaign][0][0][1])/2);
			// From Y with offset 0: centerX = Y·w/480, angle = 30·(1 − 2Y/480), ratio = 0.5 +
			// 0.5·2Y/480. At Y = 240 that gives the board centre, angle 0 and ratio 1; at Y = 36
			// it gives 0.075 of the board width, angle 25.5 and ratio 0.575.
			int centerX = slide_in_perfect_animation.getY() * matrix_list[index_account_campaign][0][0][0]/480;
			int centerY = (int) (slide_in_perfect_animation.getY() * matrix_list[index_account_campaign][0][0][1]/480 * (1-accountBoard_perfect_offset) + matrix_list[index_account_campaign][0][0][1]/2 * accountBoard_perfect_offset);
			float angle = accountBoard_perfect_degree * (1- slide_in_perfect_animation.getY() * 2f/480);
			float ratio = slide_in_perfect_animation.getY() * 2f/480 * (1 - accountBoard_perfect_scale_ammount) + this.accountBoard_perfect_scale_ammount;
			g.save();
			// The blood art pivots 10 above the point the word uses.
			g.rotate(-angle, centerX, centerY - 10);
			g.scale(ratio, ratio, centerX, centerY - 10);
			LMain.animations[index_victory_blood].paint(g, this, 0, centerX, centerY - 10 ,0, 3);
			g.restore();
			g.translate(-(480-matrix_list[index_account_campaign][0][0][0])/2, -(320-matrix_list[index_account_campaign][0][0][1])/2);
			break;
		}

		switch (ui_state) {
		case slideIn_state_0_victory_slide:
			// The left frame is min(2X, 10) from the blink X and the right is 2X+1 capped at 9;
			// e.g. X = 3 gives frames 6 and 7, and X = 5 gives 10 and 9.
			LMain.animations[index_victory_slide_in_word].paint(g, this, 
					0 + slide_in_word_blink.getX() * 2>= 10?10: 0 + slide_in_word_blink.getX() * 2, 
							slide_in_word_animation.getY(), 
									160, 0, 10);
			LMain.animations[index_victory_slide_in_word].paint(g, this, 
					1 + slide_in_word_blink.getX() * 2>= 10?9:  1 + slide_in_word_blink.getX() * 2,  
							480 - slide_in_word_animation.getY(), 
									160, 0,6);
			break;
		case slideIn_state_2_slide_in_perfect:
			LMain.animations[index_victory_perfect].paint(g, this, 
					0 + slide_in_word_blink.getX() * 2>= 10?10:  0 + slide_in_word_blink.getX() * 2, 
							slide_in_word_animation.getY(), 
									160, 0, 10);
			LMain.animations[index_victory_perfect].paint(g, this, 
					1 + slide_in_word_blink.getX() * 2>= 10?9:  1 + slide_in_word_blink.getX() * 2,  
							480 - slide_in_word_animation.getY(), 
									160, 0, 6);
			break;
		case slideIn_state_2_perfect_metal_rotate:
			g.translate((480-matrix_list[index_account_campaign][0][0][0])/2, (320-matrix_list[index_account_campaign][0][0][1])/2);
			int centerX = slide_in_perfect_animation.getY() * matrix_list[index_account_campaign][0][0][0]/480;
			int centerY = (int) (slide_in_perfect_animation.getY() * matrix_list[index_account_campaign][0][0][1]/480 * (1-accountBoard_perfect_offset) + matrix_list[index_account_campaign][0][0][1]/2 * accountBoard_perfect_offset);
			float angle= accountBoard_perfect_degree * (1- slide_in_perfect_animation.getY() * 2f/480);
			float ratio = slide_in_perfect_animation.getY() * 2f/480 * (1 - accountBoard_perfect_scale_ammount) + this.accountBoard_perfect_scale_ammount;
			g.save();
			g.rotate(-angle, centerX, centerY);
			g.scale(ratio, ratio, centerX, centerY);
			LMain.animations[index_victory_perfect].paint(g, this, 0, centerX , centerY , 0, 10);
			LMain.animations[index_victory_perfect].paint(g, this, 1, centerX , centerY , 0, 6);
			g.restore();
			g.translate(-(480-matrix_list[index_account_campaign][0][0][0])/2, -(320-matrix_list[index_account_campaign][0][0][1])/2);
			break;
		}
		
	}

	/**
	 * Draws in board space: the art for the current mode, then money, blood, score, subtotal and
	 * total from their tweens' X, the row weights and the OK button.
	 */
	private void renderBoard(Graphics g){
		g.translate((480-matrix_list[index_account_campaign][0][0][0])/2, (320-matrix_list[index_account_campaign][0][0][1])/2);
		LMain.animations[game_mode == LCampaign.mode_campaign ? index_account_campaign :index_account_free].paint(g, this, 0, 0 , 0 , 0 , 20);
		dictAtrribute_white.drawString(g, self, Integer.toString(board_money_animation.getX()), 88+42, 20+5, 0, 0, 3);
		// The weight labels 1 and 10 (50 after the weight firework) match the multipliers used for
		// game_subtotal.
		dictAtrribute_white.drawString(g, self, "1", 88+76, 20+5, 0, 0, 6);
		
		if(perfect_blood_firework!=null){
			LMain.animations[index_victory_firework].paint(g,perfect_blood_firework.getX(), 88+42, 48+5, 0, 3);
		}
		if (perfect_blood_firework==null) {
			dictAtrribute_white.drawString(g, self, Integer.toString(board_blood_animation.getX()), 88+42, 48+5, 0, 0, 3);
		}else {
			dictAtrribute_red_large.drawString(g, self, Integer.toString(board_blood_animation.getX()), 88+42, 48+5, 4, 4, 3);
			
		}
		if(perfect_weight_firework!=null){
			LMain.animations[index_victory_firework].paint(g,perfect_weight_firework.getX(), 88+76, 48+5, 0, 3);
		}
		if(perfect_weight_firework==null){
			dictAtrribute_white.drawString(g, self, "10", 88+76, 48+5, 0, 0, 6);
		}else{

			dictAtrribute_red_large.drawString(g, self, "50", 88+76, 48+5, 4, 4, 6);
		}
		dictAtrribute_white.drawString(g, self, Integer.toString(board_score_animation.getX()), 88+42, 75+5, 0, 0, 3);
		
		
		
		
		
		if(perfect_subtotal_firework!=null){
			LMain.animations[index_victory_firework].paint(g,perfect_subtotal_firework.getX(), 88+42, 116+5, 0, 3);
		}
		if (perfect_subtotal_firework==null) {
			dictAtrribute_yellow_large.drawString(g, self, Integer.toString(board_subtotal_animation.getX()), 88+42, 116+5, 2, 2, 3);
		} else {
			dictAtrribute_red_large.drawString(g, self, Integer.toString(board_subtotal_animation.getX()), 88+42, 116+5, 4, 4, 3);
		}
		
		LMain.animations[index_victory_score_tag].paint(g, this, 0, 73, 151, 0,  3);
		dictAtrribute_yellow_large.drawString(g, self, Integer.toString(board_total_animation.getX()), 162+29, 152+1, 2, 2, 3);
		
	
		// The highlighted frame shows while the last hit was the button, at the same centre
		// (120,180) that getFocus tests.
		LMain.animations[mouseFocus == focus_ok?index_victory_ok_selected:index_victory_ok].paint(g, this, 0, 120, 180, 0,  3);
		g.translate(-(480-matrix_list[index_account_campaign][0][0][0])/2, -(320-matrix_list[index_account_campaign][0][0][1])/2);
	}
	
	

	


	/**
	 * Clears button focus and the base class key state after each handled release.
	 */
	private void focusReset() {
		mouseFocus = -1;
		keyReset();
	}

	// -----------------------------------获得焦点----------------------------------

	protected int getFocus(int x, int y) {

		// No button can be hit once exit has been requested.
		if (levelExit)
			return curMouseFocus = -1;
		
		// The screen point is moved into board space with the same offset renderBoard uses, then
		// tested against the OK frame centred at (120,180).
		curMouseFocus = -1;

		// hit test against the confirm button on the centered board
		if (UT.isIn(
				x - (480-matrix_list[index_account_campaign][0][0][0])/2, 
				y - (320-matrix_list[index_account_campaign][0][0][1])/2, 
				120 - matrix_list[index_victory_ok][0][0][0]/2,
				180 - matrix_list[index_victory_ok][0][0][1]/2,
				matrix_list[index_victory_ok][0][0][0], 
				matrix_list[index_victory_ok][0][0][1], 20, 60)) {
			curMouseFocus = focus_ok;
		}
		
		return curMouseFocus;
	}

	// ---------------------------------Touch Event---------------------------------

	protected boolean pointerPressed(int x, int y) {
		// A press only records focus; nothing fires until the release.
		mouseFocus = getFocus(x, y);
		pressedFocus = mouseFocus;
		return true;
	}

	protected boolean pointerDragged(int x, int y) {
		mouseFocus = getFocus(x, y);

		try {
			// Blocks the calling thread for 80 on every drag event, after focus is updated.
			Thread.sleep(80);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		return true;
	}

	protected boolean pointerReleased(int x, int y) {
		mouseFocus = getFocus(x, y);
		curMouseFocus = -1;
		// Only a release on the button wakes perform; otherwise this returns false.
		if (mouseFocus >= 0) {

			hasInput = true;
			return true;
		} else
			return false;
	}
	
	public int getAlpha() {
		return alpha;
	}
	/**
	 * Position of this level as an Animatable, applied as the offset for background painting.
	 */
	int x=0;
	int y=0;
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
		this.x=x;
	}

	public void setY(int y) {
		this.y=y;
	}

	/**
	 * Scale is unsupported: the getters return 0 and the setters ignore their input.
	 */
	public float getScaleX() {
		return 0f;
	}

	public float getScaleY() {
		return 0f;
	}

	public void setScaleX(float scaleX) {
		
	}

	public void setScaleY(float scaleY) {
		
	}
	
	@Override
	protected void onBackgroundLevelPaintBegin(Graphics g) {
		// Paired with End below, which subtracts the same offset so later drawing is unaffected.
		g.translate(getX(), getY());
	}

	@Override
	protected void onBackgroundLevelPaintEnd(Graphics g) {
		g.translate(-getX(), -getY());
	}
}
