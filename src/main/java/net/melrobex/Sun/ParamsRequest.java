/*
 * IntValue holding the task's number parsed as a locale integer. A thrown ParseException makes
 * CodeRequestTask send the number as text instead.
 */
package net.melrobex.Sun;

import java.text.NumberFormat;
import java.text.ParseException;

import net.melrobex.Sys.MacFormatException;
import net.melrobex.ber.IntValue;

class ParamsRequest extends IntValue
{
	final CodeRequestTask	task;

	ParamsRequest(CodeRequestTask task) throws ParseException, MacFormatException
	{
		this.task = task;
		setUnsigned(NumberFormat.getIntegerInstance().parse(task.number).longValue());
	}
}
