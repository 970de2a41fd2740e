/*
 * Adds a fixed mode and a point-taking ActionEvent to KEventListener; the no-argument form replays
 * the point stored in xDelayed and yDelayed.
 */
package engine.components;

/**
 * Told of a pointer event at (x, y). Mode 0 runs at once, on the thread that delivers the event;
 * mode 1 is queued on the container and runs on the game thread (KContainer.updateDelayedEvents).
 */
public abstract class KPointEventListener extends KEventListener
{
	public final int mode;

	public KPointEventListener(int mode)
	{
		this.mode = mode;
	}

	public abstract void ActionEvent(int x, int y);

	public void ActionEvent()
	{
		ActionEvent(xDelayed, yDelayed);
	}
}
