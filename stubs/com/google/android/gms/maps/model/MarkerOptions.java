// Stand-in for Google Maps (not served): a marker's position and title.
package com.google.android.gms.maps.model;

public class MarkerOptions
{
	public LatLng position;
	public String title;

	public MarkerOptions position(LatLng position)
	{
		this.position = position;
		return this;
	}

	/* Sets the title (the obfuscated name the app calls). */
	public MarkerOptions a(String title)
	{
		this.title = title;
		return this;
	}
}
