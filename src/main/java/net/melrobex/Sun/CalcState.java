/*
 * Declares the four CalcState constants: Lune, Evaluation, LuneActivee and Soleil.
 */
package net.melrobex.Sun;

public enum CalcState
{
	Lune,
	Evaluation,
	LuneActivee,
	Soleil
}
