/*
 * A PrecisionBase whose constructor fixes its kind at 3, read through getKind.
 */
package com.aspose.barcode.internal.converters;

/**
 * The maxLength facet.
 */
public class MaxLengthFacet extends PrecisionBase
{
	public MaxLengthFacet()
	{
		setFacetKind(3);
	}
}
