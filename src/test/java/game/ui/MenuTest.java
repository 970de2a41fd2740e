/*
 * Plays the title menu and the screens it opens through a Player, checking results by screen
 * pixels and by static fields of the screens. Expected colours come from the game's own art: art
 * and differ read a frame's rectangle from ConstAnimation.matrix_list and sample the asset image,
 * so the checks follow the art rather than fixed colours. reset clears statics that outlive a
 * Player before each test, and close stops the activity after it. saved writes a save map before
 * the Player is built, so the game starts from it. Waits poll with advance, until and waitFor
 * instead of one fixed sleep.
 */
package game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.MotionEvent;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import com.joymasterrocks.ThreeKTD.LGame;
import com.joymasterrocks.ThreeKTD.LMain;
import com.joymasterrocks.ThreeKTD.SoundManager;

import framework.ui.Level;

import game.consts.Const;
import game.consts.ConstAnimation;
import game.data.DataManager;
import play.Player;

/** The title menu and its screens, played from LMenu(true); each test begins in the trial. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTest implements Const
{
	/**
	 * Set by each test when it builds its Player; a test that never builds one leaves it null,
	 * which close allows for.
	 */
	private Player p;

	/** the centre of menu row m (the words are in place from about 2 s after the first tap) */
	private static final int ROW_X = 370;

	/**
	 * Entry m + 1 of menu_word_slide_in[2] holds row m's top y in language 2, and 15 lands inside
	 * the row.
	 */
	private static int row(int m)
	{
		return menu_word_slide_in[2][m + 1][0] + 15;
	}

	@Before
	public void reset()
	{
		// These statics survive between tests in the same JVM, so each test starts on campaign
		// page 0, campaign 0, no pending battle and difficulty 0; LGame.instance is nulled so that
		// waits for a new battle can see it appear.
		LCampaign.cur_page = LCampaign.move_y = LCampaign.currentCampaign = 0;
		LCampaign.goGame = false;
		LDifficultyChoose.game_difficulty = 0;
		LGame.instance = null;
	}

	@After
	public void close()
	{
		if (p != null) p.close();
		// The achievement steps are static too; a fresh array of 4 plus updateAchievement keep a
		// saved achievement from one test out of the next.
		LAchievement.shu_archivement_steps[0] = new boolean[4];
		LAchievement.updateAchievement();
	}

	/** a save as a returning player has it; only the keys given differ from a new player's */
	private static void saved(Object... keysAndValues) throws IOException
	{
		// Arguments come as key, value pairs, and an odd count reads past the end. Call it before
		// the Player is built, since the game reads the save when it starts.
		HashMap<String, Object> r = new HashMap<String, Object>();
		for (int i = 0; i < keysAndValues.length; i += 2)
			r.put((String) keysAndValues[i], keysAndValues[i + 1]);
		try (ObjectOutputStream out = new ObjectOutputStream(RuntimeEnvironment.getApplication().openFileOutput("save.dat", 0)))
		{
			out.writeObject(r);
		}
	}

	/** plays to the menu with its words in place */
	private void toMenuChoice()
	{
		// 1800 ms lets the logo settle, the tap at the centre opens the menu, and 2000 ms more
		// lets the words slide in, the same timing the title test checks.
		p = new Player();
		p.toMenu();
		p.advance(1800);
		p.tap(240, 160);
		p.advance(2000);
	}

	private void until(String what, BooleanSupplier done, long ms)
	{
		// Polls every 50 ms of real time; the last check fails with what if the deadline passed
		// first.
		for (long t = 0; t < ms && !done.getAsBoolean(); t += 50)
			p.advance(50);
		assertTrue(what, done.getAsBoolean());
	}

	private void shows(Class<?> screen)
	{
		// waitFor only sees the level change; the extra 800 ms lets the new screen's entrance
		// finish before pixels are read.
		p.waitFor(screen, 3000);
		p.advance(800);
	}

	/** the image of row id in language lan */
	private static Bitmap image(int id, int lan) throws IOException
	{
		// A row with three names has one image per language, any other row one for all; art and
		// differ pick the matrix slot by the same rule.
		String[] names = ConstAnimation.res_list[id];
		try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(names[names.length == 3 ? lan : 0] + ".png"))
		{
			return BitmapFactory.decodeStream(in);
		}
	}

	/** the colour of frame f of row id (language lan) at (dx, dy) inside the frame */
	private static int art(int id, int lan, int f, int dx, int dy) throws IOException
	{
		// r holds a frame's width, height and its x and y inside the image, so (r[2] + dx, r[3] +
		// dy) is a point in the frame; alpha is masked off to match Player.pixel.
		short[] r = ConstAnimation.matrix_list[id][ConstAnimation.res_list[id].length == 3 ? lan : 0][f];
		return image(id, lan).getPixel(r[2] + dx, r[3] + dy) & 0xffffff;
	}

	/** a point inside frame fa of row a (language la) where it differs from frame fb of row b (lb) */
	private static int[] differ(int a, int la, int fa, int b, int lb, int fb) throws IOException
	{
		short[] r = ConstAnimation.matrix_list[a][ConstAnimation.res_list[a].length == 3 ? la : 0][fa];
		short[] q = ConstAnimation.matrix_list[b][ConstAnimation.res_list[b].length == 3 ? lb : 0][fb];
		Bitmap ia = image(a, la), ib = image(b, lb);
		// Scans with a's size for both frames; the first differing pixel is an offset where one
		// screen sample tells the two frames apart.
		for (int y = 0; y < r[1]; y++)
			for (int x = 0; x < r[0]; x++)
				if (ia.getPixel(r[2] + x, r[3] + y) != ib.getPixel(q[2] + x, q[3] + y)) return new int[] { x, y };
		throw new AssertionError("the frames look alike");
	}

	/** the full game bought through the billing stand-in, as the trial's result board asks for it */
	private void buyTheFullGame() throws ReflectiveOperationException
	{
		// The private static flag is set through reflection so that the purchase activity reports
		// success; it is cleared afterwards so later purchases in the same JVM are not affected.
		java.lang.reflect.Field paid = com.joymasterrocks.ThreeKTD.BillingDemo.class.getDeclaredField("paid");
		paid.setAccessible(true);
		paid.set(null, true);
		// Request code 1 is not negative, so Player runs the purchase activity and returns its
		// result during the advance.
		p.activity.startActivityForResult(new Intent(p.activity, com.joymasterrocks.ThreeKTD.BillingDemo.class).putExtra("id", 0), 1);
		p.advance(200);
		paid.set(null, false);
		assertTrue(DataManager.instance.isBuyGames);
	}

	private void assertViewUrl(String url)
	{
		// Takes the next activity the menu started; view is null if nothing was started, so the
		// test fails there.
		Intent view = shadowOf(p.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(url, view.getDataString());
	}

	@Test
	public void titleRowsBarContinueMoreAndExit() throws IOException
	{
		p = new Player();
		p.toMenu();
		// The background is sampled where the finished logo screen shows it, so a different pixel
		// means the fade is still going on.
		int background = art(128, 2, 0, 460, 300);
		assertNotEquals("the logo fades in", background, p.pixel(460, 300));
		until("the logo is in", () -> p.pixel(460, 300) == background, 2500);
		// Only red is compared: over 2.2 s of 100 ms samples the prompt must come within 40 of the
		// word's red and within 40 of the background's red.
		int prompt = art(130, 2, 0, 2, 2) >> 16, low = 255, high = 0; // red: the word's against the background's
		for (int t = 0; t < 2200; t += 100, p.advance(100))
		{
			low = Math.min(low, p.pixel(190, 239) >> 16);
			high = Math.max(high, p.pixel(190, 239) >> 16);
		}
		assertTrue("tap to start blinks", high > prompt - 40 && low < (background >> 16) + 40);

		p.tap(240, 160);
		// After 150 ms part 2 has only entered at the right edge, so x 475 shows it while x 290
		// still shows the background; 2000 ms later it reaches 290.
		p.advance(150);
		int part2 = art(129, 2, 0, 100, 10);
		assertEquals("part 2 slides in from the right", part2, p.pixel(475, 10));
		assertEquals(background, p.pixel(290, 10));
		p.advance(2000);
		assertEquals("part 2 in place", part2, p.pixel(290, 10));
		assertEquals("the words are in", art(131, 2, 0, 2, 2), p.pixel(302, menu_word_slide_in[2][1][0] + 2));

		// each row's word, as drawn in each language, is where its row is hit
		for (int lan = 0; lan < 3; lan++)
		{
			DataManager.instance.setLanIdx((byte) lan);
			for (int m = 0; m < 8; m++)
			{
				// Frame 2m of row 131 is taken as row m's word; its width and height bound the hit
				// test, two pixels in from each side.
				short[] word = ConstAnimation.matrix_list[131][lan][2 * m];
				int x = menu_word_slide_in[lan][0][1], y = menu_word_slide_in[lan][m + 1][0];
				int expected = m == 1 ? -1 : m; // continue: no saved game
				// getFocus returns the row index, or -1 for no row; row 1 gives -1 because no save
				// exists yet.
				assertEquals("language " + lan + " row " + m, expected, LMenu.instance.getFocus(x + 2, y + 1));
				assertEquals("language " + lan + " row " + m, expected, LMenu.instance.getFocus(x + word[0] - 2, y + word[1] - 1));
			}
			// Two pixels above the first row is outside every row.
			assertEquals(-1, LMenu.instance.getFocus(ROW_X, menu_word_slide_in[lan][1][0] - 2));
		}
		DataManager.instance.setLanIdx((byte) 2);

		// the bar follows the row under the finger; a release off the rows picks nothing
		p.touch(MotionEvent.ACTION_DOWN, 100, row(3));
		p.advance(300);
		assertNotEquals("the bar on row 3", part2, p.pixel(290, row(3)));
		assertEquals(part2, p.pixel(290, row(5)));
		p.touch(MotionEvent.ACTION_MOVE, 100, row(5));
		p.advance(300);
		assertEquals(part2, p.pixel(290, row(3)));
		assertNotEquals("the bar follows to row 5", part2, p.pixel(290, row(5)));
		// Moving to y 5 before the release leaves the rows, so the release picks nothing and the
		// bar goes away.
		p.touch(MotionEvent.ACTION_MOVE, 100, 5);
		p.touch(MotionEvent.ACTION_UP, 100, 5);
		p.advance(300);
		assertEquals("no bar off the rows", part2, p.pixel(290, row(5)));

		// without a saved game the continue row is dimmed and a tap on it does nothing
		assertNotEquals(art(131, 2, 2, 2, 2), p.pixel(302, row(1) - 13));
		p.tap(ROW_X, row(1));
		p.advance(800);
		assertTrue(p.current() instanceof LMenu);
		assertEquals(part2, p.pixel(290, row(1)));

		// The tap starts a view intent while the menu stays current.
		p.tap(ROW_X, row(6)); // more
		p.advance(300);
		assertViewUrl("http://game.10086.cn/a");
		assertTrue(p.current() instanceof LMenu);

		// Back opens the exit dialog just as row 7 does; its no button at (400, 300) returns to
		// the menu.
		p.back();
		shows(LExitUI.class);
		p.tap(400, 300); // no
		p.waitFor(LMenu.class, 2000);
		p.tap(ROW_X, row(7)); // exit
		shows(LExitUI.class);
		p.tap(80, 300); // yes
		p.advance(300);
		// d is a point where frame 0 of row 14 differs from frame 0 of row 12, so the pixel at the
		// dialog's origin (120, 10) plus d tells which step is shown.
		int[] d = differ(14, 2, 0, 12, 2, 0);
		assertEquals("step 2 asks about more games", art(14, 2, 0, d[0], d[1]), p.pixel(120 + d[0], 10 + d[1]));
		p.tap(80, 300); // yes: the address, and the dialog stays
		p.advance(300);
		assertViewUrl("http://game.10086.cn/a");
		assertTrue(p.current() instanceof LExitUI);
		p.tap(400, 300); // no: the game ends
		// advance stops early once the activity is finishing, so 1000 ms is an upper bound.
		p.advance(1000);
		assertTrue(p.activity.isFinishing());
	}

	@Test
	public void startAsksToDropTheRecordThenCountryThenCampaign() throws Exception
	{
		// gameSaved in the save lights continue and makes start ask first whether to drop the
		// record.
		saved("gameSaved", true);
		toMenuChoice();
		assertEquals("continue is lit with a record", art(131, 2, 2, 2, 2), p.pixel(302, row(1) - 13));
		p.tap(ROW_X, row(0));
		p.advance(800);
		// Back and the no button both keep the record and the menu; only yes clears gameSaved and
		// goes to the countries.
		p.back(); // as no
		p.advance(800);
		assertTrue(p.current() instanceof LMenu);
		assertTrue(DataManager.instance.gameSaved);
		p.tap(ROW_X, row(0));
		p.advance(800);
		p.tap(menu_coord[6][0] + 40, menu_coord[6][1] + 16); // no
		p.advance(800);
		assertTrue(p.current() instanceof LMenu);
		assertTrue(DataManager.instance.gameSaved);
		p.tap(ROW_X, row(0));
		p.advance(800);
		p.tap(menu_coord[5][0] + 40, menu_coord[5][1] + 16); // yes
		shows(LCcountry.class);
		assertFalse("the record is dropped", DataManager.instance.gameSaved);

		// the trial: Wei and Wu are dimmed and take no taps
		int[] d = differ(23, 2, 1, 21, 0, 0);
		int weiX = country_coord[3][0] + d[0], weiY = country_coord[3][1] + d[1];
		assertNotEquals("Wei is dimmed", art(23, 2, 1, d[0], d[1]), p.pixel(weiX, weiY));
		assertEquals("Shu is lit", art(23, 2, 0, 2, 2), p.pixel(country_coord[2][0] + 2, country_coord[2][1] + 2));
		p.tap(weiX, weiY);
		p.tap(country_coord[4][0] + 20, country_coord[4][1] + 10);
		p.advance(800);
		assertTrue(p.current() instanceof LCcountry);
		assertFalse(DataManager.instance.joincountry);

		p.tap(country_coord[6][0] + 80, country_coord[6][1] + 20); // Shu
		shows(LCampaign.class);
		// A new DataManager reads the file, so these checks prove the choice was written and not
		// only held in memory.
		DataManager read = new DataManager(RuntimeEnvironment.getApplication());
		assertTrue("the choice is saved", read.joincountry);
		assertEquals(0, read.getCountryIndex());
		assertEquals(1, read.getHeroType());

		// Back is expected to return to the countries rather than the menu, because joincountry is
		// now set.
		p.tap(30, 18); // back: to the countries, as the player has joined one
		shows(LCcountry.class);
		// After the purchase the countries screen must show Wei lit without being reopened.
		buyTheFullGame();
		p.advance(300);
		assertEquals("Wei is lit once bought", art(23, 2, 1, d[0], d[1]), p.pixel(weiX, weiY));
		p.tap(weiX, weiY);
		shows(LCampaign.class);
		assertEquals(1, new DataManager(RuntimeEnvironment.getApplication()).getCountryIndex());
		assertEquals(2, DataManager.instance.getHeroType());
		p.tap(30, 18);
		shows(LCcountry.class);
		p.tap(30, 18);
		p.waitFor(LMenu.class, 3000);
		p.advance(800);
		// With gameSaved cleared and joincountry set, start skips both the question and the
		// countries.
		p.tap(ROW_X, row(0)); // no record now, and a country joined: the campaigns at once
		shows(LCampaign.class);
	}

	/**
	 * Campaigns 0 and 1 are won (both modes open), 2 is next (campaign mode only), 3 is locked;
	 * the second page holds the hero campaigns, closed in the trial, where free mode becomes buy.
	 */
	@Test
	public void campaignLocksPagesAndFreeModeThroughTheBag() throws IOException
	{
		// newestLevel gives the won campaigns described above; joincountry lets start go straight
		// to the campaigns.
		saved("joincountry", true, "newestLevel", new int[] { 2, 0, 0 });
		toMenuChoice();
		p.tap(ROW_X, row(0));
		shows(LCampaign.class);
		LCampaign c = LCampaign.self;
		// campaign_coord[2][0] is the list's x; the y of entry k from 3 on is campaign k - 2, so
		// entry 4 selects campaign 2 and entry 5 the locked campaign 3.
		int rowX = campaign_coord[2][0] + 90;
		assertEquals("campaign 3 is locked", -1, c.getFocus(rowX, campaign_coord[5][1] + 14));
		p.tap(rowX, campaign_coord[4][1] + 14);
		p.advance(300);
		assertEquals(2, LCampaign.currentCampaign);
		assertTrue(LCampaign.isCampaignMode());
		assertEquals("no free mode in the campaign not yet won", -1, c.getFocus(campaign_coord[15][0] + 60, campaign_coord[15][1] + 16));

		// A drag at x 300 is outside the list and leaves the page; at x 100 a drag 100 pixels up
		// turns to page 1, and move_y settles at -200, one page's shift.
		p.drag(300, 250, 300, 100); // outside the list: no page
		p.advance(400);
		assertEquals(0, LCampaign.cur_page);
		p.drag(100, 250, 100, 150);
		p.advance(600);
		assertEquals(1, LCampaign.cur_page);
		assertEquals(-200, LCampaign.move_y);
		// Rows on page 1 are drawn 200 pixels higher, so the y is shifted by move_y.
		assertEquals("hero campaigns closed in the trial", -1, c.getFocus(rowX, campaign_coord[6][1] - 200 + 14));
		assertEquals("no start there", -1, c.getFocus(campaign_coord[0][0] + 60, campaign_coord[0][1] + 16));
		// getFocus returns 11 for the free mode button on this page, which the test reads as buy.
		assertEquals("free mode is buy there", 11, c.getFocus(campaign_coord[15][0] + 60, campaign_coord[15][1] + 16));
		p.drag(100, 100, 100, 250);
		p.advance(600);
		assertEquals(0, LCampaign.cur_page);
		assertEquals(0, LCampaign.move_y);

		p.tap(rowX, campaign_coord[3][1] + 14); // campaign 1
		p.advance(300);
		p.tap(campaign_coord[15][0] + 60, campaign_coord[15][1] + 16); // free mode
		p.advance(300);
		assertFalse(LCampaign.isCampaignMode());
		p.tap(campaign_coord[0][0] + 60, campaign_coord[0][1] + 16); // start: choose the hero first
		shows(LBag.class);
		// bag_coord[35] holds x, y, width and height, and its centre is tapped.
		p.tap(bag_coord[35][0] + bag_coord[35][2] / 2, bag_coord[35][1] + bag_coord[35][3] / 2);
		p.advance(500);
		assertTrue("no start before a hero is chosen", p.current() instanceof LBag);
		p.tap(bag_coord[26][0] + 57, bag_coord[26][1] + 94); // Guan Yu
		p.advance(300);
		p.tap(bag_coord[35][0] + bag_coord[35][2] / 2, bag_coord[35][1] + bag_coord[35][3] / 2);
		// The battle starts on its own; reset nulled LGame.instance, so its becoming non-null
		// marks the start.
		until("the battle of campaign 1", () -> LGame.instance != null, 5000);
		assertEquals(1, LGame.instance.level);
		assertEquals(1, LGame.instance.heroType);
		assertFalse(LCampaign.isCampaignMode());
	}

	@Test
	public void campaignModeAsksTheDifficultyThenTheComicThenTheBattle() throws IOException
	{
		saved("joincountry", true);
		toMenuChoice();
		p.tap(ROW_X, row(0));
		shows(LCampaign.class);
		int startX = campaign_coord[0][0] + 60, startY = campaign_coord[0][1] + 16;
		p.tap(startX, startY);
		shows(LDifficultyChoose.class);
		// game_difficulty reads 1 after back although reset set it to 0, so entering the screen
		// changes it, while goGame stays false.
		p.tap(30, 18); // back: no choice, the campaigns stay
		shows(LCampaign.class);
		assertEquals(1, LDifficultyChoose.game_difficulty);
		assertFalse(LCampaign.goGame);
		p.tap(startX, startY);
		shows(LDifficultyChoose.class);
		p.tap(400, 160); // hell
		shows(LCaricature.class);
		assertEquals(3, LDifficultyChoose.game_difficulty);

		// Frames 1 and 0 of the same row differ at d, and the comic is drawn from the screen's
		// origin, so the pixel at d tells page 1 from page 2.
		int[] d = differ(278, 2, 1, 278, 2, 0);
		assertEquals("page 1", art(278, 2, 0, d[0], d[1]), p.pixel(d[0], d[1]));
		p.tap(445, 280); // next
		p.advance(800);
		assertEquals("page 2", art(278, 2, 1, d[0], d[1]), p.pixel(d[0], d[1]));
		// The battle expected after the skip is campaign 0 with hero type 1, in campaign mode 0.
		p.back(); // skips the rest
		until("the battle of campaign 0", () -> LGame.instance != null, 5000);
		assertEquals(0, LGame.instance.level);
		assertEquals(1, LGame.instance.heroType);
		assertEquals("campaign mode", 0, LCaricature.mode);
		assertTrue(DataManager.instance.hero_gofight);
		assertEquals(1, DataManager.instance.getHeroType());
	}

	@Test
	public void settingTipsVolumesAndLanguage() throws IOException
	{
		toMenuChoice();
		SoundManager.bgmOpen = SoundManager.sfxOpen = true; // as if music was chosen on the splash
		// The volumes before the drags, so the checks below are relative to them.
		int music = SoundManager.instance.getMusicVolumn(), sfx = SoundManager.instance.getSfxVolumn();
		int languageX = setting_coord[2][0] + 80, languageY = setting_coord[2][1] + 20;
		p.tap(ROW_X, row(4));
		shows(LSetting.class);
		int back = art(139, 2, 0, 8, 8);
		// The tips shade the corner at the first visit, so it differs from the back button's art
		// until a tap ends them; that tap must not open the language screen.
		assertNotEquals("the first visit's tips shade the screen", back, p.pixel(12, 10));
		p.tap(languageX, languageY); // only ends the tips
		p.advance(800);
		assertTrue(p.current() instanceof LSetting);
		assertEquals(back, p.pixel(12, 10));
		assertFalse(DataManager.instance.firstTimeShowSetting);

		// The direction counts differently on each half: right on the left raises music by one,
		// and right on the right lowers effects by one.
		p.drag(60, 130, 110, 130);
		p.advance(200);
		assertEquals("a drag right on the left turns the music up", music + 1, SoundManager.instance.getMusicVolumn());
		p.drag(300, 130, 350, 130);
		p.advance(200);
		assertEquals("a drag right on the right turns the effects down", sfx - 1, SoundManager.instance.getSfxVolumn());

		// The cached animation object is kept to show whether choosing a language reloads the art.
		Object title = LMain.animations[136];
		p.tap(languageX, languageY);
		shows(LLanguage.class);
		p.tap(levelLanguage_coord[0][0] + 80, levelLanguage_coord[0][1] + 20); // English: the same
		shows(LSetting.class);
		assertSame("the same language reloads nothing", title, LMain.animations[136]);
		p.tap(languageX, languageY);
		shows(LLanguage.class);
		p.tap(levelLanguage_coord[2][0] + 80, levelLanguage_coord[2][1] + 20); // simplified
		shows(LSetting.class);
		// Language index 1 read by a fresh DataManager proves the choice was saved.
		assertEquals(1, new DataManager(RuntimeEnvironment.getApplication()).getLanIndex());
		assertNotSame(title, LMain.animations[136]);
		// The title's position is setting_coord[0] plus the offset held in setting_coord[1].
		int tx = setting_coord[0][0] + setting_coord[1][0], ty = setting_coord[0][1] + setting_coord[1][1];
		int[] d = differ(136, 1, 0, 136, 2, 0);
		assertEquals("the title in simplified Chinese", art(136, 1, 0, d[0], d[1]), p.pixel(tx + d[0], ty + d[1]));

		p.tap(30, 18);
		p.waitFor(LMenu.class, 3000);
		p.advance(800);
		int x = menu_word_slide_in[1][0][1], y = menu_word_slide_in[1][1][0];
		d = differ(131, 1, 0, 131, 2, 0);
		assertEquals("the menu in simplified Chinese", art(131, 1, 0, d[0], d[1]), p.pixel(x + d[0], y + d[1]));
	}

	@Test
	public void descriptionNinePagesWithoutWrap() throws IOException
	{
		toMenuChoice();
		p.tap(ROW_X, row(5));
		shows(LDescription.class);
		// The current page's dot is drawn at desc_coord[2 + page]; a right-to-left drag moves on
		// and a left-to-right drag moves back.
		int current = art(156, 2, 0, 6, 6);
		p.drag(200, 160, 260, 160); // back from the first page: stays
		p.advance(700);
		assertEquals(current, p.pixel(desc_coord[2][0] + 6, desc_coord[2][1] + 6));
		for (int page = 1; page < 9; page++)
		{
			p.drag(260, 160, 200, 160);
			p.advance(700);
			assertEquals("page " + page, current, p.pixel(desc_coord[2 + page][0] + 6, desc_coord[2 + page][1] + 6));
		}
		// Nine pages, 0 to 8; drags past either end do not wrap, and the first page's dot no
		// longer shows the current-page art.
		p.drag(260, 160, 200, 160); // on from the last page: stays
		p.advance(700);
		assertEquals(current, p.pixel(desc_coord[10][0] + 6, desc_coord[10][1] + 6));
		assertNotEquals(current, p.pixel(desc_coord[2][0] + 6, desc_coord[2][1] + 6));
		p.tap(30, 18);
		p.waitFor(LMenu.class, 3000);
	}

	@Test
	public void achievementPagesDescriptionAndBackKeepsThePage() throws IOException
	{
		// Only the first of Shu's achievements has all its steps done; the other arrays keep their
		// own lengths.
		boolean[][] steps = { { true, true, true, true }, new boolean[4], new boolean[4], new boolean[4], new boolean[2],
				new boolean[1], new boolean[1] };
		saved("LAchievement.shu_archivement_steps", steps);
		toMenuChoice();
		p.tap(ROW_X, row(3));
		shows(LAchievement.class);
		assertEquals("Shu's page", art(238, 2, 0, 240, 100), p.pixel(240, 100));
		assertEquals("the saved achievement is drawn", art(242, 2, 0, 2, 2), p.pixel(118, 130));
		int background = art(238, 2, 0, 240, 300);
		assertEquals(background, p.pixel(240, 300));
		// A press on back released elsewhere does not count as a tap.
		p.touch(MotionEvent.ACTION_DOWN, 28, 16); // back pressed, then released away from it: stays
		p.touch(MotionEvent.ACTION_MOVE, 28, 100);
		p.touch(MotionEvent.ACTION_UP, 28, 100);
		p.advance(500);
		assertTrue(p.current() instanceof LAchievement);
		p.tap(153, 156); // an achievement: its description slides in
		p.advance(800);
		assertNotEquals(background, p.pixel(240, 300));
		p.drag(300, 100, 240, 100);
		p.advance(800);
		assertEquals("Wei's page", art(239, 2, 0, 240, 100), p.pixel(240, 100));
		p.tap(28, 16); // back
		p.waitFor(LMenu.class, 3000);
		// Leaving saves page 1, Wei's, and the achievement screen reopens on it.
		assertEquals(1, new DataManager(RuntimeEnvironment.getApplication()).cur_achievement_page);
		p.advance(800);
		p.tap(ROW_X, row(3));
		shows(LAchievement.class);
		assertEquals("opens on Wei's page again", art(239, 2, 0, 240, 100), p.pixel(240, 100));
	}

	/** The service behind the XiaHouDun achievement cannot be had: a toast says so; the flag is kept and saved. */
	@Test
	public void xiaHouDunAchievementToastsTheFailureAndIsSaved()
	{
		// A plain activity gives the toast its context, and a fresh DataManager gives the flag a
		// file to be saved in.
		Level.application = Robolectric.setupActivity(Activity.class);
		DataManager.instance = new DataManager(Level.application);
		LAchievement.wei_archivements[3] = false;
		LAchievement.buyXiaHouDun();
		// The toast is posted to the main looper; idling the looper lets ShadowToast see its text.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Error (OpenFeint is not available) unlocking achievement.", ShadowToast.getTextOfLatestToast());
		// The flag is cleared before the save is read again, so true afterwards can only come from
		// the file.
		LAchievement.wei_archivements[3] = false;
		new DataManager(Level.application);
		assertTrue(LAchievement.wei_archivements[3]);
		// Cleared again, since the static survives into later tests.
		LAchievement.wei_archivements[3] = false;
	}
}
