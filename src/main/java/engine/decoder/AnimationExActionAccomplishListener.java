/*
 * One callback, with the player and the id of the action that has just run through all its frames.
 */
package engine.decoder;

/**
 * Told by an AnimationExPlayer each time the action it plays has shown its last frame.
 */
public interface AnimationExActionAccomplishListener {
    void OnActionAccomplish(AnimationExPlayer player, int actionId);
}
