package com.aspose.barcode.internal.converters;

/**
 * Base of the date and time datatypes; the flags (DateTimeKind) name the lexical forms the type
 * accepts.
 */
public class SizedBuffer extends AtomicDatatype
{
	/**
	 * Fixed at construction, so the flags never change for a datatype.
	 */
	private final int dateTimeFlags;

	public SizedBuffer(int dateTimeFlags)
	{
		this.dateTimeFlags = dateTimeFlags;
	}
}
