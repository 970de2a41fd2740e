/*
 * A point body whose integer position moves by its float velocity in update. render shifts the
 * drawing origin to that position around onRender, which subclasses override.
 */
package engine.physics;

import framework.ui.Graphics;

/**
 * A body that moves at its velocity: position in px, velocity in px per second. render draws it
 * through onRender with the origin at its position.
 */
public class BaseBody
{
	protected int[] pos = new int[2];

	protected float[] velocity = new float[2];

	protected float mass = 1;

	public void setMass(float mass)
	{
		this.mass = mass;
	}

	public int[] getPos()
	{
		return pos;
	}

	public void setPos(int x, int y)
	{
		pos[0] = x;
		pos[1] = y;
	}

	public void setPosX(int x)
	{
		pos[0] = x;
	}

	public void setPosY(int y)
	{
		pos[1] = y;
	}

	public float[] getVelocity()
	{
		return velocity;
	}

	public void setVelocity(float vx, float vy)
	{
		velocity[0] = vx;
		velocity[1] = vy;
	}

	public void setVelocityX(float vx)
	{
		velocity[0] = vx;
	}

	public void setVelocityY(float vy)
	{
		velocity[1] = vy;
	}

	/** moves by velocity over dt ms */
	public void update(long dt)
	{
		// Rounded per tick and per axis: 10 px/s over 16 ms is 0.16, which rounds to 0, so a slow
		// body at a short frame stays put.
		pos[0] += Math.round(velocity[0] * dt / 1000f);
		pos[1] += Math.round(velocity[1] * dt / 1000f);
	}

	public void render(Graphics g)
	{
		// The origin moves to pos so onRender draws relative to the body; the reverse translate
		// puts the canvas back for the next draw.
		g.translate(pos[0], pos[1]);
		onRender(g);
		g.translate(-pos[0], -pos[1]);
	}

	protected void onRender(Graphics g)
	{
	}
}
