package game.consts;

/**
 * Game figures shown by the menus, and the pause menu's layout.
 */
public interface ConstGame {
	/** By country and campaign: the starting coins, the waves and the lives the campaign screen shows. */
	public static final int[][][] campaign_init_param = {
		{{300, 3, 20}, {350, 15, 20}, {400, 20, 20}, {450, 25, 20}, {500, 20, 20}, {550, 25, 20}, {600, 30, 20}},
		{{300, 3, 20}, {350, 15, 20}, {400, 20, 20}, {450, 25, 20}, {500, 20, 20}, {550, 25, 20}, {600, 30, 20}},
		{{300, 3, 20}, {350, 15, 20}, {400, 20, 20}, {450, 25, 20}, {500, 20, 20}, {550, 25, 20}, {600, 30, 20}}
	};
	/** ms before a wave once the field is clear (and before the first), and between two enemies of a wave */
	public static final int wave_gap = 3000, spawn_gap = 1000;
	/** the hero strikes enemies within hero_reach px and goes after those within hero_guard px of it */
	public static final int hero_reach = 36, hero_guard = 110;
	/** how much faster the battle runs while fast-forwarded */
	public static final int accelerate_scale = 2;
	/** The pause menu's seven 160x40 buttons: continue, restart, store, bag, help, options, exit. */
	public static final int[][] gamesetting_background_coord = {
		{40, 40}, {40, 100}, {40, 160}, {40, 220}, {280, 40}, {280, 100}, {280, 160}
	};
	/** Their words, each 10 px in from its button. */
	public static final int[][] gamesetting_word_coord = {
		{50, 48}, {50, 108}, {50, 168}, {50, 228}, {290, 48}, {290, 108}, {290, 168}
	};
}
