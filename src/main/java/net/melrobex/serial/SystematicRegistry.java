package net.melrobex.serial;

/** Représentation objet à chaque instance */
final class SystematicRegistry extends SerializerRegistry {
	/**
	 * Each header is written every time.
	 */
	SystematicRegistry() { mode = RegistryMode.Systematique; }
}
