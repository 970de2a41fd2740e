/*
 * Holds the static state all levels share: the current level, the view and the 480x320 bitmap set
 * by show, the frame clock and the exit flag. perform(Level) runs a chain of levels on the game
 * thread and restores the caller afterwards. Each level's loop calls sync once a frame to run
 * queued listeners, paint the current level over its background, and sleep to pace frames. Pointer
 * events come from the UI thread under the delayedEvents lock that sync also takes, so queued
 * listeners and event delivery never run at once.
 */
package framework.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import engine.components.Animatable;
import engine.components.KAnimation;
import engine.components.KContainer;

/**
 * A screen of the game on the logical 480x320 screen. perform() is its blocking loop on the game
 * thread; sync paints the current level and paces the frames; pointer handlers run on the UI
 * thread and only set flags that the loop polls.
 */
public abstract class Level extends KContainer implements Animatable
{
	/** the last key action: 4 is the back key; keyReset clears it */
	public static volatile int action;

	/** the host activity */
	public static Activity application;

	/** the level that sync paints and that pointer events reach */
	private static volatile Level current;

	/**
	 * The view asked to redraw after each painted frame; show sets it together with screen.
	 */
	private static View display;

	/**
	 * The bitmap every level paints into. It is null until show, and sync skips painting while it
	 * is null.
	 */
	private static Bitmap screen;

	/**
	 * Shared by all levels: the end of the previous sync, which the next sleep counts from. It
	 * starts at 0, so the first sync does not sleep.
	 */
	private static long lastFrame;

	/**
	 * Volatile because exit may run on a thread other than the game loop that reads the flag.
	 */
	private static volatile boolean exiting;

	/** Thrown on the game thread once exit() was called, so every running level stops. */
	public static final class Exit extends Error
	{
	}

	/**
	 * The level's own clock; perform(Level) restarts the caller's clock when a nested level
	 * returns.
	 */
	public Updator updator = new Updator();

	private Level background;

	private int alpha = 255, x, y;

	private float scaleX = 1, scaleY = 1;

	/** Each screen's loop: returns the next level to run, or null. */
	protected abstract Level perform() throws Exception;

	/**
	 * Runs level modally: it becomes the current level, then each level it returns runs in turn
	 * until one returns null. Then the caller is current again, with its key state reset and its
	 * clock restarted.
	 */
	public static void perform(Level level) throws Exception
	{
		// Saved so the finally block can make the caller current again.
		Level caller = current;
		try
		{
			while (level != null)
			{
				// Each level in the chain starts with no key pending.
				action = 0;
				// Set before perform so pointer, activityResult and sync reach the new level.
				current = level;
				level = level.perform();
				// Checked after each level returns, so exit also stops a chain whose levels return
				// normally.
				if (exiting) throw new Exit();
			}
		}
		finally
		{
			// Also runs on Exit and on exceptions, so nested perform calls unwind back to their
			// callers one by one.
			current = caller;
			action = 0;
			// Without this, the caller's next update would count the whole time the nested levels
			// ran: 5 s away would give a dt of 5000.
			if (caller != null) caller.updator.start();
		}
	}

	/**
	 * Levels are shown on display, which draws screen (a 480x320 bitmap) scaled; the game starts
	 * afresh, with no current level and no key pressed.
	 */
	public static void show(View display, Bitmap screen)
	{
		Level.display = display;
		Level.screen = screen;
		exiting = false;
		current = null;
		action = 0;
	}

	/** Ends the game: the running levels stop at their next sync and the activity finishes. */
	public static void exit()
	{
		// Only sets the flag. The game thread throws Exit at its next sync, when a level returns,
		// or when its sleep is interrupted.
		exiting = true;
	}

	/** Pointer events on the 480x320 screen, from the UI thread: 0 press, 1 drag, 2 release. */
	public static void pointer(int event, int x, int y)
	{
		// Read once into a local, because current may change on the game thread during the call.
		Level l = current;
		if (l == null) return;
		// Any event other than 0 or 1 is taken as a release.
		if (event == 0) l.pointerPressed(x, y);
		else if (event == 1) l.pointerDragged(x, y);
		else l.pointerReleased(x, y);
	}

	/** Hands the result of an activity started for one (Activity.onActivityResult) to the current level. */
	public static void activityResult(int requestCode, int resultCode, Intent data)
	{
		Level l = current;
		if (l != null) l.onActivityResult(requestCode, resultCode, data);
	}

	/** An activity this level started for a result answered; by default nothing happens. */
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	}

	/** Starts the level's clocks. */
	public void start()
	{
		updator.start();
		reset();
	}

	public void keyReset()
	{
		// action is static, so this clears it for every level.
		action = 0;
	}

	public void add(KAnimation animation)
	{
		animController.add(animation);
	}

	/** A level painted under this one (null: none). */
	public void setBackground(Level background)
	{
		this.background = background;
	}

	/**
	 * Runs the delayed pointer listeners, paints the current level and sleeps the rest of the
	 * frame of ms milliseconds.
	 */
	public void sync(long ms)
	{
		// Checked first, so a level stops before drawing once exit has been called.
		if (exiting) throw new Exit();
		// The same lock the pointer handlers take, so delayed listeners never run while an event
		// is being delivered to components.
		synchronized (delayedEvents)
		{
			updateDelayedEvents();
		}
		// Paints the current level, which need not be this one.
		Level l = current;
		if (l != null && screen != null)
		{
			synchronized (screen)
			{
				// Clears the previous frame so nothing left over shows through transparent areas.
				screen.eraseColor(Color.BLACK);
				try
				{
					// A new Graphics each frame starts as opaque black with alpha 255, so one
					// frame's settings never carry into the next.
					l.draw(new Graphics(new Canvas(screen)));
				}
				catch (RuntimeException e)
				{
					// A runtime exception while drawing loses only this frame; Errors, Exit among
					// them, still propagate.
					e.printStackTrace();
				}
			}
			// postInvalidate may be called from this non-UI thread; the view redraws later.
			display.postInvalidate();
		}
		// Example: ms 40, the last frame ended at 1000 and now is 1025, so it sleeps 15 ms. If
		// drawing overran, wait is not positive and there is no sleep.
		long wait = lastFrame + ms - System.currentTimeMillis();
		try
		{
			if (wait > 0) Thread.sleep(wait);
		}
		catch (InterruptedException e)
		{
			// An interrupt without exit just cuts this sleep short.
			if (exiting) throw new Exit();
		}
		// Taken after the sleep, so the next frame's budget counts from here.
		lastFrame = System.currentTimeMillis();
	}

	/** Paints the background level between the hooks, then this level and its components. */
	private void draw(Graphics g)
	{
		// The background's own background is drawn first, recursively, beneath it.
		if (background != null)
		{
			onBackgroundLevelPaintBegin(g);
			background.draw(g);
			onBackgroundLevelPaintEnd(g);
		}
		// paint runs before render, so components are drawn over the level's own painting.
		paint(g);
		render(g);
	}

	protected void paint(Graphics g)
	{
	}

	protected void onBackgroundLevelPaintBegin(Graphics g)
	{
	}

	protected void onBackgroundLevelPaintEnd(Graphics g)
	{
	}

	/** By default the components get the events; true when one consumed it. */
	protected boolean pointerPressed(int x, int y)
	{
		// Shares the lock with sync, so delivering an event and running delayed listeners never
		// interleave.
		synchronized (delayedEvents)
		{
			return pointPressed(x, y);
		}
	}

	protected boolean pointerDragged(int x, int y)
	{
		synchronized (delayedEvents)
		{
			return pointDragged(x, y);
		}
	}

	protected boolean pointerReleased(int x, int y)
	{
		synchronized (delayedEvents)
		{
			return pointReleased(x, y);
		}
	}

	public int getWidth()
	{
		// A fixed logical size, independent of the view's size.
		return 480;
	}

	public int getHeight()
	{
		return 320;
	}

	public int getAlpha()
	{
		return alpha;
	}

	public void setAlpha(int alpha)
	{
		// Stored as given, with no clamping.
		this.alpha = alpha;
	}

	public int getX()
	{
		return x;
	}

	public void setX(int x)
	{
		this.x = x;
	}

	public int getY()
	{
		return y;
	}

	public void setY(int y)
	{
		this.y = y;
	}

	public float getScaleX()
	{
		return scaleX;
	}

	public void setScaleX(float scaleX)
	{
		this.scaleX = scaleX;
	}

	public float getScaleY()
	{
		return scaleY;
	}

	public void setScaleY(float scaleY)
	{
		this.scaleY = scaleY;
	}
}
