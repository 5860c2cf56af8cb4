/*
 * Defines three card verdicts with fixed int codes; fromValue maps a code back to its constant, or
 * returns null when no code matches.
 */
package com.andtinder.model;

public class Likes {

	public static enum Like {
		None(0), Liked(1), Disliked(2);

		public final int value;

		private Like(int value) {
			this.value = value;
		}

		public static Like fromValue(int value) {
			for (Like s : Like.values()) {
				if (s.value == value) {
					return s;
				}
			}
			return null;
		}
	}

}
