/*
 * Static helpers shared by the screens: rectangle hit tests, full-screen fills on the 480 x 320
 * canvas, a shared Random, a frame timer, a tween helper, parsing of number tables and a browser
 * launch. updateFPS keeps state between calls in lastFrame and currentFps. updateParamParent and
 * restoreParamParent share a stack of saved alphas, so they must be called in matched pairs,
 * nested like the Graphics save and restore they wrap.
 */
package game.tool;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import engine.components.AnimatableObject;
import engine.components.Animatable;
import engine.components.AnimationTranslate;

import framework.ui.Graphics;
import framework.ui.Level;

import java.util.ArrayDeque;
import java.util.Random;

/** Tools of the screens: hit tests, fills, random numbers, the frame rate and the browser. */
public class UT
{
	/** the mean frame rate measured while the menu's logo fades in */
	public static float fps;

	/**
	 * rate from the latest frame gap; stays 0 until two frames have been counted
	 */
	private static float currentFps;

	/**
	 * time of the previous counted frame in ms; 0 means none yet
	 */
	private static long lastFrame;

	private static final Random random = new Random();

	/** alphas saved by updateParamParent, for restoreParamParent */
	private static final ArrayDeque<Integer> savedAlphas = new ArrayDeque<Integer>();

	/** whether (px, py) is in the rectangle at (x, y) of size w x h */
	public static boolean isIn(float px, float py, float x, float y, float w, float h)
	{
		// Left and top edges are inside, right and bottom outside: with x 10 and w 20, px 10 hits
		// and px 30 misses.
		return px >= x && px < x + w && py >= y && py < y + h;
	}

	public static boolean isIn(int px, int py, int x, int y, int w, int h)
	{
		return px >= x && px < x + w && py >= y && py < y + h;
	}

	/** The same, with the rectangle grown by a touch margin: extW wider and extH higher in all. */
	public static boolean isIn(int px, int py, int x, int y, int w, int h, int extW, int extH)
	{
		// Integer division splits an odd margin unevenly: extW 11 moves the left edge out by 5 and
		// the right edge by 6.
		return isIn(px, py, x - extW / 2, y - extH / 2, w + extW, h + extH);
	}

	/** Fills the screen with an opaque colour. */
	public static void clearCanvas(Graphics g, int r, int gr, int b)
	{
		clearCanvas(g, r, gr, b, 255);
	}

	/** Fills the screen with a colour at alpha, over what is drawn. */
	public static void clearCanvas(Graphics g, int r, int gr, int b, int alpha)
	{
		// Each channel is masked to its low byte before packing, so an r of 300 acts as 44.
		alphaShade(g, (r & 0xff) << 16 | (gr & 0xff) << 8 | (b & 0xff), alpha);
	}

	/** Shades the screen with the colour rgb (its top byte ignored) at alpha. */
	public static void alphaShade(Graphics g, int rgb, int alpha)
	{
		// The previous alpha is put back after the fill so later drawing is not faded; the colour
		// set here stays set.
		int saved = g.getAlpha();
		g.setColor(rgb);
		g.setAlpha(alpha);
		g.fillRect(0, 0, 480, 320);
		g.setAlpha(saved);
	}

	/** Opens url in the browser; the game goes on. */
	public static void execUrl(final String url)
	{
		// The intent is posted to the UI thread, so this returns before the browser opens, and a
		// device with no handler only logs the failure.
		Level.application.runOnUiThread(new Runnable()
		{
			public void run()
			{
				try
				{
					Level.application.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				}
				catch (ActivityNotFoundException e)
				{
					Trace.ePrintln("UT", "no browser for " + url);
				}
			}
		});
	}

	/** Lets the memory of released resources go. */
	public static void optimize()
	{
		System.gc();
	}

	public static void releaseResources()
	{
		System.gc();
	}

	/** Counts a drawn frame. */
	public static void updateFPS()
	{
		long now = System.currentTimeMillis();
		// The first call only records the time, and a second frame in the same millisecond is
		// skipped, which avoids a division by zero; frames 20 ms apart give 50.
		if (lastFrame > 0 && now > lastFrame) currentFps = 1000f / (now - lastFrame);
		lastFrame = now;
	}

	/** frames per second, from the time between the last two counted frames */
	public static float getFPS()
	{
		return currentFps;
	}

	/**
	 * The side of the screen's centre that (x, y) is on: horizontally 4 (east, x >= 240) or 16
	 * (west); vertically 1 (north) or 2 (south), added when vertical is asked.
	 */
	public static int getDirection(int x, int y, boolean horizontal, boolean vertical)
	{
		int d = 0;
		// The bits combine: (300, 100) with both sides asked gives 4 | 1 = 5.
		if (horizontal) d |= x >= 240 ? 4 : 16;
		if (vertical) d |= y < 160 ? 1 : 2;
		return d;
	}

	/**
	 * An object that parent moves from (x0, y0) to (x1, y1) between startMs and endMs; its x and
	 * y serve as two tweened numbers.
	 */
	public static AnimatableObject getTran(Level parent, int x0, int y0, int x1, int y1, int startMs,
			int endMs)
	{
		AnimatableObject o = new AnimatableObject();
		// Parent drives the animation once it is added; the caller reads the tweened values from
		// o.
		AnimationTranslate t = new AnimationTranslate(o, (byte) 0, x0, y0, x1, y1, startMs, endMs);
		t.AdjustAnimationStartParam();
		parent.add(t);
		return o;
	}

	/** a random int in [min, max) */
	public static int randomInt(int min, int max)
	{
		// An empty or reversed range returns min instead of reaching Random.nextInt with a bound
		// of 0 or less, which throws; randomInt(0, 8) gives 0 to 7.
		return max <= min ? min : min + random.nextInt(max - min);
	}

	/** A table of numbers written as text, as numbers. */
	public static int[][] toInt(String[][] table)
	{
		int[][] t = new int[table.length][];
		for (int i = 0; i < table.length; i++)
		{
			t[i] = new int[table[i].length];
			for (int j = 0; j < table[i].length; j++)
				t[i][j] = Integer.parseInt(table[i][j].trim());
		}
		return t;
	}

	/** Draws from here on inside parent (null: none): moved by its position, faded by its alpha. */
	public static void updateParamParent(Graphics g, Animatable parent)
	{
		// The alpha is pushed even for a null parent, so every call needs exactly one matching
		// restoreParamParent or the stack falls out of step.
		savedAlphas.push(g.getAlpha());
		if (parent == null) return;
		g.save();
		g.translate(parent.getX(), parent.getY());
		// Alphas multiply on the 0 to 255 scale: 200 under a parent at 128 gives 100.
		g.setAlpha(g.getAlpha() * parent.getAlpha() / 255);
	}

	/** Undoes the last updateParamParent, which was given the same parent. */
	public static void restoreParamParent(Graphics g, Animatable parent)
	{
		g.setAlpha(savedAlphas.pop());
		// The canvas is restored only for a non-null parent, mirroring the save above, which is
		// why the same parent must be passed.
		if (parent != null) g.restore();
	}
}
