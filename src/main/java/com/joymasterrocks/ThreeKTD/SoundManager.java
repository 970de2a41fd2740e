/*
 * Plays one track of music through a MediaPlayer and short effects through a SoundPool, both taken
 * from raw resources looked up by name. playBGM starts the current player and posts a watch task
 * on the main looper. Every 200 ms that task starts or pauses the music to match bgmOpen, until
 * the track finishes or disposeBGM stops it. The two volume steps are static, so they outlive any
 * one instance, and level turns each step into a gain from 0 to 1. playBGM, disposeBGM and the
 * watch task all lock on the instance, so releasing the player cannot interleave with a watch run.
 */
package com.joymasterrocks.ThreeKTD;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;

/**
 * Background music and sound effects, from the raw resources (res/raw). LMain.sound and instance
 * are the same object. Music plays through one MediaPlayer, SOUND_bgm; effects through a
 * SoundPool, by the ids sfx_*. bgmOpen and sfxOpen switch them. Volumes are steps from 0 to
 * VOLUME_STEPS - 1.
 */
public class SoundManager
{
	/**
	 * The constructor sets this to the newest instance.
	 */
	public static SoundManager instance;

	public static boolean bgmOpen = true;

	public static boolean sfxOpen = true;

	/**
	 * Volume steps: half the frames of the settings screen's cursor, animation 143, whose second
	 * half draws the music volume.
	 */
	public static final int VOLUME_STEPS = 10;

	/**
	 * The default is step 5 of 0..9, a gain of 5/9, about 0.56; because it is static, a new
	 * SoundManager keeps the last setting.
	 */
	private static int musicVolume = VOLUME_STEPS / 2;

	private static int sfxVolume = VOLUME_STEPS / 2;

	/** the current music; null when none, or when the player cannot be made */
	public MediaPlayer SOUND_bgm;

	public final int sfx_touch, sfx_gyLvup, sfx_perfect, sfx_AccountHP;

	private final Context context;

	/**
	 * At most four effects sound at once, and they share the music stream with the background
	 * music.
	 */
	final SoundPool pool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);

	/** whether SOUND_bgm has been asked to play and has not finished */
	private boolean playing;

	/**
	 * Runs watch on the main thread, whichever thread calls playBGM.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	/** while music plays: follows bgmOpen, which the settings screen flips without a call */
	private final Runnable watch = new Runnable()
	{
		public void run()
		{
			synchronized (SoundManager.this)
			{
				// This ends the polling: after completion or disposeBGM, the task is not posted
				// again.
				if (!playing || SOUND_bgm == null) return;
				if (SOUND_bgm.isPlaying() != bgmOpen)
				{
					if (bgmOpen) SOUND_bgm.start();
					else SOUND_bgm.pause();
				}
				// Reposting from inside the task keeps a 200 ms poll going, so a change to bgmOpen
				// takes effect within about a fifth of a second.
				handler.postDelayed(this, 200);
			}
		}
	};

	public SoundManager(Context context)
	{
		this.context = context;
		instance = this;
		// SoundPool loads each sample asynchronously; the ids are usable at once, but an effect
		// played before its load finishes may stay silent.
		sfx_touch = load("sfx_touch");
		sfx_gyLvup = load("sfx_gylvup");
		sfx_perfect = load("sfx_perfect");
		sfx_AccountHP = load("sfx_accounthp");
	}

	private int rawId(String name)
	{
		// getIdentifier returns 0 when no raw resource has that name.
		return context.getResources().getIdentifier(name, "raw", context.getPackageName());
	}

	private int load(String name)
	{
		return pool.load(context, rawId(name), 1);
	}

	/**
	 * A player, not started, for the music file the name gives ("BGM_Title.mid" is
	 * res/raw/bgm_title.mid); null when it cannot be made.
	 */
	public MediaPlayer getcreateBGM(String name)
	{
		// Drops the extension and lowercases the rest to form the resource name; a name with no
		// dot makes lastIndexOf return -1, and substring then throws.
		return MediaPlayer.create(context, rawId(name.substring(0, name.lastIndexOf('.')).toLowerCase()));
	}

	/** starts SOUND_bgm, looping for mode 0 and once for mode 1, silent while bgmOpen is off */
	public synchronized void playBGM(int mode)
	{
		if (SOUND_bgm == null) return;
		SOUND_bgm.setLooping(mode == 0);
		// Only a track played once ever completes; clearing playing there lets the watch task
		// stop.
		SOUND_bgm.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
		{
			public void onCompletion(MediaPlayer mp)
			{
				playing = false;
			}
		});
		// Gives the new player the stored volume step.
		setMusicVolumn(musicVolume);
		// Set even while bgmOpen is off, so the watch task starts the music once it is switched
		// on.
		playing = true;
		if (bgmOpen) SOUND_bgm.start();
		// Removing the old callback first keeps a single watch loop when playBGM is called again.
		handler.removeCallbacks(watch);
		handler.postDelayed(watch, 200);
	}

	public synchronized void disposeBGM()
	{
		// Cleared before the release, so a watch run already queued returns without touching the
		// released player.
		playing = false;
		handler.removeCallbacks(watch);
		if (SOUND_bgm == null) return;
		SOUND_bgm.release();
		SOUND_bgm = null;
	}

	/** plays effect id n times, at the effect volume, unless sfxOpen is off */
	public void playSound(int id, int n)
	{
		// The loop argument counts repeats after the first play, so n = 1 plays once and n = 3
		// plays three times; both channels get the same gain.
		if (sfxOpen) pool.play(id, level(sfxVolume), level(sfxVolume), 1, n - 1, 1f);
	}

	public int getMusicVolumn()
	{
		return musicVolume;
	}

	public void setMusicVolumn(int volume)
	{
		// Out-of-range steps are pinned: 12 becomes 9 and -1 becomes 0.
		musicVolume = clamp(volume);
		if (SOUND_bgm != null) SOUND_bgm.setVolume(level(musicVolume), level(musicVolume));
	}

	public int getSfxVolumn()
	{
		return sfxVolume;
	}

	public void setSfxVolumn(int volume)
	{
		// Only later playSound calls use the new step; effects already sounding keep their gain.
		sfxVolume = clamp(volume);
	}

	private static int clamp(int volume)
	{
		return Math.max(0, Math.min(VOLUME_STEPS - 1, volume));
	}

	private static float level(int volume)
	{
		// Maps steps 0..9 linearly onto gains 0..1; for example, step 3 gives 3/9, about 0.33.
		return volume / (float) (VOLUME_STEPS - 1);
	}

	/** releases the music and the effects when the game exits */
	public void disposeStatics()
	{
		// The music goes first, so the watch task is stopped before the pool is released.
		disposeBGM();
		pool.release();
	}
}
