/*
 * The base tween, driven by update. It keeps the elapsed time and stays idle before startTime.
 * While running, it calls apply with the time since the start; on the final step it applies the
 * exact end value and reports once. Subclasses supply only apply, and KAnimationSet uses rewind to
 * replay its members.
 */
package engine.components;

/**
 * The base of the tweens. Times are in ms from when the animation is added: it is idle before
 * its start time, runs up to its end time, leaves the target at the end value and tells its end
 * listener once. The updator drops it then.
 */
public abstract class KAnimation
{
	protected final Animatable target;

	protected final int startTime;

	/**
	 * Not final because some subclasses compute it after construction.
	 */
	protected int endTime;

	/** ms since the animation was added */
	protected long time;

	private boolean ended;

	private AnimationEndListener endListener;

	protected KAnimation(Animatable target, int startTime, int endTime)
	{
		this.target = target;
		this.startTime = startTime;
		this.endTime = endTime;
	}

	/** Puts the target at the start value now, so the next frame already shows it. */
	public void AdjustAnimationStartParam()
	{
		apply(0);
	}

	public void setAnimationEndListener(AnimationEndListener listener)
	{
		endListener = listener;
	}

	/** Advances by dt ms; true once the animation has ended. */
	public boolean update(long dt)
	{
		if (ended) return true;
		time += dt;
		// Nothing is applied before the start time, so the target keeps its old value unless
		// AdjustAnimationStartParam has set it.
		if (time < startTime) return false;
		if (time < endTime)
		{
			apply(time - startTime);
			return false;
		}
		// For example, with start 100 and end 300: update(150) applies 50, and a later update that
		// reaches 350 applies exactly 200 and ends the animation.
		apply(endTime - startTime);
		ended = true;
		if (endListener != null) endListener.onActionEndEvent();
		return true;
	}

	/** Back to the state it had when it was added. */
	protected void rewind()
	{
		time = 0;
		ended = false;
	}

	/** Sets the target to its value t ms after the start time. */
	protected abstract void apply(long t);
}
