package net.melrobex.serial;

/** Ne pas indexer */
final class ExcludingRegistry extends SerializerRegistry {
	/**
	 * Class headers are never written.
	 */
	ExcludingRegistry() { mode = RegistryMode.Exclue; }
}
