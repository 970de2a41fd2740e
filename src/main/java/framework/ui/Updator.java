/*
 * A clock that returns the scaled milliseconds since the last update or start, then counts from
 * now.
 */
package framework.ui;

/** A level's clock: each update returns the real milliseconds since the previous one, scaled. */
public class Updator
{
	private long last = System.currentTimeMillis();

	/** Counts from now: the next update returns only the time from here. */
	public void start()
	{
		last = System.currentTimeMillis();
	}

	/** @param timeScale 1 for real time */
	public long update(float timeScale)
	{
		long now = System.currentTimeMillis();
		long dt = now - last;
		last = now;
		// Truncated: 33 ms at scale 0.5 is 16.5, returned as 16, and the lost half millisecond is
		// not carried over. At scale 2, 50 ms returns 100.
		return (long) (dt * timeScale);
	}
}
