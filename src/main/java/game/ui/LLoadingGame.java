package game.ui;

import com.joymasterrocks.ThreeKTD.LGame;

import framework.ui.Graphics;
import framework.ui.Level;

/** Loads a battle's resources and returns the battle. */
public class LLoadingGame extends Level
{
	private final boolean newGame;

	private final int campaign, mode, heroType, countryIndex;

	public LLoadingGame(boolean newGame, int campaign, int mode, int heroType, int countryIndex)
	{
		this.newGame = newGame;
		this.campaign = campaign;
		this.mode = mode;
		this.heroType = heroType;
		this.countryIndex = countryIndex;
	}

	@Override
	protected Level perform() throws Exception
	{
		return new LGame(campaign, heroType);
	}

	@Override
	protected void paint(Graphics g)
	{
	}
}
