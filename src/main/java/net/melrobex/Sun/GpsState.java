/*
 * Declares the GpsState values Recherche, Reseau and Gps, held in app.locationSource.
 */
package net.melrobex.Sun;

public enum GpsState
{
	Recherche,
	Reseau,
	Gps
}
