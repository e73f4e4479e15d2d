/*
 * A PrecisionBase whose constructor fixes its kind at 2, read through getKind.
 */
package com.aspose.barcode.internal.converters;

/**
 * The minLength facet.
 */
public class MinLengthFacet extends PrecisionBase
{
	public MinLengthFacet()
	{
		setFacetKind(2);
	}
}
