/*
 * Holds one image cell of a frame: which image, where the cell sits relative to the frame, which
 * region of the image it shows, plus a transform and a mirror flag. Loading clips the source
 * region to the image bounds and shifts the position by any part cut off the left or top. Painting
 * finds the image through the owning frame, action and role, trims the region again, and draws it,
 * scaling when an AnimationExPlayer asks for it.
 */
package engine.decoder;

import com.joymasterrocks.ThreeKTD.LMain;

import framework.ui.Graphics;
import framework.ui.Image;

import game.tool.Trace;
import game.tool.UT;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class LayerEx {
    private static final String tag = "LayerEx";
    private static int[] boundingBox = new int[4];
    /**
     * Every call of limitInImage shares and returns this array, so each result is overwritten by
     * the next call. Slots 0 to 3 are the clipped x, y, width and height. Slots 4 and 5 hold the
     * original x and y when negative, else 0.
     */
    private static int[] limitValues = new int[6];
    private short imgID;
    private int m_iClipH;
    private int m_iClipW;
    private int m_iClipX;
    private int m_iClipY;
    private int m_iX;
    private int m_iY;
    public FrameEx parent;
    private int[] region = new int[4];
    private byte transform = 0;
    private boolean mirror = false;

    public LayerEx(FrameEx roleActFrame) {
        this.parent = roleActFrame;
    }

    public void loadLayerEx(DataInputStream dis, int version, ArrayList<Image> imgList) {
        try {
            // Version 2 and later streams carry a mirror flag before the image id.
            if (version >= 2) {
                this.mirror = dis.readBoolean();
            }
            this.imgID = dis.readByte();
            this.m_iX = dis.readInt();
            this.m_iY = dis.readInt();
            this.m_iClipX = dis.readInt();
            this.m_iClipY = dis.readInt();
            this.m_iClipW = dis.readInt();
            this.m_iClipH = dis.readInt();
            this.transform = dis.readByte();
            int[] clip = limitInImage(this.m_iClipX, this.m_iClipY, this.m_iClipW, this.m_iClipH,
                    imgList.get(this.imgID));
            this.m_iClipX = clip[0];
            this.m_iClipY = clip[1];
            this.m_iClipW = clip[2];
            this.m_iClipH = clip[3];
            // Moves the layer by the amount cut off the left or top. Example: clip x -5 with width
            // 20 in a 100-wide image becomes clip x 0 and width 15, and m_iX grows by 5.
            if (clip[4] < 0) {
                this.m_iX -= clip[4];
            }
            if (clip[5] < 0) {
                this.m_iY -= clip[5];
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Without an image, only slots 4 and 5 are worked out and the region comes back unchanged.
     * Otherwise each edge is clamped to the image and the width or height becomes the difference
     * between the edges. Example: x 90, width 20 and image width 100 give x 90 and width 10.
     */
    public static int[] limitInImage(int clipX, int clipY, int clipW, int clipH, Image image) {
        limitValues[0] = clipX;
        limitValues[1] = clipY;
        limitValues[2] = clipW;
        limitValues[3] = clipH;
        if (clipX < 0) {
            limitValues[4] = clipX;
        } else {
            limitValues[4] = 0;
        }
        if (clipY < 0) {
            limitValues[5] = clipY;
        } else {
            limitValues[5] = 0;
        }
        if (image == null) {
            return limitValues;
        }
        limitValues[0] = constrain(limitValues[0], 0, image.getWidth());
        limitValues[1] = constrain(limitValues[1], 0, image.getHeight());
        limitValues[2] = constrain(limitValues[2] + clipX, 0, image.getWidth());
        limitValues[2] = limitValues[2] - limitValues[0];
        limitValues[3] = constrain(limitValues[3] + clipY, 0, image.getHeight());
        limitValues[3] = limitValues[3] - limitValues[1];
        return limitValues;
    }

    /**
     * Bounds given in reverse are swapped first. Example: constrain(5, 10, 0) uses 0..10 and
     * returns 5.
     */
    public static int constrain(int target, int min, int max) {
        int temp;
        if (min > max) {
            temp = min;
            min = max;
            max = temp;
        }
        return Math.max(min, Math.min(max, target));
    }

    public void printPaintInfo(int _x, int _y) {
        // The image list is found through frame, action and role. The role's animExIndex indexes
        // LMain.animationExs, and imgID picks the image.
        printPaintInfo(LMain.animationExs[this.parent.parent.parent.animExIndex].usedImages.get(this.imgID), this.m_iClipX,
                this.m_iClipY, this.m_iClipW, this.m_iClipH, (_x + 0) + this.m_iX, (_y + 0) + this.m_iY, this.transform,
                1, false);
    }

    /**
     * Finds the image the same way printPaintInfo does, and places the layer at its own offset
     * from the given point.
     */
    public void paint(Graphics g, AnimationExPlayer _aniExPlayer, int _x, int _y) {
        paintRegion(g, _aniExPlayer, LMain.animationExs[this.parent.parent.parent.animExIndex].usedImages.get(this.imgID),
                this.m_iClipX, this.m_iClipY, this.m_iClipW, this.m_iClipH, (_x + 0) + this.m_iX,
                (_y + 0) + this.m_iY, this.transform, 1, false);
    }

    public void paint(Graphics g, int _x, int _y) {
        paint(g, null, _x, _y);
    }

    /**
     * The box uses the layer position and clipped size in frame-local coordinates, with no frame
     * offset.
     */
    public boolean isCollide(int _x, int _y) {
        return UT.isIn(_x, _y, this.m_iX, this.m_iY, this.m_iClipW, this.m_iClipH);
    }

    public void paintRegion(Graphics g, AnimationExPlayer _aniExPlayer, Image img, int clipX, int clipY, int clipW,
                            int clipH, int _x, int _y, int transform, int _zoom, boolean bFlip) {
        this.region[0] = clipX;
        this.region[1] = clipY;
        this.region[2] = clipX + clipW;
        this.region[3] = clipY + clipH;
        if (this.region[0] < 0) {
            this.region[0] = 0;
            this.region[1] = this.region[1] + this.region[0];
        }
        if (this.region[1] < 0) {
            this.region[1] = 0;
            this.region[3] = this.region[3] + this.region[1];
        }
        // The right and bottom edges are cut back to the image size; the drawn width and height
        // are the differences between the edges.
        if (this.region[2] > img.getWidth()) {
            this.region[2] = img.getWidth();
        }
        if (this.region[3] > img.getHeight()) {
            this.region[3] = img.getHeight();
        }
        // Scaling happens only when a player is given and either of its scales differs from 1, and
        // it is centred on the drawn region. The same test guards restore below, keeping save and
        // restore matched.
        if (_aniExPlayer != null
                && (_aniExPlayer.getScaleX() != 1.0f || _aniExPlayer.getScaleY() != 1.0f)) {
            g.save();
            g.scale(_aniExPlayer.getScaleX(), _aniExPlayer.getScaleY(),
                    _x + ((this.region[2] - this.region[0]) >> 1), _y + ((this.region[3] - this.region[1]) >> 1));
        }
        // A mirrored layer passes 2 instead of its stored transform. The anchor 20 is the sum of
        // the bits FrameEx.paint reads as keep-x (4) and keep-y (16).
        if (this.mirror) {
            g.drawRegion(img, this.region[0], this.region[1], this.region[2] - this.region[0],
                    this.region[3] - this.region[1], 2, _x, _y, 20);
        } else {
            g.drawRegion(img, this.region[0], this.region[1], this.region[2] - this.region[0],
                    this.region[3] - this.region[1], transform, _x, _y, 20);
        }
        if (_aniExPlayer != null
                && (_aniExPlayer.getScaleX() != 1.0f || _aniExPlayer.getScaleY() != 1.0f)) {
            g.restore();
        }
    }

    public void paintRegion(Graphics g, Image img, int clipX, int clipY, int clipW, int clipH, int _x, int _y,
                            int transform, int _zoom, boolean bFlip) {
        paintRegion(g, null, img, clipX, clipY, clipW, clipH, _x, _y, transform, _zoom, bFlip);
    }


    /**
     * Trims the region as paintRegion does, then prints it as x, y, width and height instead of
     * drawing it.
     */
    public void printPaintInfo(Image img, int clipX, int clipY, int clipW, int clipH, int _x, int _y, int transform,
                               int _zoom, boolean bFlip) {
        this.region[0] = clipX;
        this.region[1] = clipY;
        this.region[2] = clipX + clipW;
        this.region[3] = clipY + clipH;
        if (this.region[0] < 0) {
            this.region[0] = 0;
            this.region[1] = this.region[1] + this.region[0];
        }
        if (this.region[1] < 0) {
            this.region[1] = 0;
            this.region[3] = this.region[3] + this.region[1];
        }
        if (this.region[2] > img.getWidth()) {
            this.region[2] = img.getWidth();
        }
        if (this.region[3] > img.getHeight()) {
            this.region[3] = img.getHeight();
        }
        Trace.println("LayerEx.printPaintInfo:" + transform,
                new StringBuilder(String.valueOf(this.region[0])).append(",").append(this.region[1]).append(",")
                        .append(this.region[2] - this.region[0]).append(",").append(this.region[3] - this.region[1])
                        .toString());
    }

    public int getM_iClipH() {
        return this.m_iClipH;
    }

    public int getM_iClipW() {
        return this.m_iClipW;
    }

    public int getM_iClipX() {
        return this.m_iClipX;
    }

    public int getM_iClipY() {
        return this.m_iClipY;
    }

    public int getM_iX() {
        return this.m_iX;
    }

    public int getM_iY() {
        return this.m_iY;
    }
}
