/*
 * Runs a paged description screen with nine pages. perform loads animations, builds the page dots,
 * fades the level in, then polls frames until a pointer callback sets hasInput or something sets
 * levelExit. The pointer callbacks choose a focus: the back button through getFocus, or
 * previous/next through a horizontal drag of at least scrollOffset pixels. doKeyEvent acts on that
 * focus by queuing slide and alpha animations and blocking until animController is empty. paint
 * draws only once level_state is 4, drawing either the transition objects in flight or static
 * frames for pageIndex.
 */
package game.ui;

import com.joymasterrocks.ThreeKTD.LMain;
import com.joymasterrocks.ThreeKTD.SoundManager;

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
 * Serves as both the Level run loop and an Animatable that the fade animations drive; its position
 * and scale setters do nothing and its getters return fixed values, so only alpha changes affect
 * it.
 */
public class LDescription extends Level implements Animatable ,Const, ConstAnimation
{
	/**
	 * Assigned in initData; levelFadeIn, levelFadeOut and every paint call use it, so initData
	 * must run before any of them.
	 */
	private LDescription self;
	/**
	 * Minimum horizontal drag in pixels that counts as a page turn; pressing at x=100 triggers at
	 * x=148 or x=52 but not at x=147.
	 */
	private int scrollOffset = 48;
	/**
	 * Timing unit for page transitions: slides run from 0 to tranTime and then settle until
	 * tranTime+100, while fades switch over at tranTime/2 (200).
	 */
	private int tranTime = 400;
	/**
	 * Set by the back button or by action 4; it ends both the inner polling loop and perform.
	 */
	protected boolean levelExit = false;
	/**
	 * Focus chosen by the current gesture, either -1 or one of the focus_ constants; doKeyEvent
	 * reads it and focusReset clears it.
	 */
	private int mouseFocus = -1;
	private byte lan;
	/**
	 * Goes 1 when constructed, 2 after LoadData, 3 during initData and 4 once ready; paint draws
	 * nothing until it is 4.
	 */
	private byte level_state = 1;
	/**
	 * Cleared at the start of each outer loop pass; pointerDragged and pointerReleased set it to
	 * break the polling loop.
	 */
	private boolean hasInput = false;		
	/** 游戏状态 0淡入，1选择说明页 */
	private int game_state = 0;
	private static final int game_state_fade_in = 0;
	private static final int game_state_desc_select = 1;
	private long frames = 0;
	private int selectIndex = -1;
	/**
	 * Hover focus that getFocus recomputes on every pointer event; onDraw shows back-button frame
	 * 1 while it equals focus_sfx_back.
	 */
	private int curMouseFocus = -1;
	private static final int focus_sfx_back = 0;
	private static final int focus_page_previous = 1;
	private static final int focus_page_next = 2;
	/**
	 * Page numbers run from 0 to 8; adding pageIndex to index_desc_aboutInfo selects the page
	 * animation, and pageIndex is also the frame of index_desc_page_desc_tw.
	 */
	private static final int page_indxe_aboutUS = 1;
	private static final int page_index_aboutInfo = 0;
	private static final int page_index_hero = 3;
	private static final int page_index_tower = 4;
	private static final int page_index_enemy = 2;
	private static final int page_index_skill_1 = 5;
	private static final int page_index_skill_2 = 6;
	private static final int page_index_skill_3 = 7;
	private static final int page_index_param = 8;
	private int pageIndex = 0;
	/**
	 * Sets the size of animObjDots and the modulus used to wrap dot indices.
	 */
	private static final int page_count = 9;
	
	private final String tag = "LDescription";
	private final int shakeTime = 100;
	private boolean fadingIn = false;
	private boolean fadingOut = false;
	private boolean reset = true;
	private boolean pre = false;

	@Override
	public void dispose() {
		super.dispose();
		disposeRes();
	}

	public LDescription() 
	{
		LGameSetting.mouseFocus = -1;
	}
	
	/**
	 * Loads every index from index_desc_aboutInfo through index_desc_word_tips_param, so all
	 * description assets must lie in that contiguous range, plus four setting and bag assets.
	 */
	public void loadRes() 
	{			
		for(int i = index_desc_aboutInfo; i <= index_desc_word_tips_param; i++)
		{
			LMain.loadAnimation(i);
		}
		
		LMain.loadAnimation(index_setting_background);
		LMain.loadAnimation(index_setting_black_bar);		
		LMain.loadAnimation(index_bag_back_Frame);		
		LMain.loadAnimation(index_setting_back);		
	}

	/**
	 * Releases the same description range as loadRes and three of its four extra assets;
	 * index_setting_background is not released here.
	 */
	public void disposeRes() 
	{
		Trace.println(tag, "LDescription.disposeRes()");
		for(int i = index_desc_aboutInfo; i <= index_desc_word_tips_param; i++)
		{
			LMain.disposeAnimation(i);
		}
		LMain.disposeAnimation(index_setting_black_bar);
		LMain.disposeAnimation(index_bag_back_Frame);		
		LMain.disposeAnimation(index_setting_back);
	}
	
	protected void LoadData(ProgressEx prog) 
	{
		level_state = 2;
		loadRes();
	}
	
	private AnimatableObject[] animObjDots;
	private AnimatableObject animObjSupport;
	private AnimatableObject animObjLead;
	private AnimatableObject animObjDescSupport;
	private AnimatableObject animObjDescLead;
	private AnimatableObject animObjDescWord;
	
	/**
	 * Makes one dot per page, placed from desc_coord rows 2 through 10. Dot i starts on frame 0 if
	 * it is the current page (page 0) and on frame 1 otherwise, so frame 0 marks the active page.
	 */
	protected void initData(ProgressEx prog) 
	{		
		level_state = 3;
		game_state = game_state_fade_in;
		self = this;		
		pageIndex = 0;
		animObjDots = new AnimatableObject[page_count];
		for(int i = 0; i < page_count; i++)
		{
			animObjDots[i] = new AnimatableObject( index_desc_page_dot, i == pageIndex ? 0 : 1);
			animObjDots[i].setX(desc_coord[i + 2][0]);
			animObjDots[i].setY(desc_coord[i + 2][1]);
		}
		
		// The tip overlay starts bound to -1, which wordChangeAnim also uses for pages without a
		// tip; it is placed by measuring desc_coord row 13 back from 480 and 320.
		animObjDescWord = new AnimatableObject(-1, 0);
		animObjDescWord.setX(480 - desc_coord[13][0]);
		animObjDescWord.setY(320 - desc_coord[13][1]);

		start();
		// Set only after start() so that paint skips frames until the dots and the tip object
		// exist.
		level_state = 4;
	}
	
	private void doNormalKey() 
	{
		// Polled on every frame of the inner loop; action 4 ends the level without any pointer
		// input.
		if ( action == 4 ) 
		{
			Trace.println("action b return");
			levelExit = true;
		} 
	}

	/**
	 * Switches the tip overlay to match the new pageIndex: pages 5 to 7 use tips_skill, page 8
	 * uses tips_param and the rest use none. A tip that is showing first fades out over
	 * 0..tranTime/2 and is rebound in the end listener; otherwise binding happens at once. Either
	 * way a new tip fades in over tranTime/2..tranTime. Callers must update pageIndex before
	 * calling this.
	 */
	private void wordChangeAnim()
	{
		if(animObjDescWord.getAnimation() != null)
		{
			AnimationAlpha wordAlpha = new AnimationAlpha(animObjDescWord, 255, 0, 0, tranTime/2);
			wordAlpha.AdjustAnimationStartParam();
			add(wordAlpha);
			wordAlpha.setAnimationEndListener(new AnimationEndListener() 
			{		
				@Override
				public void onActionEndEvent() 
				{
					// Runs after the fade-out, when pageIndex already holds the destination page.
					boolean hasAnim = false;
					if(pageIndex == page_index_skill_1 ||
					   pageIndex == page_index_skill_2 ||
					   pageIndex == page_index_skill_3)
					{				
						hasAnim = true;
						animObjDescWord.bindAnimation(index_desc_word_tips_skill, 0);
					}
					else if(pageIndex == page_index_param)
					{
						hasAnim = true;
						animObjDescWord.bindAnimation(index_desc_word_tips_param, 0);
					}
					else
					{
						// Binds -1, the same value initData uses, for pages that have no tip.
						animObjDescWord.bindAnimation(-1, 0);
					}
					
					if(hasAnim)
					{
						// Fades in over the second half so the tip appears as the new page
						// description does.
						AnimationAlpha wordAlpha = new AnimationAlpha(animObjDescWord, 0, 255, tranTime/2, tranTime);
						add(wordAlpha);
					}
				}
			});
		}
		else
		{
			// No tip is bound, so there is nothing to fade out and the new tip is bound right
			// away.
			boolean hasAnim = false;
			if(pageIndex == page_index_skill_1 ||
			   pageIndex == page_index_skill_2 ||
			   pageIndex == page_index_skill_3)
			{				
				hasAnim = true;
				animObjDescWord.bindAnimation(index_desc_word_tips_skill, 0);
			}
			else if(pageIndex == page_index_param)
			{
				hasAnim = true;
				animObjDescWord.bindAnimation(index_desc_word_tips_param, 0);
			}
			
			if(hasAnim)
			{
				AnimationAlpha wordAlpha = new AnimationAlpha(animObjDescWord, 0, 255, tranTime/2, tranTime);
				wordAlpha.AdjustAnimationStartParam();
				add(wordAlpha);						
			}
		}		
	}
	
	/**
	 * Acts only in the select state. Back sets levelExit and plays the touch sound. Previous and
	 * next build a transition, call wordChangeAnim, block with update/sync(40) until
	 * animController is empty, and then null the transition objects so onDraw goes back to static
	 * frames.
	 */
	private void doKeyEvent() 
	{
		switch ( game_state ) 
		{
			case game_state_desc_select:
				switch(mouseFocus)
				{
					// 返回
					case focus_sfx_back:
						levelExit = true;
						LMain.sound.playSound(SoundManager.instance.sfx_touch, 1);
						break;
					case focus_page_previous:
						// Page 0 has no previous page, so a right drag on the first page does
						// nothing.
						if(pageIndex != page_index_aboutInfo)
						{
							// Drops leftover animations so the wait loop below only waits for this
							// transition.
							animController.clear();
							
							// Outgoing page slides right from x=240 to bag_coord[20][0]+720 over
							// 0..tranTime, then to 720 over the next 100.
							animObjSupport = new AnimatableObject(index_desc_aboutInfo + pageIndex, 0);
							AnimationTranslate supportTran = new AnimationTranslate(animObjSupport, (byte) 0, 240, 160, bag_coord[20][0] + 720, 160, 0, tranTime);
							supportTran.AdjustAnimationStartParam();
							add(supportTran);
							AnimationTranslate supportTran1 = new AnimationTranslate(animObjSupport, (byte) 0, bag_coord[20][0] + 720, 160, 720, 160, tranTime, tranTime + 100);
							supportTran1.AdjustAnimationStartParam();
							add(supportTran1);
							
							animObjDescSupport = new AnimatableObject(index_desc_page_desc_tw, pageIndex);
							AnimationAlpha supportAlpha = new AnimationAlpha(animObjDescSupport, 255, 0, 0, tranTime/2);
							supportAlpha.AdjustAnimationStartParam();
							add(supportAlpha);
							
							// Fades the old dot out. By the time the listener fires pageIndex has
							// been decremented, so (pageIndex+1)%page_count is the old page:
							// leaving page 3 sets pageIndex to 2 and rebinds dot 3 to inactive
							// frame 1 before dotAlpha1 fades it back in.
							AnimationAlpha dotAlpha = new AnimationAlpha(animObjDots[pageIndex], 255, 0, 0, tranTime/2);
							dotAlpha.AdjustAnimationStartParam();
							add(dotAlpha);
							dotAlpha.setAnimationEndListener(new AnimationEndListener() 
							{		
								@Override
								public void onActionEndEvent() 
								{
									animObjDots[(pageIndex + 1)%page_count].bindAnimation(index_desc_page_dot, 1);
								}
							});
							AnimationAlpha dotAlpha1 = new AnimationAlpha(animObjDots[pageIndex], 0, 255, tranTime/2, tranTime);
							add(dotAlpha1);
							
							// The decrement comes after the listeners are registered but before
							// any of them run, which is why they derive the old index from the new
							// one.
							pageIndex--;
							if(pageIndex < 0)
							{
								pageIndex += page_count;
							}
							
							// Incoming page enters from x=-240, passes bag_coord[20][0]+240 at
							// tranTime, and settles at 240.
							animObjLead = new AnimatableObject(index_desc_aboutInfo + pageIndex, 0);
							AnimationTranslate leadTran = new AnimationTranslate(animObjLead, (byte) 0, -240, 160, bag_coord[20][0] + 240, 160, 0, tranTime);
							leadTran.AdjustAnimationStartParam();
							add(leadTran);				
							AnimationTranslate leadTran1 = new AnimationTranslate(animObjLead, (byte) 0, bag_coord[20][0] + 240, 160, 240, 160, tranTime, tranTime + 100);
							leadTran1.AdjustAnimationStartParam();
							add(leadTran1);
							
							animObjDescLead = new AnimatableObject(index_desc_page_desc_tw, pageIndex);
							AnimationAlpha leadAlpha = new AnimationAlpha(animObjDescLead, 0, 255, (tranTime)/2, tranTime);
							leadAlpha.AdjustAnimationStartParam();
							add(leadAlpha);	
							
							// The new dot fades out, is rebound to active frame 0, and fades back
							// in.
							AnimationAlpha dotAlpha2 = new AnimationAlpha(animObjDots[pageIndex], 255, 0, 0, tranTime/2);
							dotAlpha2.AdjustAnimationStartParam();
							add(dotAlpha2);
							dotAlpha2.setAnimationEndListener(new AnimationEndListener() 
							{		
								@Override
								public void onActionEndEvent() 
								{
									animObjDots[pageIndex].bindAnimation(index_desc_page_dot, 0);
								}
							});
							AnimationAlpha dotAlpha3 = new AnimationAlpha(animObjDots[pageIndex], 0, 255, tranTime/2, tranTime);
							add(dotAlpha3);
							
							wordChangeAnim();
							
							// Input is not dispatched while this loop runs; onDraw shows the
							// transition objects because animObjSupport is non-null.
							while(animController.haveAnim())
							{
								update();
								sync(40L);
							}
							
							// Nulling these makes onDraw draw the static page and description
							// again.
							animObjSupport = null;
							animObjLead = null;
							animObjDescSupport = null;
							animObjDescLead = null;
						}
						break;
					case focus_page_next:
						// Page 8 has no next page. This branch mirrors the previous branch: the
						// old page leaves toward -240 and the new one enters from 720.
						if(pageIndex != page_index_param)
						{
							animObjSupport = new AnimatableObject(index_desc_aboutInfo + pageIndex, 0);
							AnimationTranslate supportTran = new AnimationTranslate(animObjSupport, (byte) 0, 240, 160, -240 - bag_coord[20][0], 160, 0, tranTime);
							supportTran.AdjustAnimationStartParam();
							add(supportTran);
							AnimationTranslate supportTran1 = new AnimationTranslate(animObjSupport, (byte) 0, -240 - bag_coord[20][0], 160, -240, 160, tranTime, tranTime + 100);
							supportTran1.AdjustAnimationStartParam();
							add(supportTran1);
							
							animObjDescSupport = new AnimatableObject(index_desc_page_desc_tw, pageIndex);
							AnimationAlpha supportAlpha = new AnimationAlpha(animObjDescSupport, 255, 0, 0, tranTime/2);
							supportAlpha.AdjustAnimationStartParam();
							add(supportAlpha);
							
							AnimationAlpha dotAlpha = new AnimationAlpha(animObjDots[pageIndex], 255, 0, 0, tranTime/2);
							dotAlpha.AdjustAnimationStartParam();
							add(dotAlpha);
							dotAlpha.setAnimationEndListener(new AnimationEndListener() 
							{		
								@Override
								public void onActionEndEvent() 
								{
									// Adding page_count keeps the operand non-negative; leaving
									// page 2 makes pageIndex 3, and (3-1+9)%9 = 2 rebinds the old
									// dot.
									animObjDots[(pageIndex - 1+page_count)%page_count].bindAnimation(index_desc_page_dot, 1);
								}
							});
							AnimationAlpha dotAlpha1 = new AnimationAlpha(animObjDots[pageIndex], 0, 255, tranTime/2, tranTime);
							add(dotAlpha1);
							
							pageIndex++;
							if(pageIndex >= page_count)
							{
								pageIndex -= page_count;
							}
							
							animObjLead = new AnimatableObject(index_desc_aboutInfo + pageIndex, 0);
							AnimationTranslate leadTran = new AnimationTranslate(animObjLead, (byte) 0, 720, 160, 240 - bag_coord[20][0], 160, 0, tranTime);
							leadTran.AdjustAnimationStartParam();
							add(leadTran);				
							AnimationTranslate leadTran1 = new AnimationTranslate(animObjLead, (byte) 0, 240 - bag_coord[20][0], 160, 240, 160, tranTime, tranTime + 100);
							leadTran1.AdjustAnimationStartParam();
							add(leadTran1);
							
							animObjDescLead = new AnimatableObject(index_desc_page_desc_tw, pageIndex);
							AnimationAlpha leadAlpha = new AnimationAlpha(animObjDescLead, 0, 255, (tranTime)/2, tranTime);
							leadAlpha.AdjustAnimationStartParam();
							add(leadAlpha);	
							
							AnimationAlpha dotAlpha2 = new AnimationAlpha(animObjDots[pageIndex], 255, 0, 0, tranTime/2);
							dotAlpha2.AdjustAnimationStartParam();
							add(dotAlpha2);
							dotAlpha2.setAnimationEndListener(new AnimationEndListener() 
							{		
								@Override
								public void onActionEndEvent() 
								{
									animObjDots[pageIndex].bindAnimation(index_desc_page_dot, 0);
								}
							});
							AnimationAlpha dotAlpha3 = new AnimationAlpha(animObjDots[pageIndex], 0, 255, tranTime/2, tranTime);
							add(dotAlpha3);

							wordChangeAnim();
							
							while(animController.haveAnim())
							{
								update();
								sync(40L);
							}
							
							animObjSupport = null;
							animObjLead = null;
							animObjDescSupport = null;
							animObjDescLead = null;
						}
						break;
					default:
						
				}
				break;
		}
	}

	@Override
	protected Level perform() throws Exception 
	{
		/** 准备数据 */
		LoadData(null);

		/** 初始化 */
		initData(null);

		/** 淡入 */
		levelFadeIn();				
		
		while (true) 
		{
			hasInput = false;
			
			// Each pass advances one frame paced by sync(40L) and checks action 4.
			while (hasInput == false && levelExit == false) 
			{
				update();
				sync(40L);
				doNormalKey();
			}
			
			doKeyEvent();

			if (levelExit) 
			{				
				levelFadeOut();				
				disposeRes();
				return null;
			}

			// Clears the consumed focus so the next pass cannot apply the same gesture again.
			focusReset();
		}
	}
	
	/**
	 * Animates this level's alpha from 0 to 255 over 350 and blocks until the end listener clears
	 * fadingIn. Only then does game_state become select, so getFocus and doKeyEvent ignore input
	 * during the fade.
	 */
	private void levelFadeIn()
	{
		animController.clear();
		long logoFadeIn = 350;
		AnimationAlpha fadeIn = new AnimationAlpha(self, 0, 255, 0, (int)logoFadeIn);
		add(fadeIn);
			
		fadeIn.AdjustAnimationStartParam();
		
		fadeIn.setAnimationEndListener(new AnimationEndListener() 
		{		
			@Override
			public void onActionEndEvent() 
			{
				fadingIn = false;						
			}
		});
				
		fadingIn = true;
		while(fadingIn)
		{
			update();
			sync(40L);
		}
		
		game_state = game_state_desc_select;
	}

	/**
	 * Animates alpha from 255 to 0 over 350 and blocks until the end listener clears fadingOut.
	 */
	private void levelFadeOut() 
	{
		animController.clear();
		
		long logoFadeIn = 350;
		AnimationAlpha fadeOut = new AnimationAlpha(self, 255, 0, 0, (int)logoFadeIn);
		add(fadeOut);

		fadeOut.setAnimationEndListener(new AnimationEndListener() 
		{		
			@Override
			public void onActionEndEvent() 
			{
				fadingOut = false;						
			}
		});

		fadingOut = true;
		while(fadingOut)
		{
			update();
			sync(40L);
		}
	}

	/**
	 * Advances the updator by 1.0 and passes the result to the base update. Exceptions are printed
	 * and swallowed so the blocking loops keep running; frames counts only frames that succeed.
	 */
	private void update() 
	{
		try {
			update(updator.update(1.0f));
			frames++;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void paint(Graphics g) 
	{
		// Clears to black and draws only after initData has finished.
		if (level_state == 4) 
		{
			UT.clearCanvas(g, 0, 0, 0);
			try 
			{
				onDraw(g);

			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Draws back to front: background, the page (the transition pair, or the static frame centred
	 * at 240,160), the black bars, the description, the arrows, the dots, the tip, the frame and
	 * the back button. The fade-in state and the select state draw the same way.
	 */
	private void onDraw(Graphics g) 
	{ 
		switch ( game_state ) 
		{
			case game_state_fade_in:
				case game_state_desc_select:
							
					LMain.animations[index_setting_background].paint(g, self, 0, 0, 0);					
					
					// 绘制当前页
					if(animObjSupport != null)
					{
						animObjSupport.render(g, 3);
						animObjLead.render(g, 3);
					}
					else
					{
						LMain.animations[index_desc_aboutInfo + pageIndex].paint(g, self, 0, 240, 160, 0, 3);
					}
					
					LMain.animations[index_setting_black_bar].paint(g, self, 0, 0, 0);
					
					LMain.animations[index_setting_black_bar].paint(g, self, 0, 0, 320, 1, 36);
					
					// 绘制简介
					if(animObjDescSupport != null)
					{
						animObjDescSupport.render(g, 480 - desc_coord[12][0] + 3, desc_coord[12][1], 24);
						animObjDescLead.render(g, 480 - desc_coord[12][0] + 3, desc_coord[12][1], 24);
					}
					else
					{
						LMain.animations[index_desc_page_desc_tw].paint(g, self, pageIndex, 480 - desc_coord[12][0] + 3, desc_coord[12][1], 0, 24);
					}
					
					LMain.animations[index_desc_page_arrow].paint(g, self, 0, desc_coord[0][0], desc_coord[0][1] - ConstAnimation.matrix_list[index_desc_page_arrow][0][0][1]);
					
					LMain.animations[index_desc_page_arrow].paint(g, self, 1, desc_coord[1][0], desc_coord[1][1] - ConstAnimation.matrix_list[index_desc_page_arrow][0][0][1]);
					
					for(int i = 0; i < page_count; i++)
					{
						animObjDots[i].render(g, self);
					}					
					
					animObjDescWord.render(g, 40);
					
					LMain.animations[index_bag_back_Frame].paint(g, self, 0, bag_coord[23][0], bag_coord[23][1]);
					// 绘制返回按钮
					LMain.animations[index_setting_back].paint(g, self, curMouseFocus == focus_sfx_back ? 1 : 0, setting_coord[10][0], setting_coord[10][1]);
				break;	
		}
	}
	
	private void focusReset() 
	{
		mouseFocus = -1;
		keyReset();
	}

	/**
	 * Detects only the back button, from setting_coord[10] and the back animation's size; it
	 * returns -1 while exiting or outside the select state, and it also sets curMouseFocus.
	 */
	protected int getFocus(int x, int y)
	{
		if ( levelExit ) 
		{
			return curMouseFocus = -1;
		} 
		else 
		{
			curMouseFocus = -1;
			switch ( game_state ) 
			{
				case game_state_desc_select:
					
					if ( UT.isIn(x, y , setting_coord[10][0], setting_coord[10][1], 
							ConstAnimation.matrix_list[index_setting_back][0][0][0], ConstAnimation.matrix_list[index_setting_back][0][0][1], 50, 50) ) 
					{
						return curMouseFocus = focus_sfx_back;
					}
					break;
			}

			return curMouseFocus;
		}
	}

	private int pressedFocus = -1;
	private int[] pressedPos = new int[2];
	private int arrowState = 0;

	@Override
	protected boolean pointerPressed(int x, int y)
	{
		mouseFocus = getFocus(x, y);
		pressedFocus = mouseFocus;
		pressedPos[0] = x;
		pressedPos[1] = y;
		return true;
	}
	
	@Override
	protected boolean pointerDragged(int x, int y)
	{
		getFocus(x, y);

		if (Math.abs(x - pressedPos[0]) >= scrollOffset) 
		{
			hasInput = true;
			boolean increase = (( x - pressedPos[0] ) > 0) ? true : false;
			
			if(increase)
			{
				mouseFocus = focus_page_previous;
			}
			else
			{
				mouseFocus = focus_page_next;
			}

			pressedPos[0] = x;
			pressedPos[1] = y;	
		}
		
		try
		{
			Thread.sleep(80);
		} 
		catch(InterruptedException e)
		{
			e.printStackTrace();
		}

		return true;
	}

	@Override
	protected boolean pointerReleased(int x, int y)
	{
		mouseFocus = getFocus(x, y);

		if ( pressedFocus != mouseFocus ) 
		{
			mouseFocus = -1;
		}

		curMouseFocus = -1;
		arrowState = 0;
		
		if ( mouseFocus >= 0 ) 
		{
			hasInput = true;
		}

		return true;
	}
	
	/**
	 * Written through setAlpha by the fade animations and returned by getAlpha.
	 */
	private int alpha = 255;
	
	@Override
	public int getAlpha() 
	{
		return alpha;
	}

	@Override
	public int getX() 
	{
		return 0;
	}

	@Override
	public int getY() 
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
		
	}

	@Override
	public void setY(int y) 
	{
		
	}

	@Override
	public float getScaleX()
	{
		return 1;
	}

	@Override
	public float getScaleY() 
	{
		return 1;
	}

	@Override
	public void setScaleX(float x) 
	{		
	}

	@Override
	public void setScaleY(float y) 
	{
	}		
}
