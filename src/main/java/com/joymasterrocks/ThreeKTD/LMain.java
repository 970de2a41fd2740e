package com.joymasterrocks.ThreeKTD;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import cn.telvebex.animation.OpeningAnimation;
import engine.decoder.AnimationEx;
import framework.ui.Level;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * The launcher activity. It shows the opening splash, carries the player's music answer into the
 * game and then hands over to the game start.
 */
public class LMain extends Activity
{
	/** the music answer given on the splash */
	public static boolean isOpenSound;

	private OpeningAnimation splash;

	private Runnable splashPause;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		var opening = new OpeningAnimation(this)
		{
			@Override
			public void onAnimationFinished(boolean isMusicOn)
			{
				isOpenSound = isMusicOn;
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

	/** AnimationEx roles by id (engine.decoder.AnimationEx lists the ids), null while not loaded */
	public static AnimationEx[] animationExs = new AnimationEx[65];

	/** reads assets/animex/ID.bin unless it is loaded */
	public static void loadAnimationEx(int id)
	{
		if (animationExs[id] != null) return;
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
