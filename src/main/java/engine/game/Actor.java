/*
 * update runs in a fixed order each tick: the AI, then walking toward the point set by moveTo,
 * then the animation player. Walking goes in a straight line at speed px/s, adds the distance
 * covered to walked, and calls the listener once on arrival. Arrival or stop clears mover, which
 * is the only flag for walking. The AnimationEx index is fixed; play only changes which of its
 * actions runs.
 */
package engine.game;

import engine.ai.AIBase;
import engine.ai.action.AIActionListener;
import engine.decoder.AnimationExPlayer;

import framework.ui.Graphics;

/**
 * A unit or an effect on the battlefield: where it stands (x, y), its hit points, the player that
 * draws it from LMain.animationExs and the AI that drives it, if any. It walks toward a destination
 * and tells the move's listener when it gets there.
 */
public class Actor
{
	/** the actions of a unit's AnimationEx */
	public static final int WALK = 0, ATTACK = 1, DIE = 2, STAND = 3;

	public float x, y;

	public int hp, maxHp;

	/** what the game takes it for, e.g. an enemy's row in the enemy table */
	public int kind;

	/** px walked so far */
	public float walked;

	public final AnimationExPlayer player = new AnimationExPlayer();

	public AIBase ai;

	/**
	 * The index into LMain.animationExs that every play passes to the player.
	 */
	private final int animEx;

	/** the destination, the speed in px/s and who hears the arrival; mover is null when not walking */
	private float toX, toY, speed;

	private AIActionListener mover;

	public Actor(int animEx, int action, float x, float y)
	{
		this.animEx = animEx;
		this.x = x;
		this.y = y;
		// Played here so the player has an action before the first update or render.
		play(action);
	}

	/** plays an action of the actor's AnimationEx from its first frame */
	public void play(int action)
	{
		player.setAnimSource(animEx, action);
	}

	public void moveTo(float x, float y, float speed, AIActionListener listener)
	{
		toX = x;
		toY = y;
		this.speed = speed;
		// A new moveTo replaces any earlier target and listener; the old listener is then never
		// called.
		mover = listener;
	}

	/** stops walking */
	public void stop()
	{
		mover = null;
	}

	/** The AI thinks, the actor walks dt ms and its animation moves on. */
	public void update(long dt)
	{
		// The AI runs first, so a moveTo or stop it makes takes effect in this same tick.
		if (ai != null) ai.update(dt);
		if (mover != null)
		{
			// Example: speed 60 px/s over 50 ms gives a step of 3 px.
			float d = distance(toX, toY), step = speed * dt / 1000f;
			// This also catches d == 0, so the division below never divides by zero.
			if (step >= d)
			{
				x = toX;
				y = toY;
				walked += d;
				AIActionListener arrived = mover;
				// Cleared before the call, so the listener may call moveTo to start the next leg
				// without it being wiped.
				mover = null;
				arrived.arriveDestination();
			}
			else
			{
				// Moves step px along the line: a 3 px step toward a point 30 px away covers one
				// tenth of each axis difference.
				x += (toX - x) * step / d;
				y += (toY - y) * step / d;
				walked += step;
			}
		}
		player.update(dt);
	}

	public float distance(float x, float y)
	{
		return (float) Math.hypot(x - this.x, y - this.y);
	}

	/** draws the actor standing at (x, y) on the screen */
	public void render(Graphics g, int x, int y)
	{
		player.play(g, x, y);
	}
}
