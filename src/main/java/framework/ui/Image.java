/*
 * Loads a named PNG from the host activity's assets into a Bitmap and wraps it. Every failure
 * gives null, so callers must check the result.
 */
package framework.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/** A bitmap drawn through Graphics.drawRegion. */
public class Image extends cn.telvebex.animation.Image
{
	/** Loads src/main/assets/NAME.png through the application's assets; null if it is not there. */
	public static Image createImage(String name)
	{
		// The name comes without an extension; .png is added here. Level.application must be set
		// first, and the stream is closed on every path.
		try (InputStream in = Level.application.getAssets().open(name + ".png"))
		{
			Bitmap b = BitmapFactory.decodeStream(in);
			// decodeStream returns null for data it cannot decode; that case also returns null,
			// but logs nothing.
			return b == null ? null : new Image(b);
		}
		catch (IOException e)
		{
			game.tool.Trace.ePrintln("Image", "no image " + name + ".png");
			return null;
		}
	}

	protected Image(Bitmap bitmap)
	{
		super(bitmap);
	}
}
