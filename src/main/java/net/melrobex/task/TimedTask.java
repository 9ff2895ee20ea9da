package net.melrobex.task;

import net.melrobex.holder.ObjectHolder;

/**
 * timer is created for each task.
 */
public abstract class TimedTask extends GuardedTask {
	public TimedTask(RunFlag flag) {
		super(flag);
	}
	public ObjectHolder timer = new ObjectHolder();
}
