/*
 * The activity creates the shared SoundManager and DataManager and shows the opening animation.
 * When the animation finishes, it replaces the content with GameView and starts the game thread,
 * which runs the level chain from the logo to the menu. The thread finishes the activity when the
 * chain ends. Keys and touches go to the splash while it is up and to Level afterwards. onDestroy
 * stops the thread. Static caches hold the decoded animations by resource index so any level can
 * load, share and free them; disposeAll empties them between battles.
 */
package com.joymasterrocks.ThreeKTD;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import cn.telvebex.animation.OpeningAnimation;

import engine.components.Animation;
import engine.decoder.AnimationEx;

import framework.ui.Image;
import framework.ui.Level;

import game.consts.ConstAnimation;
import game.data.DataManager;
import game.ui.LCashTrade;
import game.ui.LLogo;
import game.ui.LMenu;
import game.ui.LOfficialIntro1;
import game.ui.LStore;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * The launcher activity. It shows the opening splash, carries the player's music answer into the
 * game and then hands over to the game: the game view and the game thread that runs the levels.
 */
public class LMain extends Activity
{
	/** the music answer given on the splash */
	public static boolean isOpenSound;

	public static SoundManager sound;

	/** resource i of ConstAnimation.res_list once loaded, else null */
	public static Animation[] animations = new Animation[ConstAnimation.res_list.length];

	/** entry e of ConstAnimation.campaign_res_list once loaded, else null */
	public static Animation[] campaign_animations = new Animation[ConstAnimation.campaign_res_list.length];

	private OpeningAnimation splash;

	private Runnable splashPause;

	private Thread game;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Level.application = this;
		sound = new SoundManager(getApplicationContext());
		DataManager.instance = new DataManager(getApplicationContext());
		// var keeps the anonymous subclass type, so the pause method declared inside it can be
		// reached through opening.
		var opening = new OpeningAnimation(this)
		{
			@Override
			public void onAnimationFinished(boolean isMusicOn)
			{
				isOpenSound = isMusicOn;
				SoundManager.bgmOpen = SoundManager.sfxOpen = isMusicOn;
				splash = null;
				startGame();
			}

			void pause()
			{
				onPause();
			}
		};
		splash = opening;
		// splashPause holds a reference to that method, so onPause can call it after splash has
		// been cleared.
		splashPause = opening::pause;
		setContentView(splash);
	}

	/** Puts the game view in place and starts the game thread on the level chain. */
	private void startGame()
	{
		GameView view = new GameView(this);
		setContentView(view);
		Level.show(view, view.screen);
		game = new Thread("game")
		{
			public void run()
			{
				try
				{
					Level.perform(new LLogo());
					// The intro is skipped once the full game has been bought.
					if (!DataManager.instance.isBuyGames) Level.perform(new LOfficialIntro1());
					Level.perform(new LMenu(true));
				}
				catch (Level.Exit e)
				{
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				// Any end of the chain, whether a normal return, Level.Exit or an error, finishes
				// the activity on the UI thread, because finish must not be called from the game
				// thread.
				runOnUiThread(LMain.this::finish);
			}
		};
		game.start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// While the splash is up, every key goes to it and none reaches the system.
		if (splash != null)
		{
			splash.keyPressed(keyCode);
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// The back key is consumed, so the system never closes the activity; the levels are
			// told through Level.action instead.
			Level.action = 4;
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// The splash is paused only while it is showing; after startGame, splash is null.
		if (splash != null) splashPause.run();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if (splash != null) splash.onResume();
	}

	/** Stops the game thread with the activity. */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (game == null) return;
		// Level.exit and the interrupt both signal the game thread. join waits at most one second,
		// so a stuck thread cannot hold up destruction longer than that.
		Level.exit();
		game.interrupt();
		try
		{
			game.join(1000);
		}
		catch (InterruptedException e)
		{
		}
	}

	/**
	 * Hands every result to the current level; a paid purchase (BillingDemo answers with the id it
	 * was asked for) gets what its id buys: 0 the full game, 1 the store's secret hero. Id 2, honour
	 * points, is credited by LCashTrade, the level that asked for it.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		Level.activityResult(requestCode, resultCode, data);
		// Levels have already seen the result; the purchase handling below needs a success code
		// and an intent carrying an id.
		if (resultCode != RESULT_OK || data == null) return;
		switch (data.getIntExtra("id", -1))
		{
		case 0:
			DataManager.instance.isBuyGames = true;
			DataManager.instance.saveGameConfigData();
			break;
		case 1:
			LStore.instance.payHero();
			break;
		}
	}

	/** Credits the honour points of cash-trade module index and saves. */
	public static void cashTrade(int index)
	{
		DataManager.instance.game_honor_point += LCashTrade.hpCount[index];
		DataManager.instance.saveGameConfigData();
	}

	/** Loads resource id of ConstAnimation.res_list unless it is loaded. */
	public static void loadAnimation(int id)
	{
		if (animations[id] == null)
			animations[id] = load(ConstAnimation.res_list[id], ConstAnimation.matrix_list[id]);
	}

	/** The image of a row with three names is the language's; frames[v] are its frames. */
	private static Animation load(String[] names, short[][][] frames)
	{
		// A row with three image names is chosen by language; any other row uses its first name.
		// The same index v picks the frame table.
		int v = names.length == 3 ? DataManager.instance.getLanIndex() : 0;
		Image image = Image.createImage(names[v]);
		// A missing image leaves the slot null, so the next loadAnimation call tries again.
		return image == null ? null : new Animation(image, frames[v]);
	}

	public static void disposeAnimation(int id)
	{
		animations[id] = null;
	}

	/** Loads campaign entry e in the variant of the player's country, unless it is loaded. */
	public static void loadAnimation_campaign(int e)
	{
		if (campaign_animations[e] == null)
			campaign_animations[e] = load(
					ConstAnimation.campaign_res_list[e][DataManager.instance.getCountryIndex()],
					ConstAnimation.campaign_matrix_list[e]);
	}

	public static void disposeCampaign_Animations(int e)
	{
		campaign_animations[e] = null;
	}

	public static void disposeAll()
	{
		// Only the references are dropped; a later load decodes each image again.
		java.util.Arrays.fill(animations, null);
		java.util.Arrays.fill(campaign_animations, null);
		java.util.Arrays.fill(animationExs, null);
	}

	/** Loads the loaded resources that have a language variant again, in the current language. */
	public static void reloadRes()
	{
		for (int i = 0; i < animations.length; i++)
		{
			// Only animations that are already loaded and have three language variants are
			// reloaded; anything not loaded stays unloaded.
			if (animations[i] != null && ConstAnimation.res_list[i].length == 3)
			{
				animations[i] = null;
				loadAnimation(i);
			}
		}
		for (int e = 0; e < campaign_animations.length; e++)
		{
			// For campaign entries, the test is on the length of the matrix list rather than the
			// name list.
			if (campaign_animations[e] != null && ConstAnimation.campaign_matrix_list[e].length == 3)
			{
				campaign_animations[e] = null;
				loadAnimation_campaign(e);
			}
		}
	}

	/**
	 * Shows the game's 480x320 screen scaled to the view and hands touches to the current level
	 * in 480x320 coordinates.
	 */
	private static class GameView extends View
	{
		final Bitmap screen = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);

		private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

		GameView(Context context)
		{
			super(context);
		}

		@Override
		protected void onDraw(Canvas canvas)
		{
			// The bitmap is locked while it is scaled onto the view, so anything that draws into
			// it under the same lock cannot change it half-way through a frame.
			synchronized (screen)
			{
				canvas.drawBitmap(screen, null, new Rect(0, 0, getWidth(), getHeight()), paint);
			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent e)
		{
			// Coordinates are scaled in floating point and then truncated. On a 960x640 view, a
			// touch at (481, 321) maps to (240, 160).
			int x = (int) (e.getX() * 480 / getWidth()), y = (int) (e.getY() * 320 / getHeight());
			switch (e.getActionMasked())
			{
			case MotionEvent.ACTION_DOWN:
				Level.pointer(0, x, y);
				return true;
			case MotionEvent.ACTION_MOVE:
				Level.pointer(1, x, y);
				return true;
			case MotionEvent.ACTION_UP:
				Level.pointer(2, x, y);
				return true;
			default:
				return false;
			}
		}
	}

	/** AnimationEx roles by id (engine.decoder.AnimationEx lists the ids), null while not loaded */
	public static AnimationEx[] animationExs = new AnimationEx[65];

	/** reads assets/animex/ID.bin unless it is loaded */
	public static void loadAnimationEx(int id)
	{
		// An id that is already loaded is kept as it is, not read again.
		if (animationExs[id] != null) return;
		// try-with-resources closes the asset stream even when decoding fails; on failure the slot
		// stays null.
		try (DataInputStream dis = new DataInputStream(Level.application.getAssets().open("animex/" + id + ".bin")))
		{
			animationExs[id] = new AnimationEx(id, dis);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public static void dispoeAnimationEx(int id)
	{
		animationExs[id] = null;
	}
}
