/*
 * Plays the game's audio: MediaPlayer objects handle the background music, the level-up sound and
 * the bomb sound, and SoundPools handle short effects, the beat and the gold sound. The
 * constructor stores itself as the static instance that getInstance returns, so one must be built
 * before getInstance is used, and CFActivity.instance must already exist. Each player or pool has
 * its own prepare or load call that must run before the matching play call.
 * GameConfig.soundEnabled gates the effects and GameConfig.musicEnabled gates the music.
 */
package com.ixlenor.cf.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.ixlenor.cf.util.GameConfig;

import java.util.HashMap;

import net.inresponse.Activity.CFActivity;
import net.inresponse.Activity.R;

/**
 * 声音管理器
 */
public final class SoundManager {

	/** 实例 */
	private static SoundManager instance = null;

	/** 背景音乐播放器 */
	private MediaPlayer bgmPlayer = null;

	/** 升级音乐播放器 */
	private MediaPlayer levelUpPlayer = null;

	/** 炸弹播放器 */
	private MediaPlayer bombPlayer = null;

	/** 金币声音播放池 */
	private SoundPool goldPool = null;

	/** 节拍音效的声音播放池 */
	private SoundPool beatPool = null;

	/** 节拍音效的声音ID */
	private int beatSoundId;

	/** 金币声音ID */
	private int goldSoundId;

	/**
	 * Maps each resource id to the pool sound id that effectPool.load returned; loadEffects
	 * rebuilds it and release clears it.
	 */
	private HashMap soundIds;
	
	/**
	 * bgmResId and bgmLooping keep the last setBgm arguments so prepareBgm can rebuild the player
	 * later.
	 */
	private int bgmResId;

	private boolean bgmLooping;

	private AudioManager audioManager;

	/**
	 * Recomputed before each pool play as current over max STREAM_MUSIC volume, e.g. 9 of 15 gives
	 * 0.6 for both channels.
	 */
	private float volume;

	private SoundPool effectPool;
	/**
	 * 创建一个声音管理器
	 * */
	public SoundManager() {
		// Each new manager replaces the shared instance; getInstance returns null until the first
		// one is built.
		instance = this;

		if (audioManager == null) {
			audioManager = (AudioManager) CFActivity.instance
					.getSystemService(Context.AUDIO_SERVICE);
		}
	}

	public static SoundManager getInstance() {
		return instance;
	}

	private void loadSound(int id)
	{
		// Priority 1; the returned pool id is what play needs, so it is stored under the resource
		// id the callers know.
		int soundId = effectPool.load(CFActivity.instance,id,1);
		soundIds.put(id,soundId);
	}
	/**
	 * 播放音效
	 */
	public final void playEffect(int resId) {
		try {
			if (GameConfig.soundEnabled) {
				// The cast comes before the division; plain int division would give 0 for any
				// volume below the maximum.
				volume = (float) audioManager
						.getStreamVolume(AudioManager.STREAM_MUSIC)
						/ audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				// Unboxes the stored id; a resId that was never loaded gives null, and the
				// resulting exception is only printed.
				effectPool.play((Integer) soundIds.get(resId),
						volume, volume, 0, 0, 1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void prepareBgm()
	{
		// The previous player is stopped and released before a new one is created, so only one
		// music player is held.
		if (bgmPlayer != null) {
			bgmPlayer.stop();
			bgmPlayer.release();
			bgmPlayer = null;
		}
		// MediaPlayer.create returns null when it fails, which is why looping is set only on a
		// non-null player.
		bgmPlayer = MediaPlayer.create(CFActivity.instance, bgmResId);
		if(bgmPlayer != null)
			bgmPlayer.setLooping(bgmLooping);
		
	}
	/**
	 * 设置并准备背景音乐
	 */
	public final void setBgm(int resId, boolean looping) {
		bgmResId = resId;
		bgmLooping = looping;
		prepareBgm();
	}

	/**
	 * 准备升级音乐
	 */
	public final void prepareLevelUp() {
		try {
			if (levelUpPlayer != null) {
				levelUpPlayer.stop();
				levelUpPlayer.release();
				levelUpPlayer = null;
			}

			levelUpPlayer = MediaPlayer.create(CFActivity.instance,
					R.drawable.levelup);
			levelUpPlayer.setLooping(false);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 播放升级音效
	 */
	public final void playLevelUp() {
		if (GameConfig.soundEnabled) {
			try {
				// Needs prepareLevelUp first, and again after every stopLevelUp, since that
				// releases the player.
				levelUpPlayer.start();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * 停止升级音效
	 */
	public final void stopLevelUp() {
		if (levelUpPlayer != null) {
			if (levelUpPlayer.isPlaying()) {
				levelUpPlayer.stop();
			}
			// Released and nulled, so the next prepareLevelUp builds a fresh player.
			levelUpPlayer.release();
			levelUpPlayer = null;
		}
	}

	/**
	 * 播放炸弹声音
	 */
	public final void playBomb() {
		if (GameConfig.soundEnabled) {
			try {
				// The player comes from loadEffects; any exception, including a missing player, is
				// only printed.
				bombPlayer.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 播放背景音乐
	 */
	public final void playMusic() {
		if (GameConfig.musicEnabled) {
			try {
				// After stopMusic has released the player, it is rebuilt from the last resId and
				// looping given to setBgm.
				if (bgmPlayer == null) {
					prepareBgm();
				}
				bgmPlayer.start();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 停止背景音乐
	 */
	public final void stopMusic() {
		if (bgmPlayer != null) {
			if (bgmPlayer.isPlaying()) {
				bgmPlayer.stop();
			}
			bgmPlayer.release();
			bgmPlayer = null;
		}
	}

	/**
	 * 准备节拍音效
	 */
	public final void prepareBeat() {
		if (beatPool == null) {
			// Built once with up to 10 streams; later calls keep the existing pool and id.
			beatPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
			beatSoundId = beatPool.load(CFActivity.instance, R.drawable.beat, 0);
		}
	}

	/**
	 * 播放节拍音效
	 */
	public final void playBeat() {
		if (GameConfig.soundEnabled) {
			volume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
					/ audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			beatPool.play(beatSoundId, volume, volume, 0, 0, 1);
		}
	}
	
	/**
	 * 载入音乐效果资源
	 */
	public final void loadEffects()
	{
		// Each call makes a new pool and map, releasing the old pool and the sounds loaded earlier,
		// so loadHitSounds must run after this.
		if (effectPool != null) {
			effectPool.release();
		}
		// At most 4 effects sound at once on this pool.
		effectPool = new SoundPool(4,AudioManager.STREAM_MUSIC,0);
		soundIds = new HashMap();
		loadSound(R.drawable.peng);
		loadSound(R.drawable.diaoluo);
		// Only the sound chosen by GameConfig.male is loaded, so playEffect must be given that
		// same resource id.
		loadSound(GameConfig.male?R.drawable.mup:R.drawable.wup);
		loadSound(R.drawable.bom);
		loadSound(R.drawable.shell);
		try {
			if (bombPlayer != null) {
				bombPlayer.stop();
				bombPlayer.release();
				bombPlayer = null;
			}
			bombPlayer = MediaPlayer
					.create(CFActivity.instance, R.drawable.airattackbom);
			bombPlayer.setLooping(false);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 载入其余的音效
	 */
	public final void loadHitSounds()
	{
		// These go into the pool and map made by the last loadEffects.
		loadSound(R.drawable.chuck);
		loadSound(R.drawable.behit);
		loadSound(R.drawable.changebullet);
	}

	public final void release() {
		// Assumes loadEffects ran, since soundIds and effectPool are used without a null check.
		soundIds.clear();
		soundIds = null;

		if (bombPlayer != null) {
			if (bombPlayer.isPlaying()) {
				bombPlayer.stop();
			}
			bombPlayer.release();
			bombPlayer = null;
		}
		effectPool.release();
		effectPool = null;
		
		System.gc();
	}
	/**
	 * 准备金币音乐
	 */
	public final void prepareGold() {
		if (GameConfig.soundEnabled) {
			if (goldPool == null) {
				// With one stream, a new gold play cuts off the one still playing.
				goldPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 5);
				goldSoundId = goldPool.load(CFActivity.instance, R.drawable.gold, 0);
			}
		}
	}

	/**
	 * 播放金币音乐
	 */
	public final void playGold() {
		if (GameConfig.soundEnabled) {
			volume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
					/ audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			goldPool.play(goldSoundId, volume, volume, 0, 0, 1);
		}
	}

	/**
	 * 释放金币音乐
	 */
	public final void releaseGold() {
		if (goldPool != null) {
			// Nulled so prepareGold builds a new pool next time.
			goldPool.release();
			goldPool = null;
		}
	}
	
}
