/*
 * A plain View whose public scrollX field holds the canvas's horizontal scroll amount.
 */
package net.inresponse.Activity;

import android.content.Context;
import android.view.View;

/**
 * 游戏画布
 */
public class GameCanvas extends View {

	/** 画布的横向滚动量 */
	public int scrollX;

	public GameCanvas(Context context) {
		super(context);
	}
}
