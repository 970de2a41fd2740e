/*
 * Map reads the enemy table and the campaign's map table. The cell rows give the road, which
 * findWay turns into the list of way points that every EnemyAI walks, and the other rows give the
 * waves. The battle calls update with the elapsed ms: update starts waves from the coming queue,
 * spawns enemies, and advances enemies, the hero, towers and effects in that order. Map is the
 * AIListener for the hero and the enemies: hit, arrive and dead change enemy hit points, blood,
 * coins and score, and LGame reads these to decide the result. Touch positions pass through the
 * camera to render coordinates and then to cells, for towers and skills.
 */
package com.joymasterrocks.ThreeKTD;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import engine.ai.AIListener;
import engine.ai.EnemyAI;
import engine.components.NumberDictionary;
import engine.game.Actor;

import framework.ui.Graphics;

import game.consts.ConstAnimation;
import game.consts.ConstGame;
import game.consts.ConstSkill;
import game.consts.ConstTower;
import game.data.ExcelReader;
import game.tool.UT;
import game.ui.LCampaign;

/**
 * The battlefield: cells with a road from an entry to the base, the towers built on the other
 * cells, the hero and its skills, and the enemies that come in waves along the road. Each campaign
 * has its map table (table/1N.csv for campaign N): rows of cells, '.' grass where towers may
 * stand, '#' road, 'S' the road's entry, 'B' the base at its end, 'H' the hero's post; then one
 * row a wave with the number of enemies of each kind of the enemy table (table/4.csv: animation,
 * hit points, speed, coins for the kill, blood it takes from the base). Waves after the last row
 * repeat it. Enemies grow stronger with each wave and with the difficulty.
 */
public class Map implements AIListener
{
	/** a cell's side, px */
	public static final int CELL = 40;

	/**
	 * Column indexes of an enemy table row; column 0 is not read.
	 */
	private static final int ANIMEX = 1, HP = 2, SPEED = 3, COIN = 4, DAMAGE = 5;

	/** the battle's images, freed for the pause menu's screens and loaded again after them */
	private static final int[] RES = {
			ConstAnimation.index_game_enemy_blood, ConstAnimation.index_tower_icon_arrow,
			ConstAnimation.index_tower_icon_venom, ConstAnimation.index_tower_icon_demolisher,
			ConstAnimation.index_tower_icon_crossbow, ConstAnimation.index_tower_icon_drummer,
			ConstAnimation.index_tower_icon_frame, ConstAnimation.index_tower_icon_lock,
			ConstAnimation.index_venom_trajectory, ConstAnimation.index_venom_effect_aura,
			ConstAnimation.index_demolisher_trajectory, ConstAnimation.index_crossbow_trajectory_level_0,
			ConstAnimation.index_crossbow_trajectory_level_1, ConstAnimation.index_arrow_level_1_0,
			ConstAnimation.index_venom_level_1_0, ConstAnimation.index_demolisher_level_1_0,
			ConstAnimation.index_crossbow_level_1_0, ConstAnimation.index_drummer_level_1,
			ConstAnimation.index_label_title_0, ConstAnimation.index_label_title_1,
			ConstAnimation.index_label_title_2, ConstAnimation.index_arrow_base,
			ConstAnimation.index_crossbow_base, ConstAnimation.index_demolisher_base,
			ConstAnimation.index_blueprint_shade, ConstAnimation.index_menuGT_normal,
			ConstAnimation.index_menuGT_focus };

	public Hero hero;

	public NumberDictionary dictNumWhiteSmall;

	/** cells by row */
	private final char[][] cells;

	/** where enemies walk: a point in each road cell from the entry to the base */
	final int[][] way;

	/** by wave row: the number of enemies of each kind */
	private final int[][] waves;

	private final int[][] enemyTable;

	/** the map's top-left corner on the screen, which centres it */
	private final int cameraX, cameraY;

	private final int level, difficulty;

	/** coins to build with, blood left in the base; the score, the coins the kills have paid */
	int coin, blood, score;

	/** waves in the battle, 0 for no end (free mode); waves begun */
	final int totalWaves;

	int wave;

	/** enemies of the wave still to come, by kind, and ms until the next one or the next wave */
	private final ArrayDeque<Integer> coming = new ArrayDeque<Integer>();

	private long wait = ConstGame.wave_gap;

	final List<Actor> enemies = new ArrayList<Actor>(), effects = new ArrayList<Actor>();

	final List<Tower> towers = new ArrayList<Tower>();

	/**
	 * The map of campaign level (0 to 6) for the country (0 to 2) in mode 0 (campaign: the waves
	 * and coins of ConstGame.campaign_init_param) or 1 (free: endless waves), with the hero of
	 * heroType at its post; difficulty 1 to 3.
	 */
	public Map(int level, int mode, int country, int heroType, int difficulty) throws IOException
	{
		this.level = level;
		this.difficulty = difficulty;
		Tower.loadTable();
		// Enemy kind k is row k of this table, and column k of a wave row counts enemies of that
		// kind.
		enemyTable = UT.toInt(ExcelReader.getData(4, 2, null));
		List<char[]> rows = new ArrayList<char[]>();
		List<int[]> waveRows = new ArrayList<int[]>();
		for (String[] row : ExcelReader.getData(10 + level, 2, null))
		{
			// A row with one column is a row of cells; any other row is a wave.
			if (row.length == 1) rows.add(row[0].toCharArray());
			else waveRows.add(UT.toInt(new String[][] { row })[0]);
		}
		cells = rows.toArray(new char[rows.size()][]);
		waves = waveRows.toArray(new int[waveRows.size()][]);
		// The offsets centre the map on the 480x320 screen. A map 14 cells wide, 560 px, gives
		// cameraX 40, so 40 px are cut off each side; a map smaller than the screen gives a
		// negative offset.
		cameraX = (cells[0].length * CELL - 480) / 2;
		cameraY = (cells.length * CELL - 320) / 2;
		int[] init = ConstGame.campaign_init_param[country][level];
		coin = init[0];
		// totalWaves 0 lets update start waves without end and keeps isWon from ever being true.
		totalWaves = mode == LCampaign.mode_campaign ? init[1] : 0;
		blood = init[2];
		way = findWay();
		int[] post = find('H');
		// Like the way points, the hero stands at the cell's centre across and three quarters of
		// the way down it.
		hero = new Hero(heroType, this, post[0] * CELL + CELL / 2, post[1] * CELL + CELL * 3 / 4);
	}

	private int[] find(char c)
	{
		for (int y = 0; y < cells.length; y++)
		{
			for (int x = 0; x < cells[y].length; x++)
			{
				if (cells[y][x] == c) return new int[] { x, y };
			}
		}
		return null;
	}

	/** from the entry, the road cell beside the last one that is not the one before, to the base */
	private int[][] findWay()
	{
		List<int[]> w = new ArrayList<int[]>();
		// before starts equal to the entry, so the first step may go to any road cell next to it.
		int[] at = find('S'), before = at;
		while (true)
		{
			w.add(new int[] { at[0] * CELL + CELL / 2, at[1] * CELL + CELL * 3 / 4 });
			if (cells[at[1]][at[0]] == 'B') break;
			// Neighbours are tried right, down, left and then up. Where the road touches more than
			// one road cell other than the one just left, the first in that order is taken. The
			// walk ends when it reaches the base cell.
			for (int[] d : new int[][] { { 1, 0 }, { 0, 1 }, { -1, 0 }, { 0, -1 } })
			{
				int x = at[0] + d[0], y = at[1] + d[1];
				if (isRoad(x, y) && (x != before[0] || y != before[1]))
				{
					before = at;
					at = new int[] { x, y };
					break;
				}
			}
		}
		return w.toArray(new int[w.size()][]);
	}

	private char cell(int cellX, int cellY)
	{
		// Out-of-range cells read as 0, which is neither grass nor road, so edge checks need no
		// bounds tests.
		return cellY >= 0 && cellY < cells.length && cellX >= 0 && cellX < cells[cellY].length ? cells[cellY][cellX] : 0;
	}

	public boolean isTowerLock(int towerType)
	{
		return level < ConstTower.tower_unlock_campaign[towerType];
	}

	Tower towerAt(int cellX, int cellY)
	{
		for (Tower t : towers)
		{
			// Towers stand at cell centres, so integer division of their position gives the cell
			// they occupy.
			if (t.x / CELL == cellX && t.y / CELL == cellY) return t;
		}
		return null;
	}

	/** Builds a tower in the cell at the render position if one may stand there and the coins pay for it. */
	public void buildTower(int towerType, int renderX, int renderY)
	{
		int[] c = mapRenderToMapCoord(renderX, renderY);
		// The tower is built at level 1, and coins are checked and charged at that level's price.
		if (isTowerLock(towerType) || !couldBuild(c[0], c[1]) || coin < Tower.getBuyPrice(towerType, 1)) return;
		coin -= Tower.getBuyPrice(towerType, 1);
		int[] at = mapCoordToMapRender(c[0], c[1]);
		towers.add(new Tower(towerType, at[0], at[1]));
	}

	/** whether a tower may stand in the cell: grass with no tower */
	public boolean couldBuild(int cellX, int cellY)
	{
		return cell(cellX, cellY) == '.' && towerAt(cellX, cellY) == null;
	}

	public boolean isRoad(int cellX, int cellY)
	{
		char c = cell(cellX, cellY);
		return c == '#' || c == 'S' || c == 'B';
	}

	public int[] displayerToMapRender(int x, int y)
	{
		return new int[] { x + cameraX, y + cameraY };
	}

	public int[] mapRenderToDisplayer(int x, int y)
	{
		return new int[] { x - cameraX, y - cameraY };
	}

	/** the cell {column, row} at a render position */
	public static int[] mapRenderToMapCoord(int x, int y)
	{
		// floorDiv sends negative positions to negative cells: x = -10 gives cell -1, which is not
		// buildable. Plain division would give 0 and land in the first column.
		return new int[] { Math.floorDiv(x, CELL), Math.floorDiv(y, CELL) };
	}

	/** the render position of the cell's centre */
	public static int[] mapCoordToMapRender(int x, int y)
	{
		return new int[] { x * CELL + CELL / 2, y * CELL + CELL / 2 };
	}

	public boolean isSkillReady(int skillType)
	{
		return hero.isSkillReady(skillType);
	}

	/**
	 * Casts a ready skill: an aimed one at the render position, which must be on the road, one
	 * cast with a tap around the hero. It hurts every enemy within its reach and its cool-down
	 * begins.
	 */
	public void useSkill(boolean aimed, int skillType, int renderX, int renderY)
	{
		int[] c = mapRenderToMapCoord(renderX, renderY);
		// The road test applies only to aimed skills; a tapped skill ignores the position it was
		// given.
		if (!isSkillReady(skillType) || aimed && !isRoad(c[0], c[1])) return;
		float x = aimed ? renderX : hero.actor.x, y = aimed ? renderY : hero.actor.y;
		for (Actor e : enemies)
		{
			// Damage is a percentage of the hero's attack, in integers: attack 80 at power 150
			// takes 120 hit points from every living enemy within the radius.
			if (e.hp > 0 && e.distance(x, y) <= ConstSkill.skill_radius[skillType])
				e.hp -= hero.attack * ConstSkill.skill_power[skillType] / 100;
		}
		effect(ConstSkill.skill_effect[skillType], x, y);
		hero.cast(skillType);
	}

	public long getPrepareTime(int skillType)
	{
		return hero.getPrepareTime(skillType);
	}

	public long getSkillCD(int skillType)
	{
		return ConstSkill.skill_cd[skillType];
	}

	/** shows an effect of LMain.animationExs centred at (x, y) until its action ends */
	private void effect(int animEx, float x, float y)
	{
		final Actor e = new Actor(animEx, 0, x, y);
		// When the effect's action ends, its player listener removes it from effects.
		e.player.listener = (player, action) -> effects.remove(e);
		effects.add(e);
	}

	public void disposeResForSpace()
	{
		for (int id : RES)
			LMain.disposeAnimation(id);
		dictNumWhiteSmall.dispose();
		dictNumWhiteSmall = null;
	}

	public void loadResDisposed()
	{
		for (int id : RES)
			LMain.loadAnimation(id);
		// dictNumWhiteSmall is null until this runs, and LGame.render draws the label numbers with
		// it.
		dictNumWhiteSmall = new NumberDictionary("num_white_small", "0123456789", 8, 12);
	}

	/**
	 * The battle goes on dt ms: after a clear field and a pause a new wave comes, one enemy at a
	 * time; enemies walk, the hero fights, towers shoot, cool-downs and effects run.
	 */
	public void update(long dt)
	{
		wait -= dt;
		if (coming.isEmpty())
		{
			// While enemies remain, or when every wave of a campaign has begun, wait is held at
			// wave_gap, so the gap before the next wave is counted from when the field is cleared.
			if (!enemies.isEmpty() || totalWaves > 0 && wave >= totalWaves) wait = ConstGame.wave_gap;
			else if (wait <= 0)
			{
				// Wave rows are used in order, and after the last one the last row repeats: with 5
				// rows, wave 7 uses row index 4.
				int[] row = waves[Math.min(wave, waves.length - 1)];
				wave++;
				for (int kind = 0; kind < row.length; kind++)
				{
					for (int i = 0; i < row[kind]; i++)
						coming.add(kind);
				}
				// With wait at 0, the first enemy of the wave spawns in this same call.
				wait = 0;
			}
		}
		if (!coming.isEmpty() && wait <= 0)
		{
			spawn(coming.poll());
			// Adding rather than assigning carries over lost time: if wait was -5, the next spawn
			// comes after spawn_gap - 5 ms.
			wait += ConstGame.spawn_gap;
		}
		// Enemies and effects are updated from copies, so arrive, dead or an effect's listener can
		// remove them from the lists during this loop.
		for (Actor e : enemies.toArray(new Actor[0]))
			e.update(dt);
		hero.actor.update(dt);
		hero.update(dt);
		for (Tower t : towers)
			t.update(dt, enemies);
		for (Actor e : effects.toArray(new Actor[0]))
			e.update(dt);
	}

	/** an enemy of the kind at the entry, its hit points grown by 10% a wave and by the difficulty */
	private void spawn(int kind)
	{
		int[] row = enemyTable[kind];
		Actor e = new Actor(row[ANIMEX], Actor.WALK, way[0][0], way[0][1]);
		e.kind = kind;
		// wave has already been counted up, so the first wave multiplies by 10/10. With HP 100 in
		// wave 11 at difficulty 3: 100*20/10 = 200, then 200*5/4 = 250. Each division truncates as
		// it goes.
		e.hp = e.maxHp = row[HP] * (9 + wave) / 10 * (2 + difficulty) / 4;
		new EnemyAI(this, e, way, row[SPEED]).start();
		enemies.add(e);
	}

	/** every wave has come and gone with blood left in the base */
	public boolean isWon()
	{
		// With totalWaves 0 this is never true, so a free-mode run can only end by loss.
		return totalWaves > 0 && wave >= totalWaves && coming.isEmpty() && enemies.isEmpty() && blood > 0;
	}

	public boolean isLost()
	{
		return blood <= 0;
	}

	public Actor findTarget(Actor thinker, int range)
	{
		Actor best = null;
		for (Actor e : enemies)
		{
			// This finds the nearest living enemy within range; on a tie in distance the earlier
			// enemy in the list is kept.
			if (e.hp > 0 && thinker.distance(e.x, e.y) <= range
					&& (best == null || thinker.distance(e.x, e.y) < thinker.distance(best.x, best.y)))
				best = e;
		}
		return best;
	}

	/** the hero's blow lands on a living enemy */
	public void hit(Actor thinker, Actor target)
	{
		if (target.hp <= 0) return;
		target.hp -= hero.attack;
		// The hit effect is drawn a third of a cell above the enemy's position.
		effect(ConstSkill.hero_hit_effect[hero.getType()], target.x, target.y - CELL / 3);
	}

	/** an enemy reached the base and takes its blood */
	public void arrive(Actor thinker)
	{
		enemies.remove(thinker);
		// Blood never goes below 0, so isLost tests for 0 or less.
		blood = Math.max(0, blood - enemyTable[thinker.kind][DAMAGE]);
	}

	/** a killed enemy is gone and pays its coins */
	public void dead(Actor thinker)
	{
		enemies.remove(thinker);
		coin += enemyTable[thinker.kind][COIN];
		// Score grows by the same coins as the purse, but building towers never reduces it.
		score += enemyTable[thinker.kind][COIN];
	}

	/** draws the cells, the towers, the enemies with their hit points, the hero and the effects */
	public void render(Graphics g)
	{
		for (int y = 0; y < cells.length; y++)
		{
			for (int x = 0; x < cells[y].length; x++)
			{
				char c = cells[y][x];
				// Base, entry and other road cells each get their own fill; grass alternates
				// between two shades in a checkerboard by the parity of x + y.
				g.setColor(c == 'B' ? 0x902828 : c == 'S' ? 0x806040 : isRoad(x, y) ? 0xc8a870 : (x + y) % 2 == 0 ? 0x3c8a3c : 0x357a35);
				g.fillRect(x * CELL - cameraX, y * CELL - cameraY, CELL, CELL);
			}
		}
		for (Tower t : towers)
			t.render(g, t.x - cameraX, t.y - cameraY);
		for (Actor e : enemies)
		{
			int x = (int) e.x - cameraX, y = (int) e.y - cameraY;
			e.render(g, x, y);
			g.saveAll();
			// The clip shows a 30-px share of the bar in proportion to hit points left: 50 of 200
			// gives 7 px, and negative hit points give 0. saveAll and restore keep this clip from
			// affecting later drawing.
			g.setClip(x - 15, y - CELL, 30 * Math.max(0, e.hp) / e.maxHp, 4);
			LMain.animations[ConstAnimation.index_game_enemy_blood].paint(g, 0, x - 15, y - CELL);
			g.restore();
		}
		hero.actor.render(g, (int) hero.actor.x - cameraX, (int) hero.actor.y - cameraY);
		for (Actor e : effects)
			e.render(g, (int) e.x - cameraX, (int) e.y - cameraY);
	}
}
