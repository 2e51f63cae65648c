/*
 * Robolectric tests of SoundManager: each test starts the activity, takes the manager from
 * getInstance and calls its public methods. Each then reads private fields by reflection and
 * checks the shadows of the SoundPool and MediaPlayer objects they hold. GameConfig flags are
 * static and shared across tests, so every change is undone in a finally block.
 */
package com.ixlenor.cf.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.media.SoundPool;

import com.ixlenor.cf.util.GameConfig;

import java.lang.reflect.Field;

import net.inresponse.Activity.CFActivity;
import net.inresponse.Activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SoundManagerTest {

	private SoundManager sound;

	/**
	 * Every MediaPlayer data source is reported as a 100 ms clip with no preparation delay; the
	 * provider is set before setup so it is in place for any player created during start-up.
	 */
	@Before
	public void startGame() {
		// The device's part: every sound file of the app can be played.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(100, 0));
		Robolectric.buildActivity(CFActivity.class).setup();
		sound = SoundManager.getInstance();
	}

	/**
	 * Reads a private SoundManager field by name from the current instance; a renamed field throws
	 * NoSuchFieldException and fails the test.
	 */
	private Object field(String name) throws Exception {
		Field field = SoundManager.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(sound);
	}

	private ShadowSoundPool pool(String name) throws Exception {
		return shadowOf((SoundPool) field(name));
	}

	/**
	 * Passes only when the player was given the android.resource URI of the app package and this
	 * id, and is playing.
	 */
	private static void assertPlaying(MediaPlayer player, int resId) {
		assertEquals(DataSource.toDataSource("android.resource://net.inresponse.Activity/" + resId),
				shadowOf(player).getDataSource());
		assertTrue(player.isPlaying());
	}

	@Test
	public void effects() throws Exception {
		sound.loadEffects();
		sound.loadHitSounds();
		ShadowSoundPool pool = pool("effectPool");
		int[] ids = { R.drawable.peng, R.drawable.diaoluo, R.drawable.mup, R.drawable.bom, R.drawable.shell,
				R.drawable.chuck, R.drawable.behit, R.drawable.changebullet };
		for (int id : ids) {
			sound.playEffect(id);
			assertTrue(pool.wasResourcePlayed(id));
		}
		// While GameConfig.male is true, wup is not among the loaded effects, so the request plays
		// nothing.
		sound.playEffect(R.drawable.wup);
		assertFalse(pool.wasResourcePlayed(R.drawable.wup));

		// Clear the record so the peng played above cannot satisfy the check after the muted call.
		pool.clearPlayed();
		GameConfig.soundEnabled = false;
		try {
			sound.playEffect(R.drawable.peng);
		} finally {
			GameConfig.soundEnabled = true;
		}
		assertFalse(pool.wasResourcePlayed(R.drawable.peng));

		// After release, playEffect reaches no pool and effectPool becomes null.
		sound.release();
		sound.playEffect(R.drawable.peng);
		assertFalse(pool.wasResourcePlayed(R.drawable.peng));
		assertNull(field("effectPool"));

		GameConfig.male = false;
		try {
			sound.loadEffects();
		} finally {
			GameConfig.male = true;
		}
		// Loading after release makes a new pool, so the field is read again instead of reusing
		// the old shadow.
		sound.playEffect(R.drawable.wup);
		assertTrue(pool("effectPool").wasResourcePlayed(R.drawable.wup));
	}

	@Test
	public void backgroundMusic() throws Exception {
		sound.setBgm(R.drawable.gold, true);
		MediaPlayer first = (MediaPlayer) field("bgmPlayer");
		assertTrue(first.isLooping());
		GameConfig.musicEnabled = false;
		try {
			sound.playMusic();
		} finally {
			GameConfig.musicEnabled = true;
		}
		assertFalse(first.isPlaying());

		sound.playMusic();
		assertPlaying(first, R.drawable.gold);
		// stopMusic releases the player, leaving it in END, so it cannot be started again.
		sound.stopMusic();
		assertEquals(State.END, shadowOf(first).getState());

		// playMusic after a stop builds a new player that keeps the resource and the looping flag
		// set by setBgm.
		sound.playMusic();
		MediaPlayer second = (MediaPlayer) field("bgmPlayer");
		assertNotSame(first, second);
		assertPlaying(second, R.drawable.gold);
		assertTrue(second.isLooping());
	}

	@Test
	public void levelUp() throws Exception {
		sound.prepareLevelUp();
		MediaPlayer player = (MediaPlayer) field("levelUpPlayer");
		sound.playLevelUp();
		assertPlaying(player, R.drawable.levelup);
		sound.stopLevelUp();
		assertEquals(State.END, shadowOf(player).getState());
	}

	@Test
	public void bomb() throws Exception {
		sound.loadEffects();
		// No separate prepare call is made: the bomb player is ready after loadEffects.
		sound.playBomb();
		assertPlaying((MediaPlayer) field("bombPlayer"), R.drawable.airattackbom);
	}

	@Test
	public void beat() throws Exception {
		sound.prepareBeat();
		Object beatPool = field("beatPool");
		// A second prepareBeat keeps the existing pool rather than making another.
		sound.prepareBeat();
		assertSame(beatPool, field("beatPool"));
		sound.playBeat();
		assertTrue(pool("beatPool").wasResourcePlayed(R.drawable.beat));
	}

	@Test
	public void gold() throws Exception {
		sound.prepareGold();
		sound.playGold();
		assertTrue(pool("goldPool").wasResourcePlayed(R.drawable.gold));
		// releaseGold drops the pool reference, leaving the field null.
		sound.releaseGold();
		assertNull(field("goldPool"));
	}
}
