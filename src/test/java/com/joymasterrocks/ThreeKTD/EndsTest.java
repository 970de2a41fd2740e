/*
 * End-to-end tests of how battles end, played through Player on a 480 x 320 screen. Each test
 * reaches a battle, either by continuing a saved record from the menu or through the first lesson.
 * It ends the battle by letting enemies past a harmless hero, by jumping to the last wave, or with
 * towers, and then taps through the result, account and campaign screens. It checks the screens
 * reached, the board's pixels, and DataManager fields both in memory and as read back by a fresh
 * DataManager. Campaign, achievement, battle and purchase statics outlive a test, so they are
 * reset around each one.
 */
package com.joymasterrocks.ThreeKTD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import game.consts.Const;
import game.data.DataManager;
import game.ui.LAccount;
import game.ui.LAchievement;
import game.ui.LCampaign;
import game.ui.LDifficultyChoose;
import game.ui.LGameResult;
import game.ui.LLesson;
import game.ui.LToBeContinued;
import play.Player;

/** How battles end, played from the menu: the result screens, what they record, the lesson. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EndsTest implements Const
{
	private Player p;

	@Before
	public void reset()
	{
		// These statics hold the campaign page, scroll and a pending battle; zeroing them starts
		// each test on the first page.
		LCampaign.cur_page = LCampaign.move_y = LCampaign.currentCampaign = 0;
		LCampaign.goGame = false;
		LGame.instance = null;
		for (int i = 0; i < 4; i++)
			LAchievement.shu_archivement_steps[i] = new boolean[4];
		LAchievement.updateAchievement();
	}

	@After
	public void close()
	{
		// The purchase flag is static and set by the trial test, so it is cleared for the tests
		// that follow.
		BillingDemo.paid = false;
		if (p != null) p.close();
	}

	/**
	 * Plays to the title menu, Shu joined, with a record of a battle in progress on campaign level
	 * in mode, then taps continue.
	 */
	private LGame continueBattle(int level, int mode)
	{
		p = new Player();
		DataManager data = DataManager.instance;
		// Set before toMenu so that the menu finds a battle in progress.
		data.joincountry = true;
		data.gameSaved = true;
		data.cache_map_level = level;
		data.cache_map_mode = mode;
		data.cache_using_Hero = 1;
		p.toMenu();
		p.advance(1800);
		p.tap(240, 160);
		p.advance(2000);
		// The y of continue comes from menu_word_slide_in, plus 15.
		p.tap(370, menu_word_slide_in[2][2][0] + 15);
		p.waitFor(LGame.class, 8000);
		LGame game = (LGame) p.current();
		// The battle's campaign and hero 1 match the record, which shows that continue was used.
		assertEquals(level, game.level);
		assertEquals(1, game.heroType);
		return game;
	}

	/** lets the enemies through: the hero does no harm and the base has blood left */
	private void bleed(Map map, int blood)
	{
		// With attack 0 every enemy reaches the base, and the tap at (368, 24) fast-forwards so
		// the end comes sooner.
		map.hero.attack = 0;
		map.blood = blood;
		p.tap(368, 24);
	}

	/**
	 * The record continued in campaign 1 is lost: the result board in battle style, then the
	 * campaign screen; there, a free-mode run of campaign 0 survives a wave and ends on the board
	 * in free style, its waves kept as the best.
	 */
	@Test
	public void continueLoseThenFreeRun()
	{
		LGame game = continueBattle(1, 0);
		DataManager data = DataManager.instance;
		// Done before the loss, so campaign 0's free mode is open on the campaign screen.
		data.passCampaign(0, 0, 1); // campaign 0 won: its free mode is open
		bleed(game.map, 1);
		p.waitFor(LGameResult.class, 60000);
		p.advance(2500);
		// The colour at (130, 100) tells the battle-style board from the free-style one checked
		// below.
		assertEquals("the battle's board", 0x5a4630, p.pixel(130, 100));
		p.tap(240, 242);
		p.waitFor(LCampaign.class, 8000);
		assertTrue("finished", data.levelFinish);
		assertEquals(0, data.shu_passed_difficulties[1]);
		// A loss in mode 0 with no blood left adds only coins and score.
		int honor = LGame.points(false, 0, game.map.coin, 0, game.map.score, 0);
		assertEquals(honor, data.game_honor_point);

		p.advance(2000);
		// campaign_coord entry 15 is the free-mode switch and entry 0 is campaign 0; each tap
		// lands 60 right and 16 down from the entry's corner.
		p.tap(campaign_coord[15][0] + 60, campaign_coord[15][1] + 16); // free mode
		p.advance(300);
		p.tap(campaign_coord[0][0] + 60, campaign_coord[0][1] + 16);
		p.waitFor(game.ui.LBag.class, 3000);
		p.advance(800);
		p.tap(240, 140); // Xiahou Dun
		p.advance(300);
		// Tapping the centre of bag_coord entry 35 starts the battle.
		p.tap(bag_coord[35][0] + bag_coord[35][2] / 2, bag_coord[35][1] + bag_coord[35][3] / 2);
		p.waitFor(LGame.class, 8000);
		game = (LGame) p.current();
		// Five blood lasts through wave 1, so the run ends in wave 2 with one wave survived.
		bleed(game.map, 5);
		p.waitFor(LGameResult.class, 60000);
		assertEquals(2, game.map.wave);
		p.advance(2500);
		assertEquals("the free run's board", 0x46503a, p.pixel(130, 100));
		p.tap(240, 242);
		p.waitFor(LCampaign.class, 8000);
		// A fresh DataManager reads what was saved, showing the best was stored and not only held
		// in memory.
		assertEquals("the waves survived", 1, new DataManager(RuntimeEnvironment.getApplication()).shu_game_free_top_waves[0]);
	}

	/** Winning Shu's last campaign, continued on normal: the result board, then To Be Continued. */
	@Test
	public void lastCampaignIsToBeContinued()
	{
		LDifficultyChoose.game_difficulty = 2;
		LGame game = continueBattle(6, 0);
		// Setting the wave to totalWaves ends the battle as won, and the account screen follows.
		game.map.wave = game.map.totalWaves;
		p.waitFor(LAccount.class, 3000);
		p.advance(3000);
		p.tap(240, 240);
		p.waitFor(LToBeContinued.class, 3000);
		p.advance(2500);
		p.tap(240, 160);
		p.waitFor(LCampaign.class, 8000);
		// 7 is one past campaign 6, Shu's last, and the pass is recorded at difficulty 2.
		assertEquals(7, DataManager.instance.getG_X_Level(0));
		assertEquals(2, DataManager.instance.shu_passed_difficulties[6]);
	}

	/**
	 * The first battle, Shu's campaign 0 on easy in the trial: the lesson's two pages, the battle
	 * won with towers at fast-forward, the result board whose OK asks to buy the full game, then
	 * the campaign screen with the next campaign open; all of it recorded and saved.
	 */
	@Test
	public void firstBattleLessonWinAndTrialPurchase()
	{
		p = new Player();
		p.toLesson();
		DataManager data = DataManager.instance;
		assertTrue("the record is written", data.gameSaved && !data.levelFinish);
		assertEquals(0, data.cache_map_level + data.cache_map_mode + data.cache_map_country);
		assertEquals(1, data.cache_using_Hero);
		p.advance(1000);
		p.tap(240, 160);
		p.advance(1500);
		assertTrue("page 2", p.current() instanceof LLesson);
		p.tap(240, 160);
		p.waitFor(LGame.class, 3000);

		LGame game = (LGame) p.current();
		Map map = game.map;
		// Four arrow towers beside the road, enough to win at fast-forward without help.
		for (int[] at : new int[][] { { 140, 100 }, { 220, 140 }, { 260, 140 }, { 340, 100 } })
		{
			p.drag(26, 280, at[0], at[1]);
			p.advance(300);
		}
		assertEquals(4, map.towers.size());
		p.tap(368, 24);
		p.waitFor(LAccount.class, 60000);
		// Honour and points are read before OK so the sum can be checked after the board adds
		// them.
		int honor = data.game_honor_point, points = LGame.points(true, 0, map.coin, map.blood, map.score, 0);
		p.advance(5000);
		// The purchase is marked paid before OK, so the board's purchase goes through.
		BillingDemo.paid = true;
		p.tap(240, 240);
		p.waitFor(LCampaign.class, 8000);
		assertTrue("bought through the board's purchase", data.isBuyGames);
		assertEquals(honor + points, data.game_honor_point);
		// A fresh read shows that the finish, the hero's return, campaign 1, the easy pass and the
		// honour were all saved.
		DataManager read = new DataManager(RuntimeEnvironment.getApplication());
		assertTrue("finished", read.levelFinish);
		assertFalse("the hero is back", read.hero_gofight);
		assertEquals("campaign 1 opens", 1, read.getNewestLevel(0));
		assertEquals("passed on easy", 1, read.shu_passed_difficulties[0]);
		assertEquals(honor + points, read.game_honor_point);
		assertTrue("survival's first step", LAchievement.shu_archivement_steps[1][0]);
	}
}
