/*
 * Turns a button into one of three in-game menu controls, chosen by menuType: 0 opens the settings
 * level, 1 pauses and 2 accelerates. All of the work happens in the release listener registered
 * under id 1, which calls into the shared LGame instance; the other listeners do nothing.
 * Rendering uses menuType as the frame index, and types 1 and 2 swap to the focus animation while
 * the game is paused or accelerated.
 */
package game.components;

import com.joymasterrocks.ThreeKTD.LGame;
import com.joymasterrocks.ThreeKTD.LMain;

import engine.components.KButton;
import engine.components.KPointEventListener;

import framework.ui.Graphics;
import framework.ui.Level;

import game.consts.ConstAnimation;
import game.consts.ConstEffect;
import game.consts.ConstGame;
import game.tool.UT;
import game.ui.LGameSetting;

public class MenuGT extends KButton implements ConstEffect, ConstGame {
	private static final String tag = MenuGT.class.getSimpleName();
	
    public static final int[] skeletonColor = {0xFF00FF00, 0xFFEE0000, 0xFFFF00FF};
    
    /**
     * Selects both the action run on release and the frame painted; a value other than 0, 1 or 2
     * is drawn with the normal animation but does nothing on release.
     */
    private int menuType;
	public MenuGT(int aMenuType, int aX, int aY, int aW,int aH) {
		super(101, aX, aY, 
				ConstAnimation.matrix_list[ConstAnimation.index_menuGT_normal][0][0][0], 
				ConstAnimation.matrix_list[ConstAnimation.index_menuGT_normal][0][0][1]);
		menuType = aMenuType;
		addPressedListener(new KPointEventListener(0){
			public void ActionEvent(int mX, int mY) {
			
			}});
		addPressedListener(new KPointEventListener(1){
			public void ActionEvent(int mX, int mY) {
	
			}});
		addDraggedListener(new KPointEventListener(1){
			public void ActionEvent(int mX, int mY) {
	
			}});
		addReleasedListener(new KPointEventListener(1){
			public void ActionEvent(int mX, int mY) {
				
				switch(menuType)
				{
					case 0:
						try
						{
							Level.perform(new LGameSetting());
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
						
						// The flags are read once perform returns. restart is checked before
						// quitGame, so if both are set the game restarts. When neither is set the
						// hero is refreshed instead, and resume runs in all three cases.
						if(LGameSetting.restart)
						{
							LGame.instance.levelExit = true;
							LGame.instance.restart = true;
						}
						else if(LGameSetting.quitGame)
						{
							
							LGame.instance.levelExit = true;
							LGame.instance.returnToMenu = true;
						}
						else
						{
							LGame.instance.map.hero.refresh();
						}
						LGame.instance.resume();
						break;
					case 1:
						LGame.instance.pause();
						break;
					case 2:
						LGame.instance.accelerate();
						break;
				}
			}});
	}
	
	public boolean isIn(int mX,int mY)
	{
		return UT.isIn(mX, mY, pos[0], pos[1], size[0], size[1]);
	}
	
	public void render(Graphics g)
	{
		renderIcon(g);
	}
	
	protected void renderIcon(Graphics g)
	{
		g.setAlpha(getAlpha());
		switch(menuType)
		{
			case 1:
				// The frame index is menuType, so the normal and focus animations each hold one
				// frame per menu type.
				LMain.animations[LGame.instance.isPause() ? ConstAnimation.index_menuGT_focus : ConstAnimation.index_menuGT_normal].paint(g, menuType, pos[0], pos[1], 0, 20);
				break;
			case 2:
				LMain.animations[LGame.instance.isAccelerate() ? ConstAnimation.index_menuGT_focus : ConstAnimation.index_menuGT_normal].paint(g, menuType, pos[0], pos[1], 0, 20);
				break;
			default:
				LMain.animations[ConstAnimation.index_menuGT_normal].paint(g, menuType, pos[0], pos[1], 0, 20);
				break;
		}
		g.setAlpha(255);
		
	}
	
	public void dispose()
	{
		super.dispose();
	}
}
