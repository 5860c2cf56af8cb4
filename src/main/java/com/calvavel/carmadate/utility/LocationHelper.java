package com.calvavel.carmadate.utility;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

// Gives the most recent last known location of any provider (null if none) to a LocationResult
public class LocationHelper {

	public static abstract class LocationResult {
		public abstract void gotLocation(Location location);
	}

	public void getLocation(Context context, LocationResult result) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location best = null;
		if (manager != null) {
			for (String provider : manager.getProviders(true)) {
				try {
					Location location = manager.getLastKnownLocation(provider);
					if (location != null && (best == null || location.getTime() > best.getTime()))
						best = location;
				} catch (SecurityException e) {
					// no location permission
				}
			}
		}
		result.gotLocation(best);
	}
}
