/*
 * Declares the DisplayMode values Soleil, Ombre and Lune.
 */
package net.melrobex.Sun;

public enum DisplayMode
{
	Soleil,
	Ombre,
	Lune
}
