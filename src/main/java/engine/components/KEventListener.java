/*
 * Holds a point in xDelayed and yDelayed for a later call of ActionEvent, which does nothing until
 * a subclass overrides it.
 */
package engine.components;

/**
 * A listener whose event can be delayed: the component keeps the point in xDelayed and yDelayed
 * and queues the listener on its container, which runs it on the game thread.
 */
public abstract class KEventListener
{
	public int xDelayed, yDelayed;

	/** The event, run from the container's queue. */
	public void ActionEvent()
	{
	}
}
