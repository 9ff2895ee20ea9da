/*
 * Full-screen map activity. onCreate hides the title, sets the layout and asks the map fragment
 * for its map asynchronously. onMapReady then reads the Lat and Lon doubles from the launching
 * intent's extras and adds a marker there. It also passes the map a camera update built for those
 * coordinates.
 */
package net.melrobex.Sun;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import net.melrobex.Moon.R;

public class CarteActivite extends FragmentActivity implements OnMapReadyCallback
{
	private GoogleMap map;
	
	@Override
	public void onMapReady(GoogleMap map)
	{
		this.map = map;
		
		Bundle args = getIntent().getExtras();
		
		// A missing Lat or Lon extra reads as 0.0, Bundle.getDouble's default.
		LatLng coords = new LatLng(args.getDouble("Lat"), args.getDouble("Lon")); 
		this.map.addMarker(new MarkerOptions().position(coords).a(""));
		this.map.a(CameraUpdateFactory.newLatLng(coords));
	}
	
	@Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // requestWindowFeature has to run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_carte_activite);
        
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }
}
