/*
 * Abstract subclass of BitWord that adds no members and only forwards a source word's state to the
 * copy constructor.
 */
package com.aspose.barcode.internal.bitfield;

public abstract class AbstractWordBase extends BitWord
{
	protected AbstractWordBase(BitWord bits)
	{
		super(bits);
	}
}
