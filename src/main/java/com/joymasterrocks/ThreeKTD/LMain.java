package com.joymasterrocks.ThreeKTD;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import cn.telvebex.animation.OpeningAnimation;
import game.data.DataManager;

/**
 * The launcher activity. It shows the opening splash, carries the player's music answer into the
 * game and then hands over to the game start.
 */
public class LMain extends Activity
{
	/** the music answer given on the splash */
	public static boolean isOpenSound;

	public static SoundManager sound;

	private OpeningAnimation splash;

	private Runnable splashPause;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		sound = new SoundManager(getApplicationContext());
		DataManager.instance = new DataManager(getApplicationContext());
		var opening = new OpeningAnimation(this)
		{
			@Override
			public void onAnimationFinished(boolean isMusicOn)
			{
				isOpenSound = isMusicOn;
				SoundManager.bgmOpen = SoundManager.sfxOpen = isMusicOn;
				splash = null;
			}

			void pause()
			{
				onPause();
			}
		};
		splash = opening;
		splashPause = opening::pause;
		setContentView(splash);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (splash != null)
		{
			splash.keyPressed(keyCode);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		if (splash != null) splashPause.run();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if (splash != null) splash.onResume();
	}
}
