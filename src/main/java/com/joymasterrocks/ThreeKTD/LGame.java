package com.joymasterrocks.ThreeKTD;

import framework.ui.Graphics;
import framework.ui.Level;

/** The battle: the map, its HUD, pause and fast-forward. */
public class LGame extends Level
{
	public static LGame instance;

	public Map map;

	/** the campaign being played, 0 to 6 */
	public int level;

	/** the hero fielded, 1 to 8 */
	public int heroType;

	public boolean levelExit, restart, returnToMenu;

	private boolean paused, accelerated;

	private int gameCoin;

	public LGame(int level, int heroType)
	{
		instance = this;
		this.level = level;
		this.heroType = heroType;
		map = new Map();
	}

	@Override
	protected Level perform() throws Exception
	{
		return null;
	}

	@Override
	protected void paint(Graphics g)
	{
	}

	/** pauses, or resumes when paused */
	public void pause()
	{
		paused = !paused;
	}

	public void resume()
	{
		paused = false;
	}

	/** fast-forwards, or back to normal speed when fast */
	public void accelerate()
	{
		accelerated = !accelerated;
	}

	public boolean isPause()
	{
		return paused;
	}

	public boolean isAccelerate()
	{
		return accelerated;
	}

	public int getGameCoin()
	{
		return gameCoin;
	}

	/** fades the HUD from fromAlpha to toAlpha between startMs and endMs */
	public void FadeGT(int fromAlpha, int toAlpha, int startMs, int endMs)
	{
	}

	/** slides the HUD out of the way, or back */
	public void TranslateGT(boolean out, int startMs, int endMs)
	{
	}

	/** whether the skill's trigger is held */
	public boolean isPressedTrigger(int skillType)
	{
		return false;
	}
}
