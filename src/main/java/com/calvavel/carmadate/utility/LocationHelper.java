package com.calvavel.carmadate.utility;

// The location helper the activities declare, with its result type
public class LocationHelper {

	public static abstract class LocationResult {
	}
}
