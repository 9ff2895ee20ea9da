/*
 * Base128Encoder primed with a serializer identifier through setByte, keeping the registry that
 * created it, for handing to the shared codec.
 */
package net.melrobex.serial;

import net.melrobex.ber.Base128Encoder;
import net.melrobex.ber.ByteValue;

class DelegatingWriter extends Base128Encoder {
	final SerializerRegistry parent;
	final ByteValue header;

	DelegatingWriter(SerializerRegistry registry, ByteValue serializerClassIdentifier) {
		parent = registry;
		header = serializerClassIdentifier;
		setByte(header);
	}
}
