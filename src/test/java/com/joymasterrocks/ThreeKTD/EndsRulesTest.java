/*
 * Unit tests of end-of-battle arithmetic and records. The first checks LGame.points in each
 * scoring style and LGameResult.intToArray's digit split. The second drives DataManager's campaign
 * passes and free-mode bests, then LGame.earnSteps and LAchievement's static step grid, which it
 * clears again at the end.
 */
package com.joymasterrocks.ThreeKTD;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import game.data.DataManager;
import game.ui.LAchievement;
import game.ui.LGameResult;

/** What a battle's end adds up and records. */
@RunWith(RobolectricTestRunner.class)
public class EndsRulesTest
{
	@Test
	public void resultArithmetic()
	{
		// A win counts coins, blood and score: 300 + 9 * 10 + 120 = 510.
		assertEquals("coins, ten a blood, score", 300 + 9 * 10 + 120, LGame.points(true, 0, 300, 9, 120, 0));
		// At 10 blood the rate jumps to 50 a blood: 300 + 500 + 120 = 920.
		assertEquals("perfect from the critical point: fifty a blood", 300 + 10 * 50 + 120, LGame.points(true, 0, 300, 10, 120, 0));
		// Lost in mode 0: 300 + 5 * 10 + 120 = 470, with the 7 waves ignored.
		assertEquals("LGameResult's battle style", 470, LGame.points(false, 0, 300, 5, 120, 7));
		// Mode 1 counts waves instead of blood: 300 + 7 * 10 + 120 = 490.
		assertEquals("free style: ten a wave survived", 300 + 70 + 120, LGame.points(false, 1, 300, 0, 120, 7));
		// Digits come most significant first; both 0 and negative numbers give a single 0.
		assertArrayEquals(new int[] { 4, 7, 0 }, LGameResult.intToArray(470));
		assertArrayEquals(new int[] { 0 }, LGameResult.intToArray(0));
		assertArrayEquals(new int[] { 0 }, LGameResult.intToArray(-5));
	}

	@Test
	public void winsByDifficultyAndFreeRunsRecord()
	{
		DataManager.instance = new DataManager(RuntimeEnvironment.getApplication());
		DataManager d = DataManager.instance;
		// The best difficulty is kept, the earlier best is copied to the _pre array, and the
		// change is flagged.
		d.passCampaign(0, 0, 2);
		assertEquals(2, d.shu_passed_difficulties[0]);
		assertEquals(0, d.shu_passed_difficulties_pre[0]);
		assertTrue(d.shu_difficulty_changes[0]);
		assertEquals("the next campaign opens", 1, d.getNewestLevel(0));
		// The flag is cleared by hand so that a lower difficulty can be seen not to set it.
		d.shu_difficulty_changes[0] = false;
		d.passCampaign(0, 0, 1);
		assertEquals("an easier win changes nothing", 2, d.shu_passed_difficulties[0]);
		assertFalse(d.shu_difficulty_changes[0]);
		d.passCampaign(0, 0, 3);
		assertEquals(3, d.shu_passed_difficulties[0]);
		assertEquals(2, d.shu_passed_difficulties_pre[0]);
		assertTrue(d.shu_difficulty_changes[0]);

		// Passing campaign 3 opens up to 4 even with 0 to 2 unpassed, and passing 1 afterwards
		// does not lower that.
		d.passCampaign(1, 3, 1);
		d.passCampaign(1, 1, 1);
		assertEquals("Wei's campaigns 0 to 3 all open", 4, d.getNewestLevel(1));
		assertEquals(0, d.getNewestLevel(2));
		assertEquals(1, d.wei_passed_difficulties[3]);
		d.passCampaign(2, 4, 2);
		// Passing campaign 4 makes getG_X_Level 5, one past it.
		assertEquals("the hero campaigns count on from 4", 5, d.getG_X_Level(2));
		assertTrue(d.wu_difficulty_changes[4]);

		d.keepFreeWaves(2, 3, 7);
		d.keepFreeWaves(2, 3, 5);
		assertEquals("the best run is kept", 7, d.wu_game_free_top_waves[3]);
		d.keepFreeWaves(2, 3, 9);
		assertEquals(9, d.wu_game_free_top_waves[3]);

		boolean[][] steps = LAchievement.shu_archivement_steps;
		for (int i = 0; i < 4; i++)
			steps[i] = new boolean[4];
		// earnSteps marks steps[kind][campaign], where kind 0 is crazy, 1 survival, 2 god and 3
		// rigid.
		LGame.earnSteps(0, 1, false);
		assertArrayEquals("easy, blood lost: survival", new boolean[] { false, true, false, false },
				new boolean[] { steps[0][0], steps[1][0], steps[2][0], steps[3][0] });
		LGame.earnSteps(1, 3, false);
		LGame.earnSteps(1, 2, true);
		assertArrayEquals("hell: crazy; untouched: rigid; never both in one win: no god",
				new boolean[] { true, true, false, true }, new boolean[] { steps[0][1], steps[1][1], steps[2][1], steps[3][1] });
		for (int c = 0; c < 4; c++)
			LGame.earnSteps(c, 3, true);
		LAchievement.updateAchievementAndRegister(0, 1);
		assertTrue(LAchievement.shu_achievements[LAchievement.achievement_index_god]);
		assertTrue(LAchievement.shu_achievements[LAchievement.achievement_index_rigid]);
		for (int i = 0; i < 4; i++)
			steps[i] = new boolean[4];
		// The step grid is static, so it is cleared and the achievements recomputed for the tests
		// after this one.
		LAchievement.updateAchievement();
	}
}
