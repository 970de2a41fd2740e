/*
 * Drives an enemy along a fixed list of points. Each move action reports arrival through
 * arriveDestination, which starts the move to the next point or, after the last, tells the
 * listener. update only watches hit points: when they run out, it replaces the plan with the dying
 * animation. The end of that animation, reported through the actor's animation player, tells the
 * listener the enemy is dead.
 */
package engine.ai;

import engine.ai.action.AIActionAnimate;
import engine.ai.action.AIActionMove;
import engine.decoder.AnimationExPlayer;
import engine.game.Actor;

/**
 * Walks an enemy along its way, point by point; at the last point the listener hears it arrive.
 * Once its hit points are gone it stops, plays its dying, and the listener hears it is dead.
 */
public class EnemyAI extends AIBase
{
	/** the points of the way, the first where it stands */
	private final int[][] way;

	private final float speed;

	/**
	 * The index of the point being walked to; way[0] is where the enemy starts.
	 */
	private int next = 1;

	private boolean dying;

	/** speed in px/s */
	public EnemyAI(AIListener listener, Actor thinker, int[][] way, float speed)
	{
		super(listener, thinker);
		this.way = way;
		this.speed = speed;
		thinker.ai = this;
		// Makes this AI hear when the actor's animations finish.
		thinker.player.listener = this;
	}

	public void start()
	{
		addCurrentAction(new AIActionMove(this, thinker, way[next][0], way[next][1], speed));
	}

	public void update(long duration)
	{
		// The dying flag makes this happen only once.
		if (!dying && thinker.hp <= 0)
		{
			dying = true;
			clear();
			addCurrentAction(new AIActionAnimate(thinker, Actor.DIE));
		}
	}

	public void arriveDestination()
	{
		clearCurrentAction();
		// For example, with three points: arriving at point 1 starts the walk to point 2, and
		// arriving at point 2 makes next 3, so the listener hears the arrival.
		if (++next < way.length) start();
		else listener.arrive(thinker);
	}

	public void OnActionAccomplish(AnimationExPlayer player, int actionId)
	{
		if (dying && actionId == Actor.DIE) listener.dead(thinker);
	}
}
