// Stand-in for Google Maps (not served): the callback the map hands itself to.
package com.google.android.gms.maps;

public interface OnMapReadyCallback
{
	void onMapReady(GoogleMap map);
}
