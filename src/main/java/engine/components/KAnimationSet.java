/*
 * Groups animations that advance together. Its end time is the latest end time among its members.
 * In repeat mode 1 it rewinds all members when that time is reached.
 */
package engine.components;

import java.util.ArrayList;

/**
 * Animations run on one timeline of their own. It ends when the last of them ends; in repeat
 * mode 1 it starts over instead and never ends.
 */
public class KAnimationSet extends KAnimation
{
	private final ArrayList<KAnimation> animations = new ArrayList<KAnimation>();

	private int repeatMode;

	public KAnimationSet()
	{
		// The set has no target: apply does nothing, and the members drive their own targets.
		super(null, 0, 0);
	}

	public void add(KAnimation animation)
	{
		animations.add(animation);
		// Member times run on the set's clock, which starts at 0 when the set starts running.
		endTime = Math.max(endTime, animation.endTime);
	}

	/** 0 plays once, 1 loops */
	public void setRepeatMode(int mode)
	{
		repeatMode = mode;
	}

	public void AdjustAnimationStartParam()
	{
		for (KAnimation a : animations)
			a.AdjustAnimationStartParam();
	}

	public boolean update(long dt)
	{
		for (KAnimation a : animations)
			a.update(dt);
		// Checked before super.update adds dt: with end 500, time 480 and dt 30, the set rewinds
		// to 0 and drops the 10 ms overshoot; the members have already applied their end values
		// this frame.
		if (repeatMode == 1 && time + dt >= endTime)
		{
			time = 0;
			for (KAnimation a : animations)
				a.rewind();
			return false;
		}
		return super.update(dt);
	}

	protected void apply(long t)
	{
	}
}
