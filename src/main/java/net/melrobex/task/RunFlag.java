package net.melrobex.task;

/**
 * Shared switch that turns off several GuardedTasks at once.
 */
public class RunFlag {
	public RunFlag() {}
	
	/** Si faux, les tâches liées à ce drapeau ne s'exécutent plus. */
	public boolean enabled = true;
}
