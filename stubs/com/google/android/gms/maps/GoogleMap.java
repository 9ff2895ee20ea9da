// Stand-in for Google Maps (not served): keeps the markers and the camera position it is given.
package com.google.android.gms.maps;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap
{
	public final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
	public LatLng cameraTarget;

	/**
	 * Returns no Marker, unlike Google Maps.
	 */
	public void addMarker(MarkerOptions options)
	{
		markers.add(options);
	}

	/* Moves the camera (the obfuscated name the app calls). */
	public void a(CameraUpdate update)
	{
		cameraTarget = update.target;
	}
}
