/*
 * Abstract base for resolvers; subclasses supply copying against a Particle, an emptiness test,
 * position construction over text, removed and group Sequences, and expansion within element and
 * attribute contexts.
 */
package com.aspose.barcode.internal.converters;

public abstract class ValueResolver implements Cloneable
{
    public abstract ValueResolver copy(Particle particle);

    /**
     * Not a range unless a subclass overrides this method.
     */
    public boolean hasRange()
    {
        return false;
    }

    public abstract boolean getIsEmpty();

    public abstract void constructPositions(
            Sequence text,
            Sequence removed,
            Sequence[] currentGroups);

    public abstract void expand(
            ElementContext context,
            AttributeContext attributeContext,
            Particle particle);
}
