package com.andtinder;

public class Utils {

	public static float functionNormalize(int max, int min, int value) {
		int reduceRatio = max - min;
		int val = value - min;
		float X = val / ((float) reduceRatio);
		float abs = Math.abs(X);
		return Math.abs(((value - min) / (float) reduceRatio));
	}

}
