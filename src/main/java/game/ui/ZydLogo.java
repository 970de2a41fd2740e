/*
 * Runs a startup sequence as a Level: a game logo that turns into a yes/no sound prompt after 15
 * ticks, then a splash sequence that ends the level 95 ticks after the answer. perform() loads
 * animations, then ticks update() at sync(40) until a button release sets hasInput or the splash
 * sets levelExit. After each wait, doKeyEvent() acts on mouseFocus and focusReset() clears it.
 * Pointer callbacks write mouseFocus and hasInput, which the loop reads. paint draws from state
 * and frames, and the animation range loaded at start is disposed on exit.
 */
package game.ui;

import com.joymasterrocks.ThreeKTD.LMain;

import framework.ui.Graphics;
import framework.ui.Level;
import framework.ui.ProgressEx;

import game.consts.ConstAnimation;
import game.tool.UT;

public class ZydLogo extends Level {
	private static final int state_showGameLogo = 0;
	private static final int state_askSound = 1;
	private static final int state_showSpLogo = 2;
	private static final int focus_yes = 0;
	private static final int focus_no = 1;
	private int cur_Focus;
	private int mouseFocus;
	private int state = state_showGameLogo;
	private boolean levelExit;
	private boolean hasInput;
	/**
	 * Top-left corners of the yes and no buttons: getFocus hit-tests a 98x50 area at each, and
	 * drawUI paints asksound frames 1 and 2 there.
	 */
	private int[] coord_ok ={30-20,273+20};
	private int[] coord_no ={468-20,273+20};
	private int frames = 0;
	private int amIndex;
	
	public ZydLogo(){
				state = state_showGameLogo;
				frames=0;
				amIndex=0;
	}

	/**
	 * Returns null only after disposing the loaded animations; any input that arrives is handled
	 * by doKeyEvent before the exit check, so it still takes effect.
	 */
	protected Level perform() {
		LoadData(null);	
		for (;;) {
			hasInput = false;
			while (!levelExit && !hasInput) {
				update();
				sync(40);
			}
			doKeyEvent();
			if (levelExit) {
				disposed();
				return null;
			}
			// Clearing mouseFocus stops the same release from being acted on again in the next
			// pass.
			focusReset();
		}
	}
	
	private void update(){
		// The thresholds match only on exact equality, so doKeyEvent must reset frames to 0 on
		// entering showSpLogo. Otherwise frames could already be past 95 and the level would never
		// exit.
		frames++;
		if(getFrames()==15 && state==state_showGameLogo)
			state=state_askSound;
		if(getFrames()==95 && state==state_showSpLogo)
			levelExit=true;		
	}
	
	private void LoadData(ProgressEx prog) {
		LoadRes();			
	}
	
	private void LoadRes(){
		for (int i = ConstAnimation.index_zyd_line; i <= ConstAnimation.index_zyd_gameLogo; i++) {
			LMain.loadAnimation(i);
		}
	}
	
	private void doKeyEvent(){
		switch (state) {
		case state_askSound:
			// A focus of -1 matches no case, so the state stays the same and waiting resumes.
			switch (mouseFocus) {
			case focus_yes:
				frames=0;
				state=state_showSpLogo;
				// Yes turns sound on and replaces any current background music with the opening
				// track. No only records that sound is off.
				LMain.isOpenSound=true;
				LMain.sound.disposeBGM();
				LMain.sound.SOUND_bgm = LMain.sound.getcreateBGM("opening_sound.mid");
				LMain.sound.playBGM(1);
				break;
			case focus_no:
				frames=0;
				state=state_showSpLogo;
				LMain.isOpenSound=false;
				break;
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
	
	private void disposed(){
		for (int i = ConstAnimation.index_zyd_line; i<=ConstAnimation.index_zyd_gameLogo; i++) {
			LMain.disposeAnimation(i);
		}
	}
	
	protected void paint(Graphics g) {
		clearScrren(g);
		drawUI(g);
	}
	
	private void drawUI(Graphics g) {
		switch (state) {
		case state_showGameLogo:
		case state_askSound:
			// Centres horizontally on a 480-wide screen using entry [0][0][0] as width; for
			// example, a width of 300 gives x = 90, with y fixed at 40.
			LMain.animations[ConstAnimation.index_zyd_gameLogo].paint(g, this, 0, (480-ConstAnimation.matrix_list[ConstAnimation.index_zyd_gameLogo][0][0][0])/2, 40, 0, 0x10|4);
			if(state==state_askSound){
				LMain.animations[ConstAnimation.index_zyd_star1].paint(g, this, 0, (480-ConstAnimation.matrix_list[ConstAnimation.index_zyd_star1][0][0][0])/2,ConstAnimation.matrix_list[ConstAnimation.index_zyd_gameLogo][0][0][1]+40+20,0, 0x10|4);
				LMain.animations[ConstAnimation.index_zyd_asksound].paint(g, this, 0, (480-ConstAnimation.matrix_list[ConstAnimation.index_zyd_asksound][0][0][0])/2, ConstAnimation.matrix_list[ConstAnimation.index_zyd_gameLogo][0][0][1]+40+20+ConstAnimation.matrix_list[ConstAnimation.index_zyd_star1][0][0][1]+20 ,0, 0x10|4);
				LMain.animations[ConstAnimation.index_zyd_line].paint(g, this, 0, 0, ConstAnimation.matrix_list[ConstAnimation.index_zyd_gameLogo][0][0][1]+40+20+ConstAnimation.matrix_list[ConstAnimation.index_zyd_star1][0][0][1]+20+ConstAnimation.matrix_list[ConstAnimation.index_zyd_asksound][0][0][1]+25,0, 0x10|4);
			 	LMain.animations[ConstAnimation.index_zyd_asksound].paint(g, this, 1, coord_ok[0], coord_ok[1], 0,0x10|4);
			 	LMain.animations[ConstAnimation.index_zyd_asksound].paint(g, this, 2, coord_no[0], coord_no[1], 0,0x10|4);
			}
			break;
		case state_showSpLogo:
			// Background is centred on 480x320, and the splash pieces below are offset from its
			// top-left corner.
			LMain.animations[ConstAnimation.index_zyd_bg].paint(g, this, 0, (480-ConstAnimation.matrix_list[ConstAnimation.index_zyd_bg][0][0][0])/2, (320-ConstAnimation.matrix_list[ConstAnimation.index_zyd_bg][0][0][1])/2, 0, 0x10|4);
			// Frame windows: below 20, the logo and text; 20 to 24, three logoM copies; 25 to 69,
			// a cycling animation; 70 to 99, three final logos spaced 106 apart.
			if(getFrames()<20){
				LMain.animations[ConstAnimation.index_zyd_logo].paint(g, this, 0, (480-ConstAnimation.matrix_list[ConstAnimation.index_zyd_bg][0][0][0])/2+25,(320-ConstAnimation.matrix_list[ConstAnimation.index_zyd_bg][0][0][1])/2+70,0,0x10|4);
				LMain.animations[ConstAnimation.index_zyd_str].paint(g, this, 0, (480-ConstAnimation.matrix_list[ConstAnimation.index_zyd_bg][0][0][0])/2+125,(320-ConstAnimation.matrix_list[ConstAnimation.index_zyd_bg][0][0][1])/2+72,0,0x10|4);
			}
			else if(getFrames()>=20 && getFrames()<25){
				LMain.animations[ConstAnimation.index_zyd_logoM].paint(g, this, 0, (480-ConstAnimation.matrix_list[ConstAnimation.index_zyd_bg][0][0][0])/2+21,(320-ConstAnimation.matrix_list[ConstAnimation.index_zyd_bg][0][0][1])/2+60,0,0x10|4);
				LMain.animations[ConstAnimation.index_zyd_logoM].paint(g, this, 0, (480-ConstAnimation.matrix_list[ConstAnimation.index_zyd_bg][0][0][0])/2+106+21,(320-ConstAnimation.matrix_list[ConstAnimation.index_zyd_bg][0][0][1])/2+60,0,0x10|4);
				LMain.animations[ConstAnimation.index_zyd_logoM].paint(g, this, 0, (480-ConstAnimation.matrix_list[ConstAnimation.index_zyd_bg][0][0][0])/2+212+21,(320-ConstAnimation.matrix_list[ConstAnimation.index_zyd_bg][0][0][1])/2+60,0,0x10|4);
			}
			else if(getFrames()>=25 && getFrames()<70){
				// frames%3 picks logoM0, +1 or +2 in turn; for example, frame 25 gives 25%3 = 1,
				// so index logoM0+1.
				LMain.animations[getFrames()%3+ConstAnimation.index_zyd_logoM0].paint(g, this, 0, (480-ConstAnimation.matrix_list[ConstAnimation.index_zyd_bg][0][0][0])/2+21,(320-ConstAnimation.matrix_list[ConstAnimation.index_zyd_bg][0][0][1])/2+60,0,0x10|4);
				LMain.animations[getFrames()%3+ConstAnimation.index_zyd_logoM0].paint(g, this, 0, (480-ConstAnimation.matrix_list[ConstAnimation.index_zyd_bg][0][0][0])/2+106+21,(320-ConstAnimation.matrix_list[ConstAnimation.index_zyd_bg][0][0][1])/2+60,0,0x10|4);
				LMain.animations[getFrames()%3+ConstAnimation.index_zyd_logoM0].paint(g, this, 0, (480-ConstAnimation.matrix_list[ConstAnimation.index_zyd_bg][0][0][0])/2+212+21,(320-ConstAnimation.matrix_list[ConstAnimation.index_zyd_bg][0][0][1])/2+60,0,0x10|4);
			}
			else if(getFrames()>=70 && getFrames()<100){
				LMain.animations[ConstAnimation.index_zyd_cplogo].paint(g, this, 0, (480-ConstAnimation.matrix_list[ConstAnimation.index_zyd_bg][0][0][0])/2+21,(320-ConstAnimation.matrix_list[ConstAnimation.index_zyd_bg][0][0][1])/2+60,0,0x10|4);
				LMain.animations[ConstAnimation.index_zyd_logo].paint(g, this, 0, (480-ConstAnimation.matrix_list[ConstAnimation.index_zyd_bg][0][0][0])/2+106+21,(320-ConstAnimation.matrix_list[ConstAnimation.index_zyd_bg][0][0][1])/2+65+5,0,0x10|4);
				LMain.animations[ConstAnimation.index_zyd_splogo].paint(g, this, 0, (480-ConstAnimation.matrix_list[ConstAnimation.index_zyd_bg][0][0][0])/2+212+18,(320-ConstAnimation.matrix_list[ConstAnimation.index_zyd_bg][0][0][1])/2+60,0,0x10|4);			
			}
			break;
		}
			
	}

	private int getFrames() {
		return frames;
	}
	
	private void clearScrren(Graphics g){
		g.setColor(0);
		g.fillRect(0, 0, getWidth(), getHeight());
	}

	/**
	 * Dragging only moves focus and sleeps 40 ms per event. It never sets hasInput, so a drag
	 * alone does not commit a choice.
	 */
	protected boolean pointerDragged(int x, int y) {
		mouseFocus = getFocus(x, y);
		try {
			Thread.sleep(40);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return true;
	}
	
	protected boolean pointerPressed(int x, int y) {
		mouseFocus = getFocus(x, y);
		return false;
	}

	/**
	 * Only a release over a live button commits a choice and reports the event as handled.
	 */
	protected boolean pointerReleased(int x, int y) {
		mouseFocus = getFocus(x, y);
		if (mouseFocus >= 0){
			hasInput = true;
			return true;
		}
		return false;
	}
	
	/**
	 * Returns focus_yes, focus_no or -1 and mirrors the result in cur_Focus. Once levelExit is
	 * set, every touch is ignored.
	 */
	private int getFocus(int x, int y){
		if(levelExit){
			cur_Focus=-1;
			return -1;
		}else{
			// A touch outside both buttons gives no focus; buttons are only live while the sound
			// question is shown.
			if(UT.isIn(x, y, coord_ok[0], coord_ok[1], 98, 50, 10, 10) && state==state_askSound)
				cur_Focus=focus_yes;
			else if(UT.isIn(x, y, coord_no[0], coord_no[1], 98, 50, 10, 10) && state==state_askSound)
				cur_Focus=focus_no;
			else
				cur_Focus=-1;
			return cur_Focus;		
		}
	}
}
