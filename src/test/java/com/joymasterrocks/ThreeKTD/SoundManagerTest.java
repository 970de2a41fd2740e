/*
 * Checks SoundManager under Robolectric's media shadows: the volume setters clamp to 0 ..
 * VOLUME_STEPS - 1, and the static bgmOpen and sfxOpen switches gate music and effects. Because
 * the switches are static, start sets both to true before each test, so a test that turns one off
 * cannot leak into the next.
 */
package com.joymasterrocks.ThreeKTD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Volume steps and the music and effect switches. */
@RunWith(RobolectricTestRunner.class)
public class SoundManagerTest
{
	private final Context context = RuntimeEnvironment.getApplication();

	private SoundManager sound;

	@Before
	public void start()
	{
		SoundManager.bgmOpen = SoundManager.sfxOpen = true;
		sound = new SoundManager(context);
	}

	@Test
	public void volumesStayWithinTheCursorFrames()
	{
		sound.setMusicVolumn(-1);
		assertEquals(0, sound.getMusicVolumn());
		sound.setMusicVolumn(SoundManager.VOLUME_STEPS);
		assertEquals(SoundManager.VOLUME_STEPS - 1, sound.getMusicVolumn());
		sound.setSfxVolumn(-1);
		assertEquals(0, sound.getSfxVolumn());
		sound.setSfxVolumn(SoundManager.VOLUME_STEPS);
		assertEquals(SoundManager.VOLUME_STEPS - 1, sound.getSfxVolumn());
	}

	@Test
	public void switchesSilenceMusicAndEffects()
	{
		// Gives every media source a 60 s length and no preparation delay, so the shadow
		// MediaPlayer can prepare and play at once.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		SoundManager.bgmOpen = false;
		sound.SOUND_bgm = sound.getcreateBGM("BGM_Title.mid");
		sound.playBGM(0);
		assertFalse(sound.SOUND_bgm.isPlaying());
		SoundManager.bgmOpen = true; // as the settings screen flips it: nothing is called
		// Playback follows the flag with no call made, so the change comes from work posted on the
		// main looper, which idling 250 ms runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
		assertTrue(sound.SOUND_bgm.isPlaying());
		SoundManager.bgmOpen = false;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
		assertFalse(sound.SOUND_bgm.isPlaying());

		// The raw resource id of the effect, used to ask the SoundPool shadow whether that sound
		// was played.
		int touch = context.getResources().getIdentifier("sfx_touch", "raw", context.getPackageName());
		sound.playSound(sound.sfx_touch, 1);
		assertTrue(shadowOf(sound.pool).wasResourcePlayed(touch));
		// Clearing the record makes the later false assertion depend only on the second playSound.
		shadowOf(sound.pool).clearPlayed();
		SoundManager.sfxOpen = false;
		sound.playSound(sound.sfx_touch, 1);
		assertFalse(shadowOf(sound.pool).wasResourcePlayed(touch));
	}
}
