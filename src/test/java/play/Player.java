/*
 * Drives LMain under Robolectric in real time: advance sleeps in 15 ms steps and moves the main
 * looper's clock by the time that really passed, so game threads and looper tasks stay in step.
 * After each step it answers any activity started for a result and redraws the one 480x320 bitmap
 * if a view is dirty, as a display redraws on request. Input goes straight to the decor view or
 * the activity, and current reads Level's private current field. toMenu and toLesson chain taps
 * and waits at fixed coordinates of the 480x320 layout.
 */
package play;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import com.joymasterrocks.ThreeKTD.LMain;

/**
 * Plays LMain as a person would, on the 480x320 screen: time passes, the window is drawn whenever
 * a view asks for it, as a display would, and touches and keys reach the window. Used by the start
 * command (PlayScript) and by the tests. Call it on Robolectric's main thread.
 */
public class Player
{
	/**
	 * setup takes the activity through create, start and resume, so the game is running once the
	 * field is set.
	 */
	private final ActivityController<LMain> controller = Robolectric.buildActivity(LMain.class).setup();

	public final Activity activity = controller.get();

	/**
	 * One bitmap is reused for every draw; callers of screen get this same object, which the next
	 * draw overwrites.
	 */
	private final Bitmap screen = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);

	private View window()
	{
		return activity.getWindow().getDecorView();
	}

	/** the screen as it is drawn now */
	public Bitmap screen()
	{
		// Cleared first so that pixels the window leaves undrawn read as 0 and not as the last
		// frame.
		screen.eraseColor(0);
		window().draw(new Canvas(screen));
		return screen;
	}

	/** the colour drawn at (x, y) now, without alpha */
	public int pixel(int x, int y)
	{
		return screen().getPixel(x, y) & 0xffffff;
	}

	/** whether a view in the tree asked to be drawn again */
	private static boolean dirty(View v)
	{
		// Drawing clears the dirty flags, so step calls screen only after something asked to be
		// drawn again.
		if (v.isDirty()) return true;
		if (v instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				if (dirty(((ViewGroup) v).getChildAt(i))) return true;
		}
		return false;
	}

	/** lets ms of real time pass, the main looper's clock with it */
	public void advance(long ms)
	{
		// Works in nanoseconds; the loop ends early when the activity finishes, so callers may
		// pass a large ms as an upper bound.
		long end = System.nanoTime() + ms * 1000000L;
		long last = System.nanoTime();
		while (System.nanoTime() < end && !activity.isFinishing())
		{
			try
			{
				// The sleep lets other threads run in real time; the looper then moves by the
				// measured gap rather than by 15 ms, so both clocks agree.
				Thread.sleep(15);
			}
			catch (InterruptedException e)
			{
				// An interrupt ends the wait early without restoring the interrupt flag.
				return;
			}
			long now = System.nanoTime();
			step(now - last);
			last = now;
		}
	}

	/** lets ms of the main looper's clock pass at once, in the splash's 85 ms ticks */
	public void fastForward(long ms)
	{
		// Moves only the looper's clock, with no sleep; 2500 ms gives 30 ticks, as t runs 0, 85,
		// ... 2465.
		for (long t = 0; t < ms; t += 85)
			step(85000000L);
	}

	private void step(long nanos)
	{
		// idleFor runs every task due within the span while moving the clock.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(nanos));
		answerStartedForResult();
		if (dirty(window())) screen();
	}

	/** Runs an activity the game started for a result, as the device would, and hands its answer back. */
	private void answerStartedForResult()
	{
		// Only one started activity is taken per step; a negative request code means no result is
		// wanted, so nothing is run.
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		if (started == null || started.requestCode < 0) return;
		try
		{
			Class<? extends Activity> type = Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class);
			// The answering activity runs its whole setup, and the result code and intent it set
			// are delivered back to the game's activity.
			Activity answer = Robolectric.buildActivity(type, started.intent).setup().get();
			shadowOf(activity).receiveResult(started.intent, shadowOf(answer).getResultCode(), shadowOf(answer).getResultIntent());
		}
		catch (ClassNotFoundException e)
		{
			throw new AssertionError(e);
		}
	}

	public void touch(int action, int x, int y)
	{
		// Down and event time both come from the looper's clock, which advance keeps moving, so
		// events carry the game's time.
		long t = SystemClock.uptimeMillis();
		window().dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	public void tap(int x, int y)
	{
		touch(MotionEvent.ACTION_DOWN, x, y);
		// The 60 ms between down and up let the game see the press before the release.
		advance(60);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void drag(int x1, int y1, int x2, int y2)
	{
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		// Ten moves 30 ms apart along the line in integer steps; from x 60 to 110 they go 65, 70,
		// ... 110, and the up event repeats the end point.
		for (int i = 1; i <= 10; i++)
		{
			advance(30);
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
	}

	public void key(int code)
	{
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
	}

	public void back()
	{
		key(KeyEvent.KEYCODE_BACK);
	}

	/** Closes the activity, which stops its game thread; call it at the end of each test. */
	public void close()
	{
		controller.pause().stop().destroy();
	}

	/** the level the game shows now (null before the game starts) */
	public Object current()
	{
		try
		{
			// current is a private static of Level, so it is read by reflection.
			java.lang.reflect.Field f = framework.ui.Level.class.getDeclaredField("current");
			f.setAccessible(true);
			return f.get(null);
		}
		catch (ReflectiveOperationException e)
		{
			throw new AssertionError(e);
		}
	}

	/** lets time pass until the current level is a screen, or fails after ms */
	public void waitFor(Class<?> screen, long ms)
	{
		// Polls every 50 ms of real time; on failure the message names what is shown instead.
		for (long t = 0; t < ms && !screen.isInstance(current()); t += 50)
			advance(50);
		if (!screen.isInstance(current()))
			throw new AssertionError("expected " + screen.getSimpleName() + " but the game shows " + current());
	}

	/**
	 * Plays from the start to the title menu: answers the splash's question (music off), watches
	 * the logo and, in the trial, goes through the two intros (next, close).
	 */
	public void toMenu()
	{
		// Only looper time passes over the splash; the tap at the lower right answers its question
		// before the logo plays.
		fastForward(2500);
		tap(470, 310);
		fastForward(6000);
		// The intros appear only when the full game is not bought, so the route depends on the
		// saved flag.
		if (!game.data.DataManager.instance.isBuyGames)
		{
			waitFor(game.ui.LOfficialIntro1.class, 8000);
			advance(1500);
			tap(425, 260);
			waitFor(game.ui.LOfficialIntro2.class, 3000);
			advance(1500);
			tap(25, 20);
		}
		waitFor(game.ui.LMenu.class, 8000);
	}

	/** taps (x, y) every 1.5 s until the game shows screen */
	public void tapUntil(Class<?> screen, int x, int y)
	{
		// At most ten tries, about 15 s; unlike waitFor it never fails, so a miss shows up in the
		// next wait.
		for (int t = 0; t < 10 && !screen.isInstance(current()); t++)
		{
			tap(x, y);
			advance(1500);
		}
	}

	/**
	 * Plays from the start to the lesson before the first battle: the menu, start, Shu, start
	 * campaign 1, easy, and the comic skipped with the back key.
	 */
	public void toLesson()
	{
		toMenu();
		tapUntil(game.ui.LCcountry.class, 370, 38);
		tapUntil(game.ui.LCampaign.class, 240, 120);
		tapUntil(game.ui.LDifficultyChoose.class, 340, 295);
		tapUntil(game.ui.LCaricature.class, 80, 160);
		// One second lets the comic appear before back skips it.
		advance(1000);
		back();
		waitFor(game.ui.LLesson.class, 8000);
	}
}
