package com.aspose.barcode.internal.network;

/**
 *  Base class for int ranges
 */
abstract public class IntRange
{
	protected IntRange()
	{
	}

	abstract public int getLower();

	abstract public int getUpper();
}
