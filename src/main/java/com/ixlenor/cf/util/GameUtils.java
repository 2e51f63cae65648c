/*
 * Holds game-wide state in static fields (settings, difficulty, level, coins, screen scale, pause
 * and stage data, and the points the hit tests use) and localized text read once from resources.
 * Its helpers load bitmaps from raw resources by rebuilding a 16-byte header in front of the
 * stored data, split text into lines that fit a measured width, test rectangles against a point
 * with the canvas scroll applied, make bounded random ints and pick rank names. Utils.resources
 * must be ready before the class is first touched, because the string constants are read during
 * class initialization.
 */
package com.ixlenor.cf.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

import net.inresponse.Activity.R;
import net.inresponse.Activity.Utils;

/**
 * 游戏相关的工具方法。
 * 
 */
public final class GameUtils {

	/** 是否显示游戏开场动画 */
	public static boolean showIntro  = true;
	
	/** 游戏的音乐设置 */
	public static boolean soundEnabled;

	/** 游戏的振动设置 */
	public static boolean vibrationEnabled;

	/** 是否为调试模式 */
	public static boolean debugMode;

	public static boolean showAds;

	public static long startTime;

	public static byte screenState;

	/** 当前游戏难度 */
	public static byte difficulty = 2;

	/** 游戏当前的级别 */
	public static int gameLevel;

	/** 当前的金币数 */
	public static int coinCount;

	/** 画面缩放的X轴比率 */
	public static float scaleX;

	/** 画面缩放的Y轴比率 */
	public static float scaleY;

	/** X轴缩放偏移量 */
	public static float offsetX;

	/** Y轴缩放偏移量 */
	public static float offsetY;

	/** 游戏是否已暂停 */
	public static boolean paused;

	/** 游戏状态，是否结束 */
	public static boolean gameOver;

	/** 当前的游戏关卡 */
	public static int stageIndex;

	/** 子弹数目 */
	public static int bulletCount;

	/** Boss是否还在 */
	public static boolean bossAlive;

	/** collidesWithView 检测所用的点坐标 */
	public static int screenX, screenY;

	/**
	 * Not read by any method here; its meaning depends on the code that sets it.
	 */
	public static boolean touchDown;

	/** collides 检测所用的点坐标 */
	public static int mapX,mapY;
	
	/*文字提示*/
	public final static String nowText = Utils.resources.getString(R.string.now);
	/**
	 * Like every string constant here, it is fixed at class load and does not follow a later
	 * locale change.
	 */
	public final static String nextText = Utils.resources.getString(R.string.next);
	
	public final static String buyBulletText = Utils.resources.getString(R.string.buy_paodan);
	public final static String buyShieldText = Utils.resources.getString(R.string.buy_baoxian);
	public final static String buyHpText = Utils.resources.getString(R.string.buy_hp);
	public final static String fullHpText = Utils.resources.getString(R.string.full_hp);
	public final static String maxLevelText = Utils.resources.getString(R.string.max_level);
	
	//分钟
	public final static String minuteText = Utils.resources.getString(R.string.minute);
	
	//获得的金钱
	public final static String obtainMoneyText = Utils.resources.getString(R.string.obtain_money);
	
	public final static String killSoldierText = Utils.resources.getString(R.string.kill_sb);
	public final static String killJgText = Utils.resources.getString(R.string.kill_jg);
	public final static String killDltText = Utils.resources.getString(R.string.kill_dlt);
	public final static String killZjText = Utils.resources.getString(R.string.kill_zj);
	public final static String killZjcText = Utils.resources.getString(R.string.kill_zjc);
	public final static String killDirenText = Utils.resources.getString(R.string.kill_diren);
	
	public final static String nextOccText = Utils.resources.getString(R.string.next_occ);
	public final static String nextStageText = Utils.resources.getString(R.string.next_guanka);
	
	//选择人物
	public final static String chooseCharacterText = Utils.resources.getString(R.string.choose_character);
	
	//游戏菜单
	public final static String newGameText = Utils.resources.getString(R.string.new_game);
	public final static String exitAppText = Utils.resources.getString(R.string.exit_app);
	public final static String exitGameText = Utils.resources.getString(R.string.exit_game);
	public final static String resumeGameText = Utils.resources.getString(R.string.resume_game);
	
	/** 用来产生随机数 */
	private static Random random = new Random();

	/**
	 * 从指定的输入流中读取一个4字节表示的int值。
	 * 
	 * @param input
	 *            输入流。
	 * @return int 返回的int值。
	 */
	private static int readInt(InputStream input) {
		// Stays 0 if reading throws, so callers get a zero length on an IO failure.
		int value = 0;
		try {
			// The first byte read is the most significant, e.g. bytes 00 00 01 2C give 300.
			int n1 = (input.read() << 24) & 0xFF000000; // 将第3个字节转换成int值。
			int n2 = (input.read() << 16) & 0x00FF0000; // 将第2个字节转换成int值。
			int n3 = (input.read() << 8) & 0x0000FF00; // 将第1个字节转换成int值。
			int n4 = (input.read() << 0) & 0x000000FF; // 将第0个字节转换成int值。
			value = n1 + n2 + n3 + n4;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * 根据给定的id加载一个图片文件，并返回一个bitmap类型的值。
	 * 
	 * @param id
	 *            资源文件的id。
	 * @return Bitmap 返回的图片对象，读取失败时返回null。
	 */
	public static Bitmap loadBitmap(int id) {
		try {
			InputStream input = Utils.resources.openRawResource(id);

			// 读取PNG文件的信息数据。
			byte temp[] = new byte[16];
			// The first four bytes of the resource are the length of the data that follows; they
			// are consumed here and not copied into the bitmap buffer.
			int contentLength = readInt(input);
			// The buffer holds the 16-byte header plus the data, e.g. a length of 100 gives a
			// 116-byte buffer.
			int totalLength = contentLength + temp.length;

			byte bytes[] = new byte[totalLength];
			int sign1 = 0x89504e47;
			int sign2 = 0x0d0a1a0a;
			int sign3 = 0x49484452;

			// 将读取的信息数据构造成一个PNG文件的格式。
			temp[0] = (byte) (sign1 >> 24);
			temp[1] = (byte) (sign1 >> 16);
			temp[2] = (byte) (sign1 >> 8);
			temp[3] = (byte) (sign1 >> 0);
			temp[4] = (byte) (sign2 >> 24);
			temp[5] = (byte) (sign2 >> 16);
			temp[6] = (byte) (sign2 >> 8);
			temp[7] = (byte) (sign2 >> 0);
			// Bytes 8 to 10 are left at zero, so with this byte the header's third 4-byte group
			// reads as 13.
			temp[11] = 13;
			temp[12] = (byte) (sign3 >> 24);
			temp[13] = (byte) (sign3 >> 16);
			temp[14] = (byte) (sign3 >> 8);
			temp[15] = (byte) (sign3 >> 0);
			for (int i = 0; i < temp.length; i++) {
				bytes[i] = temp[i];
			}

			// 读取其余的数据，并将其添加到文件中。
			input.read(bytes, temp.length, bytes.length - temp.length);
			input.close();

			// 产生一个bitmap类型的值。
			BitmapFactory.Options options = new BitmapFactory.Options();
			// decodeByteArray returns null if the bytes do not decode, so callers can get null
			// without an exception.
			return BitmapFactory.decodeByteArray(bytes, 0, totalLength, options);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public static String getRankName(byte rank)
	{
		String s = null;
		// Ranks 0 to 7 each have their own string; any other value, negative ones included, falls
		// to rank_8.
		switch(rank)
		{
		case 0:
			s = Utils.resources.getString(R.string.rank_0);
			break;
		case 1:
			s = Utils.resources.getString(R.string.rank_1);
			break;
		case 2:
			s = Utils.resources.getString(R.string.rank_2);
			break;
		case 3:
			s = Utils.resources.getString(R.string.rank_3);
			break;
		case 4:
			s = Utils.resources.getString(R.string.rank_4);
			break;
		case 5:
			s = Utils.resources.getString(R.string.rank_5);
			break;
		case 6:
			s = Utils.resources.getString(R.string.rank_6);
			break;
		case 7:
			s = Utils.resources.getString(R.string.rank_7);
			break;
		default:
			s = Utils.resources.getString(R.string.rank_8);
		}
		return s;
	}

	/**
	 * Wraps the text to fit in the box.
	 */
	public static Vector wrapText(String text, int length, String wrapChars) {
		Vector lines = new Vector();
		// pos is not reset between lines, so the last cut position is the starting guess for the
		// next search.
		int pos = 1;

		try {
			while (!text.equals("")) {
				// Line break?
				int newlinePos = text.indexOf("\n");
				// A newline is ignored for this line when the text before it, less its last
				// character, is already at least length wide; the width fit below then cuts
				// earlier.
				if (newlinePos > 0
						&& TextMetrics.stringWidth(text.substring(0,
								newlinePos - 1)) >= length) {
					newlinePos = -1;
				}
				if (newlinePos == -1) {
					// Fit line
					// A remainder that ends within pos is taken whole only if it fits.
					if (pos >= text.length() && TextMetrics.stringWidth(text) <= length)
						pos = text.length();
					else {
						// dir is -1 when the guess is too wide and 1 otherwise; the loop steps
						// until the prefix of pos fits and one more character would not.
						pos = Math.min(pos, text.length());
						int dir;
						if (TextMetrics.stringWidth(text.substring(0, pos)) > length)
							dir = -1;
						else
							dir = 1;

						// E.g. with a width fitting 4 characters of "abcdef" and pos 1: 1, 2 and 3
						// each still let one more character fit, so pos stops at 4.
						while (true) {
							if (TextMetrics.stringWidth(text.substring(0, pos)) > length
									|| TextMetrics.stringWidth(text
											.substring(0, pos + 1)) <= length) {
								pos += dir;
								if (pos == text.length()) {
									break;
								}
							} else {
								break;
							}
						}
					}

					// Ok, try to wrap
					if (!wrapChars.equals("") && pos < text.length()) {
						// Scans back from pos for the last wrap character and cuts just after it,
						// e.g. "ab cd" cut at 4 with wrapChars " " becomes "ab " then "cd"; with
						// no wrap character found, pos stays.
						int i = pos;
						do {
							if (wrapChars.indexOf(text.substring(i - 1, i)) != -1) {
								pos = i;
								break;
							}
						} while (--i != 0);
					}
				} else
					pos = newlinePos;
				// Cut line
				lines.addElement(text.substring(0, pos));

				// Remaining text
				if (pos == text.length()) {
					// The whole remainder was taken, so the loop ends on the next check.
					text = "";
					continue;
				} else
					text = text.substring(pos);

				// A newline that ended the line is dropped from the remainder, so text starting
				// with a newline yields one empty line first.
				if (text.substring(0, 1).equals("\n"))
					text = text.substring(1);
			}
		} catch (Exception e) {
			// Any exception ends wrapping, and the lines gathered so far are returned.
			e.printStackTrace();
		}

		return lines;
	}

	/**
	 * 判断指定矩形区域是否覆盖点(mapX, mapY)。
	 * 
	 * @param x
	 *            指定矩形区域左上角的X坐标值。
	 * @param y
	 *            指定矩形区域左上角的Y坐标值。
	 * @param width
	 *            指定矩形区域的宽度值。
	 * @param height
	 *            指定矩形区域的高度值。
	 * @return boolean 返回的是否相交的布尔值。
	 */
	public static boolean collides(int x, int y, int width, int height) {
		return collidesWithCamera(x, y, width, height, mapX, mapY);
	}

	/**
	 * 将矩形区域的X坐标加上画布的横向滚动量后，判断其是否覆盖指定的点。
	 * 
	 * @param x
	 *            指定矩形区域左上角的X坐标值。
	 * @param y
	 *            指定矩形区域左上角的Y坐标值。
	 * @param width
	 *            指定矩形区域的宽度值。
	 * @param height
	 *            指定矩形区域的高度值。
	 * @param pointX
	 *            指定点的X坐标值。
	 * @param pointY
	 *            指定点的Y坐标值。
	 * @return boolean 返回的是否相交的布尔值。
	 */
	public static boolean collidesWithCamera(int x, int y, int width,
			int height, int pointX, int pointY) {
		// The point becomes a 1 by 1 rectangle, so it hits when x plus scrollX is at most pointX
		// and pointX is below that plus width; the same holds for y without scroll.
		return rectsOverlap(Utils.canvas.scrollX + x, y, width, height,
				pointX, pointY, 1, 1);
	}

	/**
	 * 根据指定的两个矩形区域（起始点，宽度，高度），判断其是否相交。
	 */
	public static boolean rectsOverlap(int x1, int y1, int width1, int height1,
			int x2, int y2, int width2, int height2) {
		// The comparisons are strict, so rectangles that only touch do not overlap, e.g. x 0 width
		// 10 against x 10 is false, and a zero or negative width never overlaps.
		return x1 + width1 > x2 && x1 < x2 + width2 && y1 + height1 > y2
				&& y1 < y2 + height2;
	}

	/**
	 * 产生一个随机数。
	 * 
	 * @param num
	 *            范围的上限（不包含）。
	 * @return int 一个随机数。
	 */
	public static int randomInt(int num) {
		if (num <= 0) {
			return 0;
		}
		// Masking clears the sign bit, so the result lies in 0 to num - 1, e.g. -5 masks to
		// 2147483643 and mod 10 gives 3.
		return (random.nextInt() & 0x7FFFFFFF) % num;
	}

	/**
	 * 检测一个指定矩形区域是否覆盖点(screenX, screenY)。
	 * 
	 * @param x
	 *            指定矩形区域的起始X坐标值。
	 * @param y
	 *            指定矩形区域的起始Y坐标值。
	 * @param width
	 *            指定矩形区域的宽度值。
	 * @param height
	 *            指定矩形区域的高度值。
	 * @return boolean 相交时，返回true，否则返回false。
	 */
	public static boolean collidesWithView(int x, int y, int width, int height) {
		// This is the same test as collides, with the point at (screenX, screenY).
		return collidesWithCamera(x, y, width, height, screenX, screenY);
	}
	
	public static String getString(int id)
	{
		// Reads through the same shared Utils.resources as the constants above.
		return Utils.resources.getString(id);
	}
}
