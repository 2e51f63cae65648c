/*
 * Starts the game: stores itself in a static field, sets Utils.resources, builds the game canvas
 * and shows it as the content view, then constructs the sound manager last.
 */
package net.inresponse.Activity;

import android.app.Activity;
import android.os.Bundle;

import com.ixlenor.cf.audio.SoundManager;

/**
 * 游戏的启动Activity
 */
public class CFActivity extends Activity {

	/** 实例 */
	public static CFActivity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		// GameUtils的文字在类加载时读取，所以必须先设置资源。
		Utils.resources = getResources();
		Utils.canvas = new GameCanvas(this);
		setContentView(Utils.canvas);
		new SoundManager();
	}
}
