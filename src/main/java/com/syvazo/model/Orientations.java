package com.syvazo.model;

public class Orientations {

	/** How the cards of a stack lie: squarely on each other, or each turned a little. */
	public static enum Orientation {
		Ordered, Disordered
	}
}
