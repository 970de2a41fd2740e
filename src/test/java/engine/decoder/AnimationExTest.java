/*
 * Loads AnimationEx roles into LMain's static cache, which start empties so each test begins with
 * nothing loaded, and checks what the loader reads: actions, frame counts and times, layers, and
 * the collision and hit rectangles. The second test draws an AnimationExPlayer into a 100x100
 * bitmap and reads pixels to see which frame shows, while its listener records each action that
 * ends. The listener may switch to another action, as the battle's AI does.
 */
package engine.decoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.joymasterrocks.ThreeKTD.LMain;

import framework.ui.Graphics;
import framework.ui.Level;

/** AnimationEx roles read from the assets and played as LStore and the battle play them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnimationExTest
{
	private final Bitmap screen = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);

	@Before
	public void start()
	{
		// An activity for Level.application, created before any role is loaded.
		Level.application = Robolectric.buildActivity(Activity.class).create().get();
		for (int i = 0; i < LMain.animationExs.length; i++) LMain.dispoeAnimationEx(i);
	}

	/** the colour at (x, y) after drawing the player's frame with the role's origin at (50, 80) */
	private int pixel(AnimationExPlayer player, int x, int y)
	{
		// Clearing to transparent black means an undrawn point reads 0 after the alpha mask.
		screen.eraseColor(0);
		player.play(new Graphics(new Canvas(screen)), 50, 80);
		return screen.getPixel(x, y) & 0xffffff;
	}

	@Test
	public void loadReadsTheRoleOnceAndDisposeFreesIt()
	{
		LMain.dispoeAnimationEx(22); // not loaded: nothing happens
		LMain.loadAnimationEx(22);
		AnimationEx hero = LMain.animationExs[22];
		LMain.loadAnimationEx(22);
		assertSame(hero, LMain.animationExs[22]);
		assertEquals(1, hero.usedImages.size());
		assertEquals(22, hero.role.animExIndex);
		ArrayList<ActionEx> actions = hero.role.vecRoleAction;
		assertEquals(4, actions.size());
		int[] frames = {2, 3, 3, 1}, times = {150, 120, 150, 200};
		for (int a = 0; a < 4; a++)
		{
			assertEquals(frames[a], actions.get(a).m_FrameNum);
			assertEquals(times[a], actions.get(a).m_myFrame[0].getFrameTime());
		}
		// Action 1's third frame, with two layers.
		FrameEx strike = actions.get(1).m_myFrame[2];
		// version 3 lists the body first and the weapon over it: the weapon is drawn last, at index 0
		assertEquals(2, strike.vecFrameCell.size());
		assertEquals(26, strike.vecFrameCell.get(0).getM_iClipW());
		assertEquals(4, strike.vecFrameCell.get(0).getM_iClipH());
		LayerEx weapon = strike.vecFrameCell.get(0);
		assertTrue("a point on the weapon hits it", strike.isCollide(weapon.getM_iX(), weapon.getM_iY()));
		assertFalse("a point beside it does not", weapon.isCollide(weapon.getM_iX() - 1, weapon.getM_iY()));
		// A null entry in these rectangle arrays marks a rectangle the frame does not have.
		assertEquals(-38, strike.colRect[0].y);
		assertNull(strike.colRect[1]);
		assertEquals(26, strike.hitRect[0].w);
		assertNull(strike.bHitRect[0]);
		LMain.dispoeAnimationEx(22);
		assertNull(LMain.animationExs[22]);
	}

	@Test
	public void framesFollowTheirTimesAndTheEndOfAnActionIsReported()
	{
		LMain.loadAnimationEx(30);
		AnimationExPlayer player = new AnimationExPlayer();
		ArrayList<Integer> ended = new ArrayList<Integer>();
		player.listener = (p, actionId) -> {
			ended.add(actionId);
			if (actionId == 1) p.setAnimSource(30, 2); // as the AI does: after the attack, die
		};
		player.setAnimSource(30, 1); // attack: 3 frames of 120 ms, the weapon longer each frame
		int tip = 50 + 8 + 12; // between the first and the second frame's weapon tip
		assertEquals("first frame: no weapon there", 0, pixel(player, tip, 80 - 20));
		// 119 ms keeps the first 120 ms frame; one more ms reaches the second.
		player.update(119);
		assertEquals(0, pixel(player, tip, 80 - 20));
		player.update(1);
		assertEquals("second frame", 0xffffff, pixel(player, tip, 80 - 20 + 4));
		// 120 + 239 + 1 = 360 ms, three frames of 120, is when the action ends and the listener
		// fires once.
		player.update(239);
		assertEquals(new ArrayList<Integer>(), ended);
		player.update(1);
		assertEquals(java.util.List.of(1), ended);
		assertEquals("die, first frame: grey", 0x8c8c8c, pixel(player, 50, 70));
		// The die action runs its 450 ms, ends, and is reported again.
		player.update(450);
		assertEquals("the die action starts over", java.util.List.of(1, 2), ended);
	}
}
