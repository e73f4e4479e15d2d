/*
 * Abstract subclass of BitWord that adds no members and only forwards a source word's state to the
 * copy constructor.
 */
package com.aspose.barcode.internal.bitfield;

public abstract class AbstractCounterBase extends BitWord
{
	protected AbstractCounterBase(BitWord bits)
	{
		super(bits);
	}
}
