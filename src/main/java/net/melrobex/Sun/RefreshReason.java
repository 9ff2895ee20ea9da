/*
 * Refresh causes. SunState keeps only the highest-ordinal pending one, so their order matters.
 */
package net.melrobex.Sun;

public enum RefreshReason
{
	Aucune,
	Heure,
	Date,
	Calendrier,
	Mode,
	Lieu,
	Exit
}
