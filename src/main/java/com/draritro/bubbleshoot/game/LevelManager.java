/*
 * Supplies bubble layouts as char grids. getLevel reads one level's block of rows from a text
 * asset. getRandomLevel fills the top rows with random bubble characters and places one special
 * character among them.
 */
package com.draritro.bubbleshoot.game;

import com.draritro.bubbleshoot.context.ConstantsUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.andengine.util.math.MathUtils;

public class LevelManager {

	public static char[][] getLevel(int levelId,String fileName) {
		BufferedReader reader = null;
		int lineNo = 0;
		int start = (levelId - 1) * 13 + 1;
		int end = start + 11;
		char level[][] = new char[12][10];
		try {
			reader = new BufferedReader(new InputStreamReader(ConstantsUtil.assets.open(fileName)));
			String line;
			while ((line = reader.readLine()) != null) {
				lineNo++;
				if (lineNo < start)// 跳过levelId之前的行
					continue;
				if (lineNo > end)// 跳过level之后的行
					break;
				int row = lineNo % 13 - 1;// 获取行号
				line = line.replaceAll(" ", "");// 去除所有无用空格
				// The row array is replaced by one of the line's own length, so a row shorter than
				// 10 characters stays short. If the asset cannot be read, unread rows keep their
				// '\0' characters.
				level[row] = line.toCharArray();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return level;
	}
	
	private static final char[] chars = new char[] { '1', '2', '3', '4', '5','6','7','8','9','a'};

	public static char[][] getRandomLevel() {
		// 随机生成一个关卡
		char level[][] = new char[13][10];
		// Both bounds are inclusive, so 3 or 4 rows are filled.
		int count = MathUtils.random(3, 4);// 随机生成几行的泡泡
		int type = MathUtils.random(0, 1) == 0 ? 98 : 100;// 随机选择特殊泡泡的类型
		for (int row = 0; row < count; row++) {
			for (int col = 0; col < level[row].length; col++) {
				if (row % 2 != 0 && col == 9)// 第二,四行最后一列不用生成
					break;
				level[row][col] = getRandomChar();
			}
		}

		int row = MathUtils.random(0, count - 1);// 随机生成特殊的泡泡在哪行
		// Only columns 0 to 8 are used, because odd rows leave column 9 empty.
		int col = MathUtils.random(0, 8);// 随机生成特殊的泡泡在哪一列
		level[row][col] = (char) type;
		return level;
	}

	private static char getRandomChar() {// 随机获得字符
		int index = MathUtils.random(0, chars.length - 1);
		return chars[index];
	}
}
