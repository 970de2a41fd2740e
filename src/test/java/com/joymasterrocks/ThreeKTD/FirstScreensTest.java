/*
 * Drives the app from launch past the splash with music declined, and checks by screen pixels that
 * the logo, the two intro screens and then the menu follow. Each check compares a screen pixel
 * with a pixel of the asset image that screen should show, so the expected colours follow the art
 * and the current language rather than fixed numbers. waitFor polls in 50 ms steps, so fades of
 * uncertain length pass without fixed sleeps.
 */
package com.joymasterrocks.ThreeKTD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import game.consts.ConstAnimation;
import game.data.DataManager;
import play.Player;

/** After the splash: LLogo, then in the trial LOfficialIntro1 and LOfficialIntro2, then the menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FirstScreensTest
{
	private Player player;

	/**
	 * Runs before each test: 2.5 s reaches the sound question, the bottom-right tap answers it,
	 * and 6 s more lets the splash's logos end, so each test begins where LLogo takes over.
	 */
	@Before
	public void passTheSplash()
	{
		player = new Player();
		player.fastForward(2500);
		player.tap(470, 310); // music off
		player.fastForward(6000);
	}

	@After
	public void close()
	{
		player.close();
	}

	/** the colour of resource id's image (language variant) at (x, y) */
	private int art(int id, int x, int y) throws IOException
	{
		// An entry with three names holds one per language, picked by getLanIndex; an entry of any
		// other length always uses its first name.
		String[] names = ConstAnimation.res_list[id];
		String name = names[names.length == 3 ? DataManager.instance.getLanIndex() : 0];
		try (InputStream in = player.activity.getAssets().open(name + ".png"))
		{
			// The mask drops the alpha byte, so the value compares directly with player.pixel as a
			// 24-bit colour.
			return BitmapFactory.decodeStream(in).getPixel(x, y) & 0xffffff;
		}
	}

	/** lets time pass until the screen shows colour at (x, y), or fails after ms */
	private void waitFor(String what, int colour, int x, int y, long ms)
	{
		// Stops as soon as the colour shows or ms has passed; the assertion after it runs either
		// way and reports both colours in hex, so a timeout fails with readable values.
		for (long t = 0; t < ms && player.pixel(x, y) != colour; t += 50)
			player.advance(50);
		assertEquals(what, Integer.toHexString(colour), Integer.toHexString(player.pixel(x, y)));
	}

	@Test
	public void logoThenIntroNextBuyAndClose() throws IOException
	{
		assertFalse(DataManager.instance.isBuyGames);
		waitFor("LLogo faded in", art(290, 20, 20), 20, 20, 3000);
		player.tap(240, 160);
		player.advance(500);
		assertEquals("a tap does not end the logo", art(290, 20, 20), player.pixel(20, 20));
		// The next button shows only after the logo's full run, so this limit is longer than the
		// fade-in wait above.
		waitFor("LOfficialIntro1's next after the logo", art(286, 5, 20), 405, 260, 4000);
		player.tap(425, 260); // next
		waitFor("LOfficialIntro2's close", art(295, 5, 20), 5, 20, 2000);
		player.tap(240, 300); // buy
		player.advance(300);
		// getNextStartedActivity takes the intent off the shadow's queue, so the buy tap must have
		// started exactly this activity.
		Intent browser = shadowOf(player.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://game.10086.cn/a", browser.getDataString());
		assertEquals("buy stays", art(295, 5, 20), player.pixel(5, 20));
		player.tap(25, 20); // close
		player.advance(2000);
		// The activity still running after close means the intro handed over to the next screen
		// instead of ending the app.
		assertFalse("the menu follows the intros", player.activity.isFinishing());
	}

	@Test
	public void backKeyReachesTheCurrentLevel() throws IOException
	{
		// Without the taps of the other test, the logo runs its whole time before the intro, hence
		// the longer limit.
		waitFor("LOfficialIntro1", art(286, 5, 20), 405, 260, 8000);
		// Each back press ends only the level on top: the first leads from LOfficialIntro1 to
		// LOfficialIntro2, the second to the menu, and neither closes the activity.
		player.back();
		waitFor("LOfficialIntro2", art(295, 5, 20), 5, 20, 2000);
		player.advance(500);
		assertFalse("the back key ended only LOfficialIntro1", player.activity.isFinishing());
		player.back();
		player.advance(2000);
		assertFalse("the menu follows", player.activity.isFinishing());
	}
}
