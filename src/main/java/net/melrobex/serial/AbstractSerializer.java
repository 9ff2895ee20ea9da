/*
 * Serializers write in two steps. First the registry records the class named by the subclass's
 * generic type argument together with header(), then writeBody writes the value. The type argument
 * is looked up by reflection on every write.
 */
package net.melrobex.serial;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import net.melrobex.ber.ByteValue;

public abstract class AbstractSerializer {
	protected AbstractSerializer() {}

	private Class entityType() {
		// Premier paramètre générique de la sous-classe, ou null s'il n'y en a pas.
		Class entityType;
		Type genericType = getClass().getGenericSuperclass();
		// Only the immediate superclass is read, so a subclass of a concrete serializer gets null.
		if (genericType instanceof ParameterizedType) entityType = (Class)((ParameterizedType)genericType).getActualTypeArguments()[0];
		else entityType = null;
		return entityType;
	}
	protected abstract ByteValue header();
	protected abstract void writeBody(Object value, OutputStream outputStream, SerializerRegistry registry) throws IOException;
	public void write(Object value, OutputStream outputStream, SerializerRegistry registry) throws IOException {
		registry.writeClass(entityType(), header(), outputStream);
		writeBody(value, outputStream, registry);
	}
}
