/*
 * A component that draws through render(g, x, y, anchor), which does nothing here, so a subclass
 * must override it to show anything.
 */
package engine.components;

import framework.ui.Graphics;

/** A component that shows frame normalFrame of LMain.animations[animationIndex] (-1: nothing). */
public class KLabel extends KComponent
{
	public int animationIndex = -1;

	public int normalFrame;

	public KLabel(int id, int z, int x, int y, int w, int h)
	{
		super(id, z, x, y, w, h);
	}

	public void render(Graphics g)
	{
		// Anchored top-left, so pos is the label's top-left corner.
		render(g, pos[0], pos[1], Graphics.TOP | Graphics.LEFT);
	}

	/** Draws the label at (x, y) by the anchor; subclasses draw it. */
	public void render(Graphics g, int x, int y, int anchor)
	{
	}
}
