/*
 * An action that an AI starts, replays with restart and stops with clear.
 */
package engine.ai.action;

/** One step of an AI's plan. */
public abstract class AIAction
{
	public abstract void start();

	public abstract void accomplish();

	public abstract void clear();

	public abstract void restart();
}
