/*
 * Robolectric tests of GameUtils. Each test starts CFActivity first, because GameUtils reads its
 * texts from Utils.resources when the class loads.
 */
package com.ixlenor.cf.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import net.inresponse.Activity.CFActivity;
import net.inresponse.Activity.R;
import net.inresponse.Activity.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameUtilsTest {

	@Before
	public void startGame() {
		Robolectric.buildActivity(CFActivity.class).setup();
	}

	@Test
	public void textsComeFromStrings() {
		// These fields are filled from string resources; getString takes a resource id directly.
		assertEquals("当前", GameUtils.nowText);
		assertEquals("购买炮弹", GameUtils.buyBulletText);
		assertEquals("继续游戏", GameUtils.resumeGameText);
		assertEquals("击毙士兵", GameUtils.getString(R.string.kill_sb));
	}

	@Test
	public void rankNames() {
		assertEquals("列兵", GameUtils.getRankName((byte) 0));
		assertEquals("上尉", GameUtils.getRankName((byte) 7));
		// -1 yields the same name as 8, so negative ranks do not throw.
		assertEquals("少校", GameUtils.getRankName((byte) 8));
		assertEquals("少校", GameUtils.getRankName((byte) -1));
	}

	/**
	 * Widths are in Paint units; with separator " " each line keeps its trailing space, e.g.
	 * "hello " is 6 units and adding "world" would make 11, past the width of 8.
	 */
	@Test
	public void wrapText() {
		// Robolectric's Paint measures one unit a character.
		assertEquals(Arrays.asList("hello ", "world ", "foo"), GameUtils.wrapText("hello world foo", 8, " "));
		assertEquals(Arrays.asList("abc", "def", "gh"), GameUtils.wrapText("abcdefgh", 3, ""));
		assertEquals(Arrays.asList("abc", "def", "gh"), GameUtils.wrapText("abcdef\ngh", 3, ""));
		assertEquals(Arrays.asList("ab", "cd"), GameUtils.wrapText("ab\ncd", 5, ""));
		assertTrue(GameUtils.wrapText(null, 5, "").isEmpty());
	}

	@Test
	public void collisions() {
		// Rectangles meeting only along x = 10 do not overlap, while one starting at (9, 9) inside
		// the first does.
		assertFalse(GameUtils.rectsOverlap(0, 0, 10, 10, 10, 0, 5, 5));
		assertTrue(GameUtils.rectsOverlap(0, 0, 10, 10, 9, 9, 5, 5));

		GameUtils.mapX = 5;
		GameUtils.mapY = 5;
		GameUtils.screenX = 20;
		GameUtils.screenY = 5;
		Utils.canvas.scrollX = 0;
		assertTrue(GameUtils.collides(0, 0, 10, 10));
		assertFalse(GameUtils.collidesWithView(0, 0, 11, 10));
		// Shifting the canvas scroll by 10 flips both results, so both methods depend on scrollX.
		Utils.canvas.scrollX = 10;
		assertFalse(GameUtils.collides(0, 0, 10, 10));
		assertTrue(GameUtils.collidesWithView(0, 0, 11, 10));
	}

	@Test
	public void randomInt() {
		// Bounds of zero or below give 0; 200 draws with bound 3 must produce exactly 0, 1 and 2.
		assertEquals(0, GameUtils.randomInt(0));
		assertEquals(0, GameUtils.randomInt(-3));
		Set<Integer> seen = new HashSet<Integer>();
		for (int i = 0; i < 200; i++) {
			seen.add(GameUtils.randomInt(3));
		}
		assertEquals(new HashSet<Integer>(Arrays.asList(0, 1, 2)), seen);
	}

	@Test
	public void loadBitmap() {
		// The decoded raw image must keep its 4 by 3 size and the exact ARGB value at column 2,
		// row 1.
		Bitmap bitmap = GameUtils.loadBitmap(R.raw.placeholder);
		assertEquals(4, bitmap.getWidth());
		assertEquals(3, bitmap.getHeight());
		assertEquals(0xFFCC2222, bitmap.getPixel(2, 1));
	}
}
