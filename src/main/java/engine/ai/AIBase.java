/*
 * Drives an Actor through a stack of AIAction objects kept in a list whose index 0 is the current
 * action. addCurrentAction pushes an action to the front and starts whatever is at the front.
 * clearCurrentAction finishes the front action and pops it. Subclasses supply start and the
 * per-frame update, and react to animation completion and arrival.
 */
package engine.ai;

import engine.ai.action.AIAction;
import engine.ai.action.AIActionListener;
import engine.decoder.AnimationExActionAccomplishListener;
import engine.decoder.AnimationExPlayer;
import engine.game.Actor;

import java.util.ArrayList;

public abstract class AIBase implements AIActionListener, AnimationExActionAccomplishListener {
    private static final String tag = "AI";
    protected Actor thinker = null;
    protected ArrayList<AIAction> actions = new ArrayList();
    public AIListener listener;

    @Override
    public abstract void OnActionAccomplish(AnimationExPlayer player, int actionId);

    public abstract void arriveDestination();

    public abstract void start();

    public abstract void update(long duration);

    public AIBase(AIListener listener, Actor thinker) {
        this.thinker = thinker;
        this.listener = listener;
    }

    public void clearCurrentAction() {
        if (this.actions.size() > 0) {
            this.actions.get(0).accomplish();
            this.actions.get(0).clear();
            this.actions.remove(0);
        }
    }

    /**
     * A null action adds nothing but still restarts the current front action, so
     * addCurrentAction(null) starts the action that clearCurrentAction has just exposed.
     */
    public void addCurrentAction(AIAction action) {
        if (action != null) {
            this.actions.add(0, action);
        }
        if (this.actions.size() > 0) {
            this.actions.get(0).start();
        }
    }

    public void restart() {
        if (this.actions.size() > 0) {
            this.actions.get(0).restart();
        }
    }

    /**
     * Drops every queued action without calling accomplish or clear on it, then stops the thinker,
     * so it must run before dispose nulls that reference.
     */
    public void clear() {
        this.actions.clear();
        this.thinker.stop();
    }

    public void dispose() {
        this.thinker = null;
    }
}
