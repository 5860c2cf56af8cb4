package com.andtinder.model;

public class Orientations {

	/** How the cards of a stack lie: squarely on each other. */
	public static enum Orientation {
		Ordered
	}
}
