/*
 * Runs one tower on the map. Each update moves the tower's shots toward their enemies and deals
 * damage when a shot arrives. When the cooldown has run out, it fires a new shot at the enemy in
 * range that has walked furthest. All numbers come from a static table filled by loadTable and
 * indexed by type, level and column. shots and targets are parallel lists, so they are always
 * added to and removed from together.
 */
package com.joymasterrocks.ThreeKTD;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import engine.game.Actor;

import framework.ui.Graphics;

import game.consts.ConstAnimation;
import game.consts.ConstTower;
import game.data.ExcelReader;

/**
 * A tower on the map: types 0 arrow, 1 venom, 2 demolisher, 3 crossbow, 4 drummer. The tower
 * table gives, by type and level, the price, the range (px from the tower), the attack, the ms
 * between shots and the splash (px around the struck enemy that the shot also hurts).
 */
public class Tower
{
	/** the tower table's id for ExcelReader: table/2.csv, after two header lines */
	private static final int TABLE = 2;

	/**
	 * Column indexes into one row of the table.
	 */
	private static final int PRICE = 2, RANGE = 3, ATTACK = 4, CD = 5, SPLASH = 6;

	/** shots fly this many px/s */
	static final int SHOT_SPEED = 300;

	/** rows by type, then by level; level 0 is unused */
	private static int[][][] table = new int[5][1][];

	public static void loadTable()
	{
		try
		{
			// On failure the stack trace is printed and the previous table stays in place.
			table = ExcelReader.byKeyAndLevel(TABLE, 5);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public static int getBuyPrice(int towerType, int level)
	{
		return table[towerType][level][PRICE];
	}

	public static int getRange(int towerType, int level)
	{
		return table[towerType][level][RANGE];
	}

	/**
	 * level is fixed at 1, so every lookup reads row 1 of the tower's type.
	 */
	final int type, level = 1;

	/** the centre of its cell, in map render coordinates */
	final int x, y;

	/** ms until it may shoot again */
	private long wait;

	/** shots in flight: where each is and the enemy it flies at */
	final List<float[]> shots = new ArrayList<float[]>();

	/**
	 * targets.get(i) is the enemy that shots.get(i) is flying at.
	 */
	final List<Actor> targets = new ArrayList<Actor>();

	Tower(int type, int x, int y)
	{
		this.type = type;
		this.x = x;
		this.y = y;
	}

	/** the living enemy in range that has walked furthest, or null */
	Actor target(List<Actor> enemies)
	{
		Actor best = null;
		for (Actor e : enemies)
		{
			// The strict > keeps the first in the list among enemies that have walked equally far;
			// range is measured from the tower centre.
			if (e.hp > 0 && e.distance(x, y) <= getRange(type, level) && (best == null || e.walked > best.walked))
				best = e;
		}
		return best;
	}

	/**
	 * The shots fly on and strike: a shot reaching its enemy hurts it and every enemy within the
	 * splash of it; one whose enemy has died is gone. Then the tower shoots at its target when it
	 * may.
	 */
	void update(long dt, List<Actor> enemies)
	{
		// Walking the list backwards lets a shot be removed without shifting the indexes still to
		// visit.
		for (int i = shots.size() - 1; i >= 0; i--)
		{
			float[] s = shots.get(i);
			Actor t = targets.get(i);
			// The distance covered this frame: at 300 px/s, a 50 ms frame moves a shot 15 px.
			float d = t.distance(s[0], s[1]), step = SHOT_SPEED * dt / 1000f;
			// A shot arrives when the distance left is no more than one step, so it never
			// overshoots; in the else branch d exceeds step, so for a non-negative dt it is above
			// zero.
			if (t.hp <= 0 || step >= d)
			{
				shots.remove(i);
				targets.remove(i);
				// A shot whose enemy died in flight vanishes without doing damage.
				if (t.hp > 0) strike(t, enemies);
			}
			else
			{
				// Moves step px along the straight line to the enemy's current position, so a shot
				// follows a moving target.
				s[0] += (t.x - s[0]) * step / d;
				s[1] += (t.y - s[1]) * step / d;
			}
		}
		// wait keeps falling while nothing is in range, and it starts at 0, so the first enemy to
		// come into range is shot at once.
		wait -= dt;
		Actor t;
		if (wait <= 0 && (t = target(enemies)) != null)
		{
			shots.add(new float[] { x, y });
			targets.add(t);
			wait = table[type][level][CD];
		}
	}

	private void strike(Actor t, List<Actor> enemies)
	{
		int[] row = table[type][level];
		for (Actor e : enemies)
		{
			// The struck enemy always takes the attack; others take it only if they are alive and
			// within SPLASH px of it. For example, with a splash of 40, an enemy 30 px from the
			// struck one is hurt, but one 50 px away is not.
			if (e == t || (e.hp > 0 && e.distance(t.x, t.y) <= row[SPLASH])) e.hp -= row[ATTACK];
		}
	}

	/** draws the tower with its cell centre at (sx, sy) on the screen, and its shots moved as much */
	void render(Graphics g, int sx, int sy)
	{
		// Venom and drummer towers have no base sprite.
		if (type != 1 && type != 4)
		{
			LMain.animations[type == 0 ? ConstAnimation.index_arrow_base
					: type == 2 ? ConstAnimation.index_demolisher_base : ConstAnimation.index_crossbow_base]
					.paint(g, 0, sx, sy, 0, 3);
		}
		// The level sprites for types 0..3 lie six entries apart, counting from the arrow tower's
		// level-1 sprite; the drummer has its own.
		LMain.animations[type < 4 ? ConstAnimation.index_arrow_level_1_0 + 6 * type : ConstAnimation.index_drummer_level_1]
				.paint(g, 0, sx, sy, 0, 3);
		for (float[] s : shots)
		{
			// A shot's map position minus the tower centre, plus the on-screen centre, places the
			// shot relative to the drawn tower.
			LMain.animations[ConstTower.tower_shot[type]].paint(g, 0, (int) s[0] - x + sx, (int) s[1] - y + sy, 0, 3);
		}
	}
}
