/*
 * Walks an actor to a fixed point. start plays the walk animation and hands the move, with its
 * listener, to the actor, which reports the arrival. clear stops the actor where it is, and
 * restart sets off again from there.
 */
package engine.ai.action;

import engine.game.Actor;

/** A step that walks the actor to a point; the listener hears when it arrives. */
public class AIActionMove extends AIAction
{
	private final AIActionListener listener;

	private final Actor actor;

	private final float x, y, speed;

	/** speed in px/s */
	public AIActionMove(AIActionListener listener, Actor actor, float x, float y, float speed)
	{
		this.listener = listener;
		this.actor = actor;
		this.x = x;
		this.y = y;
		this.speed = speed;
	}

	public void start()
	{
		actor.play(Actor.WALK);
		actor.moveTo(x, y, speed, listener);
	}

	public void accomplish()
	{
	}

	public void clear()
	{
		actor.stop();
	}

	public void restart()
	{
		start();
	}
}
