/*
 * Particle group whose child particles are serialized as element, group, choice, sequence or any
 * entries, each name bound to its own class; group entries are read as ReferenceAttribute.
 */
package com.aspose.barcode.internal.converters;

import com.aspose.barcode.internal.serialization.XmlElement;

public class SequenceModel extends ParticleGroup {
    private ItemCollection items;

    public SequenceModel() {
        this.items = new ItemCollection();
    }

    @Override
    @XmlElement.List(value = {@XmlElement(type = SchemaElement.class, name = "element"), @XmlElement(type = ReferenceAttribute.class, name = "group"), @XmlElement(type = ChoiceParticle.class, name = "choice"), @XmlElement(type = SequenceModel.class, name = "sequence"), @XmlElement(type = SchemaAny.class, name = "any")})
    public ItemCollection getParticles() {
        return this.items;
    }

    @Override
    public void setParticles(ItemCollection value) {
        this.items = value;
    }

    @Override
    public boolean isEmpty() {
        // The collection must not be null, since a null passed to setParticles would fail here.
        return super.isEmpty() || this.items.size() == 0;
    }
}
