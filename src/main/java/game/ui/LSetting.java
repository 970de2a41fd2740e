/*
 * Runs the settings screen as a blocking level. perform loads the animations, fades the screen in,
 * then repeats update and sync(40) until a pointer release yields a focus or exit is requested. It
 * dispatches that focus in doKeyEvent and loops again; on exit it fades out and saves the config.
 * Taps map to the language bar or the back button, and horizontal drags inside a band become
 * single volume steps. On first display a tip overlay swallows input until a release starts its
 * fade-out. The level is its own Animatable, so AnimationAlpha on self fades everything painted
 * with self.
 */
package game.ui;

import com.joymasterrocks.ThreeKTD.LMain;
import com.joymasterrocks.ThreeKTD.SoundManager;

import engine.components.Animatable;
import engine.components.AnimatableObject;
import engine.components.AnimationAlpha;
import engine.components.AnimationEndListener;

import framework.ui.Graphics;
import framework.ui.Level;
import framework.ui.ProgressEx;

import game.consts.Const;
import game.consts.ConstAnimation;
import game.data.DataManager;
import game.tool.Trace;
import game.tool.UT;

public class LSetting extends Level implements Animatable, Const, ConstAnimation {
	private static final int game_state_fade_in = 0;
	private static final int game_state_option_select = 1;

	
	public static final byte type_login = 1;
	public static final byte type_lobby = 2;
	
	//模式化选择
	public static boolean dragMode_origin_style=true;
	/**
	 * Disk blink period in frames: disks are painted while frames divided by the period is even.
	 * With 3 they show for frames 0-2 and hide for 3-5; the speed-up value of 2 blinks faster
	 * during a drag on that side.
	 */
	public static int drag_origin_style_normal_frame_per_disk=3;
	public static int drag_origin_style_sppedUp_frame_per_disk=2;

	
	
///////////////////////////////////////////
	
	private byte lan;
	private LSetting self;
	/**
	 * Duration handed to every AnimationAlpha for the screen fades; tipsFadingTime copies it
	 * because field initializers run in order, so both start at 350.
	 */
	private int logoFadeTime = 350;
	private int tipsFadingTime = logoFadeTime;
	/**
	 * Fixed shade alpha of the first-time tip overlay, and the start value of its fade-out.
	 */
	private final int tipsShadeAlpha = 127;
	/**
	 * Horizontal drag distance that produces one volume step; the anchor in pressedPos moves after
	 * every step, so each further 43 units gives another step.
	 */
	private int musicControlPerOffset = 43;
	
	protected boolean levelExit = false;
	
	private int mouseFocus = -1;
	/**
	 * paint draws nothing until this reaches 4, which initData sets last.
	 */
	private byte level_state = 1; // 1:LoadData 2:LoadRes 3:initData 4:doPerform
	private boolean hasInput = false;

	private int game_state = 0;
	private long frames = 0;
	
	private int selectIndex = -1;
	private int curMouseFocus = -1;
	
	/**
	 * Set by levelFadeIn and levelFadeOut, which spin on them, and cleared by the animation end
	 * listeners.
	 */
	private boolean fadingIn = false;
	private boolean fadingOut = false;
	/**
	 * Focus under the pointer at press time; a release only counts when it lands on this same
	 * focus.
	 */
	private int pressedFocus = -1;
	private boolean dragEast=false;
	private boolean dragWest=false;
	/**
	 * Anchor point of the current drag, set on a press outside all items, on a side change and
	 * after each volume step.
	 */
	private int[] pressedPos = new int[2];
	private boolean volumeChanged = false;
	private int arrowState=0; //0 前面没有动
	//1 前面箭头就是往上动
	//-1前面箭头就是往下动
	
	
	
///////////////////////////////////////////
	private boolean tipsFading = false;
	/**
	 * Non-null only while the tip overlay is fading out; onDraw switches from the fixed shade to
	 * their alphas then.
	 */
	AnimatableObject AnimObjTipsFading = null;
	AnimatableObject AnimObjWordFading = null;
	private static final int focus_language_setting = 0;
	private static final int focus_music_setting = 1;
	private static final int focus_sfx_setting = 2;
	private static final int focus_sfx_back = 3;
	
	
///////////////////////////////////////////
	private byte type;
	
	public LSetting() {
		Trace.println("------LSetting.construct");
		LGameSetting.mouseFocus = -1;//防止在该类以外发生touch
	}

	public void setType(byte type) {
		this.type = type;
	}

	public static void loadRes() {
		for (int i = index_setting_background; i <= index_setting_arrow; i++) {
			LMain.loadAnimation(i);
		}
		LMain.loadAnimation(index_setting_word_tip);
		LMain.loadAnimation(index_setting_image_tip);
		LMain.loadAnimation(index_setting_new_style_word);
		LMain.loadAnimation(index_bag_back_Frame);
		LMain.loadAnimation(index_setting_back);
	}

	public static void disposeRes() {
		for (int i = index_setting_black_bar; i <= index_setting_arrow; i++) {
			LMain.disposeAnimation(i);
		}
		LMain.disposeAnimation(index_setting_word_tip);
		LMain.disposeAnimation(index_setting_image_tip);
		LMain.disposeAnimation(index_setting_new_style_word);
		LMain.disposeAnimation(index_bag_back_Frame);
		LMain.disposeAnimation(index_setting_back);
		
	}
	
	/**
	 * Moves level_state to 2 and loads the setting animations plus the single index_bag_empty one,
	 * which dispose releases again.
	 */
	protected void LoadData(ProgressEx prog){
		Trace.println("LMenu.loadData");
		level_state = 2;
		loadRes();
		for (int i = index_bag_empty; i <= index_bag_empty; i++) {
			LMain.loadAnimation(i);
		}
	}
	
	/**
	 * Arms the tip overlay only while firstTimeShowSetting is set; level_state becomes 4 only
	 * after start() returns, so paint begins once setup is done.
	 */
	protected void initData(ProgressEx prog){
		Trace.println("LMenu.initData  firstTimeShowSetting:"+DataManager.instance.firstTimeShowSetting);
		level_state = 3;
		game_state =game_state_fade_in;
		self = this;
		if (DataManager.instance.firstTimeShowSetting){
			tipsFading = true;
		}
		start();
		level_state = 4;
	}

	/**
	 * Polled every frame inside perform's wait loop; action 4 (key B per its comment) ends the
	 * level without any pointer release.
	 */
	private void doNormalKey(){
		if (Level.action == 4){ // key B
			Trace.println("action b return");
			levelExit = true;
		}
	}

	/**
	 * Runs once per accepted release and does nothing in the fade-in state. The language entry
	 * fades this screen out, runs an LLanguage level nested inside this call, fades back in and
	 * lets LMenu adjust its coordinates. Exceptions from that nested level are printed and the
	 * settings loop continues.
	 */
	private void doKeyEvent() {
			switch (game_state) {
			case game_state_fade_in:
				break;
			case game_state_option_select:
				switch (mouseFocus) {
				case focus_language_setting:
					{
						Trace.println("--language setting");
						LMain.sound.playSound(SoundManager.instance.sfx_touch, 1);
						try {
							levelFadeOut();
							LLanguage languageLevel = new LLanguage();
							perform(languageLevel);
							levelFadeIn();
							if (LMenu.instance != null){
								LMenu.instance.adjustCoord();
							} 
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					break;
				case focus_music_setting:
					{
						// Only flips the shared flag; onDraw then paints that machine's cursor at
						// its zero-volume frame and stops its disks.
						SoundManager.bgmOpen = !SoundManager.bgmOpen;
					}
					break;
				case focus_sfx_setting:
					{
						SoundManager.sfxOpen = !SoundManager.sfxOpen;
					}
					break;
				case focus_sfx_back:
				{
					LMain.sound.playSound(SoundManager.instance.sfx_touch, 1);
					levelExit = true;
				}
					break;
				default:
					break;
				}
				break;
			}
		}


	/**
	 * Each outer pass clears hasInput and spins until a release sets it or exit is set, then
	 * dispatches. focusReset clears mouseFocus afterwards so the same choice is not handled twice.
	 * Returns null after the fade-out and config save.
	 */
	protected Level perform() throws Exception {
		LoadData(null);
		initData(null);

		levelFadeIn();

		while (true) {
			hasInput = false;

			while (!hasInput && !levelExit) {
				update();
				sync(40);
				doNormalKey();
			}
			doKeyEvent();
			if (levelExit)
				break;
			focusReset();
		}
		levelFadeOut();
		DataManager.instance.saveGameConfigData();
		
		return null;
	}

	public void dispose(){
		disposeRes();
		LMain.disposeAnimation(index_bag_empty);
	}

	/**
	 * Clears running animations, animates the level's alpha from 0 to 255, and busy-waits until
	 * the end listener clears fadingIn. game_state switches to option select only afterwards, so
	 * getFocus ignores taps during the fade.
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
			update();
			sync(40);
		}
		game_state = game_state_option_select;
	}
	
	/**
	 * Same pattern from 255 to 0; perform and the language entry rely on it blocking until the
	 * fade ends.
	 */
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

	/**
	 * Advances animations one step and counts frames, which drive the disk blinking in onDraw;
	 * exceptions are printed so the polling loops keep running.
	 */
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
		case game_state_option_select:
			 LMain.animations[index_setting_background].paint(g, self, 0, 0, 0);
			
			 LMain.animations[index_setting_black_bar].paint(g, self, 0, 0, 0);
			
			 LMain.animations[index_setting_title_background].paint(g, self, 0, setting_coord[0][0], setting_coord[0][1]);
			 LMain.animations[index_setting_word].paint(g, self, 0,  setting_coord[0][0]+setting_coord[1][0], setting_coord[0][1]+setting_coord[1][1]);
			 LMain.animations[index_setting_machine_left].paint(g, self, 0, setting_coord[12][0], setting_coord[12][1]);
			 //music
			 boolean move=false;
			 if (dragMode_origin_style){
				 if (SoundManager.instance.getMusicVolumn() > 0&&SoundManager.bgmOpen){
					 if (dragWest){
						 if (frames/drag_origin_style_sppedUp_frame_per_disk%2==0){
							 move = true;
						 }
					 }else{
						 if (frames/drag_origin_style_normal_frame_per_disk%2==0){
							 move = true;
						 }
					 }
				 }
				 
			 } else{
				 if (dragWest){
					 if (frames/drag_origin_style_normal_frame_per_disk%2==0){
						 move = true;
					 }
				 }
			 }
			 if (move){
				 LMain.animations[index_setting_machine_disks].paint(g, self, 0, setting_coord[12][0]+setting_coord[14][0], setting_coord[12][1]+setting_coord[14][1]);
			 }
			 
			 // The music cursor frame is half the frame count plus the volume, so volume 0 picks
			 // the middle frame; with 10 frames and volume 2 it draws frame 7. Closed music draws
			 // the middle frame, while the y offset still follows the stored volume.
			 LMain.animations[index_setting_machine_volumn].paint(g, self, ConstAnimation.matrix_list[index_setting_machine_volumn][0].length/2+(SoundManager.bgmOpen?SoundManager.instance.getMusicVolumn():0), setting_coord[12][0]+setting_coord[15][0]+ConstAnimation.matrix_list[index_setting_machine_volumn][0][0][0], setting_coord[12][1]+setting_coord[15][1]+ ConstAnimation.matrix_list[index_setting_machine_volumn][0][SoundManager.instance.getMusicVolumn()+ ConstAnimation.matrix_list[index_setting_machine_volumn][0].length/2][3]); //光标

			 LMain.animations[index_setting_machine_right].paint(g, self, 0, setting_coord[11][0], setting_coord[11][1]);
			 move=false;
			 if (dragMode_origin_style){
				if (SoundManager.instance.getSfxVolumn() > 0&&SoundManager.sfxOpen){
						 if (dragEast){
							 if (frames/drag_origin_style_sppedUp_frame_per_disk%2==0){
								 move = true;
							 }
						 }else{
							 if (frames/drag_origin_style_normal_frame_per_disk%2==0){
								 move = true;
							 }
						 }
				 }
				 
			 } else{
				 if (dragEast){
					 if (frames/drag_origin_style_normal_frame_per_disk%2==0){
						 move = true;
					 }
				 }
			 }
			 if (move){
				 LMain.animations[index_setting_machine_disks].paint(g, self, 1, setting_coord[11][0]+setting_coord[13][0], setting_coord[11][1]+setting_coord[13][1]);
			 }
			 
			 // The sfx cursor uses the volume itself as frame index, and frame 0 when sfx is
			 // closed.
			 LMain.animations[index_setting_machine_volumn].paint(g, self, SoundManager.sfxOpen?SoundManager.instance.getSfxVolumn():0, setting_coord[11][0]+setting_coord[16][0], setting_coord[11][1]+setting_coord[16][1]+ ConstAnimation.matrix_list[index_setting_machine_volumn][0][SoundManager.instance.getSfxVolumn()][3]); //光标

			
			 LMain.animations[index_setting_black_bar].paint(g, self, 0, 0, 320, 1, 36);
			
			 int freshRemix = 1;
			 for (int i=0;i<freshRemix;i++){
				 LMain.animations[index_setting_item_big_bars].paint(g, self, (this.curMouseFocus == focus_language_setting?1:0), setting_coord[2][0], setting_coord[2][1]);
			 }
			 
			 LMain.animations[index_setting_word].paint(g, self, 6, setting_coord[2][0] + setting_coord[3][0], setting_coord[2][1] + setting_coord[3][1]);
			 LMain.animations[index_setting_new_style_word].paint(g, self, 0, setting_coord[22][0]+0, setting_coord[22][1]+320);
			 LMain.animations[index_setting_new_style_word].paint(g, self, 1, 480 -  setting_coord[22][0] , setting_coord[22][1]+320,0,24);
			 
			 LMain.animations[index_bag_back_Frame].paint(g, self, 0, bag_coord[23][0], bag_coord[23][1]);
			 LMain.animations[index_setting_back].paint(g, self, (this.curMouseFocus == focus_sfx_back?1:0), setting_coord[10][0], setting_coord[10][1]);
				
			// Before the dismissing tap the shade stays at tipsShadeAlpha; afterwards it follows
			// the fading animatables until the end listener clears tipsFading.
			if (tipsFading){
				
				if (AnimObjTipsFading == null){
					UT.alphaShade(g, 0XFF000000, tipsShadeAlpha);
					LMain.animations[index_setting_image_tip].paint(g, self, 0,  setting_coord[20][0] ,  setting_coord[20][1] );
					LMain.animations[index_setting_image_tip].paint(g, self, 0,  setting_coord[21][0] ,  setting_coord[21][1] );
				} else{
					UT.alphaShade(g, 0XFF000000, AnimObjTipsFading.getAlpha());
					LMain.animations[index_setting_image_tip].paint(g, AnimObjWordFading, 0,  setting_coord[20][0] ,  setting_coord[20][1] );
					LMain.animations[index_setting_image_tip].paint(g, AnimObjWordFading, 0,  setting_coord[21][0] ,  setting_coord[21][1] );
				}
				
			}
			break;
		}
	}
	private void focusReset(){
		mouseFocus = -1;
		keyReset();
	}
	
	/**
	 * Hit-tests only in the option-select state, checking the language bar before the back button,
	 * with extra margins passed to UT.isIn. The result is also kept in curMouseFocus, which onDraw
	 * uses to highlight the item. Returns -1 when nothing is hit or the level is exiting.
	 */
	protected int getFocus(int x, int y) {
		if (levelExit) {
			curMouseFocus = -1;
			return -1;
		}
		curMouseFocus = -1;
		int focusScopeGap = 40;
		switch (game_state) {
		case game_state_fade_in:
			break;
		case game_state_option_select:
			if (UT.isIn(x, y, setting_coord[2][0], setting_coord[2][1], ConstAnimation.matrix_list[index_setting_item_big_bars][0][0][0],ConstAnimation.matrix_list[index_setting_item_big_bars][0][0][1], 0,focusScopeGap)) {
				curMouseFocus = focus_language_setting;
			} 
			else if (UT.isIn(x, y, setting_coord[10][0], setting_coord[10][1], ConstAnimation.matrix_list[index_setting_back][0][0][0],ConstAnimation.matrix_list[index_setting_back][0][0][1], 50,focusScopeGap)) {//back
				curMouseFocus = focus_sfx_back;
			} 
			break;
		}

		return curMouseFocus;
	}
	
	/**
	 * Presses are ignored while the first-time tip is up. A press outside every item records the
	 * drag anchor and picks the drag side.
	 */
	protected boolean pointerPressed(int x, int y) {
		if (DataManager.instance.firstTimeShowSetting){
		} else{
			mouseFocus = getFocus(x, y);
			pressedFocus = mouseFocus;
			if (mouseFocus < 0) {
				pressedPos[0] = x;
				pressedPos[1] = y; 
				checkDragMode( x, y);
			}
		}
		return true;
	}
	/**
	 * A press whose UT.getDirection result is 4 (east per its comment) marks an east drag; every
	 * other direction counts as west.
	 */
	private void checkDragMode(int x, int y){
		dragEast=false;
		dragWest=false;
		if ( (UT.getDirection(x, y, true, false)==4) ){ // east
			dragEast= true;
		} else  {
			dragWest =true;
		}
	}
	/**
	 * True only when y lies strictly between the two values of setting_coord[23].
	 */
	private boolean isInMusicDragZone(int x, int y){
		boolean result = false;
		if (y > setting_coord[23][0]&&y < setting_coord[23][1]){
			result = true;
		}
		return result;
	}
	
	/**
	 * Refreshes hover focus for highlighting. Inside the drag band, a direction change relative to
	 * the anchor restarts the drag on the new side. Otherwise each 43-unit horizontal move changes
	 * one volume by one step: direction 4 adjusts sfx, direction 16 adjusts music, each only while
	 * that channel is open. For example, with the anchor at x=100 a move to x=150 gives 50 >= 43,
	 * so one step, and the anchor becomes 150. The 80 ms sleep throttles drag handling.
	 */
	protected boolean pointerDragged(int x, int y) {
		if (DataManager.instance.firstTimeShowSetting){
			
		} else{
			getFocus(x, y);
			if (mouseFocus < 0  && isInMusicDragZone(x, y)) {
				
				if (UT.getDirection(x, y, true, false) != UT.getDirection(pressedPos[0],pressedPos[1], true, false)) {
					//拖动达到转换屏幕的时候
					pressedPos[0] = x;
					pressedPos[1] = y;
					checkDragMode( x, y);
				}else if (Math.abs(x-pressedPos[0])>=musicControlPerOffset){
					if ( (UT.getDirection(x, y, true, false)==4) && SoundManager.sfxOpen ){ // east
						boolean decrease = false;
						if (x - pressedPos[0]>0){
							decrease =true;
						} else{
							decrease =false;
						}
						if (decrease){
							arrowState =-1;
							//sfx声音减小
						} else{
							arrowState =1;
							//sfx声音增大
						}
						SoundManager.instance.setSfxVolumn(SoundManager.instance.getSfxVolumn()+(decrease? -1:1));
						pressedPos[0] = x;
						pressedPos[1] = y;
						
					} else if ((UT.getDirection(x, y, true, false)==16)  && SoundManager.bgmOpen ){ // south
						boolean increase = false;
						if (x - pressedPos[0]>0){
							increase =true;
						} else{
							increase =false;
						}
						if (increase){
							arrowState =1;
						} else{
							arrowState =-1;
						}
						volumeChanged  = true;
					
						SoundManager.instance.setMusicVolumn(SoundManager.instance.getMusicVolumn()+(increase? 1:-1));
						pressedPos[0] = x;
						pressedPos[1] = y;
					} 
					
				}
			}
			
			try {
				Thread.sleep(80);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return true;
	}

	/**
	 * While the tip shows, the first release starts both fades; the null check makes later taps do
	 * nothing. The end listener clears the tip, marks it shown and saves, so it does not appear
	 * again. Otherwise the released focus must match the pressed one, drag state is reset, and a
	 * valid focus sets hasInput to wake perform.
	 */
	protected boolean pointerReleased(int x, int y) {
		if (DataManager.instance.firstTimeShowSetting){
			if (AnimObjTipsFading == null){
				AnimObjTipsFading = new AnimatableObject();
				
				
				AnimationAlpha tipsFadeOut = new AnimationAlpha(AnimObjTipsFading,tipsShadeAlpha, 0, 0, tipsFadingTime);
				add(tipsFadeOut);
				tipsFadeOut.AdjustAnimationStartParam();
				tipsFadeOut.setAnimationEndListener(new AnimationEndListener() {
					public void onActionEndEvent() {
						Trace.println("--now fadingIn finish");
						tipsFading = false;
						AnimObjTipsFading = null;
						AnimObjWordFading  = null;
						DataManager.instance.firstTimeShowSetting = false;
						DataManager.instance.saveGameConfigData();
					}
				});
				
				AnimObjWordFading = new AnimatableObject();
				AnimationAlpha wordFadeOut = new AnimationAlpha(AnimObjWordFading,0X000000FF, 0, 0, tipsFadingTime);
				add(wordFadeOut);
				wordFadeOut.AdjustAnimationStartParam();
			}
			return true;
		} else{
			mouseFocus = getFocus(x, y);
			if (pressedFocus != mouseFocus) {
				mouseFocus = -1;
			}
			if (volumeChanged){
					Trace.println("---bgm volume changed.");
				volumeChanged=false;
			}
			curMouseFocus = -1;
			dragEast=false;
			dragWest=false;
			arrowState = 0;
			if (mouseFocus >= 0) {
				hasInput = true;
				return true;
			}
		}
		return false;
	}

	/**
	 * Only alpha is stored; position and scale are fixed at the origin and 1, and their setters
	 * ignore input.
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
