/*
 * Interpolates a target's alpha linearly over the animation's span.
 */
package engine.components;

/** Fades the target's alpha from one value to another between two times (ms). */
public class AnimationAlpha extends KAnimation
{
	private final int fromAlpha, toAlpha;

	public AnimationAlpha(Animatable target, int fromAlpha, int toAlpha, int startTime, int endTime)
	{
		super(target, startTime, endTime);
		this.fromAlpha = fromAlpha;
		this.toAlpha = toAlpha;
	}

	protected void apply(long t)
	{
		int span = endTime - startTime;
		// For example, fading from 0 to 255 over 500 ms gives 127 at t = 250, since integer
		// division truncates; a span of zero or less jumps straight to toAlpha.
		target.setAlpha(span <= 0 ? toAlpha : (int) (fromAlpha + (toAlpha - fromAlpha) * t / span));
	}
}
