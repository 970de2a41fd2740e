/*
 * Plays one action of an actor's animation; accomplish and clear do nothing, so the animation runs
 * until something else plays.
 */
package engine.ai.action;

import engine.game.Actor;

/** A step that plays one action of the actor; the AI hears its end through the actor's player. */
public class AIActionAnimate extends AIAction
{
	private final Actor actor;

	private final int action;

	public AIActionAnimate(Actor actor, int action)
	{
		this.actor = actor;
		this.action = action;
	}

	public void start()
	{
		actor.play(action);
	}

	public void accomplish()
	{
	}

	public void clear()
	{
	}

	public void restart()
	{
		start();
	}
}
