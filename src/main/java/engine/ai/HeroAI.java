/*
 * A state machine with three states: standing, walking and attacking. Each update asks the
 * listener for the nearest enemy within guard px, then either strikes it, walks toward it, or
 * walks back to the post. During an attack it does nothing until the attack animation ends and
 * OnActionAccomplish lands the blow. wait counts down on every update, including during an attack,
 * and is reset to cd when the blow lands.
 */
package engine.ai;

import engine.ai.action.AIAction;
import engine.ai.action.AIActionAnimate;
import engine.ai.action.AIActionMove;
import engine.decoder.AnimationExPlayer;
import engine.game.Actor;

/**
 * Guards a post: an enemy within guard px draws the hero toward it; within reach px the hero
 * strikes it, the blow lands when the attack has played, and the next waits cd ms. With no enemy
 * near, the hero walks back to the post and stands.
 */
public class HeroAI extends AIBase
{
	private static final int STAND = 0, WALK = 1, ATTACK = 2;

	/** set from the hero's stats: ms between blows, px/s */
	public int cd, speed;

	private final int postX, postY, reach, guard;

	/**
	 * -1 means no state yet, so the first stand() really starts the stand animation.
	 */
	private int state = -1;

	private long wait;

	private Actor target;

	public HeroAI(AIListener listener, Actor thinker, int reach, int guard)
	{
		super(listener, thinker);
		postX = (int) thinker.x;
		postY = (int) thinker.y;
		this.reach = reach;
		this.guard = guard;
		thinker.ai = this;
		thinker.player.listener = this;
	}

	private void go(int state, AIAction action)
	{
		clearCurrentAction();
		this.state = state;
		addCurrentAction(action);
	}

	private void stand()
	{
		// The stand animation is not restarted while the hero is already standing, so it is not
		// reset on every update.
		if (state != STAND) go(STAND, new AIActionAnimate(thinker, Actor.STAND));
	}

	private void walkTo(float x, float y)
	{
		// While walking, only the destination changes, so the walk animation carries on unbroken
		// as the enemy moves.
		if (state == WALK) thinker.moveTo(x, y, speed, this);
		else go(WALK, new AIActionMove(this, thinker, x, y, speed));
	}

	public void start()
	{
		stand();
	}

	public void update(long duration)
	{
		wait -= duration;
		// An attack under way is never interrupted, even if its target walks off.
		if (state == ATTACK) return;
		Actor t = listener.findTarget(thinker, guard);
		// For example, with guard 120 and reach 30, an enemy 80 px away draws the hero toward it,
		// and one 25 px away is struck once wait has run out.
		if (t != null && thinker.distance(t.x, t.y) <= reach)
		{
			stand();
			if (wait <= 0)
			{
				target = t;
				go(ATTACK, new AIActionAnimate(thinker, Actor.ATTACK));
			}
		}
		else if (t != null) walkTo(t.x, t.y);
		else if (thinker.x != postX || thinker.y != postY) walkTo(postX, postY);
		else stand();
	}

	public void arriveDestination()
	{
		stand();
	}

	public void OnActionAccomplish(AnimationExPlayer player, int actionId)
	{
		if (state == ATTACK)
		{
			listener.hit(thinker, target);
			// The cooldown counts from the landed blow, not from the start of the swing.
			wait = cd;
			stand();
		}
	}
}
