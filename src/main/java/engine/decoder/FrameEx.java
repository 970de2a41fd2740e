/*
 * Holds one animation frame: a list of image layers placed at a frame offset, three rectangle sets
 * (collision, hit and a second hit set) and a display time, all read from a stream. After loading,
 * it measures the layers' bounding size. paint uses that size to turn an anchor into a top-left
 * point before renderFrame draws every layer.
 */
package engine.decoder;

import framework.ui.Graphics;
import framework.ui.Image;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class FrameEx {
    private int MAXI = 127;
    /**
     * Each rectangle array has 127 slots, enough for any signed-byte count the loader reads.
     */
    protected RectEx[] bHitRect;
    protected RectEx[] colRect;
    private int frameHeight;
    private int frameWidth;
    protected RectEx[] hitRect;
    private byte m_BHitRectNum;
    private byte m_HitRectNum;
    private byte m_bCollisionRectNum;
    protected int m_iOffX;
    protected int m_iOffY;
    protected short m_iTime = 100;
    public ActionEx parent;
    public ArrayList<LayerEx> vecFrameCell = new ArrayList();

    public FrameEx(ActionEx roleActionEx) {
        this.colRect = new RectEx[this.MAXI];
        this.hitRect = new RectEx[this.MAXI];
        this.bHitRect = new RectEx[this.MAXI];
        this.parent = roleActionEx;
    }

    public void paint(Graphics g, AnimationExPlayer _aniExPlayer, int x, int y, int anchor) {
        // Anchor bits choose the reference point. Horizontally, 1 centres, 4 keeps x and 8
        // right-aligns; vertically, 2 centres, 16 keeps y and 32 bottom-aligns. Example: width 40,
        // height 60 and anchor 1|32 at (100, 200) draw from (80, 140). The checks run in that
        // order, so when several bits are set the first one listed wins.
        renderFrame(g, _aniExPlayer, ((anchor & 1) != 0 ? x - (this.frameWidth / 2) : (anchor & 4) != 0 ? x
                : (anchor & 8) != 0 ? x - this.frameWidth : x) + 0,
                ((anchor & 2) != 0 ? y - (this.frameHeight / 2)
                        : (anchor & 16) != 0 ? y
                        : (anchor & 32) != 0 ? y - this.frameHeight : y) + 0);
    }

    public void paint(Graphics g, int x, int y, int anchor) {
        paint(g, null, x, y, anchor);
    }

    /**
     * Walks the layers from last to first, adding the frame offset to each position. Given the
     * loader's ordering, layers are drawn in stream order for version 3 and later and in reverse
     * stream order before that.
     */
    public void renderFrame(Graphics g, AnimationExPlayer _aniExPlayer, int _x, int _y) {
        int i = this.vecFrameCell.size() - 1;
        while (i >= 0) {
            this.vecFrameCell.get(i).paint(g, _aniExPlayer, _x + this.m_iOffX, _y + this.m_iOffY);
            i--;
        }
    }

    public void renderFrame(Graphics g, int _x, int _y) {
        renderFrame(g, null, _x, _y);
    }

    public void printPaintInfo() {
        int i = this.vecFrameCell.size() - 1;
        while (i >= 0) {
            this.vecFrameCell.get(i).printPaintInfo(0 + this.m_iOffX, 0 + this.m_iOffY);
            i--;
        }
    }

    /**
     * Tests the point against each layer's box without the frame offset, so x and y are in the
     * layers' own coordinates.
     */
    public boolean isCollide(int x, int y) {
        int i = 0;
        while (i < this.vecFrameCell.size()) {
            LayerEx fc = this.vecFrameCell.get(i);
            if (fc.isCollide(x, y)) {
                return true;
            }
            i++;
        }
        return false;
    }

    /**
     * Both bounds start at 0, so the frame origin is always inside the measured span. Example: one
     * layer at x 10 with width 20 gives right 30, left 0 and width 30. With no layers the width is
     * 0.
     */
    private int calcFrameWidth() {
        int right = 0;
        int left = 0;
        int i = 0;
        while (i < this.vecFrameCell.size()) {
            LayerEx fc = this.vecFrameCell.get(i);
            if (right < fc.getM_iX() + fc.getM_iClipW()) {
                right = fc.getM_iX() + fc.getM_iClipW();
            }
            if (left > fc.getM_iX()) {
                left = fc.getM_iX();
            }
            i++;
        }
        return right - left;
    }

    private int calcFrameHeight() {
        int bottom = 0;
        int top = 0;
        int i = 0;
        while (i < this.vecFrameCell.size()) {
            LayerEx fc = this.vecFrameCell.get(i);
            if (bottom < fc.getM_iY() + fc.getM_iClipH()) {
                bottom = fc.getM_iY() + fc.getM_iClipH();
            }
            if (top > fc.getM_iY()) {
                top = fc.getM_iY();
            }
            i++;
        }
        return bottom - top;
    }

    /**
     * Stream order is layer count, x and y offsets, the layers, then a count and entries for each
     * of the three rectangle sets, and finally the frame time as a short.
     */
    public void loadFrameEx(DataInputStream dis, int version, ArrayList<Image> imgList) {
        try {
            this.vecFrameCell.clear();
            byte cellNum = dis.readByte();
            this.m_iOffX = dis.readInt();
            this.m_iOffY = dis.readInt();
            int i;
            if (version >= 3) {
                i = 0;
                while (i < cellNum) {
                    LayerEx frameCell = new LayerEx(this);
                    frameCell.loadLayerEx(dis, version, imgList);
                    this.vecFrameCell.add(0, frameCell);
                    i++;
                }
            } else {
                i = 0;
                while (i < cellNum) {
                    LayerEx frameCell = new LayerEx(this);
                    frameCell.loadLayerEx(dis, version, imgList);
                    this.vecFrameCell.add(frameCell);
                    i++;
                }
            }
            this.m_bCollisionRectNum = dis.readByte();
            i = 0;
            while (i < this.m_bCollisionRectNum) {
                this.colRect[i] = new RectEx();
                this.colRect[i].loadRect(dis);
                i++;
            }
            this.m_HitRectNum = dis.readByte();
            i = 0;
            while (i < this.m_HitRectNum) {
                this.hitRect[i] = new RectEx();
                this.hitRect[i].loadRect(dis);
                i++;
            }
            this.m_BHitRectNum = dis.readByte();
            i = 0;
            while (i < this.m_BHitRectNum) {
                this.bHitRect[i] = new RectEx();
                this.bHitRect[i].loadRect(dis);
                i++;
            }
            this.m_iTime = dis.readShort();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Sizes are measured even after an IOException, from whatever layers were read.
        this.frameWidth = calcFrameWidth();
        this.frameHeight = calcFrameHeight();
    }

    public short getFrameTime() {
        return this.m_iTime;
    }
}
