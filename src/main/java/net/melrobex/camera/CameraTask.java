/*
 * Opens the first back-facing camera off the main thread and sets its display orientation from the
 * captured screen rotation. On completion it either stores the result in CameraOpener and runs the
 * callback, or releases the camera when the host is no longer active.
 */
package net.melrobex.camera;

import android.hardware.Camera;
import android.os.AsyncTask;
import android.view.Surface;

import net.melrobex.Sys.BaseActivity;

class CameraTask extends AsyncTask
{
	public Runnable callback;
	public BaseActivity host;
	public int rotation;

	protected CameraResult openCamera( Object... params )
	{
		CameraResult result =null;
		try
		{
			int cameraCount =Camera.getNumberOfCameras();
			// Cameras not facing back are skipped and the loop stops at the first back camera, so
			// the result stays null when none exists.
			for(int cameraIndex=0; cameraIndex<cameraCount; cameraIndex++ )
			{
				Camera.CameraInfo cameraInfo =new Camera.CameraInfo();
				Camera.getCameraInfo(cameraIndex, cameraInfo );
				if(cameraInfo.facing!=Camera.CameraInfo.CAMERA_FACING_BACK )
					continue;
				result =new CameraResult();
				result.camera =Camera.open(cameraIndex );
				int degrees =0;
				switch(this.rotation )
				{
				case Surface.ROTATION_90:
					degrees =90;
					break;
				case Surface.ROTATION_180:
					degrees =180;
					break;
				case Surface.ROTATION_270:
					degrees =270;
					break;
				default:
					break;
				}
				if(cameraInfo.facing==Camera.CameraInfo.CAMERA_FACING_FRONT )
				{
					result.orientation =(cameraInfo .orientation +degrees ) %360;
					result.orientation =(360 -result.orientation ) %360;
				}
				else
					result.orientation =(cameraInfo .orientation -degrees +360 ) %360;
				// E.g. sensor orientation 90 with display ROTATION_90 gives (90 - 90 + 360) % 360
				// = 0.
				result.camera.setDisplayOrientation(result.orientation );
				break;
			}
		}
		catch(Throwable e)
		{
			// Any failure, including one from Camera.open, releases a camera that was already
			// opened and yields null.
			if(result!=null && result.camera!=null )
				result.camera.release();
			result =null;
		}
		return result;
	}

	protected void deliver(CameraResult result )
	{
		try
		{
			// Runs on the main thread once the background open ends; an inactive host gets its
			// camera released and no callback.
			if(!this.host.isActive() )
			{
				if(result!=null )
					result.camera.release();
				return;
			}
			CameraOpener.pending =result;

			this.callback.run();
		}
		finally
		{
			// Cleared even if the callback throws, so the next open starts a fresh task.
			CameraOpener.task =null;
		}
	}

	@Override
	protected Object doInBackground(Object[] params )
	{
		return this.openCamera(params );
	}

	@Override
	protected void onPostExecute(Object result )
	{
		this.deliver((CameraResult )result );
	}
}
