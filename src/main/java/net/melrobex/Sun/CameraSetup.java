/*
 * Runnable that takes the pending camera from CameraOpener and finishes setting it up. For an
 * orientation of 0 or 180 it does several things in order: it builds the stacked preview views
 * once, links and starts the preview, picks a picture size and focus mode, and derives the field
 * of view. It then starts location updates and orientation sensors. Its results are written into
 * App fields: cameraData, screen size, surface holder, image views, renderer scale, sample size
 * and location source. Any other orientation releases the camera and shows an alert whose button
 * or cancel finishes the activity. Several failure paths show the no-camera dialog and stop the
 * run early.
 */
package net.melrobex.Sun;

import android.app.AlertDialog;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Toast;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import net.melrobex.Moon.R;

class CameraSetup implements Runnable
{
	final App app;
	
	CameraSetup(App app)
	{
		this.app = app;
	}
	
	@Override
	public void run()
	{
		// A null result ends the run at once with the no-camera dialog.
		app.cameraData = net.melrobex.camera.CameraOpener.takePending();

		if (app.cameraData == null)
		{
			app.showNoCameraDialog();
			return;
		}

		// Orientations 0 and 180 get the full setup; any other value goes to default.
		switch (app.cameraData.orientation)
		{
			case 0:
			case 180:
			
				// Only do this once
				//
				if (app.rootLayout.getChildCount() == 1)
				{
					// Reaching here means rootLayout still holds only its first child; the three
					// views added below raise that count, so later runs skip this block.
					Camera.Size cameraPreviewSize = app.cameraData.camera.getParameters().getPreviewSize();

					if (cameraPreviewSize == null)
					{
						// Without a preview size the camera is released and break leaves the
						// switch.
						app.cameraData.camera.release();
						app.showNoCameraDialog();
						
						break;
					}

					android.view.Display display = app.getWindowManager().getDefaultDisplay();
					PreviewAspectLayout previewSurfaceLayout = new PreviewAspectLayout(this, App.instance, cameraPreviewSize);

					// computeSize returns a width and height from the display size and the aspect
					// ratio set in PreviewAspectLayout; they become screenWidth and screenHeight,
					// used for the views, the picture size and the scale below.
					int[] previewSize = previewSurfaceLayout.computeSize(display.getWidth(), display.getHeight());

					app.screenWidth = previewSize[0];			
					app.screenHeight = previewSize[1];
					
					ViewGroup.LayoutParams previewParams = new ViewGroup.LayoutParams(app.screenWidth, app.screenHeight);

					PreviewSurface preview = new PreviewSurface(this, App.instance, previewParams);

					// Index 0 keeps the camera surface at the bottom, with previewImage at 1 and
					// frameImage at 2 above it.
					app.rootLayout.addView(preview,0);
								
					app.surfaceHolder = preview.getHolder();
					app.surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
					app.surfaceHolder.addCallback(app.surfaceCallback);

					app.previewImage = new FrameImageView(this, App.instance, previewParams);
										
					app.rootLayout.addView(app.previewImage,1);
					
					app.frameImage = new ReticleImageView(this, App.instance, previewParams);
								
					app.rootLayout.addView(app.frameImage, 2);
				}
				
				// SurfaceView gets activated asynchronously. If it's here, let's link the preview to it.
				//
				if (app.surfaceCallback.surfaceReady)
				{
					// An IOException here aborts setup with the no-camera dialog.
					try {
						app.cameraData.camera.setPreviewDisplay(app.surfaceHolder);
					}
					catch (IOException e) {
						app.showNoCameraDialog();
						break;
					}
				}

				// locationEnabled is shared, so its Boolean is read under its own lock; the
				// preview starts only while it is true.
				synchronized(app.locationEnabled)
				{
					if ((Boolean) app.locationEnabled.value)
					{
						app.cameraData.camera.startPreview();
					}
				}
							
				Camera.Parameters pp = app.cameraData.camera.getParameters();
				List<Camera.Size> psl = pp.getSupportedPictureSizes();
				
				Camera.Size minSize = psl.get(0); 
				
				if (minSize == null)
				{
					app.showNoCameraDialog();
					break;
				}
				
				int minSizeTotal = minSize.width * minSize.height;
				
				// The loop keeps the smallest-area size that covers the screen on both axes, or
				// psl.get(0) if none does; e.g. screen 800x480 with 640x480, 1024x768, 2048x1536,
				// 1280x720 ends on 1024x768.
				for (int n = 1, nn = psl.size(); n < nn; ++n)
				{
					Camera.Size sz = psl.get(n);
					int total = sz.width * sz.height;
					
					if (total < minSizeTotal || minSize.width < app.screenWidth || minSize.height < app.screenHeight)
					{
						if (sz.width >= app.screenWidth && sz.height >= app.screenHeight)
						{
							minSize = sz;
							minSizeTotal = total;
						}
					}
				}
				
				pp.setPictureSize(minSize.width, minSize.height);
				
				try
				{
					// Exceptions from setParameters are ignored and setup goes on; the parameters
					// are fetched again before the next change.
					app.cameraData.camera.setParameters(pp);
				}
				catch(Exception e)
				{
				}
				
				pp = app.cameraData.camera.getParameters();
				pp.setFocusMode(android.hardware.Camera.Parameters.FOCUS_MODE_INFINITY);
				
				try
				{
					app.cameraData.camera.setParameters(pp);
				}
				catch(Exception e)
				{
				}
				
				pp = app.cameraData.camera.getParameters();
				
				float horzAngle;
				float vertAngle;
				
				try
				{
					horzAngle = pp.getHorizontalViewAngle();
					vertAngle = pp.getVerticalViewAngle();
					
					// Locale.US keeps a dot as the decimal separator whatever the device locale.
					NumberFormat nf = NumberFormat.getNumberInstance(Locale.US);
					nf.setMaximumFractionDigits(4);
	
					app.cameraFovText = "Camera field of view: " + nf.format(horzAngle) + " " + nf.format(vertAngle);
				}
				
				catch (NullPointerException e)
				{
					// Fallback is 57.46 horizontally and 57.46 * 480 / 640 = 43.095 vertically.
					horzAngle = 57.46F;
					vertAngle = 480.0F * 57.46F / 640.0F;
				}
				catch (NumberFormatException e)
				{
					horzAngle = 57.46F;
					vertAngle = 480.0F * 57.46F / 640.0F;
				}
				
				// The angles are divided by pi/180 and the result is kept only if both come out
				// under 180; e.g. 1.0 becomes about 57.3, but 55.0 gives about 3151 and stays 55.
				float horzDegrees = horzAngle / ((float)Math.PI / 180F);
				float vertDegrees = vertAngle / ((float)Math.PI / 180F);
				
				if (horzDegrees < 180F && vertDegrees < 180F)
				{
					horzAngle = horzDegrees;
					vertAngle = vertDegrees;
				}
				
				// Any angle still over 100 resets both to the 57.46 by 43.095 fallback.
				if (horzAngle > 100.0F || vertAngle > 100.0F)
				{
					horzAngle = 57.46F;
					vertAngle = horzAngle * 480.0F / 640.0F;
				}
				
				// E.g. 800 px over 57.46 degrees (about 1.003 rad) gives about 797.7 pixels per
				// radian.
				app.renderer.pixelsPerRadian = app.screenWidth / (horzAngle * ((float)Math.PI / 180F));
				
				// Integer division: a 2048-wide picture on an 800-wide screen gives 2, and a
				// picture narrower than the screen gives 0.
				App.instance.bitmapOptions.inSampleSize = minSize.width / app.screenWidth;

				// Unleash the camera button
				//
				app.captureButton.setEnabled(true);
				app.captureButton.setVisibility(View.VISIBLE);
				
				app.locationSource = GpsState.Recherche;
				app.gpsButton.setCompoundDrawablesWithIntrinsicBounds (R.drawable.parabolic_antenna_croix_36, 0, 0, 0);
				
				AlphaAnimation gpsFlashAnimation = new AlphaAnimation(0.0F, 1.0F);
				gpsFlashAnimation.setDuration(846);
				// A repeat count of -1 is Animation.INFINITE, so the 846 ms fade runs back and
				// forth without end.
				gpsFlashAnimation.setRepeatCount(-1);				
				gpsFlashAnimation.setRepeatMode (Animation.REVERSE);
				
				app.gpsButton.startAnimation(gpsFlashAnimation);
				
				boolean locationProviderFound = false;

				synchronized(app.locationEnabled)
				{
					if ((Boolean) app.locationEnabled.value)
					{
						net.melrobex.math.JulianCalendar now = new net.melrobex.math.JulianCalendar();
						
						// With the same zone rules, only the time is reset to now at whole minutes
						// and a Date refresh follows; otherwise currentDate is replaced and a Mode
						// refresh is asked for.
						if (app.currentDate.getTimeZone().hasSameRules(now.getTimeZone()))
						{
							app.currentDate.setTimeInMillis(new java.util.GregorianCalendar().getTimeInMillis());
							app.currentDate.set(Calendar.SECOND, 0);
							app.currentDate.set(Calendar.MILLISECOND, 0);
							
							app.refreshView(RefreshReason.Date);
						}
						else
						{
							app.currentDate = now;
							app.refreshView(RefreshReason.Mode);
						}
					}
					else
					{
						app.previewImage.setImageBitmap(app.previewBitmap);
					}
				}
				
				try
				{
					// Each provider is asked for updates at a 10046 ms minimum interval and 460 m
					// minimum distance; either exception just skips that provider.
					app.locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10046L, 460.0F, App.instance);
					locationProviderFound = true;
				}
				catch (SecurityException e)
				{
				}
				catch (IllegalArgumentException e)
				{
				}
				
				try
				{
					app.locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 10046L, 460.0F, App.instance);
					locationProviderFound = true;
				}
				catch (SecurityException e)
				{
				}
				catch (IllegalArgumentException e)
				{
				}
					
				// With no provider, the alert's button and cancel both finish the activity, and
				// sensors and screen bitmaps are skipped.
				if (!locationProviderFound)
				{
					AlertDialog.Builder gpsNotFoundAlert = new AlertDialog.Builder(App.instance);
					gpsNotFoundAlert.setMessage(app.resources.getString(R.string.NoGpsFound));
					gpsNotFoundAlert.setPositiveButton(app.resources.getString(R.string.ok), new ExitOnClick(this));
					gpsNotFoundAlert.setOnCancelListener(new ExitOnCancel(this));
					gpsNotFoundAlert.show();

					break;
				}
				
				// Below API 9, with no gyroscope, with no rotation-vector sensor, or when
				// NePasUtiliserGyros is true, registerSensors is used; otherwise every
				// rotation-vector sensor is registered at the fastest rate.
				if (Build.VERSION.SDK_INT < 9)
				{
					app.registerSensors();
				}
				else if (app.sensorManager.getSensorList(Sensor.TYPE_GYROSCOPE).size() > 0)
				{
					List<Sensor> rotationSensors = app.sensorManager.getSensorList(Sensor.TYPE_ROTATION_VECTOR);

					if (rotationSensors.size() <= 0)
					{
						app.registerSensors();
					}
					else if (PreferenceManager.getDefaultSharedPreferences(App.instance).getBoolean("NePasUtiliserGyros", false))
					{
						app.registerSensors();
					}
					else
					{
						Toast.makeText(App.instance, app.resources.getString(R.string.GyrosDetected), Toast.LENGTH_SHORT).show();
						
						// Register the rotation vector sensors with the SensorManager
						//
						for (Sensor rotationSensor : rotationSensors)
						{
							app.sensorManager.registerListener(App.instance, rotationSensor, SensorManager.SENSOR_DELAY_FASTEST);
						}
					}					
				}
				else
				{
					app.registerSensors();
				}
									
				// Screen bitmaps come last, once screenWidth and screenHeight are set.
				app.createScreenBitmaps();
				
				break;
				
			default:
				app.cameraData.camera.release();
				AlertDialog.Builder alert = new AlertDialog.Builder(net.melrobex.Sys.BaseActivity.current());
				alert.setMessage(app.resources.getString(R.string.cameraAlignIssue));
				alert.setPositiveButton(app.resources.getString(R.string.ok), new FinishOnClick(this));
				alert.setOnCancelListener(new FinishOnCancel(this));
				alert.show();
				
				break;
		}
	}
}
