/*
 * Writes debug text to the standard streams, either plain or as a tag and message joined by ": ",
 * with errors going to standard error.
 */
package game.tool;

/** The game's debug log, on standard output (errors on standard error). */
public class Trace
{
	public static void println()
	{
		System.out.println();
	}

	public static void println(String msg)
	{
		System.out.println(msg);
	}

	public static void println(String tag, Object msg)
	{
		System.out.println(tag + ": " + msg);
	}

	public static void ePrintln(String tag, String msg)
	{
		System.err.println(tag + ": " + msg);
	}
}
