package com.aspose.barcode.internal.converters;

/**
 * A built-in XSD datatype, described by its constraint checker, its facet mask and its white space
 * mode (the variety: 0 preserve, 1 replace, 2 collapse).
 */
public abstract class XsdDatatype extends AtomicDatatype
{
	/**
	 * compare forwards here, so overriding compareValues changes both. The default falls back to
	 * the AtomicDatatype comparison.
	 */
	public int compareValues(Object value1, Object value2)
	{
		return super.compare(value1, value2);
	}

	@Override
	public int compare(Object value1, Object value2)
	{
		return compareValues(value1, value2);
	}

	/**
	 * Same forwarding as compareValues: override getConstraint, getFacetMask or getVariety rather
	 * than the base names.
	 */
	public FacetsChecker getConstraint()
	{
		return super.getFacetsChecker();
	}

	@Override
	public FacetsChecker getFacetsChecker()
	{
		return getConstraint();
	}

	public int getFacetMask()
	{
		return super.getValidFacets();
	}

	@Override
	public int getValidFacets()
	{
		return getFacetMask();
	}

	public int getVariety()
	{
		return super.getWhitespaceMode();
	}

	@Override
	public int getWhitespaceMode()
	{
		return getVariety();
	}
}
