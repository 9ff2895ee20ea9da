/*
 * Runnable whose run calls execute only while its flag is null or enabled.
 */
package net.melrobex.task;

public abstract class GuardedTask implements Runnable {
	public GuardedTask(RunFlag reference) {
		flag = reference;
	}
	public abstract void execute();
	public RunFlag flag;
	@Override
	public void run() {
		if (flag == null || flag.enabled) execute();
	}
}
