package game.components;

import com.joymasterrocks.ThreeKTD.LMain;

import engine.components.KLabel;

import framework.ui.Graphics;

import game.consts.ConstAnimation;

public class LabelGT extends KLabel {

	private static final String tag = LabelGT.class.getSimpleName();
	
	public LabelGT(int aId, int aX, int aY, int aW, int aH) {
		// aW and aH are ignored; size comes from animation 307's first frame.
		super(aId, 90, aX, aY, ConstAnimation.matrix_list[ConstAnimation.index_tower_icon_arrow][0][0][0], ConstAnimation.matrix_list[ConstAnimation.index_tower_icon_arrow][0][0][1]);
	}
	
	@Override
	public void render(Graphics g, int x, int y, int anchor) {
		
		// Draws nothing when no animation is assigned or loaded. paintObj places (x, y) inside the
		// label, which already stands at its position.
		if (animationIndex >= 0 && LMain.animations[animationIndex] != null) {
			LMain.animations[animationIndex].paintObj(g, this, normalFrame, x - pos[0], y - pos[1], 0,anchor);
		}
	}
	
}
