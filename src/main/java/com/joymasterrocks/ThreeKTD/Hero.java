package com.joymasterrocks.ThreeKTD;

import java.io.IOException;
import java.util.Arrays;

import game.data.DataManager;
import game.data.ExcelReader;

/**
 * A hero. The hero table gives, for each hero (1 to 8) and level, the base attack, the attack
 * cool-down (ms), the move speed and the experience the next level needs; a hero's last level in
 * the table is its max level. Levels and experience are kept by DataManager.
 */
public class Hero
{
	/** the hero table's id for ExcelReader: table/1.csv, after two header lines */
	private static final int TABLE = 1;

	private static final int HERO = 0, LEVEL = 1, ATTACK = 2, CD = 3, SPEED = 4, LEVELUP_EXP = 5;

	/** rows by hero id, then by level; index 0 is unused in both */
	private static int[][][] table = new int[9][1][];

	public static void loadTable()
	{
		try
		{
			String[][] rows = ExcelReader.getData(TABLE, 2, null);
			int[][][] t = new int[9][1][];
			for (String[] cells : rows)
			{
				int[] row = new int[cells.length];
				for (int i = 0; i < row.length; i++)
					row[i] = Integer.parseInt(cells[i]);
				int[][] levels = t[row[HERO]];
				if (levels.length <= row[LEVEL])
				{
					levels = t[row[HERO]] = Arrays.copyOf(levels, row[LEVEL] + 1);
				}
				levels[row[LEVEL]] = row;
			}
			table = t;
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public static int getBasicAttack(int heroId, int level)
	{
		return table[heroId][level][ATTACK];
	}

	public static int getBasicCD(int heroId, int level)
	{
		return table[heroId][level][CD];
	}

	public static int getSpeed(int heroId, int level)
	{
		return table[heroId][level][SPEED];
	}

	public static int getLevelUpExpNeeded(int heroId, int level)
	{
		return table[heroId][level][LEVELUP_EXP];
	}

	public static boolean isMaxLevel(int heroId)
	{
		return DataManager.instance.getHeroLevel(heroId) >= table[heroId].length - 1;
	}

	/**
	 * Adds exp to the hero's experience and levels it up while the experience reaches the next
	 * level's need; what is left counts toward the next level. A hero at max level keeps none.
	 * Returns whether the hero levelled up.
	 */
	public static boolean BagObtainExp(int heroId, int exp)
	{
		int level = DataManager.instance.getHeroLevel(heroId);
		int max = table[heroId].length - 1;
		int have = DataManager.instance.getHeroExp(heroId) + exp;
		while (level < max && have >= getLevelUpExpNeeded(heroId, level))
		{
			have -= getLevelUpExpNeeded(heroId, level);
			level++;
		}
		boolean up = level > DataManager.instance.getHeroLevel(heroId);
		DataManager.instance.setHeroLevel(heroId, level, level < max ? have : 0);
		return up;
	}

	/** the hero fielded on the map */
	private int type;

	public int getType()
	{
		return type;
	}

	/** reads the hero's level and worn items again */
	public void refresh()
	{
	}

	/** loads the battle's hero resources */
	public static void loadRes()
	{
	}

	/** frees the battle's hero resources */
	public static void disposeRes()
	{
	}
}
