/*
 * Click handler that shows an alert titled with the GpsStatus string, with a message that depends
 * on app.locationSource and a Close button.
 */
package net.melrobex.Sun;

import android.app.AlertDialog;
import android.view.View;

import net.melrobex.Moon.R;

class GpsStatusClick implements View.OnClickListener
{
	final App app;
	
	GpsStatusClick(App app)
	{
		this.app = app;
	}

	@Override
	public void onClick(View v)
	{			
        AlertDialog.Builder builder = new AlertDialog.Builder(App.instance);
        builder.setTitle(app.resources.getString(R.string.GpsStatus));
        
        // Recherche shows the GpsSeek text; Gps and Reseau share GpsFound, with {0} replaced by
        // app.location as formatted by Lieu.formatCoordinates.
        switch (app.locationSource)
        {
        	case Recherche:
        		builder.setMessage(app.resources.getString(R.string.GpsSeek));
        		break;
        	
        	case Gps:
        		// Fall through..
        	case Reseau:
        		builder.setMessage(app.resources.getString(R.string.GpsFound).replace("{0}", net.melrobex.Sys.Lieu.formatCoordinates(app.location)));
        		break;
        		
        	default:
        		break;
        }

        // A null listener means the Close button only dismisses the dialog.
        builder.setPositiveButton(app.resources.getString(R.string.Close), null);
        builder.show();
	}
}
