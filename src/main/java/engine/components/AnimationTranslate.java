/*
 * Sets the target's position from the ms since the start time, in one of three ways. It can move
 * in a straight line between two points, follow a ballistic path from a start point, or move with
 * a speed that changes evenly from a start speed to an end speed. The speed form turns its speeds
 * into an end time when it is built. apply then converts elapsed time into the share of the
 * distance covered.
 */
package engine.components;

/**
 * Moves the target's x and y between two times (ms). The screens also use it as a tween of any
 * two integers read back through getX and getY, and as a plain timer.
 */
public class AnimationTranslate extends KAnimation
{
	private final int fromX, fromY, toX, toY;

	/** ballistic motion: velocity in px/ms, acceleration in px/ms^2 */
	private float vx, vy, ax, ay;

	private final boolean ballistic;

	/** speed in px/ms at the start and at the end, when the move is given by speeds */
	private float startSpeed = -1, endSpeed;

	/** A straight move at constant speed; type 0 is the only kind there is. */
	public AnimationTranslate(Animatable target, byte type, int fromX, int fromY, int toX, int toY,
			int startTime, int endTime)
	{
		super(target, startTime, endTime);
		this.fromX = fromX;
		this.fromY = fromY;
		this.toX = toX;
		this.toY = toY;
		ballistic = false;
	}

	public AnimationTranslate(Animatable target, int fromX, int fromY, int toX, int toY,
			int startTime, int endTime)
	{
		this(target, (byte) 0, fromX, fromY, toX, toY, startTime, endTime);
	}

	/** Thrown from (x, y) with a velocity and an acceleration. */
	public AnimationTranslate(Animatable target, int x, int y, float vx, float vy, float ax, float ay,
			int startTime, int endTime)
	{
		super(target, startTime, endTime);
		// Both ends are the start point; apply uses only fromX and fromY.
		fromX = toX = x;
		fromY = toY = y;
		this.vx = vx;
		this.vy = vy;
		this.ax = ax;
		this.ay = ay;
		ballistic = true;
	}

	/**
	 * A straight move from startTime whose speed goes evenly from startSpeed to endSpeed (px/ms);
	 * it ends on arrival.
	 */
	public AnimationTranslate(Animatable target, byte type, int fromX, int fromY, int toX, int toY,
			float startSpeed, float endSpeed, int startTime)
	{
		this(target, type, fromX, fromY, toX, toY, startTime, startTime);
		this.startSpeed = startSpeed;
		this.endSpeed = endSpeed;
		float speed = startSpeed + endSpeed;
		// The average speed is (startSpeed + endSpeed) / 2, so the time is 2·distance divided by
		// the sum; 300 px at 1 then 0.5 px/ms takes 400 ms. A sum of 0 or less ends the move at
		// once.
		endTime = startTime + (speed <= 0 ? 0 : (int) (2 * Math.hypot(toX - fromX, toY - fromY) / speed));
	}

	protected void apply(long t)
	{
		if (ballistic)
		{
			// For example, with vx 0.2 and ay 0.001, after 100 ms x has moved 20 px and y has
			// moved 100·vy + 5 px.
			target.setX((int) (fromX + vx * t + ax * t * t / 2));
			target.setY((int) (fromY + vy * t + ay * t * t / 2));
			return;
		}
		float span = endTime - startTime;
		float f = span <= 0 ? 1 : t / span;
		// The distance covered is startSpeed·t + (endSpeed − startSpeed)·t²/(2·span); divided by
		// the full distance, it gives the fraction. In the 400 ms example at t = 200, that is 200
		// − 25 = 175 of 300 px. Once f reaches 1 this step is skipped, which also avoids dividing
		// by a zero distance.
		if (startSpeed >= 0 && f < 1) f = f * (startSpeed + (endSpeed - startSpeed) * f / 2) * span
				/ (float) Math.hypot(toX - fromX, toY - fromY);
		target.setX(fromX + (int) ((toX - fromX) * f));
		target.setY(fromY + (int) ((toY - fromY) * f));
	}
}
