/*
 * Drives tweens by hand through KAnimationUpdator.update(ms), with no Android runtime, and checks
 * the values they set on AnimatableObject. AnimationAlpha and AnimationTranslate take their from
 * and to values and then a start and end time in ms on the updator's clock. Before the start a
 * tween leaves its object alone, between the times it interpolates, and at the end it sets the
 * final value, calls its end listener once and is dropped. A KAnimationSet with repeat mode 1
 * starts over after its last tween instead of ending.
 */
package engine.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Tween timing, end listeners, removal and KAnimationSet's repeat mode. */
public class AnimationTest
{
	private final KAnimationUpdator updator = new KAnimationUpdator();

	private final AnimatableObject obj = new AnimatableObject();

	private int ends;

	@Test
	public void tweenRunsBetweenItsTimesEndsOnceAndIsDropped()
	{
		final AnimatableObject next = new AnimatableObject();
		AnimationAlpha fade = new AnimationAlpha(obj, 0, 200, 100, 300);
		updator.add(fade);
		fade.setAnimationEndListener(new AnimationEndListener()
		{
			public void onActionEndEvent()
			{
				ends++;
				updator.add(new AnimationTranslate(next, 0, 0, 10, 20, 0, 100));
			}
		});
		updator.update(50);
		assertEquals("idle before its start", 255, obj.getAlpha());
		updator.update(150);
		// At 200 ms the fade is halfway through 100..300, so 0 + (200 - 0) / 2 = 100.
		assertEquals(100, obj.getAlpha());
		updator.update(500);
		assertEquals(200, obj.getAlpha());
		assertEquals(1, ends);
		assertEquals("added by the listener, not yet advanced", 0, next.getX());
		updator.update(50);
		assertEquals(5, next.getX());
		assertEquals(10, next.getY());
		updator.update(50);
		assertEquals(1, ends);
		assertFalse("all ended and dropped", updator.haveAnim());
	}

	@Test
	public void repeatingSetStartsOverAndNeverEnds()
	{
		KAnimationSet blink = new KAnimationSet();
		blink.add(new AnimationAlpha(obj, 255, 0, 0, 1000));
		blink.add(new AnimationAlpha(obj, 0, 255, 1000, 2000));
		blink.setRepeatMode(1);
		updator.add(blink);
		updator.update(500);
		// At 500 ms the first tween is halfway from 255 to 0, and at 1500 the second is halfway
		// from 0 to 255; the halves land on 128 and 127.
		assertEquals(128, obj.getAlpha());
		updator.update(1000);
		assertEquals(127, obj.getAlpha());
		updator.update(500);
		assertEquals(255, obj.getAlpha());
		updator.update(250);
		// 2250 ms is 250 ms into the second round, a quarter of the way down from 255.
		assertEquals("second round", 192, obj.getAlpha());
		assertTrue(updator.haveAnim());
	}
}
