/*
 * Each apply moves the target to a random offset from (x, y) until the animation's length has
 * passed, then puts it back exactly on (x, y).
 */
package engine.components;

import game.tool.UT;

/** Jitters the target by a few pixels around (x, y) between two times (ms) and leaves it there. */
public class KShake extends KAnimation
{
	private static final int AMPLITUDE = 4;

	private final int x, y;

	public KShake(Animatable target, int x, int y, int startTime, int endTime)
	{
		super(target, startTime, endTime);
		this.x = x;
		this.y = y;
	}

	protected void apply(long t)
	{
		// t counts from startTime, so it is compared with the length endTime - startTime, not with
		// endTime itself.
		boolean end = t >= endTime - startTime;
		target.setX(end ? x : x + UT.randomInt(-AMPLITUDE, AMPLITUDE + 1));
		target.setY(end ? y : y + UT.randomInt(-AMPLITUDE, AMPLITUDE + 1));
	}
}
