package com.joymasterrocks.ThreeKTD;

import engine.components.NumberDictionary;

/** The battlefield: cells with a road, towers, the hero and its skills. */
public class Map
{
	public Hero hero;

	public NumberDictionary dictNumWhiteSmall;

	public boolean isTowerLock(int towerType)
	{
		return false;
	}

	public void buildTower(int towerType, int renderX, int renderY)
	{
	}

	public boolean couldBuild(int cellX, int cellY)
	{
		return false;
	}

	public boolean isRoad(int cellX, int cellY)
	{
		return false;
	}

	public int[] displayerToMapRender(int x, int y)
	{
		return new int[] { x, y };
	}

	public int[] mapRenderToDisplayer(int x, int y)
	{
		return new int[] { x, y };
	}

	public static int[] mapRenderToMapCoord(int x, int y)
	{
		return new int[] { x, y };
	}

	public static int[] mapCoordToMapRender(int x, int y)
	{
		return new int[] { x, y };
	}

	public boolean isSkillReady(int skillType)
	{
		return false;
	}

	public void useSkill(boolean aimed, int skillType, int renderX, int renderY)
	{
	}

	public long getPrepareTime(int skillType)
	{
		return 0;
	}

	public long getSkillCD(int skillType)
	{
		return 1;
	}

	public void disposeResForSpace()
	{
	}

	public void loadResDisposed()
	{
	}
}
