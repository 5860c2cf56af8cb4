// Stand-in for Google Maps' GoogleMap: draws nothing; keeps the markers and listeners it is given, asks the
// info-window adapter for a marker's window when the marker is shown, and passes info-window clicks to the listener.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	private final List<Marker> markers = new ArrayList<Marker>();
	private OnInfoWindowClickListener infoWindowClickListener;
	private InfoWindowAdapter infoWindowAdapter;
	private Marker shownMarker;
	private View infoWindowView;

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(this, options);
		markers.add(marker);
		return marker;
	}

	public void clear() {
		markers.clear();
		showInfoWindow(null);
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		infoWindowClickListener = listener;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	public void setMyLocationEnabled(boolean enabled) {
	}

	public void animateCamera(CameraUpdate update) {
	}

	// The markers on the map, in the order they were added.
	public List<Marker> getMarkers() {
		return new ArrayList<Marker>(markers);
	}

	// Shows the marker's info window (null hides it): the adapter's window, else its contents.
	public void showInfoWindow(Marker marker) {
		shownMarker = marker != null && markers.contains(marker) ? marker : null;
		infoWindowView = null;
		if (shownMarker == null)
			return;
		if (infoWindowAdapter != null) {
			infoWindowView = infoWindowAdapter.getInfoWindow(marker);
			if (infoWindowView == null)
				infoWindowView = infoWindowAdapter.getInfoContents(marker);
		}
	}

	public Marker getShownMarker() {
		return shownMarker;
	}

	public View getInfoWindowView() {
		return infoWindowView;
	}

	// A tap on the shown info window.
	public void clickInfoWindow() {
		if (shownMarker != null && infoWindowClickListener != null)
			infoWindowClickListener.onInfoWindowClick(shownMarker);
	}
}
