/*
 * Holds UI components in a list kept in ascending z order and updates and renders them in that
 * order. Pointer input goes from the highest z downward until one component consumes it. Listeners
 * queued through addDelayedEvent are fired together, then dropped, when a subclass calls
 * updateDelayedEvents. The animation updater is advanced after the components on each update and
 * is discarded by dispose, so update must not be called after dispose.
 */
package engine.components;

import framework.ui.Graphics;

import game.tool.Trace;

import java.util.ArrayList;

public class KContainer {
    private static final String tag = KContainer.class.toString();
    /**
     * addComponent keeps this list sorted by getZ ascending. render walks it forward and the
     * pointer handlers walk it backward, so later entries draw on top and receive input first.
     */
    protected ArrayList<KComponent> components = new ArrayList();
    protected ArrayList<KEventListener> delayedEvents = new ArrayList();
    protected boolean interactive = true;
    protected boolean trace = false;
    public KAnimationUpdator animController = new KAnimationUpdator();

    protected void reset() {
        this.animController.resume();
    }

    public KContainer() {
        this.interactive = true;
    }

    public void setTrace(boolean trace) {
        this.trace = trace;
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    public boolean isInteractive() {
        return this.interactive;
    }

    public void dispose() {
        // Each component's parents link is cut before it is disposed, and the list is emptied
        // afterwards so that no disposed component is updated or drawn.
        this.delayedEvents.clear();
        int i = 0;
        while (i < this.components.size()) {
            KComponent comp = this.components.get(i);
            comp.parents = null;
            comp.dispose();
            i++;
        }
        this.components.clear();
        this.animController.clear();
        this.animController = null;
    }

    /**
     * Adding a listener that is already queued moves it to the end instead of queuing it twice.
     * Each listener therefore fires at most once per flush, in the order of its latest add.
     */
    public void addDelayedEvent(KEventListener delayedEvent) {
        if (this.delayedEvents.contains(delayedEvent)) {
            this.delayedEvents.remove(delayedEvent);
        }
        this.delayedEvents.add(delayedEvent);
    }

    public void update(long dt) {
        int i = 0;
        while (i < this.components.size()) {
            KComponent comp = this.components.get(i);
            comp.update(dt);
            i++;
        }
        updateAnimation(dt);
    }

    protected void updateAnimation(long dt) {
        this.animController.update(dt);
    }

    protected void updateDelayedEvents() {
        int i = 0;
        while (i < this.delayedEvents.size()) {
            KEventListener listener = this.delayedEvents.get(i);
            // Point listeners get the coordinates stored on them when they were queued; other
            // listeners get the no-argument ActionEvent.
            if (listener instanceof KPointEventListener) {
                ((KPointEventListener) listener).ActionEvent(listener.xDelayed, listener.yDelayed);
            } else {
                listener.ActionEvent();
            }
            i++;
        }
        // The loop re-reads the size on each pass, so a new listener appended while it runs is
        // fired in the same pass before this clear.
        this.delayedEvents.clear();
    }

    public void addComponent(ArrayList<KComponent> comps) {
        int i = 0;
        while (i < comps.size()) {
            addComponent(comps.get(i));
            i++;
        }
    }

    /**
     * Inserts before the first component whose z is not lower, which keeps the list sorted.
     * Example: with z values 1, 3, 5, a new component with z 3 goes to index 1, ahead of the
     * existing 3. Among equal z values the newest is drawn first, beneath the older ones. A
     * component already present is not moved even if its z has changed; only a trace line is
     * written.
     */
    public void addComponent(KComponent comp) {
        if (!this.components.contains(comp)) {
            int i = 0;
            while (i < this.components.size()) {
                KComponent other = this.components.get(i);
                if (other.getZ() < comp.getZ()) {
                    i++;
                } else {
                    this.components.add(i, comp);
                    comp.setParent(this);
                    return;
                }
            }
            this.components.add(comp);
            comp.setParent(this);
            return;
        }
        Trace.println(tag, "duplicate adding component.");
    }

    /**
     * Unlike dispose, removal leaves the component's parents link untouched.
     */
    public void removeComponent(KComponent comp) {
        if (this.components.contains(comp)) {
            this.components.remove(comp);
        } else {
            Trace.println(tag, "removing component not contained.");
        }
    }

    public KComponent getComponent(int compId) {
        int i = 0;
        while (i < this.components.size()) {
            KComponent comp = this.components.get(i);
            if (comp.getId() == compId) {
                return comp;
            }
            i++;
        }
        return null;
    }

    /**
     * Only the first component with a matching id is removed.
     */
    public void removeComponent(int compId) {
        int i = 0;
        while (i < this.components.size()) {
            KComponent comp = this.components.get(i);
            if (comp.getId() == compId) {
                this.components.remove(i);
                return;
            }
            i++;
        }
        Trace.println(tag, "removing component not contained.");
    }

    public void render(Graphics g) {
        int i = 0;
        while (i < this.components.size()) {
            KComponent comp = this.components.get(i);
            comp.render(g);
            i++;
        }
    }

    /**
     * Ignored entirely while the container is not interactive. The search starts at the top of the
     * z order and stops at the first component that returns true, so components underneath never
     * see a consumed press.
     */
    public boolean pointPressed(int x, int y) {
        if (this.interactive) {
            int i = this.components.size() - 1;
            while (i >= 0) {
                KComponent comp = this.components.get(i);
                if (comp.pointPressed(x, y)) {
                    if (this.trace) {
                        Trace.println(new StringBuilder(String.valueOf(tag)).append(" interacted component i:")
                                .append(i).append(" id:").append(comp.getId()).append(" z:").append(comp.getZ())
                                .toString(), comp.toString());
                    }
                    return true;
                }
                i--;
            }
        }
        return false;
    }

    public boolean pointDragged(int x, int y) {
        if (this.interactive) {
            int i = this.components.size() - 1;
            while (i >= 0) {
                KComponent comp = this.components.get(i);
                if (comp.pointDragged(x, y)) {
                    return true;
                }
                i--;
            }
        }
        return false;
    }

    public boolean pointReleased(int x, int y) {
        if (this.interactive) {
            int i = this.components.size() - 1;
            while (i >= 0) {
                KComponent comp = this.components.get(i);
                if (comp.pointReleased(x, y)) {
                    return true;
                }
                i--;
            }
        }
        return false;
    }
}
