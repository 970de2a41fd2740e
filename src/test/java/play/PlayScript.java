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

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.joymasterrocks.ThreeKTD.LMain;

/**
 * The start command, not a test: runs LMain in real time and follows the script named by
 * -Dscript (lines: wait MS, tap X Y, drag X1 Y1 X2 Y2, key CODE, back, shot FILE.png), with
 * coordinates on the 480x320 screen. The main looper's clock is advanced with real time and the
 * window is drawn whenever a view asks for it, as a display would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayScript
{
	private Activity activity;

	private final Bitmap screen = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);

	@Test
	public void play() throws Exception
	{
		activity = Robolectric.buildActivity(LMain.class).setup().get();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("script", "example.play"))))
		{
			String[] a = line.trim().split("\\s+");
			if (activity.isFinishing()) break;
			switch (a[0])
			{
			case "wait":
				advance(Long.parseLong(a[1]));
				break;
			case "tap":
				touch(MotionEvent.ACTION_DOWN, n(a[1]), n(a[2]));
				advance(60);
				touch(MotionEvent.ACTION_UP, n(a[1]), n(a[2]));
				break;
			case "drag":
				touch(MotionEvent.ACTION_DOWN, n(a[1]), n(a[2]));
				for (int i = 1; i <= 10; i++)
				{
					advance(30);
					touch(MotionEvent.ACTION_MOVE, n(a[1]) + (n(a[3]) - n(a[1])) * i / 10, n(a[2]) + (n(a[4]) - n(a[2])) * i / 10);
				}
				touch(MotionEvent.ACTION_UP, n(a[3]), n(a[4]));
				break;
			case "back":
				key(KeyEvent.KEYCODE_BACK);
				break;
			case "key":
				key(n(a[1]));
				break;
			case "shot":
				File f = new File(a[1]).getAbsoluteFile();
				f.getParentFile().mkdirs();
				try (FileOutputStream out = new FileOutputStream(f))
				{
					draw().compress(Bitmap.CompressFormat.PNG, 100, out);
				}
				System.out.println("shot " + f);
				break;
			default:
			}
			advance(20);
		}
	}

	private static int n(String s)
	{
		return Integer.parseInt(s);
	}

	private View window()
	{
		return activity.getWindow().getDecorView();
	}

	private Bitmap draw()
	{
		screen.eraseColor(0);
		window().draw(new Canvas(screen));
		return screen;
	}

	/** whether a view in the tree asked to be drawn again */
	private static boolean dirty(View v)
	{
		if (v.isDirty()) return true;
		if (v instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				if (dirty(((ViewGroup) v).getChildAt(i))) return true;
		}
		return false;
	}

	/** lets ms of real time pass, the looper's clock with it, drawing the window each step */
	private void advance(long ms)
	{
		long end = System.nanoTime() + ms * 1000000L;
		long last = System.nanoTime();
		while (System.nanoTime() < end && !activity.isFinishing())
		{
			try
			{
				Thread.sleep(15);
			}
			catch (InterruptedException e)
			{
				return;
			}
			long now = System.nanoTime();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - last));
			last = now;
			if (dirty(window())) draw();
		}
	}

	private void touch(int action, int x, int y)
	{
		long t = SystemClock.uptimeMillis();
		window().dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	private void key(int code)
	{
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
	}
}
