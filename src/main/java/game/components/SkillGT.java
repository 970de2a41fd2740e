/*
 * Skill button that draws the skill's icon, a cooldown sweep while the skill recharges and, during
 * a drag, a placement indicator snapped to a map cell. The constructor adds no listeners, so a
 * caller must call registerPressOperationListener, which casts on press, or
 * registerDragOperationListener, which previews on press and drag and casts on release. Both pass
 * the pointer through updatePosition into static arrays shared by every SkillGT, so only one
 * preview is tracked at a time. Readiness, cooldown and casting all go through LGame.instance.map.
 */
package game.components;

import com.joymasterrocks.ThreeKTD.LGame;
import com.joymasterrocks.ThreeKTD.LMain;
import com.joymasterrocks.ThreeKTD.Map;

import engine.components.KButton;
import engine.components.KPointEventListener;

import framework.ui.Graphics;

import game.consts.ConstAnimation;
import game.consts.ConstEffect;
import game.consts.ConstSkill;
import game.tool.UT;

public class SkillGT extends KButton implements ConstEffect{
	private static final String tag = SkillGT.class.getSimpleName();
	
	private static final int bluePrintAlpha = 150;
	/**
	 * Alpha of the black cooldown sweep drawn over the icon.
	 */
	private static final int skillCDAlpha = 150;
	
	private int skillType;
	
	/**
	 * These are static, so every skill button shares them: the last pointer point, the cell origin
	 * in map render space, the same point on screen, and the last map cell checked.
	 */
	private static int[] draggedPos = new int[2];
	private static int[] bluePrintRenderPos = new int[2];
	private static int[] bluePrintScreenPos = new int[2];
	private static int[] bluePrintMapPos = new int[2];
	private static boolean bluePrintEnable = false;
	
	/**
	 * Set while a drag preview is active. It makes isIn accept every point and gates the indicator
	 * drawing.
	 */
	private boolean bluePrint = false;
	
	public SkillGT(int aType, int aX, int aY, int aW,int aH) {
		super(90, aX, aY, 
				ConstSkill.skill_icon_size[0], 
				ConstSkill.skill_icon_size[1]);
		
		skillType = aType;
		
		setAlphaAsInteractive(true);
	    setTransparentAsInteractive(true);
	}
	
	public void registerPressOperationListener()
	{
		addPressedListener(new KPointEventListener(1){
			public void ActionEvent(int mX, int mY) {
				bluePrint = false;
				// Resetting the cached cell means the next updatePosition treats any cell other
				// than (0, 0) as new.
				bluePrintMapPos[0] = 0;
				bluePrintMapPos[1] = 0;
				if(LGame.instance.map.isSkillReady(skillType))
				{
					updatePosition(mX, mY);
					// Casts with false at the snapped cell origin rather than at the raw pointer;
					// the drag release makes the same call with true.
					LGame.instance.map.useSkill(false, skillType, bluePrintRenderPos[0], bluePrintRenderPos[1]);
				}
			}});
	}
	
	public void registerDragOperationListener()
	{
		// The listeners under id 0 and id 1 both start the preview. Only the id 1 listener
		// computes a position and, when the skill is ready, starts the fade and translate that the
		// release listener reverses.
		addPressedListener(new KPointEventListener(0){
			public void ActionEvent(int mX, int mY) {
				bluePrint = true;
			}});
		addPressedListener(new KPointEventListener(1){
			public void ActionEvent(int mX, int mY) {
				bluePrint = true;
				if(LGame.instance.map.isSkillReady(skillType))
				{
					updatePosition(mX, mY);
					LGame.instance.FadeGT(255, 0, 0, 250);
					LGame.instance.TranslateGT(true, 0, 250);
				}
			}});
		addDraggedListener(new KPointEventListener(1){
			public void ActionEvent(int mX, int mY) {
				if(LGame.instance.map.isSkillReady(skillType))
				{
					updatePosition(mX, mY);
				}
			}});
		addReleasedListener(new KPointEventListener(1){
			public void ActionEvent(int mX, int mY) {
				bluePrint = false;
				bluePrintMapPos[0] = 0;
				bluePrintMapPos[1] = 0;
				if(LGame.instance.map.isSkillReady(skillType))
				{
					updatePosition(mX, mY);
					LGame.instance.map.useSkill(true, skillType, bluePrintRenderPos[0], bluePrintRenderPos[1]);
					LGame.instance.FadeGT(0, 255, 0, 250);
					LGame.instance.TranslateGT(false, 0, 250);
				}
			}});
	}
	
	/**
	 * Snaps a screen point to its map cell: screen to map render space, then to a cell, back to
	 * that cell's render origin, then to screen. The render and screen results are stored in the
	 * shared arrays. bluePrintEnable ends up holding the isRoad result for the cell, and it
	 * selects frame 0 or 1 in the indicator drawing.
	 */
	private void updatePosition(int mX, int mY){
		draggedPos[0] = mX;
		draggedPos[1] = mY;
		int[] temp = LGame.instance.map.displayerToMapRender(mX, mY);
		temp = Map.mapRenderToMapCoord(temp[0], temp[1]);
		if(temp[0] != bluePrintMapPos[0] || temp[1] != bluePrintMapPos[1])
		{
			bluePrintMapPos[0] = temp[0];
			bluePrintMapPos[1] = temp[1];
			bluePrintEnable = LGame.instance.map.couldBuild(bluePrintMapPos[0], bluePrintMapPos[1]);
		}
		bluePrintEnable = LGame.instance.map.isRoad(temp[0], temp[1]);
		temp = Map.mapCoordToMapRender(temp[0], temp[1]);
		bluePrintRenderPos[0] = temp[0];
		bluePrintRenderPos[1] = temp[1];
		temp = LGame.instance.map.mapRenderToDisplayer(temp[0], temp[1]);
		bluePrintScreenPos[0] = temp[0];
		bluePrintScreenPos[1] = temp[1];
	}
	
	public boolean isIn(int mX,int mY)
	{
		// During a preview every point counts as inside, so drag and release events keep reaching
		// this button after the pointer leaves the icon.
		return bluePrint? true : UT.isIn(mX, mY, pos[0], pos[1], size[0], size[1]);
	}
	
	public boolean isInteractive()
	{
		// While the game is paused, every skill button ignores input.
		return LGame.instance.isPause()? false : super.isInteractive(); 
	}
	
	public void render(Graphics g)
	{
		renderIcon(g);
		renderCDShader(g);
		// The indicator is drawn only while the skill is ready, even if a preview is active.
		if(LGame.instance.map.isSkillReady(skillType)) renderBluePrint(g);
	}
	
	protected void renderIcon(Graphics g)
	{
		g.setAlpha(getAlpha());
		// The frame is skillType modulo the icon frame count, and the icon is centred in the
		// button: a size of 80 with a 64-pixel icon gives an offset of (80 - 64) / 2 = 8.
		LMain.animations[ConstAnimation.index_skill_icons].paint(g, skillType % ConstAnimation.matrix_list[ConstAnimation.index_skill_icons][0].length, pos[0] + (size[0] - ConstAnimation.matrix_list[ConstAnimation.index_skill_icons][0][0][0]) / 2, 
				pos[1] + (size[1] - ConstAnimation.matrix_list[ConstAnimation.index_skill_icons][0][0][1]) / 2, 0, 20);
		g.setAlpha(255);
	}
	
	private void renderBluePrint(Graphics g)
	{
		if(bluePrint)
		{
			// Skills 3, 6, 10 and 13 have their own indicator animation, using frame 0 when
			// bluePrintEnable holds and frame 1 otherwise. Every other skill falls back to the
			// hero-specific shade.
			switch(skillType)
			{
			case 3:
				LMain.animations[ConstAnimation.index_wrath_indicator].paint(g, 
						bluePrintEnable? 0 : 1, 
						bluePrintScreenPos[0], bluePrintScreenPos[1], 0, 3);
				break;
			case 6:
				LMain.animations[ConstAnimation.index_skill_fire_blade_icon].paint(g, 
						bluePrintEnable? 0 : 1, 
						bluePrintScreenPos[0], bluePrintScreenPos[1], 0, 3);
				break;
			case 10:
				LMain.animations[ConstAnimation.index_skill_LiuBei_Jump_Indicator].paint(g, 
						bluePrintEnable? 0 : 1, 
						bluePrintScreenPos[0], bluePrintScreenPos[1], 0, 3);
				break;
			case 13:
				LMain.animations[ConstAnimation.index_skill_earth_quake].paint(g, 
						bluePrintEnable? 0 : 1, 
						bluePrintScreenPos[0], bluePrintScreenPos[1], 0, 3);
				break;
			default:
				renderBluePrintShade(g);	
				break;
			}
			
			g.setAlpha(255);
		}
	}
	
	private void renderBluePrintShade(Graphics g)
	{
		// Hero type 1 takes its frame straight from the skill type, with two frames per skill,
		// valid then invalid. With more than two icons, skill 2 gives frame 4 or 5.
		if(LGame.instance.heroType == 1)
		{
			LMain.animations[ConstAnimation.index_skill_blueprint_icon].paint(g, 
					(bluePrintEnable? 0 : 1) + 2 * (skillType % ConstAnimation.matrix_list[ConstAnimation.index_skill_icons][0].length), 
					bluePrintScreenPos[0], bluePrintScreenPos[1], 0, 3);
		}
		else
		{
			// shadeAnimation: shade animation of the hero, icon: icon of the skill within it
			int shadeAnimation = 0, icon = 0;
			// A skill not listed keeps icon at 0; a hero type not listed keeps shadeAnimation at 0,
			// painting animation 0.
			switch(LGame.instance.heroType)
			{
			case 2:
				switch(skillType)
				{
				case 2:
					icon = 0;
					break;
				case 4:
					icon = 1;
					break;
				case 5:
					icon = 2;
					break;
				}
				shadeAnimation = ConstAnimation.index_skill_XiaHou_BluePrint;
				break;
			case 3:
				switch(skillType)
				{
				case 2:
					icon = 0;
					break;
				case 6:
					icon = 1;
					break;
				case 7:
					icon = 2;
					break;
				}
				shadeAnimation = ConstAnimation.index_skill_GanNing_shade_icon;
				break;
			case 4:
				switch(skillType)
				{
				case 0:
					icon = 0;
					break;
				case 2:
					icon = 1;
					break;
				case 3:
					icon = 2;
					break;
				case 8:
					icon = 3;
					break;
				}
				shadeAnimation = ConstAnimation.index_skill_CaoCao_shade_icon;
				break;
			case 5:
				switch(skillType)
				{
				case 1:
					icon = 2;
					break;
				case 2:
					icon = 0;
					break;
				case 9:
					icon = 1;
					break;
				}
				shadeAnimation = ConstAnimation.index_skill_SunQuan_shade_icon;
				break;
			case 6:
				switch(skillType)
				{
				case 8:
					icon = 2;
					break;
				case 10:
					icon = 0;
					break;
				case 11:
					icon = 1;
					break;
				}
				shadeAnimation = ConstAnimation.index_skill_LiuBei_shade_icon;
				break;
			case 7:
				switch(skillType)
				{
				case 12:
					icon = 0;
					break;
				case 13:
					icon = 1;
					break;
				}
				shadeAnimation = ConstAnimation.index_skill_MengHuo_shade_icon;
				break;
			case 8:
				switch(skillType)
				{
				case 2:
					icon = 0;
					break;
				case 8:
					icon = 3;
					break;
				case 14:
					icon = 1;
					break;
				case 15:
					icon = 2;
					break;
				}
				shadeAnimation = ConstAnimation.index_skill_ZhangJiao_shade_icon;
				break;
			}
			// Each slot again has a valid frame and an invalid frame: hero 4 with skill 8 maps to
			// icon 3 and paints frame 6 when enabled, 7 when not.
			LMain.animations[shadeAnimation].paint(g, 
					(bluePrintEnable? 0 : 1) + 2 * icon, 
					bluePrintScreenPos[0], bluePrintScreenPos[1], 0, 3);
		}	
		
		
		//在地图上找一块地画蓝图
		LMain.animations[ConstAnimation.index_skill_blueprint].paint(g, 
				bluePrintEnable? 0 : 1, 
				bluePrintScreenPos[0], bluePrintScreenPos[1], 0, 10);
		LMain.animations[ConstAnimation.index_skill_blueprint].paint(g, 
				bluePrintEnable? 0 : 1, 
				bluePrintScreenPos[0] + 1, bluePrintScreenPos[1], 2, 6);
	}
	
	private void renderCDShader(Graphics g)
	{
		if(!LGame.instance.map.isSkillReady(skillType))
		{
			g.setColor(0);
			g.setAlpha(skillCDAlpha);
			// Computed in long so that 360 times a large prepare time cannot overflow an int. With
			// 1500 of a 6000 cooldown, the sweep is 360 * 1500 / 6000 = 90 degrees, starting at
			// -90.
			int sweepAngle = (int)(360L * LGame.instance.map.getPrepareTime(skillType) / LGame.instance.map.getSkillCD(skillType));
			// saveAll and restore keep the clip to this sweep. The clip insets the sweep 5 pixels
			// on each side of the centred icon.
			g.saveAll();
			g.setClip(pos[0]+ (size[0] - ConstAnimation.matrix_list[ConstAnimation.index_skill_icons][0][0][0]) / 2 + 5,
					pos[1]+ (size[1] - ConstAnimation.matrix_list[ConstAnimation.index_skill_icons][0][0][1]) / 2 + 5,
					ConstAnimation.matrix_list[ConstAnimation.index_skill_icons][0][0][0] - 10, ConstAnimation.matrix_list[ConstAnimation.index_skill_icons][0][0][1] - 10);
			g.fillArc(pos[0]+ (size[0] - ConstAnimation.matrix_list[ConstAnimation.index_skill_icons][0][0][0]) / 2, 
					pos[1]+ (size[1] - ConstAnimation.matrix_list[ConstAnimation.index_skill_icons][0][0][1]) / 2, 
					ConstAnimation.matrix_list[ConstAnimation.index_skill_icons][0][0][0], 
					ConstAnimation.matrix_list[ConstAnimation.index_skill_icons][0][0][1], -90, sweepAngle);
			g.restore();
			g.setAlpha(255);
		}
		else
		{
			// A ready skill shows the ready frame instead, using frame 1 while its trigger is
			// pressed.
			LMain.animations[ConstAnimation.index_skill_ready_frame].paint(g, LGame.instance.isPressedTrigger(skillType) ? 1 : 0, 
					pos[0]+ (size[0] - ConstAnimation.matrix_list[ConstAnimation.index_skill_icons][0][0][0]) / 2, 
					pos[1]+ (size[1] - ConstAnimation.matrix_list[ConstAnimation.index_skill_icons][0][0][1]) / 2, 0, 20);
		}
	}
	
	public void dispose()
	{
		super.dispose();
	}
}
