package net.melrobex.task;

import net.melrobex.holder.ObjectHolder;

/**
 * Each task has its own payload holder, filled by the thread that posts it.
 */
public abstract class TimedTask extends GuardedTask {
	public TimedTask(RunFlag flag) {
		super(flag);
	}
	public ObjectHolder payload = new ObjectHolder();
}
