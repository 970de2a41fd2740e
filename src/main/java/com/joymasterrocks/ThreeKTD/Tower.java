package com.joymasterrocks.ThreeKTD;

/** A tower on the map: types 0 arrow, 1 venom, 2 demolisher, 3 crossbow, 4 drummer. */
public class Tower
{
	public static int getBuyPrice(int towerType, int level)
	{
		return 0;
	}

	public static int getRange(int towerType, int level)
	{
		return 0;
	}
}
