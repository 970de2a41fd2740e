/*
 * Holds the values that tweens drive and draws itself from the shared animation table, optionally
 * with a listener drawing on top. draw passes this object as the parent to Animation.paint, so its
 * own position and alpha apply. render with a parent first applies that parent through UT, then
 * draws the same way, and undoes the parent afterwards. The render variants that take coordinates
 * skip the parent mechanism and the listener, and scale only the alpha.
 */
package engine.components;

import com.joymasterrocks.ThreeKTD.LMain;

import framework.ui.Graphics;

import game.tool.UT;

/**
 * Position, alpha and scale that animations drive, optionally bound to a frame of
 * LMain.animations (index -1: none) and to a listener that draws it.
 */
public class AnimatableObject implements Animatable
{
	private int alpha = 255, x, y;

	private float scaleX = 1, scaleY = 1;

	/**
	 * animIndex -1 means no frame is drawn; frame and focusFrame are frame indexes within that
	 * animation.
	 */
	private int animIndex = -1, frame, focusFrame;

	private AnimationOnDrawListener onDraw;

	public AnimatableObject()
	{
	}

	public AnimatableObject(int animIndex, int frame)
	{
		this(animIndex, frame, frame);
	}

	/** focusFrame is drawn instead of frame when rendered as focused. */
	public AnimatableObject(int animIndex, int frame, int focusFrame)
	{
		// bindAnimation also sets focusFrame, so focusFrame has to be assigned after it.
		bindAnimation(animIndex, frame);
		this.focusFrame = focusFrame;
	}

	public AnimatableObject(AnimationOnDrawListener onDraw)
	{
		this.onDraw = onDraw;
	}

	public void setOnDrawListener(AnimationOnDrawListener onDraw)
	{
		this.onDraw = onDraw;
	}

	public void bindAnimation(int animIndex, int frame)
	{
		this.animIndex = animIndex;
		this.frame = frame;
		// Rebinding resets the focused frame to the new frame.
		focusFrame = frame;
	}

	/** The bound animation, or null when none is bound or it is not loaded. */
	public Animation getAnimation()
	{
		// The slot itself may be null when that animation is not loaded.
		return animIndex < 0 ? null : LMain.animations[animIndex];
	}

	public void render(Graphics g)
	{
		render(g, Graphics.TOP | Graphics.LEFT);
	}

	/** Draws the bound frame at this object's position, then lets the listener draw. */
	public void render(Graphics g, int anchor)
	{
		draw(g, frame, anchor);
	}

	/** Draws the bound frame at (x, y), with this object's alpha. */
	public void render(Graphics g, int x, int y)
	{
		render(g, x, y, Graphics.TOP | Graphics.LEFT);
	}

	public void render(Graphics g, int x, int y, int anchor)
	{
		Animation a = getAnimation();
		if (a == null) return;
		int saved = g.getAlpha();
		// Scales the current alpha by this object's own: 200 with an alpha of 128 gives
		// 200*128/255 = 100. The old value is restored afterwards, so later drawing is unaffected.
		g.setAlpha(saved * alpha / 255);
		a.paint(g, frame, x, y, 0, anchor);
		g.setAlpha(saved);
	}

	/** As render(g), inside the parent: its position and alpha apply. */
	public void render(Graphics g, Animatable parent)
	{
		render(g, parent, false);
	}

	public void render(Graphics g, Animatable parent, boolean focused)
	{
		UT.updateParamParent(g, parent);
		draw(g, focused ? focusFrame : frame, Graphics.TOP | Graphics.LEFT);
		UT.restoreParamParent(g, parent);
	}

	private void draw(Graphics g, int frame, int anchor)
	{
		Animation a = getAnimation();
		if (a != null) a.paint(g, this, frame, 0, 0, 0, anchor);
		// The listener draws after the frame, so it draws on top, and it still draws when no frame
		// is bound.
		if (onDraw != null) onDraw.onDrawEvent(g);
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
		return x;
	}

	public void setX(int x)
	{
		this.x = x;
	}

	public int getY()
	{
		return y;
	}

	public void setY(int y)
	{
		this.y = y;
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
