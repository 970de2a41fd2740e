package game.consts;

/**
 * Layout of the tower buttons (44x44 icons), and what the towers unlock and shoot.
 */
public interface ConstTower {
	/** Centre of the price tag from the button's top-left, just below the icon. */
	public static final int[] towerPriceFrameOffset = {22, 51};
	/** Centre of the price digits, relative to the button. */
	public static final int[] towerPriceOffset = {22, 51};
	/** By tower type: the first campaign (0 to 6) where it can be built; it is locked before. */
	public static final int[] tower_unlock_campaign = {0, 0, 1, 2, 3};
	/** By tower type: the image of its shots. */
	public static final int[] tower_shot = {
			ConstAnimation.index_crossbow_trajectory_level_0, ConstAnimation.index_venom_trajectory,
			ConstAnimation.index_demolisher_trajectory, ConstAnimation.index_crossbow_trajectory_level_1,
			ConstAnimation.index_venom_effect_aura };
}
