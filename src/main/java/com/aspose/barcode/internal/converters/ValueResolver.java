package com.aspose.barcode.internal.converters;

/**
 * Resolves values for a particle; subclasses are bound to a particle by withParticle.
 */
public abstract class ValueResolver
{
    public abstract ValueResolver withParticle(Particle particle);

    /**
     * Not nullable unless a subclass overrides this method.
     */
    public boolean isNullable()
    {
        return false;
    }

    public abstract boolean isEmpty();

    public abstract void resolve(
            Sequence text,
            Sequence removed,
            Sequence[] currentGroups);

    public abstract void emit(
            ElementContext context,
            AttributeContext attributeContext,
            Particle particle);
}
