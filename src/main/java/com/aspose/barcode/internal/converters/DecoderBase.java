package com.aspose.barcode.internal.converters;

import com.aspose.barcode.internal.collections.ObjectList;

/**
 * The facets of a restriction. leftPadding holds the flags of the facets given: 0x1 length,
 * 0x2 minLength, 0x4 maxLength, 0x8 pattern, 0x10 enumeration, 0x40 maxInclusive,
 * 0x80 maxExclusive, 0x100 minInclusive, 0x200 minExclusive.
 */
public class DecoderBase
{
	public int leftPadding;
	/** length */
	public int startIndex;
	/** minLength */
	public int endIndex;
	/** maxLength */
	public int count;
	/** patterns, as java.util.regex.Pattern */
	public ObjectList firstBound;
	/** enumeration values */
	public ObjectList secondBound;
	/** maxInclusive */
	public Object firstValue;
	/** maxExclusive */
	public Object secondValue;
	/** minInclusive */
	public Object thirdValue;
	/** minExclusive */
	public Object fourthValue;
}
