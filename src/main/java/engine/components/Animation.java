/*
 * A sprite sheet whose frames are rectangles cut from one image. Plain paint draws a frame with
 * drawRegion. paint with a parent wraps that call in UT.updateParamParent and restoreParamParent,
 * so the parent's position and alpha apply.
 */
package engine.components;

import framework.ui.Graphics;
import framework.ui.Image;

import game.tool.UT;

/**
 * A sprite sheet: one image and its frames, each {w, h, x, y} cut from the image. Painted with a
 * parent, the parent's position and alpha apply.
 */
public class Animation
{
	private final Image image;

	/**
	 * Each frame is {width, height, source x, source y}.
	 */
	private final short[][] frames;

	public Animation(Image image, short[][] frames)
	{
		this.image = image;
		this.frames = frames;
	}

	/** Draws frame with its top-left corner at (x, y). */
	public void paint(Graphics g, int frame, int x, int y)
	{
		paint(g, frame, x, y, 0, Graphics.TOP | Graphics.LEFT);
	}

	/** Draws frame turned by a Sprite transform, its anchor point at (x, y). */
	public void paint(Graphics g, int frame, int x, int y, int transform, int anchor)
	{
		short[] f = frames[frame];
		// For example, frame {16, 24, 32, 0} copies the 16×24 region at (32, 0) of the image.
		g.drawRegion(image, f[2], f[3], f[0], f[1], transform, x, y, anchor);
	}

	public void paint(Graphics g, Object parent, int frame, int x, int y)
	{
		paint(g, parent, frame, x, y, 0, Graphics.TOP | Graphics.LEFT);
	}

	/** (x, y) is relative to the parent, an Animatable whose alpha also applies. */
	public void paint(Graphics g, Object parent, int frame, int x, int y, int transform, int anchor)
	{
		// A parent that is not Animatable is passed to UT as null.
		Animatable p = parent instanceof Animatable ? (Animatable) parent : null;
		UT.updateParamParent(g, p);
		// The restore sits in finally, so the graphics state is put back even if painting throws.
		try
		{
			paint(g, frame, x, y, transform, anchor);
		}
		finally
		{
			UT.restoreParamParent(g, p);
		}
	}

	/** The same as paint with a parent; used with a component as the parent. */
	public void paintObj(Graphics g, Object parent, int frame, int x, int y, int transform, int anchor)
	{
		paint(g, parent, frame, x, y, transform, anchor);
	}
}
