/*
 * Holds the alternatives of a choice group. The annotation lets element, group, choice, sequence
 * and any children all fill one collection, each child read as the class paired with its name.
 */
package com.aspose.barcode.internal.converters;

import com.aspose.barcode.internal.serialization.XmlElement;

/**
 * The choice model group.
 */
public class ChoiceParticle extends ParticleGroup
{
	private ItemCollection items = new ItemCollection();

	@Override
	@XmlElement.List(value = {@XmlElement(type = SchemaElement.class, name = "element"), @XmlElement(type = ReferenceAttribute.class, name = "group"), @XmlElement(type = ChoiceParticle.class, name = "choice"), @XmlElement(type = SequenceModel.class, name = "sequence"), @XmlElement(type = SchemaAny.class, name = "any")})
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
		// Also empty when the group has no alternatives.
		return super.isEmpty() || items.size() == 0;
	}
}
