/*
 * A rectangle on screen with a fixed id and z, a position and size kept in the public pos and size
 * arrays, and an alpha and x/y scale that the accessors read and write unchanged. The pointer
 * methods return false, and update, render and dispose do nothing, so a subclass overrides the
 * ones it needs. isIn hands the point, pos and size to UT.isIn for the hit test.
 */
package engine.components;

import framework.ui.Graphics;

import game.tool.UT;

/**
 * An element of a KContainer: an id, a z order, a rectangle (pos, size) and an alpha. It takes
 * pointer events while interactive and the point is in it.
 */
public class KComponent implements Animatable
{
	/** the container it is in (set by setParent) */
	public KContainer parents;

	protected final int id, z;

	/**
	 * The arrays are final but their elements are not: setX and setY write pos[0] and pos[1], the
	 * same slots a direct write would change.
	 */
	public final int[] pos = new int[2], size = new int[2];

	/**
	 * setAlpha stores any int as given; nothing here clamps it.
	 */
	private int alpha = 255;

	private float scaleX = 1, scaleY = 1;

	protected boolean interactive = true;

	public KComponent(int id, int z, int x, int y, int w, int h)
	{
		this.id = id;
		this.z = z;
		pos[0] = x;
		pos[1] = y;
		size[0] = w;
		size[1] = h;
	}

	public void setParent(KContainer parent)
	{
		parents = parent;
	}

	public int getId()
	{
		return id;
	}

	public int getZ()
	{
		return z;
	}

	public boolean isInteractive()
	{
		return interactive;
	}

	public boolean isIn(int x, int y)
	{
		return UT.isIn(x, y, pos[0], pos[1], size[0], size[1]);
	}

	/** true when the component consumed the press */
	public boolean pointPressed(int x, int y)
	{
		return false;
	}

	public boolean pointDragged(int x, int y)
	{
		return false;
	}

	public boolean pointReleased(int x, int y)
	{
		return false;
	}

	public void update(long dt)
	{
	}

	public void render(Graphics g)
	{
	}

	public void dispose()
	{
	}

	public int getAlpha()
	{
		return alpha;
	}

	public void setAlpha(int alpha)
	{
		this.alpha = alpha;
	}

	public int getX()
	{
		return pos[0];
	}

	public void setX(int x)
	{
		pos[0] = x;
	}

	public int getY()
	{
		return pos[1];
	}

	public void setY(int y)
	{
		pos[1] = y;
	}

	public float getScaleX()
	{
		return scaleX;
	}

	public void setScaleX(float scaleX)
	{
		this.scaleX = scaleX;
	}

	public float getScaleY()
	{
		return scaleY;
	}

	public void setScaleY(float scaleY)
	{
		this.scaleY = scaleY;
	}
}
