// Stand-in for Google Maps' CameraUpdate: a camera move or animation.
package com.google.android.gms.maps;

public final class CameraUpdate {

	CameraUpdate() {
	}
}
