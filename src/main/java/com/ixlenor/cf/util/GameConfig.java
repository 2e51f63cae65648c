package com.ixlenor.cf.util;

/**
 * 游戏设置
 */
public final class GameConfig {

	/** 音效开关 */
	public static boolean soundEnabled = true;

	/** 背景音乐开关 */
	public static boolean musicEnabled = true;

	/** 人物是否为男性，决定所用的语音 */
	public static boolean male = true;
}
