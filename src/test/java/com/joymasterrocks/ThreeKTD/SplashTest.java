package com.joymasterrocks.ThreeKTD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.telvebex.animation.OpeningAnimation;

/** The splash job: star screen, sound question, logos, and the answer handed to LMain. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashTest
{
	private LMain activity;

	private View splash;

	@Before
	public void start()
	{
		OpeningAnimation.Music_On = false;
		LMain.isOpenSound = false;
		activity = Robolectric.buildActivity(LMain.class).setup().get();
		splash = activity.findViewById(android.R.id.content);
	}

	/** runs the splash's ticks for ms of its clock, drawing after each tick as a display does */
	private void run(long ms)
	{
		for (long t = 0; t < ms; t += 85)
		{
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(85));
			pixel(0, 0);
		}
	}

	private void tap(int x, int y)
	{
		long t = SystemClock.uptimeMillis();
		splash.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		splash.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** the colour drawn at (x, y) right now */
	private int pixel(int x, int y)
	{
		Bitmap b = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);
		splash.draw(new Canvas(b));
		return b.getPixel(x, y) & 0xffffff;
	}

	@Test
	public void musicOnAnswerReachesLMainAfterTheLogos()
	{
		run(500);
		assertEquals("star screen is black at the bottom", 0, pixel(240, 300));
		tap(20, 300); // a tap during the star screen does not answer
		run(2000);
		assertEquals("sound question fills the bottom", 0x34495e, pixel(240, 300));
		tap(240, 160); // elsewhere: ignored
		run(3000);
		assertEquals(0x34495e, pixel(240, 300));
		assertFalse(LMain.isOpenSound);
		tap(20, 300); // bottom-left: music on
		run(1000);
		assertEquals("logo background", 0x17202a, pixel(240, 300));
		assertFalse("not finished during the logos", LMain.isOpenSound);
		run(5000);
		assertTrue(LMain.isOpenSound);
	}

	@Test
	public void bottomRightAnswersMusicOff()
	{
		run(2500);
		OpeningAnimation.Music_On = true;
		LMain.isOpenSound = true;
		tap(470, 310);
		run(6000);
		assertFalse(LMain.isOpenSound);
	}
}
