/*
 * The callback AnimatableObject calls after drawing its frame, to draw on top.
 */
package engine.components;

import framework.ui.Graphics;

/** Draws an AnimatableObject that has no frame of its own (or more than its frame). */
public interface AnimationOnDrawListener
{
	void onDrawEvent(Graphics g);
}
