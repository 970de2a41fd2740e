/*
 * Checks Hero.BagObtainExp on a fresh DataManager: experience below the need for level 2 raises no
 * level, a grant crossing it levels up and keeps the rest, and a huge grant stops at the max level
 * with experience cleared. The returned boolean tells whether the level rose.
 */
package com.joymasterrocks.ThreeKTD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import game.data.DataManager;

/** Experience from the bag: level-ups by the hero table. */
@RunWith(RobolectricTestRunner.class)
public class HeroTest
{
	@Test
	public void experienceLevelsUpAcrossBoundariesAndStopsAtMaxLevel()
	{
		// A new DataManager is installed before the hero table loads, so hero 1 starts at level 1
		// with no experience.
		DataManager.instance = new DataManager(RuntimeEnvironment.getApplication());
		Hero.loadTable();
		DataManager data = DataManager.instance;
		int need = Hero.getLevelUpExpNeeded(1, 1);

		assertFalse(Hero.BagObtainExp(1, need - 1));
		assertEquals(1, data.getHeroLevel(1));
		// need - 1 plus 2 is need + 1, one point past the threshold, which stays as the experience
		// read below.
		assertTrue(Hero.BagObtainExp(1, 2));
		assertEquals(2, data.getHeroLevel(1));
		assertEquals("the rest counts toward level 3", 1, data.getHeroExp(1));

		assertTrue(Hero.BagObtainExp(1, 100000000));
		assertTrue(Hero.isMaxLevel(1));
		int max = data.getHeroLevel(1);
		assertEquals("max level keeps no experience", 0, data.getHeroExp(1));
		assertFalse(Hero.BagObtainExp(1, 128000));
		assertEquals(max, data.getHeroLevel(1));
		assertEquals(0, data.getHeroExp(1));
	}
}
