/*
 * One-byte SubidentifierValue carrying the task's flag, written after the address.
 */
package net.melrobex.Sun;

import net.melrobex.ber.SubidentifierValue;

class InitialPayload extends SubidentifierValue
{
	final CodeRequestTask	task;

	InitialPayload(CodeRequestTask task)
	{
		this.task = task;
		setByte(task.flag);
	}
}
