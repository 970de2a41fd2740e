/*
 * Decodes bitmaps from streams or app assets and wraps them. The static context must be set before
 * the string overload is used. A leading slash is stripped, so "/dir/a.png" opens asset
 * "dir/a.png". A stream that does not decode gives null, not an exception.
 */
package cn.telvebex.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class Image
{
	private Bitmap bitmap;

	public static Context context = null;

	public static Image createImage(InputStream stream) throws IOException
	{
		Bitmap bitmap = BitmapFactory.decodeStream(stream);

		if (bitmap != null) return new Image(bitmap);
		return null;
	}

	public static Image createImage(String resource) throws IOException
	{
		if (resource.startsWith("/")) resource = resource.substring(1, resource.length());

		// The asset stream is closed once decoding returns.
		try (InputStream is = context.getAssets().open(resource))
		{
			return createImage(is);
		}
	}

	protected Image(Bitmap bitmap)
	{
		this.bitmap = bitmap;
	}

	public Bitmap getBitmap()
	{
		return bitmap;
	}

	public int getWidth()
	{
		return bitmap.getWidth();
	}

	public int getHeight()
	{
		return bitmap.getHeight();
	}
}
