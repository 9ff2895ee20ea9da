// Stand-in for Google Maps (not served): a platform fragment holding a map that draws nothing.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment
{
	public final GoogleMap map = new GoogleMap();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state)
	{
		return new View(getActivity());
	}

	public void getMapAsync(OnMapReadyCallback callback)
	{
		// Calls back at once, unlike Google Maps, which calls back later.
		callback.onMapReady(map);
	}
}
