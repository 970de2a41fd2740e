package game.consts;

/**
 * Layout of the skill buttons.
 */
public interface ConstSkill {
	/** Width and height of a skill button; its 40x40 icon is centred in it. */
	public static final int[] skill_icon_size = {50, 50};
}
