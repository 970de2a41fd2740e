/*
 * Checks Level's static perform chain and its pointer routing through one shared log list. Each
 * screen appends what it ran and which presses reached it, and each test compares the log's text
 * with the expected order. The first test nests a perform inside a perform. The second adds two
 * buttons to a bare Level and drives render, press, release and sync by hand.
 */
package framework.ui;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import engine.components.KButton;
import engine.components.KPointEventListener;

/** Level's rules: modal perform and its chain, key reset, z order and delayed pointer events. */
public class LevelTest
{
	/**
	 * Shared by the inner classes; every assertion reads its joined text, so entries must be added
	 * in the order the tested calls run.
	 */
	private final List<String> log = new ArrayList<String>();

	/** logs its run, presses the back key and hands on next */
	private class Screen extends Level
	{
		final String name;

		Level next;

		Screen(String name, Level next)
		{
			this.name = name;
			this.next = next;
		}

		/**
		 * Logs the action it sees on entry, sends a press through Level.pointer and then sets
		 * action to 4; the expected log shows the next screen seeing action 0 again, so the value
		 * must not carry over.
		 */
		protected Level perform() throws Exception
		{
			log.add(name + " action " + action);
			Level.pointer(0, 1, 1);
			action = 4;
			return next;
		}

		protected boolean pointerPressed(int x, int y)
		{
			log.add("press " + name);
			return true;
		}
	}

	@Test
	public void nestedPerformRunsTheReturnedLevelsThenTheCallerIsCurrentWithKeysReset()
			throws Exception
	{
		Screen outer = new Screen("outer", null)
		{
			protected Level perform() throws Exception
			{
				// Logs and presses first, then runs the chain a then b; the expected log shows
				// outer current again afterwards, with action back at 0 and the next press
				// reaching outer.
				super.perform();
				Level.perform(new Screen("a", new Screen("b", null)));
				log.add("back in outer, action " + action);
				Level.pointer(0, 1, 1);
				return null;
			}
		};
		Level.perform(outer);
		assertEquals("[outer action 0, press outer, a action 0, press a, b action 0, press b,"
				+ " back in outer, action 0, press outer]", log.toString());
	}

	private class Button extends KButton
	{
		Button(final String name, int z)
		{
			super(z, 0, 0, 10, 10);
			// The pressed listener is built with 0 and the released one with 1; the test expects
			// the first to run at once and the second only at the next sync.
			addPressedListener(new KPointEventListener(0)
			{
				public void ActionEvent(int x, int y)
				{
					log.add(name + " now " + x + "," + y);
				}
			});
			addReleasedListener(new KPointEventListener(1)
			{
				public void ActionEvent(int x, int y)
				{
					log.add(name + " later " + x + "," + y);
				}
			});
		}

		public void render(Graphics g)
		{
			log.add("draw " + getZ());
		}
	}

	@Test
	public void topmostComponentTakesThePointAndDelayedListenersRunInSync()
	{
		Level level = new Level()
		{
			protected Level perform()
			{
				return null;
			}
		};
		level.addComponent(new Button("top", 5));
		level.addComponent(new Button("low", 1));
		// Null graphics is enough here because Button.render only logs its z; the expected order
		// is lowest z first.
		level.render(null);
		assertEquals("drawn low z first", "[draw 1, draw 5]", log.toString());
		log.clear();
		Level.pointer(0, 0, 0); // no current level: nobody is told
		// Both buttons cover (3, 4), yet only top, with z 5, is expected to get the press.
		level.pointerPressed(3, 4);
		level.pointerReleased(5, 6);
		level.pointerReleased(5, 6); // not pressed again: nothing
		assertEquals("[top now 3,4]", log.toString());
		// The released listener waits for sync; the second sync must not run it again, so the log
		// stays at two entries.
		level.sync(0);
		assertEquals("[top now 3,4, top later 5,6]", log.toString());
		level.sync(0);
		assertEquals("runs once", 2, log.size());
	}
}
