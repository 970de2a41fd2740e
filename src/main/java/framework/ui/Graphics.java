/*
 * Wraps one Canvas and one Paint. Colour, alpha and style live on the shared Paint, so each
 * setting holds for every later draw until it is changed. Alpha is kept separately so setColor can
 * restore it. drawRegion turns a bitmap region with one of eight integer matrices plus an offset,
 * anchors the turned size, and draws through a temporary canvas matrix. save, saveAll, restore,
 * setClip, translate, scale and rotate pass straight to the Canvas.
 */
package framework.ui;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * J2ME-style drawing on an Android Canvas. Anchors are MIDP's; transforms are those of MIDP's
 * Sprite. setColor takes RGB and setAlpha sets the alpha of everything drawn afterwards.
 */
public class Graphics
{
	/**
	 * Bit flags: combine one horizontal and one vertical, e.g. TOP | LEFT.
	 */
	public static final int HCENTER = 1, VCENTER = 2, LEFT = 4, RIGHT = 8, TOP = 16, BOTTOM = 32,
			BASELINE = 64;

	/**
	 * Per transform, the point (u, v) of a region w x h goes to
	 * (t0 u + t1 v + t2 w + t3 h, t4 u + t5 v + t6 w + t7 h).
	 */
	private static final int[][] TRANSFORMS = {
			{ 1, 0, 0, 0, 0, 1, 0, 0 }, // 0 none
			{ 1, 0, 0, 0, 0, -1, 0, 1 }, // 1 MIRROR_ROT180: upside down
			{ -1, 0, 1, 0, 0, 1, 0, 0 }, // 2 MIRROR: left to right
			{ -1, 0, 1, 0, 0, -1, 0, 1 }, // 3 ROT180
			{ 0, 1, 0, 0, 1, 0, 0, 0 }, // 4 MIRROR_ROT270
			{ 0, -1, 0, 1, 1, 0, 0, 0 }, // 5 ROT90
			{ 0, 1, 0, 0, -1, 0, 1, 0 }, // 6 ROT270
			{ 0, -1, 0, 1, -1, 0, 1, 0 }, // 7 MIRROR_ROT90
	};

	/**
	 * Fixed for the object's life; Level.sync makes a new Graphics for each frame.
	 */
	private final Canvas canvas;

	private final Paint paint = new Paint();

	/**
	 * Kept here because Paint.setColor also replaces the paint's alpha.
	 */
	private int alpha = 255;

	public Graphics(Canvas canvas)
	{
		this.canvas = canvas;
		// Starts as opaque black.
		setColor(0);
	}

	/** The colour is RGB: the top byte is ignored and the alpha comes from setAlpha. */
	public void setColor(int rgb)
	{
		// The top byte is forced to ff, then the stored alpha is put back, because Paint.setColor
		// would otherwise take the colour's alpha.
		paint.setColor(0xff000000 | rgb);
		paint.setAlpha(alpha);
	}

	public void setColor(int r, int g, int b)
	{
		// Each channel is masked to 8 bits: (255, 128, 0) gives 0xff8000.
		setColor((r & 0xff) << 16 | (g & 0xff) << 8 | (b & 0xff));
	}

	public void setAlpha(int alpha)
	{
		// Clamped: 300 stores 255 and -5 stores 0.
		this.alpha = Math.max(0, Math.min(255, alpha));
		paint.setAlpha(this.alpha);
	}

	public int getAlpha()
	{
		return alpha;
	}

	public void fillRect(int x, int y, int w, int h)
	{
		// Set on every fill because the Paint is shared with the other draws.
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(x, y, x + w, y + h, paint);
	}

	/** A filled pie; angles in degrees, clockwise from 3 o'clock as on Android. */
	public void fillArc(int x, int y, int w, int h, int startAngle, int arcAngle)
	{
		paint.setStyle(Paint.Style.FILL);
		// useCenter true joins the arc to the centre, giving a pie rather than a chord.
		canvas.drawArc(new RectF(x, y, x + w, y + h), startAngle, arcAngle, true, paint);
	}

	/**
	 * Draws the region (sx, sy, sw, sh) of img turned by the Sprite transform, placed so that the
	 * anchor point of the turned region is at (dx, dy).
	 */
	public void drawRegion(Image img, int sx, int sy, int sw, int sh, int transform, int dx, int dy,
			int anchor)
	{
		// transform must be 0 to 7; any other value indexes past the table.
		int[] t = TRANSFORMS[transform];
		boolean turned = transform >= 4;
		// Transforms 4 to 7 turn by a quarter, so the drawn width is the source height and the
		// drawn height is the source width.
		int w = turned ? sh : sw, h = turned ? sw : sh;
		// Anchoring uses the turned size. A 20x10 region with ROT90 and HCENTER | VCENTER at (100,
		// 100) is 10 wide and 20 high, so its top-left lands at (95, 90).
		if ((anchor & HCENTER) != 0) dx -= w / 2;
		else if ((anchor & RIGHT) != 0) dx -= w;
		if ((anchor & VCENTER) != 0) dy -= h / 2;
		else if ((anchor & BOTTOM) != 0) dy -= h;
		Matrix m = new Matrix();
		// A row-major 3x3 matrix; the t2, t3, t6 and t7 terms shift the turned region back into
		// positive coordinates. For MIRROR (2), x' = -u + sw + dx, so source column 0 lands at dx
		// + sw and column sw lands at dx.
		m.setValues(new float[] { t[0], t[1], t[2] * sw + t[3] * sh + dx, t[4], t[5],
				t[6] * sw + t[7] * sh + dy, 0, 0, 1 });
		// The matrix is applied only between this save and the restore below, so it never stays on
		// the canvas.
		canvas.save();
		canvas.concat(m);
		// The region is drawn at the origin at its own size; the matrix alone places and turns it.
		// The shared paint's alpha applies.
		canvas.drawBitmap(img.getBitmap(), new Rect(sx, sy, sx + sw, sy + sh), new Rect(0, 0, sw, sh),
				paint);
		canvas.restore();
	}

	/** Saves the transform; restore undoes it. */
	public void save()
	{
		canvas.save();
	}

	/** Saves the transform and the clip; restore undoes both. */
	public void saveAll()
	{
		// Canvas.save already keeps both the matrix and the clip, so save and saveAll do the same
		// thing.
		canvas.save();
	}

	public void restore()
	{
		// Pops one save; Canvas throws if restores outnumber saves.
		canvas.restore();
	}

	/** Narrows the clip to the rectangle; use between saveAll and restore. */
	public void setClip(int x, int y, int w, int h)
	{
		// clipRect intersects with the current clip, so it can only narrow it until the matching
		// restore.
		canvas.clipRect(x, y, x + w, y + h);
	}

	public void translate(int dx, int dy)
	{
		canvas.translate(dx, dy);
	}

	public void scale(float sx, float sy, float px, float py)
	{
		// Scales about (px, py), which stays fixed.
		canvas.scale(sx, sy, px, py);
	}

	public void rotate(float degrees, float px, float py)
	{
		canvas.rotate(degrees, px, py);
	}
}
