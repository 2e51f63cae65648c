/*
 * Measures text width with one shared default Paint, truncating the float width to whole units.
 */
package com.ixlenor.cf.util;

import android.graphics.Paint;

/**
 * 测量游戏文字的宽度
 */
public final class TextMetrics {

	/** 游戏文字所用的画笔 */
	private static final Paint paint = new Paint();

	/**
	 * 返回文字在游戏字体下的宽度。
	 */
	public static int stringWidth(String text) {
		return (int) paint.measureText(text);
	}
}
