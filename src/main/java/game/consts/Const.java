package game.consts;

/**
 * Screen positions of the menus on the 480x320 screen, read unqualified by the screens that
 * implement this interface. Rows are {x, y} top-left points unless a row says otherwise; the sizes
 * they go with are the frames of ConstAnimation.matrix_list, so what is drawn is what is hit-tested.
 */
public interface Const {
	/** LBag, and rows 20, 23-25 for the other menus. Row 0 stays at the origin: slots are hit-tested without it. */
	public static final int[][] bag_coord = {
		{0, 0}, {240, 48}, {112, 62}, {12, 38},
		{14, 206, 44, 0},	// first bag slot and the step to the next
		{12, 204}, {0, 0}, {0, 0}, {170, 66}, {170, 96}, {0, 0},
		{146, 159}, {107, 189},	// speed and experience numbers, drawn through a translate by their difference
		{2, 0}, {0, 0}, {296, 124}, {12, 20}, {88, 20}, {2, 42}, {2, 0},
		{20, 0},	// page-turn overshoot
		{-2, -2}, {40, 40},
		{0, 0},	// frame behind the back button, at the back button
		{0, 0}, {0, 4},	// store/bag button at the top-right corner, x from the right edge; its label y
		{29, 46}, {0, 0}, {36, 216}, {0, 0}, {29, 46}, {10, 40}, {8, 62},
		{29, 242, 114, 30},	// open-bag button and its size
		{36, 246},
		{109, 280, 262, 32},	// start button and its size
		{140, 284}
	};
	/** LStore and LCashTrade: five 88x150 cards a page, page arrows and dots, the dialog. */
	public static final int[][] store_coord = {
		{12, 44}, {92, 0}, {4, 4}, {4, 30}, {4, 110}, {0, 0}, {32, 0}, {4, 6},
		{150, 316},
		{36, 299, 24},	// first dot from the left arrow, dot y, dot step
		{240, 150}, {20, -44}, {0, 10}, {0, 4}
	};
	/**
	 * The store's turntable, drawn rotated 270 degrees about the screen centre: row 0 puts the
	 * origin at the top-left of the 320x480 upright picture and the other rows are offsets from it.
	 * Hit boxes (rows 8, 11 and 12) are in screen coordinates.
	 */
	public static final int[][] secret_coord = {
		{80, -80}, {0, 0}, {40, 40}, {40, 40}, {100, 300}, {190, 320}, {0, 0}, {160, 240},
		{135, 420, 415, 110},	// next arrow, and the top-left of its screen hit box
		{100, 120, 50},	// reward box, and the y of its flash
		{103, 60}, {325, 140}, {0, 400}, {0, 444}, {4, 446}, {110, 232}
	};
	/** LSetting, and row 10 (the back button) for the other menus. */
	public static final int[][] setting_coord = {
		{140, 36}, {20, 4}, {150, 214}, {10, 6}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0},
		{4, 2}, {290, 70}, {30, 70}, {10, 20}, {10, 20}, {70, -36}, {110, 24}, {0, 0}, {0, 0}, {0, 0},
		{140, 80}, {140, 200}, {10, -30},
		{60, 200}	// y range of the volume drag
	};
	/** LCampaign: the campaign list on the left (rows 2-8, the hero campaigns 200 px lower), the chosen campaign on the right. */
	public static final int[][] campaign_coord = {
		{210, 280}, {31, 4},
		{12, 116}, {12, 156}, {12, 196}, {12, 236}, {12, 316}, {12, 356}, {12, 396},
		{0, 7}, {4, 294}, {0, 0}, {0, 0}, {210, 2}, {212, 216}, {350, 216}, {10, 6}, {212, 36},
		{220, 258}, {300, 258}, {380, 258},
		{16, 90}, {16, 290}, {175, 34}, {175, 266}, {0, 0}, {212, 100}
	};
	/** LCcountry: back, its frame, the three labels, the title, the three country buttons. */
	public static final int[][] country_coord = {
		{4, 2}, {0, 0}, {170, 106}, {170, 166}, {170, 226}, {140, 40}, {160, 100}, {160, 160}, {160, 220}
	};
	/** LAchievement: the page arrows. */
	public static final int[][] achievement_coord = {{2, 145}, {448, 145}};
	/** LDescription: arrows, the nine page dots, then the page title and the caption from the right and bottom edges. */
	public static final int[][] desc_coord = {
		{10, 316}, {196, 316},
		{48, 296}, {64, 296}, {80, 296}, {96, 296}, {112, 296}, {128, 296}, {144, 296}, {160, 296}, {176, 296},
		{0, 0}, {13, 4}, {70, 4}
	};
	/** LLanguage: English, traditional and simplified buttons, then the label offset. */
	public static final int[][] levelLanguage_coord = {{160, 80}, {160, 140}, {160, 200}, {80, 8}};
	/** LMenu: the selection bar's shift for each language, then the new-game dialog. */
	public static final int[][] menu_coord = {{0, -2}, {0, -2}, {0, -2}, {90, 80}, {240, 96}, {120, 190}, {280, 190}};
	/** LMenu, by language: {start x, end x} of the words' slide, then the y of each of the eight words. */
	public static final int[][][] menu_word_slide_in = {
		{{480, 300}, {24}, {60}, {96}, {132}, {168}, {204}, {240}, {276}},
		{{480, 300}, {24}, {60}, {96}, {132}, {168}, {204}, {240}, {276}},
		{{480, 300}, {24}, {60}, {96}, {132}, {168}, {204}, {240}, {276}}
	};
	/** LMenu: start and end x of the selection bar's right edge. */
	public static final int[][] menu_select_bar = {{480, 460}};
	/** LCashTrade: the title from the right edge, then the honor-point cards. */
	public static final int[][] cashTrade_coord = {{20, 40}, {174, 80}, {30, 80}, {318, 80}};
	/** LStore's dialog, by language and item-name length less 3: the item name's offset. */
	public static final int[][][] store_lan_coord = {
		{{-50, 2}, {-50, 2}, {-50, 2}}, {{-50, 2}, {-50, 2}, {-50, 2}}, {{-50, 2}, {-50, 2}, {-50, 2}}
	};
}
