package engine.ai;

import engine.game.Actor;

/** Hears what an AI decides; the game answers and acts on it. */
public interface AIListener
{
	/** the living enemy of the thinker nearest to it within range px, or null */
	Actor findTarget(Actor thinker, int range);

	/** the thinker's attack on target has landed */
	void hit(Actor thinker, Actor target);

	/** the thinker has reached the end of its way */
	void arrive(Actor thinker);

	/** the thinker has died: its dying is shown */
	void dead(Actor thinker);
}
