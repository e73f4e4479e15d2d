package com.aspose.barcode.internal.converters;

import com.aspose.barcode.internal.annotations.ElementMapping;

/**
 * Sequence group whose particles may be elements, group references, choices, nested sequences or
 * wildcards.
 */
public class SequenceModel extends ParticleGroup {
    private ParticleList items;

    public SequenceModel() {
        this.items = new ParticleList();
    }

    @Override
    @ElementMapping.List(value = {@ElementMapping(type = SchemaElement.class, name = "element"), @ElementMapping(type = ReferenceAttribute.class, name = "group"), @ElementMapping(type = SchemaChoice.class, name = "choice"), @ElementMapping(type = SequenceModel.class, name = "sequence"), @ElementMapping(type = SchemaAny.class, name = "any")})
    public ParticleList getParticles() {
        return this.items;
    }

    @Override
    public void setParticles(ParticleList value) {
        // Pass a non-null list: isEmpty calls size on it whenever the base does not already report
        // empty.
        this.items = value;
    }

    @Override
    public boolean isEmpty() {
        // Empty if the base says so or no particles are held.
        return super.isEmpty() || this.items.size() == 0;
    }
}
