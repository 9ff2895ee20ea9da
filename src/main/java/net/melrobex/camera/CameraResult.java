/*
 * Pairs an opened camera with the display orientation, in degrees, applied to it.
 */
package net.melrobex.camera;

import android.hardware.Camera;

public class CameraResult
{
	public Camera camera;
	public int orientation;
}
