/*
 * Leaf node that holds a decimal lower and upper bound, plus a Sequence that is stored and read
 * back but never used by this class's own logic. The constructors write the given bounds into the
 * Decimal objects this instance created when its fields were initialised, using copyInto.
 */
package com.aspose.barcode.internal.converters;

public final class DecimalRange extends LeafNode
{
	private com.aspose.barcode.internal.arrays.Decimal lower = new com.aspose.barcode.internal.arrays.Decimal();
	private com.aspose.barcode.internal.arrays.Decimal upper = new com.aspose.barcode.internal.arrays.Decimal();
	private Sequence allowed;

	public DecimalRange(com.aspose.barcode.internal.arrays.Decimal lower,
			com.aspose.barcode.internal.arrays.Decimal upper)
	{
		// Passes -1 as the flag given to the superclass constructor.
		this(-1, lower.copy(), upper.copy());
	}

	public DecimalRange(int facetFlag, com.aspose.barcode.internal.arrays.Decimal lower,
			com.aspose.barcode.internal.arrays.Decimal upper)
	{
		super(facetFlag);
		lower.copyInto(this.lower);
		upper.copyInto(this.upper);
	}

	public final com.aspose.barcode.internal.arrays.Decimal getUpper()
	{
		return upper;
	}

	public final com.aspose.barcode.internal.arrays.Decimal getLower()
	{
		return lower;
	}

	public final Sequence getAllowed()
	{
		return allowed;
	}

	public final void setAllowed(Sequence value)
	{
		allowed = value;
	}

	@Override
	public ValueResolver copy(Particle arg)
	{
		// The new range keeps the position and both bound values but not allowed; the Particle
		// argument is ignored.
		DecimalRange r = new DecimalRange(this.getPosition(), lower.copy(), upper.copy());
		return r;
	}

	@Override
	public boolean hasRange()
	{
		return true;
	}

	@Override
	public void expand(ElementContext current, AttributeContext active, Particle arg)
	{
		// Only an empty left part of the current context changes the range, and any caller holding
		// the object from getLower sees the new value.
		if (current.getLeft().getIsEmpty())
		{
			// Reset the lower bound in place to zero.
			com.aspose.barcode.internal.util.BitUtil.toDecimal(0, 9).copyInto(lower);
		}
	}
}
