// Stand-in for Google Maps (not served): a platform fragment holding a map that draws nothing.
package com.google.android.gms.maps;

import android.app.Fragment;

public class SupportMapFragment extends Fragment
{
	public final GoogleMap map = new GoogleMap();

	public void getMapAsync(OnMapReadyCallback callback)
	{
		callback.onMapReady(map);
	}
}
