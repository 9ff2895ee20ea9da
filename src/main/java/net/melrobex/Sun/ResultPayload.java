/*
 * Oid whose text is the task's number, sent when it does not parse.
 */
package net.melrobex.Sun;

import net.melrobex.Sys.Oid;

class ResultPayload extends Oid
{
	final CodeRequestTask	task;

	ResultPayload(CodeRequestTask task)
	{
		this.task = task;
		text = task.number;
	}
}
