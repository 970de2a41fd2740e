/*
 * Reads a script file line by line and turns each command into a Player call, so a session can be
 * replayed and screenshots saved without a device. The path comes from the script system property,
 * with example.play when it is unset. The loop stops once the activity is finishing, and every
 * command is followed by 20 ms of play so its input is handled before the next line.
 */
package play;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command, not a test: runs LMain in real time and follows the script named by
 * -Dscript (lines: wait MS, tap X Y, drag X1 Y1 X2 Y2, key CODE, back, shot FILE.png), with
 * coordinates on the 480x320 screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayScript
{
	@Test
	public void play() throws Exception
	{
		Player p = new Player();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("script", "example.play"))))
		{
			// A blank line or an unknown command falls through to default and only lets time pass;
			// a missing argument or a bad number throws.
			String[] a = line.trim().split("\\s+");
			if (p.activity.isFinishing()) break;
			switch (a[0])
			{
			case "wait":
				p.advance(n(a[1]));
				break;
			case "tap":
				p.tap(n(a[1]), n(a[2]));
				break;
			case "drag":
				p.drag(n(a[1]), n(a[2]), n(a[3]), n(a[4]));
				break;
			case "back":
				p.back();
				break;
			case "key":
				p.key(n(a[1]));
				break;
			case "shot":
				// The absolute path makes sure getParentFile is not null for a bare file name.
				File f = new File(a[1]).getAbsoluteFile();
				f.getParentFile().mkdirs();
				try (FileOutputStream out = new FileOutputStream(f))
				{
					p.screen().compress(Bitmap.CompressFormat.PNG, 100, out);
				}
				System.out.println("shot " + f);
				break;
			default:
			}
			p.advance(20);
		}
		System.out.println(p.activity.isFinishing() ? "the game has ended" : "script done");
	}

	private static int n(String s)
	{
		return Integer.parseInt(s);
	}
}
