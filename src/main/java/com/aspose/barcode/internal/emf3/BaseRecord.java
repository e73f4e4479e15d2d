/*
 * Root of every record type here; each subclass reports the number of bytes it occupies.
 */
package com.aspose.barcode.internal.emf3;

abstract class BaseRecord
{
	public abstract int byteSize();
}
