package net.melrobex.Sun;

import android.graphics.Paint;

/**
 * The sprites and paints of one display mode: the body's sprite, the 49 arc point sprites and the
 * line paints (plain and dashed, each with its dark outline).
 */
public class Palette
{
    public final BitmapFrame   frame           = new BitmapFrame();
    /**
     * There are 49 point sprites, one for each of the arc's 49 half-hour points.
     */
    public final BitmapFrame[] frames          = new BitmapFrame[49];
    public Paint               rayPaint        = new Paint();
    public Paint               shadowPaint     = new Paint();
    public Paint               dashPaint       = new Paint();
    public Paint               dashShadowPaint = new Paint();
}
