/*
 * Tower shop button that shows a tower icon with its level-1 price and lets the player drag a
 * preview onto the map, building there on release. The id 1 press, drag and release listeners
 * check the coins against the level-1 buy price and move the preview through updatePosition into
 * static arrays shared by every TowerGT. On release they ask the map to build at the snapped cell
 * origin. While a preview is active, update re-snaps it each frame and render draws the range
 * shade and the tower sprite; a locked tower neither takes input nor shows a preview.
 */
package game.components;

import com.joymasterrocks.ThreeKTD.LGame;
import com.joymasterrocks.ThreeKTD.LMain;
import com.joymasterrocks.ThreeKTD.Map;
import com.joymasterrocks.ThreeKTD.Tower;

import engine.components.KButton;
import engine.components.KPointEventListener;

import framework.ui.Graphics;

import game.consts.ConstAnimation;
import game.consts.ConstEffect;
import game.consts.ConstTower;
import game.tool.UT;

public class TowerGT extends KButton implements ConstEffect {
	private static final String tag = TowerGT.class.getSimpleName();
	
    /**
     * Indexed by tower type in the constructor, so a type outside 0 to 4 fails there.
     */
    public static final int[] skeletonColor = {0xFF00FF00, 0xFFEE0000, 0xFFFF00FF, 0xFF00FFFF, 0xFFFFFF00};
    
    public static final int bluePrintAlpha = 150;
    /**
     * Alpha for the dimmed icon of a locked tower, which sits under the full-alpha lock overlay.
     */
    private static final int lockTowerAlpha = 200;
    
    private int towerType;
    /**
     * These are static, so every tower button shares the last pointer point and the snapped cell
     * origin in render and screen space.
     */
    private static int[] draggedPos = new int[2];
	private static int[] bluePrintRenderPos = new int[2];
    private static int[] bluePrintScreenPos = new int[2];
    
    private boolean bluePrint = false;
    
    protected boolean lock = false;
    /**
     * Whether the cell under the preview can take a tower. It selects the shade frame and is
     * cleared on release.
     */
    protected boolean couldBuild = false;
    
	public TowerGT(int aTower, int aX, int aY, int aW,int aH) {
		super(90, aX, aY, 
				ConstAnimation.matrix_list[ConstAnimation.index_tower_icon_arrow][0][0][0], 
				ConstAnimation.matrix_list[ConstAnimation.index_tower_icon_arrow][0][0][1]);
		towerType = aTower;
		lock = LGame.instance.map.isTowerLock(towerType);
		// The tip text is the level-1 price, which renderTips draws inside the price frame.
		setTips(Integer.toString(Tower.getBuyPrice(towerType, 1)));
		setAlphaAsInteractive(true);
	    setTransparentAsInteractive(true);
		// The id 0 listener starts the preview with no coin check. The id 1 listener also requires
		// enough coins before it snaps and starts the fade and translate that the release listener
		// reverses.
		addPressedListener(new KPointEventListener(0){
			public void ActionEvent(int mX, int mY) {
				bluePrint = true;
			}});
		addPressedListener(new KPointEventListener(1){
			public void ActionEvent(int mX, int mY) {
				if(LGame.instance.getGameCoin() >= Tower.getBuyPrice(towerType, 1))
				{
					bluePrint = true;
					updatePosition(mX, mY);
					LGame.instance.FadeGT(255, 0, 0, 250);
					LGame.instance.TranslateGT(true, 0, 250);
				}				
			}});
		addDraggedListener(new KPointEventListener(1){
			public void ActionEvent(int mX, int mY) {
				if(LGame.instance.getGameCoin() >= Tower.getBuyPrice(towerType, 1))
				{
					updatePosition(mX, mY);
				}
			}});
		addReleasedListener(new KPointEventListener(1){
			public void ActionEvent(int mX, int mY) {
				// Both flags are cleared before the coin check, so the preview ends even when
				// nothing can be bought.
				couldBuild = false;
				bluePrint = false;
				if(LGame.instance.getGameCoin() >= Tower.getBuyPrice(towerType, 1))
				{
					updatePosition(mX, mY);
					LGame.instance.map.buildTower(towerType, bluePrintRenderPos[0], bluePrintRenderPos[1]);
					LGame.instance.FadeGT(0, 255, 0, 250);
					LGame.instance.TranslateGT(false, 0, 250);
				}
			}});
		setRenderColor(skeletonColor[aTower]);
	}
	
	public void update(long delta) {
		super.update(delta);
		// Re-snapping from the last pointer point each frame keeps the preview and couldBuild
		// current if the map's screen mapping or its buildable cells change while the pointer
		// holds still.
		if(bluePrint) updatePosition(draggedPos[0], draggedPos[1]);
	}
	
	private void updatePosition(int mX, int mY){
		draggedPos[0] = mX;
		draggedPos[1] = mY;
		int[] temp = LGame.instance.map.displayerToMapRender(mX, mY);
		temp = Map.mapRenderToMapCoord(temp[0], temp[1]);
		// Unlike the skill button, buildability is queried for the cell on every call.
		couldBuild = LGame.instance.map.couldBuild(temp[0], temp[1]);
		temp = Map.mapCoordToMapRender(temp[0], temp[1]);
		bluePrintRenderPos[0] = temp[0];
		bluePrintRenderPos[1] = temp[1];
		temp = LGame.instance.map.mapRenderToDisplayer(temp[0], temp[1]);
		bluePrintScreenPos[0] = temp[0];
		bluePrintScreenPos[1] = temp[1];
	}
	
	public boolean isIn(int mX,int mY)
	{
		return bluePrint? true : UT.isIn(mX, mY, pos[0], pos[1], size[0], size[1]);
	}
	
	public boolean isInteractive(){
		// A locked tower never takes input.
		return lock ? false : super.isInteractive();
	}
	
	public void render(Graphics g)
	{
		renderIcon(g);
		if(LGame.instance.getGameCoin() >= Tower.getBuyPrice(towerType, 1) && !lock)renderBluePrint(g);
	}
	
	protected void renderIcon(Graphics g)
	{
		g.setAlpha(getAlpha());
		if(!lock){
			// Icon animations follow index_tower_icon_arrow in tower-type order.
			LMain.animations[ConstAnimation.index_tower_icon_arrow + towerType].paint(g, 0, pos[0], pos[1], 0, 20);
			renderTips(g);
		}
		else{
			g.setAlpha(lockTowerAlpha);
			LMain.animations[ConstAnimation.index_tower_icon_arrow + towerType].paint(g, 0, pos[0], pos[1], 0, 20);
			g.setAlpha(255);
			LMain.animations[ConstAnimation.index_tower_icon_lock].paint(g, 0, pos[0], pos[1], 0, 20);
		}
		g.setAlpha(255);
	}
	
	@Override
	protected void renderTips(Graphics g){
		LMain.animations[ConstAnimation.index_tower_icon_frame].paint(g, 0, pos[0] + ConstTower.towerPriceFrameOffset[0], pos[1] + ConstTower.towerPriceFrameOffset[1], 0, 3);
		LGame.instance.map.dictNumWhiteSmall.drawString(g, this, tips, ConstTower.towerPriceOffset[0], ConstTower.towerPriceOffset[1], 2, 2, 3);
		// When coins fall short, a black rectangle at bluePrintAlpha covers the price frame. It is
		// centred on the frame's offset point by subtracting half of the frame size.
		if(LGame.instance.getGameCoin() < Tower.getBuyPrice(towerType, 1))
		{
			g.setColor(0, 0, 0);
			g.setAlpha(bluePrintAlpha);
			g.fillRect(pos[0] + ConstTower.towerPriceFrameOffset[0] - ConstAnimation.matrix_list[ConstAnimation.index_tower_icon_frame][0][0][0]/2, 
					pos[1] + ConstTower.towerPriceFrameOffset[1] - ConstAnimation.matrix_list[ConstAnimation.index_tower_icon_frame][0][0][1]/2, 
					ConstAnimation.matrix_list[ConstAnimation.index_tower_icon_frame][0][0][0], 
					ConstAnimation.matrix_list[ConstAnimation.index_tower_icon_frame][0][0][1]);
			g.setAlpha(255);
		}
	}
	
	private void renderBluePrint(Graphics g)
	{
		if(bluePrint)
		{
			g.setAlpha(bluePrintAlpha);
			int range = Tower.getRange(towerType, 1);
			// Scales the shade so its width matches the tower's level-1 range: a range of 120 on a
			// 60-pixel shade gives 2.0, applied about the preview point. save and restore keep the
			// scale off the sprites drawn after it.
			float scaleSize = range*1.f / ConstAnimation.matrix_list[ConstAnimation.index_blueprint_shade][0][0][0];
			g.save();
			g.scale(scaleSize, scaleSize, bluePrintScreenPos[0], bluePrintScreenPos[1]);
			// Frame 1 marks a buildable cell and frame 0 a blocked one.
			if(couldBuild){
				LMain.animations[ConstAnimation.index_blueprint_shade].paint(g, 
						1, 
						bluePrintScreenPos[0], bluePrintScreenPos[1], 0, 10);	
				LMain.animations[ConstAnimation.index_blueprint_shade].paint(g, 
						1, 
						bluePrintScreenPos[0] + 1, bluePrintScreenPos[1], 2, 6);	
			}
			else
			{
				LMain.animations[ConstAnimation.index_blueprint_shade].paint(g, 
						0, 
						bluePrintScreenPos[0], bluePrintScreenPos[1], 0, 10);	
				LMain.animations[ConstAnimation.index_blueprint_shade].paint(g, 
						0, 
						bluePrintScreenPos[0] + 1, bluePrintScreenPos[1], 2, 6);	
			}
			g.restore();
			
			// Only types 0, 2 and 3 have a base drawn under the sprite.
			switch(towerType)
			{
			case 0:
				LMain.animations[ConstAnimation.index_arrow_base].paint(g, 
						0, 
						bluePrintScreenPos[0], bluePrintScreenPos[1], 0, 3);
				break;
			case 2:
				LMain.animations[ConstAnimation.index_demolisher_base].paint(g, 
						0, 
						bluePrintScreenPos[0], bluePrintScreenPos[1], 0, 3);
				break;
			case 3:
				LMain.animations[ConstAnimation.index_crossbow_base].paint(g, 
						0, 
						bluePrintScreenPos[0], bluePrintScreenPos[1], 0, 3);
				break;
			}
			
			switch(towerType)
			{
			case 0:
			case 1:
			case 2:
			case 3:
				// Six animations per tower type follow index_arrow_level_1_0, so type 2 uses
				// offset 12.
				LMain.animations[ConstAnimation.index_arrow_level_1_0 + 6 * towerType].paint(g, 
						0, 
						bluePrintScreenPos[0], bluePrintScreenPos[1], 0, 3);
				break;
			case 4:
				LMain.animations[ConstAnimation.index_drummer_level_1].paint(g, 
						0, 
						bluePrintScreenPos[0], bluePrintScreenPos[1], 0, 3);
				break;
				default:
					g.setColor(renderColor);
					g.setAlpha(bluePrintAlpha);
					g.fillArc(bluePrintScreenPos[0] - size[0] / 2, bluePrintScreenPos[1] - size[1] / 2, size[0], size[1], 0, 360);
					break;
			}
			
			g.setAlpha(255);
		}
	}
	

	
	public void dispose()
	{
		super.dispose();
	}
}
