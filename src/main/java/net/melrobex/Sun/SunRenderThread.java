/*
 * Owns the sun display's shared state and helper threads. start creates a PositionThread reading
 * stateBox and a RenderThread, both sharing one RunFlag, and shutdown takes them down in order.
 * run itself only puts a new SunRenderer into spritesHolder.
 */
package net.melrobex.Sun;

import android.content.Context;
import android.view.Display;

import net.melrobex.camera.OrientationTracker;
import net.melrobex.holder.ObjectHolder;
import net.melrobex.task.RunFlag;

public class SunRenderThread extends Thread
{
	private boolean					running;
	public ObjectHolder		spritesHolder	= new ObjectHolder();
	public final ObjectHolder	dataHolder	= new ObjectHolder(new OrientationTracker());
	public ObjectHolder		stateBox		= new ObjectHolder(new SunState(this));
	private final Context				context;
	public	RenderThread				renderer;
	private PositionThread	worker;
	RunFlag		runFlag;
	public float						pixelsPerRadian;

	public SunRenderThread(Context context)
	{
		this.context = context;
		setPriority(3);
	}

	public void start(Display display)
	{
		runFlag = new RunFlag();
		
		worker = new PositionThread();
		// The worker keeps this holder object; shutdown later replaces stateBox, so only a fresh
		// start hands the new one over.
		worker.stateBox = stateBox;
		renderer = new RenderThread();
		worker.runFlag = runFlag;
		renderer.runFlag = runFlag;
		renderer.setSize(App.instance.screenWidth, App.instance.screenHeight, display.getRotation());
		worker.setOwner(this);
		worker.setRenderer(renderer);
		renderer.setOwner(this);
		worker.start();
		renderer.start();

		running = true;
	}

	public boolean isRunning()
	{
		return running;
	}

	public void shutdown()
	{
		running = false;
		
		if (runFlag != null)
		{
			runFlag.enabled = false;
		}

		synchronized (stateBox)
		{
			((SunState)stateBox.value).requestRefresh(RefreshReason.Exit);

			SunState newState = new SunState(this);
			
			newState.copyFrom(((SunState)stateBox.value));
			// The replacement starts with Lieu pending rather than the copied Exit.
			newState.refresh = RefreshReason.Lieu;
			stateBox = new ObjectHolder(newState);
		}

		if (worker != null)
		{
			// Polls every 46 ms and ignores interruptions until the worker has terminated; only
			// then is the renderer shut down.
			while (worker.getState() != Thread.State.TERMINATED)
			{
				try
				{
					Thread.sleep(46);
				}
				catch (InterruptedException e)
				{
				}
			}
		}

		if (renderer != null)
		{
			renderer.shutdown();
		}
	}

	@Override
	public void run()
	{
		synchronized (spritesHolder)
		{
			spritesHolder.value = new SunRenderer();
		}
	}
}
