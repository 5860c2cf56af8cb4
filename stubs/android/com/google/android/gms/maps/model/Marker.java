// Stand-in for Google Maps' Marker: a marker on a stand-in GoogleMap; its info window comes from the map's adapter.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class Marker {
	private final GoogleMap map;
	private final MarkerOptions options;

	public Marker(GoogleMap map, MarkerOptions options) {
		this.map = map;
		this.options = options;
	}

	public String getTitle() {
		return options.getTitle();
	}

	public LatLng getPosition() {
		return options.getPosition();
	}

	public void showInfoWindow() {
		map.showInfoWindow(this);
	}

	public boolean isInfoWindowShown() {
		return map.getShownMarker() == this;
	}
}
