/*
 * Wraps an Android Canvas and one Paint behind a small drawing API: opaque colour fills, bitmap
 * drawing, clip replacement and text alignment. The constructor creates the paint first, then
 * saves the canvas state, then derives a stroke-style outline paint from that paint. setAlign
 * changes only text settings, so drawImage always puts the bitmap's top-left corner at x,y
 * whatever anchor is passed.
 */
package cn.telvebex.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Region;

public class Graphics
{
	/**
	 * Each anchor flag is a separate bit so flags combine with |, e.g. TOP | HCENTER = 16 | 64 =
	 * 80.
	 */
	public static final int BASELINE = 1 << 0;

	public static final int BOTTOM = 1 << 1;

	public static final int LEFT = 1 << 2;

	public static final int RIGHT = 1 << 3;

	public static final int HCENTER = 1 << 6;

	public static final int VCENTER = 1 << 5;

	public static final int TOP = 1 << 4;

	public static final int SOLID = 2;

	public static final int DOTTED = 1;

	private Paint paint;

	private Canvas canvas;

	private Bitmap bitmap;

	public Graphics(Bitmap bitmap)
	{
		this(new Canvas(bitmap), bitmap);
	}

	public Graphics(Canvas canvas, Bitmap bitmap)
	{
		setFont();
		this.canvas = canvas;
		this.bitmap = bitmap;
		canvas.save();

		outlinePaint = new Paint(paint);
		outlinePaint.setStyle(Paint.Style.STROKE);
	}

	public Bitmap getBitmap()
	{
		return bitmap;
	}

	public void setColor(int color)
	{
		// Alpha is forced to 0xff, so 0x0 becomes opaque black.
		color = 0xff000000 | color;

		paint.setColor(color);
	}

	public void fillRect(int x, int y, int width, int height)
	{
		canvas.drawRect(x, y, x + width, y + height, paint);
	}

	public void setFont()
	{
		paint = new Paint();
	}

	public void setClip(int x, int y, int w, int h)
	{
		canvas.clipRect(x, y, x + w, y + h, Region.Op.REPLACE);
	}

	public void drawImage(Bitmap img, int x, int y, int align)
	{
		setAlign(align);
		drawImage(img, x, y);
	}

	public void drawImage(Bitmap img, int x, int y)
	{
		canvas.drawBitmap(img, x, y, paint);
	}

	Paint outlinePaint;

	public void setAlign(int align)
	{
		// Only these exact combinations are matched; any other, such as RIGHT | BOTTOM or anything
		// with VCENTER, leaves the paint unchanged.
		if (LEFT == align || (LEFT | TOP) == align || (LEFT | BOTTOM) == align)
		{
			paint.setTextAlign(Paint.Align.LEFT);
			paint.setTextSize(22);
		}
		else if (HCENTER == align || (HCENTER | TOP) == align)
		{
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setTextSize(22);
		}
		else if (RIGHT == align || (RIGHT | TOP) == align)
		{
			paint.setTextAlign(Paint.Align.RIGHT);
			paint.setTextSize(22);
		}
	}
}
