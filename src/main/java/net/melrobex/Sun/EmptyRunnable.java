/*
 * A Runnable that does nothing when run.
 */
package net.melrobex.Sun;

class EmptyRunnable implements Runnable
{
	final App app;

	EmptyRunnable(App app)
	{
		this.app = app;
	}

	@Override
	public void run()
	{
	}
}
