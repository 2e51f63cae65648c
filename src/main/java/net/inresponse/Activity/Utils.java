package net.inresponse.Activity;

import android.content.res.Resources;

/**
 * 游戏共用的对象，由CFActivity启动时设置。
 */
public final class Utils {

	/** 程序的资源 */
	public static Resources resources;

	/** 游戏画布 */
	public static GameCanvas canvas;
}
