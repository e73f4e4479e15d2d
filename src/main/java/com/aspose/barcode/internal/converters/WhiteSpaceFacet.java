package com.aspose.barcode.internal.converters;

/**
 * The whiteSpace facet.
 */
public class WhiteSpaceFacet extends PrecisionBase
{
	public WhiteSpaceFacet()
	{
		// Kind 5 marks this facet as whiteSpace among the facet kinds.
		setFacetKind(5);
	}
}
