/*
 * A loading screen that saves the chosen battle as the game's record and then prepares the battle.
 * It loads the two images of a random character, builds the battle level, loads the resources the
 * pause menu also restores, frees the character images and returns the battle as the next level.
 * While this happens, paint shows the character with its name below it.
 */
package game.ui;

import com.joymasterrocks.ThreeKTD.LGame;
import com.joymasterrocks.ThreeKTD.LMain;

import framework.ui.Graphics;
import framework.ui.Level;

import game.consts.ConstAnimation;
import game.data.DataManager;
import game.tool.UT;

/**
 * Loads a battle's resources, showing a character and its name meanwhile, and returns the
 * battle. It starts with nothing loaded: the screens before it free everything.
 */
public class LLoadingGame extends Level
{
	private final boolean newGame;

	private final int campaign, mode, heroType, countryIndex;

	/**
	 * the loading screen's character, one of the first eight at random: character n has image
	 * 381 + 2n and name 382 + 2n
	 */
	private final int image;

	/**
	 * newGame false continues the battle of DataManager's record, whose cache_* fields the menu
	 * passes in as the other arguments.
	 */
	public LLoadingGame(boolean newGame, int campaign, int mode, int heroType, int countryIndex)
	{
		this.newGame = newGame;
		this.campaign = campaign;
		this.mode = mode;
		this.heroType = heroType;
		this.countryIndex = countryIndex;
		// randomInt(0, 8) gives 0 to 7, so image is an even offset from the first character image,
		// and image + 1 is its name.
		image = ConstAnimation.index_loading_char_0_image + 2 * UT.randomInt(0, 8);
	}

	/** The battle becomes the menu's record, the battle in progress that "continue" starts again. */
	@Override
	protected Level perform() throws Exception
	{
		DataManager data = DataManager.instance;
		// The record is set and saved before anything is loaded.
		data.gameSaved = true;
		data.levelFinish = false;
		data.cache_map_level = campaign;
		data.cache_map_mode = mode;
		data.cache_using_Hero = heroType;
		data.cache_map_country = countryIndex;
		data.saveGameConfigData();
		LMain.loadAnimation(image);
		LMain.loadAnimation(image + 1);
		sync(40);
		LGame game = new LGame(newGame, campaign, mode, heroType, countryIndex);
		// the same resources the pause menu gives back to the battle
		new LGameSetting().loadDisposed();
		sync(40);
		// The character images are used only on this screen, so they are freed before the battle
		// is handed over.
		LMain.disposeAnimation(image);
		LMain.disposeAnimation(image + 1);
		return game;
	}

	@Override
	protected void paint(Graphics g)
	{
		// The character is centred on (240, 140) and its name on (240, 230).
		LMain.animations[image].paint(g, 0, 240, 140, 0, Graphics.HCENTER | Graphics.VCENTER);
		LMain.animations[image + 1].paint(g, 0, 240, 230, 0, Graphics.HCENTER | Graphics.VCENTER);
	}
}
