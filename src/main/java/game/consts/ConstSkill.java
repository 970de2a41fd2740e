package game.consts;

/**
 * Layout of the skill buttons, and the skills: which hero has which, and what each does.
 */
public interface ConstSkill {
	/** Width and height of a skill button; its 40x40 icon is centred in it. */
	public static final int[] skill_icon_size = {50, 50};
	/** The skill types of each hero type (1 to 8), as SkillGT's per-hero lists give them. */
	public static final int[][] hero_skills = {
		{}, {0, 1, 3}, {2, 4, 5}, {2, 6, 7}, {0, 2, 3, 8}, {1, 2, 9}, {8, 10, 11}, {12, 13}, {2, 8, 14, 15}
	};
	/**
	 * By skill type: whether it is aimed (dragged onto a road cell, where it strikes) or cast with
	 * a tap around the hero.
	 */
	public static final boolean[] skill_aimed = {
		true, true, false, true, false, true, true, true, true, true, true, true, false, true, true, true
	};
	/** By skill type: its cool-down in ms. */
	public static final int[] skill_cd = {
		8000, 10000, 12000, 15000, 12000, 10000, 9000, 11000, 14000, 10000, 12000, 9000, 12000, 15000, 10000, 14000
	};
	/** By skill type: the damage to each enemy it reaches, in percent of the hero's attack. */
	public static final int[] skill_power = {
		200, 250, 150, 400, 150, 250, 200, 250, 300, 250, 300, 200, 150, 400, 200, 300
	};
	/** By skill type: how far from its centre it reaches, px. */
	public static final int[] skill_radius = {
		50, 60, 100, 40, 100, 60, 50, 60, 80, 60, 50, 40, 100, 50, 50, 70
	};
	/** By skill type: the AnimationEx it shows (one each hero type that has it loads). */
	public static final int[] skill_effect = {
		64, 24, 64, 23, 45, 46, 23, 55, 54, 25, 61, 49, 53, 63, 23, 64
	};
	/** By hero type: the AnimationEx shown where its blow lands. */
	public static final int[] hero_hit_effect = {0, 23, 40, 23, 23, 23, 49, 52, 23};
}
