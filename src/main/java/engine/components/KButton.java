/*
 * A touchable KComponent that turns press, drag and release points into calls on its listener
 * lists. A press inside sets touched, and only a touched button gets drags and releases; a release
 * always clears touched. Listeners run at once or, in mode 1, are handed to the containing
 * component to run later with the stored point. Each handler returns whether it consumed the
 * point.
 */
package engine.components;

import framework.ui.Graphics;

import java.util.ArrayList;

/**
 * A component with listeners for press, drag and release. A press on it starts a touch; drags
 * and the release of that touch reach it while they are in it (isIn). A faded button takes
 * input only when allowed: partly transparent ones with setAlphaAsInteractive, invisible ones
 * with setTransparentAsInteractive.
 */
public class KButton extends KComponent
{
	private final ArrayList<KPointEventListener> pressed = new ArrayList<KPointEventListener>(),
			dragged = new ArrayList<KPointEventListener>(), released = new ArrayList<KPointEventListener>();

	/**
	 * touched marks that the current touch began on this button.
	 */
	private boolean touched, alphaAsInteractive, transparentAsInteractive;

	/** the tip text (setTips) */
	protected String tips;

	/** the colour set by setRenderColor, ARGB */
	protected int renderColor;

	public KButton(int z, int x, int y, int w, int h)
	{
		super(-1, z, x, y, w, h);
	}

	public void addPressedListener(KPointEventListener l)
	{
		pressed.add(l);
	}

	public void addDraggedListener(KPointEventListener l)
	{
		dragged.add(l);
	}

	public void addReleasedListener(KPointEventListener l)
	{
		released.add(l);
	}

	public void setTips(String tips)
	{
		this.tips = tips;
	}

	public void setRenderColor(int argb)
	{
		renderColor = argb;
	}

	public void setAlphaAsInteractive(boolean b)
	{
		alphaAsInteractive = b;
	}

	public void setTransparentAsInteractive(boolean b)
	{
		transparentAsInteractive = b;
	}

	public boolean isInteractive()
	{
		int a = getAlpha();
		// Full alpha always counts: at alpha 128 the button needs alphaAsInteractive, and at alpha
		// 0 it needs transparentAsInteractive.
		return super.isInteractive()
				&& (a >= 255 || (a > 0 ? alphaAsInteractive : transparentAsInteractive));
	}

	public boolean pointPressed(int x, int y)
	{
		// A press elsewhere clears touched, so a later release here fires nothing.
		touched = isInteractive() && isIn(x, y);
		if (touched) fire(pressed, x, y);
		return touched;
	}

	public boolean pointDragged(int x, int y)
	{
		// A drag outside is ignored but keeps touched, so coming back inside drags and releases
		// again.
		if (!touched || !isInteractive() || !isIn(x, y)) return false;
		fire(dragged, x, y);
		return true;
	}

	public boolean pointReleased(int x, int y)
	{
		boolean was = touched;
		// Cleared first, so the touch ends whether or not the release fires.
		touched = false;
		if (!was || !isInteractive() || !isIn(x, y)) return false;
		fire(released, x, y);
		return true;
	}

	/** Mode 0 listeners run now; mode 1 listeners are queued on the container with the point. */
	private void fire(ArrayList<KPointEventListener> listeners, int x, int y)
	{
		for (KPointEventListener l : listeners)
		{
			if (l.mode == 0)
			{
				l.ActionEvent(x, y);
			}
			else
			{
				// The point is stored on the listener, which the container runs later.
				l.xDelayed = x;
				l.yDelayed = y;
				parents.addDelayedEvent(l);
			}
		}
	}

	/** Draws the tip; buttons that show one override it. */
	protected void renderTips(Graphics g)
	{
	}
}
