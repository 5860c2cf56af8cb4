package com.calvavel.carmadate.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * Holds the map and hands the touches that fall on the shown info window to
 * that window's view, so the buttons inside it (the like button) get clicks.
 * The info window is taken to sit at the top centre of this layout, its
 * bottom bottomOffsetPixels above the marker's point.
 */
public class MapWrapperLayout extends RelativeLayout {
	private GoogleMap map;
	private int bottomOffsetPixels;
	private Marker marker;
	private View infoWindow;

	public MapWrapperLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init(GoogleMap map, int bottomOffsetPixels) {
		this.map = map;
		this.bottomOffsetPixels = bottomOffsetPixels;
	}

	public void setMarkerWithInfoWindow(Marker marker, View infoWindow) {
		this.marker = marker;
		this.infoWindow = infoWindow;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = false;
		if (map != null && marker != null && marker.isInfoWindowShown() && infoWindow != null) {
			if (infoWindow.getParent() == null && infoWindow.getWidth() == 0) {
				infoWindow.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				infoWindow.layout(0, 0, infoWindow.getMeasuredWidth(), infoWindow.getMeasuredHeight());
			}
			// the marker's point, with the window above it at the top centre
			float markerX = getWidth() / 2f;
			float markerY = infoWindow.getHeight() + bottomOffsetPixels;
			MotionEvent copy = MotionEvent.obtain(ev);
			copy.offsetLocation(-markerX + infoWindow.getWidth() / 2f,
					-markerY + infoWindow.getHeight() + bottomOffsetPixels);
			handled = infoWindow.dispatchTouchEvent(copy);
			copy.recycle();
		}
		return handled || super.dispatchTouchEvent(ev);
	}
}
