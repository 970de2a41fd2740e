/*
 * Runs the splash from launch and tells its phases apart by the colour of a bottom-centre pixel:
 * star screen, sound question, logo background. Only a bottom-left or bottom-right tap answers the
 * question, and the answer reaches LMain.isOpenSound only once the logos end. start sets the
 * static flags opposite to what the first test expects, so its assertions show a change made by
 * the splash.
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.telvebex.animation.OpeningAnimation;
import play.Player;

/** The splash job: star screen, sound question, logos, and the answer handed to LMain. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashTest
{
	private Player player;

	@Before
	public void start()
	{
		OpeningAnimation.Music_On = false;
		LMain.isOpenSound = false;
		SoundManager.bgmOpen = SoundManager.sfxOpen = true;
		player = new Player();
	}

	@After
	public void close()
	{
		player.close();
	}

	@Test
	public void musicOnAnswerReachesLMainAfterTheLogos()
	{
		player.fastForward(500);
		assertEquals("the stars fill the bottom", 0x0b1f3a, player.pixel(240, 300));
		player.tap(20, 300); // a tap during the star screen does not answer
		player.fastForward(2000);
		assertEquals("sound question fills the bottom", 0x34495e, player.pixel(240, 300));
		player.tap(240, 160); // elsewhere: ignored
		player.fastForward(3000);
		assertEquals(0x34495e, player.pixel(240, 300));
		assertFalse(LMain.isOpenSound);
		player.tap(20, 300); // bottom-left: music on
		player.fastForward(1000);
		assertEquals("logo background", 0x17202a, player.pixel(240, 300));
		assertFalse("not finished during the logos", LMain.isOpenSound);
		player.fastForward(5000);
		assertTrue(LMain.isOpenSound);
	}

	@Test
	public void bottomRightAnswersMusicOff()
	{
		player.fastForward(2500);
		// Set to true only after the question shows, so the false values read at the end can only
		// come from the music-off answer.
		OpeningAnimation.Music_On = true;
		LMain.isOpenSound = true;
		player.tap(470, 310);
		// 85 ms steps do not line up with the frame timing, so drawing and ticking interleave
		// unevenly through the whole logo run.
		for (int t = 0; t < 6000; t += 85)
		{
			player.fastForward(85);
			player.screen(); // a second draw before the next tick: the logos still end
		}
		assertFalse(LMain.isOpenSound);
		assertFalse("music and effects switched off", SoundManager.bgmOpen || SoundManager.sfxOpen);
	}
}
