/*
 * A splash View driven by a Handler tick: a title over a star strip, then an optional sound
 * prompt, then a logo animation. After that it calls onAnimationFinished with the music choice and
 * frees its bitmaps. On each tick changeBackImage runs update to advance the state machine,
 * requests a redraw, and reschedules itself about 85 ms after the tick began. onDraw calls paint,
 * which draws the current state and increments timer, so timer counts drawn frames rather than
 * ticks. Touches in the bottom corners become key codes that processKey reads during the sound
 * prompt.
 */
package cn.telvebex.animation;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;

public abstract class OpeningAnimation extends View
{
	/**
	 * Resource type names for Resources.getIdentifier; here only RAW is used, for the opening
	 * sound.
	 */
	public static final class Type
	{
		public static final String ANIM = "anim";

		public static final String ARRAY = "array";

		public static final String COLOR = "color";

		public static final String DIMEN = "dimen";

		public static final String DRAWABLE = "drawable";

		public static final String ID = "id";

		public static final String LAYOUT = "layout";

		public static final String MENU = "menu";

		public static final String PLURALS = "plurals";

		public static final String RAW = "raw";

		public static final String STRING = "string";

		public static final String STYLE = "style";
	}

	/** cleared once the animation has finished; the next tick destroys the splash */
	private boolean running = true;

	/**
	 * Stays null if the lookup fails; the music start in update then throws inside its catch.
	 */
	Resources res = null;

	/**
	 * States run STAR, then SOUNDASK (only when displaySoundAsk), then LOGO, then DESTROYED.
	 */
	private final static int STATE_DRAW_STAR = 0; // "开机动画";

	private final static int STATE_DRAW_SOUNDASK = 1; // "音乐是否开启";

	private final static int STATE_DRAW_LOGO = 2; // "logo播放";

	private final static int STATE_DESTROYED = 3;

	// 动画--0，显示logo和文字，持续8帧
	private final static int ANIMI_0 = 0;

	// 动画--1，logo和文字下移，持续3帧
	private final static int ANIMI_1 = 1;

	// 动画--2，按animiInfo逐帧绘制
	private final static int ANIMI_2 = 2;

	// 动画--3，显示logo，持续20帧
	private final static int ANIMI_3 = 3;

	/**
	 * Sub-phase within STATE_DRAW_LOGO; timer is reset to 0 at each change.
	 */
	private int animiState = ANIMI_0;

	private int screenW;

	private int screenH;

	private int currentState = STATE_DRAW_STAR;

	private Image[] logoSplash; // 开机logo图片

	private Image[] logoM;

	private Image starSplash; // 开机夜空，星星图片

	private Image saSplash; // 开机声音设置图片

	private Image miniTitle; // 标题小图

	private Image strImage; // 一行文字

	private Bitmap newMap;

	private Image bgImage; // 背景图片

	private int timer = 0; // 显示画面时间

	private boolean alive = true;

	private static final int delayTime = 20;

	/**
	 * Last key code received; update clears it when entering and leaving the sound prompt, so taps
	 * made earlier cannot answer it.
	 */
	private int keySplash = 0;

	/**
	 * Target tick period in milliseconds.
	 */
	private static final long paintTime = 85L;

	private boolean displaySoundAsk = true;

	/**
	 * Set by processKey and passed to onAnimationFinished.
	 */
	public static boolean Music_On = false;

	private MediaPlayer music;

	RefreshRec refresher;

	/**
	 * onResume restarts ticking only when this is set.
	 */
	static boolean paused = false;

	// logo 位置
	private int[] bgInfo;

	// 此表记录每帧三个logo位置的绘制方式
	private int[][] animiInfo = new int[][] { { -1, -1, -1 }, { -1, 0, -1 }, { -1, -1, -1 },
			{ -1, 0, 1 }, { 1, -1, 2 }, { 2, 0, 1 },
			{ 1, -1, 2 }, { -1, -2, 0 }, { 0, -4, -1 },
			{ -1, -3, 0 }, { -2, -3, -1 }, { -4, -3, 0 },
			{ -3, -3, -1 }, { -3, -3, -2 }, { -3, -3, -3 }, };

	// LOGO 偏移量
	private int step = 3;

	public OpeningAnimation(Activity mainActivity)
	{
		super(mainActivity);

		this.activity = mainActivity;
		Image.context = mainActivity;

		try
		{
			res = mainActivity.getPackageManager().getResourcesForApplication(mainActivity.getApplicationInfo());
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		Display display = mainActivity.getWindowManager().getDefaultDisplay();
		screenW = display.getWidth();
		screenH = display.getHeight();
		// The first three entries are the left x of the three logo slots, chosen by screen width;
		// 480 gives 115, 205, 305, spaced 90 apart, and any width other than 480 or 320 uses the
		// -5 set.
		if (screenW == 480)
		{
			bgInfo = new int[]
			{ 115, 205, 305, 54 };
		}
		else if (screenW == 320)
		{
			bgInfo = new int[]
			{ 35, 125, 225, 54 };
		}
		else
		{
			bgInfo = new int[]
			{ -5, 85, 185, 54 };
		}
		initSplash(80, true, mainActivity);
	}

	public void initSplash(int height, boolean displaySoundAsk, Context context)
	{
		this.displaySoundAsk = displaySoundAsk;

		alive = true;
		// An exception on any load is swallowed, so the images after it are not loaded.
		try
		{
			logoSplash = new Image[3];
			logoSplash[0] = Image.createImage("/OpeningAnimation/splogo" + ".png");
			logoSplash[1] = Image.createImage("/OpeningAnimation/logo" + ".png");
			logoSplash[2] = Image.createImage("/OpeningAnimation/cplogo" + ".png");

			logoM = new Image[3];
			logoM[0] = Image.createImage("/OpeningAnimation/logoM" + ".png");
			logoM[1] = Image.createImage("/OpeningAnimation/logoM0" + ".png");
			logoM[2] = Image.createImage("/OpeningAnimation/logoM1" + ".png");

			strImage = Image.createImage("/OpeningAnimation/str" + ".png");

			starSplash = Image.createImage("/OpeningAnimation/star" + ".png");
			saSplash = Image.createImage("/OpeningAnimation/soundAsk" + ".png");
			miniTitle = Image.createImage("/OpeningAnimation/title" + ".png");
			bgImage = Image.createImage("/OpeningAnimation/bg" + ".png");

		}
		catch (Exception e)
		{
		}

		// sleep clears any pending tick before scheduling the first one 50 ms later.
		refresher = new RefreshRec();
		refresher.sleep(50);
	}

	/**
	 * Recycles every bitmap and drops the references. It dereferences the images, frame and newMap
	 * without checks, so it expects all images loaded and at least one STATE_DRAW_STAR frame
	 * drawn; only scaledImage and music are null-checked.
	 */
	public void cleanSplash()
	{
		for (int i = 0; i < 3; i++)
		{
			logoSplash[i].getBitmap().recycle();
			logoM[i].getBitmap().recycle();

			logoSplash[i] = null;
			logoM[i] = null;
		}
		frame.recycle();
		newMap.recycle();
		if (scaledImage != null)
		{
			scaledImage.recycle();
		}
		starSplash.getBitmap().recycle();
		saSplash.getBitmap().recycle();
		strImage.getBitmap().recycle();
		miniTitle.getBitmap().recycle();
		bgImage.getBitmap().recycle();
		newMap = null;
		frame = null;
		graphics = null;
		logoSplash = null;
		logoM = null;
		starSplash = null;
		saSplash = null;
		strImage = null;
		miniTitle = null;
		bgImage = null;

		if (music != null)
		{
			try
			{
				// The player is stopped before it is released.
				if (music.isPlaying()) music.stop();
				music.release();
				music = null;
			}
			catch (Exception e)
			{
				System.gc();
			}
		}
		System.gc();
	}

	/**
	 * Called from update on the tick that reaches STATE_DESTROYED, with the final Music_On.
	 */
	public abstract void onAnimationFinished(boolean isMusicOn);

	/**
	 * Advances state by timer counts. The star screen lasts 20 frames; the logo phases last 8, 3,
	 * 15 and 20 frames.
	 */
	public void update()
	{
		switch (currentState)
		{
		case STATE_DRAW_STAR:
		{
			if (timer >= 20)
			{
				if (displaySoundAsk) currentState = STATE_DRAW_SOUNDASK;
				else currentState = STATE_DRAW_LOGO;

				timer = 0;
				keySplash = 0;
			}
		}
			break;

		case STATE_DRAW_SOUNDASK:
		{
			// Stays in the prompt until processKey sees a yes or no code.
			if (processKey())
			{
				timer = 0;
				currentState = STATE_DRAW_LOGO;
				keySplash = 0;
			}
		}
			break;

		case STATE_DRAW_LOGO:
		{
			// If the lookup or create fails, music stays null and the catch swallows the error, so
			// the next LOGO tick tries again.
			if (null == music && Music_On)
			{
				try
				{
					int id = res.getIdentifier("opening_sound", Type.RAW, activity.getPackageName());
					music = MediaPlayer.create(activity, id);
					music.start();
				}
				catch (Exception e)
				{
				}
			}

			switch (animiState)
			{
			case ANIMI_0:
			{
				if (timer >= 8)
				{
					timer = 0;
					animiState = ANIMI_1;
				}
			}
				break;

			case ANIMI_1:
			{
				if (timer >= 3)
				{
					timer = 0;
					animiState = ANIMI_2;
				}
			}
				break;

			case ANIMI_2:
			{
				// paint uses timer as the animiInfo row index, held at the last row, so this phase
				// lasts animiInfo.length (15) frames.
				if (timer >= animiInfo.length)
				{
					timer = 0;
					animiState = ANIMI_3;
				}
			}
				break;

			case ANIMI_3:
			{
				// After 20 frames the next update reaches STATE_DESTROYED and finishes.
				if (timer >= 20)
				{
					timer = 0;
					currentState = STATE_DESTROYED;
				}
			}
				break;
			}
		}
			break;

		case STATE_DESTROYED:
		{
			alive = false;
			// changeBackImage sees this on the next tick and destroys the splash instead of
			// rescheduling.
			running = false;
			onAnimationFinished(Music_On);
		}
			break;
		}
	}

	private void cls(Graphics g)
	{
		g.setColor(0x0);
		g.fillRect(0, 0, screenW, screenH);
	}

	private Bitmap scaledImage = null;

	Activity activity;

	/**
	 * Drops the Handler to stop ticking; the paused flag lets onResume start a new one.
	 */
	protected void onPause()
	{
		paused = true;
		unloadPage();
	}

	public void onShow()
	{
	}

	public void onResume()
	{
		if (paused)
		{
			refresher = new RefreshRec();
			refresher.sleep(50);
		}
	}

	public void unloadPage()
	{
		if (refresher != null)
		{
			// Removes the queued tick so no further update runs on this handler.
			refresher.removeMessages(0);
			refresher = null;
		}
	}

	Bitmap frame;

	Graphics graphics;

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// A new screen-sized bitmap is made on every draw, but the Graphics draws onto the view's
		// canvas, not onto frame.
		frame = Bitmap.createBitmap(screenW, screenH, Bitmap.Config.ARGB_8888);
		graphics = new Graphics(canvas, frame);
		paint(graphics);
	}

	/**
	 * Forms the tick loop: handleMessage runs changeBackImage, which calls sleep again. sleep
	 * removes any pending message first, so at most one tick is queued.
	 */
	class RefreshRec extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			changeBackImage();
		}

		public void sleep(long delayMillis)
		{
			removeMessages(0);
			sendMessageDelayed(obtainMessage(0), delayMillis);
		}
	}

	protected void paint(Graphics g)
	{
		switch (currentState)
		{
		case STATE_DRAW_STAR:
		{
			cls(g);

			// x centres the image by hand; the anchor changes only text settings and does not move
			// the bitmap.
			g.drawImage(miniTitle.getBitmap(), screenW / 2 - miniTitle.getWidth() / 2, screenH / 4, Graphics.TOP | Graphics.HCENTER);

			// Takes the bottom third of the star image; for a height of 300, y = 300/3*2 = 200 and
			// the height is 100. It is rebuilt every frame.
			newMap = Bitmap.createBitmap(starSplash.getBitmap(), 0, starSplash.getHeight() / 3 * 2, starSplash.getWidth(), starSplash.getHeight() / 3, null, true);
			g.setClip(0, 0, screenW, screenH);
			g.drawImage(newMap, 0, screenH - newMap.getHeight(), Graphics.BOTTOM | Graphics.LEFT);
		}
			break;

		case STATE_DRAW_SOUNDASK:
		{
			cls(g);

			g.drawImage(miniTitle.getBitmap(), screenW / 2 - miniTitle.getWidth() / 2, screenH / 4, Graphics.TOP | Graphics.HCENTER);

			g.setClip(0, 0, screenW, screenH);
			// Scales to screen width while keeping the aspect ratio: 240x100 on a 480-wide screen
			// gives 480 x (100*480/240) = 200. Multiplying first keeps integer precision.
			scaledImage = Bitmap.createScaledBitmap(saSplash.getBitmap(), screenW, saSplash.getBitmap().getHeight() * screenW / saSplash.getBitmap().getWidth(), false);
			g.drawImage(scaledImage, 0, screenH - scaledImage.getHeight(), Graphics.BOTTOM | Graphics.LEFT);
		}
			break;

		case STATE_DRAW_LOGO:
		{
			cls(g);

			g.drawImage(bgImage.getBitmap(), screenW / 2 - bgImage.getWidth() / 2, screenH / 2 - bgImage.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);

			switch (animiState)
			{
			case ANIMI_0:
			{
				// Centres logo and text as one pair: with a logo width of 100, a text width of 200
				// and centre 240, the logo is at 240-50-100 = 90 and the text at 240-100+50 = 190,
				// right after the logo.
				g.drawImage(logoSplash[1].getBitmap(), screenW / 2 - logoSplash[1].getWidth() / 2 - strImage.getWidth() / 2, screenH / 2 - logoSplash[1].getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
				// str image
				g.drawImage(strImage.getBitmap(), screenW / 2 - strImage.getWidth() / 2 + logoSplash[1].getWidth() / 2, screenH / 2 - strImage.getHeight() / 2, Graphics.LEFT | Graphics.VCENTER);
			}
				break;

			case ANIMI_1:
			{
				// Moves the pair down 10 px per frame: offsets 0, 10 and 20 over the three frames.
				g.drawImage(logoSplash[1].getBitmap(), screenW / 2 - logoSplash[1].getWidth() / 2 - strImage.getWidth() / 2, screenH / 2 - logoSplash[1].getHeight() / 2 + timer * 10, Graphics.HCENTER | Graphics.VCENTER);
				// str image
				g.drawImage(strImage.getBitmap(), screenW / 2 - strImage.getWidth() / 2 + logoSplash[1].getWidth() / 2, screenH / 2 - strImage.getHeight() / 2 + timer * 10, Graphics.LEFT | Graphics.VCENTER);
			}
				break;

			case ANIMI_2:
			{
				if (timer >= animiInfo.length) timer = animiInfo.length - 1;
				// Each row gives the code for the three slots. 0 or above draws logoM[code]; -2
				// draws logoSplash[i] 2*step = 6 px low; -3 draws it centred; -4 draws it 2 px
				// high; -1 draws nothing. Row {1,-1,2} draws logoM[1] in slot 0, leaves slot 1
				// empty and draws logoM[2] in slot 2.
				for (int i = 0; i < 3; i++)
				{
					if (animiInfo[timer][i] >= 0)
					{
						g.drawImage(logoM[(animiInfo[timer][i])].getBitmap(), bgInfo[i], screenH / 2 - logoM[animiInfo[timer][i]].getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
					}
					else if (animiInfo[timer][i] == -2)
					{
						g.drawImage(logoSplash[i].getBitmap(), bgInfo[i], screenH / 2 + step * 2 - (logoSplash[i].getHeight()) / 2, Graphics.HCENTER | Graphics.VCENTER);
					}
					else if (animiInfo[timer][i] == -3)
					{
						g.drawImage(logoSplash[i].getBitmap(), bgInfo[i], screenH / 2 - (logoSplash[i].getHeight()) / 2, Graphics.HCENTER | Graphics.VCENTER);
					}
					else if (animiInfo[timer][i] == -4)
					{
						g.drawImage(logoSplash[i].getBitmap(), bgInfo[i], screenH / 2 - 2 - (logoSplash[i].getHeight()) / 2, Graphics.HCENTER | Graphics.VCENTER);
					}
				}
			}
				break;

			case ANIMI_3:
			{
				for (int i = 0; i < 3; i++)
				{
					g.drawImage(logoSplash[i].getBitmap(), bgInfo[i], screenH / 2 - logoSplash[i].getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
				}
			}
				break;
			}
		}
			break;
		}
		// Counts every paint, whatever the state.
		timer++;
	}

	public boolean processKey()
	{
		boolean doneit = false;

		// Codes -21, 21 and -6 turn music on; -22, 22 and -7 turn it off. Any other code returns
		// false and the prompt keeps waiting.
		if (keySplash == -21 || keySplash == 21 || keySplash == -6)
		{
			doneit = true;
			Music_On = true;
		}
		else if (keySplash == -22 || keySplash == 22 || keySplash == -7)
		{
			doneit = true;
			Music_On = false;
		}

		return doneit;
	}

	public void changeBackImage()
	{
		if (running)
		{
			long current = System.currentTimeMillis();
			update();
			postInvalidate();

			long elapsed = System.currentTimeMillis() - current;
			// Sleeps for the rest of the period: if update took 5 ms, the next tick comes 80 ms
			// later. If it took 85 ms or more, the next tick comes after 10 ms.
			if (elapsed < paintTime)
			{
				try
				{
					refresher.sleep(paintTime - elapsed);
				}
				catch (Exception e)
				{
				}
			}
			else refresher.sleep(10);
		}
		else
		{
			// Frees resources and stops ticking; nothing reschedules after this.
			destroySplash();
		}
	}

	public void keyPressed(int keyCode)
	{
		// Only stored; update acts on it while in the sound prompt.
		keySplash = keyCode;
	}

	public void pointerReleased(int x, int y)
	{
		// Bottom-left and bottom-right fifths; on a 480x800 screen, y >= 640 with x <= 96 gives
		// -21 (on) and x > 384 gives -22 (off).
		if (x <= screenW / 5 && y >= screenH * 4 / 5)
		{
			keyPressed(-21);
		}
		else if (x > screenW * 4 / 5 && y >= screenH * 4 / 5)
		{
			keyPressed(-22);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		int x = (int) event.getX();
		int y = (int) event.getY();

		switch (event.getAction())
		{
		// DOWN and UP both record the same code for one tap; returning true consumes every event.
		case MotionEvent.ACTION_DOWN:
			pointerReleased(x, y);
			break;

		case MotionEvent.ACTION_UP:
			pointerReleased(x, y);
			break;
		}
		return true;
	}

	public void destroySplash()
	{
		// If cleanSplash throws, unloadPage is skipped and the exception is only printed.
		try
		{
			cleanSplash();
			unloadPage();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
