/*
 * Keeps smoothed accelerometer and magnetometer readings plus an optional rotation vector, and
 * derives a nine-element rotation matrix from them, preferring the vector when one is set.
 */
package net.melrobex.camera;

import android.hardware.SensorManager;

import net.melrobex.math.AdaptiveSmoother;

public class OrientationTracker
{
	/**
	 * The vector array is cloned, so the two trackers never share it.
	 */
	public final void copyFrom(OrientationTracker peer )
	{
		if(peer.lastVector==null )
			this.lastVector =null;
		else
			this.lastVector =peer.lastVector.clone();
		this.accel.copyFrom(peer .accel );
		this.mag.copyFrom(peer .mag );
	}

	public final AdaptiveSmoother accel =new AdaptiveSmoother();
	public final AdaptiveSmoother mag =new AdaptiveSmoother();
	private float[] lastVector;

	public void setVector(float[] vector )
	{
		// Null makes getMatrix fall back to the sensor readings; cloning keeps later changes in
		// the caller's array out.
		if(vector==null )
			this.lastVector =null;
		else
			this.lastVector =vector.clone();
	}

	public final float[] getMatrix()
	{
		float[] result =new float[9];
		if(this.lastVector!=null )
			RotationMatrix.fromRotationVector(result, this.lastVector );
		else
			SensorManager.getRotationMatrix(
				result, null, 
				this.accel.toArray(), this.mag.toArray() );
		return result;
	}
}
