/*
 * A rectangle read as four big-endian ints: x, y, w and h, in that order.
 */
package engine.decoder;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A collision, hit or being-hit rectangle of a FrameEx, relative to the role's origin, stored as
 * four ints: x, y, width, height.
 */
public class RectEx {
    public int x;
    public int y;
    public int w;
    public int h;

    /**
     * Takes 16 bytes from the stream; if a read throws partway, the later fields keep their
     * earlier values.
     */
    public void loadRect(DataInputStream dis) throws IOException {
        this.x = dis.readInt();
        this.y = dis.readInt();
        this.w = dis.readInt();
        this.h = dis.readInt();
    }
}
