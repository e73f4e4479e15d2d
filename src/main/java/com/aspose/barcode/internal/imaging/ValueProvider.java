/*
 * Abstract source of an OffsetStream, given by subclasses through getSource.
 */
package com.aspose.barcode.internal.imaging;

public abstract class ValueProvider {
	public abstract OffsetStream getSource();
}
