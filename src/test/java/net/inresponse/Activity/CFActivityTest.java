/*
 * Starts CFActivity under Robolectric and checks the shared objects its onCreate sets up: the
 * static instance, Utils.resources, the canvas, a SoundManager, and a GameUtils text read from
 * resources.
 */
package net.inresponse.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.ViewGroup;

import com.ixlenor.cf.audio.SoundManager;
import com.ixlenor.cf.util.GameUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CFActivityTest {

	@Test
	public void startSetsUpTheGame() {
		CFActivity activity = Robolectric.buildActivity(CFActivity.class).setup().get();
		assertSame(activity, CFActivity.instance);
		assertSame(activity.getResources(), Utils.resources);
		ViewGroup content = activity.findViewById(android.R.id.content);
		// setContentView places the canvas in the android.R.id.content frame, so it is that
		// frame's first child.
		assertSame(Utils.canvas, content.getChildAt(0));
		assertNotNull(SoundManager.getInstance());
		assertEquals("新游戏", GameUtils.newGameText);
	}
}
