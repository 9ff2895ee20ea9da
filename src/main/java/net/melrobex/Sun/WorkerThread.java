/*
 * Base for a SunRenderThread's helper threads, holding their shared RunFlag and owner.
 */
package net.melrobex.Sun;

import net.melrobex.task.RunFlag;

public abstract class WorkerThread extends Thread
{
	public	RunFlag	runFlag;
	SunRenderThread	owner;
	
	public void setOwner(SunRenderThread owner)
	{
		this.owner = owner;
	}
}
