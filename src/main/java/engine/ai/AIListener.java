package engine.ai;

/** Hears what an AI decides. */
public interface AIListener
{
}
