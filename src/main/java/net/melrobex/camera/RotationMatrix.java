/*
 * Fills dst from rotation vector v by calling SensorManager.getRotationMatrixFromVector through
 * reflection.
 */
package net.melrobex.camera;

import android.hardware.SensorManager;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class RotationMatrix
{
	public static void fromRotationVector(float[] dst, float[] v )
	{
		// Below Gingerbread nothing is written, so dst keeps its prior contents; any reflection
		// failure is rethrown as an Error.
		if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.GINGERBREAD )
		{
			try
			{
				Method method =SensorManager .class 
					.getMethod("getRotationMatrixFromVector", float[].class, float[].class );
				// A null target works because the method found is static.
				method .invoke(null, dst, v );
			}
			catch (SecurityException e)
			{
				throw new Error(e );
			}
			catch (NoSuchMethodException e)
			{
				throw new Error(e );
			}
			catch (IllegalArgumentException e)
			{
				throw new Error(e );
			}
			catch (IllegalAccessException e)
			{
				throw new Error(e );
			}
			catch (InvocationTargetException e)
			{
				throw new Error(e );
			}
		}
	}
}
