/*
 * LGame owns one Map and runs the battle loop in perform until the map is won or lost or levelExit
 * is set. Each pass it advances the map by the frame time, scaled when fast-forward is on and
 * skipped while paused. The HUD components are kept in hud with their starting positions in home,
 * so FadeGT and TranslateGT can animate them all together. Pointer presses over skill buttons set
 * trigger, which isPressedTrigger reports to the skill code. At the end the level frees every
 * cached animation and returns the next level to run: the loading screen for a restart, or the
 * menu.
 */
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
import game.consts.ConstAnimation;
import game.consts.ConstGame;
import game.consts.ConstSkill;
import game.data.DataManager;
import game.tool.UT;
import game.ui.LAccount;
import game.ui.LAchievement;
import game.ui.LCampaign;
import game.ui.LDifficultyChoose;
import game.ui.LGameResult;
import game.ui.LLesson;
import game.ui.LLoadingGame;
import game.ui.LMenu;
import game.ui.LToBeContinued;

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

	/**
	 * These, with level and heroType, are kept so a restart can rebuild the same battle through
	 * LLoadingGame.
	 */
	private final boolean newGame;

	private final int mode, country;

	private boolean paused, accelerated;

	/** the HUD, and where each of its components stands when shown */
	private final ArrayList<KComponent> hud = new ArrayList<KComponent>();

	/**
	 * Entry i is the {x, y} of hud entry i when it was added; TranslateGT returns components to
	 * these positions.
	 */
	private final ArrayList<int[]> home = new ArrayList<int[]>();

	private final LabelGT[] labels = new LabelGT[3];

	private final ArrayList<SkillGT> skillButtons = new ArrayList<SkillGT>();

	/** the skill whose button is held, or -1 */
	private volatile int trigger = -1;

	/**
	 * The arguments are LLoadingGame's, which this replays on restart as the record's battle
	 * (newGame false: the lesson of a first battle is not shown again).
	 */
	public LGame(boolean newGame, int level, int mode, int heroType, int country) throws IOException
	{
		instance = this;
		this.newGame = newGame;
		this.level = level;
		this.mode = mode;
		this.heroType = heroType;
		this.country = country;
		map = new Map(level, mode, country, heroType, LDifficultyChoose.game_difficulty);
		// Tower buttons 0 to 4 run from x 4 in steps of 48 along y 258.
		for (int i = 0; i < 5; i++)
			addHud(new TowerGT(i, 4 + 48 * i, 258, 0, 0));
		int[] skills = map.hero.skills;
		for (int i = 0; i < skills.length; i++)
		{
			// Buttons are packed against the right edge: with three skills the x values are 324,
			// 376 and 428, and the last ends 52 px short of 480. Aimed skills are dragged onto the
			// map; the others fire on a press.
			SkillGT s = new SkillGT(skills[i], 480 - 52 * (skills.length - i), 268, 0, 0);
			if (ConstSkill.skill_aimed[skills[i]]) s.registerDragOperationListener();
			else s.registerPressOperationListener();
			skillButtons.add(s);
			addHud(s);
		}
		// The three menu buttons run leftward from x 436 in steps of 44.
		for (int i = 0; i < 3; i++)
			addHud(new MenuGT(i, 436 - 44 * i, 4, 0, 0));
		for (int i = 0; i < 3; i++)
		{
			// The coin, wave and blood labels run from x 4 in steps of 104; render writes their
			// numbers onto them.
			labels[i] = new LabelGT(i, 4 + 104 * i, 4, 0, 0);
			labels[i].animationIndex = ConstAnimation.index_label_title_0 + i;
			addHud(labels[i]);
		}
	}

	private void addHud(KComponent c)
	{
		addComponent(c);
		hud.add(c);
		// The position is read now, before any HUD animation can move the component.
		home.add(new int[] { c.getX(), c.getY() });
	}

	@Override
	protected Level perform() throws Exception
	{
		// the first battle, campaign 0 begun until it is won, begins with the lesson
		if (newGame && level == 0 && mode == LCampaign.mode_campaign && DataManager.instance.getNewestLevel(country) == 0) Level.perform(new LLesson());
		start();
		while (!levelExit)
		{
			// When paused the map is not advanced, but this level's own update still runs, so HUD
			// animations and input go on.
			long dt = updator.update(1);
			update(dt);
			if (!paused) map.update(accelerated ? dt * ConstGame.accelerate_scale : dt);
			// This returns without the dispose below, because battleOver frees the level itself.
			if (map.isWon() || map.isLost()) return battleOver(map.isWon());
			// runs the HUD's queued listeners: the settings button runs the pause menu in here
			sync(40);
		}
		dispose();
		LMain.disposeAll();
		// newGame is false, so a restart never shows the lesson again.
		if (restart) return new LLoadingGame(false, level, mode, heroType, country);
		return new LMenu(false);
	}

	/**
	 * The battle is over: won, every wave cleared with blood left in the base, or lost, no blood
	 * left, which is how a free-mode run ends. The result is shown over the battle (LAccount for a
	 * win, LGameResult in the mode's style for a loss), then recorded: the honour points it shows,
	 * the record of the battle in progress finished and its hero back, and for a win the campaign
	 * passed and the achievement steps it earns, or for a free-mode run its waves. After the last
	 * campaign of a country comes LToBeContinued; then the menu forwards to the campaign screen.
	 */
	private Level battleOver(boolean won) throws Exception
	{
		DataManager data = DataManager.instance;
		// The wave in progress when the battle ends does not count as survived: losing during wave
		// 7 gives 6, and wave 0 gives 0.
		int survived = Math.max(0, map.wave - 1), difficulty = LDifficultyChoose.game_difficulty;
		Level result = won ? new LAccount(mode, map.coin, map.blood, map.score, data.game_honor_point)
				: new LGameResult(mode, map.coin, map.score, survived, map.blood);
		result.setBackground(this);
		// The result screen runs on top of the battle before anything is recorded, so its honour
		// figure is the one from before this battle's points.
		Level.perform(result);
		data.game_honor_point += points(won, mode, map.coin, map.blood, map.score, survived);
		data.levelFinish = true;
		data.hero_gofight = false;
		if (won)
		{
			data.passCampaign(country, level, difficulty);
			if (country == 0 && level < 4)
				earnSteps(level, difficulty, map.blood == ConstGame.campaign_init_param[country][level][2]);
			LAchievement.updateAchievementAndRegister(country, heroType);
		}
		else if (mode == LCampaign.mode_free) data.keepFreeWaves(country, level, survived);
		data.saveGameConfigData();
		if (won && level == 6) Level.perform(new LToBeContinued());
		dispose();
		LMain.disposeAll();
		return new LMenu(false, level);
	}

	/**
	 * The honour points a battle earns, as its result screen adds them up: the coins left, the
	 * score, and ten a blood left in the base (fifty for a perfect win, as much blood left as
	 * LAccount's critical point) or, for a free-mode run, ten a wave survived.
	 */
	static int points(boolean won, int mode, int coin, int blood, int score, int survived)
	{
		// Example: a win with 100 coins, 5 blood below the critical point and a score of 300 gives
		// 100 + 50 + 300 = 450. At or above the critical point each blood counts 50 instead of 10.
		if (won) return coin + blood * (blood >= LAccount.game_blood_critical_point ? 50 : 10) + score;
		// On a loss only one of blood and waves survived counts: blood in campaign mode, waves
		// otherwise.
		return coin + score + 10 * (mode == LCampaign.mode_campaign ? blood : survived);
	}

	/**
	 * The steps a won Shu campaign (0 to 3, a step each) earns toward the achievements of
	 * LAchievement's rows: survival (1), the base survived every wave; rigid (0), it lost no blood;
	 * crazy (3), on the hell difficulty (3); god (2), on hell with no blood lost.
	 */
	static void earnSteps(int level, int difficulty, boolean untouched)
	{
		boolean[][] steps = LAchievement.shu_archivement_steps;
		boolean hell = difficulty == LDifficultyChoose.difficulty_hell;
		// Survival is set outright. The other steps use OR, so a step earned in an earlier win is
		// never cleared by a weaker one.
		steps[1][level] = true;
		steps[0][level] |= untouched;
		steps[3][level] |= hell;
		steps[2][level] |= hell && untouched;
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
			// The text is right-aligned and vertically centred at offset (94, 12) inside each
			// label.
			map.dictNumWhiteSmall.drawString(g, labels[i], Integer.toString(values[i]), 94, 12, 1, 0,
					Graphics.RIGHT | Graphics.VCENTER);
		}
	}

	/** notes which skill's button the press is on, for isPressedTrigger */
	@Override
	protected boolean pointerPressed(int x, int y)
	{
		for (int i = 0; i < skillButtons.size(); i++)
		{
			SkillGT s = skillButtons.get(i);
			// Button i belongs to skill i of the hero. If the press is inside several buttons, the
			// last one in the list wins; a press outside all of them leaves trigger unchanged.
			if (UT.isIn(x, y, s.pos[0], s.pos[1], s.size[0], s.size[1])) trigger = map.hero.skills[i];
		}
		return super.pointerPressed(x, y);
	}

	@Override
	protected boolean pointerReleased(int x, int y)
	{
		// Any release clears the held skill, wherever it happens.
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
			// Components in the top half of the 320-px screen move 80 px up and the rest 80 px
			// down. A label at y 4 goes to -76 and a tower button at 258 to 338. Each slide starts
			// from the component's current position, so a slide can begin mid-way through another.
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
