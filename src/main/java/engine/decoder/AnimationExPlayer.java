/*
 * setAnimSource picks an ActionEx from LMain.animationExs and rewinds to frame 0. update adds
 * elapsed ms to frameTime, steps frameIndex, wraps it to 0 and then calls the listener. play draws
 * m_myFrame[frameIndex] through renderFrame. setAnimSource must run before play or update, since
 * both read action.
 */
package engine.decoder;

import com.joymasterrocks.ThreeKTD.LMain;

import framework.ui.Graphics;

/**
 * Plays one action of a role in LMain.animationExs. update moves through the frames by each
 * frame's time; after the last frame the action starts over, and the listener, if any, is told
 * first, so it may choose another action instead.
 */
public class AnimationExPlayer {
    public AnimationExActionAccomplishListener listener;
    private ActionEx action;
    private int actionId;
    private int frameIndex;
    /** ms the current frame has been shown */
    private long frameTime;

    /**
     * Starts action actionId of LMain.animationExs[animExIndex] from its first frame. The role
     * must be loaded.
     */
    public void setAnimSource(int animExIndex, int actionId) {
        // The entry at animExIndex must be loaded, and actionId must be an index of vecRoleAction.
        this.action = LMain.animationExs[animExIndex].role.vecRoleAction.get(actionId);
        this.actionId = actionId;
        this.frameIndex = 0;
        this.frameTime = 0;
    }

    /**
     * Draws the current frame with the role's origin at (x, y).
     */
    public void play(Graphics g, int x, int y) {
        this.action.m_myFrame[this.frameIndex].renderFrame(g, this, x, y);
    }

    public void update(long dtMs) {
        this.frameTime += dtMs;
        // This is a loop, not an if, so a long dt can pass several frames: with 100 ms frames and
        // frameTime 250 it moves two frames and keeps 50. Frame times must be above zero for the
        // loop to end.
        while (this.frameTime >= this.action.m_myFrame[this.frameIndex].getFrameTime()) {
            this.frameTime -= this.action.m_myFrame[this.frameIndex].getFrameTime();
            if (++this.frameIndex >= this.action.m_FrameNum) {
                this.frameIndex = 0;
                if (this.listener != null) {
                    // frameIndex is already 0 when the listener runs. If it calls setAnimSource,
                    // frameTime becomes 0, so the rest of this dt is dropped and the new action
                    // starts on its first frame.
                    this.listener.OnActionAccomplish(this, this.actionId);
                }
            }
        }
    }

    /** The player draws unscaled. */
    public float getScaleX() {
        // Always 1, so frames are drawn at their stored size.
        return 1.0f;
    }

    public float getScaleY() {
        return 1.0f;
    }
}
