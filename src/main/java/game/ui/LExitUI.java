/*
 * Shows a two-step exit dialog with two buttons, run as its own blocking level. perform loads the
 * dialog animations, waits in 40 ms steps until a pointer release lands on a button, acts on it in
 * doKeyEvent, and repeats. On the first screen, yes switches to the second screen and no closes
 * the dialog. On the second screen, yes opens an external web page through UT.execUrl and no frees
 * the shared sounds and calls exit. Leaving frees the animations and returns null.
 */
package game.ui;

import com.joymasterrocks.ThreeKTD.LMain;
import com.joymasterrocks.ThreeKTD.SoundManager;

import framework.ui.Graphics;
import framework.ui.Level;
import framework.ui.ProgressEx;

import game.consts.ConstAnimation;

import game.tool.UT;

public class LExitUI extends Level
{
	/**
	 * state picks which screen paint draws and what each button does.
	 */
	private final static int state_exitGame = 0;
	private final static int state_moreGame = 1;

	/**
	 * Focus codes for mouseFocus; getFocus returns -1 when no button is hit.
	 */
	private final static int focus_yes = 0;
	private final static int focus_no = 1;

	private int state = state_exitGame;
	
	private boolean levelExit;
	
	private int mouseFocus; // 当前触摸到的按钮
	private int cur_Focus;
	 
	private boolean hasInput;
	
	/**
	 * Top-left corners of the yes and no buttons, also used as hit boxes 98 wide and 50 high.
	 */
	private int[] coord_ok = new int[] { 30, 275 };
	private int[] coord_no = new int[] { 352, 275 };

	public LExitUI()
	{
		state = state_exitGame;
	}
	@Override
	protected Level perform()
	{
		LoadData(null);

		// Run 正常运行
		while (true)
		{
			hasInput = false; // hasInput赋值为false

			while ((!levelExit) && (!hasInput)) // 没有输入事件时，每40毫秒等待一次
			{
				sync(40);
			}

			doKeyEvent(); // 无论是否有事件都调用doKeyEvent()

			// 如果关卡层死了即跳出
			if (levelExit)
			{
				// Frees the dialog animations before returning; null names no next level.
				disposed();
				return null;
			}
			focusReset();
		}
	}
	private void LoadData(final ProgressEx prog)
	{
		LoadRes();

	}
	private void LoadRes()
	{
		// Loads every animation index from exitGame through exitConfirm inclusive, the same range
		// that disposed frees.
		for (int i = ConstAnimation.index_zyd_exitGame; i <= ConstAnimation.index_zyd_exitConfirm; i++)
		{
			LMain.loadAnimation(i);
		}
	}
	private void doKeyEvent()
	{
		System.out.println("doKeyEvent");
		// Reached with a button focus, because hasInput is set only on a release over a button.
		switch (mouseFocus)
		{
		case focus_yes:
			switch (state)
			{
			case state_exitGame:
				state = state_moreGame;
				break;
			case state_moreGame:
				UT.execUrl("http://game.10086.cn/a");
				break;
			default:
				break;
			}
			break;
		case focus_no:
			switch (state)
			{
			case state_exitGame:
				levelExit = true;
				break;
			case state_moreGame:
				levelExit = true;
				SoundManager.instance.disposeStatics();
				LExitUI.exit();
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}
	private void focusReset()
	{
		mouseFocus = -1;
		keyReset();
	}
	private void disposed()
	{
		for (int i = ConstAnimation.index_zyd_exitGame; i <= ConstAnimation.index_zyd_exitConfirm; i++)
		{
			LMain.disposeAnimation(i);
		}

	}

	@Override
	protected void paint(final Graphics g)
	{
		g.setColor(0);
		g.fillRect(0, 0, getWidth(), getHeight());
		 
		switch (state)
		{
		case state_exitGame:
			// (getWidth() - (getWidth() - 480)) / 2 evaluates to 240 whatever the screen width.
			LMain.animations[ConstAnimation.index_zyd_exitGame].paint(g,
				0,
				(getWidth() - (getWidth() - 480)) / 2,
				10,
				0,
				0x10 | 1);
			LMain.animations[ConstAnimation.index_zyd_exitYN].paint(g,
				0,
				coord_ok[0],
				coord_ok[1],
				0,
				0x10 | 4);
			LMain.animations[ConstAnimation.index_zyd_exitYN].paint(g,
				1,
				coord_no[0],
				coord_no[1],
				0,
				0x10 | 4);
			break;
		case state_moreGame:
			LMain.animations[ConstAnimation.index_zyd_moreGame].paint(g,
				0,
				(getWidth() - (getWidth() - 480)) / 2,
				10,
				0,
				0x10 | 1);
			LMain.animations[ConstAnimation.index_zyd_exitConfirm].paint(g,
				0,
				coord_ok[0],
				coord_ok[1],
				0,
				0x10 | 4);
			LMain.animations[ConstAnimation.index_zyd_exitConfirm].paint(g,
				1,
				coord_no[0],
				coord_no[1],
				0,
				0x10 | 4);

			break;
		default:
			break;
		}
	}
	@Override
	protected boolean pointerDragged(int x, int y)
	{
		mouseFocus = getFocus(x, y);
		try
		{
			Thread.sleep(40);
		} catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		return true;
	}

	@Override
	protected boolean pointerPressed(int x, int y)
	{
		mouseFocus = getFocus(x, y);
		// A press only records focus; nothing happens until the release.
		return false;
	}

	@Override
	protected boolean pointerReleased(int x, int y)
	{

		mouseFocus = getFocus(x, y);

		if (mouseFocus >= 0)
		{
			hasInput = true;
			return true;
		} else
			return false;

	}
	private int getFocus(final int x, final int y)
	{
		int focus;
		if (levelExit)
		{
			cur_Focus = -1;
			focus = -1;
		} else
		{
			cur_Focus = -1;
			// The first box tested wins, so a point inside both boxes counts as yes.
			if (UT.isIn(x, y, coord_ok[0], coord_ok[1], 98, 50, 5, 5))
			{
				cur_Focus = focus_yes;
			} else if (UT.isIn(x, y, coord_no[0], coord_no[1], 98, 50, 5, 5))
			{
				cur_Focus = focus_no;
			}
			focus = cur_Focus;
		}
		return focus;
	}
}
