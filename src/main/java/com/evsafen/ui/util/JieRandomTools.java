/*
 * Draws every value from one shared Random.
 */
package com.evsafen.ui.util;

import java.util.Random;

/**
 * 亂數工具
 */
public class JieRandomTools {

	private static Random random = new Random();

	// 一半的機率
	public static boolean getHalFProbability() {
		return random.nextBoolean();
	}

	// 0 到 n-1
	public static int getRandomInt(int n) {
		return random.nextInt(n);
	}

	// min 到 max
	public static int getRandomInt(int min, int max) {
		// Both bounds are inclusive: min 3 and max 5 give 3 plus nextInt(3), so 3 to 5, and a max
		// below min throws.
		return min + random.nextInt(max - min + 1);
	}
}
