package engine.ai.action;

/** Hears how an AI's actions go. */
public interface AIActionListener
{
	/** a move has brought the actor to its destination */
	void arriveDestination();
}
