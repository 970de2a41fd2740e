package game.consts;

/**
 * Layout of the tower buttons (44x44 icons).
 */
public interface ConstTower {
	/** Centre of the price tag from the button's top-left, just below the icon. */
	public static final int[] towerPriceFrameOffset = {22, 51};
	/** Centre of the price digits, relative to the button. */
	public static final int[] towerPriceOffset = {22, 51};
}
