/*
 * Holds the particles of an all group; serialization fills the collection only from element
 * children.
 */
package com.aspose.barcode.internal.converters;

import com.aspose.barcode.internal.serialization.XmlElement;

/**
 * The all model group.
 */
public class AllParticle extends ParticleGroup
{
	private ItemCollection items = new ItemCollection();

	@Override
	@XmlElement(name = "element", type = SchemaElement.class)
	public ItemCollection getParticles()
	{
		return items;
	}

	@Override
	public void setParticles(ItemCollection value)
	{
		items = value;
	}

	@Override
	public boolean isEmpty()
	{
		// Also empty when the group holds no elements; a null collection set through setParticles
		// makes this throw NullPointerException.
		return super.isEmpty() || items.size() == 0;
	}
}
