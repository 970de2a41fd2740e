/*
 * Holds one animation action as an array of up to 127 frames read from a stream. It steps a frame
 * index by elapsed wall-clock time, measured against each frame's own duration.
 */
package engine.decoder;

import framework.ui.Graphics;
import framework.ui.Image;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ActionEx {
    private static final int frameInterval = 100;
    boolean bFirst = true;
    boolean bFlash;
    int changTime = frameInterval;
    public byte m_FrameNum;
    private int frameIndex = 0;
    private int MAXA = 127;
    public FrameEx m_myFrame[] = new FrameEx[MAXA];
    public RoleEx parent;
    long time = 0;

    public ActionEx(RoleEx roleEx) {
        this.parent = roleEx;
    }

    public void loadActionEx(DataInputStream dis, int version, ArrayList<Image> imgList) {
        try {
            this.m_FrameNum = dis.readByte();
            int i = 0;
            // The count is a signed byte, so it never exceeds the 127 slots, and a negative count
            // loads no frames.
            while (i < this.m_FrameNum) {
                this.m_myFrame[i] = new FrameEx(this);
                this.m_myFrame[i].loadFrameEx(dis, version, imgList);
                i++;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only advances frameIndex. Past the last frame the index stays on the last one and time is no
     * longer refreshed. Example: with a frame time of 100 ms, a call made more than 100 ms after
     * the last advance moves one frame.
     */
    public void drawActionInUnitShowPanel(Graphics g, int ox, int oy) {
        if (System.currentTimeMillis() - this.time > this.m_myFrame[frameIndex].getFrameTime()) {
            frameIndex++;
            if (frameIndex >= m_FrameNum) {
                frameIndex = m_FrameNum - 1;
            } else {
                time = System.currentTimeMillis();
            }
        }
    }

    /**
     * True on the last frame once more than 100 ms have passed since the last advance or reset.
     */
    public boolean isAnimFinish() {
        return this.frameIndex >= this.m_FrameNum + -1 && System.currentTimeMillis() - this.time > 100;
    }

    public void reset() {
        this.frameIndex = 0;
        this.time = System.currentTimeMillis();
    }
}
