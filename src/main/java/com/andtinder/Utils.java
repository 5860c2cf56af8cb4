/*
 * Returns how far value sits between min and max as an absolute fraction, e.g. min 0, max 10,
 * value 5 gives 0.5.
 */
package com.andtinder;

public class Utils {

	public static float functionNormalize(int max, int min, int value) {
		int reduceRatio = max - min;
		return Math.abs(((value - min) / (float) reduceRatio));
	}

}
