package com.joymasterrocks.ThreeKTD;

import java.io.IOException;
import java.util.ArrayList;

import engine.components.AnimationAlpha;
import engine.components.AnimationTranslate;
import engine.components.KComponent;

import framework.ui.Graphics;
import framework.ui.Level;

import game.components.LabelGT;
import game.components.MenuGT;
import game.components.SkillGT;
import game.components.TowerGT;
import game.consts.ConstGame;
import game.consts.ConstSkill;
import game.tool.UT;
import game.ui.LDifficultyChoose;
import game.ui.LLoadingGame;
import game.ui.LMenu;

/**
 * The battle: the map and its HUD (five tower buttons at the bottom left, the hero's skills at the
 * bottom right, settings, pause and fast-forward at the top right, coins, wave and base blood at
 * the top left), pause and fast-forward. It runs until the pause menu restarts or leaves it, or
 * the battle is over.
 */
public class LGame extends Level
{
	public static LGame instance;

	public Map map;

	/** the campaign being played, 0 to 6 */
	public int level;

	/** the hero fielded, 1 to 8 */
	public int heroType;

	public boolean levelExit, restart, returnToMenu;

	private final boolean newGame;

	private final int mode, country;

	private boolean paused, accelerated;

	/** the HUD, and where each of its components stands when shown */
	private final ArrayList<KComponent> hud = new ArrayList<KComponent>();

	private final ArrayList<int[]> home = new ArrayList<int[]>();

	private final LabelGT[] labels = new LabelGT[3];

	private final ArrayList<SkillGT> skillButtons = new ArrayList<SkillGT>();

	/** the skill whose button is held, or -1 */
	private volatile int trigger = -1;

	/** The arguments are LLoadingGame's, which this replays on restart. */
	public LGame(boolean newGame, int level, int mode, int heroType, int country) throws IOException
	{
		instance = this;
		this.newGame = newGame;
		this.level = level;
		this.mode = mode;
		this.heroType = heroType;
		this.country = country;
		map = new Map(level, mode, country, heroType, LDifficultyChoose.game_difficulty);
		for (int i = 0; i < 5; i++)
			addHud(new TowerGT(i, 4 + 48 * i, 258, 0, 0));
		int[] skills = map.hero.skills;
		for (int i = 0; i < skills.length; i++)
		{
			SkillGT s = new SkillGT(skills[i], 480 - 52 * (skills.length - i), 268, 0, 0);
			if (ConstSkill.skill_aimed[skills[i]]) s.registerDragOperationListener();
			else s.registerPressOperationListener();
			skillButtons.add(s);
			addHud(s);
		}
		for (int i = 0; i < 3; i++)
			addHud(new MenuGT(i, 436 - 44 * i, 4, 0, 0));
		for (int i = 0; i < 3; i++)
		{
			labels[i] = new LabelGT(i, 4 + 104 * i, 4, 0, 0);
			labels[i].animationIndex = 354 + i;
			addHud(labels[i]);
		}
	}

	private void addHud(KComponent c)
	{
		addComponent(c);
		hud.add(c);
		home.add(new int[] { c.getX(), c.getY() });
	}

	@Override
	protected Level perform() throws Exception
	{
		start();
		while (!levelExit)
		{
			long dt = updator.update(1);
			update(dt);
			if (!paused) map.update(accelerated ? dt * ConstGame.accelerate_scale : dt);
			if (map.isWon() || map.isLost()) return battleOver(map.isWon());
			// runs the HUD's queued listeners: the settings button runs the pause menu in here
			sync(40);
		}
		dispose();
		LMain.disposeAll();
		if (restart) return new LLoadingGame(newGame, level, mode, heroType, country);
		return new LMenu(false);
	}

	/**
	 * The battle is over: won, every wave cleared with blood left in the base, or lost, no blood
	 * left. This is where the result is shown and recorded; for now the game returns to the menu.
	 */
	private Level battleOver(boolean won)
	{
		dispose();
		LMain.disposeAll();
		return new LMenu(false);
	}

	@Override
	protected void paint(Graphics g)
	{
		map.render(g);
	}

	/** the HUD, then the coins, wave and blood on their labels */
	@Override
	public void render(Graphics g)
	{
		super.render(g);
		int[] values = { map.coin, map.wave, map.blood };
		for (int i = 0; i < 3; i++)
		{
			map.dictNumWhiteSmall.drawString(g, labels[i], Integer.toString(values[i]), 94, 12, 1, 0,
					Graphics.RIGHT | Graphics.VCENTER);
		}
	}

	/** notes which skill's button the press is on, for isPressedTrigger */
	@Override
	protected boolean pointerPressed(int x, int y)
	{
		for (SkillGT s : skillButtons)
		{
			if (UT.isIn(x, y, s.pos[0], s.pos[1], s.size[0], s.size[1])) trigger = map.hero.skills[skillButtons.indexOf(s)];
		}
		return super.pointerPressed(x, y);
	}

	@Override
	protected boolean pointerReleased(int x, int y)
	{
		trigger = -1;
		return super.pointerReleased(x, y);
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
		return map.coin;
	}

	/** fades the HUD from fromAlpha to toAlpha between startMs and endMs */
	public void FadeGT(int fromAlpha, int toAlpha, int startMs, int endMs)
	{
		for (KComponent c : hud)
		{
			AnimationAlpha a = new AnimationAlpha(c, fromAlpha, toAlpha, startMs, endMs);
			a.AdjustAnimationStartParam();
			add(a);
		}
	}

	/** slides the HUD off the nearer of the top and bottom edges, or back */
	public void TranslateGT(boolean out, int startMs, int endMs)
	{
		for (int i = 0; i < hud.size(); i++)
		{
			KComponent c = hud.get(i);
			int[] h = home.get(i);
			int y = out ? h[1] + (h[1] < 160 ? -80 : 80) : h[1];
			add(new AnimationTranslate(c, c.getX(), c.getY(), h[0], y, startMs, endMs));
		}
	}

	/** whether the skill's trigger is held */
	public boolean isPressedTrigger(int skillType)
	{
		return trigger == skillType;
	}
}
