package engine.ai.action;

/** Hears how an AI's actions go. */
public interface AIActionListener
{
}
