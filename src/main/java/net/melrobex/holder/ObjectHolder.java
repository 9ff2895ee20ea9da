package net.melrobex.holder;

/**<p>This class represents an instance of an object reference.
 * The point is that the referenced object can be changed
 * without changing the instance of this holder.</p>
 */
public class ObjectHolder
{
	/** <p>Retrieves/sets the object referenced by this holder.</p>
	 */
	public Object value;

	/**
	 * Creates a holder whose value is null.
	 */
	public ObjectHolder()
	{
	}

	public ObjectHolder(Object value )
	{
		this.value =value;
	}
}
