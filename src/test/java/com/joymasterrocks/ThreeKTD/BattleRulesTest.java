/*
 * Unit tests of the battle rules, run directly through Map without the screen loop. Before each
 * test the activity, the DataManager, the hero table and five animations are set up, and a fresh
 * Map for campaign 0 is built. The tests set coins, blood, hit points or the hero's attack by
 * hand, then step time with map.update. They cover cell conversions, tower purchase and targeting,
 * wave timing and hit points, payouts, base damage, winning, free mode, skill cool-downs and item
 * bonuses.
 */
package com.joymasterrocks.ThreeKTD;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import engine.game.Actor;

import framework.ui.Level;

import game.consts.ConstGame;
import game.consts.ConstSkill;
import game.data.DataManager;
import game.ui.LStore;

/** The battle's rules on campaign 0's map (Shu, GuanYu): cells, towers, waves, coins, blood, skills. */
@RunWith(RobolectricTestRunner.class)
public class BattleRulesTest
{
	private Map map;

	@Before
	public void field() throws Exception
	{
		// Level.application and DataManager.instance are set first, giving the table and map loads
		// that follow a context.
		Level.application = Robolectric.buildActivity(Activity.class).create().get();
		DataManager.instance = new DataManager(Level.application);
		Hero.loadTable();
		for (int id : new int[] { 23, 30, 36, 37, 64 })
			LMain.loadAnimationEx(id);
		// The second argument is the mode; the free-mode test rebuilds the map with 1 there.
		map = new Map(0, 0, 0, 1, 2);
	}

	private Actor enemy(float x, float y, float walked)
	{
		// Test enemies have 1000 hit points; walked, not position, decides which enemy is furthest
		// along.
		Actor e = new Actor(30, Actor.WALK, x, y);
		e.hp = e.maxHp = 1000;
		e.walked = walked;
		return e;
	}

	/** lets the battle run ms in steps of 100 */
	private void run(long ms)
	{
		// Time advances in 100 ms steps, so ms is rounded up to a multiple of 100: run(50) still
		// advances 100.
		for (long t = 0; t < ms; t += 100)
			map.update(100);
	}

	@Test
	public void cellsAndTheirConversions()
	{
		// Cells are 40 pixels square: 39 is still cell 0, 40 starts cell 1, and -1 falls in cell
		// -1, not 0.
		assertArrayEquals(new int[] { 0, 0 }, Map.mapRenderToMapCoord(39, 39));
		assertArrayEquals(new int[] { 1, 1 }, Map.mapRenderToMapCoord(40, 79));
		assertArrayEquals(new int[] { -1, 0 }, Map.mapRenderToMapCoord(-1, 5));
		// The centre is 2 * 40 + 20 = 100 and 3 * 40 + 20 = 140.
		assertArrayEquals("the cell's centre", new int[] { 100, 140 }, Map.mapCoordToMapRender(2, 3));
		int[] r = map.displayerToMapRender(123, 45);
		assertArrayEquals(new int[] { 123, 45 }, map.mapRenderToDisplayer(r[0], r[1]));

		assertTrue("the entry", map.isRoad(0, 1));
		assertTrue(map.isRoad(4, 2));
		assertTrue("the base", map.isRoad(11, 3));
		assertFalse(map.isRoad(2, 2));
		assertFalse("off the map", map.isRoad(12, 3));
		assertTrue(map.couldBuild(2, 2));
		assertFalse("road", map.couldBuild(4, 2));
		assertFalse("the hero's post", map.couldBuild(2, 4));
		assertFalse("off the map", map.couldBuild(-1, 0));
		// the way runs through every road cell's foot point, from the entry to the base
		assertArrayEquals(new int[] { 20, 70 }, map.way[0]);
		assertArrayEquals(new int[] { 460, 150 }, map.way[map.way.length - 1]);
		assertEquals(16, map.way.length);
	}

	@Test
	public void towersPayAndShootTheFurthestEnemyInRange()
	{
		// 200 coins pay for the first two towers bought below but not a third.
		int coin = map.coin = 200;
		// (180, 100) is road cell (4, 2), and type 2 is still locked, so neither call spends
		// anything.
		map.buildTower(0, 180, 100);
		map.buildTower(2, 100, 100);
		assertEquals("road and a locked tower build nothing", coin, map.coin);
		// (115, 85) lies inside cell (2, 2); the tower snaps to the cell's centre, which is why
		// its x reads 100.
		map.buildTower(0, 115, 85);
		assertEquals(coin - Tower.getBuyPrice(0, 1), map.coin);
		assertFalse("the cell is taken", map.couldBuild(2, 2));
		map.buildTower(1, 140, 100);
		map.buildTower(1, 180, 20);
		assertEquals("too few coins for the second", coin - Tower.getBuyPrice(0, 1) - Tower.getBuyPrice(1, 1), map.coin);
		assertEquals(2, map.towers.size());

		Tower t = map.towers.get(0);
		assertEquals(100, t.x);
		// From the tower at (100, 100), near is 50 away, ahead 60, far 81 and out of range, and
		// dead 10 but with no hit points; ahead beats near on walked, 50 to 10.
		Actor near = enemy(100, 150, 10), ahead = enemy(160, 100, 50), far = enemy(100, 181, 90),
				dead = enemy(110, 100, 200);
		dead.hp = 0;
		assertSame(ahead, t.target(Arrays.asList(near, ahead, far, dead)));
		assertNull(t.target(Arrays.asList(far, dead)));

		// a demolisher's shot hurts what is within its splash of the target
		Tower d = new Tower(2, 100, 100);
		// by is 30 from ahead and inside the splash; near is about 78 from ahead and outside it.
		Actor by = enemy(160, 130, 0);
		d.update(100, Arrays.asList(ahead, by, near));
		// The first update fires at once, and the shot is in flight for the following steps.
		assertEquals(1, d.shots.size());
		for (int i = 0; i < 10; i++)
			d.update(100, Arrays.asList(ahead, by, near));
		assertEquals(1000 - 70, ahead.hp);
		assertEquals(1000 - 70, by.hp);
		assertEquals(1000, near.hp);
	}

	@Test
	public void wavesComeAndTheBaseBleeds()
	{
		// campaign_init_param[campaign][mode] holds coins at 0, waves at 1 and blood at 2.
		int[] init = ConstGame.campaign_init_param[0][0];
		assertEquals(init[0], map.coin);
		assertEquals(init[2], map.blood);
		// The first wave starts exactly when wave_gap has passed; one ms short, it is still wave
		// 0.
		map.update(ConstGame.wave_gap - 1);
		assertEquals(0, map.wave);
		map.update(1);
		assertEquals(1, map.wave);
		assertEquals(1, map.enemies.size());
		run(3000);
		// The first enemy comes at once and one more each second, so 3 more seconds make four.
		assertEquals("one enemy a second, four in wave 1", 4, map.enemies.size());
		// Hit points are 200 scaled per wave: 200 * 10 / 10 in wave 1, and 200 * 11 / 10 = 220 in
		// wave 2.
		assertEquals(200 * 10 / 10, map.enemies.get(0).maxHp);

		// killed enemies pay their coins once they have died
		int coin = map.coin;
		for (Actor e : map.enemies)
			e.hp = 0;
		// Dead enemies leave on a later step and each then pays 10, 40 for all four.
		run(1000);
		assertTrue(map.enemies.isEmpty());
		assertEquals(coin + 4 * 10, map.coin);
		run(ConstGame.wave_gap);
		assertEquals(2, map.wave);
		assertEquals("10% more each wave", 200 * 11 / 10, map.enemies.get(0).maxHp);

		// enemies the hero cannot hurt reach the base and take its blood
		map.hero.attack = 0;
		// With the hero harmless, 3 blood is less than wave 2 lets through, and blood stops at 0
		// rather than going below.
		map.blood = 3;
		run(40000);
		assertEquals("wave 2 is 5, 0, 1", 0, map.blood);
		assertTrue(map.isLost());
		assertFalse(map.isWon());
	}

	/** the waves come one by one as long as the field is cleared */
	private void clearWaves(int waves)
	{
		// Blood 1000 outlasts any leaks; each round waits wave_gap plus 12 s for the wave to
		// spawn, kills everything, then waits a second for removal.
		map.blood = 1000;
		for (int w = 1; w <= waves; w++)
		{
			assertFalse(map.isWon());
			run(ConstGame.wave_gap + 12000);
			assertEquals(w, map.wave);
			for (Actor e : map.enemies)
				e.hp = 0;
			run(1000);
		}
	}

	@Test
	public void theLastWaveClearedWinsAndFreeModeNeverEnds() throws Exception
	{
		int waves = ConstGame.campaign_init_param[0][0][1];
		clearWaves(waves);
		assertTrue(map.isWon());
		// Mode 1 is free mode, in which clearing one more wave than the campaign has still does
		// not win.
		map = new Map(0, 1, 0, 1, 2);
		clearWaves(waves + 1);
	}

	@Test
	public void skillsStrikeTheRoadAndCoolDown()
	{
		// After wave_gap the first enemy is out, standing on the entry road.
		map.update(ConstGame.wave_gap);
		Actor e = map.enemies.get(0);
		int hp = e.hp;
		assertFalse("not GuanYu's", map.isSkillReady(2));
		assertTrue(map.isSkillReady(0));
		// (100, 100) is grass in cell (2, 2); (20, 60) is the centre of entry road cell (0, 1),
		// where the enemy stands.
		map.useSkill(true, 0, 100, 100);
		assertTrue("grass is refused", map.isSkillReady(0));
		map.useSkill(true, 0, 20, 60);
		assertFalse(map.isSkillReady(0));
		// Damage is attack times skill_power percent: an attack of 50 with a power of 200 would
		// take 100.
		assertEquals(hp - map.hero.attack * ConstSkill.skill_power[0] / 100, e.hp);
		assertEquals(ConstSkill.skill_cd[0], map.getPrepareTime(0));
		assertEquals(ConstSkill.skill_cd[0], map.getSkillCD(0));
		map.update(3000);
		assertEquals(ConstSkill.skill_cd[0] - 3000, map.getPrepareTime(0));
		// A cast during cool-down is ignored and does not restart the timer.
		map.useSkill(true, 0, 20, 60);
		assertEquals("no cast while cooling down", ConstSkill.skill_cd[0] - 3000, map.getPrepareTime(0));
		map.update(ConstSkill.skill_cd[0] - 3000);
		assertTrue(map.isSkillReady(0));
		assertEquals(0, map.getPrepareTime(0));
	}

	@Test
	public void theHeroWearsItsItems()
	{
		Hero h = map.hero;
		// These are hero 1's bases at level 1; refresh recomputes from them and the worn items, so
		// swapping item 5 for item 2 drops the attack bonus.
		int attack = Hero.getBasicAttack(1, 1), cd = Hero.getBasicCD(1, 1), speed = Hero.getSpeed(1, 1);
		assertEquals(attack, h.attack);
		DataManager.instance.GuanYu_curEquipEquip = 5;
		DataManager.instance.GuanYu_CurEquipMount = 1;
		h.refresh();
		assertEquals(attack + LStore.itemEffect[5][1], h.attack);
		assertEquals(cd, h.cd);
		assertEquals(speed + LStore.itemEffect[1][1], h.speed);
		DataManager.instance.GuanYu_curEquipEquip = 2;
		h.refresh();
		assertEquals(attack, h.attack);
		assertEquals(cd + LStore.itemEffect[2][1], h.cd);
	}
}
