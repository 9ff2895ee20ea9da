package net.melrobex.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

public class VignetteCanvas extends Canvas
{
	private Bitmap bitmap;

	public VignetteCanvas(Bitmap bitmap )
	{
		super(bitmap );
		this.bitmap =bitmap;
	}

	/**<p>This method is intended to draw a vignette affect
	 * on top of the current display.</p>
	 *   
	 * @param color a {@code Color} value
	 * @param gammaCorrection a {@code double} value
	 */
	public void drawVignette(int color, double gammaCorrection )
	{
		// The smaller side is used for both axes, so the vignette fills the top-left square.
		int side =Math.min(this.bitmap.getWidth(), this.bitmap.getHeight() );
	    // Width 101 gives radius 50, centred on pixel 50.
	    int radius =((side -1) >>1 );
	    int x,y;
	    double distance, brightness;
	    double maxDistance =radius;
	    for(y=0; y<side; y++ )
	    {
	        for(x=0; x<side; x++ )
	        {
	            distance =Math.sqrt((x -radius ) *(x -radius )
	                +(y -radius ) *(y -radius ) );
	            if(distance<maxDistance )
	            {
	                // Ranges from 0 at the centre to just under 1 at the rim. A larger gamma keeps
	                // more of the area opaque.
	                brightness =Math.pow(distance / maxDistance, gammaCorrection );
	                // Alpha is cos(b*pi/2)*255. The centre gets 255; with gamma 1, halfway out
	                // gives b=0.5 and alpha 180.
	                this.bitmap.setPixel( x, y, Color.argb(
	                	(int )(Math.cos(brightness *Math.PI /2) *255 ), 
	                	android.graphics.Color.red(color ), 
	                	android.graphics.Color.green(color ), 
	                	android.graphics.Color.blue(color ) ) );
	            }
	        }
	    }
	}
}
