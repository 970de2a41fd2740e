/*
 * Runs the title and main-menu level: a logo fades in, a blinking tap-to-start prompt waits for a
 * tap, then a second background panel slides in, both panels shake, and the menu words slide in
 * one by one until the level reaches its selection state. Each step is started by the end listener
 * of the previous animation, which also advances game_state, and getFocus, doKeyEvent and onDraw
 * all branch on that state. perform polls input every 40 ms until pointerReleased reports a focus,
 * then doKeyEvent runs the choice, usually by fading the whole level out through its own alpha,
 * releasing the menu's animations, running another Level to completion, reloading them and fading
 * back in. Leaving for the game ends perform with the next Level to run. The nested LDialog is a
 * modal yes/no box that hands its answer back through the static dialogFocus.
 */
package game.ui;

import com.joymasterrocks.ThreeKTD.Hero;
import com.joymasterrocks.ThreeKTD.LMain;
import com.joymasterrocks.ThreeKTD.SoundManager;

import engine.components.Animatable;
import engine.components.AnimatableObject;
import engine.components.AnimationAlpha;
import engine.components.AnimationEndListener;
import engine.components.AnimationTranslate;
import engine.components.KAnimationSet;
import engine.components.KShake;

import framework.ui.Graphics;
import framework.ui.Level;
import framework.ui.ProgressEx;

import game.consts.Const;
import game.consts.ConstAnimation;
import game.data.DataManager;
import game.tool.Trace;
import game.tool.UT;

/**
 * Position setters are empty and the getters return 0 and 1, so the only property an animation can
 * change on the level itself is its alpha.
 */
public class LMenu extends Level implements Animatable, Const, ConstAnimation {
  /**
   * 关卡类型登录
   */
  public static final byte    type_login                = 1;
  // --------------------------------------------------------------------------
  // Static Members
  // --------------------------------------------------------------------------
  // ----------------------------------
  // State of Game
  // ----------------------------------
  /**
   * 游戏状态Logo淡入
   */
  private final static int    game_state_logo_fade_in   = 0;

  /**
   * 游戏状态Logo出现并闪动（可以马上进行游戏）
   */
  private final static int    game_state_logo_tip_to_start    = 1;

  /**
   * 游戏状态Logo淡出（表示一次游戏开始，等待游戏加载…）
   */
  private final static int    game_state_logo_fade_out        = 2;

  /**
   * 游戏状态菜单淡入
   */
  private final static int    game_state_menu_fade_in         = 3;

  /**
   * 游戏状态菜单滑入第二块
   */
  private final static int    game_state_menu_part_slide_in   = 4;

  /**
   * 游戏状态菜单震动
   */
  private final static int    game_state_menu_shake           = 5;
  
  /**
   * 游戏状态菜单文字滑入
   */
  private final static int  game_state_menu_word_slide_in   = 6;
  /**
   * 游戏状态菜单选择
   */
  private final static int    game_state_menu_choose          = 7;

  /**
   * 关卡类型大厅
   */
  public final static byte    type_lobby                         = 2;
  // ----------------------------------
  // Focus State Constant
  // ----------------------------------
  /**
   * 焦点为开始游戏
   */
  private final static int    focus_start_game = 0;
  
  /**
   * Values 0 through 7 double as indices into menuAnimObjWords, because getFocus returns the
   * tapped row index as the focus; blink relies on this when it picks the word to flash.
   */
  private final static int    focus_continue_game = 1;
  
  private final static int    focus_market = 2;
  
  private final static int    focus_achievement = 3;
  
  private final static int    focus_setting = 4;
  
  private final static int    focus_help = 5;
  
  private final static int    focus_more = 6;
  
  private final static int    focus_exit = 7;
  
  /**
   * getFocus returns this for a tap on the first icon slot in feintCoord; doKeyEvent plays the
   * touch sound for it and has no further branch for it.
   */
  private final static int    focus_openFeint = 8;
  
  private final static int    focus_sina = 9;
  
  private final static int    focus_renren = 10;
  
  private final static int    focus_facebook = 11;

  // a flag for the game( logged on)
  public static boolean       isCanStartGame                    = false;

  private static final String tag                             = "KLMenu";

  /**
   * level instance
   */
  public static LMenu       instance                          = null;
  
  // ----------------------------------
  /**
   * 焦点
   */
  private static int          dialogFocus                       = -1;

  // ----------------------------------
  // Other
  // ----------------------------------
  // ----------------------------------------------------
  // Instance Members
  // ----------------------------------------------------
  // 菜单动画对象
  private AnimatableObject    animObjBackground;

  private AnimatableObject    animObjBackgroundPart2;

  private AnimatableObject    animObjBarSlideIn;

  private byte                lan;

  /**
   * 菜单动画对象
   */
  private AnimatableObject[]  menuAnimObjWords;

  /**
   * 关卡类型
   */
  private byte                type;

  /**
   * Ends the input loop in perform; set when continue is chosen or when the campaign level reports
   * that a game should start.
   */
  protected boolean           levelExit                         = false;
  /**
   * 新老用户
   */
  private boolean             firstIn;
  /**
   * 鼠标焦点
   */
  private int                 mouseFocus                        = -1;

  // 游戏关卡状态
  private byte                level_state                       = 1;

  /**
   * Set by pointerReleased when a tap yields a focus of 0 or more, and cleared at the start of
   * every pass of the loop in perform.
   */
  private boolean             hasInput                          = false;

  /**
   * Holds one of the game_state_* values; the animation end listeners move it forward and
   * getFocus, doKeyEvent, update and onDraw branch on it.
   */
  private int                 game_state                        = 0;
  
  private final int           enBuyeOffset[]                    = { -28, 0 };
  
  /**
   * 是否为剧情模式
   */
  public int campaignLevel                                      =-1;
  
  /**
   * Duration in milliseconds of the logo fade-in started by logoFadeIn.
   */
  public int logoFadeInTime                                     = 1500;
  /**
   * 点击到item的序号，-1表示未点击
   */
  private int selectIndex = -1;
  
  /**
   * Delegates to the one-argument constructor, then stores the campaign level that drives
   * showFromGame.
   */
  public LMenu(boolean firstIn,int campaignLevel) {
    this(firstIn);
    instance = this;
    this.campaignLevel = campaignLevel;
  }

  public LMenu(boolean firstIn) {
    super();
    this.firstIn = firstIn;
    instance = this;
  }
  
  /**
   * 释放资源
   */
  @Override
  public void dispose() {
    super.dispose();
    instance = null;
  }

  /**
   * 设置关卡类型（logIn,lobby）
   * @param b
   */
  public void setType(byte b) {
    this.type = b;
  }

  /**
   * 载入资源
   */
  public static void loadRes() {
    // Each loop below loads every animation index from its first constant to its second inclusive,
    // so the ranges depend on the order of the constants in ConstAnimation.
    Trace.println("KLMenu.loadRes");

    for (int iIndex = index_mainMenu_background; iIndex <= index_mainMenu_tap_to_start; iIndex++)
      LMain.loadAnimation(iIndex);
    for (int iIndex = index_mainMenu_select_bar; iIndex <= index_mainMenu_select_bar; iIndex++)
      LMain.loadAnimation(iIndex);
    
    for (int iIndex = index_mainmenu_confirm_new_game; iIndex <= index_mainmenu_box_shade; iIndex++)
      LMain.loadAnimation(iIndex);
    
    LMain.loadAnimation(index_mainMenu_word_tw);
    LMain.loadAnimation(index_menu_openFeintIcon);
    LMain.loadAnimation(index_store_yes_no);
  }

  /**
   * 释放资源
   */
  public static void disposeRes() {

    System.out.println("LMenu.disPoseRes()");
    // Mirrors the loops of loadRes; the icon and store yes/no animations that loadRes loads
    // separately are not released here.
    for (int iIndex = index_mainMenu_background; iIndex <= index_mainMenu_tap_to_start; iIndex++)
      LMain.disposeAnimation(iIndex);
    for (int iIndex = index_mainMenu_select_bar; iIndex <= index_mainMenu_select_bar; iIndex++)
      LMain.disposeAnimation(iIndex);
    
    for (int iIndex = index_mainmenu_confirm_new_game; iIndex <= index_mainmenu_box_shade; iIndex++)
      LMain.disposeAnimation(iIndex);

    LMain.disposeAnimation(index_mainMenu_word_tw);
  }

  /**
   * 载入全局资源
   */
  public static void loadGLobalRes() {
    // Only loadRes does work here; the lines below write trace messages and load nothing.
    loadRes();

    Trace.println("--begin load KLStore's res");

    Trace.println("--begin load KLBag's res");

    Trace.println("--begin load KLDescription's res");

    // load global stuff(Campaign is global here)
    Trace.println("--begin load KLCampaign's res");

    Trace.println("--begin load KLCashTrade's res");

    Trace.println("--begin load KLDifficultyChoose's res");

    Trace.println("--begin load KLAchievement's res");
  }

  /**
   * 装载数据
   * @param prog 进度条
   */
  protected void LoadData(ProgressEx prog) {    
    // begin loading
    Trace.println("LMenu.loadData:", "");
    // Called first by perform with a null progress; the animations are loaded by loadGLobalRes
    // before the AnimatableObjects below are built from their indices.
    level_state = 2;

    loadGLobalRes();
    // animObjBackground is drawn from the panel slide-in state onward; the intro states draw
    // animObj_background, a second object built in logoFadeIn for the same index.
    this.animObjBackground = new AnimatableObject(index_mainMenu_background, 0);
    this.animObjBackgroundPart2 = new AnimatableObject(index_mainMenu_background_part2, 0);
    this.animObjBarSlideIn = new AnimatableObject(index_mainMenu_select_bar, 0);

    Hero.loadTable();
    // is the commodity
    LStore.loadTable();

    // end loading
  }

  /**
   * 游戏初始化
   * @param prog
   */
  protected void initData(ProgressEx prog) {

    Trace.println("LMenu.initData", "");

    level_state = 3;

    // Starts at game_state_logo_fade_in; the branch below either keeps it for the intro or,
    // through startMenu, jumps to the selection state.
    game_state = 0;

    if (firstIn) {
      logoFadeIn();
    } else {
      // Places the second panel at the end point of menuPart2SlideIn: 480 minus the panel width
      // from frame 0, so with a width of 200 it sits at x 280, flush against x 480.
      this.animObjBackgroundPart2.setX(480 - ConstAnimation.matrix_list[index_mainMenu_background_part2][0][0][0]);
      this.animObjBackgroundPart2.setY(0);

      // Each word uses two entries of matrix_list[index_mainMenu_word_tw] (indices 2m and 2m+1),
      // so 16 entries give 8 words.
      this.menuAnimObjWords = new AnimatableObject[ConstAnimation.matrix_list[index_mainMenu_word_tw][DataManager.instance.getLanIndex()].length / 2];
      for (int m = 0; m < this.menuAnimObjWords.length; m++) {
        this.menuAnimObjWords[m] = new AnimatableObject(index_mainMenu_word_tw, m * 2, m * 2 + 1);
        // The second item is dimmed to alpha 0x66 (102 of 255) when there is no resumable save;
        // getFocus also ignores taps on that row.
        if(m==1 && !haveRecord()){
          this.menuAnimObjWords[m].setAlpha(0x66);
        }
        // The final x is column 1 of row 0 of the language's slide table, the same end x
        // wordSlideIn uses; each word's y comes from row m + 1.
        this.menuAnimObjWords[m].setX(this.menu_word_slide_in[DataManager.instance.getLanIndex()][0][1]);
        this.menuAnimObjWords[m].setY(this.menu_word_slide_in[DataManager.instance.getLanIndex()][m + 1][0]);

        // startMenu runs once, after the last word exists, because onSelectItemChanged reads
        // menuAnimObjWords.
        if (m == menuAnimObjWords.length - 1) {
          startMenu();
        }
      }
    }
    // level_state becomes 4 only after start(), so paint never draws before the objects above are
    // built.
    this.start();
    level_state = 4;
  }
  
  /**
   * @Desc Logo部分动画
   */
  private void logoFadeIn(){
    animObj_background = new AnimatableObject(index_mainMenu_background, 0);
    // Fades from 0 to 255 starting at 0 ms; when it ends, the listener switches to the tap prompt
    // state and builds the blinking prompt.
    AnimationAlpha fadeIn = new AnimationAlpha(animObj_background, 0, 255, 0, logoFadeInTime);
    fadeIn.AdjustAnimationStartParam();
    this.add(fadeIn);

    fadeIn.setAnimationEndListener(new AnimationEndListener() {
      public void onActionEndEvent() {
        game_state = game_state_logo_tip_to_start;
        KAnimationSet animSet = new KAnimationSet();
        animObj_tapToStart = new AnimatableObject(index_mainMenu_tap_to_start, 0);
        // The prompt fades 255 to 0 over 0 to 1000 ms and back to 255 over 1000 to 2000 ms, with
        // repeat mode 1 set on the set; the animController.clear in levelFadeOut removes it.
        AnimationAlpha quickOut = new AnimationAlpha(animObj_tapToStart, 255, 0, 0, 1000);
        animSet.add(quickOut);

        AnimationAlpha quickIn = new AnimationAlpha(animObj_tapToStart, 0, 255, 1000, 2000);
        animSet.add(quickIn);

        animSet.setRepeatMode(1);

        animController.add(animSet);
      }
    });
  }

  /**
   * @Desc 返回键打开退出界面
   */
  private void doNormalKey() {
    // When Level.action equals 4, LExitUI runs as a blocking sub-level; an exception from it is
    // printed and the menu carries on.
    if (Level.action == 4) {
      Trace.println("action b return");

      try {
        Level.perform(new LExitUI());
      } catch (Exception e1) {
        e1.printStackTrace();
      }
    }
  }

  /**
   * @Desc 菜单项选中后，x方向闪烁
   */
  private void blink(){
    final int blinkGap = 90;
    int blinkCount = 2;
    
    // With blinkGap 90 and two passes, the bar fades out over 0 to 90 ms and the chosen word fades
    // out over 0 to 90, in over 90 to 180, out over 180 to 270 and in over 270 to 360 ms,
    // overlapping the 350 ms level fade in levelFadeOut.
    if(mouseFocus - focus_start_game >=0 ){
      // mouseFocus minus focus_start_game (0) is the word index, so mouseFocus must name a menu
      // row here.
      final AnimatableObject anim = menuAnimObjWords[mouseFocus - focus_start_game];

      final int startTime = 0;

      AnimationAlpha barFadeOut = new AnimationAlpha(animObjBarSlideIn, 255, 0, startTime, startTime + blinkGap);
      barFadeOut.AdjustAnimationStartParam();
      animController.add(barFadeOut);
      
      for (int p = 0; p < blinkCount; p++) {
        AnimationAlpha wordFadeOut = new AnimationAlpha(anim, 255, 0, startTime + blinkGap * 2 * p, startTime + blinkGap * 2
            * p + blinkGap);
        if (p == 0)
          wordFadeOut.AdjustAnimationStartParam();
        animController.add(wordFadeOut);

        AnimationAlpha wordFadeIn = new AnimationAlpha(anim, 0, 255, startTime + blinkGap * 2 * p + blinkGap,
            startTime + blinkGap * 2 * p + blinkGap + blinkGap);

        animController.add(wordFadeIn);
      }  
    }
    
  }
  
  /**
   * @Desc 根据焦点不同
   */
  private void doKeyEvent(){
    
    // Only two states react: a tap during the prompt starts the panel slide-in, and a tap in the
    // selection state runs the chosen item; taps in the other states are ignored.
    switch (game_state) {
      case game_state_logo_fade_in:
        break;
      case game_state_logo_tip_to_start:
          menuPart2SlideIn();
        break;
      case game_state_logo_fade_out:
        break;
      case game_state_menu_fade_in:
        break;
      case game_state_menu_part_slide_in:
        break;
      case game_state_menu_shake:
        break;
      case game_state_menu_choose:
        
        // The touch sound plays for focus values 0 through 8 before the action runs.
        switch(mouseFocus){
          case focus_start_game:
          case focus_continue_game:
          case focus_market:
          case focus_achievement:
          case focus_setting:
          case focus_help:
          case focus_more:
          case focus_exit:
          case focus_openFeint:
            LMain.sound.playSound(SoundManager.instance.sfx_touch, 1);
            break;
        }

        
        switch(mouseFocus){
        
        case focus_start_game:
        {
          isCanStartGame = true;
          
          // The confirm dialog appears only when a resumable save exists and the menu was not
          // entered from a game. setBackground(this) gives the dialog the menu as its background
          // while Level.perform blocks, and it is cleared afterwards.
          if(haveRecord() && campaignLevel<0){
            try{
              LDialog dialog = new LDialog(LDialog.index_type_confirm_new_game);
              dialog.setBackground(this);
              Level.perform(dialog);
              dialog.setBackground(null);
              
              // Answering no leaves the menu in the selection state with nothing faded; yes clears
              // the save flags and dims the continue item, since haveRecord now returns false.
              if(dialogFocus == LDialog.focus_no)
                return;
              
              DataManager.instance.hero_gofight = false;
              DataManager.instance.gameSaved = false;              
              menuAnimObjWords[1].setAlpha(0x66);
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
          // Fades the menu out, then runs LCampaign if a country is already joined and LCcountry
          // otherwise; the menu's animations are released while that level runs and reloaded after
          // it returns.
          levelFadeOut();
          
          try {
            if(DataManager.instance.joincountry)
            {
              campaignLevel = -1;
              disposeRes();
              perform(new LCampaign());
              loadRes();
            }else{
              disposeRes();
              perform(new LCcountry());
              loadRes();
            }
            
          } catch (Exception e) {
            e.printStackTrace();
          }
          
          // LCampaign.goGame decides the outcome: true makes perform leave with a game level,
          // false fades the menu back in.
          if(LCampaign.goGame){
            levelExit = true;
            goGame = true;
          }else{
            levelFadeIn();
          }
          
          
        }break;
        
        // Sets the flags that make perform return an LLoadingGame built from the cached map level,
        // mode, hero and country; since goGame is also true, perform does not fade out again.
        case focus_continue_game:
            
          levelFadeOut();
          continueGame = true;
          
          levelExit = true;
          goGame = true;
          
          disposeRes();
          
          break;
          
        // Each sub-level branch below follows the same order: fade out, release the menu
        // animations, run the level to completion, reload and fade back in.
        case focus_market:
          isCanStartGame = false;
          try{
            levelFadeOut();
            disposeRes();
            perform(new LStore());
            loadRes();
            levelFadeIn();
          } catch (Exception e) {
            e.printStackTrace();
          } 
          break;         
        case focus_achievement:
          try {
            levelFadeOut();
            disposeRes();
            perform(new LAchievement(DataManager.instance.cur_achievement_page));
            loadRes();
            levelFadeIn();
          } catch (Exception e1) {
            e1.printStackTrace();
          }
          break;           
        case focus_setting:
          try {
            levelFadeOut();
            disposeRes();
            perform(new LSetting());
            loadRes();
            levelFadeIn();
          } catch (Exception e1) {
            e1.printStackTrace();
          }
          break;           
        case focus_help:
          try {
            levelFadeOut();
            disposeRes();
            perform(new LDescription());
            loadRes();
            levelFadeIn();
          } catch (Exception e1) {
            e1.printStackTrace();
          }
          break;  
        // Opens an external address through UT.execUrl and stays in the menu.
        case focus_more:
          UT.execUrl("http://game.10086.cn/a");
          
          break; 
        case focus_exit:
          try {
            Level.perform(new LExitUI());
          } catch (Exception e1) {
            e1.printStackTrace();
          }
          break;  
        case focus_sina:
          UT.execUrl("http://microblog.example/studio");
          break;
        case focus_facebook:
          UT.execUrl("http://social.example/pages/studio");
          break;
        case focus_renren:
          UT.execUrl("http://sns.example/profile.do?id=1000");
          break;
        }
        
        
          break;
    }
  
  }
  
  /**
   * @Desc 显示难度选择并记录所选难度
   */
  public static  int showDifficultyChoice(Level parent){
    LDifficultyChoose difficultyChoose = new LDifficultyChoose();
    try {
      difficultyChoose.setBackground(parent);
      Level.perform(difficultyChoose);
      
      difficultyChoose.setBackground(null);
      Trace.println("KLMenu.showDifficultyChoice", "loggedMouseFocus:"
          + difficultyChoose.loggedMouseFocus);
      switch (difficultyChoose.loggedMouseFocus) {
        case LDifficultyChoose.focus_easy:
          LDifficultyChoose.game_difficulty = LDifficultyChoose.difficulty_easy;
          break;
        case LDifficultyChoose.focus_normal:
          LDifficultyChoose.game_difficulty = LDifficultyChoose.difficulty_normal;
          break;
        case LDifficultyChoose.focus_hell:
          LDifficultyChoose.game_difficulty = LDifficultyChoose.difficulty_hell;
          break;
        default:
          LDifficultyChoose.game_difficulty = LDifficultyChoose.difficulty_easy;
          break;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return difficultyChoose.loggedMouseFocus;
  }
  
  /**
   * @Desc 关卡淡出
   */
  private void levelFadeOut(){
    
    // Clearing first drops every running animation, including the repeating tap prompt, before the
    // blink and the 350 ms fade on the level's own alpha start together.
    animController.clear();
    
    blink();
    
    AnimationAlpha fadeOut = new AnimationAlpha(LMenu.instance, 255, 0, 0, 350);
    animController.add(fadeOut);
    
    fadeOut.setAnimationEndListener(new AnimationEndListener() {
      public void onActionEndEvent() {
        fadingOut = false;        
      }});
    fadingOut = true;
    
    // Blocks the caller, driving updates itself every 1000/25 = 40 ms until the fade's end
    // listener clears fadingOut.
    while(fadingOut){
      this.update(updator.update(1.0f));
      this.sync(1000/25);
    }
  }
  
  /**
   * @Desc 关卡淡入
   */
  private void levelFadeIn(){
    
    // Resetting selectIndex hides the selection bar when the menu comes back from a sub-level, so
    // the next tap must select a row afresh.
    selectIndex = -1;
    
    animController.clear();
    
    AnimationAlpha fadeIn = new AnimationAlpha(LMenu.instance, 0, 255, 0, 350);
    animController.add(fadeIn);
    fadeIn.AdjustAnimationStartParam();
    fadeIn.setAnimationEndListener(new AnimationEndListener() {
      public void onActionEndEvent() {
        fadingIn = false;
      }});
    fadingIn = true;
    
    // Same blocking loop as levelFadeOut, ended by the fade-in listener after 350 ms.
    while(fadingIn){
      this.update(updator.update(1.0f));
      this.sync(1000/25);
    }
  
  }
  
  /**
   * @Desc 菜单文字依次滑入
   */
  private void wordSlideIn(){
    
    game_state = game_state_menu_word_slide_in;

    this.menuAnimObjWords = new AnimatableObject[ConstAnimation.matrix_list[index_mainMenu_word_tw][DataManager.instance.getLanIndex()].length / 2];

    for (int m = 0; m < this.menuAnimObjWords.length; m++) {
      this.menuAnimObjWords[m] = new AnimatableObject(index_mainMenu_word_tw, m * 2, m * 2 + 1);
      if(m==1 && !haveRecord()){
        this.menuAnimObjWords[m].setAlpha(0x66);
      }
      // Each word moves from x at row 0 column 0 to row 0 column 1 along its own row y, 100 ms
      // long and 120 ms after the one before: word 0 runs 0 to 100 ms and word 3 runs 360 to 460
      // ms. Only the last word's end listener calls startMenu.
      AnimationTranslate wordAnim = new AnimationTranslate(menuAnimObjWords[m],
                                                           (byte) 0,
                                                           menu_word_slide_in[DataManager.instance.getLanIndex()][0][0],
                                                           menu_word_slide_in[DataManager.instance.getLanIndex()][m + 1][0],
                                                           menu_word_slide_in[DataManager.instance.getLanIndex()][0][1],
                                                           menu_word_slide_in[DataManager.instance.getLanIndex()][m + 1][0],
                                                           0 + m * 120,
                                                           100 + m * 120);
      wordAnim.AdjustAnimationStartParam();
      animController.add(wordAnim);
      if (m == menuAnimObjWords.length - 1) {
        wordAnim.setAnimationEndListener(new AnimationEndListener() {
          public void onActionEndEvent() {

            Trace.println("---now go game_state_menu_choose", "");
            startMenu();
          }

        });
      }      
    }
    
  }
  
  /**
   * Puts every word at its slid-in position for the current language index, as initData does for a
   * returning player; menuAnimObjWords must already exist.
   */
  public  void updateLanCoord()
  {
    final  int coordIndex = 1;
    for (int m = 0; m < this.menuAnimObjWords.length; m++) {
      this.menuAnimObjWords[m].setX(this.menu_word_slide_in[DataManager.instance.getLanIndex()][0][coordIndex]);
      this.menuAnimObjWords[m].setY(this.menu_word_slide_in[DataManager.instance.getLanIndex()][m + 1][0]);
    }
  }
  
  public  void  adjustCoord()
  {
    updateLanCoord();
  }
  
  /**
   * @Desc 进入菜单选择状态
   */
  private void startMenu(){
    
    // onSelectItemChanged returns at once here unless selectIndex already points at a row.
    game_state = game_state_menu_choose;
    onSelectItemChanged();
    Trace.println("KLMenu", "---------startMenu-------------");
  }

  private  void  onSelectItemChanged()
  {
    // Returns while no row is selected, which also keeps the fY and slide-table lookups below in
    // range.
    if(selectIndex < 0 || selectIndex >= menuAnimObjWords.length)
      return;
    // 每种语言下各菜单项选择条的y方向微调
    int[][]    fY = {{3,0,2,2,2,2,4,2},{-1,0,-2,-1,-1,-1,-1,-1},{-3,0,-2,-3,-1,-3,-3,-2}};
    // The bar slides across and fades from 0 to 255 together, both over 150 ms.
    int animTime = 150;
    {
    int   lan = DataManager.instance.getLanIndex();
    // The bar slides horizontally from menu_select_bar[0][0] to [0][1], each shifted left by the
    // bar width from matrix_list[index_mainMenu_select_bar] and by the language x offset. Its y
    // is the selected row's y plus the fY tweak and the language y offset. fY has three rows of
    // eight, so the language index must be 0 to 2 and selectIndex below 8.
    AnimationTranslate barSlideIn = new AnimationTranslate(animObjBarSlideIn, (byte) 0,
        menu_select_bar[0][0]-  ConstAnimation.matrix_list[index_mainMenu_select_bar][0][0][0]    +menu_coord[DataManager.instance.getLanIndex()][0],
        fY[lan][selectIndex] + menu_word_slide_in[DataManager.instance.getLanIndex()][selectIndex + 1][0]+menu_coord[DataManager.instance.getLanIndex()][1],
        menu_select_bar[0][1]- ConstAnimation.matrix_list[index_mainMenu_select_bar][0][0][0]  +menu_coord[DataManager.instance.getLanIndex()][0],
        fY[lan][selectIndex] + menu_word_slide_in[DataManager.instance.getLanIndex()][selectIndex + 1][0]+menu_coord[DataManager.instance.getLanIndex()][1],
        0, animTime);
    barSlideIn.AdjustAnimationStartParam();
    animController.add(barSlideIn);
    }

    AnimationAlpha barFadeIn = new AnimationAlpha(animObjBarSlideIn, 0, 255, 0, animTime);
    barFadeIn.AdjustAnimationStartParam();
    animController.add(barFadeIn);
  }
  /**
   * @Desc 菜单第二块背景滑入，结束后震动
   */
  private void menuPart2SlideIn(){
    
    game_state = game_state_menu_part_slide_in;
    
    // Slides the second panel over 400 ms from x 480 to 480 minus its width along y 0; its end
    // listener starts the shake.
    AnimationTranslate menuPart2 = new AnimationTranslate(this.animObjBackgroundPart2, (byte) 0, 480, 0, 480 - ConstAnimation.matrix_list[index_mainMenu_background_part2][0][0][0], 0, 0, 400);
    menuPart2.AdjustAnimationStartParam();
    animController.add(menuPart2);
    
    menuPart2.setAnimationEndListener(new AnimationEndListener() {
      public void onActionEndEvent() {
        shake();        
      }
      
    });
  }
  
  /**
   * @Desc 背景震动，结束后文字滑入
   */
  private void shake(){
    
    game_state = game_state_menu_shake;
    
    long shakeTime = 200;
    // Both panels shake for 200 ms around their rest x values, 0 for the first and 480 minus the
    // panel width for the second; only the second shake's end listener moves on to wordSlideIn.
    KShake backShake = new KShake(this.animObjBackground, 0, 0, 0, (int) shakeTime);
    backShake.AdjustAnimationStartParam();
    animController.add(backShake);

    KShake part2Shake = new KShake(this.animObjBackgroundPart2, 480 - ConstAnimation.matrix_list[index_mainMenu_background_part2][0][0][0], 0, 0, (int) shakeTime);
    part2Shake.AdjustAnimationStartParam();
    animController.add(part2Shake);

    part2Shake.setAnimationEndListener(new AnimationEndListener() {
      public void onActionEndEvent() {
        wordSlideIn();
      }});
    
  }

  /**
   * 进入大地图的标志
   */
  private boolean             goGame                            = false;
  /**
   * Set only by the continue branch; perform then returns an LLoadingGame from the cached values.
   */
  private boolean             continueGame                      = false;
  /**
   * Background drawn during the logo and prompt states, built in logoFadeIn; it stays null when
   * firstIn is false, since logoFadeIn does not run then.
   */
  private AnimatableObject        animObj_background = null;
  /**
   * Created by the logo fade-in listener and drawn in the prompt state at 188, 237.
   */
  private AnimatableObject        animObj_tapToStart = null;

  /**
   * 是否从Game中进入
   * @return
   */
  public boolean showFromGame(){
    return campaignLevel>=0;
  }

  private boolean             blinking                          = true;

  private boolean             fadingIn                          = false;

  private boolean             fadingOut                         = false;
  
  /**
   * processing level perform
   * @return level to goto
   */
  @Override
  protected Level perform() throws Exception {

    // LoadData must come first, because initData uses the objects it builds; the title music
    // starts only after both.
    LoadData(null);
    initData(null);
    UT.optimize();
    
    LMain.sound.disposeBGM();
    
    LMain.sound.SOUND_bgm = LMain.sound.getcreateBGM("BGM_Title.mid");
    LMain.sound.playBGM(0);

    // begin level
    for (;;) {
      hasInput = false;

      //跳到剧情模式
      if(showFromGame()){
        // When entered from a game, every pass skips waiting and acts as a start-game tap, so the
        // menu goes straight into the campaign flow.
        hasInput  = true;
        mouseFocus = focus_start_game;
      }
      
      // Polls every 40 ms; doNormalKey can run LExitUI in the middle of this wait.
      while (!hasInput && !levelExit) {
        /**
         * sleep for split time
         */
        sync(40L);
        update(updator.update(1.0f));

        doNormalKey();
      }

      // get goto level from do the key event

      doKeyEvent();

      if (levelExit) {
        
        // Start and continue both set goGame with levelExit, so this fade runs only when levelExit
        // is set with goGame false.
        if(!goGame)
          levelFadeOut();
        // The menu and every loaded animation are released before the next level is built.
        dispose();
        LMain.disposeAll();
        
        // If building the loading level throws, control falls through to the goGame check below.
        if (continueGame) {
          try {
            Trace.println("KLMenu",
                          "continueGame" + DataManager.instance.cache_using_Hero);
            return new LLoadingGame(false,
                                     DataManager.instance.cache_map_level,
                                     DataManager.instance.cache_map_mode,
                                     DataManager.instance.cache_using_Hero,
                                     DataManager.instance.cache_map_country);
          } catch (Exception e1) {
            e1.printStackTrace();
          }
        }
        
        // Campaign mode goes to LCaricature for the current campaign; otherwise a free-mode
        // LLoadingGame is built from the chosen hero and country. Without goGame the application
        // exits through Level.exit and perform returns null.
        if (goGame) {
          if(LCampaign.isCampaignMode())
            return new LCaricature(LCampaign.currentCampaign,LCampaign.isCampaignMode());
          else {
            Trace.println("KLMenu", "goGame="+DataManager.instance.getHeroType());
            return new LLoadingGame(true, LCampaign.currentCampaign, LCampaign.mode_free,DataManager.instance.getHeroType(),DataManager.instance.getCountryIndex());
          }
        } else {
          Level.exit();
          return null;
        }
      }

      // Clears the handled focus and pending keys before waiting for the next tap.
      focusReset();
    }

  }
  
  
  /**
   * fps计算用起始帧
   */
  private  final  int    accountIndex[] ={5,10}; 
  
  /**
   * fps帧计数
   */
  private   int   fpsCount = 0;
  
  /**
   * Sum of the sampled FPS readings.
   */
  private  float     fpsAccount    = 0;

  /**
   * update draws
   */
  public void update(long dt) {
    try {
      switch( game_state )
      {
      case  game_state_logo_fade_in:{

         // Frames are counted only during the logo fade-in, the same state in which onDraw calls
         // UT.updateFPS.
         ++fpsCount;
         
         float fps = UT.getFPS();
         if(fpsCount>=accountIndex[0] && fpsCount<=accountIndex[1])
           fpsAccount +=fps;
         
         if(fpsCount == accountIndex[1])
         {
           // Averages six samples, since 10 - 5 + 1 = 6: readings summing to 180 give UT.fps = 30.
           // This runs once, on the tenth counted frame.
           UT.fps = fpsAccount/(accountIndex[1] - accountIndex[0] + 1);
         }
      }
      break;
       
      }
 
      // super.update runs in every state after the sampling; any exception is printed and
      // swallowed so the frame loop continues.
      super.update(dt);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * draw回调
   */
  protected void paint(Graphics g) {
    // Clears to black before drawing; when entered from a game it clears again after drawing, so
    // the menu never shows while the start flow runs on its own.
    if (level_state == 4) {
      UT.clearCanvas(g, 0, 0, 0);
      try {
        onDraw(g);
      } catch (Exception e) {
        e.printStackTrace();
      }
      
      if(showFromGame())
        UT.clearCanvas(g, 0, 0, 0);
    }
  }
  
  private void onDraw(Graphics g){
    
    switch (game_state) {
      case game_state_logo_fade_in:       
        // Pairs with the FPS sampling in update, which runs in the same state.
        animObj_background.render(g);

        UT.updateFPS();
        break;
      case game_state_logo_tip_to_start:
      case game_state_logo_fade_out:// 同1
        animObj_background.render(g);
        // tap to start animation

        animObj_tapToStart.render(g, 188, 237);
        break;

      case game_state_menu_fade_in:
        animObj_background.render(g);
        break;

      case game_state_menu_part_slide_in:
        animObj_background.render(g);
        animObjBackgroundPart2.render(g);
        break;
      case game_state_menu_shake:
        animObjBackground.render(g);
        animObjBackgroundPart2.render(g);

        break;
      case game_state_menu_word_slide_in:

        animObjBackground.render(g);
        animObjBackgroundPart2.render(g);
        for (int m = 0; m < this.menuAnimObjWords.length; m++) {
          this.menuAnimObjWords[m].render(g);
        }
        break;

      case game_state_menu_choose:
        // The selection state passes the level itself to every render; its alpha is what
        // levelFadeIn and levelFadeOut animate. The bar is drawn only while a row is selected, and
        // the selected word gets true as the third argument.
        animObjBackground.render(g,LMenu.instance );
        animObjBackgroundPart2.render(g,LMenu.instance);
        if(selectIndex >= 0)
          animObjBarSlideIn.render(g,LMenu.instance);
        for (int m = 0; m < this.menuAnimObjWords.length; m++) {
          this.menuAnimObjWords[m].render(g,LMenu.instance,selectIndex == m);
        }
        
        break;
    }
  }
  
  /**
   * A resumable save needs gameSaved set and levelFinish clear; it gates the confirm dialog, the
   * dimmed continue item and taps on that row.
   */
  private boolean haveRecord() {
    if (!DataManager.instance.gameSaved) {
      return false;
    } else if (DataManager.instance.levelFinish) {
      return false;
    }
    return true;
  }
  
  private void  focusReset()
  {
    mouseFocus   = -1;
    keyReset();
  }
  
  /**
   * 触发后鼠标焦点
   */
  private int                 curMouseFocus                     = -1;
  
  
  /**
   * Four icon slots 45 px apart at x 3, 48, 93 and 138: slot 0 is the icon tested first in
   * getFocus, slots 1 to 3 the three tested in the loop.
   */
  private final int [][] feintCoord=  {{3,317},{3+45,317},{3+90,317},{3+135,317}}; 
  
  /**
   * 点击到哪个区域
   * @param x 横坐标
   * @param y 纵坐标
   * @return 点击的区域
   */
  protected int getFocus(int x, int y) {
    
    // Returns -1 while exiting. During the prompt, a tap anywhere maps to focus_start_game, which
    // doKeyEvent turns into the panel slide-in.
    if (levelExit) {
      curMouseFocus = -1;
      return curMouseFocus;
    }
    curMouseFocus = -1;
    switch (game_state) {
      case game_state_logo_fade_in:
        break;
      case game_state_logo_tip_to_start:
        curMouseFocus = focus_start_game;
        break;
      case game_state_logo_fade_out:
        break;
      case game_state_menu_fade_in:
        break;
      case game_state_menu_part_slide_in:
        break;
      case game_state_menu_shake:
        break;
      case game_state_menu_word_slide_in:
        break;
      case game_state_menu_choose:
      {
        // The icon y in feintCoord is its bottom edge, so the icon height from
        // matrix_list[index_menu_openFeintIcon] is subtracted to get the top. Entry [0] of a frame
        // is passed as width and [1] as height.
        if(UT.isIn(x, y, feintCoord[0][0], feintCoord[0][1] - ConstAnimation.matrix_list[index_menu_openFeintIcon][0][0][1], ConstAnimation.matrix_list[index_menu_openFeintIcon][0][0][0], ConstAnimation.matrix_list[index_menu_openFeintIcon][0][0][1], 20, 20))
        {
          curMouseFocus = focus_openFeint;
          return curMouseFocus;
        }         
        
        
        // A hit on any of the other three slots returns -1 at once, so the row test below is
        // skipped.
        for(int m=0; m<3 ; ++m)
        {
          if(UT.isIn(x, y, feintCoord[m+1][0], feintCoord[m+1][1] - ConstAnimation.matrix_list[index_sina_icon][0][0][1], ConstAnimation.matrix_list[index_sina_icon][0][0][0], ConstAnimation.matrix_list[index_sina_icon][0][0][1], 10, 10))
          {
            return curMouseFocus;
          }
            
        }
        
        // Each row spans the full 480 width from its own y, with a height equal to the gap between
        // rows 1 and 2: rows at y 100 and 140 give 40-pixel-tall boxes.
        for (int m = 0; m < this.menuAnimObjWords.length; m++) {
          if (UT.isIn(x, y, 0.0F, menu_word_slide_in[DataManager.instance.getLanIndex()][m + 1][0], 480.0F, menu_word_slide_in[DataManager.instance.getLanIndex()][2][0]
              - menu_word_slide_in[DataManager.instance.getLanIndex()][1][0])) {
            
            // The dimmed continue row breaks out of the loop when there is no save, ending with
            // selectIndex and the result both at -1.
            if(m == 1 && !haveRecord())
              break;
            
            // A newly hit row moves the bar and is returned at once, so pointerPressed highlights
            // it and pointerReleased on the same row acts on it.
            if (selectIndex != m){
              selectIndex = m;
              curMouseFocus = selectIndex;
              onSelectItemChanged();
              
              return curMouseFocus;
            }
            
            curMouseFocus = selectIndex;
            return curMouseFocus;
          }
        }
        
        // A miss clears the selection, hiding the bar.
        selectIndex = curMouseFocus;
        
        break;
      }
    }
    
    return curMouseFocus;
  }
  
  /**
   * @Desc 按下时更新焦点
   */
  @Override
  protected boolean pointerPressed(int x, int y) {
    // Updates the highlight only; the action waits for pointerReleased.
    getFocus(x, y);
    return true;
  }
  
  /**
   * @Desc 拖动时更新焦点
   */
  @Override
  protected boolean pointerDragged(int x, int y) {
    getFocus(x, y);
    try {
      // Sleeps 40 ms on the calling thread after every drag event.
      Thread.sleep(40);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
    
    return true;
  }

  /**
   * sub level paint key values
   * @return if the menuid fires the action.
   */
  @Override
  protected boolean pointerReleased(int x, int y) {

    // Any focus of 0 or more ends the wait in perform.
    mouseFocus = getFocus(x, y);
    
    if (mouseFocus >= 0) {

      hasInput = true;
      return true;
    }
    return false;
  }



  /**
   * The level's own alpha, written by the fade animations through setAlpha.
   */
  private int                alpha = 255;
  
  /**
   * @return Get the alpha of the object.
   */
  public int getAlpha() {
    return alpha;
  }

  /**
   * @return Get the coordinate x of the object.
   */
  public int getX() {
    return 0;
  }

  /**
   * @return Get the coordinate y of the object.
   */
  public int getY() {
    return 0;
  }
  
  /**
   * @Set the alpha of the object.
   * 
   * @param alpha
   *            the alpha value of the object.
   */
  public void setAlpha(int alpha) {
    this.alpha = alpha;
  }

  /**
   * Set the coordinate x of the object.
   * 
   * @param x
   *            the coordinate x
   */
  public void setX(int x) {
  }

  /**
   * Set the coordinate y of the object.
   * 
   * @param y
   *            the coordinate y
   */
  public void setY(int y) {
  }

  /**
   * Set the horizontal scale of the object.
   * 
   * @param scaleX
   *            the horizontal scale value
   */
  public void setScaleX(float scaleX) {
  }

  /**
   * Set the vertical scale of the object.
   * 
   * @param scaleY
   *            the vertical scale value
   */
  public void setScaleY(float scaleY) {
  }

@Override
public float getScaleX() {
  return 1;
}

@Override
public float getScaleY() {
  return 1;
}

/**
 * 确认对话框
 */
private class LDialog extends Level implements Animatable, Const, ConstAnimation{
  
  // 游戏状态开始淡入
  private static final int game_state_fade_in         = 0;

  /**
   * 游戏状态选择回合全版对话框
   */
  private static final int game_state_dialog_select   = 1;
  
  /**
   * 焦点返回
   */
  private static final int focus_back                = 0;
  
  /**
   * 焦点是
   */
  private static final int focus_yes                   = 1;

  /**
   * 焦点否
   */
  private static final int focus_no                    = 2;
  
  /**
   * 确认开始新游戏
   */
  public static final int index_type_confirm_new_game = 0;
  
  /**
   * 多语言使用的坐标
   */
  private byte                lan;

  /**
   * 淡入的时间
   */
  private long                levelFadeIn                       = 200;

  /**
   * 背景透明度
   */
  private int                 backgroundAlpha                   = 70;
  
  /**
   * 存储关卡退出状态
   */
  protected boolean           levelExit                         = false;
  
  // 关卡状态
  private byte                level_state                       = 1;

  
  // 是否有输入
  private boolean             hasInput                          = false;
  
  // 游戏状态
  private int                 game_state                        = 0;
  
  /**
   * Selects what the dialog draws and hit-tests; only index_type_confirm_new_game is handled.
   */
  private int                 dialog_type                       = index_type_confirm_new_game;
  
  private LDialog             self;
  
  /**
   * 当前鼠标焦点
   */
  private int                 curMouseFocus                     = -1;
  
  /**
   * 淡入时状态
   */
  private boolean             fadingIn                          = false;

  /**
   * 淡出时状态
   */
  private boolean             fadingOut                         = false;  
  
  /**
   * 动画对象
   */
  private AnimatableObject    animObjBackground                 = null;
  
  /**
   * 鼠标按下时的焦点
   */
  private int  pressedFocus  = -1;

  /**
   * 0示意没按，1示意按住
   */
  private int                 arrowState                        = 0;  
  
  
  /**
   * @param dlgType 对话框类型
   */
  public LDialog(int dlgType){
    // Stores the type; loading happens when Level.perform runs the dialog.
    dialog_type = dlgType;
  }
  
  
  
  /**
   * @Desc 释放资源
   */
  public  void   dispose()
  {
    // Only clears the animation controller; the box is drawn from animations loaded by
    // LMenu.loadRes.
    animController.clear();
  }
  
  /**
   * @Desc 资源加载
   */
  protected void LoadData(ProgressEx prog) {
    // begin loading
    level_state = 2;   
  }

  /**
   * @Desc 初始化数据
   */
  protected void initData(ProgressEx prog) {
    level_state = 3;
    
    // Starts in the fade-in state; levelFadeIn moves it to the select state once the fade
    // completes, so taps during the fade are ignored.
    game_state = game_state_fade_in;
    
    self = this;
    
    // An empty object whose alpha, animated by the fades, sets the backdrop opacity in paint.
    animObjBackground = new AnimatableObject();
    animController.start();
    
    level_state = 4;
  }
  
  /**
   * @Desc 按键事件处理：返回键退出对话框
   */
  private void doNormalKey() {
    // The back key ends the dialog as no.
    if (Level.action == 4) {
      levelExit = true;
      
      switch (dialog_type) {
        case index_type_confirm_new_game:
          dialogFocus = focus_no;
        break;
        default:
        break;
      }
    }
  }

  /**
   * @Desc 按焦点响应点击，退出对话框
   */
  private void doKeyEvent(){
    
    switch (game_state) {
      case game_state_fade_in:
      break;

      case game_state_dialog_select:
        // Any of back, yes or no ends the dialog; the answer stays in dialogFocus for LMenu to
        // read after perform returns.
        switch(dialogFocus){
          case focus_back:
            levelExit = true;
          break;
          case focus_yes:
            levelExit = true;            
          break;
          case focus_no:
            levelExit = true;
          break;
        }
      break;
    }
  
  }
  
  /**
   * @Desc 对话框主循环
   */
  protected Level perform() throws Exception {
    
    LoadData(null);
    
    initData(null);
    
    // The fade-in blocks before any input is polled.
    levelFadeIn();
    
    // begin level
    for (;;) {
      hasInput = false;
      
      while (!hasInput && !levelExit) {
        
        /** sleep for split time */
        
        update(updator.update(1.0f));
        sync(40L);
        doNormalKey();
      }
      
      // get goto level from do the key event
      doKeyEvent();
      
      if (levelExit) {
        // Fades out and returns null to the Level.perform call in LMenu; dialogFocus is not reset
        // on this path, so the answer survives.
        levelFadeOut();
        dispose();
        return null;
      }
      // Between passes, focusReset clears LMenu.dialogFocus.
      focusReset();
    }
  }

    /**
     * @Desc 关卡淡入
     */
    private  void  levelFadeIn()
    {
      // Fades the box from 0 to 255 and the white backdrop from 0 to backgroundAlpha (70) over
      // levelFadeIn = 200 ms; either end listener clears fadingIn, and both have the same
      // duration.
      animController.clear();
      
      AnimationAlpha fadeIn = new AnimationAlpha(LDialog.this, 0, 255, 0, (int) (levelFadeIn));
      animController.add(fadeIn);
      fadeIn.AdjustAnimationStartParam();
      
      fadeIn.setAnimationEndListener(new AnimationEndListener() {
        public void onActionEndEvent() {
          fadingIn = false;        
        }});
      
      AnimationAlpha fadeIn2 = new AnimationAlpha(animObjBackground, 0, backgroundAlpha, 0, (int) (levelFadeIn));
      animController.add(fadeIn2);
      fadeIn2.AdjustAnimationStartParam();
      
      fadeIn2.setAnimationEndListener(new AnimationEndListener() {
        public void onActionEndEvent() {
          fadingIn = false;        
        }});
      fadingIn = true;
      
      while(fadingIn){
        this.update(updator.update(1.0f));
        this.sync(1000/25);
      }
      
      game_state = game_state_dialog_select;
    }
  
    /**
     * @Desc 关卡淡出
     */
    private  void  levelFadeOut()
    {
      // Reverses the fade over the same 200 ms; the loop waits for the box fade's listener to
      // clear fadingOut.
      animController.clear();
      AnimationAlpha fadeOut = new AnimationAlpha(LDialog.this, 255, 0, 0, (int) (levelFadeIn));
      animController.add(fadeOut);
      
      fadeOut.setAnimationEndListener(new AnimationEndListener() {
        public void onActionEndEvent() {
          fadingOut = false;        
        }});
      AnimationAlpha fadeOut2 = new AnimationAlpha(animObjBackground, backgroundAlpha, 0, 0, (int) (levelFadeIn));
      animController.add(fadeOut2);
      
      fadeOut2.setAnimationEndListener(new AnimationEndListener() {
        public void onActionEndEvent() {
          fadingIn = false;        
        }});
      fadingOut = true;
      while(fadingOut){
        this.update(updator.update(1.0f));
        this.sync(1000/25);
      }
    }

    /**
     * @Desc 层次绘制时，主要是透明度支持
     */
  protected void paint(Graphics g) {
    if (level_state == 4) {
      
      // Fills the canvas white at the backdrop's current alpha, 0 to 70, before drawing the box.
      UT.clearCanvas(g, 255,255,255, animObjBackground.getAlpha());
      
      try {
        onDraw(g);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
  
  /**
   * @Desc 绘制实现
   */
  private void onDraw(Graphics g) {
    switch (game_state) {
    case game_state_fade_in:
    case game_state_dialog_select:

      switch (dialog_type) {
        case index_type_confirm_new_game:
          // Draws the shade, the prompt, then frames 0 and 2 of the yes/no animation at menu_coord
          // rows 3 to 6; getFocus tests the same rows 5 and 6 for yes and no.
          LMain.animations[index_mainmenu_box_shade].paint(g, this, 0, menu_coord[3][0], menu_coord[3][1]);
          
          LMain.animations[index_mainmenu_confirm_new_game].paint(g, this, 0, menu_coord[4][0], menu_coord[4][1], 0, 17);

          LMain.animations[index_store_yes_no].paint(g, this, 0, menu_coord[5][0], menu_coord[5][1], 0, 20);

          LMain.animations[index_store_yes_no].paint(g, this, 2, menu_coord[6][0], menu_coord[6][1], 0, 20);
        break;
      }
    break;
  }
}  
  
  /**
   * @Desc 焦点重置
   */
  private void  focusReset()
  {
    // Resets LMenu's shared dialogFocus, not a field of the dialog.
    LMenu.dialogFocus   = -1;
    keyReset();
  }
    
  /**
   * @Desc 坐标焦点获取，主要是按钮的命中
   */
  protected int getFocus(int x, int y){
    
    // Returns -1 while exiting or fading in; only the select state hit-tests.
    if(levelExit)
    {
      curMouseFocus = -1;
      return curMouseFocus;
    }

    curMouseFocus   = -1;
    
    switch(game_state){
      case game_state_fade_in:
        break;
        
      case game_state_dialog_select:
        
        switch(dialog_type){
          case index_type_confirm_new_game:
            // Yes and no sit at menu_coord rows 5 and 6, sized by frame 0 of
            // matrix_list[index_store_yes_no] for the current language, with the extra arguments
            // 40, 50 passed to UT.isIn.
            if(UT.isIn(x, y, menu_coord[5][0], menu_coord[5][1],ConstAnimation.matrix_list[index_store_yes_no][DataManager.instance.getLanIndex()][0][0],ConstAnimation.matrix_list[index_store_yes_no][DataManager.instance.getLanIndex()][0][1], 40,50)){
              curMouseFocus = focus_yes;
            }
            else if(UT.isIn(x, y, menu_coord[6][0], menu_coord[6][1],ConstAnimation.matrix_list[index_store_yes_no][DataManager.instance.getLanIndex()][0][0],ConstAnimation.matrix_list[index_store_yes_no][DataManager.instance.getLanIndex()][0][1], 40,50)){
              curMouseFocus = focus_no;
            }            
          break;
        }        
      break;
      
      }
    
    return curMouseFocus;
  }
  
  /**
   * @Desc 按下时记录焦点
   */
  @Override
  protected boolean pointerPressed(int x, int y) {
    
    dialogFocus   = getFocus(x,y);

    // The pressed button is remembered so pointerReleased can require the same one.
    pressedFocus  = dialogFocus;
    
    return true;
  }
  
  /**
   * @Desc 拖动时更新焦点
   */
  @Override
  protected boolean pointerDragged(int x, int y) {
    
    getFocus(x,y);
    
    try {
      // Sleeps 80 ms on the calling thread after each drag event.
      Thread.sleep(80);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
    return true;
  }

  /**
   * @Desc 抬起时与按下焦点一致才算点击
   */
  @Override
  protected boolean pointerReleased(int x, int y) {    
    
    dialogFocus   = getFocus(x,y);

    // A click counts only when press and release land on the same button: pressing yes (1) and
    // releasing on no (2) yields -1 and no input.
    if(pressedFocus != dialogFocus)
      dialogFocus  = -1;
    
    curMouseFocus = -1;
    arrowState    = 0;
    if (dialogFocus >= 0) {
      hasInput = true;
      return true;
    }
    return false;
  }

  /**
   * The box's alpha, animated by levelFadeIn and levelFadeOut through setAlpha.
   */
  private int alpha = 255;
  
  /**
   * @return Get the alpha of the object.
   */
  public int getAlpha() {
    return alpha;
  }

  /**
   * @return Get the coordinate x of the object.
   */
  public int getX() {
    return 0;
  }

  /**
   * @return Get the coordinate y of the object.
   */
  public int getY() {
    return 0;
  }
  
  /**
   * @Set the alpha of the object.
   * 
   * @param alpha
   *            the alpha value of the object.
   */
  public void setAlpha(int alpha) {
    this.alpha = alpha;
  }

  /**
   * Set the coordinate x of the object.
   * 
   * @param x
   *            the coordinate x
   */
  public void setX(int x) {
  }

  /**
   * Set the coordinate y of the object.
   * 
   * @param y
   *            the coordinate y
   */
  public void setY(int y) {
  }

  /**
   * Set the horizontal scale of the object.
   * 
   * @param scaleX
   *            the horizontal scale value
   */
  public void setScaleX(float scaleX) {
  }

  /**
   * Set the vertical scale of the object.
   * 
   * @param scaleY
   *            the vertical scale value
   */
  public void setScaleY(float scaleY) {
  }

  @Override
  public float getScaleX() {
    return 1;
  }

  @Override
  public float getScaleY() {
    return 1;
  }
  
}

  
}
