package engine.game;

/** A unit on the battlefield that an AI drives. */
public class Actor
{
	/** stops what the actor is doing */
	public void stop()
	{
	}
}
