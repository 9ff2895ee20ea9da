/*
 * Writes serializer identifiers for classes to a stream, as mode directs. Exclue writes nothing,
 * Systematique writes on every call, and Resume writes only the first time a canonical class name
 * appears. Two shared instances cover the excluding and systematic modes.
 */
package net.melrobex.serial;

import java.io.IOException;
import java.io.OutputStream;
import java.util.TreeMap;

import net.melrobex.ber.Base128Encoder;
import net.melrobex.ber.ByteValue;

public class SerializerRegistry {
	public static final SerializerRegistry
	excluding = new ExcludingRegistry(),
	systematic = new SystematicRegistry();
	public void writeClass(Class objectClass, ByteValue serializerClassIdentifier, OutputStream outputStream) throws IOException {
		if (mode!=RegistryMode.Exclue) {
			String className = objectClass.getCanonicalName();
			if (mode==RegistryMode.Resume) {
				ByteValue existingClassIdentifier = writtenClasses.get(className);
				if (existingClassIdentifier!=null) {
					// The same name with the same identifier writes nothing; the same name with a
					// different identifier throws Error.
					if (existingClassIdentifier.value == serializerClassIdentifier.value) return;
					throw new Error("2 versions d'une classe dans un m\u00e9me process? Retirable si issue performance.");
				}
				else writtenClasses.put(className, serializerClassIdentifier);
			}
			
			// L'identifiant du codec lui-même est écrit directement, les autres passent par le codec.
			if (Base128Encoder.class.getCanonicalName().equals(className)) outputStream.write(serializerClassIdentifier.value);
			else Base128Encoder.codec.write(new DelegatingWriter(this, serializerClassIdentifier), outputStream, this);
		}
	}
	public RegistryMode mode;
	/**
	 * Keyed by canonical class name and never cleared, so a Resume registry skips repeats for its
	 * whole life.
	 */
	TreeMap<String, ByteValue> writtenClasses = new TreeMap<String, ByteValue>();
}
