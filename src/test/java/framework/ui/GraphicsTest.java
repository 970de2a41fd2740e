/*
 * Draws into a 20x20 ARGB bitmap through Graphics and compares pixels with expectations computed
 * in the test. For drawRegion, mirror and rot90 build each MIDP transform of a 3x2 region, and the
 * anchor decides where the turned region's corner lands relative to (10, 10). The fill test checks
 * that setColor drops a colour's own alpha while setAlpha blends.
 */
package framework.ui;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** drawRegion's eight Sprite transforms and the MIDP anchors, and alpha over fills. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GraphicsTest
{
	private final Bitmap screen = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);

	private final Graphics g = new Graphics(new Canvas(screen));

	/** a 3x2 region at (1, 1) of a 5x4 image, each pixel its own colour */
	private final int[][] region = { { 0xff000010, 0xff000020, 0xff000030 }, { 0xff000040, 0xff000050, 0xff000060 } };

	private int[][] mirror(int[][] p)
	{
		int[][] r = new int[p.length][p[0].length];
		for (int y = 0; y < p.length; y++)
			for (int x = 0; x < p[0].length; x++)
				r[y][x] = p[y][p[0].length - 1 - x];
		return r;
	}

	/** turned 90 degrees clockwise */
	private int[][] rot90(int[][] p)
	{
		// Width and height swap: row y of the result is column y of p read from bottom to top.
		int[][] r = new int[p[0].length][p.length];
		for (int y = 0; y < r.length; y++)
			for (int x = 0; x < r[0].length; x++)
				r[y][x] = p[p.length - 1 - x][y];
		return r;
	}

	@Test
	public void drawRegionTurnsByEachSpriteTransformAndPlacesTheAnchor()
	{
		Bitmap b = Bitmap.createBitmap(5, 4, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < 2; y++)
			for (int x = 0; x < 3; x++)
				b.setPixel(1 + x, 1 + y, region[y][x]);
		Image img = new Image(b)
		{
		};
		int[][] r90 = rot90(region), r180 = rot90(r90), r270 = rot90(r180);
		// MIDP: 0 none, 1 MIRROR_ROT180, 2 MIRROR, 3 ROT180, 4 MIRROR_ROT270, 5 ROT90, 6 ROT270,
		// 7 MIRROR_ROT90; mirroring comes first
		int[][][] expected = { region, rot90(rot90(mirror(region))), mirror(region), r180,
				rot90(rot90(rot90(mirror(region)))), r90, r270, rot90(mirror(region)) };
		// MIDP anchor bits: 1 HCENTER, 2 VCENTER, 4 LEFT, 8 RIGHT, 16 TOP, 32 BOTTOM; so 20 is
		// TOP|LEFT, 3 centres both ways, 40 is BOTTOM|RIGHT.
		int[] anchors = { 20, 3, 40, 17, 36, 24, 6, 10 };
		for (int t = 0; t < 8; t++)
		{
			screen.eraseColor(0);
			g.drawRegion(img, 1, 1, 3, 2, t, 10, 10, anchors[t]);
			int[][] e = expected[t];
			int w = e[0].length, h = e.length, a = anchors[t];
			// Example: transform 5 yields a 2x3 result and anchor 24 is RIGHT|TOP, so left = 10 -
			// 2 = 8 and top = 10.
			int left = (a & 1) != 0 ? 10 - w / 2 : (a & 8) != 0 ? 10 - w : 10;
			int top = (a & 2) != 0 ? 10 - h / 2 : (a & 32) != 0 ? 10 - h : 10;
			for (int y = 0; y < h; y++)
				for (int x = 0; x < w; x++)
					assertEquals("transform " + t + " at " + x + "," + y, e[y][x],
							screen.getPixel(left + x, top + y));
			// ORing the two pixels is 0 only if both are empty: left of the first row and right of
			// the last.
			assertEquals("nothing beside it", 0, screen.getPixel(left - 1, top) | screen.getPixel(left + w, top + h - 1));
		}
	}

	@Test
	public void setColorIsRgbAndAlphaAppliesToFills()
	{
		screen.eraseColor(0xffffffff);
		g.setColor(0x11000000);
		g.setAlpha(128);
		g.fillRect(0, 0, 4, 4);
		// The 0x11 alpha of setColor is ignored, so black at alpha 128 over white leaves 255 - 128
		// = 127, 0x7f, in each channel.
		assertEquals(0xff7f7f7f, screen.getPixel(1, 1));
	}
}
