/*
 * End-to-end tests of a battle driven through Player on a 480 x 320 landscape screen with native
 * graphics. Before each test, Player goes from the menu to the lesson and taps until a battle
 * level is current. The tests tap, drag and touch at screen points, advance time, and check pixel
 * colours as well as the state of LGame and its Map. The player is closed after each test.
 */
package com.joymasterrocks.ThreeKTD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import engine.game.Actor;

import game.consts.ConstGame;
import game.data.DataManager;
import game.ui.LGameSetting;
import game.ui.LMenu;
import play.Player;

/** A battle played from the menu: Shu, campaign 1, easy, GuanYu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BattleTest
{
	/**
	 * Expected colours of the road and the settings button at fixed points; redrawn art or a moved
	 * HUD breaks the checks that use them.
	 */
	private static final int ROAD = 0xc8a870, SETTINGS = 0x2e6fd0;

	private Player player;

	private LGame game;

	private Map map;

	/** menu, start, Shu, start campaign 1, easy, skip the comic and the lesson */
	@Before
	public void toBattle()
	{
		player = new Player();
		player.toLesson();
		// Taps the centre until a battle level is current, getting past the comic and lesson
		// pages.
		player.tapUntil(LGame.class, 240, 160);
		game = (LGame) player.current();
		map = game.map;
	}

	@After
	public void close()
	{
		player.close();
	}

	@Test
	public void buildTowersSeeEnemiesAndCastSkills()
	{
		assertEquals(ROAD, player.pixel(380, 140));
		assertEquals("the base", 0x902828, player.pixel(460, 140));
		assertEquals("the arrow tower's button", 0xd35400, player.pixel(26, 262));
		assertEquals(SETTINGS, player.pixel(456, 8));

		int coin = game.getGameCoin();
		// Dragging from the arrow tower's button onto (180, 100), a road cell, must cost nothing.
		player.drag(26, 280, 180, 100);
		player.advance(500);
		assertEquals("nothing on the road", coin, game.getGameCoin());
		// The drag is split into down, move and up events to check that the HUD hides while a
		// tower is carried and comes back after the drop.
		player.touch(MotionEvent.ACTION_DOWN, 26, 280);
		player.advance(100);
		player.touch(MotionEvent.ACTION_MOVE, 100, 100);
		player.advance(400);
		assertNotEquals("the HUD has gone", SETTINGS, player.pixel(456, 8));
		player.touch(MotionEvent.ACTION_UP, 100, 100);
		player.advance(400);
		assertEquals("and is back", SETTINGS, player.pixel(456, 8));
		assertEquals(coin - Tower.getBuyPrice(0, 1), game.getGameCoin());
		assertEquals("the tower stands in its cell", 0x27ae60, player.pixel(100, 80));
		// Ten coins do not cover the second button's tower, so this drag must build nothing.
		map.coin = 10;
		player.drag(74, 280, 140, 100);
		player.advance(300);
		assertEquals("too few coins", 1, map.towers.size());

		// Waits up to 4 s for the first enemy; the pause button at (412, 24) then freezes it so
		// its pixel can be read in place.
		for (int t = 0; t < 4000 && map.enemies.isEmpty(); t += 100)
			player.advance(100);
		player.tap(412, 24);
		player.advance(200);
		Actor e = map.enemies.get(0);
		// The enemy's body is sampled 4 pixels above its position.
		assertEquals("an enemy walks the road", 0x34495e, player.pixel((int) e.x, (int) e.y - 4));
		player.tap(412, 24);
		player.advance(100);

		// Drags from the skill icon onto (100, 220), off the road, and then onto (180, 100), on
		// it.
		player.drag(349, 293, 100, 220);
		player.advance(500);
		assertTrue("grass is refused", map.isSkillReady(0));
		player.drag(349, 293, 180, 100);
		player.advance(500);
		assertFalse(map.isSkillReady(0));
		// A red channel below 0x80 shows the icon is shaded.
		assertTrue("the cool-down shades the icon", (player.pixel(355, 283) >> 16) < 0x80);
	}

	@Test
	public void pauseFastForwardAndThePauseMenu()
	{
		// (368, 24) is fast-forward; at double speed the first wave arrives within about 2 s.
		player.tap(368, 24);
		player.advance(100);
		assertTrue(game.isAccelerate());
		player.advance(2000);
		assertEquals("the first wave comes twice as soon", 1, map.wave);
		player.tap(412, 24);
		player.advance(100);
		assertTrue(game.isPause());
		// While the game is paused, neither the enemy count nor the distance walked changes.
		int n = map.enemies.size();
		float walked = map.enemies.get(0).walked;
		player.advance(1500);
		assertEquals(n, map.enemies.size());
		assertEquals(walked, map.enemies.get(0).walked, 0);
		player.tap(412, 24);
		player.advance(300);
		assertTrue(map.enemies.get(0).walked > walked);

		player.tap(456, 24);
		player.waitFor(LGameSetting.class, 3000);
		// On the pause menu, (120, 60) is continue, (120, 120) restart and (360, 180) the menu.
		player.tap(120, 60);
		player.waitFor(LGame.class, 3000);
		// Continue returns the same LGame, not a new one.
		assertSame("continue", game, player.current());

		player.tap(456, 24);
		player.waitFor(LGameSetting.class, 3000);
		player.tap(120, 120);
		// Restart creates a new LGame, polled every 50 ms for up to 8 s; it starts at wave 0 with
		// the campaign's starting coins.
		for (int t = 0; t < 8000 && !(player.current() instanceof LGame && player.current() != game); t += 50)
			player.advance(50);
		assertTrue("restart", player.current() instanceof LGame && player.current() != game);
		LGame again = (LGame) player.current();
		assertEquals(0, again.map.wave);
		assertEquals(ConstGame.campaign_init_param[0][0][0], again.getGameCoin());

		player.tap(456, 24);
		player.waitFor(LGameSetting.class, 3000);
		player.tap(360, 180);
		player.waitFor(LMenu.class, 5000);
		// Leaving for the menu keeps the battle as an unfinished record.
		assertTrue("the battle stays the menu's record", DataManager.instance.gameSaved && !DataManager.instance.levelFinish);
	}
}
