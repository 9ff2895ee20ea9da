/*
 * Outcomes of a code request, as set by CodeRequestTask.
 */
package net.melrobex.Sun;

public enum CodeResult
{
	NouveauCodeValide,
	AncienCodeConfirme,
	CodeFaux,
	ErreurReseau
}
