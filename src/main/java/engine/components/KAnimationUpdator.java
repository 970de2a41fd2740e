/*
 * Holds the running tweens of a level; each update advances them all and removes those that report
 * they have ended.
 */
package engine.components;

import java.util.ArrayList;

/**
 * Advances a level's animations and drops each one that has ended. End listeners may add
 * animations while it updates; those start with the next update.
 */
public class KAnimationUpdator
{
	private final ArrayList<KAnimation> animations = new ArrayList<KAnimation>();

	public void add(KAnimation animation)
	{
		animations.add(animation);
	}

	/** Drops every animation; no end listener is told. */
	public void clear()
	{
		animations.clear();
	}

	public boolean haveAnim()
	{
		return !animations.isEmpty();
	}

	public void update(long dt)
	{
		// Iterates over a copy, so listeners can add or remove animations during the update; the
		// contains check skips any animation removed earlier in this pass.
		for (KAnimation a : new ArrayList<KAnimation>(animations))
		{
			if (animations.contains(a) && a.update(dt)) animations.remove(a);
		}
	}

	/** Animations advance only through update, so there is nothing to arm or resume. */
	public void start()
	{
	}

	public void resume()
	{
	}
}
